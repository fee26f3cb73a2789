package org.brilatec.powerbutton;

import android.view.View;

/**
 * Starts auto configuration after the settings views are reset.
 */
class AutoConfigureClickListener implements View.OnClickListener {

	final SettingsActivity activity;
	
	AutoConfigureClickListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetViews();
		// An AsyncTask runs only once; a second execute() on the same instance throws
		// IllegalStateException.
		activity.autoConfigureTask.execute();
	}

}
