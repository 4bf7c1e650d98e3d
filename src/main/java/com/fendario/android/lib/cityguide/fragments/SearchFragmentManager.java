package com.fendario.android.lib.cityguide.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.AnalyticsHelper;
import com.fendario.android.lib.common.helpers.DebugHelper;
import com.fendario.android.lib.common.views.SlidingDrawerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * This is an helper class that manage the fragments changes on the search activity (e.g. when showing
 * a POI detail fragment over the list, when going back to the list).
 * It also store an instance of the {@link SearchListFragment} and {@link SearchMapFragment} to be able to
 * retrieve them, and gives both of them the {@link SlidingDrawerView} instance.
 */
public class SearchFragmentManager {
    private static final String FRAGMENT_MAP_TAG = "fragment_map_tag";
    private static final String FRAGMENT_LIST_TAG = "fragment_list_tag";
    /**
     * Upper bound on tags kept in mFragmentStack; older ones are removed in addFragment.
     */
    private static final int MAX_POI_DETAIL_FRAGMENT_IN_STACK = 2;

    public SearchMapFragment mSearchMapFragment;
    public SearchListFragment mSearchListFragment;

    private int mFragmentResourceLayoutId = R.id.fragmentContainer;
    private FragmentManager mFragmentManager;
    private Stack<String> mFragmentStack;
    private View mFragmentContainerView;

    private static final String BUNDLE_KEY_FRAGMENT_STACK = "fragment_stack_key";

