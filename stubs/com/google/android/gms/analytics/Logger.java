package com.google.android.gms.analytics;

/** Stand-in for Google Analytics' own logger; the stand-in logs only the hits it dispatches. */
public class Logger {
	public static class LogLevel {
		public static final int ERROR = 3;
	}

	public void setLogLevel(int level) {
	}
}
