/*
 * Shows a dialog telling the user the network is unavailable, with one button that closes it.
 */
package com.fendario.android.lib.cityguide.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.fendario.android.lib.cityguide.R;

public class OnlineAccessHelper {
	
	/**
	 * Shows a generic alert dialog notifying the user they have no internet connection
	 */
	public static void showAlertDialogNoInternetConnection(Activity act) {
		// The dialog belongs to the given Activity, so it must be shown while that Activity is
		// active.
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(act.getString(R.string.network_unavailable));
		builder.setMessage(act.getString(R.string.network_unavailable_msg))
			.setPositiveButton(act.getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
