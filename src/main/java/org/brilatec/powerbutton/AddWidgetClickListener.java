/*
 * Click handler that opens the add-widget instruction dialog, using the context held by the setup
 * fragment it was built with.
 */
package org.brilatec.powerbutton;

import android.view.View;

class AddWidgetClickListener implements View.OnClickListener {
	
	final SetupStepFragment fragment;

	AddWidgetClickListener(final SetupStepFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ConfigHelper.showAddWidgetDialog(fragment.context);		
	}

}
