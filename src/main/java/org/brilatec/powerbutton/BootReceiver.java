/*
 * On boot completion, restarts up to three features (notification, classic HUD, screen-on service)
 * from the shared "key_pbsp" preferences. Each one starts only when both its on-boot flag and its
 * enabled flag are true. Both flags default to false, so absent keys start nothing.
 */
package org.brilatec.powerbutton;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// Any other action reaching this receiver is ignored.
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
		{
			SharedPreferences prefs = context.getSharedPreferences("key_pbsp",Context.MODE_APPEND);
			
			if (prefs.getBoolean("key_setonboot_notification", false) && prefs.getBoolean("key_setnotification", false))
			{
				ConfigHelper.showNotification(context); //Only start the notification if it was set to show on boot			
			}		
				
			if (prefs.getBoolean("key_setonboot_classichud", false) && prefs.getBoolean("key_setclassichud", false))
			{
				ConfigHelper.startClassicHud(context);
			}
			
			if (prefs.getBoolean("key_setonboot_screenon", false) && prefs.getBoolean("key_screenon", false))
			{
				ConfigHelper.startPowerOnService(context);
			}
		}

	}
}
