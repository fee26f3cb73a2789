package org.brilatec.powerbutton;

import android.view.View;

/**
 * Shows the same add widget dialog as AddWidgetClickListener.
 */
class AddWidgetHelpClickListener implements View.OnClickListener {

	final SetupStepFragment activity;

	AddWidgetHelpClickListener(final SetupStepFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ConfigHelper.showAddWidgetDialog(activity.context);
	}

}
