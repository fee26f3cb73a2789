package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service's interstitial ad. It fetches nothing: a load reports "loaded" to
 * the listener on the main thread, and a show counts in {@link #shown}.
 */
public class InterstitialAd {

	/** How many interstitials were shown in this process. */
	public static int shown;
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	/** Sets the ad unit id. */
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Loads an ad; the listener, if any by then, hears of it on the main thread. */
	public void loadAd(AdRequest request) {
		if (adUnitId == null) {
			throw new IllegalStateException("The ad unit ID must be set before load is called.");
		}
		// Every load succeeds here. The real ad can fail to load.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	/** Sets the listener. */
	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Shows the loaded ad. */
	public void show() {
		if (loaded) {
			shown++;
		}
	}
}
