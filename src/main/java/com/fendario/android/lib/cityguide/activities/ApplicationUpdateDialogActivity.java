/*
 * Shows the new-version dialog through CustomDialogActivity as soon as it is created, and closes
 * when that dialog returns. For the THIRDPARTY market the dialog has only an OK button, and
 * confirming just finishes. Otherwise confirming opens the app's store page from the link
 * MarketHelper builds. Whenever the dialog result arrives, this activity sets RESULT_OK and
 * finishes.
 */
package com.fendario.android.lib.cityguide.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.fendario.android.lib.cityguide.CGContext;
import com.fendario.android.lib.cityguide.R;
import com.fendario.android.lib.cityguide.helpers.MarketHelper;

public class ApplicationUpdateDialogActivity extends Activity
{
	public static final String INTENT_DATABASE_OUT_OF_DATE = "INTENT_DATABASE_OUT_OF_DATE";
	public static final String INTENT_APPLICATION_OUT_OF_DATE = "INTENT_APP_OUT_OF_DATE";
	
	public static final int REQUEST_DIALOG_CODE = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		showDialog();
	}
	
	private void showDialog()
	{
		Intent newApplicationAvailableDialogIntent = new Intent(this, CustomDialogActivity.class);
		newApplicationAvailableDialogIntent.putExtra("INTENT_DIALOG_BUTTON_STACKABLE_IN_PORTRAIT_MODE", true);
		newApplicationAvailableDialogIntent.putExtra("DIALOG_TITLE", getString(R.string.new_app_available_dialog_title));
		newApplicationAvailableDialogIntent.putExtra("DIALOG_MESSAGE_1", getString(R.string.new_app_available_dialog_message));

		// The THIRDPARTY market gets only a positive OK button, while other markets get two
		// buttons.
		if ("THIRDPARTY".equals(CGContext.getInstance().mMarket))
		{
			newApplicationAvailableDialogIntent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", this.getString(R.string.ok));
		}
		else
		{
			newApplicationAvailableDialogIntent.putExtra("INTENT_DIALOG_BUTTON_TITLE_POSITIVE", this
				.getString(R.string.new_app_available_dialog_button_2));
			newApplicationAvailableDialogIntent.putExtra("INTENT_DIALOG_BUTTON_TITLE_NEGATIVE", this
				.getString(R.string.new_app_available_dialog_button_1));
		}

		newApplicationAvailableDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivityForResult(newApplicationAvailableDialogIntent, REQUEST_DIALOG_CODE);
		overridePendingTransition(R.anim.fade_in, 0);
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored and leave this activity open.
        if (REQUEST_DIALOG_CODE == requestCode)
        {
	        if (resultCode == Activity.RESULT_OK)
	        {
	            try
	            {
		        	if ("THIRDPARTY".equals(CGContext.getInstance().mMarket))
		        	{
		        		setResult(Activity.RESULT_OK);
		        		ApplicationUpdateDialogActivity.this.finish();
		        		return;
		        	}
	
		            // If no app can open the link, a toast is shown and the code still reaches the
		            // finish below.
		            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MarketHelper.getApplicationLink(getPackageName()))));
	            }
	            catch (Exception e)
	            {
	                Toast.makeText(this, getString(R.string.no_app_can_perform_this_action), Toast.LENGTH_LONG).show();
	                e.printStackTrace();
	            }
	        }
	        // Also reached when the user declines, so the caller sees RESULT_OK in every case.
	        setResult(Activity.RESULT_OK);
	        ApplicationUpdateDialogActivity.this.finish();
    	}
    }
}
