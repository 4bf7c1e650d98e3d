/*
 * Adds three options-menu items, Home, Recent and Settings, to an activity's menu, each bound to
 * an intent that opens the matching activity.
 */
package com.fendario.android.lib.cityguide;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import com.fendario.android.lib.cityguide.activities.HomeActivity;
import com.fendario.android.lib.cityguide.activities.RecentListActivity;
import com.fendario.android.lib.cityguide.activities.SettingActivity;

public class CGMenu {
	
	/**
	 * Ids resolve to 1, 2 and 3, and orders to 1, 2 and 3, both derived from HOME_ID, so items
	 * appear in that sequence.
	 */
	private static final int HOME_ID 		  = 1;
	private static final int MY_RECENT_ID 	  = 2;
	private static final int SETTINGS_ID 	  = HOME_ID + 2;	
	
	private static final int HOME_ORDER 	     = 1;
	private static final int MY_RECENT_ORDER     = HOME_ID + 1;
	private static final int SETTINGS_ORDER    = HOME_ID + 2;
		
	public static void initMenu(Menu menu, Activity activity) {
		
		// INITIALIZE INTENTS
		Intent intentHome 		= new Intent(activity,HomeActivity.class);
		 	   // FLAG_ACTIVITY_CLEAR_TOP makes an instance already on the back stack come forward,
		 	   // finishing the activities above it instead of stacking another copy.
		 	   intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		Intent intentRecent 	= new Intent(activity,RecentListActivity.class);
		   	   intentRecent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		Intent intentSetting 	= new Intent(activity,SettingActivity.class);
		   	intentSetting.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 

		// All items share group 0; because each item carries an intent, selecting it starts that
		// intent when the activity does not consume the selection.
		menu.add(0, HOME_ID, HOME_ORDER, R.string.menu_home)				
			.setIcon(R.drawable.menu_home)			
			.setIntent(intentHome);
		menu.add(0, MY_RECENT_ID, MY_RECENT_ORDER, R.string.my_recent)				
			.setIcon(R.drawable.ic_menu_recent_history)
			.setIntent(intentRecent);
		menu.add(0,	SETTINGS_ID, SETTINGS_ORDER, R.string.settings)
			.setIcon(R.drawable.ic_menu_preferences)
			.setIntent(intentSetting);
		
		
	}

}
