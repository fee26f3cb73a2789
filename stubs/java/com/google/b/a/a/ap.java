package com.google.b.a.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the analytics service's app-wide settings: holds the user's opt-out choice,
 * stored so that it outlasts the process.
 */
public class ap {

	private static ap instance;
	private final Context context;
	private final SharedPreferences store;

	private ap(Context context) {
		this.context = context.getApplicationContext();
		store = this.context.getSharedPreferences("analytics_stub", Context.MODE_PRIVATE);
	}

	public static synchronized ap a(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new ap(context);
		}
		return instance;
	}

	/** Sets the opt-out: while true the tracker sends nothing. */
	public void b(boolean optOut) {
		store.edit().putBoolean("opt_out", optOut).commit();
	}

	/** Whether the user opted out. */
	public boolean c() {
		return store.getBoolean("opt_out", false);
	}
}
