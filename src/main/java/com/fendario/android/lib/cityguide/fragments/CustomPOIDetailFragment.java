/*
 * Shows the detail screen for a user-created point of interest, whose id arrives in the fragment
 * arguments, and lets the user delete it, check in, open its map, compass pointer, address card
 * and photos. onCreate binds the host activity as CGDetailFragmentCallbacks and loads the POI, and
 * onCreateView builds the UI only when the POI was found. onStart reloads photos and check-in
 * status each time the screen becomes visible. Location updates reach showProximity, which stores
 * the distance in mDistanceHelper that every analytics event reads. Check-in requires login, and
 * the sign-in popup and login activity chain back through onActivityResult to openCheckIn.
 */
package com.fendario.android.lib.cityguide.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.CheckInActivity;
import com.fendario.android.lib.cityguide.activities.LoginFacebookActivity;
import com.fendario.android.lib.cityguide.activities.POIAddressCardActivity;
import com.fendario.android.lib.cityguide.activities.PhotoGalleryActivity;
import com.fendario.android.lib.cityguide.activities.PhotoGridActivity;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.CGDateHelper;
import com.fendario.android.lib.cityguide.helpers.ContentSyncHelper;
import com.fendario.android.lib.cityguide.helpers.ImageManagerHelper;
import com.fendario.android.lib.cityguide.helpers.SensorHelper;
import com.fendario.android.lib.cityguide.helpers.UserLoginHelper;
import com.fendario.android.lib.cityguide.models.MCheckIn;
import com.fendario.android.lib.cityguide.models.MMedia;
import com.fendario.android.lib.cityguide.models.MPicture;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;
import com.fendario.android.lib.common.helpers.DistanceHelper;
import com.fendario.android.lib.common.location.TALocationClient;
import com.fendario.android.lib.common.utils.NetworkInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomPOIDetailFragment extends CGFragment implements TALocationClient.TALocationListener {

	/**
	 * Separate request codes let onActivityResult tell the sign-in popup result apart from the
	 * login activity result.
	 */
	private static final int RESULT_SIGNIN_POPUP_REQUEST_CODE = 10009;
	private final static int RESULT_LOGIN_REQUEST_CODE = 10010;

	public final static String ARG_CUSTOM_POI_ID = "ARG_CUSTOM_POI_ID";

	/** The UserPoi object representing this POI */
	private MUserPointOfInterest mUserPoi;
	
	/** Utility for getting custom, distance specific text */
	private DistanceHelper mDistanceHelper;
	
	/** Imageloading helper */
	private ImageManagerHelper mImageLoaderHelper;
	
	/**  UI views for this fragment */
	private TextView mProximity;
	private LinearLayout mCheckInButton;
	private RelativeLayout mCheckInStatusLayout;
	private TextView mCheckInStatusText;
	private ImageView mCheckInImageView;
	
	/** Thumb view of POI's photo */
	private MMedia mThumbnail;
	
	/** Photos taken at this POI */
	private List<MMedia> mPictures;

	/** Checkin count for this POI*/
	private long mCheckInCount = 0;
	
	/** The layout (and all of its contents) for this fragment */
	private View mView;

	/**
	 * Media ids of pictures from all check-ins at this POI, rebuilt by initPicture and handed to
	 * the photo grid or gallery.
	 */
	private final ArrayList<Integer> mMediaIds = new ArrayList<Integer>();
	
	/**
	 * Set from the host activity in onCreate and cleared in onDestroy, so handlers that check for
	 * null skip host navigation after destruction.
	 */
	private CGDetailFragmentCallbacks mCallbacks;
	
	public CustomPOIDetailFragment() { }

	/**
	 * A POI that has check-ins is not deleted here: the dialog only reports the count and OK just
	 * closes it. Without check-ins, OK deletes, syncs and closes the screen. The analytics event
	 * is sent when the dialog is shown, not when it is confirmed, labelled by connectivity at
	 * click time.
	 */
	private void deleteButtonClicked() {
		final boolean isNetworkConnectivityAvailable = NetworkInfoUtils.isNetworkConnectivityAvailable(getActivity().getApplicationContext());

		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Recounted from stored check-ins on every click, so check-ins made since the screen
		// opened are included.
		mCheckInCount = MCheckIn.getAllCheckInsByPOI(mUserPoi.userPointOfInterestId).size();
		if(mCheckInCount > 0) {
			if (mCheckInCount == 1) {
				// With one check-in the message gets 1, an empty suffix and R.string.it; with
				// three it gets 3, R.string.s and R.string.them.
				builder.setMessage(getString(R.string.custom_location_delete_msg_with_count, mCheckInCount, "", getString(R.string.it)));
			} else {
				builder.setMessage(getString(R.string.custom_location_delete_msg_with_count, mCheckInCount, getString(R.string.s), getString(R.string.them)));
			}
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int id) {
					dialog.cancel();
				}
			});

			final AlertDialog alert = builder.create();
			alert.show();

			String delete = "DeleteCustomPOIWithCI";
			String on = (isNetworkConnectivityAvailable ? "SubmittedOnline" : "SubmittedOffline");
			AnalyticsHelper.trackEvent(this, delete, on);
		} else {
			builder.setMessage(getString(R.string.custom_location_delete_msg));
			builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int id) {
					final String toastMsg = getString(R.string.custom_location_delete_success, mUserPoi.name);
					Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_LONG).show();
					// The record is deleted locally first; sync then uploads user content only if
					// connectivity is available at that moment.
					mUserPoi.delete();
					sync();
					// Notifies the host and removes this fragment through the search fragment
					// manager; with no callbacks the screen stays in place.
					if(mCallbacks != null) {
						mCallbacks.onDetailFragmentFinish();
						mCallbacks.getSearchFragmentManager().removeFragment(CustomPOIDetailFragment.this, true);
					}
				}
			});
			builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(final DialogInterface dialog, final int id) {
					dialog.cancel();
				}
			});

			final AlertDialog alert = builder.create();
			alert.show();

			String delete = "DeleteCustomPOI";
			String on = (isNetworkConnectivityAvailable ? "SubmittedOnline" : "SubmittedOffline");
			AnalyticsHelper.trackEvent(this, delete, on);
		}
	}
	
	/**
	 * Requires mView to be inflated and mUserPoi to be non-null, which onCreateView ensures. It
	 * looks up the views, wires the click handlers and then draws the photo, check-in status and
	 * proximity.
	 */
	private void initCustomPOIView() {
		final HeaderActionBarView headerView = (HeaderActionBarView)mView.findViewById(R.id.header);
		headerView.showHomeButton(this);
		headerView.setTitle(mUserPoi.name);
		
		final Button button = headerView.getRightButton();
		headerView.showRightButton();
		button.setText(R.string.delete);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				deleteButtonClicked();
			}
		});
		
		final TextView poiTitle = (TextView)mView.findViewById(R.id.name);
		mProximity = (TextView)mView.findViewById(R.id.proximity);
		final ViewGroup	pointMeThereLayout = (ViewGroup)mView.findViewById(R.id.pointMeThereLayout);
		final ImageView poiTypeIcon = (ImageView)mView.findViewById(R.id.poiTypeIcon);
		final LinearLayout mapLayout = (LinearLayout)mView.findViewById(R.id.mapLayout);
		final LinearLayout infoLayout = (LinearLayout)mView.findViewById(R.id.info);
		mCheckInButton = (LinearLayout)mView.findViewById(R.id.checkinLayout);	
		mCheckInStatusLayout = (RelativeLayout)mView.findViewById(R.id.checkInStatusLayout);
		mCheckInStatusText = (TextView)mView.findViewById(R.id.checkInStatusText);
		mCheckInImageView = (ImageView)mView.findViewById(R.id.checkinIcon);
		
		mapLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The map is launched before logging, so if recent logging or the distance lookup
				// throws, the map is already open and the error is only printed.
				try {
					launchPOIDetailMap();
					MRecent.logRecentDataAsync(1, mUserPoi.pointOfInterestServerId, 2);
					
					// Casting truncates the last distance set by showProximity, e.g. 152.9 m is
					// reported as 152.
					final int distanceValue = (int)mDistanceHelper.get(DistanceHelper.Unit.METER);
					AnalyticsHelper.trackEvent(CustomPOIDetailFragment.this, "Map", mUserPoi.name, null, distanceValue);
				} catch(final Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		poiTitle.setText(mUserPoi.name);
		
		// One listener serves both the title and the info row; each opens the address card for
		// this custom POI id.
		final OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(final View v) {
				final Intent intent = new Intent(getActivity(), POIAddressCardActivity.class);
				intent.putExtra(POIAddressCardActivity.INTENT_CUSTOM_POI_ID, mUserPoi.userPointOfInterestId);
				startActivity(intent);
				
				try {
					final int distanceValue = (int)mDistanceHelper.get(DistanceHelper.Unit.METER);
					AnalyticsHelper.trackEvent(CustomPOIDetailFragment.this, "Show Info", mUserPoi.name, null, distanceValue);
				} catch(final Exception e) {
					e.printStackTrace();
				}
			}
		};
		poiTitle.setOnClickListener(onClickListener);
		infoLayout.setOnClickListener(onClickListener);
		
		poiTypeIcon.setImageResource(R.drawable.icon_type_ahead_custom);
		
		// if compass sensor is available
		if (SensorHelper.isOrientationSensorAvailable(getActivity().getApplicationContext())) {
			// The host handles the compass screen; recent logging and analytics run afterwards
			// inside their own try.
			pointMeThereLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View v) {

					if(mCallbacks  != null) {
						mCallbacks.onDetailFragmentPointMeThereClick(mUserPoi);
					}
					
					try {
						MRecent.logRecentDataAsync(1, mUserPoi.pointOfInterestServerId, 4);
						
						final int distanceValue = (int)mDistanceHelper.get(DistanceHelper.Unit.METER);
						AnalyticsHelper.trackEvent(CustomPOIDetailFragment.this, "Point Me There", mUserPoi.name, null, distanceValue);
					} catch(final Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			//if compass sensor is not available - hide pointMeThere icon
			final ViewGroup	pointMeThereParentLayout = (ViewGroup)mView.findViewById(R.id.pointMeThereParentLayout);
			// INVISIBLE rather than GONE keeps the space the icon occupied, so the surrounding
			// layout does not shift.
			pointMeThereParentLayout.setVisibility(View.INVISIBLE);
		}
		
		mCheckInButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				openCheckInIfValid();
			}
		});

		// hide the info layout when no info
		if(mUserPoi.address == null || mUserPoi.address.length() == 0) {
			infoLayout.setVisibility(View.GONE);
		} else {
			infoLayout.setVisibility(View.VISIBLE);
		}
		
		// On the first build mPictures is still null, so the placeholder shows; onStart's
		// initPicture redraws with real photos.
		showPhoto();
		showCheckInStatusIfNeeded();
		// A null last known location throws inside showProximity's try and is only printed,
		// leaving the proximity text unset.
		showProximity(mAppContext.mLocationListener.getLastKnownLocation());
	}
	
	/**
	 * Clears the ids first so repeated onStart calls do not duplicate them. It then collects media
	 * ids from each check-in's pictures, skipping check-ins with none, loads the matching media
	 * and redraws the photo.
	 */
	private void initPicture() {
		mMediaIds.clear();
		List<MCheckIn> checkInsAtPoi = MCheckIn.getAllCheckInsByPOI(mUserPoi.userPointOfInterestId);
		
		for(final MCheckIn checkIn : checkInsAtPoi) {
			checkIn.fetchPictures();
			if(checkIn.mPicturesList == null || checkIn.mPicturesList.size() <= 0)
				continue;
			
			for(final MMedia picture : checkIn.mPicturesList) {
				mMediaIds.add(picture.mediaId);
			}
		}
		mPictures = MPicture.getPicturesForAllCheckInsByIds(mMediaIds);
		showPhoto();
	}
	
	/**
	 * Passes the POI id under a literal extra key and then logs the click with the current
	 * distance. No exception handling here: openCheckInIfValid catches errors, the
	 * onActivityResult path does not.
	 */
	private void openCheckIn() {
		final Intent intent = new Intent(getActivity(), CheckInActivity.class);
		intent.putExtra("INTENT_CUSTOM_POI_ID", mUserPoi.userPointOfInterestId);
		startActivity(intent);
		
		final int distanceValue = (int)mDistanceHelper.get(DistanceHelper.Unit.METER);
		AnalyticsHelper.trackEvent(this, "CheckInBtnClicked", mUserPoi.name, null, distanceValue);
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Any hosting activity must implement CGDetailFragmentCallbacks, or the fragment fails on
		// creation.
		if(getActivity() instanceof CGDetailFragmentCallbacks)
			mCallbacks = (CGDetailFragmentCallbacks) getActivity();
		else 
			throw new IllegalStateException("Activity must implement fragment's callbacks.");
		
		mImageLoaderHelper = new ImageManagerHelper();

		mDistanceHelper = new DistanceHelper(getActivity().getApplicationContext());
		// A missing argument falls back to id 0.
		final int customPOIId = getArguments().getInt(ARG_CUSTOM_POI_ID, 0);
		mUserPoi = MUserPointOfInterest.getById(customPOIId);
		
		// Leaves mUserPoi null after going back, so onCreateView and onStart skip all POI work.
		if(mUserPoi == null) {
			// The user POI no longer exists, so leave this screen
			getActivity().onBackPressed();
			return;
		}
		// Refreshed here and again in onStart, each time before the check-in status is drawn.
		mUserPoi.fetchRecentCheckIn();
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Inflated without a parent.
		mView = inflater.inflate(R.layout.custom_poi_detail, null);
		if(mUserPoi != null)
			initCustomPOIView();
		return mView;
	}
	
	@Override
	public void onDestroy() {
		// The delete confirmation also calls onDetailFragmentFinish, so the host may receive it
		// more than once for one screen.
		if(mCallbacks != null)
			mCallbacks.onDetailFragmentFinish();
		mCallbacks = null;
		super.onDestroy();
	}
	
	@Override
	public void onNewLocation(final Location location) {
		showProximity(location);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		if(mUserPoi == null)
			return;
		
		initPicture();
		
		mUserPoi.fetchRecentCheckIn();
		showCheckInStatusIfNeeded();
	}
	
	/**
	 * Logged-in users go straight to check-in. Offline guests see a sign-in-required notice, and
	 * online guests get the sign-in popup whose result arrives in onActivityResult. Exceptions are
	 * printed and the click does nothing.
	 */
	protected void openCheckInIfValid() {
		try {
			if(UserLoginHelper.isUserLoggedIn()) {
				openCheckIn();
			} else {
				boolean isOnline = NetworkInfoUtils.isNetworkConnectivityAvailable(getActivity().getApplicationContext());
				if(!isOnline) {
					UserLoginHelper.showSignInRequiredForCheckIn(getActivity());
				} else {
					UserLoginHelper.showUserLoginPopUp(this, RESULT_SIGNIN_POPUP_REQUEST_CODE);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * More than one id opens the grid; otherwise the gallery opens. Both use the same slide-up
	 * transition. The photo click only calls this when a thumbnail exists.
	 */
	protected void openPhotoGrid() {
		if(mMediaIds.size() > 1) {
			final Intent intent = new Intent(getActivity(), PhotoGridActivity.class);
			intent.putIntegerArrayListExtra("media_ids", mMediaIds);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.bottom_up, R.anim.no_anim);
		} else {
			final Intent intent = new Intent(getActivity(), PhotoGalleryActivity.class);
			intent.putExtra("media_ids", mMediaIds);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.bottom_up, R.anim.no_anim);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Popup accepted leads to the login activity; a successful login leads to check-in. Any
		// other code or result goes only to super.
		if (requestCode == RESULT_SIGNIN_POPUP_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				final Intent intent = new Intent(getActivity(), LoginFacebookActivity.class);
				startActivityForResult(intent, RESULT_LOGIN_REQUEST_CODE);
			}
		} 
		else if ((requestCode == RESULT_LOGIN_REQUEST_CODE)) {
			if (resultCode == Activity.RESULT_OK) {
				openCheckIn();
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Each call resets the photo to the placeholder and hides the overlay. The first picture's
	 * small image comes from the local cache, or is downloaded when online. The overlay shows only
	 * once a bitmap is set, and the click handler is attached again each time.
	 */
	protected void showPhoto() {
		final ImageView photo = (ImageView)mView.findViewById(R.id.photo);
		photo.setImageResource(R.drawable.no_image_placeholder_custom);
		
		final ImageView photoOverlay = (ImageView)mView.findViewById(R.id.photoOverlay);
		photoOverlay.setVisibility(View.INVISIBLE);
		
		if(mPictures != null && mPictures.size() != 0)
		{
			// The first picture is used as the thumbnail
			mThumbnail = mPictures.get(0);
			
			if(mThumbnail != null && mThumbnail.smallPicture != null) {
				final Bitmap originalBitmap = mImageLoaderHelper.getLocally(mThumbnail.smallPicture);
				if(originalBitmap != null){
					photo.setImageBitmap(originalBitmap);
					photoOverlay.setVisibility(View.VISIBLE);
				} else {
					boolean isOnline = NetworkInfoUtils.isNetworkConnectivityAvailable(getActivity().getApplicationContext());
					if (isOnline) {
						// The download callback sets the bitmap on the views captured here; a null
						// bitmap leaves the placeholder in place.
						mImageLoaderHelper.getRemotely(mThumbnail.smallPicture, null, true, false, 
													   new ImageManagerHelper.IImageDownloader() {
							@Override
							public void onMediaLoaded(final Bitmap bitmap, final String id, final Object tag) {
								if(bitmap != null) {
									photo.setImageBitmap(bitmap);
									photoOverlay.setVisibility(View.VISIBLE);
								}
							}
						});
					}
				}
			}
		}
		photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				try {
					final int distanceValue = (int)mDistanceHelper.get(DistanceHelper.Unit.METER);
					AnalyticsHelper.trackEvent(CustomPOIDetailFragment.this, "PhotoClick", mUserPoi.name, null, distanceValue);
				} catch(final Exception e) {
					e.printStackTrace();
				}
				// Opens photos only when a thumbnail was picked.
				if(mThumbnail != null && photo.getDrawable() != null) {
					openPhotoGrid();
				}

			}
		});
	}
	
	/**
	 * Computes the distance from the given location to the POI and stores it in mDistanceHelper,
	 * which the analytics events later read. It then shows the formatted distance followed by the
	 * "away" text. A null location or a missing view is caught and only printed.
	 */
	protected void showProximity(final Location location) {
		try {
			final float distance = DistanceHelper.getDistanceBetween(location.getLatitude(), location.getLongitude(), mUserPoi.latitude, mUserPoi.longitude);
			mDistanceHelper.setDistance(distance);
			mProximity.setText(mDistanceHelper.getFormattedDistance() + " " + getString(R.string.away));
		} catch(final Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showCheckInStatusIfNeeded() {
		try {
			if (mUserPoi.mRecentCheckIn != null) {
				mCheckInStatusLayout.setVisibility(View.VISIBLE);
				mCheckInImageView.setImageResource(R.drawable.icon_button_poi_details_checked_in);
				String createdDate = CGDateHelper.getFormatedUTCDateShort(getActivity().getApplicationContext(), mUserPoi.mRecentCheckIn.date);
				// The formatted date is compared case-insensitively with the literal "Just Now" to
				// choose the short "just checked in" message.
				if (!createdDate.equalsIgnoreCase("Just Now")) {
					String statusText = getString(R.string.you_check_in_here_at) + " " + createdDate;
					mCheckInStatusText.setText(statusText);
				} else {
					mCheckInStatusText.setText(R.string.just_checked_in_here);
				}
			} else {
				// With no recent check-in the count is reset and the status row is removed from
				// the layout.
				mCheckInCount = 0;
				mCheckInStatusLayout.setVisibility(View.GONE);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Uploads user content only when the network is available; offline it does nothing.
	 */
	private void sync() {
		boolean isNetworkConnectivityAvailable = NetworkInfoUtils.isNetworkConnectivityAvailable(getActivity().getApplicationContext());
		if (isNetworkConnectivityAvailable) {
			ContentSyncHelper.getInstance(getActivity().getApplicationContext()).uploadUserContentOnly();
		}
	}

	/**
	 * Delegates the map screen to the host; without callbacks it does nothing.
	 */
	protected void launchPOIDetailMap() {
		if(mCallbacks != null) {
			mCallbacks.onDetailFragmentMapButtonClick(mUserPoi);
		}
	}
	
}
