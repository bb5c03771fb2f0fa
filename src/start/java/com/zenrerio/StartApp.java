/*
 * Starts both stubs on free ports and points the HTTP proxy at the licence stub. It then follows
 * the app's own launch through MainActivity and the activity that launch requests, and saves a
 * drawn picture of that screen. The stubs are stopped in finally even when a step fails.
 */
package com.zenrerio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.EventServer;
import stubs.LicenceServer;

/**
 * The start (README): the phone's part under Robolectric. With the stubs running, it launches
 * MainActivity from the launcher, lets Application.onCreate choose the first screen, launches the
 * activity that the app asked for, prints which screen is in front and saves a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		EventServer events = EventServer.start(0, new File("stubs/guestcheck-data.xml"));
		HttpServer licence = LicenceServer.start(0);
		// From here on, plain HTTP requests made through java.net go to the licence stub as their
		// proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(licence.getAddress().getPort()));
		try {
			Robolectric.buildActivity(MainActivity.class).setup();
			// getNextStartedActivity takes the first intent queued since the run began. The
			// activity it names is built with that same intent, so its extras arrive.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			Activity front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			// Running the queued main-looper tasks lets posted work finish before the screen is
			// measured and drawn.
			shadowOf(Looper.getMainLooper()).idle();
			String name = front.getClass().getSimpleName();
			View screen = front.getWindow().getDecorView();
			Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(picture));
			File file = new File("target/start-" + name + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen in front: " + name + " (picture: " + file + ")");
		} finally {
			events.stop();
			licence.stop(0);
		}
	}
}
