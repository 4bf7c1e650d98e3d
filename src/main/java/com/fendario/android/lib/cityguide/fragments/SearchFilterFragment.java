package com.fendario.android.lib.cityguide.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.views.SearchFilterView;

/**
 * Fragment that load the search filter view.
 */
public class SearchFilterFragment extends CGFragment {
    /**
     * Argument key. When true, destroying the fragment does not trigger the search callback.
     */
    public static final String INTERSTITIAL_MODE = "interstitial_mode";

    // The callbacks reference
    private SearchFilterFragmentCallbacks mCallbacks;
    private SearchFilterView mView;

    /**
     * The callbacks interface that calling fragment can listen to.
     */
    public interface SearchFilterFragmentCallbacks {
        SearchFragmentManager getSearchFragmentManager();

        void onSearchFilterSearchButtonClick();
    }

    /**
     * Search filter view listener.
     */
    private class MySearchFilterViewListener implements SearchFilterView.SearchFilterViewListener {
        @Override
        public void onSearchButtonPressed() {
            // mCallbacks is nulled in onDestroy, so a press arriving after that does nothing.
            if (mCallbacks != null) {
                Bundle arguments = getArguments();
                if (arguments != null && arguments.getBoolean(INTERSTITIAL_MODE, false)) {
                    mCallbacks.onSearchFilterSearchButtonClick();
                }
                // In interstitial mode the search callback runs here, otherwise onDestroy runs it;
                // the fragment then removes itself through the activity's manager.
                mCallbacks.getSearchFragmentManager().removeFragment(SearchFilterFragment.this, true);
            }
        }
    }

    /**
     * Activity and fragment lifecycle methods.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        if (!(getActivity() instanceof SearchFilterFragmentCallbacks)) {
            // Fails in onCreate rather than at the first callback, so a wrong host activity is
            // caught immediately.
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        mCallbacks = (SearchFilterFragmentCallbacks) getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        mView = (SearchFilterView) inflater.inflate(R.layout.search_filter, null);
        return mView;
    }

    @Override
    public void onDestroy() {
        Bundle arguments = getArguments();
        // Missing arguments are treated as non-interstitial mode.
        boolean interstitialMode = arguments != null && arguments.getBoolean(INTERSTITIAL_MODE, false);
        if (!interstitialMode && mCallbacks != null) {
            // Outside interstitial mode, closing the filter triggers the search
            mCallbacks.onSearchFilterSearchButtonClick();
        }
        // Cleared so any later listener call on this fragment is ignored.
        mCallbacks = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Read the interstitial mode from the arguments, if any.
        boolean interstitialMode = false;
        Bundle b = getArguments();
        if (b != null) {
            interstitialMode = getArguments().getBoolean(INTERSTITIAL_MODE, false);
        }
        // Runs on every onStart, so the view is re-initialised with a new listener each time the
        // fragment becomes visible.
        mView.initView(getActivity(), interstitialMode, new MySearchFilterViewListener());
    }
}
