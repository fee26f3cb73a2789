/*
 * Shows the setup tutorial as a swipeable pager of TutorialPagerAdapter pages under a tab strip,
 * starting on the first page. The title bar is removed, the strip gets a full underline and
 * transparent background, and the tutorial button is handed to BackButtonListener with this
 * activity.
 */
package org.brilatec.powerbutton;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.Button;

public class TutorialFragmentAdapter extends android.support.v4.app.FragmentActivity{

	@Override
	public void onPause(){
		super.onPause();
	}
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}

	@SuppressLint("ResourceAsColor") @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH) @Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_pager);
		TutorialPagerAdapter adapter = new TutorialPagerAdapter(this, getSupportFragmentManager());
		ViewPager vpPager = (ViewPager) findViewById(R.id.viewpager);
		vpPager.setAdapter(adapter);
		vpPager.setCurrentItem(0);
		PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.tabstrip);
		pagerTabStrip.setDrawFullUnderline(true);
		pagerTabStrip.setTabIndicatorColorResource(R.color.holo_blue_dark);
		pagerTabStrip.setBackgroundResource(android.R.color.transparent);
		Button button = (Button) findViewById(R.id.tutorialButton);
		button.setOnClickListener(new BackButtonListener(this));
	}
}
