/*
 * Runs a live keyword search screen whose results come from a background worker. Each edit in the
 * header text box is written into the shared search filter and wakes SearchThread. That thread
 * queries keyword matches, falls back to recent keywords when the query is empty and nothing
 * matched, and posts the list back to the UI thread, where updateSearchResult refreshes either the
 * text box dropdown or the list and the footer. Tapping a match records it as recent and then
 * either narrows the shared filter and runs a new search, or opens a tour or search screen. Cancel
 * and back put back the filter text saved in onStart.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.InstantSearchListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.cityguide.helpers.CityLocationHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.models.MAmenity;
import com.fendario.android.lib.cityguide.models.MAttractionType;
import com.fendario.android.lib.cityguide.models.MCuisine;
import com.fendario.android.lib.cityguide.models.MKeywordContext;
import com.fendario.android.lib.cityguide.models.MRecentKeywordContext;
import com.fendario.android.lib.cityguide.services.thrift.gen.SortType;
import com.fendario.android.lib.cityguide.views.HeaderView;
import com.fendario.android.lib.common.helpers.KeyboardHelper;
import com.fendario.android.lib.common.utils.DateUtil;
import com.fendario.android.lib.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class InstantSearchActivity extends CGListActivity
{
    private SearchContextHelper mSearchContext;

    private AutoCompleteTextView mEditText;

    private Handler mHandler;
    private SearchThread mSearchThread;
    /**
     * Current matches, replaced only on the UI thread; list and dropdown positions index straight
     * into it, so both adapters must be built from this same list.
     */
    private List<MKeywordContext> mMatches;
    private ArrayAdapter<String> mSimpleArrayAdapter;
    private InstantSearchListItemAdapter mInstantSearchAdapter;
    private ViewGroup mFooterLayout;
    private TextView mFooterDescriptionText;
    private TextView mFooterTitleText;
    private View mRecentlyViewedPlacesHeaderView;
    /**
     * Filter text captured in onStart; cancel writes it back so an abandoned edit does not change
     * the shared filter.
     */
    private String mSavedSearch;

    /**
     * Runs on the UI thread after doSearch has swapped in new matches; any exception is printed
     * and swallowed, so a failed refresh leaves the old views showing.
     */
    final Runnable updateSearchResult = new Runnable()
    {
        public void run()
        {
            try {
                String editTextFieldString = mEditText.getText().toString().trim();

                // The recent header only makes sense when the filter text is empty, because
                // doSearch only falls back to recent keywords in that case.
                if (mMatches.size() > 0 && mSearchContext.mSearchFilter.text.length() == 0) {
                    mRecentlyViewedPlacesHeaderView.setVisibility(View.VISIBLE);
                } else {
                    mRecentlyViewedPlacesHeaderView.setVisibility(View.GONE);
                }

                // Same rule as onCreate: the in-page list is used on tablets, in portrait, or in
                // landscape with an open hardware keyboard; otherwise the dropdown is rebuilt.
                // Example: a phone in landscape with no hardware keyboard gives false, false,
                // false, so setEditTextAdapter runs.
                boolean setArrayAdapter = DisplayUtil.isTablet(getApplicationContext()) 
                        || !DisplayUtil.isLandscape(getApplicationContext()) 
                        || (DisplayUtil.isLandscape(getApplicationContext()) && KeyboardHelper.isHardwareKeyboardAvailable(getApplicationContext()) && KeyboardHelper.isHardwareKeyboardOpen(getApplicationContext()));
                if (!setArrayAdapter) {
                    setEditTextAdapter();
                } else {
                    mInstantSearchAdapter.update(mMatches, editTextFieldString);
                }
                updateFooterText(editTextFieldString);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.instant_search_list);

        mSearchContext = SearchContextHelper.getInstance();

        // The filter is a shared singleton, so paging offset and coordinates left by earlier
        // screens are reset before any keyword search from here.
        mSearchContext.mSearchFilter.limitStart = 0;
        mSearchContext.mSearchFilter.lon = 0;
        mSearchContext.mSearchFilter.lat = 0;

        try {
            // If loading recents throws, mMatches stays null; initView and updateFooterText check
            // for null.
            mMatches = filterKeywordMatches(MRecentKeywordContext.getRecentList());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Created on the main thread, so runnables posted from SearchThread run on the UI thread;
        // it is set before the thread starts, so doSearch always finds it.
        mHandler = new Handler();
        mSearchThread = new SearchThread();
        mSearchThread.start();

        // initView must come first: showFooter and both adapter setters read mEditText. The footer
        // is added before the list adapter is set, which older ListView versions require.
        initView();
        showFooter();

        boolean setArrayAdapter = DisplayUtil.isTablet(this) 
                || !DisplayUtil.isLandscape(this) 
                || (DisplayUtil.isLandscape(this) && KeyboardHelper.isHardwareKeyboardAvailable(this) && KeyboardHelper.isHardwareKeyboardOpen(this));
        if (!setArrayAdapter) {
            setEditTextAdapter();
        } else {
            setInstantSearchAdapter();
        }
    }

    @Override
    public void onDestroy()
    {
        // Interrupting wakes the worker out of wait() with InterruptedException, which ends its
        // loop.
        if (mSearchThread != null) {
            mSearchThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position,
            long id)
    {
        performOnListItemClick(position);
    }

    /**
     * Restores the saved text, empties any category ids, runs a search without the flag passed
     * elsewhere, and closes the screen.
     */
    private void cancel()
    {
        mSearchContext.mSearchFilter.text = mSavedSearch;
        if (mSearchContext.mSearchFilter.categoryTypeIds != null) {
            mSearchContext.mSearchFilter.categoryTypeIds.clear();
        }
        mSearchContext.doNewSearch(false);
        finish();
    }

    /**
     * Resets the shared filter before a keyword is applied: sort is RANKING, or BEST_FIT when the
     * user is in the city, and bounds, neighbourhood, every category, type, amenity, cuisine and
     * price list, meal type, open-now and text are cleared.
     */
    private void clearFilterForCategorySearch()
    {
        mSearchContext.mSearchFilter.sortDescriptor.type = SortType.RANKING; 
        if (CityLocationHelper.isUserLocationInCity()) {
            mSearchContext.mSearchFilter.sortDescriptor.type = SortType.BEST_FIT;
        }

        mSearchContext.mSearchFilter.clearBounds();
        mSearchContext.mSearchFilter.mNeighbourhood = null;

        mSearchContext.mSearchFilter.mAttractionCategories.clear();
        mSearchContext.mSearchFilter.mAttractionTypes.clear();
        mSearchContext.mSearchFilter.mHotelAmenities.clear();
        mSearchContext.mSearchFilter.mRestaurantCuisines.clear();
        mSearchContext.mSearchFilter.mMealType = 0;
        mSearchContext.mSearchFilter.mIsOpenNow = false;
        mSearchContext.mSearchFilter.setText(new String());

        mSearchContext.mSearchFilter.mRestaurantPriceRangeSelectionList.clear();

        mSearchContext.mSearchFilter.locationFilter.unsetMaxPrice();
        mSearchContext.mSearchFilter.locationFilter.unsetMinPrice();
    }

    /**
     * Builds the strings in the same order as mMatches, so a dropdown position maps to the same
     * keyword; String.valueOf turns a null fulltext into "null" instead of failing.
     */
    private ArrayList<String> getMKeywordsStringList()
    {
        int idx;

        ArrayList<String> stringList = new ArrayList<String>();
        for (idx = 0; idx < mMatches.size(); ++idx) {
            stringList.add(String.valueOf(mMatches.get(idx).fulltext));
        }

        return stringList;
    }

    public static final String INTENT_ACTIVITY_STARTED_BY_MAP = "activity_started_by_map";
    public static final String INTENT_ACTIVITY_STARTED_BY_SEARCH = "activity_started_by_search";

    /**
     * Returns a new list and leaves the input unchanged; the input and each entityType must be
     * non-null, since entityType is unboxed.
     */
    private List<MKeywordContext> filterKeywordMatches(List<MKeywordContext> keywordMatches)
    {
        List<MKeywordContext> updatedMatches = new ArrayList<MKeywordContext>();
        for (MKeywordContext keyword : keywordMatches) {
            // Keywords with entity type bit 0x200 are left out
            if ((keyword.entityType.longValue() & 0x200L) != 0x200L)
            {
                updatedMatches.add(keyword);
            }
        }

        return updatedMatches;
    }

    private void initView()
    {
        HeaderView headerView = (HeaderView) findViewById(R.id.headerLayout_ref);
        mEditText = headerView.getEditText();
        mEditText.setVisibility(View.VISIBLE);
        // Shows the current filter text; select-all on focus lets the first keystroke replace it.
        mEditText.setText(mSearchContext.mSearchFilter.getText());
        mEditText.setFocusable(true);
        mEditText.setSelectAllOnFocus(true);

        StringBuilder hint = new StringBuilder();
        hint.append(getString(R.string.food_and_drink)).append(", ");
        hint.append(getString(R.string.hotels)).append(", ");
        hint.append(getString(R.string.attractions)).append(", ");
        hint.append(getString(R.string.tours));
        mEditText.setHint(hint.toString());
        // Posted so focus is requested after the view is attached and laid out.
        mEditText.post(new Runnable()
        {
            @Override
            public void run()
            {
                mEditText.requestFocus();
            }
        });
        mEditText.setOnEditorActionListener(new OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Both the IME search action and a hardware Enter key run search(true); returning
                // true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                {
                    search(true);
                    try {
                        AnalyticsHelper.trackEvent(InstantSearchActivity.this, "Search/Enter IME", v.getText().toString());
                    } catch (Exception ex ) {
                        ex.printStackTrace();
                    }
                    return true;
                }

                return false;
            }
        });

        Button leftButton = headerView.getLeftButton();
        leftButton.setText(getString(R.string.cancel));
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                cancel();
            }
        });

        // Tapping the background outside the list behaves like the Cancel button.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.mainLayout);
        layout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                cancel();
            }
        });

        // Every edit updates the filter and sets the pending flag under the worker's monitor.
        // Several edits before the worker runs collapse into one search, and because the worker
        // reads the filter when it runs, that search uses the latest text.
        mEditText.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
                try
                {
                    String newText = s.toString();
                    mSearchContext.mSearchFilter.setText(newText);

                    // The list is made visible on the first edit.
                    if (!getListView().isShown()) {
                        getListView().setVisibility(View.VISIBLE);
                    }

                    // Wake the search thread to run a search for the new text
                    synchronized (mSearchThread)
                    {
                        mSearchThread.mPending = true;
                        mSearchThread.notify();
                    }

                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }
        });

        // Dropdown clicks share the list path; the dropdown adapter is built from mMatches, so
        // positions line up.
        mEditText.setOnItemClickListener(new OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                performOnListItemClick(position);
            }
        });
        
        mRecentlyViewedPlacesHeaderView = findViewById(R.id.recentlyViewedPlacesTextViewHeader);
        
        // Initial state of the recent header, before any search result arrives.
        if (mMatches != null && mMatches.size() > 0) {
            mRecentlyViewedPlacesHeaderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the tapped keyword as a category filter. Bits are tested in fixed order 0x10, 0x20,
     * 0x2000, 0x1000, 0x8, 0x40 and only the first hit runs; for example entityType 0x30 takes
     * only the cuisine branch and sets type 2. Text is then cleared, the priority type is set to
     * the chosen type, the search runs, and only afterwards are the saved utility bits ORed back
     * in.
     */
    private void performCategorySearch(int clickedPosition)
    {
        MKeywordContext keywordContext = mMatches.get(clickedPosition);

        // Utility bits are saved before the branch resets the entity type, so they can be merged
        // back after doNewSearch.
        long entityTypesToRemove = mSearchContext.mSearchFilter
                .getSearchEntityTypeUtilities();

        if ((keywordContext.entityType.longValue() & 0x10L) == 0x10L) {

            mSearchContext.mSearchFilter
                    .setSearchEntityType(2L);
            MCuisine newCuisine = new MCuisine();
            newCuisine.cuisineId = keywordContext.entityTypeId;
            newCuisine.name = keywordContext.fulltext;
            mSearchContext.mSearchFilter.mRestaurantCuisines.add(newCuisine);
        }
        else if ((keywordContext.entityType.longValue() & 0x20L) == 0x20L) {

            mSearchContext.mSearchFilter
                    .setSearchEntityType(1L);
            MAmenity newAmenity = new MAmenity();
            newAmenity.amenityId = keywordContext.entityTypeId;
            newAmenity.name = keywordContext.fulltext;
            mSearchContext.mSearchFilter.mHotelAmenities.add(newAmenity);
        }
        else if ((keywordContext.entityType.longValue() & 0x2000L) == 0x2000L) {

            mSearchContext.mSearchFilter
                    .setSearchEntityType(0x2000L);
            // An unknown id yields null and nothing is added, but the entity type set above still
            // applies.
            MAttractionType atraction = MAttractionType
                    .getById(keywordContext.entityTypeId.intValue());
            if (atraction != null) {
                mSearchContext.mSearchFilter.mAttractionTypes.add(atraction);
            }
        }
        else if ((keywordContext.entityType.longValue() & 0x1000L) == 0x1000L) {

            mSearchContext.mSearchFilter
                    .setSearchEntityType(0x1000L);
            MAttractionType atraction = MAttractionType
                    .getById(keywordContext.entityTypeId.intValue());
            if (atraction != null) {
                mSearchContext.mSearchFilter.mAttractionTypes.add(atraction);
            }
        }
        else if ((keywordContext.entityType.longValue() & 0x8L) == 0x8L) {

            // The 0x8 keyword bit sets filter entity type 0x800, not 0x8.
            mSearchContext.mSearchFilter
                    .setSearchEntityType(0x800L);
            MAttractionType atraction = MAttractionType
                    .getById(keywordContext.entityTypeId.intValue());
            if (atraction != null) {
                mSearchContext.mSearchFilter.mAttractionTypes.add(atraction);
            }
        }
        else if ((keywordContext.entityType.longValue() & 0x40L) == 0x40L) {

            mSearchContext.mSearchFilter
                    .setSearchEntityType(4L);
            MAttractionType atraction = MAttractionType
                    .getById(keywordContext.entityTypeId.intValue());
            if (atraction != null) {
                mSearchContext.mSearchFilter.mAttractionTypes.add(atraction);
            }
        }

        mSearchContext.mSearchFilter.setText(new String());
        mSearchContext.mSearchFilter.prioritySearchEntityType = mSearchContext.mSearchFilter
                .getSearchEntityType();
        mSearchContext.doNewSearch(true);
        mSearchContext.mSearchFilter
                .setSearchEntityType(entityTypesToRemove
                        | mSearchContext.mSearchFilter.getSearchEntityType());
    }

    /**
     * Saves the keyword as a recent entry stamped with the current time, then takes one of three
     * paths: a category filter, an entity type taken from the keyword id, or opening another
     * screen and closing this one. Any exception is printed and skips the analytics event.
     */
    private void performOnListItemClick(int clickedPosition)
    {
        try
        {
            MKeywordContext keywordContext = mMatches.get(clickedPosition);

            MRecentKeywordContext.cleanRecents();
            MRecentKeywordContext recentKeywordContext = new MRecentKeywordContext();
            recentKeywordContext.entityType = keywordContext.entityType;
            recentKeywordContext.entityTypeId = keywordContext.entityTypeId.intValue();
            recentKeywordContext.recentLogDate = DateUtil.longToSqlDateFormat(System.currentTimeMillis());
            recentKeywordContext.save();

            // 0x70 covers the 0x10, 0x20 and 0x40 bits, so a keyword with any of them takes the
            // category path; for example 0x40 & 0x70 = 0x40 > 0.
            boolean isCategorySearch = (0x70L & keywordContext.entityType) > 0L;

            if (isCategorySearch)
            {
                clearFilterForCategorySearch();
                performCategorySearch(clickedPosition);
                search(false);
            }
            else if ((keywordContext.entityType.longValue() & 0x400L) == 0x400L)
            {
                clearFilterForCategorySearch();
                long entityTypesToRemove = mSearchContext.mSearchFilter
                        .getSearchEntityTypeUtilities();
                // The keyword's entityTypeId itself is ORed into the entity type mask alongside
                // the utility bits.
                mSearchContext.mSearchFilter
                        .setSearchEntityType(entityTypesToRemove
                                | keywordContext.entityTypeId.intValue());
                search(false);
            }
            else
            {
                mSearchContext.mSearchFilter.text = "";

                // Keywords with the 0x80 bit open the tour map with the id; the rest clear the
                // filter and open the search screen with the type and id.
                if ((keywordContext.entityType.longValue() & 0x80L) == 0x80L) {
                    Intent tourDetailIntent = new Intent(this, TourMapActivity.class);
                    tourDetailIntent.putExtra("tour_id", keywordContext.entityTypeId);
                    startActivity(tourDetailIntent);
                } else {
                    clearFilterForCategorySearch();
                    Intent intent = new Intent(this, SearchFragmentActivity.class);
                    intent.putExtra("entity_type", keywordContext.entityType);
                    intent.putExtra("entity_type_id", keywordContext.entityTypeId);
                    startActivity(intent);
                }

                setResult(Activity.RESULT_OK);
                finish();
            }

            AnalyticsHelper.trackEvent(this, "List Item", keywordContext.entityTypeId + "#" + keywordContext.fulltext);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Single worker that runs keyword searches off the UI thread. mPending is read and written
     * only while holding this thread's monitor.
     */
    private class SearchThread extends Thread
    {
        private boolean mPending;

        @Override
        public void run()
        {
            try
            {
                while (!Thread.currentThread().isInterrupted())
                {
                    synchronized (this)
                    {
                        // Loops because wait() can return without a notify; the flag is cleared
                        // before releasing the lock, so an edit made during doSearch sets it again
                        // and triggers one more pass.
                        while (!mPending) {
                            wait();
                        }
                        mPending = false;
                    }

                    doSearch();
                }
            }
            catch (InterruptedException ex)
            {
                // Interrupted when the activity is destroyed; let the thread end
            }
        }

        private void doSearch()
        {
            // Reads the shared filter as it stands when the search starts. When the text is empty
            // and nothing matched, recent keywords are shown instead.
            List<MKeywordContext> matches = filterKeywordMatches(MKeywordContext.search(mSearchContext.mSearchFilter));

            if (matches.size() == 0 && mSearchContext.mSearchFilter.text.length() == 0)
            {
                matches = filterKeywordMatches(MRecentKeywordContext.getRecentList());
            }

            final List<MKeywordContext> result = matches;
            // mMatches is assigned only inside this posted runnable, so adapters and click
            // handlers on the UI thread never see it change mid-use.
            mHandler.post(new Runnable()
            {
                public void run()
                {
                    mMatches = result;
                    updateSearchResult.run();
                }
            });
        }
    }

    /**
     * With searchAround false, or an empty trimmed text, the current filter is searched as is.
     * Otherwise the filter goes back to defaults and is rebuilt around the typed text with a wide
     * entity type mask.
     */
    private void search(boolean searchAround)
    {
        String editTextFieldString = mEditText.getText().toString().trim();

        if (!searchAround || editTextFieldString == null || editTextFieldString.length() <= 0) {
            mSearchContext.doNewSearch(true);
        } else {
            mSearchContext.setSearchToDefaultValues();

            // The listed bits OR to 0x3887, plus whatever utility bits the filter already has.
            mSearchContext.mSearchFilter
                    .setSearchEntityType(2L
                            | 1L
                            | 4L
                            | 0x80L
                            | 0x2000L
                            | 0x1000L
                            | 0x800L
                            | mSearchContext.mSearchFilter
                            .getSearchEntityTypeUtilities());

            mSearchContext.mSearchFilter.prioritySearchEntityType = 1587215L;

            mSearchContext.mSearchFilter.setText(editTextFieldString);
            mSearchContext.mSearchFilter.mNeighbourhood = null;
            mSearchContext.doNewSearch(true);
        }

        // The screen closes in all cases; the search screen is started only when neither launch
        // extra is set.
        setResult(Activity.RESULT_OK);
        finish();

        boolean searchStartedByMap = getIntent().getBooleanExtra(INTENT_ACTIVITY_STARTED_BY_MAP, false);
        boolean activityStartedBySearch = getIntent().getBooleanExtra(INTENT_ACTIVITY_STARTED_BY_SEARCH, false);
        if (searchStartedByMap || activityStartedBySearch) {
            return;
        }

        Intent attractionSearchIntent = new Intent(this, SearchFragmentActivity.class);
        attractionSearchIntent.putExtra("filter_fragment", false);
        attractionSearchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(attractionSearchIntent);
        overridePendingTransition(0, 0);
    }

    /**
     * A new adapter is built on each call, so the dropdown always reflects the current mMatches.
     */
    private void setEditTextAdapter()
    {
        mSimpleArrayAdapter = new ArrayAdapter<String>(this, R.layout.instant_search_list_item,
                R.id.title, getMKeywordsStringList());

        mEditText.setAdapter(mSimpleArrayAdapter);
    }

    private void setInstantSearchAdapter()
    {
        // Null text becomes empty before the adapter receives it.
        if (mSearchContext.mSearchFilter.text == null)
        {
            mSearchContext.mSearchFilter.text = "";
        }

        mInstantSearchAdapter = new InstantSearchListItemAdapter(getApplicationContext(), 
                R.layout.instant_search_list_item,
                mMatches,
                mSearchContext.mSearchFilter.text);
        setListAdapter(mInstantSearchAdapter);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        KeyboardHelper.hide(this, mEditText);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        KeyboardHelper.toggle(this);
    }

    private void showFooter()
    {
        // Inflated without a parent because the ListView owns it once added as a footer.
        mFooterLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.instant_search_list_footer, null);
        mFooterDescriptionText = (TextView) mFooterLayout.findViewById(R.id.description);
        mFooterTitleText = (TextView) mFooterLayout.findViewById(R.id.title);

        updateFooterText(mEditText.getText().toString().trim());

        mFooterLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // An empty name is still passed on; analytics records it as "Blank".
                String newMarkerName = mEditText.getText().toString().trim(); 

                Intent addCustomPoiMapActivity = new Intent(InstantSearchActivity.this, AddCustomPOIMapActivity.class);
                addCustomPoiMapActivity.putExtra("INTENT_MARKER_RESOURCE_ID", R.drawable.icon_map_marker_with_shadow);
                addCustomPoiMapActivity.putExtra("INTENT_SHOW_TAP_AND_HOLD_MESSAGE", true);
                addCustomPoiMapActivity.putExtra("INTENT_POI_NAME", newMarkerName);
                startActivity(addCustomPoiMapActivity);

                setResult(Activity.RESULT_OK);
                finish();
                AnalyticsHelper.trackEvent(InstantSearchActivity.this, "CreateCustom", (newMarkerName == null || newMarkerName.length() == 0) 
                        ? "Blank" 
                                : newMarkerName);
            }
        });

        getListView().addFooterView(mFooterLayout);
    }

    /**
     * Three states. Example: no matches and an empty query hide the footer; matches and an empty
     * query show only the add-new-place text; a query "cafe" shows the no-result title and the add
     * text formatted with "cafe..." in quotes. A null mMatches with an empty query falls to the
     * second state.
     */
    private void updateFooterText(String queryText)
    {
        try
        {
            if ((mMatches != null && mMatches.size() == 0) && (queryText == null || queryText.length() == 0))
            {
                mFooterLayout.setVisibility(View.GONE);
            }
            else if (queryText == null || queryText.length() == 0)
            {
                mFooterDescriptionText.setText(R.string.add_new_place_to_my_guide);

                mFooterTitleText.setVisibility(View.GONE);
                mFooterLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                mFooterDescriptionText.setText(getString(R.string.add_to_my_guide, '"' + queryText + '.' + '.' + '.' + '"'));
                mFooterTitleText.setText(R.string.no_result_found);

                mFooterTitleText.setVisibility(View.VISIBLE);
                mFooterLayout.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs each time the screen becomes visible, so cancel restores the text that was current
        // at that point.
        mSavedSearch = mSearchContext.mSearchFilter.text;
    }

    public void onBackPressed()
    {
        cancel();
        super.onBackPressed();
        // Passing zero for both animations turns off the exit transition.
        overridePendingTransition(0, 0);
    }
}
