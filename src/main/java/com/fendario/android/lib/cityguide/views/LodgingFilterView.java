/*
 * Lets the user pick one lodging kind (hotel, B&B or other) and writes it as the shared search
 * filter's entity type. After inflation, init wires the rows, hides B&B and other when the city
 * has none, and preselects from the entity type bits already in the filter. Each handler checks
 * its own row, unchecks the other two, writes one entity type, updates an optional feedback label
 * and logs an analytics event.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;

public class LodgingFilterView extends LinearLayout {
    private Context mContext;
    private SearchContextHelper mSearchContext;
    /**
     * Optional label that summarises the choice; it is null until setFeedBackText, so each handler
     * checks it first.
     */
    private TextView mOptionsText;

    /**
     * Runs init once the children exist so findViewById can find the rows; only the XML
     * constructor is provided, so the view is built by inflation.
     */
    @Override
    protected void onFinishInflate() {
        init();
        super.onFinishInflate();
    }

    public LodgingFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mSearchContext = SearchContextHelper.getInstance();
    }

    private void init() {
        CGContext cgContext = CGContext.getInstance();
        
        ((LinearLayout)findViewById(R.id.hotelLayout)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hotelClicked();
            }
        });
        
        LinearLayout bnbLayout = ((LinearLayout)findViewById(R.id.bnbLayout));
        if (cgContext.mCityStats.numBnbs > 0) {
            bnbLayout.setOnClickListener(new OnClickListener() {
    
                @Override
                public void onClick(View v) {
                    bnbClicked();
                }
            });
        } else {
            bnbLayout.setVisibility(View.GONE);
        }
        
        LinearLayout otherLayout = ((LinearLayout)findViewById(R.id.otherLayout));
        if (cgContext.mCityStats.numSpecialtyLodging > 0) {
            otherLayout.setOnClickListener(new OnClickListener() {
    
                @Override
                public void onClick(View v) {
                    otherClicked();
                }
            });
        } else {
            otherLayout.setVisibility(View.GONE);
        }

        // Entity type bits: 1 hotels, 0x80000 B&B, 0x100000 specialty lodging
        long entity = 1L & mSearchContext.mSearchFilter.searchEntityType;
        if (entity == 1L) {
            hotelClicked();
        } else {
            entity = 0x80000L & mSearchContext.mSearchFilter.searchEntityType;
            if (entity == 0x80000L) {
                bnbClicked();                
                return;
            } else {
                entity = 0x100000L & mSearchContext.mSearchFilter.searchEntityType;
                if (entity == 0x100000L) {
                    otherClicked();
                    return;
                }
            }
        }
    }
    
    /**
     * Sets the label to "<hotel_types>-<hotels>" and the filter to the hotel type alone.
     * Preselection in init runs during inflation, before setFeedBackText can be called, so only
     * later clicks write the label.
     */
    private void hotelClicked() {
        ((ImageView)findViewById(R.id.bnbCheckIcon)).setVisibility(View.INVISIBLE);
        ((TextView)findViewById(R.id.bnbText)).setTextColor(mContext.getResources().getColor(R.color.black));
        
        ((ImageView)findViewById(R.id.hotelCheckIcon)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.hotelText)).setTextColor(mContext.getResources().getColor(R.color.dark_green));
        
        ((ImageView)findViewById(R.id.otherCheckIcon)).setVisibility(View.INVISIBLE);
        ((TextView)findViewById(R.id.otherText)).setTextColor(mContext.getResources().getColor(R.color.black));
        
        if (mOptionsText != null) {
            mOptionsText.setText(new StringBuilder(mContext.getString(R.string.hotel_types)).append("-")
                    .append(mContext.getString(R.string.hotels)).toString());
        }
        
        mSearchContext.mSearchFilter.setSearchEntityType(1L);
        AnalyticsHelper.trackEvent("LodgingFilter", "Lodging", "Hotels");
    }
    
    /**
     * Same pattern as hotelClicked: the label becomes "<hotel_types>-<bed_and_breakfast>" and the
     * filter is set to the B&B bit only.
     */
    private void bnbClicked() {
        ((ImageView)findViewById(R.id.hotelCheckIcon)).setVisibility(View.INVISIBLE);
        ((TextView)findViewById(R.id.hotelText)).setTextColor(mContext.getResources().getColor(R.color.black));
        
        ((ImageView)findViewById(R.id.bnbCheckIcon)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.bnbText)).setTextColor(mContext.getResources().getColor(R.color.dark_green));
        
        ((ImageView)findViewById(R.id.otherCheckIcon)).setVisibility(View.INVISIBLE);
        ((TextView)findViewById(R.id.otherText)).setTextColor(mContext.getResources().getColor(R.color.black));
        
        if (mOptionsText != null) {
            mOptionsText.setText(new StringBuilder(mContext.getString(R.string.hotel_types)).append("-")
                    .append(mContext.getString(R.string.bed_and_breakfast)).toString());
        }
        
        mSearchContext.mSearchFilter.setSearchEntityType(0x80000L);
        AnalyticsHelper.trackEvent("LodgingFilter", "Lodging", "B&B");
    }

    /**
     * Same pattern for specialty lodging: the label becomes "<hotel_types>-<other>" and the filter
     * is set to that bit only.
     */
    private void otherClicked() {
        ((ImageView)findViewById(R.id.hotelCheckIcon)).setVisibility(View.INVISIBLE);
        ((TextView)findViewById(R.id.hotelText)).setTextColor(mContext.getResources().getColor(R.color.black));
        
        ((ImageView)findViewById(R.id.bnbCheckIcon)).setVisibility(View.INVISIBLE);
        ((TextView)findViewById(R.id.bnbText)).setTextColor(mContext.getResources().getColor(R.color.black));
        
        ((ImageView)findViewById(R.id.otherCheckIcon)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.otherText)).setTextColor(mContext.getResources().getColor(R.color.dark_green));
        
        if (mOptionsText != null) {
            mOptionsText.setText(new StringBuilder(mContext.getString(R.string.hotel_types)).append("-")
                    .append(mContext.getString(R.string.other)).toString());
        }
        
        mSearchContext.mSearchFilter.setSearchEntityType(0x100000L);
        AnalyticsHelper.trackEvent("LodgingFilter", "Lodging", "Other");
    }
    
    /**
     * Affects only later selections; the option preselected at inflation has already run without a
     * label.
     */
    public void setFeedBackText(TextView text) {
        mOptionsText = text;
    }

}
