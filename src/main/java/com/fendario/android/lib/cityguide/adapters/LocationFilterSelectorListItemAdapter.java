/*
 * Builds the rows of a location-filter picker and picks a layout for each item. Items that carry
 * an object are neighbourhoods and use the standard row. Other items are matched by title against
 * the best-nearby, near and neighborhoods strings, and the neighborhoods title gets a bare header.
 * A new row is inflated on every call. The best-nearby row is greyed out when the user is outside
 * the city. Selected items get a checkmark and dark green text, and a neighbourhood row reads
 * you-are-here when the current location lies inside its polygon.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lib.map.osm.GeoPoint;
import com.android.lib.map.osm.utils.PolygonUtils;
import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.LocationFilterSelectorActivity;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.io.BasicListItemIO;
import com.fendario.android.lib.cityguide.models.MNeighbourhood;

import java.util.List;

public class LocationFilterSelectorListItemAdapter extends ListItemAdapter<BasicListItemIO> {
  /**
   * Used for every string and colour lookup in getView.
   */
  private LocationFilterSelectorActivity mParentActivity;

  public LocationFilterSelectorListItemAdapter(Context context, int textViewResourceId,
                                               List<BasicListItemIO> items) {
    super(context, textViewResourceId, items);
    // The cast throws ClassCastException if the adapter is built with any Context other than a
    // LocationFilterSelectorActivity.
    mParentActivity = (LocationFilterSelectorActivity) context;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    // This is the default row; the branches below replace it for the special titles.
    View v = mLayoutInflater.inflate(R.layout.location_filter_select_row, null);

    ViewHolder viewholder;

    BasicListItemIO item = getItem(position);
    MNeighbourhood neighbourhood = null;
    
    // Only items with an object are treated as neighbourhoods. All others are told apart by
    // comparing mTitle with localized strings, so an item without an object needs a non-null
    // mTitle.
    if (item.mObject != null) {
      neighbourhood = (MNeighbourhood) item.mObject;
    } else if (item.mTitle.equals(mParentActivity.getString(R.string.best_nearby))) {
      v = mLayoutInflater.inflate(R.layout.best_nearby_select_row, null);
      
      ImageView currenctLocationIcon = (ImageView) v.findViewById(R.id.currentLocationIcon);
      currenctLocationIcon.setVisibility(View.VISIBLE);
      
    } else if (item.mTitle.equals(mParentActivity.getString(R.string.near_))) {
      v = mLayoutInflater.inflate(R.layout.home_base_select_row, null);
      
    } else if (item.mTitle.equals(mParentActivity.getString(R.string.neighborhoods))) {
      v = mLayoutInflater.inflate(R.layout.neighborhood_header, null);
      // The header has no checkmark or text fields to fill, so it returns before any ViewHolder is
      // made.
      return v;
    }

    viewholder = new ViewHolder();
    viewholder.checkMark = (ImageView) v.findViewById(R.id.checkMark);

    // title
    viewholder.locationText = (TextView) v.findViewById(R.id.locationText);

    viewholder.locationSubText = (TextView) v.findViewById(R.id.locationSubText);
    v.setTag(viewholder);

    viewholder.locationText.setText(item.mTitle);

    // The subtext is shown only when mTextRight is set. The best-nearby and you-are-here checks
    // below may still overwrite it.
    if (item.mTextRight != null) {
      viewholder.locationSubText.setVisibility(View.VISIBLE);
      viewholder.locationSubText.setText(item.mTextRight);
    }

    if (item.mTitle.equals(mParentActivity.getString(R.string.best_nearby))) {
      // Outside the city the best-nearby row is dimmed to light grey on white. Its subtext says
      // why: no GPS fix yet, or "available when in" followed by the city name.
      if (!CityLocationHelper.isUserLocationInCity()) {
        v.setBackgroundColor(Color.WHITE);
        viewholder.locationSubText.setVisibility(View.VISIBLE);
        viewholder.locationSubText.setTextColor(Color.LTGRAY);
        viewholder.locationText.setTextColor(Color.LTGRAY);

        // If we don't have a GPS location yet
        if (CGContext.getInstance().mLocationListener.getLastKnownLocation() == null) {
          viewholder.locationSubText.setText(mParentActivity.getString(R.string.no_gps));
        } else {
          viewholder.locationSubText.setText(mParentActivity.getString(R.string.available_when_in) + " "
              + CGContext.getInstance().mCityName);
        }
      }
    }

    // The checkmark is hidden by default. Items with mImageRight show it, and their dark green
    // text replaces any grey set above.
    viewholder.checkMark.setVisibility(View.INVISIBLE);

    if (item.mImageRight != null) {
      viewholder.checkMark.setVisibility(View.VISIBLE);
      viewholder.locationText.setTextColor(mParentActivity.getResources().getColor(R.color.dark_green));
      viewholder.locationSubText.setTextColor(mParentActivity.getResources().getColor(R.color.dark_green));
    }

    // You are here!
    if ((mCurrentLocation != null) && (neighbourhood != null)) {
      // Degrees become integer microdegrees, truncated by the int cast; for example, latitude
      // 40.7128 becomes 40712800. A match replaces whatever subtext was set earlier.
      GeoPoint point = new GeoPoint((int) (mCurrentLocation.getLatitude() * 1E6),
          (int) (mCurrentLocation.getLongitude() * 1E6));
      if (PolygonUtils.isPointInsidePolygon(neighbourhood.polygonPoints, point)) {
        viewholder.locationSubText.setVisibility(View.VISIBLE);
        viewholder.locationSubText.setText(mParentActivity.getResources().getString(R.string.you_are_here));
      }
    }
    return v;
  }

  // --------------- PRIVATE --------------------
  private static class ViewHolder {
    TextView locationText;
    TextView locationSubText;
    ImageView checkMark;
  }
}
