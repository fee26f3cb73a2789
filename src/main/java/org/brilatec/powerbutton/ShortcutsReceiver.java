/*
 * Runs a launcher shortcut with no UI. The intent action picks either turning the screen off or
 * opening the power menu, and each is followed by a 10 ms vibration and an analytics event. The
 * activity finishes at the end of onCreate in every case, so it never stays on screen.
 */
package org.brilatec.powerbutton;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.IOException;

public class ShortcutsReceiver extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		if(i != null){
			EasyTracker analytics = EasyTracker.getInstance(this);
			Vibrator mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Assumes the intent carries an action; any action other than these two only reaches
			// finish().
			if(i.getAction().equals("org.brilatec.powerbutton.turnscreenoff")){
				try{
					ConfigHelper.sendPowerKeyViaInput(this);
					// The vibration and event follow only when the power-key call returns without
					// throwing.
					mVibrator.vibrate(10);
					analytics.send(MapBuilder.createEvent("shortcut", "shortcut_action", "screen_off", null).build());
				}catch(IOException e){
					e.printStackTrace();
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}else if(i.getAction().equals("org.brilatec.powerbutton.openpowermenu")){
				try{
					ConfigHelper.sendPowerKeyViaDevice(this);
					mVibrator.vibrate(10);
					analytics.send(MapBuilder.createEvent("shortcut", "shortcut_action", "power_menu", null).build());
				}catch(InterruptedException e){
					e.printStackTrace();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}
		finish();
	}
}
