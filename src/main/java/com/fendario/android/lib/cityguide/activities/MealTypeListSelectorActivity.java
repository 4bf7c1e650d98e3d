/*
 * Lists the meal types from MealTypeHelper, puts a check icon on the one whose value equals the
 * meal type in the shared search filter, and on a tap writes the tapped meal type's value into
 * that filter and closes. No result is returned, so callers see the choice only through the
 * SearchContextHelper singleton. onCreate must fetch the singleton and the check drawable before
 * initView, because showMealType reads both.
 */
package com.fendario.android.lib.cityguide.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.BasicListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.MealTypeHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.io.BasicListItemIO;
import com.fendario.android.lib.cityguide.io.MealTypeIO;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List meal type, Select one item to set mSearchFilter
 *
 */
public class MealTypeListSelectorActivity extends CGListActivity {

    private SearchContextHelper mSearchContext;
    /**
     * Built in the same order as the adapter's items, so a list position is also an index into
     * this list.
     */
    private List<BasicListItemIO> mBasicListItems;
    private Drawable mCheckItemDrawable;

    /**
     * Initializes all UI elements.
     */
    private void initView() {
        ((HeaderActionBarView)findViewById(R.id.header)).setTitle(getString(R.string.select_a_meal_type));
        showMealType();
    }

    private void showMealType() {
        MealTypeHelper helper = MealTypeHelper.getInstance(this);
        List list = helper.getMealTypeList();

        MealTypeIO io = null;
        BasicListItemIO basicIO = null;
        BasicListItemAdapter adapter = null;
        mBasicListItems = new ArrayList<BasicListItemIO>();

        for (Iterator i = list.iterator(); i.hasNext();) {
            io = (MealTypeIO)i.next();

            // The MealTypeIO is kept as the item's object so onListItemClick can get its value
            // back from the tapped row.
            basicIO = new BasicListItemIO(io, io.mMealTypeText, null);

            // Show check icon
            if (mSearchContext.mSearchFilter.mMealType == io.mMealTypeValue) {
                basicIO.mImageRight = mCheckItemDrawable;
            }

            mBasicListItems.add(basicIO);
        }

        adapter = new BasicListItemAdapter(this, R.layout.basic_list_item, mBasicListItems);
        this.setListAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.list);

        // Must be set before initView, because showMealType reads mSearchFilter from it.
        mSearchContext = SearchContextHelper.getInstance();

        mCheckItemDrawable = this.getResources().getDrawable(R.drawable.icon_check);

        initView();
    }

    @Override
    protected void onListItemClick(ListView listView, View selectedView, int position, long id) {
        // Position matches the index because the adapter was built from mBasicListItems without
        // reordering.
        BasicListItemIO basicIO = mBasicListItems.get(position);
        MealTypeIO io = (MealTypeIO)basicIO.mObject;

        // The choice is written straight into the shared filter, which is how it reaches the rest
        // of the search.
        mSearchContext.mSearchFilter.mMealType = io.mMealTypeValue;

        finish();
    }
}
