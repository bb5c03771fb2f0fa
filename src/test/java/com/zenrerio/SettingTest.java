/*
 * Checks that Setting_Activity shows the stored setting and closes on its left button. It also
 * checks that reset clears the app's hash and root url, empties the setting, event and guest
 * tables, and opens Register.
 */
package com.zenrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.galdeno.AttendeeDataSource;
import com.galdeno.EventDataSource;
import com.galdeno.SettingDataSource;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The stored setting is shown; reset forgets it with the events and guests. */
public class SettingTest extends AppTestBase {

	@Test
	public void showsTheSettingAndBackCloses() {
		storeSetting("demo-hash");
		Setting_Activity activity = Robolectric.buildActivity(Setting_Activity.class).setup().get();
		assertEquals("Door 1", ((TextView) activity.findViewById(R.id.setting_name)).getText().toString());
		assertEquals("Pixel", ((TextView) activity.findViewById(R.id.setting_device)).getText().toString());
		assertEquals("device-42", ((TextView) activity.findViewById(R.id.setting_deviceId)).getText().toString());
		activity.findViewById(R.id.left_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void resetForgetsEverythingAndOpensRegister() throws Exception {
		storeSetting("demo-hash");
		// Opening the guest list first fills the event and guest tables, so the empty checks below
		// show that reset cleared them.
		openGuestList(0);
		// Drops the activities started so far, so the next started activity is the one reset asks
		// for.
		shadowOf(app).clearNextStartedActivities();
		Setting_Activity activity = Robolectric.buildActivity(Setting_Activity.class).setup().get();
		activity.findViewById(R.id.reset_button).performClick();

		assertEquals(Register.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", app.getHash());
		assertEquals("", app.getRootURL());
		SettingDataSource settings = new SettingDataSource(app);
		settings.open();
		// queryNumEntries counts the setting rows, and 0 means the stored setting is gone.
		assertEquals(0, settings.queryNumEntries());
		EventDataSource events = new EventDataSource(app);
		events.open();
		assertEquals(0, events.getAllEvents().size());
		AttendeeDataSource guests = new AttendeeDataSource(app);
		guests.open();
		assertEquals(0, guests.getAllAttendees().size());
	}
}
