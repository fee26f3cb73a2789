/*
 * A one-button widget. onUpdate binds the button to a broadcast with the
 * openpowermenu.widget.separate action, and onReceive calls ConfigHelper.sendPowerKeyViaDevice
 * when that exact string arrives, only printing any failure.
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

public class PowerMenuWidgetProvider extends AppWidgetProvider 
{

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// The ".separate" suffix keeps this check from matching ClassicWidgetProvider's
		// openpowermenu.widget action.
		if (intent.getAction().equals("org.brilatec.powerbutton.openpowermenu.widget.separate"))
		{
			try
			{
				ConfigHelper.sendPowerKeyViaDevice(context); 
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
		// Passes all broadcasts on, so AppWidgetProvider still dispatches widget updates to
		// onUpdate.
		super.onReceive(context,intent);
	}

	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
	{
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.power_menu_widget_layout);
		remoteViews.setOnClickPendingIntent(R.id.power_menu_button, (PendingIntent.getBroadcast(context, 0, new Intent("org.brilatec.powerbutton.openpowermenu.widget.separate"), PendingIntent.FLAG_UPDATE_CURRENT)));
		
		// Updates every instance of this provider at once.
		ComponentName thisWidget = new ComponentName(context, PowerMenuWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(thisWidget, remoteViews);
	}
}
