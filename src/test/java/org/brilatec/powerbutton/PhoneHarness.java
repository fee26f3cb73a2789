package org.brilatec.powerbutton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the tests: the phone stand-in's folder, the app's preferences, and waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneHarness {

	/** A getevent -pl listing whose power key is on event12, after a touch screen on event3. */
	static final String LISTING = "add device 1: /dev/input/event3\n  name:     \"touchscreen\"\n"
			+ "  events:\n    ABS (0003): ABS_MT_SLOT\nadd device 2: /dev/input/event12\n"
			+ "  name:     \"gpio-keys\"\n  events:\n    KEY (0001): KEY_VOLUMEDOWN KEY_POWER\n";

	/**
	 * Folder named by STUB_DEVICE_DIR, holding the getevent listing and the events log. The
	 * variable must be set, since new File(null) throws.
	 */
	final File device = new File(System.getenv("STUB_DEVICE_DIR"));
	Application app;
	SharedPreferences prefs;

	@Before
	public void resetPhone() throws Exception {
		device.mkdirs();
		// Deleting both files gives each test an empty log and no listing, and the root check
		// reads no listing as denied.
		new File(device, "events.log").delete();
		new File(device, "getevent").delete();
		app = RuntimeEnvironment.getApplication();
		// The app's preference file; tests seed it directly before opening Settings.
		prefs = app.getSharedPreferences("key_pbsp", Context.MODE_PRIVATE);
	}

	void phoneListing(String listing) throws Exception {
		Files.write(new File(device, "getevent").toPath(), listing.getBytes(StandardCharsets.UTF_8));
	}

	/** The commands the phone's input and sendevent tools were run with. */
	List<String> sent() throws Exception {
		File log = new File(device, "events.log");
		// No log yet means nothing was sent, so this returns an empty list, not an error.
		return log.exists() ? Files.readAllLines(log.toPath()) : new ArrayList<String>();
	}

	/** Lets background work and the main looper run until the condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 200 rounds of 25 ms, about five seconds, before it fails.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the main looper's clock run on by that many milliseconds. */
	static void later(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Opens the app from its launcher entry. */
	Settings open() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Settings settings = Robolectric.buildActivity(Settings.class, launch).setup().get();
		idle();
		return settings;
	}

	/** The app's services started so far, by short class name. */
	List<String> startedServices() {
		List<String> started = new ArrayList<String>();
		// Drains Robolectric's queue, so a later call returns only newer starts. Intents without a
		// component are skipped.
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;) {
			if (service.getComponent() != null) {
				started.add(service.getComponent().getShortClassName());
			}
		}
		return started;
	}

	/** Clicks the preference's row in the settings list, as a user does. */
	static void click(PreferenceActivity activity, String key) {
		ListView list = activity.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matches the row by identity with the activity's own preference object.
			if (list.getAdapter().getItem(i) == activity.findPreference(key)) {
				// Clicks the row rather than calling the listener, so the same path as a tap is
				// taken.
				shadowOf(list).performItemClick(i);
				idle();
				return;
			}
		}
		throw new AssertionError("no row for " + key);
	}
}
