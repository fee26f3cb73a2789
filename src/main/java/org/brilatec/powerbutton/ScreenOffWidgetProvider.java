/*
 * A one-button widget. onUpdate binds the screen-off button to a broadcast with the
 * turnscreenoff.widget.separate action, and onReceive calls ConfigHelper.sendPowerKeyViaInput when
 * that exact string arrives; failures are only printed.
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

public class ScreenOffWidgetProvider extends AppWidgetProvider
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// Exact match, so ClassicWidgetProvider's turnscreenoff.widget action, which lacks the
		// suffix, does not reach this branch.
		if (intent.getAction().equals("org.brilatec.powerbutton.turnscreenoff.widget.separate"))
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
		// Passing broadcasts on lets AppWidgetProvider route widget updates to onUpdate.
		super.onReceive(context,intent);
	}


	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
	{
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.screen_off_widget_layout);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this action across
		// updates.
		remoteViews.setOnClickPendingIntent(R.id.screen_off_button, (PendingIntent.getBroadcast(context, 0, new Intent("org.brilatec.powerbutton.turnscreenoff.widget.separate"), PendingIntent.FLAG_UPDATE_CURRENT)));
		
		ComponentName thisWidget = new ComponentName(context, ScreenOffWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(thisWidget, remoteViews);
	}
}
