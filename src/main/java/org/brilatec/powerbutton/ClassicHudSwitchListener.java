/*
 * Switch-widget version of the HUD checkbox handler with the same behaviour: it commits
 * key_setclassichud from the new state, then starts or stops the HUD service to match.
 */
package org.brilatec.powerbutton;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class ClassicHudSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final SetupStepFragment fragment;
	
	private final SharedPreferences.Editor editor;
	
	ClassicHudSwitchListener(final SetupStepFragment fragment, SharedPreferences.Editor editor) {
		this.fragment = fragment;
		this.editor = editor;
		
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editor.putBoolean("key_setclassichud", isChecked);
		editor.commit();
		if (isChecked) {
			ConfigHelper.startClassicHud(fragment.context);
		}
		else {
			// Turning the switch off also removes the saved HUD positions and the tutorial flag.
			ConfigHelper.stopClassicHud(fragment.context);
		}
	}
	
}
