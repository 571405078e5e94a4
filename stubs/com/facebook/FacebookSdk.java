package com.facebook;

import android.content.Context;

/** Stand-in for the Facebook SDK: there is nothing to set up here. */
public final class FacebookSdk {
	public static void sdkInitialize(Context context) {
	}
}
