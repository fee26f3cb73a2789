/*
 * A two-button home-screen widget. onUpdate points each button at a broadcast with its own action
 * string. onReceive matches those two strings and calls ConfigHelper.sendPowerKeyViaInput or
 * sendPowerKeyViaDevice, and a failure is only printed.
 */
package org.brilatec.powerbutton;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.io.IOException;

public class ClassicWidgetProvider extends AppWidgetProvider {

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if (intent.getAction().equals("org.brilatec.powerbutton.turnscreenoff.widget"))
		{
			try
			{
				ConfigHelper.sendPowerKeyViaInput(context); 
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch ( InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		
		else if (intent.getAction().equals("org.brilatec.powerbutton.openpowermenu.widget"))
		{
		try {
			ConfigHelper.sendPowerKeyViaDevice(context);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		}
		// Hands every broadcast, including standard widget updates, to AppWidgetProvider, which
		// routes updates to onUpdate.
		super.onReceive(context,intent);
	}

	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
	{
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.classic_widget_layout);
		// Both PendingIntents use request code 0 but differ in action, so they stay separate;
		// FLAG_UPDATE_CURRENT reuses them across updates.
		remoteViews.setOnClickPendingIntent(R.id.button1, (PendingIntent.getBroadcast(context, 0, new Intent("org.brilatec.powerbutton.turnscreenoff.widget"), PendingIntent.FLAG_UPDATE_CURRENT)));
		remoteViews.setOnClickPendingIntent(R.id.button2, (PendingIntent.getBroadcast(context, 0, new Intent("org.brilatec.powerbutton.openpowermenu.widget"), PendingIntent.FLAG_UPDATE_CURRENT)));	
		
		// Pushes the views to every instance of this provider, not only the ids passed in.
		ComponentName thisWidget = new ComponentName(context, ClassicWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(thisWidget, remoteViews);
	}
}
