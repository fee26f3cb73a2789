package org.brilatec.powerbutton;

import android.view.View;

import java.io.IOException;

/**
 * Checks root access from the tutorial's su page, with a toast, as the Settings item does.
 */
class GrantSuClickListener implements View.OnClickListener {

	final SetupStepFragment fragment;

	GrantSuClickListener(final SetupStepFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		try {
			// Runs on the main thread for each click, so fragment.context must already be set when
			// the button can be pressed.
			ConfigHelper.checkRootAccess(fragment.context, true);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
