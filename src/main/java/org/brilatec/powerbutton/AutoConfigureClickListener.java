/*
 * Button handler for automatic setup that rebuilds the fragment's tasks and then runs the
 * fragment's auto-configure task with no parameters.
 */
package org.brilatec.powerbutton;

import android.view.View;

/**
 * Starts auto configuration with freshly created tasks.
 */
class AutoConfigureClickListener implements View.OnClickListener {

	final SetupStepFragment fragment;
	
	AutoConfigureClickListener(final SetupStepFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// An AsyncTask can execute only once, so the fragment's tasks are replaced before each
		// run.
		fragment.createTasks();
		fragment.autoConfigureTask.execute(new Void[0]);
	}

}
