/*
 * Click handler for the manual mapping dialog's button, which works in two stages told apart by
 * the button's current label. On the first click the label equals show_output, so the handler
 * shows the raw detection output, relabels the button and reveals the event number field. Later
 * clicks parse that field, store the number as key_inputdevice, send an analytics event, show a
 * toast and close the dialog.
 */
package org.brilatec.powerbutton;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class ManualMapClickListener implements View.OnClickListener {

	final ShowOutputRunnable owner;
	private final Button button;
	private final Context context;
	private final TextView outputView;
	private final String output;
	private final EditText eventNumberInput;
	private final SharedPreferences preferences;
	private final EasyTracker tracker;
	private final AlertDialog dialog;

	ManualMapClickListener(ShowOutputRunnable owner, Button button,
			Context context, TextView outputView, String output,
			EditText eventNumberInput, SharedPreferences preferences,
			EasyTracker tracker, AlertDialog dialog) {
		this.owner = owner;
		this.button = button;
		this.context = context;
		this.outputView = outputView;
		this.output = output;
		this.eventNumberInput = eventNumberInput;
		this.preferences = preferences;
		this.tracker = tracker;
		this.dialog = dialog;
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		// The label, compared case-insensitively against the localized string, is the only state
		// here, so setting any other text moves the button to the save stage.
		if (button.getText().toString()
				.equalsIgnoreCase(context.getString(R.string.show_output))) {
			outputView.setText(output);
			button.setText(R.string.thats_the_button);
			eventNumberInput.setVisibility(View.VISIBLE);
		} else {
			// Any parse failure, such as an empty field or "abc", sets the label to
			// incorrect_event and keeps the dialog open; because that label differs from
			// show_output, the next click tries to save again.
			try {
				int eventNumber = Integer.parseInt(eventNumberInput
						.getText().toString());
				// Overwrites any detected mapping; sendPowerKeyViaDevice reads this key.
				preferences.edit().putInt("key_inputdevice", eventNumber)
						.commit();
				tracker.send(MapBuilder.createEvent("manual_map", "mapped_event", "event_value",
								(long) eventNumber).build());
				final Toast infoToast = Toast.makeText(context, R.string.done,
						3000);
				infoToast.show();
				dialog.dismiss();
			} catch (Exception e) {
				button.setText(R.string.incorrect_event);
			}
		}
	}

}
