/*
 * Takes MainActivity through create, start, resume and visible, lists each content child with its
 * visibility on standard output, then tears the activity down.
 */
package com.ralvavan.superhero;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as Android would under Robolectric and prints what is on screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
				.create().start().resume().visible();
		// Runs tasks queued on the main looper during startup before the views are read.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			View view = content.getChildAt(i);
			System.out.println(view.getClass().getName() + " "
					+ (view.getVisibility() == View.VISIBLE ? "visible" : "gone"));
		}
		// Pauses, stops and destroys in order, so the teardown callbacks run too.
		controller.pause().stop().destroy();
	}
}
