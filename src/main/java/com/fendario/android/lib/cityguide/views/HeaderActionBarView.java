package com.fendario.android.lib.cityguide.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.activities.HomeActivity;

/**
 * Title bar of the screens, built from R.layout.header_action_bar_view: a home button, a left
 * button, the title (or, when a screen shows it, a search field in its place) and a right button.
 * Only the title shows until a screen asks for the others.
 */
public class HeaderActionBarView extends LinearLayout {

	private ImageView mHomeButton;
	private Button mLeftButton;
	private TextView mTitle;
	private EditText mEditText;
	private Button mRightButton;

	public HeaderActionBarView(Context context) {
		super(context);
		init(context);
	}

	public HeaderActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.header_action_bar_view, this, true);
		mHomeButton = (ImageView) findViewById(R.id.homeButton);
		mLeftButton = (Button) findViewById(R.id.headerLeftButton);
		mTitle = (TextView) findViewById(R.id.headerTitle);
		mEditText = (EditText) findViewById(R.id.searchEditText);
		mRightButton = (Button) findViewById(R.id.headerRightButton);
		mHomeButton.setImageResource(R.drawable.menu_home);
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setTitleGravity(int gravity) {
		mTitle.setGravity(gravity);
	}

	public EditText getEditText() {
		return mEditText;
	}

	public Button getLeftButton() {
		return mLeftButton;
	}

	public void showLeftButton() {
		mLeftButton.setVisibility(View.VISIBLE);
	}

	public void hideLeftButton() {
		mLeftButton.setVisibility(View.GONE);
	}

	public Button getRightButton() {
		return mRightButton;
	}

	public void showRightButton() {
		mRightButton.setVisibility(View.VISIBLE);
	}

	public void hideRightButton() {
		mRightButton.setVisibility(View.GONE);
	}

	/**
	 * Shows the home button; a tap goes back to the home screen, closing the screens above it, as
	 * the Home menu item does.
	 */
	public void showHomeButton(final Activity activity) {
		mHomeButton.setVisibility(View.VISIBLE);
		mHomeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome(activity);
			}
		});
	}

	/**
	 * As showHomeButton(Activity), for a screen part: the fragment's activity is taken at the tap.
	 */
	public void showHomeButton(final Fragment fragment) {
		mHomeButton.setVisibility(View.VISIBLE);
		mHomeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome(fragment.getActivity());
			}
		});
	}

	private static void goHome(Activity activity) {
		if (activity == null) {
			return;
		}
		Intent intentHome = new Intent(activity, HomeActivity.class);
		intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intentHome);
	}
}
