package com.fendario.android.lib.cityguide.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;

/**
 * Header of the search and gallery screens, built from R.layout.header_view: a left button, the
 * title and a search field that the instant search screens show in its place. Only the title shows
 * until a screen asks for the others.
 */
public class HeaderView extends LinearLayout {

	private Button mLeftButton;
	private TextView mTitle;
	private AutoCompleteTextView mEditText;

	public HeaderView(Context context) {
		super(context);
		init(context);
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.header_view, this, true);
		mLeftButton = (Button) findViewById(R.id.headerLeftButton);
		mTitle = (TextView) findViewById(R.id.headerTitle);
		mEditText = (AutoCompleteTextView) findViewById(R.id.searchEditText);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public AutoCompleteTextView getEditText() {
		return mEditText;
	}

	public Button getLeftButton() {
		return mLeftButton;
	}
}
