/*
 * Drives the power-key actions and the input-device mapping from the Settings screen. Results are
 * checked through the lines in sent(), the latest toast, the stored key_inputdevice and the
 * manual-mapping dialog. phoneListing() writes the device listing that the mapping and the root
 * check read. In LISTING, the power key's device is event12, which follows a touch screen on
 * event3.
 */
package org.brilatec.powerbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 to 6: the power key and its mapping, from the Settings screen. */
public class PowerKeyTest extends PhoneHarness {

	/**
	 * Text of the latest toast shown in the process, or null if none was shown.
	 */
	String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void turnScreenOffSendsKeyEvent26() throws Exception {
		click(open(), "key_turnscreenoff");
		assertEquals(Arrays.asList("input keyevent 26"), sent());
	}

	@Test
	public void openPowerMenuPressesAndReleasesPowerOnTheMappedDevice() throws Exception {
		// Device 12 is stored directly, so all four lines name /dev/input/event12.
		prefs.edit().putInt("key_inputdevice", 12).commit();
		click(open(), "key_openpowermenu");
		assertEquals(Arrays.asList("sendevent /dev/input/event12 1 116 1", "sendevent /dev/input/event12 0 0 0",
				"sendevent /dev/input/event12 1 116 0", "sendevent /dev/input/event12 0 0 0"), sent());
	}

	@Test
	public void openPowerMenuUnmappedOnlyToasts() throws Exception {
		Settings settings = open();
		click(settings, "key_openpowermenu");
		assertEquals(settings.getString(R.string.not_mapped_yet), toast());
		assertEquals(Collections.emptyList(), sent());
	}

	@Test
	public void automaticMapStoresTheWholeEventNumberOfThePowerKeyDevice() throws Exception {
		phoneListing(LISTING);
		final Settings settings = open();
		click(settings, "key_map");
		// Mapping finishes in the background, so waitFor polls until the configured toast appears.
		waitFor(() -> settings.getString(R.string.configured).equals(toast()));
		// 12 is the whole number in /dev/input/event12, not just its first digit.
		assertEquals(12, prefs.getInt("key_inputdevice", -1));
	}

	@Test
	public void automaticMapWithoutPowerKeyCouldNotConfigure() throws Exception {
		// A listing with only the touch screen has no power key, so the mapping fails and stores
		// nothing.
		phoneListing("add device 1: /dev/input/event3\n  name:     \"touchscreen\"\n");
		final Settings settings = open();
		click(settings, "key_map");
		waitFor(() -> settings.getString(R.string.could_not_configure).equals(toast()));
		assertFalse(prefs.contains("key_inputdevice"));
	}

	@Test
	public void manualMapShowsTheListingAfterADelayAndStoresATypedNumber() throws Exception {
		phoneListing(LISTING);
		Settings settings = open();
		click(settings, "key_manualmap");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Button button = (Button) dialog.findViewById(R.id.button_could_not_configure);
		EditText number = (EditText) dialog.findViewById(R.id.event_number);
		// The dialog's button stays hidden for 2500 ms of looper time: still gone at 2400, visible
		// at 2500.
		later(2400);
		assertEquals(View.GONE, button.getVisibility());
		later(100);
		assertEquals(View.VISIBLE, button.getVisibility());
		// The first click reveals the raw listing and the number field. Later clicks check the
		// field: "event" puts incorrect_event on the button and keeps the dialog open, while 7 is
		// stored and closes it.
		button.performClick();
		assertEquals(LISTING, ((TextView) dialog.findViewById(R.id.textView_could_not_configure)).getText().toString());
		assertEquals(View.VISIBLE, number.getVisibility());
		number.setText("event");
		button.performClick();
		assertEquals(settings.getString(R.string.incorrect_event), button.getText().toString());
		assertTrue(dialog.isShowing());
		number.setText("7");
		button.performClick();
		assertEquals(7, prefs.getInt("key_inputdevice", -1));
		assertFalse(dialog.isShowing());
	}

	/**
	 * The 60-second timeout makes a hang in the root check fail the test rather than stall the
	 * run. With no listing file the check is denied, and with LISTING it is granted.
	 */
	@Test(timeout = 60000)
	public void rootCheckGrantsOnListingAndDeniesOnNoOutput() throws Exception {
		Settings settings = open();
		click(settings, "key_getsu");
		assertEquals(settings.getString(R.string.root_access_denied), toast());
		phoneListing(LISTING);
		click(settings, "key_getsu");
		assertEquals(settings.getString(R.string.root_access_granted), toast());
		// a listing longer than the pipe holds is read while the shell still runs
		phoneListing(String.join("", Collections.nCopies(400, LISTING)));
		// Resets the toasts, so the last assertion cannot pass on the earlier granted toast.
		ShadowToast.reset();
		click(settings, "key_getsu");
		assertEquals(settings.getString(R.string.root_access_granted), toast());
	}
}
