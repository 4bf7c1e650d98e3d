/*
 * Shows a header title, a title and a body text, all read from intent extras, with a close button
 * in the header.
 */
package com.fendario.android.lib.cityguide.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.views.HeaderActionBarView;

public class TextActivity extends CGActivity {
	public static final String INTENT_TITLE = "INTENT_TITLE";
	public static final String INTENT_TEXT = "INTENT_TEXT";
	public static final String INTENT_HEADER_TITLE = "INTENT_HEADER_TITLE";
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.text);
		initHeader();
		initView();
	}
	
	private void initHeader() {
		HeaderActionBarView headerActionBarView = (HeaderActionBarView)findViewById(R.id.header);
		String title = getIntent().getStringExtra(INTENT_HEADER_TITLE);
		headerActionBarView.setTitle(title);
		headerActionBarView.showRightButton();
		
		Button button = headerActionBarView.getRightButton();
		button.setText(getString(R.string.close));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing always reports RESULT_CANCELED to a caller that started this screen for
				// a result.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
	}	
	
	private void initView() {
		String title = getIntent().getStringExtra(INTENT_TITLE);
		String text = getIntent().getStringExtra(INTENT_TEXT);
		TextView textViewTitle = (TextView)findViewById(R.id.title);
		TextView textViewText = (TextView)findViewById(R.id.text);
		textViewTitle.setText(title);
		textViewText.setText(text);
	}

}
