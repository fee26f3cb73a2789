/*
 * Keeps gravity sensing for PowerOnServiceGravity active only while the screen is off. On screen
 * off it looks up the sensor manager and the default gravity sensor, stores both in the service's
 * fields, and registers the service as the listener. On screen on it unregisters the service using
 * those stored fields, so they must already hold the values set at screen off.
 */
package org.brilatec.powerbutton;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * BroadcastReceiver which registers the gravity sensor listener when the screen
 * turns off and unregisters it when the screen turns on
 */
class ScreenStateReceiver extends BroadcastReceiver {
	final PowerOnServiceGravity service;
	ScreenStateReceiver(PowerOnServiceGravity service) {
		this.service = service;
	}
	@SuppressLint("InlinedApi")
	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			service.sensorManager.unregisterListener(service, service.accelerometer);
		} else 
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			service.sensorManager = (SensorManager) service.getSystemService(Context.SENSOR_SERVICE);
	    	service.accelerometer = service.sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
	    	service.sensorManager.registerListener(service, service.accelerometer, SensorManager.SENSOR_DELAY_NORMAL); 
		}
	}
}
