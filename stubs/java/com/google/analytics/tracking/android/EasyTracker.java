package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics service's tracker, one per app. It sends nowhere: each hit it is
 * given is kept in {@link #sent}, unless the user opted out.
 */
public class EasyTracker {

	private static EasyTracker instance;
	private final Context context;
	/** The hits sent so far, oldest first. */
	public final List<Map<String, String>> sent = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private EasyTracker(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new EasyTracker(context);
		}
		return instance;
	}

	/** Activity start: sends a screen view. */
	public void activityStart(Activity activity) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("type", "screenview");
		hit.put("screen", activity.getClass().getName());
		send(hit);
	}

	/** Activity stop: ends the screen's session; nothing is sent. */
	public void activityStop(Activity activity) {
	}

	/** Sends one hit. */
	public void send(Map<String, String> hit) {
		if (!GoogleAnalytics.getInstance(context).getAppOptOut()) {
			sent.add(hit);
		}
	}
}
