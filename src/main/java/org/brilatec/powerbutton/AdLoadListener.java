package org.brilatec.powerbutton;

import com.google.android.gms.ads.a_2;

/**
 * Shows the ad view once loading completes.
 */
class AdLoadListener extends a_2 {

	private final com.google.android.gms.ads.g adView;

	AdLoadListener(final com.google.android.gms.ads.g adView) {
		this.adView = adView;
	}

	@Override
	public void a() {
		adView.a();
	}

}
