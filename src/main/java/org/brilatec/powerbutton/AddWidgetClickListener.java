package org.brilatec.powerbutton;

import android.view.View;

/**
 * Opens the dialog that explains how to add the home screen widget.
 */
class AddWidgetClickListener implements View.OnClickListener {
	
	final SetupStepFragment activity;

	AddWidgetClickListener(final SetupStepFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ConfigHelper.showAddWidgetDialog(activity.context);		
	}

}
