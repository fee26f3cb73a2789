package org.brilatec.powerbutton;

/**
 * Posted to move the HUD to the nearest screen edge.
 */
class HudRefreshRunnable implements Runnable {

	final ClassicHUD hud;

	HudRefreshRunnable(final ClassicHUD hud) {
		this.hud = hud;
	}

	@Override
	public void run() {
		hud.animateToNearestEdge();
	}

}
