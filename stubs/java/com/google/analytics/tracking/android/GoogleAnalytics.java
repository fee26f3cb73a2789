package com.google.analytics.tracking.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the analytics service's app-wide settings: holds the user's opt-out choice,
 * stored so that it outlasts the process.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics instance;
	private final Context context;
	private final SharedPreferences store;

	private GoogleAnalytics(Context context) {
		this.context = context.getApplicationContext();
		store = this.context.getSharedPreferences("analytics_stub", Context.MODE_PRIVATE);
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new GoogleAnalytics(context);
		}
		return instance;
	}

	/** Sets the opt-out: while true the tracker sends nothing. */
	public void setAppOptOut(boolean optOut) {
		store.edit().putBoolean("opt_out", optOut).commit();
	}

	/** Whether the user opted out. */
	public boolean getAppOptOut() {
		return store.getBoolean("opt_out", false);
	}
}
