package org.brilatec.powerbutton;

/**
 * Posted to tuck the HUD against the edge.
 */
class HudStartRunnable implements Runnable {

	final ClassicHUD hud;

	HudStartRunnable(final ClassicHUD hud) {
		this.hud = hud;
	}

	@Override
	public void run() {
		hud.tuckToEdge();
	}

}
