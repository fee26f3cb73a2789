package org.brilatec.powerbutton;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Only records whether the notification should appear at boot.
 */
class OnBootNotificationCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SetupStepFragment activity;
	
	private final SharedPreferences.Editor editor;
	
	OnBootNotificationCheckListener(final SetupStepFragment activity , SharedPreferences.Editor editor) {
		this.activity = activity;
		this.editor = editor;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editor.putBoolean("key_setonboot_notification", isChecked);
		editor.commit();		
	}

}
