package com.facebook.appevents;

import android.content.Context;

/** Stand-in for Facebook's app event logging, which reports nothing here. */
public class AppEventsLogger {
	public static void activateApp(Context context, String applicationId) {
	}
}
