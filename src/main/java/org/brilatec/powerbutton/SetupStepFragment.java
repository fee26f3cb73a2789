/*
 * Builds one page of the setup tutorial from the page index stored in its arguments, picking the
 * layout and listeners by both that index and the API level. From Honeycomb up there are six
 * pages: root access, automatic mapping, manual mapping, notification, classic HUD and widget.
 * Below Honeycomb there are four, with no automatic mapping or notification page. onAttach must
 * run before onCreateView, since it opens the shared "key_pbsp" store and creates the configure
 * tasks that click listeners such as ReloadClickListener run. Each checkbox page starts from the
 * stored values and hands its listeners one editor of that store.
 */
package org.brilatec.powerbutton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;

@SuppressLint("ValidFragment") public class SetupStepFragment extends Fragment
{
	Context context;
	/**
	 * Set only when the automatic-mapping page is built; it stays null on every other page.
	 */
	Button autoMapButton;
	SharedPreferences prefs;
	ProgressBar progressBar;
	/**
	 * Created by createTasks and replaced by each later call, because an AsyncTask runs only once;
	 * ReloadClickListener calls createTasks before every manual run.
	 */
	AsyncTask autoConfigureTask, manualConfigureTask;
	String lastValue;
	Activity activity;
	
	/**
	 * The framework recreates fragments through this no-argument constructor, so all page state
	 * travels in the arguments bundle that newInstance sets.
	 */
	public SetupStepFragment(){}
	
	/**
	 * page is the zero-based index that onCreateView reads back under "key_pos"; which page it
	 * means depends on the API level.
	 */
	public static SetupStepFragment newInstance(int page){
		SetupStepFragment fragment = new SetupStepFragment();
        Bundle args = new Bundle();
        args.putInt("key_pos", page);
        fragment.setArguments(args);
        return fragment;
    }

	@SuppressLint("ShowToast") public void createTasks(){
		autoConfigureTask = new AutoConfigureTask(this);
		manualConfigureTask = new ManualConfigureTask(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		super.onCreateView(inflater, container, savedInstanceState);
		// One editor shared by the listeners of a checkbox page; its changes reach the store only
		// when they are committed or applied.
		SharedPreferences.Editor editor = prefs.edit();
		int pos = getArguments().getInt("key_pos");
		View view = null;
		// The same index picks different pages by API level: index 2 is manual mapping from
		// Honeycomb on, but the classic HUD page below it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			switch(pos){
			case 0:
				view = inflater.inflate(R.layout.grant_su_perm_layout, container, false);
				final Button suButton = (Button) view.findViewById(R.id.suButton);
				suButton.setOnClickListener(new GrantSuClickListener(this));
				break;
			case 1:
					view = inflater.inflate(R.layout.automatic_map_layout, container, false);
					autoMapButton = (Button) view.findViewById(R.id.amButton);
					progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
					autoMapButton.setOnClickListener(new AutoConfigureClickListener(this));
				break;
			case 2:
				view = inflater.inflate(R.layout.manual_map_layout, container, false);
				final Button manualMapButton = (Button) view.findViewById(R.id.mmButton);
				manualMapButton.setOnClickListener(new ManualConfigureClickListener(this));
				break;
			case 3:
				view = inflater.inflate(R.layout.set_notification_layout, container, false);
				final CheckBox showNotification = (CheckBox) view.findViewById(R.id.setNotificationCb);
				showNotification.setChecked(prefs.getBoolean("key_setnotification", false));
				final CheckBox setOnBootNotification = (CheckBox) view.findViewById(R.id.setOnBootCb);
				setOnBootNotification.setChecked(prefs.getBoolean("key_setonboot_notification", false));
				showNotification.setOnCheckedChangeListener(new NotificationCheckListener(this, editor));
				setOnBootNotification.setOnCheckedChangeListener(new OnBootNotificationCheckListener(this, editor));
				break;
			case 4:
				view = inflater.inflate(R.layout.set_hud_layout, container, false);
				final CheckBox setHud = (CheckBox) view.findViewById(R.id.setHUDCb);
				setHud.setChecked(prefs.getBoolean("key_setclassichud", false));
				final CheckBox setHudBoot = (CheckBox) view.findViewById(R.id.setOnBootCb);
				setHudBoot.setChecked(prefs.getBoolean("key_setonboot_classichud", false));
				setHud.setOnCheckedChangeListener(new ClassicHudSwitchListener(this, editor));
				setHudBoot.setOnCheckedChangeListener(new OnBootClassicHudSwitchListener(this, editor));
				break;
			case 5:
				view = inflater.inflate(R.layout.place_widget_layout, container, false);
				final Button swButton = (Button) view.findViewById(R.id.swButton);
				swButton.setOnClickListener(new AddWidgetHelpClickListener(this));
			}
		}else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
			switch(pos){
			case 0:
				view = inflater.inflate(R.layout.grant_su_perm_layout, container, false);
				final Button suButton = (Button) view.findViewById(R.id.suButton);
				// Below Honeycomb the root, HUD and widget pages use separate listener classes,
				// and manual mapping goes through ReloadClickListener, which rebuilds the tasks
				// before running.
				suButton.setOnClickListener(new GrantSuBelowIcsClickListener(this));
				break;
			case 1:
				view = inflater.inflate(R.layout.manual_map_layout, container, false);
				final Button manualMapButton = (Button) view.findViewById(R.id.mmButton);
				manualMapButton.setOnClickListener(new ReloadClickListener(this));
				break;
			case 2:
				view = inflater.inflate(R.layout.set_hud_layout, container, false);
				final CheckBox setHud = (CheckBox) view.findViewById(R.id.setHUDCb);
				setHud.setChecked(prefs.getBoolean("key_setclassichud", false));
				final CheckBox setHudBoot = (CheckBox) view.findViewById(R.id.setOnBootCb);
				setHudBoot.setChecked(prefs.getBoolean("key_setonboot_classichud", false));
				setHud.setOnCheckedChangeListener(new ClassicHudCheckListener(this, editor));
				setHudBoot.setOnCheckedChangeListener(new OnBootClassicHudCheckListener(this, editor));
				break;
			case 3:
				view = inflater.inflate(R.layout.place_widget_layout, container, false);
				final Button swButton = (Button) view.findViewById(R.id.swButton);
				swButton.setOnClickListener(new AddWidgetClickListener(this));
			}
		}
		// An index outside the listed cases leaves view null, and that null is what gets returned.
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Runs before onCreateView, so prefs and both tasks exist by the time the pages and their
	 * listeners are built.
	 */
	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		this.context = activity;
		this.activity = activity;
		prefs = context.getSharedPreferences("key_pbsp", Context.MODE_APPEND);
		createTasks();
	}
	
}
