/*
 * Dismisses the dialog passed in at construction whenever the view it is attached to gets clicked.
 */
package org.brilatec.powerbutton;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final Settings settings;
	private final Dialog dialog;
	DismissDialogListener(Settings settings, Dialog dialog) {
		this.settings = settings;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
