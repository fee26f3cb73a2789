/*
 * Drives the home-screen ways into the app: the notification, start on boot, the three widgets and
 * the two shortcuts. Each is checked by the commands in sent() or by the services
 * startedServices() reports. sent() grows through a whole test, so later checks use subList
 * offsets that skip the lines already logged. startedServices() drains the started-service queue,
 * so each call sees only the starts since the last one. Tests that press power-menu buttons store
 * input device 4 first, so the lines name /dev/input/event4 as POWER_MENU expects.
 */
package org.brilatec.powerbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Jobs 7, 10, 11 and 12: the notification, start on boot, widgets and shortcuts. */
public class HomeScreenTest extends PhoneHarness {

	/**
	 * The four lines one power-menu action logs for device 4: a press with value 1, a zero event,
	 * the release with value 0, and another zero event. OverlayTest reuses this list.
	 */
	static final List<String> POWER_MENU = Arrays.asList("sendevent /dev/input/event4 1 116 1",
			"sendevent /dev/input/event4 0 0 0", "sendevent /dev/input/event4 1 116 0", "sendevent /dev/input/event4 0 0 0");

	/**
	 * Returns the notification posted under id 3617, or null while none is showing. SettingsTest
	 * and TutorialTest look up the same id.
	 */
	Notification notification() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3617);
	}

	@Test
	public void notificationButtonsSendTheKeysAndCloseRemovesIt() throws Exception {
		prefs.edit().putInt("key_inputdevice", 4).commit();
		Settings settings = open();
		// The preference toggles. The first click posts the notification, the second removes it,
		// and the third posts it again for the button checks below.
		click(settings, "key_setnotification");
		assertNotNull(notification());
		click(settings, "key_setnotification");
		assertNull(notification());
		click(settings, "key_setnotification");
		// Inflates the notification's RemoteViews into a throwaway parent so its buttons can be
		// clicked like ordinary views. The idle() after each click runs the posted work before
		// sent() is read.
		View shown = notification().contentView.apply(app, new FrameLayout(app));
		shown.findViewById(R.id.button_notification_1).performClick();
		idle();
		assertEquals(Arrays.asList("input keyevent 26"), sent());
		shown.findViewById(R.id.button_notification_2).performClick();
		idle();
		// Entries 1 to 4 come after the single keyevent line from the first button.
		assertEquals(POWER_MENU, sent().subList(1, 5));
		shown.findViewById(R.id.close).performClick();
		idle();
		assertNull(notification());
	}

	/**
	 * Broadcasts the action and drains the main looper, so any receiver has finished before the
	 * assertions.
	 */
	void boot(String action) {
		app.sendBroadcast(new Intent(action));
		idle();
	}

	@Test
	public void bootStartsOnlyWhatBothBoxesTurnOn() {
		// Each row pairs a feature's own switch with its start-on-boot switch.
		String[][] features = { { "key_setnotification", "key_setonboot_notification" },
				{ "key_setclassichud", "key_setonboot_classichud" }, { "key_screenon", "key_setonboot_screenon" } };
		// Three boots per feature must start nothing. The first has only the feature switch and
		// the second only the boot switch, since clear() runs in between. The third has both
		// switches but sends ACTION_LOCKED_BOOT_COMPLETED rather than ACTION_BOOT_COMPLETED.
		for (String[] feature : features) {
			prefs.edit().clear().putBoolean(feature[0], true).commit();
			boot(Intent.ACTION_BOOT_COMPLETED);
			prefs.edit().clear().putBoolean(feature[1], true).commit();
			boot(Intent.ACTION_BOOT_COMPLETED);
			prefs.edit().putBoolean(feature[0], true).commit();
			boot(Intent.ACTION_LOCKED_BOOT_COMPLETED);
			assertNull(notification());
			// Because startedServices() drains the queue, each pass checks only the starts from
			// its own boots.
			assertEquals(Collections.emptyList(), startedServices());
		}
		// This loop does not call clear(), so all six switches end up true. One ordinary boot must
		// then post the notification and start both services, in the order listed.
		for (String[] feature : features) {
			prefs.edit().putBoolean(feature[0], true).putBoolean(feature[1], true).commit();
		}
		boot(Intent.ACTION_BOOT_COMPLETED);
		assertNotNull(notification());
		assertEquals(Arrays.asList(".ClassicHUD", ".PowerOnServiceGravity"), startedServices());
	}

	/** The home screen's widget host: shows what a provider sends for its whole component. */
	@Implements(AppWidgetManager.class)
	public static class WidgetHost extends ShadowAppWidgetManager {
		/**
		 * Routes the per-component overload to the per-id one with every id created for that
		 * provider. ShadowAppWidgetManager then records the views per widget, and getViewFor
		 * returns what the provider last sent.
		 */
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	/**
	 * Installs WidgetHost, so updates that providers send by ComponentName reach the views of the
	 * widgets created below.
	 */
	@Test
	@Config(shadows = WidgetHost.class)
	public void widgetButtonsSendTheirKeys() throws Exception {
		prefs.edit().putInt("key_inputdevice", 4).commit();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// Each createWidget call makes one widget of that provider with the given layout, and
		// getViewFor gives the view the clicks go to.
		View classic = widgets.getViewFor(widgets.createWidget(ClassicWidgetProvider.class, R.layout.classic_widget_layout));
		View screenOff = widgets.getViewFor(widgets.createWidget(ScreenOffWidgetProvider.class, R.layout.screen_off_widget_layout));
		View powerMenu = widgets.getViewFor(widgets.createWidget(PowerMenuWidgetProvider.class, R.layout.power_menu_widget_layout));
		classic.findViewById(R.id.button1).performClick();
		screenOff.findViewById(R.id.screen_off_button).performClick();
		idle();
		// The classic widget's first button and the screen-off widget each log one keyevent line.
		assertEquals(Arrays.asList("input keyevent 26", "input keyevent 26"), sent());
		classic.findViewById(R.id.button2).performClick();
		idle();
		// Offset 2 skips the two keyevent lines. The power-menu widget's four lines then follow at
		// 6 to 9.
		assertEquals(POWER_MENU, sent().subList(2, 6));
		powerMenu.findViewById(R.id.power_menu_button).performClick();
		idle();
		assertEquals(POWER_MENU, sent().subList(6, 10));
	}

	/**
	 * Sets up the shortcut-making activity and reads the intent it returned under
	 * EXTRA_SHORTCUT_INTENT, checking that it targets ShortcutsReceiver. It then launches the
	 * receiver with that intent. Only create() runs, so the receiver must finish itself in
	 * onCreate for isFinishing to hold.
	 */
	Activity runShortcut(Class<? extends Activity> maker) {
		Activity made = Robolectric.buildActivity(maker).setup().get();
		assertEquals(Activity.RESULT_OK, shadowOf(made).getResultCode());
		Intent shortcut = shadowOf(made).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(ShortcutsReceiver.class.getName(), shortcut.getComponent().getClassName());
		Activity ran = Robolectric.buildActivity(ShortcutsReceiver.class, shortcut).create().get();
		assertTrue(ran.isFinishing());
		return ran;
	}

	@Test
	public void shortcutsSendTheirKeysAndFinish() throws Exception {
		prefs.edit().putInt("key_inputdevice", 4).commit();
		runShortcut(ScreenOffShortcutActivity.class);
		assertEquals(Arrays.asList("input keyevent 26"), sent());
		runShortcut(PowerMenuShortcutActivity.class);
		// The power-menu shortcut's four lines follow the screen-off shortcut's single line.
		assertEquals(POWER_MENU, sent().subList(1, 5));
	}
}
