package org.brilatec.powerbutton;

import android.view.View;

/**
 * Starts detection, with freshly created tasks, that ends in the manual mapping dialog.
 */
class ManualConfigureClickListener implements View.OnClickListener {

	final SetupStepFragment activity;

	ManualConfigureClickListener(final SetupStepFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.createTasks();
		// Same single-execution limit as any AsyncTask instance.
		activity.manualConfigureTask.execute(new Void[0]);		
	}

}
