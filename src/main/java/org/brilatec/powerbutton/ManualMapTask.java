/*
 * Detects the input device in the background like ConfigureTask but without any toasts, then opens
 * the manual mapping dialog seeded with settings.lastValue.
 */
package org.brilatec.powerbutton;

import android.os.AsyncTask;

import java.io.IOException;

class ManualMapTask extends AsyncTask<Void, Void, Void> {
	final Settings settings;
	ManualMapTask(Settings settings) {
		this.settings = settings;
	}
	@Override
	protected void onPreExecute() {}
	@Override
	protected Void doInBackground(Void... voids) {
		// On IOException the dialog still opens, using whatever lastValue held before.
		try {
			settings.lastValue = ConfigHelper.detectInputDevice(settings, settings.sdkLevel);				// attempt to autoconfigure
		} catch (IOException e1) {
		} 
		return null;
	}	
	@Override
	protected void onPostExecute(Void voids) {
		ConfigHelper.showManualMapDialog(settings, settings, settings.lastValue);
	}
}
