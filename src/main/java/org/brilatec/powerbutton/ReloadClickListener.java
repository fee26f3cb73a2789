/*
 * Each click rebuilds the fragment's tasks and runs the new manual one, since an AsyncTask
 * executes only once.
 */
package org.brilatec.powerbutton;

import android.view.View;

class ReloadClickListener implements View.OnClickListener{
	final SetupStepFragment fragment;
	ReloadClickListener(SetupStepFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v){
		fragment.createTasks();
		fragment.manualConfigureTask.execute(new Void[0]);
	}
}
