/*
 * Pushes the HUD's current hudParams to the window manager, so that position changes made
 * beforehand take effect.
 */
package org.brilatec.powerbutton;

class HudLayoutRunnable implements Runnable {

	final ClassicHUD hud;

	HudLayoutRunnable(final ClassicHUD hud) {
		this.hud = hud;
	}

	@Override
	public void run() {
		hud.windowManager.updateViewLayout(hud.hudView, hud.hudParams);		
	}

}
