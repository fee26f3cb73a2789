/*
 * Resolves the package's launcher intent, builds that activity through setup and drains the main
 * looper. It then prints a text picture of the screen: each top-level preference with its title
 * and summary, any dialog showing over it, and the activity it asked to open next. Nothing is
 * asserted; a run only prints.
 */
package org.brilatec.powerbutton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as the launcher does, under Robolectric, and prints what its screen shows.
 * Run it with: mvn -B -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Loads the launcher component's class by name and narrows it to Activity. setup() then
		// runs it through create, start and resume.
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class), launcher).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + activity.getTitle() + " (" + activity.getClass().getSimpleName() + ")");
		// The cast requires the launched activity to be a PreferenceActivity; any other kind
		// throws ClassCastException here.
		PreferenceScreen screen = ((PreferenceActivity) activity).getPreferenceScreen();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			Preference preference = screen.getPreference(i);
			// Checkbox rows get [x] or [ ], and other rows get four spaces so all titles line up.
			String box = preference instanceof CheckBoxPreference
					? (((CheckBoxPreference) preference).isChecked() ? "[x] " : "[ ] ") : "    ";
			System.out.println(box + preference.getTitle() + " - " + preference.getSummary());
		}
		// getLatestDialog is null when no dialog was ever made, so it is checked before isShowing.
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			System.out.println("== over it, the dialog " + ((TextView) ShadowDialog.getLatestDialog()
					.findViewById(android.R.id.title)).getText());
		}
		// The first start request the activity made, or null if it made none.
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next != null) {
			System.out.println("== then opens " + next.getComponent().getShortClassName());
		}
	}
}
