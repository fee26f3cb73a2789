package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's request builder.
 */
public class d_2 {

	/** An ad request, as built. */
	public static final class Request {
		Request() {
		}
	}

	/** Builds the request. */
	public Request a() {
		return new Request();
	}
}