    public SearchFragmentManager(FragmentActivity ownerActivity, Bundle savedInstance) {
        mFragmentManager = ownerActivity.getSupportFragmentManager();

        mFragmentContainerView = ownerActivity.findViewById(mFragmentResourceLayoutId);
        // Hidden until a fragment is added or a non-empty stack is restored.
        mFragmentContainerView.setVisibility(View.GONE);

        // If a saved instance is given, we restore the fragment stack (ordered)
        if (savedInstance != null) {
            Serializable serializedStack = savedInstance.getSerializable(BUNDLE_KEY_FRAGMENT_STACK);
            // Unchecked cast; the elements are taken to be the String tags written by
            // onSaveInstanceState.
            if (serializedStack != null && serializedStack instanceof Stack<?>) {
                mFragmentStack = (Stack<String>) serializedStack;
            }
        }

        // If restoration failed or no existing restoration, we create a basic new Stack
        if (mFragmentStack == null) {
            mFragmentStack = new Stack<String>();
        }

        // If fragments were restored, the container has to be visible
        if (mFragmentStack.size() > 0) {
            mFragmentContainerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates a tag on a pattern [fragment.toString()]_[Time in Milliseconds, should be uniq]
     */
    private String createFragmentTag(Fragment fragment) {
        // The tag is the fragment's toString() followed by "_" and the current time in
        // milliseconds.
        return new StringBuilder(fragment.toString())
                .append("_")
                .append(System.currentTimeMillis())
                .toString();
    }

    /**
     * Checks the number of fragments on the stack; if there are more than maxInstance,
     * the oldest ones are removed so only the maxInstance top ones are kept.
     */
    private void limitPOIDetailFragmentInstanceInStack(FragmentTransaction fragmentTransaction, int maxInstance) {
        // Listing items
        List<String> fragmentListToRemove = new ArrayList<String>();
        // Copies the tags first, because mFragmentStack is modified while the copy is walked.
        for (Iterator<String> iterator = mFragmentStack.iterator(); iterator.hasNext();) {
            String fragmentTag = iterator.next();
            fragmentListToRemove.add(fragmentTag);
        }

        // Removing the oldest fragments if necessary
        if (fragmentListToRemove.size() > maxInstance) {
            int indexFragment = 0;
            for (Iterator<String> iterator = fragmentListToRemove.iterator(); iterator.hasNext();) {
                String fragmentTag = iterator.next();
                // Removes the oldest entries. For example, with 4 tags and a maximum of 2, indexes
                // 0 and 1 are removed and the loop stops at index 2.
                if (indexFragment + maxInstance < fragmentListToRemove.size()) {
                    Fragment oldPoiDetailFragment = mFragmentManager.findFragmentByTag(fragmentTag);
                    // A tag whose fragment is not found stays on the stack.
                    if (oldPoiDetailFragment != null) {
                        fragmentTransaction.remove(oldPoiDetailFragment);
                        mFragmentStack.remove(fragmentTag);
                    }
                } else {
                    // Only the top instances are left.
                    return;
                }
                indexFragment ++;
            }
        }
    }

    /**
     * Add a fragment on top of the stack, keeping at most 2 fragments stacked.
     */
    public void addFragment(Fragment fragment, boolean animate) {
        // Show the fragment container
        mFragmentContainerView.setVisibility(View.VISIBLE);

        // We will add the new fragment
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (animate) {
            // Enter animation only; 0 means no exit animation.
            fragmentTransaction.setCustomAnimations(R.anim.slide_up, 0);
        }

        String newFragmentTag = createFragmentTag(fragment);
        fragmentTransaction.add(mFragmentResourceLayoutId, fragment, newFragmentTag);
        // Pushed before limiting, so the new fragment counts toward the cap. Any removals go into
        // the same transaction.
        mFragmentStack.push(newFragmentTag);

        limitPOIDetailFragmentInstanceInStack(fragmentTransaction, MAX_POI_DETAIL_FRAGMENT_IN_STACK);
        // Perform transaction
        fragmentTransaction.commit();

        // The return value is null on an empty stack, and also when the top tag no longer matches
        // a fragment.
        DebugHelper.LogMemoryUsed();
    }

    /**
     * Get the fragment at the top of the stack (e.g after adding a POI detail fragment, this would return
     * the POI detail fragment)
     */
    public Fragment getFragmentAtTopOfStack() {
        if (mFragmentStack.size() == 0) {
            // No fragment in the stack return null
            return null;
        }

        String topFragmentTag = mFragmentStack.peek();
        return mFragmentManager.findFragmentByTag(topFragmentTag);
    }

    /**
     * Get the size of the current fragment stack.
     */
    public int getFragmentStackCount() {
        return mFragmentStack.size();
    }

    /**
     * Initialize the two fragments in the SearchActivity, SearchListFragment and SearchMapFragment
     * We add to the fragment the {@link SlidingDrawerView} instance.
     */
    public void initMapListFragments(SlidingDrawerView mSlidingDrawer) {
        SearchMapFragment existingSearchMapFragment = (SearchMapFragment) mFragmentManager.findFragmentByTag(FRAGMENT_MAP_TAG);
        SearchListFragment existingSearchListFragment = (SearchListFragment) mFragmentManager.findFragmentByTag(FRAGMENT_LIST_TAG);

        // Reused only when both tagged fragments exist; otherwise two new ones are created and
        // added.
        if (existingSearchMapFragment != null && existingSearchListFragment != null) {
            mSearchMapFragment = existingSearchMapFragment;
            mSearchListFragment = existingSearchListFragment;

            // Don't forget to add the sliding drawer to the fragment
            mSearchMapFragment.mSlidingDrawer = mSlidingDrawer;
            mSearchListFragment.mSlidingDrawer = mSlidingDrawer;

        } else {
            mSearchMapFragment = new SearchMapFragment();
            mSearchListFragment = new SearchListFragment();

            // Don't forget to add the sliding drawer to the fragment
            mSearchMapFragment.mSlidingDrawer = mSlidingDrawer;
            mSearchListFragment.mSlidingDrawer = mSlidingDrawer;

            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.mapContainer, mSearchMapFragment, FRAGMENT_MAP_TAG);
            fragmentTransaction.add(R.id.listContainer, mSearchListFragment, FRAGMENT_LIST_TAG);

            fragmentTransaction.commit();
        }
    }

    /**
     * Method called when the back button was pressed.
     * If a fragment was saved, it is shown again and the back event is consumed.
     *
     * return true if the back button was consumed.
     */
    public boolean onBackButtonClicked() {
        // Set by saveFragment. Back re-adds it once with animation, then clears the slot.
        if (mSavedFragment != null) {
            // consume event
            addFragment(mSavedFragment, true);
            mSavedFragment = null;
            return true;
        }
        return false;
    }

    /**
     * When an activity is being saved, it will store the fragment stack order to be able to recreate it.
     */
    public void onSaveInstanceState(Bundle bundle) {
        // Storing the fragment stack to be able to recreate the fragments order on destroy / recreate.
        bundle.putSerializable(BUNDLE_KEY_FRAGMENT_STACK, mFragmentStack);
    }

    /**
     * Remove all fragment from the stack.
     * The fragment at the top of the stack is removed last, animated if animationLastFragment is true.
     */
    public void removeAllFragments(boolean animationLastFragment) {
        if (mFragmentStack.size() == 0) {
            return;
        }

        List<String> fragmentStack = new ArrayList<String>();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // The top fragment is removed separately below, with the optional animation.
        String fragmentToAnimate = mFragmentStack.peek();

        for (Iterator<String> iterator = mFragmentStack.iterator(); iterator.hasNext();) {
            String fragmentTag = iterator.next();
            if (!fragmentToAnimate.equals(fragmentTag)) {
                fragmentStack.add(fragmentTag);
            }
        }

        for (Iterator<String> iterator = fragmentStack.iterator(); iterator.hasNext();) {
            String fragmentTag = iterator.next();
            Fragment fragment = mFragmentManager.findFragmentByTag(fragmentTag);
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
            }
        }


        // Commit only if something was removed
        if (!fragmentTransaction.isEmpty()) {
            fragmentTransaction.commit();
        }

        // Removing the last fragment displayed. (the one displayed and or with animation)
        Fragment fragmentToRemoveAnimated = mFragmentManager.findFragmentByTag(fragmentToAnimate);
        if (fragmentToRemoveAnimated != null) {
            // removeFragment uses its own transaction, also schedules hiding the container once
            // its tag has been removed from the stack, and may send an analytics event.
            removeFragment(fragmentToRemoveAnimated, animationLastFragment);
        }
        // Also drops tags whose fragments were not found.
        mFragmentStack.clear();
    }

    /**
     * Remove a fragment from the stack.
     * Remove it with a slideDown animation if the param animate is true.
     */
    public void removeFragment(Fragment fragment, boolean animate) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (animate) {
            fragmentTransaction.setCustomAnimations(0, R.anim.slide_down);
        }
        // The tag is removed from the stack before the commit, so the size check below sees the
        // new count.
        mFragmentStack.remove(fragment.getTag());
        fragmentTransaction.remove(fragment).commit();

        // If we removed the last fragment :
        if (mFragmentStack.size() == 0) {

            // add a delayed post to hide the fragment container
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mFragmentContainerView.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, 550);
        }

        // tracking fragment back to list
        try {
            // A null map fragment or drawer ends up in the catch below and is only logged.
            if (mFragmentStack.size() == 0 && !mSearchMapFragment.mSlidingDrawer.isOpened()) {
                AnalyticsHelper.trackFragmentView(mSearchMapFragment, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Single slot: a second saveFragment call replaces the first.
     */
    private Fragment mSavedFragment;
    public void saveFragment(Fragment fragment) {
        mSavedFragment = fragment;
    }
}
