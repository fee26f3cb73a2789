package org.brilatec.powerbutton;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Only records whether the classic HUD should start at boot.
 */
class OnBootClassicHudSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final SetupStepFragment activity;

	private final SharedPreferences.Editor editor;

	OnBootClassicHudSwitchListener(final SetupStepFragment activity, SharedPreferences.Editor editor) {
		this.activity = activity;
		this.editor = editor;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editor.putBoolean("key_setonboot_classichud", isChecked);
		editor.commit();
	}

}
