package org.brilatec.powerbutton;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

/**
 * Returns a launcher shortcut that starts the ShortcutsReceiver activity with the openpowermenu
 * action; the activity finishes at once and shows nothing.
 */
public class PowerMenuShortcutActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Parcelable devicePowerMenuShortcutIcon = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
		Intent myIntent = new Intent(this,ShortcutsReceiver.class);
		myIntent.setAction("org.brilatec.powerbutton.openpowermenu");
		Intent devicePowerMenuShortcut = new Intent();
		// The explicit component is kept inside the shortcut, so the launcher starts only
		// ShortcutsReceiver.
		devicePowerMenuShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
		devicePowerMenuShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.power_menu_shortcut_label));
		devicePowerMenuShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, devicePowerMenuShortcutIcon );
		setResult(RESULT_OK, devicePowerMenuShortcut);
		finish();
	}
}
