/*
 * Reads which activity the app's start asked for: Register with no stored setting, and Event_list
 * with one, whose hash and root url the app then holds.
 */
package com.zenrerio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

/** The app's start chooses the first screen from the stored setting. */
public class StartTest extends AppTestBase {

	@Test
	public void withoutSettingRegisterOpens() {
		assertEquals(Register.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void storedSettingIsLoadedAndEventListOpens() {
		// Drops the Register start from the first launch, so the next start comes from
		// storeSetting's onCreate.
		shadowOf(app).clearNextStartedActivities();
		storeSetting("demo-hash");
		assertEquals(Event_list.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("http://127.0.0.1:" + events.port(), app.getRootURL());
		assertEquals("demo-hash", app.getHash());
	}
}
