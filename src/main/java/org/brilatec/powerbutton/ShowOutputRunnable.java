/*
 * Second stage of the manual mapping dialog, which ConfigHelper.showManualMapDialog posts to run
 * 2500 ms after the dialog appears. When run, it hides the progress bar, shows the button labelled
 * show_output and gives that button a ManualMapClickListener carrying the same widgets, output
 * text, preferences, tracker and dialog. The label set here is what that listener compares against
 * to recognise its first click, so the two strings must stay in step.
 */
package org.brilatec.powerbutton;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

class ShowOutputRunnable implements Runnable {

	private final Button button;
	private final ProgressBar progressBar;
	private final Context context;
	private final TextView outputView;
	private final String output;
	private final EditText eventNumberInput;
	private final SharedPreferences preferences;
	private final EasyTracker tracker;
	private final AlertDialog dialog;

	ShowOutputRunnable(Button button, ProgressBar progressBar,
			Context context, TextView outputView, String output,
			EditText eventNumberInput, SharedPreferences preferences,
			EasyTracker tracker, AlertDialog dialog) {
		this.button = button;
		this.progressBar = progressBar;
		this.context = context;
		this.outputView = outputView;
		this.output = output;
		this.eventNumberInput = eventNumberInput;
		this.preferences = preferences;
		this.tracker = tracker;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		button.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		button.setText(R.string.show_output);
		button.setOnClickListener(new ManualMapClickListener(this, button, context,
				outputView, output, eventNumberInput, preferences, tracker, dialog));
	}

}
