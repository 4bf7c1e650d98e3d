/*
 * Base activity for plain screens. On creation it initializes Crittercism with a debug or release
 * id, depending on whether the app is debuggable, and bumps two page-view counters. While resumed,
 * it listens to ContentSyncHelper for out-of-date notices, and between start and stop it reports
 * the view to analytics. A database-out-of-date notice opens ApplicationUpdateDialogActivity, and
 * a notice that only the application is out of date is ignored.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.crittercism.app.Crittercism;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.CGMenu;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.ContentSyncHelper;
import com.fendario.android.lib.common.helpers.DebugHelper;

public class CGActivity extends Activity implements ContentSyncHelper.IApplicationSyncListener
{
	public CGContext mAppContext;
	private ContentSyncHelper mContentUpdateHelper;

	@Override
	public void onApplicationOutOfDate(boolean applicationOutOfDate, boolean databaseOutOfDate)
	{
		if (databaseOutOfDate)
		{
			Intent applicationUpdateDialogIntent = new Intent(this, ApplicationUpdateDialogActivity.class);
			applicationUpdateDialogIntent.putExtra(ApplicationUpdateDialogActivity.INTENT_DATABASE_OUT_OF_DATE, true);
			startActivity(applicationUpdateDialogIntent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mAppContext = CGContext.getInstance();

		try
		{
			if (DebugHelper.isApplicationDebuggable(getApplicationContext()))
			{
				Crittercism.init(getApplicationContext(), "YOUR_CRITTERCISM_DEBUG_APP_ID");
			}
			else
			{
				Crittercism.init(getApplicationContext(), "YOUR_CRITTERCISM_APP_ID");
			}

			// The rate-app counter always goes up first. A negative review-prompt counter is left
			// unchanged, and any exception is only logged, so creation continues.
			mAppContext.mRateAppHelper.mAppPageViewCount++;
			if (mAppContext.mWriteReviewPromptHelper.mAppPageViewCount < 0)
			{
				return;
			}

			mAppContext.mWriteReviewPromptHelper.mAppPageViewCount++;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// Clearing first leaves only the items that CGMenu adds.
		menu.clear();
		CGMenu.initMenu(menu, this);
		return true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (mContentUpdateHelper != null)
		{
			// Removed on pause so that notices reach only the resumed activity; onResume registers
			// again.
			mContentUpdateHelper.removeApplicationUpdateListener();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mContentUpdateHelper = ContentSyncHelper.getInstance(this);
		mContentUpdateHelper.setApplicationUpdateListener(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		AnalyticsHelper.trackActivityView(this, null);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		AnalyticsHelper.stopTrackingAnalytics(this);
	}
}
