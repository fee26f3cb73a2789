/*
 * Drives the HUD preference cooldown started by CooldownClickListener, showing the remaining
 * seconds on each tick and restoring the normal summary and clickability when time runs out.
 */
package org.brilatec.powerbutton;

import android.os.CountDownTimer;

class HudCooldownTimer extends CountDownTimer {
	final Settings settings;
	HudCooldownTimer(Settings settings, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.settings = settings;
	}
	@Override
	public void onFinish() {
		settings.hudPref.setSummary(R.string.hud_summary); 				// change the text
		settings.hudPref.setEnabled(true);					// enable the preference
		settings.hudPref.setSelectable(true);				// allow it to be clickable
	}
	@Override
	public void onTick(long millisUntilFinished) {
		StringBuilder sb = new StringBuilder();
		sb.append(settings.getResources().getString(R.string.HUD_cooldown));
		sb.append(" ");
		// Integer division truncates, so 12,999 ms left shows as 12 seconds.
		sb.append(millisUntilFinished / 1000);
		sb.append(" ");
		sb.append(settings.getResources().getString(R.string.seconds));
		settings.hudPref.setSummary(sb.toString());
	}
}
