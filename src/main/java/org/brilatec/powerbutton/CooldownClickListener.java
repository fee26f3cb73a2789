/*
 * Starts a cooldown when the HUD preference is clicked: the preference is greyed out with a
 * cooldown summary and the shared hudTimer begins, which later re-enables it.
 */
package org.brilatec.powerbutton;

import android.preference.Preference;

class CooldownClickListener implements Preference.OnPreferenceClickListener {
	final Settings settings;
	CooldownClickListener(Settings settings) {
		this.settings = settings;
	}
	@Override
	public boolean onPreferenceClick(Preference preference) {
		settings.hudPref.setSummary(R.string.HUD_cooldown); 
		settings.hudPref.setEnabled(false);					
		settings.hudPref.setSelectable(false); 				
		settings.hudTimer.start();										
		return false;												
	}
}
