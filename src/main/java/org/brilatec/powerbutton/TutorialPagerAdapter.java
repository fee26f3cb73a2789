/*
 * Supplies the setup tutorial pages: each position becomes a SetupStepFragment, and both the page
 * count and the titles depend on the running Android version. Honeycomb and newer get six steps,
 * including automatic mapping and notification setup; older versions get four and skip those two.
 */
package org.brilatec.powerbutton;

import android.os.Build;
import android.support.v4.app.Fragment;

class TutorialPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final TutorialFragmentAdapter activity;
	public TutorialPagerAdapter(TutorialFragmentAdapter activity, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	@Override      
	public Fragment getItem(int position) {
		return SetupStepFragment.newInstance(position);
	}
	@Override
	public int getCount() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return 6;
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			return 4;
		}
		return 4;
	}
	@Override
	public CharSequence getPageTitle(int position) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			switch (position) {
			case 0:
				return activity.getString(R.string.su_permissions);
			case 1:
				return activity.getString(R.string.automatic_map);
			case 2:
				return activity.getString(R.string.manual_map);
			case 3:
				return activity.getString(R.string.set_notification);
			case 4:
				return activity.getString(R.string.set_classichud);
			case 5:
				return activity.getString(R.string.set_widget);
			default:
				break;
			}
		} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			// Below Honeycomb the positions shift, so manual mapping is step 1 instead of 2 and
			// the classic HUD is step 2 instead of 4.
			switch (position) {
			case 0:
				return activity.getString(R.string.su_permissions);
			case 1:
				return activity.getString(R.string.manual_map);
			case 2:
				return activity.getString(R.string.set_classichud);
			case 3:
				return activity.getString(R.string.set_widget);
			default:
				break;
			}
		}
		// Positions outside the current page count have no title and get null.
		return null;
	}
}
