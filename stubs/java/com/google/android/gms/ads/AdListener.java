package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad listener: told when an ad has loaded.
 */
public class AdListener {

	/** The ad has loaded. */
	public void onAdLoaded() {
	}
}
