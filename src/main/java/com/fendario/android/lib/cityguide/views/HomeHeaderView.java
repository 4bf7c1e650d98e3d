package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;

/**
 * Header of the home screen, built from R.layout.home_header_view: the app's title and, beside it,
 * the icon that leads to the guides of other cities. The home screen makes the title part
 * (@id/headerTitleLayout) clickable, or hides the icon where other guides are not offered.
 */
public class HomeHeaderView extends LinearLayout {

	private TextView mTitle;
	private ImageView mOtherCitiesIcon;

	public HomeHeaderView(Context context) {
		super(context);
		init(context);
	}

	public HomeHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.home_header_view, this, true);
		mTitle = (TextView) findViewById(R.id.headerTitle);
		mOtherCitiesIcon = (ImageView) findViewById(R.id.otherCitiesIcon);
		mOtherCitiesIcon.setImageResource(R.drawable.btn_home_screen_city_list);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void hideOtherCitiesIcon() {
		mOtherCitiesIcon.setVisibility(View.GONE);
	}
}
