/*
 * Runs input-device autodetection off the UI thread for the settings screen. A short toast
 * announces the start, and the detected value is stored in settings.lastValue. A final toast
 * reports success only if the key_inputdevice preference now exists.
 */
package org.brilatec.powerbutton;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;

/**
 * thread manages autoconfigure operation in Settings
 */
class ConfigureTask extends AsyncTask<Void, Void, Void> {
	final Settings settings;
	ConfigureTask(Settings settings) {
		this.settings = settings;
	}
	@SuppressLint("ShowToast")
	@Override
	protected void onPreExecute() {
		Toast.makeText(settings, 
				R.string.async_task_message, 
				500).show();
	}
	@Override
	protected Void doInBackground(Void... voids) {
		// An IOException is swallowed, so lastValue keeps whatever it held before and the outcome
		// toast falls back to checking the preference.
		try {
			settings.lastValue = ConfigHelper.detectInputDevice(settings, settings.sdkLevel);				// attempt to autoconfigure
		} catch (IOException e1) {
		}
		return null;
	}	
	@Override
	protected void onPostExecute(Void voids) {
		if (settings.prefs.contains("key_inputdevice")) {
			Toast.makeText(settings, R.string.configured, 1500).show();
		} else {
			Toast.makeText(settings, R.string.could_not_configure, 1500).show();
		}
	}
}
