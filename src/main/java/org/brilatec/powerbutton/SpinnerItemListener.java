/*
 * Records the clicked list position in settings.counter, which PurchaseClickListener reads to pick
 * the donation size.
 */
package org.brilatec.powerbutton;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemListener implements AdapterView.OnItemClickListener {
	final Settings settings;
	SpinnerItemListener(Settings settings) { 
		this.settings = settings;
	}
	@Override
	public void onItemClick(@SuppressWarnings("rawtypes") AdapterView parent, View view, int position, long id) {
		settings.counter = position;
	}
}
