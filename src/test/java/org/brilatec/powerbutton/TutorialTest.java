/*
 * Opens the quick-setup tutorial from its Settings entry and works through its six pages.
 * openTutorial() presets the seen-markers so Settings starts no tutorial of its own. It then
 * clicks key_quicksetup and builds the activity from the intent that click queued. The result goes
 * into the tutorial field, which page() reads. Each test then uses a page's buttons or checkboxes
 * and checks toasts, dialogs, preferences, the notification or service starts.
 */
package org.brilatec.powerbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 13: the quick-setup tutorial, opened from Settings, page by page. */
public class TutorialTest extends PhoneHarness {

	/**
	 * Set by openTutorial and null before it; page() depends on it.
	 */
	TutorialFragmentAdapter tutorial;

	TutorialFragmentAdapter openTutorial() {
		prefs.edit().putBoolean("key_tutorialshown", true).putInt("key_versioncode", 1).commit();
		Settings settings = open();
		click(settings, "key_quicksetup");
		tutorial = Robolectric.buildActivity(TutorialFragmentAdapter.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		idle();
		return tutorial;
	}

	/**
	 * Selects the position in the pager and lets idle() attach the page. It then finds the page's
	 * fragment by the android:switcher tag built from the pager id and position, and returns that
	 * fragment's view.
	 */
	View page(int position) {
		ViewPager pager = (ViewPager) tutorial.findViewById(R.id.viewpager);
		pager.setCurrentItem(position);
		idle();
		return tutorial.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
	}

	@Test
	public void sixTitledPagesAndTheButtonClosesLikeBack() {
		openTutorial();
		ViewPager pager = (ViewPager) tutorial.findViewById(R.id.viewpager);
		String[] titles = new String[pager.getAdapter().getCount()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = pager.getAdapter().getPageTitle(i).toString();
		}
		assertEquals(Arrays.asList("Su permissions", "Automatic map", "Manual map", "Notification", "Classic HUD", "Widget"),
				Arrays.asList(titles));
		// The bottom button finishes the activity, as Back does.
		tutorial.findViewById(R.id.tutorialButton).performClick();
		assertTrue(tutorial.isFinishing());
	}

	@Test
	public void suPageChecksRootAccess() throws Exception {
		phoneListing(LISTING);
		openTutorial();
		// The su page's button runs the same root check as Settings, so with LISTING it reports
		// granted.
		page(0).findViewById(R.id.suButton).performClick();
		assertEquals(tutorial.getString(R.string.root_access_granted), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void automaticMapPageMapsWithProgressAndWorksASecondTime() throws Exception {
		phoneListing(LISTING);
		openTutorial();
		View page = page(1);
		View button = page.findViewById(R.id.amButton);
		View progress = page.findViewById(R.id.progressBar);
		// Two rounds, each with key_inputdevice removed first, show the button works a second
		// time. On click the button hides and the progress bar shows. When the background mapping
		// ends, the button returns, the bar hides, configured is toasted and 12 is stored.
		for (int press = 0; press < 2; press++) {
			prefs.edit().remove("key_inputdevice").commit();
			button.performClick();
			assertEquals(View.GONE, button.getVisibility());
			assertEquals(View.VISIBLE, progress.getVisibility());
			waitFor(() -> button.getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, progress.getVisibility());
			assertEquals(tutorial.getString(R.string.configured), ShadowToast.getTextOfLatestToast());
			assertEquals(12, prefs.getInt("key_inputdevice", -1));
		}
	}

	@Test
	public void manualMapPageOpensTheMappingDialog() throws Exception {
		phoneListing(LISTING);
		openTutorial();
		// The manual-map button opens the mapping dialog, recognised by its
		// button_could_not_configure view. The dialog appears later, so it is polled for.
		page(2).findViewById(R.id.mmButton).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_could_not_configure));
	}

	@Test
	public void notificationAndHudPagesStartWithTheStoredValueAndSwitchTheFeature() {
		// With key_setnotification preset, the notification page's box starts ticked and the HUD
		// page's box starts unticked.
		prefs.edit().putBoolean("key_setnotification", true).commit();
		openTutorial();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		CheckBox notification = (CheckBox) page(3).findViewById(R.id.setNotificationCb);
		assertTrue(notification.isChecked());
		// Each click flips both the stored value and the feature: off removes notification 3617,
		// and on posts it again.
		notification.performClick();
		assertFalse(prefs.getBoolean("key_setnotification", true));
		assertNull(shadowOf(notifications).getNotification(3617));
		notification.performClick();
		assertNotNull(shadowOf(notifications).getNotification(3617));
		// Drains earlier service starts so the next check sees only the one from the HUD click.
		startedServices();
		CheckBox hud = (CheckBox) page(4).findViewById(R.id.setHUDCb);
		assertFalse(hud.isChecked());
		hud.performClick();
		assertTrue(prefs.getBoolean("key_setclassichud", false));
		assertEquals(Arrays.asList(".ClassicHUD"), startedServices());
		hud.performClick();
		// Unticking starts the HUD service again with kill_service set.
		assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("kill_service", false));
	}

	@Test
	public void widgetPageShowsTheAddWidgetHelp() {
		openTutorial();
		// The widget page's button shows the same add_widget_how_to dialog as the Settings entry.
		page(5).findViewById(R.id.swButton).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(tutorial.getString(R.string.add_widget_how_to),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
