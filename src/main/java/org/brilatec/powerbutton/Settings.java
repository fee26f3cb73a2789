/*
 * Hosts the app's preference screen and ties each preference to an action: power-key commands,
 * dialogs, outside intents, mapping tasks and in-app billing purchases. onCreate binds the billing
 * service, opens the private "key_pbsp" store, runs the first-launch and changelog checks, and
 * restarts whichever notification, HUD and screen-on features that store has enabled. Checkbox
 * changes land first in the screen's own preference store and then reach
 * onSharedPreferenceChanged. That method copies them into the private store and starts or stops
 * the matching feature. onResume reads the private store back into the checkboxes, because the
 * setup pages open the same store.
 */
package org.brilatec.powerbutton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import com.android.vending.billing.IInAppBillingService;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast") 
public class Settings extends PreferenceActivity
implements OnSharedPreferenceChangeListener, OnPreferenceClickListener
{	
	/**
	 * Private "key_pbsp" store, also opened by SetupStepFragment; it is null until onCreate
	 * assigns it.
	 */
	SharedPreferences prefs;
	/**
	 * Classic HUD checkbox, assigned in onCreate; hudTimer flips its enabled state, and the timer
	 * is started only from this checkbox's own click listener.
	 */
	CheckBoxPreference hudPref;
	/**
	 * Text of the donation row last tapped; the buy button compares it with each entry of the
	 * donations array to choose the tier.
	 */
	String lastValue;
	/**
	 * counter tracks HUD checkbox clicks while the app is unrated, cycling 0 to 1 and back to 0 on
	 * every second click.
	 */
	int sdkLevel, counter = 0;
	/**
	 * Created fresh by createMapTasks before each run, because an AsyncTask instance may be
	 * executed only once.
	 */
	private AsyncTask autoMapTask, manualMapTask;
	/**
	 * Remote billing interface used to list owned items and request buy intents; onDestroy unbinds
	 * only when it is non-null.
	 */
	IInAppBillingService billingService;
	ServiceConnection billingConnection = new BillingServiceConnection(this);
	// Keeps the classic HUD option disabled for a few seconds after the rating prompt
	CountDownTimer hudTimer = new CountDownTimer(5000, 1000){
		
		@Override
		public void onTick(long millisUntilFinished){
			// Runs about once a second over the 5000 ms countdown, keeping the checkbox disabled
			// until onFinish.
			hudPref.setEnabled(false);
		}

		@Override
		public void onFinish(){
			// Fires when the countdown ends, about five seconds after start, and makes the
			// checkbox clickable again.
			hudPref.setEnabled(true);
		}
		
	};
	
	/**
	 * Asks billing API version 3 for the owned in-app items. On response code 0 it writes the
	 * "key_device_id" entry when "removeads" is among the owned SKUs, and removes that entry
	 * otherwise. The write repeats once per entry of the purchase-data list, so an empty list
	 * changes nothing; a RemoteException is only printed.
	 */
	final void checkRemoveAdsPurchase(){
		try{
			Bundle ownedItems = billingService.getPurchases(3, getPackageName(), "inapp", null);
			int response = ownedItems.getInt("RESPONSE_CODE");
			if(response == 0){
				ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				for(int i = 0; i < purchaseDataList.size(); i++){
	        		if(ownedSkus.contains("removeads")){
	        			prefs.edit().putString("key_device_id", "android-23312a872dfs933f").commit();
	        		}else{
	        			prefs.edit().remove("key_device_id").commit();
	        		}
	        	}
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Both tasks receive this activity; onPreferenceClick calls this right before each execute, so
	 * a finished task is never run again.
	 */
	@SuppressLint("ShowToast") public void createMapTasks(){
		autoMapTask = new ConfigureTask(this);
		manualMapTask = new ManualMapTask(this);
	}
	
	/**
	 * Receives the outcome of the purchase flow that both the remove-ads and donation buttons
	 * start with request code 1001; the request code itself is not checked. Only RESULT_OK with
	 * purchase JSON whose productId is "removeads" stores the device-id entry, so a donation
	 * result changes nothing. Malformed JSON is printed and ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		String productDetails = data.getStringExtra("INAPP_PURCHASE_DATA");
        if(resultCode == Activity.RESULT_OK){
            try{
                JSONObject jo = new JSONObject(productDetails);
                String sku = jo.getString("productId");
                if(sku.equals("removeads")){
                	prefs.edit().putString("key_device_id", "android-23312a872dfs933f").commit();
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// bindService returns before the connection is made; the service arrives later through
		// billingConnection.
		bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
	   	// Same store name that SetupStepFragment opens, so flags set on the setup pages show up
	   	// here.
	   	prefs = getSharedPreferences("key_pbsp", Context.MODE_APPEND);
	   	sdkLevel = Build.VERSION.SDK_INT;
	   	// First launch only: opens the tutorial, records that it was shown and turns analytics on,
	   	// opting the tracker in.
	   	if(prefs.getBoolean("key_tutorialshown", false) == false){
	   		Intent tutor = new Intent(this, TutorialFragmentAdapter.class);
	   		startActivity(tutor);
	   		prefs.edit().putBoolean("key_tutorialshown", true).commit();
	   		prefs.edit().putBoolean("key_analytics", true).commit();
	   		GoogleAnalytics.getInstance(this).setAppOptOut(false);
	   	}
	   	try{
	   		PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
	   		// A missing key yields -1, which never equals a real version code, so a fresh install
	   		// also sees the changelog. Storing the current code then keeps it hidden until the
	   		// version code changes.
	   		if(packageInfo.versionCode != prefs.getInt("key_versioncode", -1)){
	   			ConfigHelper.showChangelog(this);
	   			prefs.edit().putInt("key_versioncode", packageInfo.versionCode).commit();
	   		}
	   	}catch(PackageManager.NameNotFoundException e){
	   		e.printStackTrace();
	   	}
	   	// Notifications need API 11 (Honeycomb) or later; on older versions the option is disabled
	   	// further down instead.
	   	if(prefs.getBoolean("key_setnotification", false) == true && sdkLevel >= Build.VERSION_CODES.HONEYCOMB){
	   		ConfigHelper.showNotification(this);
	   	}
	   	if(prefs.getBoolean("key_setclassichud", false) == true){
	   		ConfigHelper.startClassicHud(this);
	   	}
	   	if(prefs.getBoolean("key_screenon", false) == true){
			ConfigHelper.startPowerOnService(this);
		}
		// Registered before the checkboxes are synced below, so those setChecked calls can already
		// reach onSharedPreferenceChanged.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		// Every key looked up here must exist in R.xml.preferences; a missing one returns null and
		// the listener setup below throws.
		Preference openPowerMenu = findPreference("key_openpowermenu");
		Preference turnScreenOff = findPreference("key_turnscreenoff");
		Preference screenOnGif = findPreference("key_screenon_gif");
		Preference share = findPreference("key_share");
		Preference rate = findPreference("key_rate");
		Preference feedback = findPreference("key_feedback");
		Preference map = findPreference("key_map");
		Preference manualMap = findPreference("key_manualmap");
		Preference getsu = findPreference("key_getsu");
		Preference quickSetup = findPreference("key_quicksetup");
		Preference addWidget = findPreference("key_addwidget");
		Preference removeAds = findPreference("key_removeads");
		Preference donation = findPreference("key_donation");
		Preference changelog = findPreference("key_changelog");
		CheckBoxPreference showNotification = (CheckBoxPreference)findPreference("key_setnotification");
		CheckBoxPreference setOnBootNotification = (CheckBoxPreference)findPreference("key_setonboot_notification");
		openPowerMenu.setOnPreferenceClickListener(this);
		turnScreenOff.setOnPreferenceClickListener(this);
		screenOnGif.setOnPreferenceClickListener(this);
		quickSetup.setOnPreferenceClickListener(this);
		share.setOnPreferenceClickListener(this);
		rate.setOnPreferenceClickListener(this);
		feedback.setOnPreferenceClickListener(this);
		map.setOnPreferenceClickListener(this);
		manualMap.setOnPreferenceClickListener(this);
		getsu.setOnPreferenceClickListener(this);
		addWidget.setOnPreferenceClickListener(this);
		removeAds.setOnPreferenceClickListener(this);
		donation.setOnPreferenceClickListener(this);
		changelog.setOnPreferenceClickListener(this);
		// Below Honeycomb both notification options and automatic mapping stay visible but
		// disabled, with summaries specific to older versions.
		if(sdkLevel < Build.VERSION_CODES.HONEYCOMB){
			showNotification.setEnabled(false);
			showNotification.setSelectable(false);
			showNotification.setSummary(R.string.notification_summary_below_ics);
			setOnBootNotification.setEnabled(false);
			setOnBootNotification.setSelectable(false);
			setOnBootNotification.setSummary(R.string.notification_setonboot_summary_below_ics);
			map.setEnabled(false);
			map.setSelectable(false);
			map.setSummary(R.string.automap_summary_below_ics);
			}
		// Checkbox states come from the private store, not the screen's own store. When a value
		// differs from the screen's stored one, setChecked persists it and fires
		// onSharedPreferenceChanged, which writes it back and may start or stop that feature.
		CheckBoxPreference checkBoxPref = (CheckBoxPreference)findPreference("key_setonboot_notification");
		checkBoxPref.setChecked(prefs.getBoolean("key_setonboot_notification", false));
		showNotification = (CheckBoxPreference)findPreference("key_setnotification");
		showNotification.setChecked(prefs.getBoolean("key_setnotification", false));
		checkBoxPref = (CheckBoxPreference)findPreference("key_setonboot_classichud");
		checkBoxPref.setChecked(prefs.getBoolean("key_setonboot_classichud", false));
		checkBoxPref = (CheckBoxPreference)findPreference("key_screenon");
		checkBoxPref.setChecked(prefs.getBoolean("key_screenon", false));
		checkBoxPref = (CheckBoxPreference)findPreference("key_setonboot_screenon");
		checkBoxPref.setChecked(prefs.getBoolean("key_setonboot_screenon", false));
		checkBoxPref = (CheckBoxPreference)findPreference("key_analytics");
		checkBoxPref.setChecked(prefs.getBoolean("key_analytics", false));
		hudPref = (CheckBoxPreference)findPreference("key_setclassichud");
		hudPref.setChecked(prefs.getBoolean("key_setclassichud", false));
		// Until "key_rated" is set, every second click on the HUD checkbox undoes itself. The
		// first click moves counter from 0 to 1 and toggles normally. The second resets counter to
		// 0, unchecks the box, clears the stored flag, shows the rate suggestion and starts
		// hudTimer. The checkbox has already toggled when this listener runs, so the unchecking
		// overrides that toggle.
		hudPref.setOnPreferenceClickListener(new OnPreferenceClickListener(){
			
			@Override
			public boolean onPreferenceClick(Preference preference){
				if(prefs.getBoolean("key_rated", false) == false){
					if(counter < 1){
						counter++;
					}else if(counter == 1){
						counter = 0;
						hudPref.setChecked(false);
						prefs.edit().putBoolean("key_setclassichud", false).commit();
						AlertDialog.Builder alert = new AlertDialog.Builder(Settings.this);
						alert.setTitle(R.string.pleasenote);
						alert.setMessage(getString(R.string.rate_suggestion));
						alert.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override  
							public void onClick(DialogInterface v, int whichButton) {}
						}).show();
						hudTimer.start();
					}
				}
				return false;
			}
		});
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(billingService != null){
			unbindService(billingConnection);
	    }
	}
	
	@Override
    public void onPause() {
        super.onPause();
    }
	
	/**
	 * Dispatches on the clicked preference's key; keys with no branch do nothing, and the method
	 * returns false in every case.
	 */
	@SuppressLint("InflateParams") @Override
	public boolean onPreferenceClick(Preference preference){
		if(preference.getKey().equals("key_openpowermenu")){
			// Both power-key helpers may throw IOException or InterruptedException; each is
			// printed and the click has no further effect.
			try{
				ConfigHelper.sendPowerKeyViaDevice(this);
			}catch(InterruptedException e){
				e.printStackTrace();
			}catch(IOException e){
				e.printStackTrace();
			}
		}else if(preference.getKey().equals("key_turnscreenoff")){
			try{
				ConfigHelper.sendPowerKeyViaInput(this);
			}catch(IOException e){
				e.printStackTrace();
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}else if(preference.getKey().equals("key_changelog")){
			ConfigHelper.showChangelog(this);
		}else if(preference.getKey().equals("key_screenon_gif")){
			// Shows the screen-on animation in a dialog: the rotate animation is attached to the
			// phone image, and the OK button dismisses the dialog.
			final Dialog d = new Dialog(this);
			d.setTitle("Screen on GIF");
			d.setContentView(R.layout.screen_on_gif);
			ImageView phone = (ImageView) d.findViewById(R.id.phone);
			Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
			phone.setAnimation(animation);
			Button okay = (Button) d.findViewById(R.id.okay);
			okay.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view){
					d.dismiss();
				}
			});
			d.show();
		}else if(preference.getKey().equals("key_share")){
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			String shareBody = getString(R.string.share_body);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
		}else if(preference.getKey().equals("key_rate")){
			Intent i = new Intent(Intent.ACTION_VIEW);
	       	// The market: scheme needs an installed app that handles it; without one,
	       	// startActivity throws ActivityNotFoundException.
	       	i.setData(Uri.parse("market://details?id=org.brilatec.powerbutton"));
	       	startActivity(i);
		}else if(preference.getKey().equals("key_feedback")){
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.powerbutton.example/contact.php"));
	       	startActivity(i);
		}else if(preference.getKey().equals("key_quicksetup")){
			Intent tutorialIntent = new Intent(this, TutorialFragmentAdapter.class);
       		startActivity(tutorialIntent);
		}else if(preference.getKey().equals("key_map")){
				// This preference is disabled below Honeycomb, so automatic mapping starts only on
				// API 11 or later.
				createMapTasks();
				autoMapTask.execute(new Void[0]);
		}else if(preference.getKey().equals("key_manualmap")){
			createMapTasks();
			manualMapTask.execute(new Void[0]);
		}else if(preference.getKey().equals("key_getsu")){
			try{
				ConfigHelper.checkRootAccess(this, true);
			}catch(IOException e){
				e.printStackTrace();
			}catch(InterruptedException e){
				e.printStackTrace();
			}
		}else if(preference.getKey().equals("key_addwidget")){
			ConfigHelper.showAddWidgetDialog(this);
		}else if(preference.getKey().equals("key_removeads")){
				RandomStringGenerator randomStringGenerator = new RandomStringGenerator(41);
				Bundle buyInt;
				// Requests a buy intent for "removeads" through billing API 3 with a random
				// payload, then launches it with request code 1001 so onActivityResult gets the
				// outcome. A NullPointerException on this path, such as from a bundle without
				// BUY_INTENT, is reported to the user as already purchased.
				try{
					buyInt = billingService.getBuyIntent(3, getPackageName(), "removeads", "inapp", randomStringGenerator.nextString());
					PendingIntent pendingIntent = buyInt.getParcelable("BUY_INTENT");
					startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
				}catch(RemoteException e){
					e.printStackTrace();
				}catch(IntentSender.SendIntentException e){
					e.printStackTrace();
				}catch(NullPointerException e){
					e.printStackTrace();
					Toast.makeText(this, R.string.already_purchased, Toast.LENGTH_SHORT).show();
				}
		}else if(preference.getKey().equals("key_donation")){
			// Builds a single-choice dialog listing the tiers from R.array.donations_array; row 0
			// is shown checked, and the button starts the purchase for the tapped row.
			final Dialog d = new Dialog(this);
			d.setTitle(R.string.donate);
			LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View donateLayout = li.inflate(R.layout.donate_layout, null);
			ListView donateList = (ListView) donateLayout.findViewById(R.id.donate_listview);
			Button paypalButton = (Button) donateLayout.findViewById(R.id.donate_button);
			donateList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			donateList.setAdapter(new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_single_choice, getResources().getStringArray(R.array.donations_array)));
			d.addContentView(donateLayout, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
			d.show();
			donateList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id){
					lastValue = parent.getItemAtPosition(position).toString();
				}
			});
			donateList.setItemChecked(0, true);
			RandomStringGenerator randomStringGenerator = new RandomStringGenerator(41);
			paypalButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
						// Maps the tapped row to a SKU by position: index i gives "donate_tier" +
						// (i + 1) + "i", so the third row, at index 2, gives donate_tier3i. Tier 4
						// sends a payload string of its own, and the other tiers share one.
						String[] donationsArray = getResources().getStringArray(R.array.donations_array);
						int index = 0;
						String sku = "";
						String devId = "";
						for(index = 0; index < donationsArray.length; index++){
							if(lastValue.equals(donationsArray[index])){
								int count = index + 1;
								sku = "donate_tier" + count + "i";
								devId = "android-232d8vr87287ns2";
								if(sku.equals("donate_tier4i")){
									devId = "android-cb8909a876912979";
								}
							}
						}
						try{
							// Same launch as the remove-ads branch, with request code 1001;
							// onActivityResult acts only on removeads, so a completed donation
							// stores nothing.
							Bundle buyInt = billingService.getBuyIntent(3, getPackageName(), sku, "inapp", devId);
							PendingIntent pendingIntent = buyInt.getParcelable("BUY_INTENT");
							startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), 0, 0, 0);
						}catch(RemoteException e){
							e.printStackTrace();
						}catch(IntentSender.SendIntentException e){
							e.printStackTrace();
						}catch(NullPointerException e){
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), R.string.already_purchased, Toast.LENGTH_SHORT).show();
						}
				}
			});
		}
		return false;
	}

	/**
	 * Re-reads the private store into the checkboxes each time the screen returns, since the setup
	 * pages may have changed it. The analytics box instead follows the tracker's opt-out flag.
	 */
	@Override
	public void onResume(){
		super.onResume();
		CheckBoxPreference setOnBootNotification = (CheckBoxPreference)findPreference("key_setonboot_notification");
		setOnBootNotification.setChecked(prefs.getBoolean("key_setonboot_notification", false));
		CheckBoxPreference showNotification = (CheckBoxPreference)findPreference("key_setnotification");
		showNotification.setChecked(prefs.getBoolean("key_setnotification", false));
		CheckBoxPreference setClassicHud = (CheckBoxPreference)findPreference("key_setclassichud");
		setClassicHud.setChecked(prefs.getBoolean("key_setclassichud", false));
		CheckBoxPreference setOnBootClassicHud = (CheckBoxPreference)findPreference("key_setonboot_classichud");
		setOnBootClassicHud.setChecked(prefs.getBoolean("key_setonboot_classichud", false));
		CheckBoxPreference analytics = (CheckBoxPreference)findPreference("key_analytics");
		analytics.setChecked(!GoogleAnalytics.getInstance(this).getAppOptOut());
		// Re-posts the notification on every resume while it is enabled and the API level supports
		// it.
		if(prefs.getBoolean("key_setnotification", false) == true && sdkLevel >= Build.VERSION_CODES.HONEYCOMB){
			ConfigHelper.showNotification(this);
		}
	}

	/**
	 * Mirrors the changed value from the screen's store into the private store with commit, then
	 * applies its effect. The notification, classic HUD and screen-on keys start or stop their
	 * feature, and the on-boot keys are only stored. Analytics sets the tracker's opt-out to the
	 * opposite of the checkbox. Any other key is ignored.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key){
		if(key.equals("key_setonboot_notification")){
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(key, sharedPreferences.getBoolean(key, false));
				editor.commit();
		}else if(key.equals("key_setnotification")){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, sharedPreferences.getBoolean(key, false));
			editor.commit();
			if(sharedPreferences.getBoolean(key, false) == true){
				ConfigHelper.showNotification(this);
			}else{
				ConfigHelper.hideNotification(this);
			}
		}else if(key.equals("key_setclassichud")){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, sharedPreferences.getBoolean(key, false));
			editor.commit();
			if(sharedPreferences.getBoolean(key, false) == true){
				ConfigHelper.startClassicHud(this);
			}else{
				ConfigHelper.stopClassicHud(this);
			}
		}else if(key.equals("key_setonboot_classichud")){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, sharedPreferences.getBoolean(key, false));
			editor.commit();
		}else if(key.equals("key_screenon")){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, sharedPreferences.getBoolean(key, false));
			editor.commit();
			if(sharedPreferences.getBoolean(key, false) == true){
				ConfigHelper.startPowerOnService(this);
			}else{
				ConfigHelper.stopPowerOnService(this);
			}
		}else if(key.equals("key_setonboot_screenon")){
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(key, sharedPreferences.getBoolean(key, false));
			editor.commit();
		}else if(key.equals("key_analytics")){
			prefs.edit().putBoolean(key, sharedPreferences.getBoolean(key, false)).commit();
			GoogleAnalytics.getInstance(this).setAppOptOut(!sharedPreferences.getBoolean(key, false));
		}
	}
	
	@Override
	public void onStart(){
	    super.onStart();
	    // Reports the visible period to EasyTracker; paired with activityStop in onStop.
	    EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop(){
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	}
}
