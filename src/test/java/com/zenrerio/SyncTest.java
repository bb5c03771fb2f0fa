/*
 * Drives the guest list through a sync: tapping a row's check image makes a check-in, the right
 * button starts the sync, and the message of the dialog that follows is compared with the
 * check-ins stored for event "7" and with app.attendee_all.
 */
package com.zenrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.ListView;

import com.galdeno.CheckinInfoDataSource;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The local check-ins go to the server, and the dialog tells its answer. */
public class SyncTest extends AppTestBase {

	private Attendee_list checkInClara() throws Exception {
		storeSetting("demo-hash");
		Attendee_list activity = openGuestList(0);
		ListView all = tabList(activity, "ALLE");
		// The adapter can still be null just after the list opens, so the tap waits until it is
		// set.
		waitFor(() -> all.getAdapter() != null);
		// Position 2 is the third row; with a null convertView the adapter builds a fresh row, and
		// its check image is clicked.
		all.getAdapter().getView(2, null, all).findViewById(R.id.attendee_check_img).performClick();
		return activity;
	}

	private String synchronize(Attendee_list activity) throws Exception {
		// ProgressDialog is a subclass of AlertDialog, so getLatestAlertDialog can return it; the
		// wait below passes it over by type.
		activity.findViewById(R.id.right_button).performClick();
		// the progress dialog comes first; the answer's dialog follows it
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getMessage().toString();
	}

	private int localCheckins() {
		CheckinInfoDataSource datasource = new CheckinInfoDataSource(app);
		datasource.open();
		int count = datasource.getCheckinInfoByEventId("7").size();
		datasource.close();
		return count;
	}

	@Test
	public void localCheckinReachesTheServerAndIsCleared() throws Exception {
		Attendee_list activity = checkInClara();
		assertEquals(1, localCheckins());
		assertEquals("Erfolgreich!", synchronize(activity));
		assertEquals("P2001", app.attendee_all.get(2).getNumber());
		assertEquals(2, app.attendee_all.get(2).getCheckin());
		assertEquals(0, localCheckins());
	}

	@Test
	public void nothingToSend() throws Exception {
		storeSetting("demo-hash");
		Attendee_list activity = openGuestList(0);
		assertEquals("Artikel hat keine Aktualisierung!", synchronize(activity));
	}

	@Test
	public void wrongHashKeepsTheLocalCheckins() throws Exception {
		Attendee_list activity = checkInClara();
		// The hash changes only after the check-in is stored, so the sync is the first call that
		// meets the refused hash.
		app.setHash("revoked-hash");
		assertEquals("Hash nicht korrekt!", synchronize(activity));
		assertEquals(1, localCheckins());
		assertTrue(app.attendee_all.isEmpty());
	}
}
