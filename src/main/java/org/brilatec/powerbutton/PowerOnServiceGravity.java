/*
 * A foreground service that samples the gravity sensor. While the screen is off, it calls
 * ConfigHelper.sendPowerKeyViaInput when the reading tips toward the x axis. onStartCommand either
 * stops the service (kill extra) or registers the screen receiver and sensor listener and posts an
 * ongoing notification; onDestroy undoes these. Readings are checked at most once per 250 ms,
 * using lastShakeTime shared by onStartCommand and onSensorChanged.
 */
package org.brilatec.powerbutton;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.IOException;

public class PowerOnServiceGravity extends Service implements SensorEventListener {

	private long lastShakeTime = 0;
	/**
	 * Gravity readings are in m/s², and a trigger needs |x| to exceed |z| by more than this.
	 * Example: x 3.0 and z 2.4 give 0.6, which triggers; x 2.0 and z 9.0 do not.
	 */
	private float shakeThreshold = 0.45f;
	private Vibrator vibrator;
	private EasyTracker tracker;
	SensorManager sensorManager;
	Sensor accelerometer;	
	private PowerManager powerManager;
	private NotificationCompat.Builder notificationBuilder;
	
	BroadcastReceiver screenReceiver = new ScreenStateReceiver(this); //screen state detector

	@Override
	public IBinder onBind(Intent intent) 
	{
		return null;
	}

	
	@Override
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate()
	{
		super.onCreate();
		tracker = EasyTracker.getInstance(this);
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// TYPE_GRAVITY needs API 9, hence the TargetApi mark. getDefaultSensor returns null when
		// the device has no such sensor, which onDestroy checks.
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
		vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
	}


	@SuppressLint("InlinedApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		super.onStartCommand(intent, flags, startId);

		if (intent != null)
		{
			if (intent.getBooleanExtra("kill_poweronservice", false))
			{
				// Stopping here leads to onDestroy; this branch registers nothing.
				Intent stop = new Intent(this,PowerOnServiceGravity.class);
				stopService(stop);	
			}
			
			else 
			{
				// One receiver with one filter per action; the single unregisterReceiver call in
				// onDestroy drops both.
				registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
				registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

				sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
				// Starts the 250 ms window now, so the first reading is ignored unless it arrives
				// at least 250 ms later.
				lastShakeTime = System.currentTimeMillis();

				//Notification & Service constant
				final Intent startIntent = new Intent(this,PowerOnServiceGravity.class);
				// Tapping the notification sends a start intent back to this service.
				PendingIntent pendintIntent= PendingIntent.getService(this, 0, startIntent, 0);				
				notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.screen_on_service))
				.setContentText(getString(R.string.more_info))
				.setContentIntent(pendintIntent)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(getString(R.string.big_content)))
				.setPriority(NotificationCompat.PRIORITY_MIN) //Lowest priority
				.setOngoing(true); //Cannot be swiped away by user
				// Foreground status ties the service to this notification and makes the system
				// less likely to kill it.
				startForeground(987234, notificationBuilder.build());
			}
		}
		return START_STICKY;
	}


	@Override
	public void onSensorChanged(SensorEvent event) 
	{
		
		if (event.sensor.getType() == Sensor.TYPE_GRAVITY) 
		{
			float x_axis = event.values[0];
			float z_axis = event.values[2];
			long currentShakeTime = System.currentTimeMillis();

			// Example: with lastShakeTime 0, readings at 100 ms and 260 ms mean only the 260 ms
			// one is checked. The time is updated whenever this gate passes, even when the
			// threshold is then missed.
			if ((currentShakeTime - lastShakeTime) >= 250) 
			{
				lastShakeTime = currentShakeTime;

				if ((Math.abs(x_axis) - Math.abs(z_axis)) > shakeThreshold) 
				{
					try 
					{
						// Acts only while the screen is off, so tilting a lit device does nothing.
						if (!powerManager.isScreenOn())
						{
							ConfigHelper.sendPowerKeyViaInput(this); //Turn on screen
							tracker.send(MapBuilder.createEvent("power_on_service","screen_turned_on","screen_on",null).build());							
							vibrator.vibrate(10);
						}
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
			}
		}
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// Guarded because the gravity sensor may be null.
		if (sensorManager != null && accelerometer != null) 
		{
			sensorManager.unregisterListener(this, accelerometer);
		}

		// The notification is built right after the receiver is registered, so a service stopped
		// before that (kill extra or null intent) has no receiver to unregister.
		if (notificationBuilder != null)
		{
			unregisterReceiver(screenReceiver);
		}
		// Passing true also removes the notification.
		stopForeground(true);
	}
	

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) 
	{
		//Do nothing
	}
}
