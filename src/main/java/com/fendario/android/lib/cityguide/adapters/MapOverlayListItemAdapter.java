/*
 * Shows a checkable list of map overlay categories, each bound to bits of the shared search
 * filter's entity-type mask. Each item's mId is a bit mask. Checking an item ORs its bits into the
 * filter, and unchecking clears them. Tapping the row toggles its checkbox and then applies the
 * same update as tapping the box directly. Each bind recomputes the checkbox from the mask, so the
 * mask decides what is shown.
 */
package com.fendario.android.lib.cityguide.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.SearchContextHelper;
import com.fendario.android.lib.cityguide.io.MapOverlayListItemIO;
import com.fendario.android.lib.cityguide.io.SearchFilterIO;

import java.util.List;

public class MapOverlayListItemAdapter extends ListItemAdapter<MapOverlayListItemIO> {

  /**
   * This reference is taken once in the constructor, so all changes go to the filter object that
   * SearchContextHelper held at that moment.
   */
  private SearchFilterIO mSearchFilter;

  public MapOverlayListItemAdapter(Context context, int textViewResourceId, List<MapOverlayListItemIO> items) {
    super(context, textViewResourceId, items);
    mSearchFilter = SearchContextHelper.getInstance().mSearchFilter;
  }

  private void setCheckBoxState(CheckBox cb, MapOverlayListItemIO item) {
    // For example, with mask 0x5, checking mId 0x2 gives 0x7, while unchecking mId 0x4 gives 0x1.
    if (cb.isChecked()) {
      mSearchFilter.setSearchEntityType(mSearchFilter.getSearchEntityType() | item.mId);
    } else {
      mSearchFilter.setSearchEntityType(mSearchFilter.getSearchEntityType() & ~item.mId);
    }
  }

  public View getView(final int position, View convertView, ViewGroup parent) {

    final MapOverlayListItemIO item = getItem(position);

    ViewHolder viewholder;
    if (convertView == null) {
      convertView = mLayoutInflater.inflate(R.layout.overlay_list_item, null);

      viewholder = new ViewHolder();
      viewholder.name = (TextView) convertView.findViewById(R.id.title);
      viewholder.image = (ImageView) convertView.findViewById(R.id.image);
      viewholder.checkBoxButton = (CheckBox)convertView.findViewById(R.id.checkBoxButton);
      viewholder.mainLayout = (ViewGroup)convertView.findViewById(R.id.mainLayout);

      convertView.setTag(viewholder);
    } else {
      viewholder = (ViewHolder) convertView.getTag();
    }

    // A new drawable is built on each bind. Pressed and focused share mStatePressed, and the empty
    // state set must be added last because StateListDrawable uses the first state that matches.
    StateListDrawable stateListDrawable = new StateListDrawable();
    stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, getContext().getResources().getDrawable(item.mStatePressed));
    stateListDrawable.addState(new int[] { android.R.attr.state_focused }, getContext().getResources().getDrawable(item.mStatePressed));
    stateListDrawable.addState(new int[] {}, getContext().getResources().getDrawable(item.mStateDefault));

    viewholder.mainLayout.setBackgroundDrawable(stateListDrawable);
    viewholder.mainLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The row click flips the box itself, since the row is outside the checkbox, and then
        // updates the filter.
        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBoxButton);
        if (checkBox.isChecked()) {
          checkBox.setChecked(false);
        } else {
          checkBox.setChecked(true);
        }

        setCheckBoxState(checkBox, item);
      }
    });

    viewholder.name.setText(item.mTitle);
    viewholder.name.setTextColor(Color.BLACK);
    viewholder.image.setImageDrawable(item.mImage);


    // Recycled rows can carry an old checked state, so the box is reset before the mask is
    // applied.
    viewholder.checkBoxButton.setChecked(false);
    viewholder.checkBoxButton.setEnabled(true);

    // Every bit of mId must be set; for example, mId 0x3 against mask 0x1 stays unchecked.
    if ((mSearchFilter.getSearchEntityType() & item.mId) == item.mId) {
      viewholder.checkBoxButton.setChecked(true);
    }

    // Any transit type selected checks the item with id 1
    if (((mSearchFilter.getSearchEntityType() & 0x180001L) != 0)
        && (item.mId == 1L)) {
      // For example, mask 0x80000 shares a bit with 0x180001, so item 1 shows as checked even
      // though its own bit 0x1 is clear.
      viewholder.checkBoxButton.setChecked(true);
    }


    // A CheckBox toggles itself before its click listener runs, so this listener only needs to
    // update the filter.
    viewholder.checkBoxButton.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        CheckBox cb = (CheckBox) v;
        setCheckBoxState(cb, item);
      }
    });


    return convertView;
  }

  protected static class ViewHolder {
    TextView name;
    ImageView image;
    CheckBox checkBoxButton;
    ViewGroup mainLayout;
  }
}
