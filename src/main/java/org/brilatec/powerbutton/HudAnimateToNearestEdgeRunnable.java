/*
 * Wraps the HUD's animateToNearestEdge call so that it can be posted to a Handler.
 */
package org.brilatec.powerbutton;

class HudAnimateToNearestEdgeRunnable implements Runnable {

	final ClassicHUD hud;

	HudAnimateToNearestEdgeRunnable(final ClassicHUD hud) {
		this.hud = hud;
	}

	@Override
	public void run() {
		hud.animateToNearestEdge();
	}

}
