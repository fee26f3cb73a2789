/*
 * Stops the ClassicHUD service directly with stopService, using the HUD itself as the context.
 */
package org.brilatec.powerbutton;

import android.content.Intent;

class StopHudServiceRunnable implements Runnable {

	final ClassicHUD hud;

	StopHudServiceRunnable(final ClassicHUD hud) {
		this.hud = hud;
	}

	@Override
	public void run() {
	    Intent intent = new Intent(hud, ClassicHUD.class);
	    hud.stopService(intent);
	}

}
