package org.brilatec.powerbutton;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Saves the notification toggle and shows or cancels the ongoing notification to match.
 */
class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SetupStepFragment activity;

	private final SharedPreferences.Editor editor;

	NotificationCheckListener(final SetupStepFragment activity, SharedPreferences.Editor editor) {
		this.activity = activity;
		this.editor = editor;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editor.putBoolean("key_setnotification", isChecked);
		editor.commit();
		if (isChecked) {
			ConfigHelper.showNotification(activity.context);
		} else {
			ConfigHelper.hideNotification(activity.context);
		}
	}

}
