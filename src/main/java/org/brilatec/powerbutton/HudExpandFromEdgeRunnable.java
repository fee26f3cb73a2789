/*
 * Postable wrapper that calls the HUD's expandFromEdge when run.
 */
package org.brilatec.powerbutton;

class HudExpandFromEdgeRunnable implements Runnable {

	final ClassicHUD hud;

	HudExpandFromEdgeRunnable(final ClassicHUD hud) {
		this.hud = hud;
	}

	@Override
	public void run() {
		hud.expandFromEdge();
	}

}
