/*
 * Covers purchases, ads, analytics and the share, rate, feedback and information entries in
 * Settings. Billing, ads and analytics are read through static state on those classes:
 * IInAppBillingService.Stub.buyRequests, IInAppBillingService.Stub.markOwned, InterstitialAd.shown
 * and EasyTracker's sent hits. The ad-free mark is AD_FREE stored under key_device_id. The tests
 * see it written after a purchase result for removeads, or when that product is already owned as
 * Settings opens.
 */
package org.brilatec.powerbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14 to 19: purchases, ads, analytics, share/rate/feedback and the info dialogs. */
public class StoreAndInfoTest extends PhoneHarness {

	/**
	 * The value expected under key_device_id after ads are removed; one test also stores it to
	 * turn ads off.
	 */
	static final String AD_FREE = "android-23312a872dfs933f";

	/**
	 * The last product id passed to a buy request. It fails with an index error if no request was
	 * made.
	 */
	String lastBuyRequest() {
		return IInAppBillingService.Stub.buyRequests.get(IInAppBillingService.Stub.buyRequests.size() - 1);
	}

	@Test
	public void removeAdsAsksForTheProductAndOnlyAPurchaseStoresTheMark() {
		Settings settings = open();
		click(settings, "key_removeads");
		// Clicking requests removeads. The already_purchased toast shows at this point, yet no
		// mark is stored yet.
		assertEquals("removeads", lastBuyRequest());
		assertEquals(settings.getString(R.string.already_purchased), ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.contains("key_device_id"));
		// Delivering RESULT_OK for request code 1001, with purchase data naming removeads, stores
		// the mark.
		settings.onActivityResult(1001, Activity.RESULT_OK,
				new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"removeads\"}"));
		assertEquals(AD_FREE, prefs.getString("key_device_id", null));
	}

	@Test
	public void removeAdsOwnedAtConnectionStoresTheMark() {
		// markOwned is static, so it is undone in finally to keep it from leaking into other
		// tests.
		IInAppBillingService.Stub.markOwned("removeads", true);
		try {
			open();
			assertEquals(AD_FREE, prefs.getString("key_device_id", null));
		} finally {
			IInAppBillingService.Stub.markOwned("removeads", false);
		}
	}

	@Test
	public void donateAsksForThePickedTier() {
		Settings settings = open();
		click(settings, "key_donation");
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView tiers = (ListView) dialog.findViewById(R.id.donate_listview);
		// Four tiers are listed; picking position 2 and pressing donate requests donate_tier3i.
		assertEquals(4, tiers.getAdapter().getCount());
		shadowOf(tiers).performItemClick(2);
		dialog.findViewById(R.id.donate_button).performClick();
		assertEquals("donate_tier3i", lastBuyRequest());
	}

	@Test
	public void everyFifthKeyPressShowsAnAdUnlessAdFree() throws Exception {
		Settings settings = open();
		int shown = InterstitialAd.shown;
		// key_showad counts presses modulo 5. Presses 1 to 4 leave it at 1 to 4, the fifth wraps
		// it to 0 and shows one ad, and the sixth sets 1. After the mark is stored, five more
		// presses leave it at 1 with no ad, and all eleven presses still log a command.
		for (int press = 1; press <= 6; press++) {
			click(settings, "key_turnscreenoff");
			assertEquals(press % 5, prefs.getInt("key_showad", -1));
			assertEquals(press < 5 ? shown : shown + 1, InterstitialAd.shown);
		}
		prefs.edit().putString("key_device_id", AD_FREE).commit();
		for (int press = 1; press <= 5; press++) {
			click(settings, "key_turnscreenoff");
		}
		assertEquals(1, prefs.getInt("key_showad", -1));
		assertEquals(shown + 1, InterstitialAd.shown);
		assertEquals(11, sent().size());
	}

	/**
	 * True when any recorded hit has category manual_map and value 12, the device that detection
	 * finds in LISTING.
	 */
	boolean mappingTracked() {
		for (Map<String, String> hit : EasyTracker.getInstance(app).sent) {
			if ("manual_map".equals(hit.get("category")) && "12".equals(hit.get("value"))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void analyticsGetsEventsUntilTheUserOptsOut() throws Exception {
		phoneListing(LISTING);
		Settings settings = open();
		ConfigHelper.detectInputDevice(settings, 35);
		assertTrue(mappingTracked());
		// Clicking key_analytics opts out. The hits are then cleared, so only a new detection
		// could add one, and it adds none. A new Settings shows the box unticked, and clicking it
		// again opts back in.
		click(settings, "key_analytics");
		assertTrue(GoogleAnalytics.getInstance(app).getAppOptOut());
		EasyTracker.getInstance(app).sent.clear();
		ConfigHelper.detectInputDevice(settings, 35);
		assertFalse(mappingTracked());
		Settings again = open();
		assertFalse(((CheckBoxPreference) again.findPreference("key_analytics")).isChecked());
		click(again, "key_analytics");
		assertFalse(GoogleAnalytics.getInstance(app).getAppOptOut());
	}

	@Test
	public void shareRateAndFeedbackOpenTheirPages() {
		Settings settings = open();
		// Takes the tutorial start that the first run queued, so the following reads see only the
		// intents the clicks start.
		shadowOf(settings).getNextStartedActivity();
		click(settings, "key_share");
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent is carried inside the chooser as EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(settings.getString(R.string.share_body), share.getStringExtra(Intent.EXTRA_TEXT));
		click(settings, "key_rate");
		assertEquals("market://details?id=org.brilatec.powerbutton",
				shadowOf(settings).getNextStartedActivity().getDataString());
		click(settings, "key_feedback");
		assertEquals("http://www.powerbutton.example/contact.php",
				shadowOf(settings).getNextStartedActivity().getDataString());
	}

	@Test
	public void infoDialogsShowAndClose() {
		Settings settings = open();
		// Closes the first-run changelog, so the following getLatestDialog reads return the
		// dialogs these clicks open.
		ShadowDialog.getLatestDialog().dismiss();
		click(settings, "key_changelog");
		Dialog changelog = ShadowDialog.getLatestDialog();
		assertEquals(settings.getString(R.string.changelog),
				((TextView) changelog.findViewById(R.id.changelog)).getText().toString());
		changelog.findViewById(R.id.changelog_ok).performClick();
		assertFalse(changelog.isShowing());
		click(settings, "key_addwidget");
		assertEquals(settings.getString(R.string.add_widget_how_to),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		click(settings, "key_screenon_gif");
		Dialog gif = ShadowDialog.getLatestDialog();
		// The gif dialog's phone view must have an animation set.
		assertNotNull(gif.findViewById(R.id.phone).getAnimation());
		gif.findViewById(R.id.okay).performClick();
		assertFalse(gif.isShowing());
	}
}
