/*
 * Only persists the checked state under key_setonboot_notification and commits it; the
 * notification itself is neither shown nor hidden here.
 */
package org.brilatec.powerbutton;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class OnBootNotificationCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SetupStepFragment fragment;
	
	private final SharedPreferences.Editor editor;
	
	OnBootNotificationCheckListener(final SetupStepFragment fragment , SharedPreferences.Editor editor) {
		this.fragment = fragment;
		this.editor = editor;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editor.putBoolean("key_setonboot_notification", isChecked);
		editor.commit();		
	}

}
