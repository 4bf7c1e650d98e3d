/*
 * Shares the user's trip journal for the current city, either as a Facebook stream-publish dialog
 * or through an email chooser. shareTripJournal starts a background task that shows a progress
 * dialog, fetches the user's journals for the current city guide over Thrift and keeps the first
 * one's id. onPostExecute then dismisses the dialog and routes by mode. Mode 1 goes to the
 * Facebook dialog, and any other mode goes to email when an id was found or to an error toast when
 * none was. Debuggable builds use the beta Thrift URL and staging journal links.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.services.thrift.TProtocolService;
import com.fendario.android.lib.cityguide.services.thrift.gen.CityGuideService;
import com.fendario.android.lib.cityguide.services.thrift.gen.TaApiException;
import com.fendario.android.lib.cityguide.services.thrift.gen.TripJournal;
import com.fendario.android.lib.cityguide.services.thrift.gen.TripJournalException;
import com.fendario.android.lib.common.helpers.DebugHelper;

import org.apache.thrift.TException;

public class TripJournalHelper {

	private FacebookHelper mFacebookHelper = new FacebookHelper();

	private void postTripJournalToWallWithWebDialog(final Activity activity, Integer journalId) {
		// The mode 1 path hands over a null id when the fetch failed or found nothing, so this
		// check is what turns that case into the error toast.
		if (journalId == null || journalId <= 0) {
			Toast.makeText(activity.getApplicationContext(), R.string.error_posting_tripjournal, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		Bundle postParams = new Bundle();
		postParams.putString("name", activity.getString(R.string.share_my_journal_name, activity.getString(R.string.app_name)));
		postParams.putString("description", activity.getString(R.string.share_my_journal_description, activity
				.getString(R.string.app_name)));
		// The picture is a per-city map image named from the normalized city name plus ".png".
		postParams.putString("picture", "http://cdn.example/cityapps/maps/overview/"
				+ CGContext.getInstance().mCityNameNormalized + ".png");
		// Debuggable builds link to the staging journal page and others to the public one, and
		// both links carry origin=cg_android.
		if (DebugHelper.isApplicationDebuggable(activity)) {
			postParams.putString("link", "http://staging.example/journals/" + journalId
					+ "?origin=cg_android");
		} else {
			postParams.putString("link", "http://www.example/journals/" + journalId
					+ "?origin=cg_android");
		}

		// Facebook errors and dialog errors both show the error toast, completion shows the
		// success toast, and a cancel shows nothing.
		mFacebookHelper.mFacebook.dialog(activity, "stream.publish", postParams, new Facebook.DialogListener() {

			@Override
			public void onFacebookError(FacebookError e) {
				Toast.makeText(activity.getApplicationContext(), R.string.error_posting_tripjournal,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(DialogError e) {
				Toast.makeText(activity.getApplicationContext(), R.string.error_posting_tripjournal,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onComplete(Bundle values) {
				Toast.makeText(activity, R.string.trip_journal_shared_successfully, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
			}
		});
	}

	class FBPostToWallAsyncTask extends AsyncTask<Void, Integer, Integer> {
		String mThriftUrl;
		/**
		 * A value of 1 sends the result to Facebook, and any other value sends it to email.
		 */
		int mMode;

		/**
		 * Must be set before execute, since onPreExecute builds the progress dialog with it.
		 */
		Activity mActivity;

		private ProgressDialog progressDialog;

		@Override
		protected Integer doInBackground(Void... params) {
			String thriftUrl;
			if (DebugHelper.isApplicationDebuggable(CGContext.getInstance().mContext)) {
				thriftUrl = CGContext.getInstance().mConfig.getProperty("BETA_API_THRIFT_URL");
			} else {
				thriftUrl = CGContext.getInstance().mConfig.getProperty("API_THRIFT_URL");
			}

			CityGuideService.Client thriftClient = null;
			thriftClient = new CityGuideService.Client(TProtocolService.getHttpProtocol(CityGuideService.class, thriftUrl));
			String userToken = UserLoginHelper.getUserToken();
			Integer journalId = null;
			try {
				java.util.List<TripJournal> tripJournals = thriftClient.getTripJournals(userToken,
						CGContext.getInstance().mCityGuideId);
				// Only the first journal in the returned list is shared, and the empty check keeps
				// get(0) from throwing.
				if (!tripJournals.isEmpty()) {
					journalId = tripJournals.get(0).objId;
				}

			} catch (TaApiException e) {
				// Each of these failures leaves journalId null, which onPostExecute turns into an
				// error.
				progressDialog.dismiss();
				e.printStackTrace();
			} catch (TripJournalException e) {
				progressDialog.dismiss();
				e.printStackTrace();
			} catch (TException e) {
				progressDialog.dismiss();
				e.printStackTrace();
			}

			return journalId;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Mode 1 passes even a null result on, relying on the id check in the Facebook method.
			if (mMode == 1) {
				postTripJournalToWallWithWebDialog(mActivity, result);
			} else if (result != null) {
				shareViaEmail(mActivity, result);
			} else {
				Toast.makeText(mActivity.getApplicationContext(), R.string.error_posting_tripjournal,
						Toast.LENGTH_SHORT).show();
			}
		}

		public Activity getActivity() {
			return mActivity;
		}

		public void setActivity(Activity activity) {
			this.mActivity = activity;
		}

		public void setMode(int mode) {
			this.mMode = mode;
		}

		@Override
		protected void onPreExecute() {
			// The dialog shows the initializing message while the journal fetch runs.
			progressDialog = ProgressDialog.show(mActivity, "", mActivity.getString(R.string.initializing));
			progressDialog.show();
			super.onPreExecute();
		}
	}

	public void shareTripJournal(Activity activity, int mode) {
		// A fresh task is made on each call because an AsyncTask instance can be executed only
		// once.
		FBPostToWallAsyncTask postToWallTask = new FBPostToWallAsyncTask();
		postToWallTask.setActivity(activity);
		postToWallTask.setMode(mode);
		postToWallTask.execute();
	}

	public void shareViaEmail(Activity activity, int journalId) {
		Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("vnd.android.cursor.dir/email");
		try {
			// A first name F gives the subject prefix "F's " and ends the body with " \n- F". A
			// null or empty name leaves both empty.
			String fname = UserLoginHelper.getFirstName();
			String prefix = "";
			String reply = "";
			if (fname != null && fname.length() > 0) {
				prefix = fname + "'s ";
				reply = " \n- " + fname;
			}

			email.putExtra(Intent.EXTRA_SUBJECT,
					prefix + activity.getString(R.string.share_my_journal_name, activity.getString(R.string.app_name)));
			String url;
			if (DebugHelper.isApplicationDebuggable(activity)) {
				url = "http://staging.example/journals/" + journalId + "?origin=cg_android";
			} else {
				url = "http://www.example/journals/" + journalId + "?origin=cg_android";
			}
			email.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_trip_journal_email_message,
					activity.getString(R.string.app_name))
					+ " " + url + reply);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The chooser opens even when building the extras failed, carrying whatever extras were
		// set before the failure.
		activity.startActivity(Intent.createChooser(email, ""));
	}
}
