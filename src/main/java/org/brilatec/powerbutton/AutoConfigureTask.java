package org.brilatec.powerbutton;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

/**
 * Runs input device detection off the UI thread, hiding the configure button and showing a spinner
 * until it finishes.
 */
class AutoConfigureTask extends AsyncTask<Void, Void, Void> {

	final SetupStepFragment activity;

	AutoConfigureTask(final SetupStepFragment activity) {
		this.activity = activity;;
	}

	protected Void detectDevice(Void... arg0) {
		try {
			// IOException is only logged; success is judged afterwards by whether
			// "key_inputdevice" was stored.
			activity.lastValue = ConfigHelper.detectInputDevice(activity.context, Build.VERSION.SDK_INT);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Runs on the UI thread; the result argument is always null, so the stored preference decides
	 * which message shows.
	 */
	protected void showDetectResult(Void result) {
		if (activity.prefs.contains("key_inputdevice")) {
			Toast infoToast = Toast.makeText(activity.context, R.string.configured,
					1500);
			infoToast.show();
		} else {
			Toast infoToast = Toast.makeText(activity.context, R.string.could_not_configure,
					1500);
			infoToast.show();
		}
		activity.autoMapButton.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.GONE);
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onPreExecute() {
		activity.autoMapButton.setVisibility(View.GONE);
		activity.progressBar.setVisibility(View.VISIBLE);
		Toast infoToast = Toast.makeText(activity.context, R.string.async_task_message,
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
