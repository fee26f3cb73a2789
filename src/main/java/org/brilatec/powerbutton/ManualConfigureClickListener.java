package org.brilatec.powerbutton;

import android.view.View;

/**
 * Starts detection, with freshly created tasks, that ends in the manual mapping dialog.
 */
class ManualConfigureClickListener implements View.OnClickListener {

	final SetupStepFragment fragment;

	ManualConfigureClickListener(final SetupStepFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.createTasks();
		// Same single-execution limit as any AsyncTask instance.
		fragment.manualConfigureTask.execute(new Void[0]);		
	}

}
