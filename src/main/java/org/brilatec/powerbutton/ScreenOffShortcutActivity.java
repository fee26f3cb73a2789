/*
 * Answers a launcher's create-shortcut request by returning the target intent, label and icon as
 * extras of the result intent.
 */
package org.brilatec.powerbutton;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

/**
 * Returns a launcher shortcut that starts the ShortcutsReceiver activity with the turnscreenoff
 * action, then finishes right away.
 */
public class ScreenOffShortcutActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Parcelable screenOffShortcutIcon = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
		Intent myIntent = new Intent(this,ShortcutsReceiver.class);
		myIntent.setAction("org.brilatec.powerbutton.turnscreenoff");
		Intent screenOffShortcut = new Intent();
		// The launcher fires this stored intent on each tap of the shortcut; the label and icon
		// extras only decorate it.
		screenOffShortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
		screenOffShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.screen_off_shortcut_label));
		screenOffShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, screenOffShortcutIcon );
		// The result must be set before finish, or the launcher receives a cancelled result.
		setResult(RESULT_OK, screenOffShortcut);
		finish();
	}
}
