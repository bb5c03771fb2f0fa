/*
 * Runs the event list against the stub. Online it shows and stores the two events, offline it
 * reads them back from the local table, and with the stub stopped it shows an empty list and a
 * toast.
 */
package com.zenrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeno.EventDataSource;
import com.model.Event;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The events of the account, downloaded and stored, or read back offline. */
public class EventListTest extends AppTestBase {

	@Test
	public void onlineListsAndStoresTheAccountsEvents() throws Exception {
		storeSetting("demo-hash");
		Event_list activity = Robolectric.buildActivity(Event_list.class).setup().get();
		ListView list = activity.findViewById(R.id.list);
		// Rows appear only after the download result reaches the main looper, so the test waits
		// for both children.
		waitFor(() -> list.getChildCount() == 2);

		assertEquals("WINTERBALL", ((TextView) list.getChildAt(0).findViewById(R.id.event_name)).getText().toString());
		assertEquals("20.12.2026 20:00", ((TextView) list.getChildAt(0).findViewById(R.id.event_date)).getText().toString());
		assertEquals("5", ((TextView) list.getChildAt(0).findViewById(R.id.checkin_count)).getText().toString());
		assertEquals("NEUJAHRS & SEKTPARTY", ((TextView) list.getChildAt(1).findViewById(R.id.event_name)).getText().toString());
		ImageView picture = list.getChildAt(0).findViewById(R.id.event_image);
		// The picture is loaded asynchronously, hence a second wait.
		waitFor(() -> picture.getDrawable() != null);

		EventDataSource datasource = new EventDataSource(app);
		datasource.open();
		ArrayList<Event> stored = datasource.getAllEvents();
		datasource.close();
		assertEquals(2, stored.size());
		assertEquals("7", stored.get(0).getEventId());

		list.performItemClick(list.getChildAt(1), 1, 1);
		// Tapping row 1 sends that Event as a serializable extra and sets the app's current event
		// id to 8.
		Event opened = (Event) shadowOf(activity).getNextStartedActivity().getSerializableExtra("event");
		assertEquals("Neujahrs & Sektparty", opened.getName());
		assertEquals("8", app.getEventId());

		activity.findViewById(R.id.left_button).performClick();
		// After left_button, both events are still listed.
		assertEquals(2, list.getAdapter().getCount());
		activity.findViewById(R.id.right_button).performClick();
		assertEquals(Setting_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineShowsTheStoredEvents() throws Exception {
		storeSetting("demo-hash");
		ListView online = Robolectric.buildActivity(Event_list.class).setup().get().findViewById(R.id.list);
		// This first, online run stores the events that the offline run reads.
		waitFor(() -> online.getChildCount() == 2);

		offline();
		Event_list activity = Robolectric.buildActivity(Event_list.class).setup().get();
		ListView list = activity.findViewById(R.id.list);
		// Offline, the adapter is set during setup without any wait, and the idle below lets the
		// rows be laid out before they are read.
		assertNotNull(list.getAdapter());
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("WINTERBALL", ((TextView) list.getChildAt(0).findViewById(R.id.event_name)).getText().toString());
	}

	@Test
	public void failedDownloadIsShownWithAnEmptyList() throws Exception {
		storeSetting("demo-hash");
		// Stopping the event stub before the activity starts makes the first download fail.
		events.stop();
		ListView list = Robolectric.buildActivity(Event_list.class).setup().get().findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("Download fehlgeschlagen!", ShadowToast.getTextOfLatestToast());
	}
}
