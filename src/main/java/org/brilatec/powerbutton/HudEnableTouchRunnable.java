/*
 * Reverses HudDisableTouchRunnable: both buttons accept clicks and long clicks again, the HUD
 * view's touches go to the HUD object itself, and the buttons' touch listeners are cleared.
 */
package org.brilatec.powerbutton;

class HudEnableTouchRunnable implements Runnable {

	final ClassicHUD hud;

	HudEnableTouchRunnable(final ClassicHUD hud) {
		this.hud = hud;
	}

	@Override
	public void run() {
		hud.screenOffButton.setClickable(true);
		hud.powerMenuButton.setClickable(true);
		hud.screenOffButton.setLongClickable(true);
		hud.powerMenuButton.setLongClickable(true);
        hud.hudView.setOnTouchListener(hud);
        hud.screenOffButton.setOnTouchListener(null);
        hud.powerMenuButton.setOnTouchListener(null);
	}

}
