/*
 * Checkbox handler for the floating HUD: it commits the checked state under key_setclassichud,
 * then starts the HUD service when checked or stops it when unchecked.
 */
package org.brilatec.powerbutton;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class ClassicHudCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SetupStepFragment fragment;

	private final SharedPreferences.Editor editor;

	ClassicHudCheckListener(final SetupStepFragment fragment, SharedPreferences.Editor editor) {
		this.fragment = fragment;
		this.editor = editor;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editor.putBoolean("key_setclassichud", isChecked);
		editor.commit();
		if (isChecked) {
			ConfigHelper.startClassicHud(fragment.context);
		} else {
			// Stopping also erases the saved HUD positions and the tutorial-shown flag.
			ConfigHelper.stopClassicHud(fragment.context);
		}
	}

}
