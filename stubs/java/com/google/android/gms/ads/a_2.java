package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad listener: told when an ad has loaded.
 */
public class a_2 {

	/** The ad has loaded. */
	public void a() {
	}
}
