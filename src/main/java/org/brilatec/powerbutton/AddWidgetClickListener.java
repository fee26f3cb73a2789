package org.brilatec.powerbutton;

import android.view.View;

/**
 * Opens the dialog that explains how to add the home screen widget.
 */
class AddWidgetClickListener implements View.OnClickListener {
	
	final SettingsActivity activity;

	AddWidgetClickListener(final SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ConfigHelper.showAddWidgetDialog(activity.context);		
	}

}
