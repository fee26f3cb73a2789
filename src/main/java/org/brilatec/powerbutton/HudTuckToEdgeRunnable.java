/*
 * Postable wrapper that calls the HUD's tuckToEdge when run.
 */
package org.brilatec.powerbutton;

class HudTuckToEdgeRunnable implements Runnable {

	final ClassicHUD hud;

	HudTuckToEdgeRunnable(final ClassicHUD hud) {
		this.hud = hud;
	}

	@Override
	public void run() {
		hud.tuckToEdge();
	}

}
