package org.brilatec.powerbutton;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Same effect as ClassicHudCheckListener: saves the flag, then starts or stops the HUD service.
 */
class ClassicHudSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final SetupStepFragment activity;
	
	private final SharedPreferences.Editor editor;
	
	ClassicHudSwitchListener(final SetupStepFragment activity, SharedPreferences.Editor editor) {
		this.activity = activity;
		this.editor = editor;
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editor.putBoolean("key_setclassichud", isChecked);
		editor.commit();
		if (isChecked) {
			ConfigHelper.startClassicHud(activity.context);
		}
		else {
			ConfigHelper.stopClassicHud(activity.context);
		}
	}
	
}
