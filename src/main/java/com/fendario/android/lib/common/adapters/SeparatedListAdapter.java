/*
 * Merges several ArrayAdapters into one list, with a header row placed before each section's
 * items. Sections are kept in insertion order in a LinkedHashMap, and header labels are kept in an
 * ArrayAdapter added in the same order, so the n-th header belongs to the n-th section. Each
 * position method walks the sections in order and subtracts header + item count until the position
 * falls inside one section. A shared observer forwards every section's change and invalidation
 * events to this adapter's own observers.
 */
package com.fendario.android.lib.common.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @param <T>
 *            ArrayAdapter element type
 */
public class SeparatedListAdapter<T> extends BaseAdapter
{
	public final static String EMPTY_SECTION_HEADER = "no_section_header";

	/**
	 * Header rows always use view type 0, and the types of each section are offset to follow it.
	 */
	private static int TYPE_SECTION_HEADER = 0;

	private final ArrayAdapter<String> mHeaders;
	/**
	 * Registered on every added section, so an edit inside one section makes the whole list
	 * refresh.
	 */
	private DataSetObserver mDataSetObserver = new DataSetObserver()
	{
		@Override
		public void onChanged()
		{
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated()
		{
			notifyDataSetInvalidated();
		}
	};
	private final Object mLock = new Object();
	private View mEmptyView;

	/**
	 * Header rows are never enabled, so the list cannot treat all rows as enabled.
	 */
	@Override
	public boolean areAllItemsEnabled()
	{
		return false;
	}

	private final Map<String, ArrayAdapter<T>> mSections;

	public SeparatedListAdapter(Context context, int headerTextViewResId)
	{
		mSections = new LinkedHashMap<String, ArrayAdapter<T>>();
		mHeaders = new ArrayAdapter<String>(context, headerTextViewResId);
		mEmptyView = new View(context);
	}

	public void addSection(String section, ArrayAdapter<T> adapter)
	{
		synchronized ( mLock )
		{
			mHeaders.add(section);
			mSections.put(section, adapter);
			adapter.registerDataSetObserver(mDataSetObserver);
		}
	}

	public void clearSections()
	{
		for (Adapter adapter : mSections.values())
		{
			adapter.unregisterDataSetObserver(mDataSetObserver);
		}
		synchronized ( mLock )
		{
			mSections.clear();
			mHeaders.clear();
		}
		notifyDataSetInvalidated();
	}

	public ArrayAdapter<T> getSection(String section)
	{
		return mSections.get(section);
	}

	public Map<String, ArrayAdapter<T>> getSections()
	{
		return mSections;
	}

	public int getSectionCount()
	{
		return mSections.size();
	}

	/**
	 * Each section takes its item count plus one header row. For example, sections of 2 and 3
	 * items give 7 rows.
	 */
	@Override
	public int getCount()
	{
		int total = 0;
		for (Adapter adapter : mSections.values())
		{
			total += adapter.getCount() + 1;
		}
		return total;
	}

	/**
	 * @return Type is ambiguous, either String if the result is the header or T element from the
	 *         section adapters
	 */
	@Override
	public Object getItem(int position)
	{

		// With sections of 2 and 3 items, position 4 is past the first section's 3 rows, which
		// leaves 1 in the second section, and that is its item 0.
		for (Map.Entry<String, ArrayAdapter<T>> sectionEntry : mSections.entrySet())
		{
			String k = sectionEntry.getKey();
			ArrayAdapter<T> adapter = sectionEntry.getValue();
			int size = adapter.getCount() + 1;

			if (position == 0)
				return k;
			if (position < size)
				return adapter.getItem(position - 1);

			position -= size;
		}
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public int getViewTypeCount()
	{
		// Starts at 1 for the shared header type and adds each section's own type count.
		int count = 1;
		for (Adapter adapter : mSections.values())
		{
			count += adapter.getViewTypeCount();
		}
		return count;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Moves each section's types past the header type and past the types of earlier sections,
		// so two sections never share a view type.
		int type = 1;
		for (ArrayAdapter<T> adapter : mSections.values())
		{
			int size = adapter.getCount() + 1;

			if (position == 0)
				return TYPE_SECTION_HEADER;
			if (position < size)
				return type + adapter.getItemViewType(position - 1);

			position -= size;
			type += adapter.getViewTypeCount();
		}
		return -1;
	}

	@Override
	public boolean isEnabled(int position)
	{
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int sectionnum = 0;
		for (Adapter adapter : mSections.values())
		{
			int size = adapter.getCount() + 1;

			if (position == 0)
			{
				// No display, we want a blank space here
				if (EMPTY_SECTION_HEADER.equals(mHeaders.getItem(sectionnum)))
					return mEmptyView;
				else
					return mHeaders.getView(sectionnum, null, parent);
			}
			if (position < size)
			{

				// A convertView is passed through to the section adapter; because view types do
				// not overlap, the list only offers it a view of a matching type.
				return adapter.getView(position - 1, convertView, parent);
			}

			position -= size;
			sectionnum++;
		}
		return null;
	}

	/**
	 * Removes the object from every section that holds it and notifies each section, which
	 * refreshes this adapter through the shared observer.
	 */
	public void remove(T object)
	{
		synchronized ( mLock )
		{
			for (ArrayAdapter<T> adapter : mSections.values())
			{
				adapter.remove(object);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
