/*
 * Advances the HUD tutorial by one step per click through the HUD's shared tutorialStep counter,
 * which every click increments. While steps remain, it shows that step's text. Steps 0 to 2 also
 * post restoreRunnable, zero the container margins and mark the HUD expanded, and step 2 then
 * queues a diagonal slide. Once the texts run out, it removes the tutorial view and clears the
 * window dim.
 */
package org.brilatec.powerbutton;

import android.view.View;

class HudTutorialClickListener implements View.OnClickListener {

	final ClassicHUD hud;
	private final int[] texts;

	HudTutorialClickListener(final ClassicHUD hud, final int[] texts) {
		this.hud = hud;
		this.texts = texts;
	}

	@Override
	public void onClick(View v) {
		if (hud.tutorialStep < texts.length) {
			hud.tutorialView.setText(texts[hud.tutorialStep]);
			switch (hud.tutorialStep) {
			case 0:
				hud.handler.post(hud.restoreRunnable);
				hud.containerParams.leftMargin = 0;
				hud.containerParams.rightMargin = 0;
				hud.container.setLayoutParams(hud.containerParams);
				hud.expanded = true;
				break;
			case 1:
				hud.handler.post(hud.restoreRunnable);
				hud.containerParams.leftMargin = 0;
				hud.containerParams.rightMargin = 0;
				hud.container.setLayoutParams(hud.containerParams);
				hud.expanded = true;
				break;
			case 2:
				hud.handler.post(hud.restoreRunnable);
				hud.containerParams.leftMargin = 0;
				hud.containerParams.rightMargin = 0;
				hud.container.setLayoutParams(hud.containerParams);
				hud.expanded = true;
				// x steps by 3 and y by 2 while x stays below half the screen width plus 20; for
				// example, a width of 480 gives x from 0 to 258 in 87 posts.
				for (int offset = 0, y = 0; offset < ((hud.screenWidth / 2) + 20); offset += 3, y += 2) {
					hud.hudParams.x = offset;
					hud.hudParams.y = y;
					hud.handler.post(hud.slideRunnable);
				}
				hud.handler.postDelayed(hud.checkEdgeRunnable, 500);
				break;
			default:
				break;
			}
		} else {
			hud.windowManager.removeView(hud.tutorialView);
			hud.hudParams.dimAmount = 0.0f;
			hud.handler.post(hud.slideRunnable);
		}
		hud.tutorialStep++;
	}

}
