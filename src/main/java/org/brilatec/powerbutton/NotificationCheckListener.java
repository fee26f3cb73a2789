/*
 * Checkbox handler for the notification: it commits key_setnotification with the new state, then
 * posts the persistent notification with id 3617 when checked or cancels it when unchecked.
 */
package org.brilatec.powerbutton;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SetupStepFragment fragment;

	private final SharedPreferences.Editor editor;

	NotificationCheckListener(final SetupStepFragment fragment, SharedPreferences.Editor editor) {
		this.fragment = fragment;
		this.editor = editor;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		editor.putBoolean("key_setnotification", isChecked);
		editor.commit();
		if (isChecked) {
			ConfigHelper.showNotification(fragment.context);
		} else {
			ConfigHelper.hideNotification(fragment.context);
		}
	}

}
