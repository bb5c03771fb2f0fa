/*
 * Gives every test fresh stubs on free ports, HTTP routed through the licence stub, and the
 * Robolectric Application. Tests call storeSetting to point the app at the event stub, then reach
 * screens through openGuestList, tabList and tabView. The helpers wait only through waitFor,
 * because work posted to the main looper runs only when the looper is idled.
 */
package com.zenrerio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;

import com.galdeno.SettingDataSource;
import com.model.Setting;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.EventServer;
import stubs.LicenceServer;

/**
 * Starts the stubs for each test; helpers store a setting and walk the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected EventServer events;
	protected HttpServer licence;
	protected Application app;

	@Before
	public void startStubs() throws Exception {
		// Port 0 lets the system pick a free port, and events.port() later reports the one it
		// chose.
		events = EventServer.start(0, new File("stubs/guestcheck-data.xml"));
		licence = LicenceServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(licence.getAddress().getPort()));
		app = (Application) RuntimeEnvironment.getApplication();
	}

	@After
	public void stopStubs() {
		events.stop();
		licence.stop(0);
	}

	/** Stores a setting for the event server, then starts the app again, which loads it. */
	protected void storeSetting(String hash) {
		SettingDataSource datasource = new SettingDataSource(app);
		datasource.open();
		Setting setting = new Setting();
		setting.setHash(hash);
		setting.setName("Door 1");
		// Points the app at the event stub's actual port, so each run finds the stub wherever it
		// was started.
		setting.setRootUrl("http://127.0.0.1:" + events.port());
		setting.setDevice("Pixel");
		setting.setDeviceId("device-42");
		datasource.createSetting(setting);
		datasource.close();
		// Calling onCreate again is what loads the new setting into the app, so the setting must
		// be written first.
		app.onCreate();
	}

	protected void offline() {
		// Clearing the active network info affects every later connectivity check made through
		// this manager.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Runs the main looper until the condition holds, for up to ten seconds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// 500 rounds of idle plus a 20 ms sleep bound the wait at about ten seconds. The sleep
		// gives background threads time to post their results.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		// One last check runs after the loop, so a timeout fails with a message instead of
		// returning silently.
		assertTrue("timed out", condition.call());
	}

	/** Event_list lists the events; a tap on the row at position opens that event's guests. */
	protected Attendee_list openGuestList(int position) throws Exception {
		final Event_list eventList = Robolectric.buildActivity(Event_list.class).setup().get();
		final ListView list = eventList.findViewById(R.id.list);
		// The row at position must already be laid out, so the child count has to exceed it.
		// position is passed as both the position and the id.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() > position);
		list.performItemClick(list.getChildAt(position), position, position);
		Intent intent = shadowOf(eventList).getNextStartedActivity();
		return Robolectric.buildActivity(Attendee_list.class, intent).setup().get();
	}

	/** The list that the tab shows in its container. */
	protected static ListView tabList(Attendee_list activity, String tab) throws Exception {
		FragmentTabHost tabHost = activity.findViewById(android.R.id.tabhost);
		tabHost.setCurrentTabByTag(tab);
		// The container fragment and its list view appear only after the tab switch has been
		// carried out, hence the wait.
		waitFor(() -> tabView(activity, tab) != null && tabView(activity, tab).findViewById(R.id.list) != null);
		return tabView(activity, tab).findViewById(R.id.list);
	}

	protected static View tabView(Attendee_list activity, String tab) {
		Fragment container = activity.getSupportFragmentManager().findFragmentByTag(tab);
		return container == null ? null : container.getView();
	}
}
