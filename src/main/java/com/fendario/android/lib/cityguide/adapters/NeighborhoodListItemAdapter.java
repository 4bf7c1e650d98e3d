/*
 * Lists neighbourhoods by name. The neighbourhood passed to selectedNeighborhood is shown in dark
 * green, and any neighbourhood whose polygon contains the current location shows its you-are-here
 * text. Each bind resets the colour and visibility first, because rows are recycled.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.lib.map.osm.GeoPoint;
import com.android.lib.map.osm.utils.PolygonUtils;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.models.MNeighbourhood;

import java.util.List;

public class NeighborhoodListItemAdapter extends ListItemAdapter<MNeighbourhood> {

  /**
   * Matched by neighbourhoodId, so another instance with the same id is still highlighted.
   */
  private MNeighbourhood mSelectedNeighborhood = null;
  private Context mContext;

  public NeighborhoodListItemAdapter(Context context, int textViewResourceId, List<MNeighbourhood> items) {
    super(context, textViewResourceId, items);
    mContext = context;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewholder;

    if (convertView == null) {
      convertView = mLayoutInflater.inflate(R.layout.neighborhood_list_item, null);

      viewholder = new ViewHolder();
      viewholder.neighborhoodName = (TextView)convertView.findViewById(R.id.neighborhoodName);
      viewholder.youAreHereText = (TextView)convertView.findViewById(R.id.youAreHereText);

      convertView.setTag(viewholder);
    } else {
      viewholder = (ViewHolder) convertView.getTag();
    }

    MNeighbourhood item = getItem(position);


    // title
    viewholder.neighborhoodName.setText(item.name);
    // Black is set first so that a recycled row cannot keep the green of the neighbourhood it
    // showed before.
    viewholder.neighborhoodName.setTextColor(Color.BLACK);

    if (mSelectedNeighborhood != null && mSelectedNeighborhood.neighbourhoodId == item.neighbourhoodId) {
      viewholder.neighborhoodName.setTextColor(mContext.getResources().getColor(R.color.dark_green));
    }

    // You are here!
    viewholder.youAreHereText.setVisibility(View.GONE);
    if (mCurrentLocation != null) {
      // Converts to integer microdegrees; for example, longitude -73.9857 becomes -73985700. Each
      // row runs its own polygon test.
      GeoPoint point = new GeoPoint((int) (mCurrentLocation.getLatitude() * 1E6), (int) (mCurrentLocation.getLongitude() * 1E6));
      if (PolygonUtils.isPointInsidePolygon(item.polygonPoints, point)) {
        viewholder.youAreHereText.setVisibility(View.VISIBLE);
      }
    }

    return convertView;
  }

  public void selectedNeighborhood(MNeighbourhood neighborhood) {
    // Only stores the choice; visible rows show it the next time they are bound, for example after
    // notifyDataSetChanged.
    mSelectedNeighborhood = neighborhood;
  }

  // --------------- PRIVATE --------------------
  private static class ViewHolder { 
    TextView neighborhoodName;
    TextView youAreHereText;
  }
}
