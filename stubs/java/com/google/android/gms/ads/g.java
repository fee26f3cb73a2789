package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service's interstitial ad. It fetches nothing: a load reports "loaded" to
 * the listener on the main thread, and a show counts in {@link #shown}.
 */
public class g {

	/** How many interstitials were shown in this process. */
	public static int shown;
	private String adUnitId;
	private a_2 listener;
	private boolean loaded;

	public g(Context context) {
	}

	/** Sets the ad unit id. */
	public void a(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Loads an ad; the listener, if any by then, hears of it on the main thread. */
	public void a(d_2.Request request) {
		if (adUnitId == null) {
			throw new IllegalStateException("The ad unit ID must be set before load is called.");
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.a();
				}
			}
		});
	}

	/** Sets the listener. */
	public void a(a_2 listener) {
		this.listener = listener;
	}

	/** Shows the loaded ad. */
	public void a() {
		if (loaded) {
			shown++;
		}
	}
}
