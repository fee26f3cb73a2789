/*
 * Help-button handler that does what the add-widget click handler does: it shows the add-widget
 * instruction dialog through ConfigHelper.
 */
package org.brilatec.powerbutton;

import android.view.View;

class AddWidgetHelpClickListener implements View.OnClickListener {

	final SetupStepFragment fragment;

	AddWidgetHelpClickListener(final SetupStepFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		ConfigHelper.showAddWidgetDialog(fragment.context);
	}

}
