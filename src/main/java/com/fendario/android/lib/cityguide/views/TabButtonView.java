/*
 * A tab button that swaps its left, centre and right images and its label colour between an active
 * set and an inactive set when its selection changes, and sets the label through setTabText. Both
 * methods look their children up by id on every call, so tabText, tabLeftSide and tabRightSide
 * must already be inflated into this view.
 */
package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;

public class TabButtonView extends LinearLayout {
    public TabButtonView(Context context) {
        super(context);
    }

    public TabButtonView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * super.setSelected is not called, so the view's own selected state is left as it was. Padding
     * is reset to zero on every call.
     */
    @Override
    public void setSelected(boolean selected) {
        Resources r = getResources();
        TextView tabText = (TextView) findViewById(R.id.tabText);
        ImageView left = (ImageView) findViewById(R.id.tabLeftSide);
        ImageView right = (ImageView) findViewById(R.id.tabRightSide);
        setPadding(0, 0, 0, 0);
        if (selected) {
            left.setImageResource(R.drawable.tab_active_left);
            tabText.setBackgroundDrawable(r.getDrawable(R.drawable.tab_active_center));
            right.setImageResource(R.drawable.tab_active_right);
            tabText.setTextColor(Color.WHITE);
        } else {
            left.setImageResource(R.drawable.tab_inactive_left);
            tabText.setBackgroundDrawable(r.getDrawable(R.drawable.tab_inactive_center));
            right.setImageResource(R.drawable.tab_inactive_right);
            tabText.setTextColor(Color.GRAY);
        }
    }

    public void setTabText(String text) {
        TextView tabText = (TextView) findViewById(R.id.tabText);
        tabText.setText(text);
    }
}
