/*
 * Handles the notification's actions. The screen-off and power-menu strings call ConfigHelper,
 * then vibrate for 10 ms and send an analytics event. Both of those steps follow the call in the
 * try, so they are skipped if it throws. The clearnotification string hides the notification, and
 * other actions do nothing.
 */
package org.brilatec.powerbutton;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.IOException;

public class NotificationReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		EasyTracker tracker = EasyTracker.getInstance(context);
		Vibrator vibrator = (Vibrator)(context.getSystemService(Context.VIBRATOR_SERVICE));
		
		if (intent.getAction().equals("org.brilatec.powerbutton.turnscreenoff"))
		{
			try
			{
				ConfigHelper.sendPowerKeyViaInput(context);
				vibrator.vibrate(10);
				tracker.send(MapBuilder.createEvent("notification_action","button_press","screen_off",null).build());
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		
		else if (intent.getAction().equals("org.brilatec.powerbutton.openpowermenu")) 
		{
			try 
			{
				ConfigHelper.sendPowerKeyViaDevice(context);
				vibrator.vibrate(10);
				tracker.send(MapBuilder.createEvent("notification_action","button_press","power_menu",null).build());
				
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		
		//Special intent that specifically clears the notification
		else if (intent.getAction().equals("org.brilatec.powerbutton.clearnotification"))
		{
			ConfigHelper.hideNotification(context);
		}
	}
}
