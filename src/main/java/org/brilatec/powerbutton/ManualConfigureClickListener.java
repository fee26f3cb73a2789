package org.brilatec.powerbutton;

import android.view.View;

/**
 * Starts detection that ends in the manual mapping dialog.
 */
class ManualConfigureClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	ManualConfigureClickListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.resetViews();
		// Same single-execution limit as any AsyncTask instance.
		activity.manualConfigureTask.execute();		
	}

}
