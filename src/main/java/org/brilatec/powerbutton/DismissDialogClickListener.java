/*
 * Click handler that dismisses the dialog given at construction; the changelog dialog's OK button
 * uses it.
 */
package org.brilatec.powerbutton;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	private final Dialog dialog;

	DismissDialogClickListener(final Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
