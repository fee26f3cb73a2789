/*
 * Forwards a click on the attached view to the tutorial activity's back handling, exactly as if
 * the back key were pressed.
 */
package org.brilatec.powerbutton;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final TutorialFragmentAdapter activity;
	BackButtonListener(TutorialFragmentAdapter activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
