package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's ad request, made by its builder.
 */
public class AdRequest {

	AdRequest() {
	}

	/** Builds an ad request. */
	public static final class Builder {

		/** Builds the request. */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
