/*
 * Static helpers behind the setup screens, the notification and the HUD. Root work runs by
 * starting su and writing commands to its standard input, ending with exit; it lists input
 * devices, tests root access and injects a power key press, either through a mapped event device
 * or through the input tool. The key_pbsp preferences link these helpers: detection writes
 * key_inputdevice, sendPowerKeyViaDevice reads it, and key_showad counts presses for ads. The
 * other methods start or stop services through intents and build the dialogs and the notification.
 */
package org.brilatec.powerbutton;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ConfigHelper {

	/**
	 * Returns the full root device listing. As a side effect it stores in key_inputdevice the
	 * number of the first device path found above a KEY_POWER line, and it sends an analytics
	 * event. Below Honeycomb the listing comes from /proc/bus/input/devices; otherwise it comes
	 * from getevent -pl.
	 */
	public static final String detectInputDevice(final Context context, final int sdkVersion) throws IOException {
		final EasyTracker tracker = EasyTracker.getInstance(context);
		Process detectInputProcess = Runtime.getRuntime().exec("su");
		DataOutputStream detectStream = new DataOutputStream(detectInputProcess.getOutputStream());
		SharedPreferences sp = context.getSharedPreferences("key_pbsp", Context.MODE_APPEND);
		if (sdkVersion < Build.VERSION_CODES.HONEYCOMB) {
			detectStream.writeBytes("cat /proc/bus/input/devices\n");
		} else {
			detectStream.writeBytes("getevent -pl\n");
		}
		// exit makes the shell terminate, which closes its output so that the read loop below can
		// end.
		detectStream.writeBytes("exit\n");
		detectStream.flush();
		BufferedReader detectInputReader = new BufferedReader(new InputStreamReader(detectInputProcess.getInputStream()));
		char[] readData = new char[4096];
		StringBuilder detectInputSB = new StringBuilder();
		int n;
		while ((n = detectInputReader.read(readData)) > 0) {
			detectInputSB.append(readData, 0, n);
		}
		String detectInputString = detectInputSB.toString();
		detectInputReader.close();
		detectInputProcess.destroy();
		String[] detectInputSplit = detectInputString.split("\n");
		for (int lineNo = 0; lineNo < detectInputSplit.length; lineNo++) {
			if (detectInputSplit[lineNo].contains("KEY_POWER")) {
				// walk back to the device line that owns this key
				for (int traceNo = lineNo; traceNo > -1; traceNo--) {
					// Only the nearest device line above the key line is tried. On success the
					// return stops the whole scan, so only one device is recorded.
					if (detectInputSplit[traceNo].contains("dev/input/event")) {
						try {
							// The whole number after "event" is parsed, so event12 is stored as 12.
							int inputDeviceNo = Integer.parseInt(detectInputSplit[traceNo].substring(detectInputSplit[traceNo].lastIndexOf("event") + 5).trim());
							// commit writes synchronously on this background thread;
							// sendPowerKeyViaDevice later reads this number.
							sp.edit().putInt("key_inputdevice", inputDeviceNo).commit();
							tracker.send(MapBuilder.createEvent("manual_map", "mapped_event", "event_value", (long) inputDeviceNo).build());
							return detectInputString;
						} catch (Exception e) {
							// A device line not ending in a number ends this backward walk; the outer
							// scan keeps looking for later KEY_POWER lines.
							break;
						}
					}
				}
			}
		}
		// Reached when no device resolves: no preference is written, any earlier key_inputdevice
		// stays as it was, and the text is still returned for the manual mapping dialog.
		return detectInputString;
	}

	public static final void showChangelog(final Context context) {
		String changelogText = context.getString(R.string.changelog);
		final Dialog dialog = new Dialog(context);
		dialog.setTitle(R.string.changelog_title);
		dialog.setContentView(R.layout.changelog_layout);
		TextView changelogTextView = (TextView) dialog.findViewById(R.id.changelog);
		changelogTextView.setText(changelogText);
		Button dialogButton = (Button) dialog.findViewById(R.id.changelog_ok);
		dialogButton.setOnClickListener(new DismissDialogClickListener(
				dialog));
		dialog.show();
	}

	/**
	 * Shows the dialog at once, then posts ShowOutputRunnable to run 2500 ms later. That runnable
	 * replaces the progress bar with a show-output button, which leads to entering and saving an
	 * event number.
	 */
	@SuppressLint("InflateParams")
	public static final void showManualMapDialog(final Context context,
			final Activity activity, final String output) {
		final EasyTracker tracker = EasyTracker.getInstance(context);
		AlertDialog.Builder manualMapDialogBuilder = new AlertDialog.Builder(context);
		final SharedPreferences sp = context.getSharedPreferences("key_pbsp",
				Context.MODE_APPEND);
		manualMapDialogBuilder.setTitle(R.string.manual_config);
		View manualMapDialogLayout = activity.getLayoutInflater().inflate(
				R.layout.could_not_map, null);
		manualMapDialogBuilder.setView(manualMapDialogLayout);
		final TextView detectTextView = (TextView) manualMapDialogLayout
				.findViewById(R.id.textView_could_not_configure);
		final Button showOutputButton = (Button) manualMapDialogLayout
				.findViewById(R.id.button_could_not_configure);
		final EditText eventNumberET = (EditText) manualMapDialogLayout
				.findViewById(R.id.event_number);
		final ProgressBar progressBar = (ProgressBar) manualMapDialogLayout
				.findViewById(R.id.progressBar);
		final AlertDialog manualMapDialog = manualMapDialogBuilder.create();
		manualMapDialog.show();
		// new Handler() binds to the calling thread's looper, so this method needs a looper thread
		// such as the UI thread, where onPostExecute calls it.
		Handler mHandler = new Handler();
		mHandler.postDelayed(new ShowOutputRunnable(showOutputButton,
				progressBar, context, detectTextView, output, eventNumberET,
				sp, tracker, manualMapDialog), 2500);
	}

	/**
	 * Runs the same listing as detectInputDevice and judges root access by the length of the
	 * output: more than 20 characters counts as granted, fewer than 20 as denied. The granted
	 * toast needs showToast to be true, the denied toast ignores it, and output of exactly 20
	 * characters shows neither.
	 */
	@SuppressLint("ShowToast")
	public static final void checkRootAccess(final Context context,
			final boolean showToast) throws IOException, InterruptedException {
		Process rootTestProcess = Runtime.getRuntime().exec("su");
		DataOutputStream rootTestStream = new DataOutputStream(rootTestProcess.getOutputStream());
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			rootTestStream.writeBytes("cat /proc/bus/input/devices\n");
		} else {
			rootTestStream.writeBytes("getevent -pl\n");
		}
		rootTestStream.writeBytes("exit\n");
		rootTestStream.flush();
		BufferedReader rootTestReader = new BufferedReader(
				new InputStreamReader(rootTestProcess.getInputStream()));
		char[] readData = new char[4096];
		StringBuilder rootTestSB = new StringBuilder();
		int n;
		while ((n = rootTestReader.read(readData)) > 0) {
			rootTestSB.append(readData, 0, n);
		}
		rootTestReader.close();
		rootTestProcess.waitFor();
		if (rootTestSB.toString().length() > 20 && showToast) {
			Toast infoToast = Toast.makeText(context,
					R.string.root_access_granted, 1000);
			infoToast.show();
		} else if (rootTestSB.toString().length() < 20) {
			Toast infoToast = Toast.makeText(context,
					R.string.root_access_denied, 1000);
			infoToast.show();
		}
	}

	public static final void startClassicHud(final Context context) {
		context.startService(new Intent(context, ClassicHUD.class));
	}

	/**
	 * Instead of calling stopService, sends the HUD service an intent with kill_service set. It
	 * then removes the saved portrait and landscape positions and the tutorial-shown flag from
	 * key_pbsp.
	 */
	public static final void stopClassicHud(final Context context) {
		Intent i = new Intent(context, ClassicHUD.class);
		i.putExtra("kill_service", true);
		context.startService(i);
		SharedPreferences sp = context.getSharedPreferences("key_pbsp",
				Context.MODE_APPEND);
		sp.edit().remove("key_classichud_pos_x_portrait")
				.remove("key_classichud_pos_y_portrait")
				.remove("key_classichud_pos_x_landscape")
				.remove("key_classichud_pos_y_landscape")
				.remove("key_classichudtutorialshown").commit();
	}

	public static final void startPowerOnService(final Context context) {
		context.startService(new Intent(context, PowerOnServiceGravity.class));
	}

	/**
	 * Signals the service with the kill_poweronservice extra instead of calling stopService.
	 */
	public static final void stopPowerOnService(final Context context) {
		Intent i = new Intent(context, PowerOnServiceGravity.class);
		i.putExtra("kill_poweronservice", true);
		context.startService(i);
	}

	/**
	 * Each of the three buttons in the custom layout fires its own broadcast action. The
	 * PendingIntents share request code 0 but differ in action, so they stay distinct rather than
	 * FLAG_UPDATE_CURRENT merging them.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static final void showNotification(final Context context) {
		final Notification notification = new NotificationCompat.Builder(context).setContentTitle(context.getString(R.string.app_name)).setSmallIcon(R.drawable.ic_launcher).build();
		final RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
		Intent intent1 = new Intent("org.brilatec.powerbutton.turnscreenoff");
		final PendingIntent pi1 = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
		Intent intent2 = new Intent("org.brilatec.powerbutton.openpowermenu");
		final PendingIntent pi2 = PendingIntent.getBroadcast(context, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
		Intent intent3 = new Intent("org.brilatec.powerbutton.clearnotification");
		final PendingIntent pi3 = PendingIntent.getBroadcast(context, 0, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
		mRemoteViews.setOnClickPendingIntent(R.id.button_notification_1, pi1);
		mRemoteViews.setOnClickPendingIntent(R.id.button_notification_2, pi2);
		mRemoteViews.setOnClickPendingIntent(R.id.close, pi3);
		notification.contentView = mRemoteViews;
		final NotificationManager mNotificationManager;
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// FLAG_NO_CLEAR keeps clear-all from removing the notification; FLAG_ONLY_ALERT_ONCE
		// avoids a new alert when it is posted again.
		notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_ONLY_ALERT_ONCE;
		// hideNotification cancels the same id 3617, and posting again with this id replaces the
		// old notification.
		mNotificationManager.notify(3617, notification);
	}

	public static final void hideNotification(final Context context) {
		final NotificationManager mNotificationManager;
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(3617);
	}

	public static final void showAddWidgetDialog(final Context context) {
		AlertDialog.Builder addWidgetBuiler = new AlertDialog.Builder(context);
		addWidgetBuiler.setTitle(R.string.add_widget);
		addWidgetBuiler.setMessage(R.string.add_widget_how_to);
		addWidgetBuiler.setNeutralButton(android.R.string.ok, null);
		addWidgetBuiler.show();
	}

	/**
	 * Counts the press toward an ad, then injects a power key press and release into
	 * /dev/input/event<N> for the stored N. Returns false after a long toast when nothing is
	 * mapped (the -100 default), or when the shell exits with 255; any other exit code counts as
	 * success.
	 */
	public static final boolean sendPowerKeyViaDevice(final Context context)
			throws IOException, InterruptedException {
		showAdIfDue(context);
		SharedPreferences sp = context.getSharedPreferences("key_pbsp",
				Context.MODE_APPEND);
		int inputDeviceNo = sp.getInt("key_inputdevice", -100);
		if (inputDeviceNo != -100) {
			String inputDeviceName = "/dev/input/event" + inputDeviceNo;
			// press KEY_POWER (116), hold for a second, release
			String[] commands = { "sendevent " + inputDeviceName + " 1 116 1",
					"sendevent " + inputDeviceName + " 0 0 0", "sleep 1",
					"sendevent " + inputDeviceName + " 1 116 0",
					"sendevent " + inputDeviceName + " 0 0 0" };
			Process sendProcess = Runtime.getRuntime().exec("su");
			DataOutputStream sendStream = new DataOutputStream(sendProcess.getOutputStream());
			for (int c = 0; c < 5; c++) {
				sendStream.writeBytes(commands[c] + "\n");
				sendStream.flush();
			}
			sendStream.writeBytes("exit\n");
			sendStream.flush();
			// Blocks the calling thread until the shell exits, which takes at least the one-second
			// sleep between press and release.
			int i = sendProcess.waitFor();
			if (i == 255) {
				return false;
			} else {
				return true;
			}
		} else {
			Toast infoToast = Toast.makeText(context, R.string.not_mapped_yet, Toast.LENGTH_LONG);
			infoToast.show();
			return false;
		}
	}

	/**
	 * Needs no mapping: sends key event 26 through the input tool under su and returns false only
	 * on exit code 255. It also counts the press toward an ad.
	 */
	public static final boolean sendPowerKeyViaInput(final Context context) throws IOException, InterruptedException {
		showAdIfDue(context);
		Process sendProcess = Runtime.getRuntime().exec("su");
		DataOutputStream sendStream = new DataOutputStream(sendProcess.getOutputStream());
		sendStream.writeBytes("input keyevent 26\n");
		sendStream.writeBytes("exit\n");
		sendStream.flush();
		int i = sendProcess.waitFor();
		if (i == 255) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Counts calls in key_showad and loads an interstitial on every fifth call; AdLoadListener
	 * shows the ad once it has loaded.
	 */
	private static void showAdIfDue(final Context context) {
		// Get the application context
		Context mApplicationContext = context.getApplicationContext();
		final SharedPreferences sp = mApplicationContext.getSharedPreferences("key_pbsp",
				Context.MODE_APPEND);
		// Counting is skipped entirely once the remove-ads purchase has stored its mark.
		if (!sp.getString("key_device_id", "").equals("android-23312a872dfs933f")) {
			int showAd = sp.getInt("key_showad", 0);
			showAd++;
			// Create an ad.
			final InterstitialAd interstitialAd = new InterstitialAd(
					mApplicationContext);
			if (showAd == 5) {
				interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
				// Initiate a generic request to load it with an ad.
				interstitialAd.loadAd(new AdRequest.Builder().build());
				interstitialAd.setAdListener(new AdLoadListener(interstitialAd));
			}
			// Example: a stored 4 becomes 5, the ad loads, and 5 % 5 stores 0, which restarts the
			// cycle; a stored 2 simply becomes 3.
			showAd %= 5;
			sp.edit().putInt("key_showad", showAd).commit();
		}
	}

}
