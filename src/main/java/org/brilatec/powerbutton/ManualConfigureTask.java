/*
 * Background detection for manual mapping: doInBackground puts the root device listing into the
 * fragment's lastValue, and onPostExecute opens the manual mapping dialog with that text, whether
 * or not a device was stored.
 */
package org.brilatec.powerbutton;

import android.os.AsyncTask;
import android.os.Build;

import java.io.IOException;

class ManualConfigureTask extends AsyncTask<Void, Void, Void> {

	final SetupStepFragment fragment;

	ManualConfigureTask(final SetupStepFragment fragment) {
		this.fragment = fragment;
	}

	protected Void detectDevice(Void... arg0) {
		try {
			// On IOException, lastValue keeps whatever value it held before.
			fragment.lastValue = ConfigHelper.detectInputDevice(fragment.context, Build.VERSION.SDK_INT);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void showManualMapDialog(Void result) {
		ConfigHelper.showManualMapDialog(fragment.context, fragment.activity, fragment.lastValue);
	}

	/**
	 * Nothing is set up on the UI thread beforehand; the dialog carries its own progress bar.
	 */
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Void doInBackground(Void... params) {
		return detectDevice(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showManualMapDialog(result);
	}

}
