/*
 * Runs an instant search over city guides. Text typed in the header field is passed from the UI
 * thread to a background SearchThread through mPendingKeyword, guarded by the thread object's
 * monitor. The thread searches MCity, marks each hit as installed or not, and posts the list back
 * with runOnUiThread, where the adapter and the no-result panel are updated. Tapping a result
 * launches the installed app or opens its market page, then closes the activity. The thread lives
 * from onCreate until onDestroy interrupts it.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.OtherCityGuidesListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.InstalledAppsHelper;
import com.fendario.android.lib.cityguide.helpers.OnlineAccessHelper;
import com.fendario.android.lib.cityguide.models.MCity;
import com.fendario.android.lib.cityguide.views.HeaderView;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherCityGuidesInstantSearchActivity extends ListActivity
{
	private AutoCompleteTextView			mEditText;
	/**
	 * A new, empty adapter replaces this on every onStart. updateList always writes to whichever
	 * adapter is current when its runnable runs on the UI thread.
	 */
	private OtherCityGuidesListItemAdapter	mAdapter;
	private SearchThread					mSearchThread;
	private ViewGroup						mNoResultLayout;

	/**
	 * The worker sleeps in wait() until the text watcher sets a keyword and calls notify on this
	 * same object. It then runs one search outside the lock, so typing never blocks on a search.
	 */
	private class SearchThread extends Thread
	{
		/**
		 * Written only by the UI thread and taken only by the worker, always while holding this
		 * thread's monitor. Null means nothing is waiting. A newer value overwrites an older one,
		 * so typing "r", "ro", "rom" during one long search leads to a single search for "rom"
		 * afterwards.
		 */
		private String	mPendingKeyword;
		/**
		 * Read and written only by the worker thread, after it copies the pending value inside the
		 * lock.
		 */
		private String	mKeyword;

		@Override
		public void run()
		{
			try
			{
				while (true)
				{
					synchronized (this)
					{
						// Text sent while a search runs is kept in mPendingKeyword, so the latest
						// text is searched once the current search ends.
						while (mPendingKeyword == null)
						{
							// Also wakes at once with InterruptedException if onDestroy has
							// already interrupted the thread during a search, because wait()
							// checks the interrupt flag first.
							wait();
						}
						mKeyword = mPendingKeyword;
						mPendingKeyword = null;
					}

					doSearch();
				}
			}
			catch (InterruptedException e)
			{
				// it's ok, it's the exit condition
			}
		}

		private void doSearch()
		{
			try
			{
				// The text was read on the UI thread by the watcher. Trimming makes blank
				// input such as "   " count as empty.
				final String keyword = mKeyword.trim();

				// An empty result still goes through updateList, so clearing the field empties the
				// list.
				if (keyword == null || keyword.length() == 0)
				{
					updateList(new ArrayList<MCity>());
					return;
				}
	
				final List<MCity> resultOfSearch = MCity.searchKeyword(keyword);
				
				final String packageName = getPackageName();
				// Drops the last package segment to get the shared prefix of all guides. For
				// example, "com.example.guides.paris" gives "com.example.guides", and a city's
				// package is then that prefix + "." + normalizedName. A package name with no dot
				// makes substring throw, and the catch below leaves the list unchanged.
				final String thisPackage = packageName.substring(0, packageName.lastIndexOf("."));
				for (MCity item : resultOfSearch)
				{
					item.mIsInstalled = InstalledAppsHelper.isAppInstalled(
							OtherCityGuidesInstantSearchActivity.this,
							thisPackage,
							item.normalizedName);
				}
				
				updateList(resultOfSearch);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_cities_instant_search_list);
		// The thread starts before mEditText is assigned. This works only because a search runs
		// after a notify, and the watcher that sends notifies is added after initHeader.
		mSearchThread = new SearchThread();
		mSearchThread.start();

		initHeader();
		initSearchEditText();
	}

	@Override
	protected void onDestroy()
	{
		if (mSearchThread != null)
		{
			// Ends the run loop. If the thread is waiting it leaves wait() at once. If it is
			// mid-search, the interrupt flag makes the next wait() throw.
			mSearchThread.interrupt();
		}
		super.onDestroy();
	}

	@Override
	protected void onListItemClick(final ListView l, final View v, final int position, final long id)
	{
		super.onListItemClick(l, v, position, id);

		Intent intent = null;
		MCity item = null;
		try
		{
			// The adapter is built from the search results alone, so position indexes that list
			// directly.
			item = mAdapter.getItem(position);
			final String packageName = getPackageName();
			final String thisPackage = packageName.substring(0, getPackageName().lastIndexOf("."));

			if (item.mIsInstalled)
			{
				intent = getPackageManager().getLaunchIntentForPackage(thisPackage + "." + item.normalizedName);
				if (intent == null)
				{
					// The item was marked installed, but no launch intent exists for its package.
					// The activity stays open.
					Toast.makeText(this, getString(R.string.no_app_can_perform_this_action), Toast.LENGTH_LONG).show();
					return;
				}
				startActivity(intent);

				try
				{
					EasyTracker.getTracker().trackEvent("City Guides Catalog Instant Search", "OpenApplication",
							item.name, 0);
				}
				catch (final Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				if (NetworkInfoUtils.isNetworkConnectivityAvailable(getApplicationContext()))
				{
					try
					{
						intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id="
										+ thisPackage
										+ "."
										+ item.normalizedName
										+ "&referrer=utm_source%3DCity%2520Guides%2520Launcher%26utm_medium%3DList%26utm_campaign%3Dlauncher"));
						// Keeps the market screen out of the history once the user leaves it.
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						startActivity(intent);
						EasyTracker.getTracker().trackEvent("City Guides Catalog Instant Search", "OpenPlayStore",
								item.name, 0);
					}
					catch (final Exception e)
					{
						Toast.makeText(
								OtherCityGuidesInstantSearchActivity.this,
								getString(R.string.no_app_can_perform_this_action),
								Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
				}
				else
				{
					// Returns without finishing, so the user stays on the search results.
					OnlineAccessHelper.showAlertDialogNoInternetConnection(this);
					return;
				}
			}
			try
			{
				// Reached after a launch or a market attempt, including one whose failure already
				// showed a toast. The no-connection and missing-launch-intent paths have returned
				// earlier.
				finish();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		EasyTracker.getTracker().trackActivityStart(this);

		// This runs on every start. initView builds a fresh, empty adapter each time, so the
		// list starts empty again.
		initView();
	}

	@Override
	protected void onStop()
	{
		EasyTracker.getTracker().trackActivityStop(this);
		super.onStop();
	}

	private void initHeader()
	{
		final HeaderView header = (HeaderView) findViewById(R.id.headerLayout_ref);
		mEditText = header.getEditText();
		mEditText.setVisibility(View.VISIBLE);
		mEditText.setFocusable(true);
		// Tapping the field again selects the old text, so new typing replaces it. Each change
		// still reaches the watcher.
		mEditText.setSelectAllOnFocus(true);
		mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		final Button leftButton = header.getLeftButton();
		leftButton.setText(getString(R.string.cancel));
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				// Cancel reports RESULT_CANCELED to a caller that used startActivityForResult.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}

	private void initSearchEditText()
	{
		mEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(final Editable s)
			{
				try
				{
					// Locks the same object the worker waits on. If notify comes while the worker
					// is busy searching, nothing is lost: the worker's while check sees the
					// non-null pending keyword before it waits again.
					synchronized (mSearchThread)
					{
						mSearchThread.mPendingKeyword = s.toString();
						mSearchThread.notify();
					}
				}
				catch (final Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
			{

			}

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
			{

			}
		});
	}

	private void initView()
	{
		// Looked up again on every start, together with the fresh adapter, since onStart calls
		// this.
		mNoResultLayout = (ViewGroup) findViewById(R.id.noResultLayout);
		mAdapter = new OtherCityGuidesListItemAdapter(getApplicationContext(), R.layout.other_city_guide_list_item,
				new ArrayList<MCity>(), getListView(), false);

		setListAdapter(mAdapter);
	}

	private boolean doesSearchResultIsEmpty(final int listSize)
	{
		try
		{
			// Uses the field's current text, not the keyword that was searched. So the panel shows
			// only for an empty result while the field is non-blank. An empty list from a cleared
			// field hides it.
			final String s = mEditText.getText().toString().trim();

			if (listSize == 0 && s != null)
			{
				if (s.length() > 0)
					return true;
			}
			return false;
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	private void updateList(final List<MCity> tempList)
	{
		// The search thread calls this, and views and the adapter may only be touched on the UI
		// thread, so the work is posted there.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					if (doesSearchResultIsEmpty(tempList.size()))
					{
						mNoResultLayout.setVisibility(View.VISIBLE);
					}
					else
					{
						mNoResultLayout.setVisibility(View.GONE);
					}

					mAdapter.update(tempList);
				}
				catch (final Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
}
