/*
 * Switch version of the same setting: it writes the new state to key_setonboot_classichud and
 * commits it, and unlike the HUD switch handler it starts and stops no service.
 */
package org.brilatec.powerbutton;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class OnBootClassicHudSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final SetupStepFragment fragment;

	private final SharedPreferences.Editor editor;

	OnBootClassicHudSwitchListener(final SetupStepFragment fragment, SharedPreferences.Editor editor) {
		this.fragment = fragment;
		this.editor = editor;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editor.putBoolean("key_setonboot_classichud", isChecked);
		editor.commit();
	}

}
