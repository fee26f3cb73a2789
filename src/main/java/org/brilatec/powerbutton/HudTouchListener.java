/*
 * On each finger-down, posts the classic HUD's expand task to its handler; every touch event is
 * reported as consumed.
 */
package org.brilatec.powerbutton;

import android.view.MotionEvent;
import android.view.View;

class HudTouchListener implements View.OnTouchListener{

	final ClassicHUD hud;
	
	HudTouchListener(ClassicHUD hud){
		this.hud = hud;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event){
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			hud.handler.post(hud.expandRunnable);
		}
		return true;
	}
}
