/*
 * A restaurant filter panel that, once inflated, fills its price segment layout with controls for
 * the restaurant price range through PriceHelper.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.constants.PreferenceConst;
import com.fendario.android.lib.cityguide.helpers.PriceHelper;

public class RestaurantFilterView extends LinearLayout {

    public RestaurantFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void init() {
        LinearLayout priceSegmentControlLayout = (LinearLayout)findViewById(R.id.priceSegmentControlLayout);
        PriceHelper.populatePriceRangeSegmentControllers(priceSegmentControlLayout, PreferenceConst.RESTAURANT_PRICE_RANGE);
    }

    /**
     * Children exist only after inflation finishes, so the findViewById in init would find nothing
     * if it ran in the constructor.
     */
    @Override
    protected void onFinishInflate() {
        init();
        super.onFinishInflate();
    }
}
