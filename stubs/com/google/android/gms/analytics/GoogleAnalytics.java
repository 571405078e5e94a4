package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Analytics: makes trackers and, for those with auto activity tracking, sends
 * a screen view named after each activity that starts. Hits are dispatched at once.
 */
public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private final Logger logger = new Logger();
	private final List<Tracker> trackers = new ArrayList<Tracker>();
	boolean dryRun;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/** Hits are not batched here, so there is no dispatch period. */
	public void setLocalDispatchPeriod(int seconds) {
	}

	public Logger getLogger() {
		return logger;
	}

	public void setDryRun(boolean dryRun) {
		this.dryRun = dryRun;
	}

	public Tracker newTracker(String trackingId) {
		Tracker tracker = new Tracker(this, trackingId);
		trackers.add(tracker);
		return tracker;
	}

	public void reportActivityStart(Activity activity) {
		for (Tracker tracker : trackers) {
			if (tracker.autoActivityTracking) {
				tracker.setScreenName(activity.getClass().getCanonicalName());
				tracker.send(new HitBuilders.AppViewBuilder().build());
			}
		}
	}

	/** Sessions are not kept here, so there is nothing to close. */
	public void reportActivityStop(Activity activity) {
	}
}
