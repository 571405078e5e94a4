package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for a Google Analytics tracker: each hit is dispatched at once, with its tracking id
 * and screen name, to the log (tag "GAv4"), unless analytics is in dry run.
 */
public class Tracker {
	private final GoogleAnalytics analytics;
	private final String trackingId;
	private String screenName;
	boolean autoActivityTracking;

	Tracker(GoogleAnalytics analytics, String trackingId) {
		this.analytics = analytics;
		this.trackingId = trackingId;
	}

	/** No uncaught exception is reported here. */
	public void enableExceptionReporting(boolean enable) {
	}

	/** No advertising id is collected here. */
	public void enableAdvertisingIdCollection(boolean enable) {
	}

	public void enableAutoActivityTracking(boolean enable) {
		autoActivityTracking = enable;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		if (analytics.dryRun) {
			return;
		}
		Map<String, String> hit = new TreeMap<String, String>(params);
		hit.put("&tid", trackingId);
		if (screenName != null) {
			hit.put("&cd", screenName);
		}
		Log.i("GAv4", "Dispatch hit " + hit);
	}
}
