/*
 * Runs detection of the power-key input device off the UI thread and then reports the outcome.
 * onPreExecute hides the auto-map button and shows the progress bar. doInBackground stores the
 * root device listing in the fragment's lastValue. onPostExecute checks the preferences for a
 * saved input device, shows a toast with the result and brings the button back.
 */
package org.brilatec.powerbutton;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

class AutoConfigureTask extends AsyncTask<Void, Void, Void> {

	final SetupStepFragment fragment;

	AutoConfigureTask(final SetupStepFragment fragment) {
		this.fragment = fragment;
	}

	protected Void detectDevice(Void... arg0) {
		try {
			fragment.lastValue = ConfigHelper.detectInputDevice(fragment.context, Build.VERSION.SDK_INT);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void showDetectResult(Void result) {
		// Success is judged only by whether key_inputdevice is present in the fragment's
		// preferences, so a value stored by an earlier run also reports as configured.
		if (fragment.prefs.contains("key_inputdevice")) {
			Toast infoToast = Toast.makeText(fragment.context, R.string.configured,
					1500);
			infoToast.show();
		} else {
			Toast infoToast = Toast.makeText(fragment.context, R.string.could_not_configure,
					1500);
			infoToast.show();
		}
		fragment.autoMapButton.setVisibility(View.VISIBLE);
		fragment.progressBar.setVisibility(View.GONE);
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onPreExecute() {
		fragment.autoMapButton.setVisibility(View.GONE);
		fragment.progressBar.setVisibility(View.VISIBLE);
		Toast infoToast = Toast.makeText(fragment.context, R.string.async_task_message,
				500);
		infoToast.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return detectDevice(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		showDetectResult(result);
	}

}
