/*
 * Keeps the interstitial given at construction and calls show on that same object from the load
 * callback.
 */
package org.brilatec.powerbutton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the interstitial ad once loading completes.
 */
class AdLoadListener extends AdListener {

	private final InterstitialAd interstitialAd;

	AdLoadListener(final InterstitialAd interstitialAd) {
		this.interstitialAd = interstitialAd;
	}

	@Override
	public void onAdLoaded() {
		interstitialAd.show();
	}

}
