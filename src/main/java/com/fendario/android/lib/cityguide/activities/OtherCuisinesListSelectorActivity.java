/*
 * Lets the user pick cuisines for the restaurant search filter, held in the shared
 * SearchContextHelper instance. Rows are top-level names: each child cuisine is shown as its
 * parent, plus the most popular cuisines, deduplicated and sorted. The filter keeps two
 * collections in step: mRestaurantCuisinesName holds the checked row titles, and
 * mRestaurantCuisines holds MCuisine objects, with a parent row expanded to all its children. Taps
 * change the shared filter directly, so Apply only sets RESULT_OK and closes the screen.
 */
package com.fendario.android.lib.cityguide.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.adapters.CuisineSelectorListItemAdapter;
import com.fendario.android.lib.cityguide.helpers.CuisineHelper;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.io.BasicListItemIO;
import com.fendario.android.lib.cityguide.models.MCuisine;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OtherCuisinesListSelectorActivity extends CGListActivity
{
	private List<BasicListItemIO>				mBasicListItems;
	private CuisineSelectorListItemAdapter		mCuisineSelectorListItemAdapter;
	private Drawable							mCheckItemDrawable;
	private SearchContextHelper					mSearchContext;

	private void addCuisinesToSearchFilterFromList(final List<String> cuisines)
	{
		for (final MCuisine cuisine : MCuisine.getAll())
		{
			// Adds an MCuisine for every known cuisine whose name is in the list. The list order
			// does not matter, and names with no matching cuisine are ignored.
			if (cuisines.contains(cuisine.name))
				mSearchContext.mSearchFilter.mRestaurantCuisines.add(cuisine);
		}
	}

	private boolean containsCuisine(final List<MCuisine> cuisines, final String cuisineName)
	{
		for (final MCuisine cuisine : cuisines)
		{
			if (cuisine.name.equals(cuisineName))
				return true;
		}
		return false;
	}

	/**
	 * True only when every name in sublistCuisines is present. An empty sublist gives true.
	 */
	private boolean containsCuisine(final List<MCuisine> cuisines, final List<String> sublistCuisines)
	{
		for (final String cuisineName : sublistCuisines)
		{
			if (!containsCuisine(cuisines, cuisineName))
				return false;
		}
		return true;
	}

	private void initView()
	{
		HeaderActionBarView header = (HeaderActionBarView) findViewById(R.id.header);
		header.showRightButton();
		Button rightButton = header.getRightButton();
		rightButton.setText(getString(R.string.apply));
		rightButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				setResult(RESULT_OK);
				finish();
			}
		});
		
		header.setTitle(getString(R.string.select_cuisines));
		showCuisines();
	}

	private void removeCuisine(final List<MCuisine> cuisines, final String cuisineName)
	{
		for (final MCuisine cuisine : cuisines)
		{
			if (cuisine.name.equals(cuisineName))
			{
				cuisines.remove(cuisine);
				// Returning right after the removal keeps the for-each from calling next() on a
				// list that has changed. It also means that only the first object with that name
				// is removed.
				return;
			}
		}
	}

	private void removeCuisine(final List<MCuisine> cuisines, final List<String> sublistCuisines)
	{
		for (final String cuisineName : sublistCuisines)
		{
			removeCuisine(cuisines, cuisineName);
		}
	}

	private void showCuisines()
	{
		final List<MCuisine> cuisines = MCuisine.getAll();
		final List<String> cuisinesToShow = new ArrayList<String>();

		for (final MCuisine cuisine : cuisines)
		{
			// For example, a child "B" whose parent is "A" yields the row "A", added once however
			// many children "A" has.
			final String parentCuisine = CuisineHelper.getParentCuisineFromChild(cuisine.name);

			if (parentCuisine == null)
			{
				cuisinesToShow.add(cuisine.name);
			}
			else
			{
				if (cuisinesToShow.contains(parentCuisine) == false)
					cuisinesToShow.add(parentCuisine);
			}
		}
		
		// The popular cuisines are merged in by name, so one already listed through the parent
		// mapping is not shown twice.
		for (final MCuisine cuisine : MCuisine.getMostPopularCuisine(7))
		{
			if (cuisinesToShow.contains(cuisine.name) == false)
			{
				cuisinesToShow.add(cuisine.name);
			}
		}

		Collections.sort(cuisinesToShow);
		mBasicListItems = new ArrayList<BasicListItemIO>();
		for (final String cuisine : cuisinesToShow)
		{
			final BasicListItemIO cuisineItem = new BasicListItemIO(null, cuisine, null);
			List<String> childCuisines = CuisineHelper.getAllChildCuisinesFromParent(cuisineItem.mTitle);

			if (childCuisines == null)
			{
				childCuisines = new ArrayList<String>();
				childCuisines.add(cuisineItem.mTitle);
			}

			// The check mark comes from the stored row titles, so a selection made earlier in the
			// shared filter is shown when the screen reopens.
			if (mSearchContext.mSearchFilter.mRestaurantCuisinesName.contains(cuisine))
			{
				cuisineItem.mImageRight = mCheckItemDrawable;
			}

			mBasicListItems.add(cuisineItem);
		}

		mCuisineSelectorListItemAdapter = new CuisineSelectorListItemAdapter(this, R.layout.cuisine_select_row,
				mBasicListItems);
		setListAdapter(mCuisineSelectorListItemAdapter);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		// Must be set, together with the check drawable, before initView, because showCuisines
		// reads both.
		mSearchContext = SearchContextHelper.getInstance();
		mCheckItemDrawable = getResources().getDrawable(R.drawable.icon_check);
		initView();
	}

	@Override
	protected void onListItemClick(final ListView l, final View v, final int position, final long id)
	{
		// The adapter was built from mBasicListItems, so the tapped position indexes that list
		// directly.
		BasicListItemIO cuisineItem = mBasicListItems.get(position);
		List<String> childCuisines = CuisineHelper.getAllChildCuisinesFromParent(cuisineItem.mTitle);

		// A title with no children stands for itself. For example, a parent "A" with children "A1"
		// and "A2" toggles both of those MCuisine objects, while a leaf "C" toggles only "C".
		if (childCuisines == null)
		{
			childCuisines = new ArrayList<String>();
			childCuisines.add(cuisineItem.mTitle);
		}

		// The stored title decides the toggle. Unchecking removes the expanded MCuisine objects as
		// well as the title, so the two filter collections stay in step.
		if (mSearchContext.mSearchFilter.mRestaurantCuisinesName.contains(cuisineItem.mTitle))
		{
			removeCuisine(mSearchContext.mSearchFilter.mRestaurantCuisines, childCuisines);
			mSearchContext.mSearchFilter.mRestaurantCuisinesName.remove(cuisineItem.mTitle);
			cuisineItem.mImageRight = null;
		}
		else
		{
			addCuisinesToSearchFilterFromList(childCuisines);
			mSearchContext.mSearchFilter.mRestaurantCuisinesName.add(cuisineItem.mTitle);
			cuisineItem.mImageRight = mCheckItemDrawable;
		}
		// Redraws the rows, so the changed check icon appears at once.
		mCuisineSelectorListItemAdapter.notifyDataSetChanged();
	}
}
