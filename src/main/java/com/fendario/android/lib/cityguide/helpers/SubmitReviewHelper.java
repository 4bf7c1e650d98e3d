package com.fendario.android.lib.cityguide.helpers;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.constants.UserReviewConst;
import com.fendario.android.lib.cityguide.models.MUserReview;
import com.fendario.android.lib.cityguide.services.thrift.TProtocolService;
import com.fendario.android.lib.cityguide.services.thrift.gen.CityGuideService;
import com.fendario.android.lib.cityguide.services.thrift.gen.Platform;
import com.fendario.android.lib.cityguide.services.thrift.gen.TAReview;
import com.fendario.android.lib.cityguide.services.thrift.gen.TaApiException;
import com.fendario.android.lib.cityguide.services.thrift.gen.TaApiExceptionErrorCode;
import com.fendario.android.lib.cityguide.services.thrift.gen.TypeOfVisit;
import com.fendario.android.lib.cityguide.services.thrift.gen.WriteReviewException;
import com.fendario.android.lib.cityguide.services.thrift.gen.WriteReviewExceptionErrorCode;
import com.fendario.android.lib.common.helpers.DebugHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Submits a review through the CityGuide thrift service and reports the outcome as a
 * SubmitReviewResult. Every failure is caught and turned into that result, so callers never get an
 * exception from this class.
 */
public class SubmitReviewHelper {
	private CGContext mAppContext = CGContext.getInstance();

	/**
	 * Class wrapping a submit review response
	 */
	public class SubmitReviewResult {
		// Bool for successful review submission
		public boolean mSuccess = false;
		// String for an error message
		public String mErrorMessage = null;

		// If write review fails the error code is set here
		public WriteReviewExceptionErrorCode mErrorCodeWriteReview = null;
		// If TA API throws and exception the error code is stored here
		public TaApiExceptionErrorCode mErrorCodeTAApi = null;
	}

	/**
	 * Submits review for logged-in user.
	 */
	public SubmitReviewResult submitReviewForLoggedInUser(MUserReview review) {
		// Encapsulates the server's response to the submission request. Returned to caller to decide next action.
		SubmitReviewResult ratingResult = new SubmitReviewResult();

		// Debuggable builds use the beta thrift endpoint and release builds use the production
		// one. Both come from the same config object.
		try {
			// Get CityGuideService thrift connection to make the write review.
			String thriftUrl = null;
			if (DebugHelper.isApplicationDebuggable(mAppContext.mContext.getApplicationContext())) {
				thriftUrl = mAppContext.mConfig.getProperty("BETA_API_THRIFT_URL");
			} else {
				thriftUrl = mAppContext.mConfig.getProperty("API_THRIFT_URL");
			}
			CityGuideService.Client cityGuideServiceClient = new CityGuideService.Client(TProtocolService
					.getHttpProtocol(CityGuideService.class, thriftUrl));

			// Constructs parameters needed for the CityGuideService write review call
			TypeOfVisit typeOfVisit = UserReviewConst.TYPE_OF_VISIT_MAP.get(review.visitType.toUpperCase());
			String userToken = UserLoginHelper.getUserToken();
			String userApiKey = mAppContext.mConfig.getProperty("TA_API_CLIENT_ID");
			int entityId = review.entityTypeId;
			// Debuggable builds always post against the fixed entity 240323, whatever the review's
			// own entity id is.
			if (DebugHelper.isApplicationDebuggable(mAppContext.mContext.getApplicationContext())) {
				entityId = 240323;
			}
			SimpleDateFormat destFormat = new SimpleDateFormat("yyyy-MM-dd");
			// If parsing fails below, the raw dateOfVisit string is sent unchanged.
			String dateOfVisit = review.dateOfVisit;
			try {
				SimpleDateFormat sourceFormat = new SimpleDateFormat("dd-MMM-yyyy");
				// The input is month and year separated by a space, and the day is forced to the
				// 1st. For example, "Mar 2012" becomes "01-Mar-2012", which is sent as
				// "2012-03-01".
				Date myDate = sourceFormat.parse("01-" + review.dateOfVisit.replaceAll(" ", "-"));
				dateOfVisit = destFormat.format(myDate);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Attempt to write a review

			TAReview resultReview = cityGuideServiceClient.writeReview(userApiKey, userToken, entityId, review.title,
					review.text, review.rating, dateOfVisit, typeOfVisit, "en_US", Platform.ANDROID);
			// Any non-null review returned by the server counts as success.
			if (resultReview != null) {
				ratingResult.mSuccess = true;
			} else {
				ratingResult.mSuccess = false;
			}

			// Check to see if they hit the share on facebook button.
			try {
				// A null resultReview also lands in the catch below, so a failed share never
				// changes the review result.
				if (review.mIsFbShareOn) {
					String fbToken = UserLoginHelper.getUserFBToken();
					cityGuideServiceClient.shareReviewToFacebook(fbToken, resultReview.objId);
				}
			} catch (Exception e) {
				// Facebook failed to share to users page, not a big deal. The result was still issued.
				e.printStackTrace();
			}

			// Analytics are uploaded only when no exception escaped the calls above.
			AnalyticsHelper.uploadAnalytics();

		} catch (TaApiException exception) {
			ratingResult.mSuccess = false;
			ratingResult.mErrorCodeTAApi = exception.errorCode;
			ratingResult.mErrorMessage = exception.message;

			// Tracked as "errorCode#message".
			trackError(ratingResult.mErrorCodeTAApi + "#" + ratingResult.mErrorMessage);
		} catch (WriteReviewException exception) {
			ratingResult.mSuccess = false;
			ratingResult.mErrorCodeWriteReview = exception.errorCode;
			ratingResult.mErrorMessage = exception.message;

			trackError(ratingResult.mErrorCodeWriteReview + "#" + ratingResult.mErrorMessage);
		} catch (Exception exception) {
			exception.printStackTrace();
			ratingResult.mSuccess = false;
			ratingResult.mErrorMessage = mAppContext.mContext.getString(R.string.network_unavailable_msg);

			trackError(exception.getMessage());
		}

		return ratingResult;
	}

	/**
	 * Analytics failures are swallowed here so error reporting can never throw out of the submit
	 * path.
	 */
	public void trackError(String errorMessage) {
		try {
			AnalyticsHelper.trackEvent("WriteReviewActivity", "WriteReviewError", errorMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
