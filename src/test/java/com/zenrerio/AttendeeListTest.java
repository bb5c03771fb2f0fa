/*
 * Each test stores the stub setting, opens the first event's guest list and drives its four tabs,
 * checking rows through their adapters. In ALLE the guest numbers come in the order M1001, M1002,
 * P2001, R3001, R3002, and each tab tag chooses which subset its container shows.
 */
package com.zenrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.Attendee_Adapter;
import com.galdeno.CheckinInfoDataSource;
import com.model.Attendee;
import com.model.CheckinInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The guest list's tabs, search, check image and detail. */
public class AttendeeListTest extends AppTestBase {

	private static String numbers(ListView list) {
		// Reads the adapter's data list directly, so the result reflects filtering at once,
		// without waiting for layout.
		return numbersOf(((Attendee_Adapter) list.getAdapter()).data);
	}

	private static String rowText(ListView list, int position, int id) {
		// Builds a fresh row with getView and no recycled view, so the text is current even when
		// the ListView has not laid out again.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private Attendee_list openWinterball() throws Exception {
		// The first event listed has event id 7, which is the id localCheckin queries with.
		storeSetting("demo-hash");
		Attendee_list activity = openGuestList(0);
		ListView all = tabList(activity, "ALLE");
		waitFor(() -> all.getAdapter() != null);
		return activity;
	}

	@Test
	public void eachTabListsItsOwnGuests() throws Exception {
		Attendee_list activity = openWinterball();
		assertEquals("WINTERBALL", ((TextView) activity.findViewById(R.id.event_name)).getText().toString());
		assertEquals("5", ((TextView) activity.findViewById(R.id.event_guest)).getText().toString());

		assertEquals("[M1001, M1002, P2001, R3001, R3002]", numbers(tabList(activity, "ALLE")));
		assertEquals("[M1001, M1002]", numbers(tabList(activity, "MEMBERS")));
		assertEquals("[P2001]", numbers(tabList(activity, "PROMOTIONEN")));
		assertEquals("[R3001, R3002]", numbers(tabList(activity, "RESERVATIONEN")));
		assertEquals("ANNA BERG", rowText(tabList(activity, "MEMBERS"), 0, R.id.attendee_name));
	}

	@Test
	public void searchNarrowsTheVisibleTabAndClearingRestoresIt() throws Exception {
		Attendee_list activity = openWinterball();
		ListView members = tabList(activity, "MEMBERS");
		EditText search = activity.findViewById(R.id.textSearch);

		// kra matches one member and m100 matches both; clearing the search brings back the full
		// member list.
		search.setText("kra");
		assertEquals("[M1002]", numbers(members));
		search.setText("m100");
		assertEquals("[M1001, M1002]", numbers(members));
		search.setText("");
		assertEquals("[M1001, M1002]", numbers(members));
		((Attendee_Adapter) members.getAdapter()).setListItems(app.attendee_reservation);
		search.setText("r3001");
		assertEquals("[R3001]", numbers(members));
		search.setText("");
		assertEquals("[R3001, R3002]", numbers(members));

		ListView all = tabList(activity, "ALLE");
		search.setText("r300");
		assertEquals("[R3001, R3002]", numbers(all));
		search.setText("");
		// Five rows again in ALLE show that clearing the search restores the whole tab.
		assertEquals(5, all.getAdapter().getCount());
	}

	@Test
	public void checkImageChecksThePartyInAndOutAgain() throws Exception {
		Attendee_list activity = openWinterball();
		ListView all = tabList(activity, "ALLE");
		assertEquals("0", rowText(all, 0, R.id.attendee_checkin));

		// Each click uses a freshly built row. The first click sets the party's check-in count to
		// 3, both on screen and in the local store; the second sets it back to 0.
		all.getAdapter().getView(0, null, all).findViewById(R.id.attendee_check_img).performClick();
		assertEquals("3", rowText(all, 0, R.id.attendee_checkin));
		assertEquals(3, localCheckin("M1001"));

		all.getAdapter().getView(0, null, all).findViewById(R.id.attendee_check_img).performClick();
		assertEquals("0", rowText(all, 0, R.id.attendee_checkin));
		assertEquals(0, localCheckin("M1001"));
	}

	private int localCheckin(String number) {
		CheckinInfoDataSource datasource = new CheckinInfoDataSource(app);
		datasource.open();
		CheckinInfo info = datasource.getCheckinInfoByAttendeeCode(number, "7");
		datasource.close();
		return info.getCheckinLocal();
	}

