/*
 * Checks what opening Settings does on a first start, from empty preferences, against a later
 * start with the seen-markers and feature switches preset.
 */
package org.brilatec.powerbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends PhoneHarness {

	@Test
	public void firstStartShowsEveryPreferenceTheTutorialAndTheChangelog() {
		Settings settings = open();
		// The preference list's adapter must expose 21 rows.
		assertEquals(21, settings.getListView().getAdapter().getCount());
		// A first start launches the tutorial activity and stores key_tutorialshown. It also shows
		// the changelog and stores version code 1, which the second test presets to keep both from
		// showing again.
		assertEquals(TutorialFragmentAdapter.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(prefs.getBoolean("key_tutorialshown", false));
		Dialog changelog = ShadowDialog.getLatestDialog();
		assertTrue(changelog.isShowing());
		assertEquals(settings.getString(R.string.changelog),
				((TextView) changelog.findViewById(R.id.changelog)).getText().toString());
		assertEquals(1, prefs.getInt("key_versioncode", -1));
	}

	@Test
	public void laterStartRestartsSwitchedOnFeaturesWithoutTutorialOrChangelog() {
		// The two seen-markers suppress the tutorial and the changelog. The three feature switches
		// make opening Settings start both services and post notification 3617.
		prefs.edit().putBoolean("key_tutorialshown", true).putInt("key_versioncode", 1)
				.putBoolean("key_setnotification", true).putBoolean("key_setclassichud", true)
				.putBoolean("key_screenon", true).commit();
		Settings settings = open();
		assertEquals(null, shadowOf(settings).getNextStartedActivity());
		assertEquals(null, ShadowDialog.getLatestDialog());
		List<String> started = startedServices();
		assertTrue(started.toString(), started.contains(".ClassicHUD") && started.contains(".PowerOnServiceGravity"));
		NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(notifications).getNotification(3617));
		// Opening Settings does not map an input device by itself.
		assertFalse(prefs.contains("key_inputdevice"));
	}
}
