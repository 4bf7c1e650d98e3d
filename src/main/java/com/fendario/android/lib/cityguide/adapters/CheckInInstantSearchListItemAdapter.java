/*
 * Feeds a check-in search list in which an optional header view and an optional footer view
 * surround the data rows. getCount adds one slot for each extra view, and getItem moves the
 * position back by one when a header is set. getItemViewType and getView both treat position 0 as
 * the header and the last position as the footer. The footer shows a prompt built from the current
 * search text and turns the attached ListView on or off. Data rows are bound as either an
 * MPointOfInterest or an MUserPointOfInterest, with an address, an icon, an optional background
 * and a distance from the user's last known location.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.DrawableHelper;
import com.fendario.android.lib.cityguide.map.ILocationObject;
import com.fendario.android.lib.cityguide.models.MPointOfInterest;
import com.fendario.android.lib.cityguide.models.MRecent;
import com.fendario.android.lib.cityguide.models.MUserPointOfInterest;
import com.fendario.android.lib.common.helpers.DistanceHelper;

import java.util.List;

public class CheckInInstantSearchListItemAdapter extends ListItemAdapter<ILocationObject> {

    /**
     * Holds the subviews of one data row and is stored as the row's tag, so a recycled row can
     * skip the findViewById lookups.
     */
    public static class ViewHolder {
        ViewGroup itemLayout;
        TextView name;
        ImageView poiTypeIcon;
        TextView address;
        TextView proximity;
        LinearLayout debugRow;
    }

    /**
     * Null leaves each row with the background from its layout; set through
     * setItemsBackgroundResourceId.
     */
    private Integer mDrawableBackgroundResId = null;
    private CGContext mAppContext;
    /**
     * When true, point-of-interest rows fill their debugRow through showDebugRow(item, view,
     * holder).
     */
    private boolean showDebugRow = false;
    /**
     * One helper serves every row: updateProximity stores a distance in it and then reads back the
     * formatted text, so the set and the read must stay together.
     */
    private DistanceHelper mDistanceHelper = null;
    private ViewGroup mHeader;
    private ViewGroup mFooter;
    private Context mContext;
    /**
     * Read each time the footer is drawn. When null, the footer always takes the branch that hides
     * the list.
     */
    private TextView mSearchQueryText = null;
    /**
     * Only its visibility is changed, from the footer branch of getView.
     */
    private ListView mListView = null;

    public CheckInInstantSearchListItemAdapter(Context context, int textViewResourceId, List<ILocationObject> objects) {
        super(context, textViewResourceId, objects);
        this.mContext = context;
        mAppContext = CGContext.getInstance();
        mDistanceHelper = new DistanceHelper(context);
    }

    /**
     * Same as the first constructor, and also keeps the search field whose text drives the footer
     * prompt.
     */
    public CheckInInstantSearchListItemAdapter(Context context, int textViewResourceId, List<ILocationObject> objects, TextView searchText) {
        super(context, textViewResourceId, objects);
        this.mContext = context;
        mAppContext = CGContext.getInstance();
        mDistanceHelper = new DistanceHelper(context);
        this.mSearchQueryText = searchText;
    }

    /**
     * The base count covers data items only. For example, 5 items with both a header and a footer
     * give 7.
     */
    @Override
    public int getCount() {
        int count = super.getCount();
        if (mHeader != null) {
            count = count + 1;
        }
        if (mFooter != null) {
            count = count + 1;
        }
        return count;
    }

    /**
     * With a header, adapter position 1 maps to data index 0. getView returns the header and
     * footer before calling this method, so only data positions reach it there.
     */
    @Override
    public ILocationObject getItem(int position) {
        int pos = position;
        if (mHeader != null) {
            pos = pos - 1;
        }
        return super.getItem(pos);
    }

    /**
     * Type 1 is the header, 2 the footer and 0 a data row. These values have to stay below what
     * getViewTypeCount reports.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 && mHeader != null) {
            return 1;
        }
        if (position == getCount() - 1 && mFooter != null) {
            return 2;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The header and footer are returned as the same instances each time, so convertView is
        // never used for them.
        if (position == 0 && mHeader != null) {
            return mHeader;
        }
        if (position == getCount() - 1 && mFooter != null) {
            // With a non-empty query, the footer prompt wraps the text in quotes followed by
            // "...": a query of caf becomes "caf..." inside the add-place string. The message then
            // depends on the data count alone, which leaves out the header and footer.
            if (this.mSearchQueryText != null && this.mSearchQueryText.getText().length() > 0) {
                if (mListView != null) {
                    mListView.setVisibility(View.VISIBLE);
                }
                TextView customPOIText = (TextView) mFooter.findViewById(R.id.customPOIText);
                TextView message = (TextView) mFooter.findViewById(R.id.message);
                customPOIText
                        .setText(mAppContext.mContext.getString(R.string.add_place_to_trip_journal, "\"" + mSearchQueryText.getText().toString() + "..." + "\""));
                if (super.getCount() == 0) {
                    message.setText(R.string.no_result_found);
                } else {
                    message.setText(R.string.dont_see_on_list);
                }
            } else {
                // With an empty or absent query, the whole list view is hidden, not just the
                // footer.
                if (mListView != null) {
                    mListView.setVisibility(View.GONE);
                }
            }
            return mFooter;
        }

        View view = convertView;
        ViewHolder holder = null;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        }

        // A recycled view that has no ViewHolder tag is replaced by a freshly inflated row, so the
        // holder fields are never null below.
        if (view == null || holder == null) {
            view = mLayoutInflater.inflate(R.layout.poi_address_list_item, null);

            holder = new ViewHolder();
            holder.itemLayout = (ViewGroup) view.findViewById(R.id.poiAddressLayout);
            holder.name = (TextView) view.findViewById(R.id.title);
            holder.poiTypeIcon = (ImageView) view.findViewById(R.id.poiTypeIcon);
            holder.address = (TextView) view.findViewById(R.id.address);
            holder.proximity = (TextView) view.findViewById(R.id.proximity);
            holder.debugRow = (LinearLayout) view.findViewById(R.id.debugRow);

            view.setTag(holder);
        }

        // getItem applies the header offset, so the adapter position can be passed straight in.
        ILocationObject locationObject = getItem(position);

        // search entity type of a point of interest
        if (locationObject.getSearchEntityType() == 1585167L) {

            // The cast depends on the entity-type check above. Every other object is cast to
            // MUserPointOfInterest in the else branch.
            MPointOfInterest item = (MPointOfInterest) locationObject;

            holder.name.setText(item.name);

            // The address line is hidden when the detail or its address is missing, so a recycled
            // row does not show the previous item's address.
            if (item.mLocationDetail != null && item.mLocationDetail.address != null) {
                holder.address.setText(item.mLocationDetail.address);
                holder.address.setVisibility(View.VISIBLE);
            } else {
                holder.address.setVisibility(View.GONE);
            }

            int drawableResId = DrawableHelper.getDrawableIdForPOIType(item);

            holder.poiTypeIcon.setImageResource(drawableResId);
            // The background is applied only when one has been set. Otherwise the row keeps
            // whatever background it already had.
            if (mDrawableBackgroundResId != null) {
                holder.itemLayout.setBackgroundResource(mDrawableBackgroundResId);
            }

            if (showDebugRow) {
                // setup debug row content
                showDebugRow(item, view, holder);
            }
        }
        else {
            // Rows that fail the entity-type check are treated as user-created places and get the
            // fixed custom icon.
            MUserPointOfInterest item = (MUserPointOfInterest) locationObject;
            // custom
            holder.name.setText(item.name);

            // An empty address hides the line, the same as a null one.
            if (item.address != null && item.address.length() > 0) {
                holder.address.setText(item.address);
                holder.address.setVisibility(View.VISIBLE);
            } else {
                holder.address.setVisibility(View.GONE);
            }
            holder.poiTypeIcon.setImageResource(R.drawable.icon_type_ahead_custom);
            if (mDrawableBackgroundResId != null) {
                holder.itemLayout.setBackgroundResource(mDrawableBackgroundResId);
            }
        }

        // Runs for both kinds of row, since both expose coordinates through ILocationObject.
        updateProximity(holder, locationObject);

        return view;
    }

    /**
     * Three types when a footer is set (0 to 2), two with only a header, and one otherwise.
     */
    @Override
    public int getViewTypeCount() {
        if (mFooter != null) {
            return 3;
        }
        if (mHeader != null) {
            return 2;
        }
        return 1;
    }

    /**
     * notifyDataSetChanged makes the list ask for getCount and the positions again, now including
     * the footer slot.
     */
    public void setFooterView(ViewGroup view) {
        mFooter = view;
        notifyDataSetChanged();
    }

    public void setHeaderView(ViewGroup view) {
        mHeader = view;
        notifyDataSetChanged();
    }

    /**
     * Applies only to rows bound after this call, because no refresh is triggered here.
     */
    public void setItemsBackgroundResourceId(int resId) {
        mDrawableBackgroundResId = resId;
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    /**
     * Fills the debug row with usage counters from the recent record. Without a record the row is
     * hidden.
     */
    public void showDebugRow(final MPointOfInterest item, View view, ViewHolder holder) {
        // The recent record is looked up with the fixed type value 1 and the point's server id.
        // Without a record, the row is hidden and no views are built.
        final MRecent mRecent = MRecent.getByEntityTypeAndTypeId(1, item.pointOfInterestServerId);
        if (mRecent == null) {
            holder.debugRow.setVisibility(View.GONE);
            return;
        }

        // Views are removed first because a recycled row still holds the text views from its last
        // binding. Without this step, the labels would pile up.
        holder.debugRow.removeAllViews();
        holder.debugRow.setVisibility(View.VISIBLE);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        TextView viewCountTV = new TextView(mContext);
        viewCountTV.setText("viewCount: " + mRecent.poiDetailViewCount);
        TextView mapCountTV = new TextView(mContext);
        mapCountTV.setText("map: " + mRecent.mapViewCount);
        TextView callCountTV = new TextView(mContext);
        callCountTV.setText("call: " + mRecent.callCount);
        TextView pointMeThereCountTV = new TextView(mContext);
        pointMeThereCountTV.setText("pointMeThere: " + mRecent.pointMeThereViewCount);
        TextView reviewCountTV = new TextView(mContext);
        reviewCountTV.setText("review: " + mRecent.reviewViewCount);
        TextView saveCountTV = new TextView(mContext);
        saveCountTV.setText("save: " + mRecent.saveCount);
        TextView bookCountTV = new TextView(mContext);
        bookCountTV.setText("book: " + mRecent.bookCount);
        TextView arrivingCountTV = new TextView(mContext);
        arrivingCountTV.setText("arriving: " + mRecent.arrivingCount);

        TextView gridCountTV = new TextView(mContext);
        gridCountTV.setText("Grid location count: "
                + CGContext.getInstance().mLocationListener.getUserLocationRecorder().getGridCountForLocation(item.latitude, item.longitude));

        // The score combines the recent record with the grid count for the item's own coordinates.
        TextView scoreTV = new TextView(mContext);
        int gridCount = mAppContext.mLocationListener.getUserLocationRecorder().getGridCountForLocation(item.latitude, item.longitude);
        scoreTV.setText("score: " + mRecent.getHaveBeenThereScore(item, gridCount));

        // The order of the addView calls sets the order in which the labels appear in the row.
        holder.debugRow.addView(viewCountTV, lp);
        holder.debugRow.addView(mapCountTV, lp);
        holder.debugRow.addView(callCountTV, lp);
        holder.debugRow.addView(pointMeThereCountTV, lp);
        holder.debugRow.addView(reviewCountTV, lp);
        holder.debugRow.addView(saveCountTV, lp);
        holder.debugRow.addView(bookCountTV, lp);
        holder.debugRow.addView(arrivingCountTV, lp);
        holder.debugRow.addView(gridCountTV, lp);
        holder.debugRow.addView(scoreTV, lp);
    }

    public void showDebugRow(boolean flag) {
        showDebugRow = flag;
    }

    /**
     * Replaces every data item with the given list and notifies once at the end. The header and
     * footer stay in place.
     */
    public void update(List<ILocationObject> objects) {
        clear();
        for (ILocationObject object : objects) {
            add(object);
        }
        notifyDataSetChanged();
    }

    /**
     * When a location is known but the user is outside the city, the distance is hidden. When it
     * is known and inside, the distance is shown. When no location is known, the view is left as
     * it was.
     */
    public void updateProximity(ViewHolder holder, ILocationObject locationObject) {
        if (holder.proximity != null) {
            CGContext appContext = CGContext.getInstance();
            Location myLocation = appContext.mLocationListener.getLastKnownLocation();
            if (myLocation != null && CityLocationHelper.isUserLocationInCity() == false) {
                holder.proximity.setVisibility(View.GONE);
            } else if (myLocation != null) {
                // For example, a result of 1500 is stored in the shared helper, which then
                // supplies the display text.
                float distance = DistanceHelper.getDistanceBetween(myLocation.getLatitude(), myLocation.getLongitude(), locationObject.getLatitude(),
                        locationObject.getLongitude());

                mDistanceHelper.setDistance(distance);
                // A trailing space is added after the formatted distance.
                holder.proximity.setText(mDistanceHelper.getFormattedDistance() + " ");
                holder.proximity.setVisibility(View.VISIBLE);
            }
        }
    }
}
