/*
 * Exercises the ClassicHUD overlay and the PowerOnServiceGravity screen-on service. Each service
 * is built directly with Robolectric and checked through its fields, the window manager's attached
 * views and the logged commands. Timed behaviour is stepped with later(), which moves the main
 * looper's clock: the tutorial removal, the slide and tuck after a drag, the clean-up delay and
 * the preference cool-down. touch() and tap() inject MotionEvents. Clicking the Settings
 * preferences shows which services get started, and the kill intent taken from such a click is fed
 * back into the running service's controller.
 */
package org.brilatec.powerbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Jobs 8 and 9: the classic HUD overlay and the screen-on service. */
public class OverlayTest extends PhoneHarness {

	/**
	 * The window manager's shadow; getViews() lists the views currently attached as windows.
	 */
	ShadowWindowManagerImpl windows() {
		return (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
	}

	/**
	 * Dispatches one event at (x, y) in the view's own coordinates, with both times set to zero
	 * and no meta state.
	 */
	static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A finger's tap: down, then up where it went down. */
	static void tap(View view) {
		// Down and up both land at (5, 5). idle() then runs whatever the click posted.
		touch(view, MotionEvent.ACTION_DOWN, 5, 5);
		touch(view, MotionEvent.ACTION_UP, 5, 5);
		idle();
	}

	/** Long press, drag to (x, y) and let go; then the HUD slides and tucks. */
	static void drag(ClassicHUD hud, float x, float y) {
		// The order matters: long click, then move and up on the whole hudView, then 2000 ms of
		// looper time for the animation steps.
		hud.screenOffButton.performLongClick();
		touch(hud.hudView, MotionEvent.ACTION_MOVE, x, y);
		touch(hud.hudView, MotionEvent.ACTION_UP, x, y);
		later(2000);
	}

	@Test
	public void classicHudSendsKeysMovesTutorsAndCleansUp() throws Exception {
		// Stores a portrait start position of 100, 200, which hudParams must show after create.
		prefs.edit().putInt("key_inputdevice", 4).putInt("key_classichud_pos_x_portrait", 100)
				.putInt("key_classichud_pos_y_portrait", 200).commit();
		Settings settings = open();
		click(settings, "key_setclassichud");
		assertEquals(Arrays.asList(".ClassicHUD"), startedServices());
		// The service is built separately from the start request the click queued. This command
		// uses start id 1, and the kill command later uses id 2.
		ServiceController<ClassicHUD> controller = Robolectric.buildService(ClassicHUD.class).create().startCommand(0, 1);
		ClassicHUD hud = controller.get();
		assertEquals(100, hud.hudParams.x);
		assertEquals(200, hud.hudParams.y);
		View overlay = hud.hudView;
		View tutorial = hud.tutorialView;
		// Both the HUD and its tutorial bubble are attached as windows.
		assertTrue(windows().getViews().containsAll(Arrays.asList(overlay, tutorial)));
		tap(hud.screenOffButton);
		tap(hud.powerMenuButton);
		// Screen-off logs one keyevent line, and the power-menu button adds POWER_MENU's four
		// lines for device 4.
		assertEquals("input keyevent 26", sent().get(0));
		assertEquals(HomeScreenTest.POWER_MENU, sent().subList(1, 5));

		// Each click moves the tutorial on one step, and the expected texts are read from
		// resources in order. The sixth click, after tut_end, makes it go away.
		int[] texts = { R.string.hud_basics, R.string.hud_movements, R.string.hud_hide_tut, R.string.hud_show_tut, R.string.tut_end };
		for (int text : texts) {
			hud.tutorialView.performClick();
			assertEquals(hud.getString(text), hud.tutorialView.getText().toString());
		}
		hud.tutorialView.performClick();
		// 3000 ms covers the tutorial window's removal, while the HUD window stays.
		later(3000);
		assertFalse(windows().getViews().contains(tutorial));
		assertTrue(windows().getViews().contains(overlay));

		// Dragged to (100, 300), the HUD ends within 5 px of the left edge, and its final y is
		// saved under the portrait key.
		drag(hud, 100, 300);
		assertTrue(hud.hudParams.x <= 5);
		assertEquals(hud.hudParams.y, prefs.getInt("key_classichud_pos_y_portrait", -1));

		// Turning the preference off starts the service again with kill_service set. The click
		// itself clears the stored position and the tutorial flag, before the service ever
		// receives the intent.
		click(settings, "key_setclassichud");
		Intent kill = shadowOf(settings.getApplication()).getNextStartedService();
		assertTrue(kill.getBooleanExtra("kill_service", false));
		assertFalse(prefs.contains("key_classichud_pos_x_portrait") || prefs.contains("key_classichudtutorialshown"));
		// Once the running service gets the kill intent, it shows the cleaning-up toast. The stop
		// request appears between 2900 and 3000 ms of looper time later.
		controller.withIntent(kill).startCommand(0, 2);
		assertEquals(hud.getString(R.string.cleaning_up), ShadowToast.getTextOfLatestToast());
		later(2900);
		assertEquals(null, shadowOf(app).getNextStoppedService());
		later(100);
		assertEquals(ClassicHUD.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// Destroying the service detaches the overlay window.
		controller.destroy();
		assertFalse(windows().getViews().contains(overlay));
	}

	@Test
	public void hudTucksHalfItsHandleOffTheNearerSideAndATouchBringsItBack() {
		prefs.edit().putBoolean("key_classichudtutorialshown", true).commit();
		ClassicHUD hud = Robolectric.buildService(ClassicHUD.class).create().get();
		// Half the screen width splits the sides. The drag to half - 20 tucks left with a negative
		// leftMargin. The drag to half + 40 puts x within 5 px of the right edge and tucks right
		// with a negative rightMargin.
		int half = hud.screenWidth / 2;
		drag(hud, half - 20, 300);
		assertTrue(hud.containerParams.leftMargin < 0);
		assertEquals(0, hud.containerParams.rightMargin);
		assertFalse(hud.expanded);
		// A touch down at the tucked left edge, given 200 ms, expands the HUD back to a zero
		// leftMargin.
		touch(hud.hudView, MotionEvent.ACTION_DOWN, 0, 300);
		later(200);
		assertTrue(hud.expanded);
		assertEquals(0, hud.containerParams.leftMargin);
		drag(hud, half + 40, 300);
		assertTrue(hud.hudParams.x >= hud.screenWidth - 5);
		assertTrue(hud.containerParams.rightMargin < 0);
		// The x after the right-side drag is what is saved as the portrait x.
		assertEquals(hud.hudParams.x, prefs.getInt("key_classichud_pos_x_portrait", -1));
	}

	/**
	 * Under the land qualifier, the tutorial window's y must be less than the display height, so
	 * the bubble stays on screen.
	 */
	@Test
	@Config(qualifiers = "land")
	public void hudStartedInLandscapeShowsItsTutorialOnTheScreen() {
		ClassicHUD hud = Robolectric.buildService(ClassicHUD.class).create().get();
		int height = hud.windowManager.getDefaultDisplay().getHeight();
		assertTrue(((WindowManager.LayoutParams) hud.tutorialView.getLayoutParams()).y < height);
	}

	/**
	 * The first click turns the HUD on with no dialog. The second shows the rating prompt and
	 * leaves the box unticked both on screen and in prefs. It also disables the preference for
	 * about five seconds: still disabled at 4000 ms, enabled again by 5100 ms.
	 */
	@Test
	public void ratingPromptOnSecondHudClickUnticksAndCoolsDownFiveSeconds() {
		Settings settings = open();
		click(settings, "key_setclassichud");
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		click(settings, "key_setclassichud");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(settings.hudPref.isChecked() || prefs.getBoolean("key_setclassichud", true));
		later(4000);
		assertFalse(settings.hudPref.isEnabled());
		later(1100);
		assertTrue(settings.hudPref.isEnabled());
	}

	@Test
	public void screenOnServiceWakesTheScreenOnlyOnATiltWhileItIsOff() throws Exception {
		Settings settings = open();
		click(settings, "key_screenon");
		assertEquals(Arrays.asList(".PowerOnServiceGravity"), startedServices());
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Registers a gravity sensor so the service has one to listen to.
		Sensor gravity = ShadowSensor.newInstance(Sensor.TYPE_GRAVITY);
		shadowOf(sensors).addSensor(gravity);
		ServiceController<PowerOnServiceGravity> controller = Robolectric.buildService(PowerOnServiceGravity.class,
				new Intent(app, PowerOnServiceGravity.class)).create().startCommand(0, 1);
		PowerOnServiceGravity service = controller.get();
		// The service runs in the foreground under notification id 987234.
		assertEquals(987234, shadowOf(service).getLastForegroundNotificationId());
		shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
		// Each triple is sent twice, and each send is preceded by 300 ms of both wall-clock and
		// looper time. The null entry marks the screen as interactive for the last reading.
		float[][] readings = { { 9.5f, 0, 1 }, { -9.5f, 0, 1 }, { 0.2f, 0, -9.8f }, { 5.3f, 0, 4.8f }, null, { 9.5f, 0, 1 } };
		for (float[] values : readings) {
			if (values == null) {
				shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
				continue;
			}
			Thread.sleep(300);
			later(300);
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, values).build());
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(gravity, values).build());
		}
		assertEquals(Arrays.asList("input keyevent 26", "input keyevent 26", "input keyevent 26"), sent());
		// Screen-on removes the service as a sensor listener, and screen-off registers it again.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle();
		assertFalse(shadowOf(sensors).hasListener(service));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertTrue(shadowOf(sensors).hasListener(service));
		// Turning the preference off yields a kill intent; given to the running service, it makes
		// the service stop.
		click(settings, "key_screenon");
		Intent kill = shadowOf(settings.getApplication()).getNextStartedService();
		controller.withIntent(kill).startCommand(0, 2);
		assertEquals(PowerOnServiceGravity.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		controller.destroy();
		// turned off while it was not running, as after a restart of the phone
		Robolectric.buildService(PowerOnServiceGravity.class, kill).create().startCommand(0, 1).destroy();
	}
}