	@Test
	public void detailOpensInItsTabChecksInAndReturns() throws Exception {
		Attendee_list activity = openWinterball();
		ListView reservations = tabList(activity, "RESERVATIONEN");
		// A tap on a row replaces that tab's list with the guest detail inside the same container,
		// and hides the search bar.
		reservations.performItemClick(reservations.getAdapter().getView(0, null, reservations), 0, 0);

		View detail = tabView(activity, "RESERVATIONEN");
		assertEquals("DAVID ROTH", ((TextView) detail.findViewById(R.id.attendee_name)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.search_bg).getVisibility());
		assertEquals(" 1", ((TextView) detail.findViewById(R.id.attendee_check)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.attendee_suspect).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.attendee_vip).getVisibility());
		// The detail's buttons carry plain numeric ids; here id 3 exists and id 4 does not.
		assertTrue(detail.findViewById(3) != null && detail.findViewById(4) == null);

		// The click on id 2 must leave the tab showing its list again with the new count, and idle
		// lets that change reach the screen.
		detail.findViewById(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView back = tabView(activity, "RESERVATIONEN").findViewById(R.id.list);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.search_bg).getVisibility());
		assertEquals("3", rowText(back, 0, R.id.attendee_checkin));
		// R3001 is row 0 of RESERVATIONEN and row 3 of ALLE, so both tabs show the same new count
		// of 3.
		assertEquals("3", rowText(tabList(activity, "ALLE"), 3, R.id.attendee_checkin));

		ListView all = tabList(activity, "ALLE");
		all.performItemClick(all.getAdapter().getView(0, null, all), 0, 0);
		Button checkinAll = tabView(activity, "ALLE").findViewById(R.id.checkinall_button);
		assertEquals("CHECK IN ALLE", checkinAll.getText().toString());
		// The same button reads CHECK OUT ALLE once the party is checked in, as the reopened
		// detail shows.
		checkinAll.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		all = tabView(activity, "ALLE").findViewById(R.id.list);
		assertEquals("3", rowText(all, 0, R.id.attendee_checkin));
		all.performItemClick(all.getAdapter().getView(0, null, all), 0, 0);
		assertEquals("CHECK OUT ALLE", ((Button) tabView(activity, "ALLE").findViewById(R.id.checkinall_button)).getText().toString());
		// The first back press pops the tab's own back stack to the list and keeps the activity
		// open. Only the second press, with nothing left to pop, finishes the activity.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tabView(activity, "ALLE").findViewById(R.id.list) != null && !activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "w320dp-xhdpi")
	public void detailSizesItsButtonsAndInfoInDp() throws Exception {
		Attendee_list activity = openWinterball();
		ListView all = tabList(activity, "ALLE");
		all.performItemClick(all.getAdapter().getView(0, null, all), 0, 0);

		View detail = tabView(activity, "ALLE");
		// The first row of buttoninfo holds three buttons, and the company row of attendeeInfo has
		// a label and a value sized alike.
		assertEquals(3, ((ViewGroup) ((ViewGroup) detail.findViewById(R.id.buttoninfo)).getChildAt(0)).getChildCount());
		ViewGroup company = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.attendeeInfo)).getChildAt(0);
		assertEquals("Berg & Sohn GmbH", ((TextView) company.getChildAt(1)).getText().toString());
		float size = activity.getResources().getDimension(R.dimen.text_info_size);
		assertEquals(size, ((TextView) company.getChildAt(0)).getTextSize(), 0.01f);
		assertEquals(size, ((TextView) company.getChildAt(1)).getTextSize(), 0.01f);
	}

	@Test
	public void failedDownloadIsShownAndLeftToRetry() throws Exception {
		storeSetting("demo-hash");
		Event_list eventList = Robolectric.buildActivity(Event_list.class).setup().get();
		ListView rows = eventList.findViewById(R.id.list);
		waitFor(() -> rows.getChildCount() == 2);
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		// Stopping the event stub after the event list has loaded, but before the guest list
		// opens, makes only the guest download fail.
		events.stop();
		Robolectric.buildActivity(Attendee_list.class, shadowOf(eventList).getNextStartedActivity()).setup();
		waitFor(() -> "Download fehlgeschlagen!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(app.hadParse);
	}

	@Test
	public void offlineCheckinFromDetailKeepsTheOtherGuests() throws Exception {
		// The first opening, online, stores the guests; the second opening, offline, must show all
		// five of them from the store.
		openWinterball();
		offline();
		Attendee_list activity = openGuestList(0);
		ListView all = tabList(activity, "ALLE");
		assertEquals(5, all.getAdapter().getCount());
		all.performItemClick(all.getAdapter().getView(2, null, all), 2, 2);

		// Checking in P2001, at index 2, from its detail must keep all five guests in
		// app.attendee_all in their order, with that guest's local count set to 1.
		tabView(activity, "ALLE").findViewById(1).performClick();
		assertEquals("[M1001, M1002, P2001, R3001, R3002]", numbersOf(app.attendee_all));
		assertEquals(1, app.attendee_all.get(2).getCheckinLocal());
	}

	private static String numbersOf(ArrayList<Attendee> attendees) {
		ArrayList<String> numbers = new ArrayList<String>();
		for (Attendee attendee : attendees) {
			numbers.add(attendee.getNumber());
		}
		return numbers.toString();
	}
}
