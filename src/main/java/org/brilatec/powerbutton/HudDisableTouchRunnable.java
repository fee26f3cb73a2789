/*
 * Turns off clicks and long clicks on both HUD buttons, and routes touches on the HUD view and
 * both buttons to the HUD's touchListener; HudEnableTouchRunnable undoes each of these steps.
 */
package org.brilatec.powerbutton;

class HudDisableTouchRunnable implements Runnable {

	final ClassicHUD hud;

	HudDisableTouchRunnable(final ClassicHUD hud) {
		this.hud = hud;
	}

	@Override
	public void run() {
		hud.screenOffButton.setClickable(false);
		hud.powerMenuButton.setClickable(false);
		hud.screenOffButton.setLongClickable(false);
		hud.powerMenuButton.setLongClickable(false);
        hud.hudView.setOnTouchListener(hud.touchListener);
        hud.screenOffButton.setOnTouchListener(hud.touchListener);
        hud.powerMenuButton.setOnTouchListener(hud.touchListener);
	}

}
