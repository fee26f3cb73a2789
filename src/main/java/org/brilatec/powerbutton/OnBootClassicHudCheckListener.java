/*
 * Only persists the checked state under key_setonboot_classichud and commits it at once; unlike
 * the HUD checkbox handler, it neither starts nor stops anything.
 */
package org.brilatec.powerbutton;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class OnBootClassicHudCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SetupStepFragment fragment;

	private final SharedPreferences.Editor editor;

	OnBootClassicHudCheckListener(final SetupStepFragment fragment, SharedPreferences.Editor editor) {
		this.fragment = fragment;
		this.editor = editor;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editor.putBoolean("key_setonboot_classichud", isChecked);
		editor.commit();
	}

}
