/*
 * Binds a transit stop into a row: name, metro icon, an image of its lines, optional local name, a
 * distance, and a click reported to the fragment callbacks. Callers run initView once to collect
 * the child views into a ViewHolder, then pass it to either setViewForTransit overload; they
 * differ only in whether distance is measured from a point of interest or a user point of
 * interest. The line image is applied at once if the stop has one, built synchronously for
 * priority 3 or less, or requested from the icon loader above that, with the holder's bound stop
 * guarding late results.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.fragments.CGDetailFragmentCallbacks;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.DrawableHelper;
import com.fendario.android.lib.cityguide.helpers.MetroIconLoaderHelper;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MTransitStop;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.common.helpers.DistanceHelper;

public class TransitItemView extends LinearLayout {
	/**
	 * Read when a row is bound and again on each click; if it is null at bind time, no click
	 * listener is set during that bind.
	 */
	private CGDetailFragmentCallbacks mCallbacks;

	/**
	 * One formatter shared by every distance this row shows; each caller sets the distance right
	 * before reading the formatted text.
	 */
	private DistanceHelper mDistanceHelper;

	private String mStringMore;

	public TransitItemView(final Context context) {
		super(context);
		this.init(context);
	}

	public TransitItemView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	private void init(final Context context) {
		this.mDistanceHelper = new DistanceHelper(context, 0);
		mStringMore = this.getResources().getString(R.string.more);

	}

	/**
	 * Shows the stop's lines image in the holder and sets the extra-lines label. It does nothing
	 * unless the stop has an image and the holder has a subtitle1 view; tag must be a ViewHolder,
	 * since it is cast directly, which lets the loader callback pass back the tag it was given.
	 */
	private void loadTransitLineImageLayout(final MTransitStop transitStop,
			final Object tag) {
		// load transit lines
		if (transitStop.mLinesImage != null) {
			final ViewHolder holder = (ViewHolder) tag;
			if (holder.subtitle1 != null) {

				final StringBuffer strLines = new StringBuffer();

				holder.transitLinesImageView.setVisibility(View.VISIBLE);
				holder.transitLines.setVisibility(View.GONE);

				if (transitStop.mLinesImage != null) {
					holder.transitLinesImageView.setVisibility(View.VISIBLE);
					holder.transitLinesImageView
					.setImageBitmap(transitStop.mLinesImage);

					if(holder.moreLines != null){

						// A count of 0 hides the label; otherwise it shows the number of lines
						// minus that count, so 7 lines with a count of 3 give " +4 " followed by
						// the more string.
						if(transitStop.mMoreLinesCount == 0){
							holder.moreLines.setVisibility(View.GONE);
						}else{
							holder.moreLines.setText(" +"+(transitStop.mTransitLines.size() - transitStop.mMoreLinesCount)+" "+mStringMore);
							holder.moreLines.setVisibility(View.VISIBLE);
						}
					}				

				} else {
					for (int i = 0; i < transitStop.mTransitLines.size(); i++) {
						strLines.append(transitStop.mTransitLines.get(i).name
								+ ", ");
					}

					if (strLines.length() > 0) {
						strLines.replace(strLines.length() - 2,
								strLines.length() - 1, "");
						holder.transitLines.setText(strLines.toString());
						holder.transitLines.setVisibility(View.VISIBLE);
						holder.transitLinesImageView.setVisibility(View.GONE);

					}
				}

			}
		}

	}

	public ViewHolder initView() {
		final ViewHolder holder = new ViewHolder();
		holder.name = (TextView) findViewById(R.id.title);
		holder.proximity = (TextView) findViewById(R.id.proximity);
		holder.typeIcon = (ImageView) findViewById(R.id.utilityTypeIcon);
		holder.distanceToPoi = (TextView) findViewById(R.id.distanceToPoiText);
		holder.proximityToPoi = (TextView) findViewById(R.id.proximityToPoi);

		holder.subtitle1 = (LinearLayout) findViewById(R.id.subtitle1);
		holder.subtitle2 = (LinearLayout) findViewById(R.id.subtitle2);

		holder.transitLines = (TextView) findViewById(R.id.transitLines);
		holder.transitMainLayout = (ViewGroup) findViewById(R.id.transitMainLayout);
		holder.transitLinesImageView = (ImageView) findViewById(R.id.transitLinesImageView);

		holder.localName = (TextView) findViewById(R.id.localName);

		holder.moreLines   = (TextView) findViewById(R.id.moreLines);

		return holder;
	}

	public void setCallbacks(final CGDetailFragmentCallbacks callbacks) {
		this.mCallbacks = callbacks;
	}

	public void setViewForTransit(final MTransitStop transitStop,
			final ViewHolder holder, final Location userLocation,
			final MPointOfInterest poi, final boolean isDynamicLoading,
			final int priority) {

		holder.name.setText(transitStop.name);
		holder.typeIcon.setImageResource(R.drawable.icon_type_ahead_metro);
		// Recorded before any asynchronous load starts so the loader callback can tell whether
		// this holder still shows the same stop.
		holder.boundStop = transitStop;

		// Only an existing but empty list triggers a fetch; a null list is left alone.
		if (transitStop.mTransitLines != null
				&& transitStop.mTransitLines.size() == 0) {

			transitStop.fetchTransitLines();

		}

		if (transitStop.mLinesImage != null) {
			this.loadTransitLineImageLayout(transitStop, holder);
		} else {

			// Above priority 3 the image arrives through a callback that gets the holder back as
			// its tag. Otherwise the image is built synchronously before the layout is applied.
			if (priority > 3) {
				MetroIconLoaderHelper.getIcon(transitStop, holder, true,
						priority, new MetroIconLoaderHelper.IMetroIconGenerator() {

					@Override
					public void onIconLoaded(final Bitmap bitmap,
							final int count, final Object tag) {
						System.out.println("Loaded Bitmap"
								+ bitmap);
						// A recycled holder may be bound to another stop before the image arrives;
						// comparing boundStop with this stop drops such stale results, and a null
						// bitmap leaves the row as it is.
						if (bitmap != null && holder.boundStop == transitStop) {
							loadTransitLineImageLayout(transitStop, tag);
						}
					}
				});
			} else {
				// The layout call right after this acts only if the stop's mLinesImage is non-null
				// by the time it runs.
				DrawableHelper.setTransitLinesImage(getContext(),
						transitStop, 0, 0, true);
				this.loadTransitLineImageLayout(transitStop, holder);
			}

		}

		// Hidden first so a reused row does not keep a previous stop's local name when this stop
		// has none.
		holder.localName.setVisibility(View.GONE);
		if ((transitStop.localName != null)
				&& (transitStop.localName.length() > 0)) {
			holder.localName.setText(transitStop.localName);
			holder.localName.setVisibility(View.VISIBLE);
		}

		this.updateProximity(holder, userLocation, transitStop, poi);

		// allow callbacks
		if (this.mCallbacks != null) {
			// The listener reads mCallbacks at click time, so a later setCallbacks(null) stops
			// clicks from being reported.
			holder.transitMainLayout
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if (TransitItemView.this.mCallbacks != null) {
								TransitItemView.this.mCallbacks
								.onDetailFragmentTransitClick(transitStop);
							}
						}
					});
		}

	}

	/**
	 * Same binding as the overload above, but distance is measured from a user point of interest
	 * through its latitude and longitude fields.
	 */
	public void setViewForTransit(final MTransitStop transitStop,
			final ViewHolder holder, final Location userLocation,
			final MUserPointOfInterest poi, final boolean isDynamicLoading,
			final int priority) {

		holder.name.setText(transitStop.name);
		holder.boundStop = transitStop;
		holder.typeIcon.setImageResource(R.drawable.icon_type_ahead_metro);

		if (transitStop.mTransitLines != null
				&& transitStop.mTransitLines.size() == 0) {

			transitStop.fetchTransitLines();

		}

		if (transitStop.mLinesImage != null) {
			this.loadTransitLineImageLayout(transitStop, holder);
		} else {

			if (priority > 3) {
				MetroIconLoaderHelper.getIcon(transitStop, holder, true,
						priority, new MetroIconLoaderHelper.IMetroIconGenerator() {

					@Override
					public void onIconLoaded(final Bitmap bitmap,
							final int count, final Object tag) {
						System.out.println("Loaded Bitmap"
								+ bitmap);
						if (bitmap != null && holder.boundStop == transitStop) {
							loadTransitLineImageLayout(transitStop, tag);
						}
					}
				});
			} else {
				DrawableHelper.setTransitLinesImage(getContext(),
						transitStop, 0, 0, true);
				this.loadTransitLineImageLayout(transitStop, holder);
			}

		}

		holder.localName.setVisibility(View.GONE);
		if ((transitStop.localName != null)
				&& (transitStop.localName.length() > 0)) {
			holder.localName.setText(transitStop.localName);
			holder.localName.setVisibility(View.VISIBLE);
		}

		this.updateProximity(holder, userLocation, transitStop, poi);

		// allow callbacks
		if (this.mCallbacks != null) {
			holder.transitMainLayout
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							if (TransitItemView.this.mCallbacks != null) {
								TransitItemView.this.mCallbacks
								.onDetailFragmentTransitClick(transitStop);
							}
						}
					});
		}

	}

	public void updateProximity(final ViewHolder holder,
			final Location location, final MTransitStop utility,
			final MPointOfInterest poi) {
		// Hidden at the start and shown again only on the point-of-interest path, so rows bound
		// without one do not show an old distance.
		holder.subtitle2.setVisibility(View.GONE);

		// With a point of interest the row shows the distance from it to the stop under a label
		// naming it, and hides the user distance.
		if (poi != null) {

			// in this case, we update proximity as distance from poi

			final float distanceFromPoiToTrans = DistanceHelper
					.getDistanceBetween(poi.getLatitude(), poi.getLongitude(),
							utility.latitude, utility.longitude);

			this.mDistanceHelper.setDistance(distanceFromPoiToTrans);

			holder.subtitle2.setVisibility(View.VISIBLE);
			holder.distanceToPoi.setText(this.getResources().getString(
					R.string.distance_to_poi, poi.name));
			if (holder.proximity != null) {
				holder.proximity.setVisibility(View.GONE);
			}
			holder.proximityToPoi
			.setText(this.mDistanceHelper.getFormattedDistance());

		} else {

			holder.distanceToPoi.setVisibility(View.GONE);

			if (holder.proximity != null) {

				// make sure not to draw default location
				if ((location != null)
						&& !CityLocationHelper.isUserLocationInCity()) {
					holder.proximity.setText("");
					return;
				} else if (location != null) {
					final float distance = DistanceHelper.getDistanceBetween(
							location.getLatitude(), location.getLongitude(),
							utility.latitude, utility.longitude);
							this.mDistanceHelper.setDistance(distance);
							holder.proximity.setText(this.mDistanceHelper.getFormattedDistance());
				}
			}
		}
	}

	public void updateProximity(final ViewHolder holder,
			final Location location, final MTransitStop utility,
			final MUserPointOfInterest poi) {
		// Same logic as the overload above, reading the user point of interest's latitude and
		// longitude fields directly.
		holder.subtitle2.setVisibility(View.GONE);

		if (poi != null) {

			// in this case, we update proximity as distance from poi

			final float distanceFromPoiToTrans = DistanceHelper
					.getDistanceBetween(poi.latitude, poi.longitude,
							utility.latitude, utility.longitude);

			this.mDistanceHelper.setDistance(distanceFromPoiToTrans);

			holder.subtitle2.setVisibility(View.VISIBLE);
			holder.distanceToPoi.setText(this.getResources().getString(
					R.string.distance_to_poi, poi.name));
			if (holder.proximity != null) {
				holder.proximity.setVisibility(View.GONE);
			}
			holder.proximityToPoi
			.setText(this.mDistanceHelper.getFormattedDistance());

		} else {

			holder.distanceToPoi.setVisibility(View.GONE);

			if (holder.proximity != null) {

				// make sure not to draw default location
				if ((location != null)
						&& !CityLocationHelper.isUserLocationInCity()) {
					holder.proximity.setText("");
					return;
				} else if (location != null) {
					final float distance = DistanceHelper.getDistanceBetween(
							location.getLatitude(), location.getLongitude(),
							utility.latitude, utility.longitude);
							this.mDistanceHelper.setDistance(distance);
							holder.proximity.setText(this.mDistanceHelper.getFormattedDistance());
				}
			}
		}
	}

	/**
	 * Caches the row's child views looked up once by initView so binding avoids repeated lookups;
	 * proximity and moreLines may be null and are checked, and boundStop holds the stop this
	 * holder last showed.
	 */
	public static class ViewHolder {
		TextView name;
		TextView proximity;
		ImageView typeIcon;
		LinearLayout subtitle1;
		LinearLayout subtitle2;
		TextView transitLines;
		TextView distanceToPoi;
		TextView proximityToPoi;
		ViewGroup transitMainLayout;
		TextView localName;
		ImageView transitLinesImageView;
		TextView moreLines;
		MTransitStop boundStop;
	}

}
