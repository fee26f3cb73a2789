package org.brilatec.powerbutton;

import android.view.View;

/**
 * Starts auto configuration with freshly created tasks.
 */
class AutoConfigureClickListener implements View.OnClickListener {

	final SetupStepFragment activity;
	
	AutoConfigureClickListener(final SetupStepFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.createTasks();
		// An AsyncTask runs only once; a second execute() on the same instance throws
		// IllegalStateException.
		activity.autoConfigureTask.execute(new Void[0]);
	}

}
