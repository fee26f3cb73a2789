package org.brilatec.powerbutton;

/**
 * Posted to expand the HUD out from the edge.
 */
class HudCancelRunnable implements Runnable {

	final ClassicHUD hud;

	HudCancelRunnable(final ClassicHUD hud) {
		this.hud = hud;
	}

	@Override
	public void run() {
		hud.expandFromEdge();
	}

}
