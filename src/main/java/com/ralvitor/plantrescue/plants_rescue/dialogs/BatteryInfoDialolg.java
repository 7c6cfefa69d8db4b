/*
 * Shows a non-cancelable alert with the app name as title, the given battery level as a percentage
 * and an Ok button that dismisses it.
 */
package com.ralvitor.plantrescue.plants_rescue.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralvitor.plantrescue.R;

public class BatteryInfoDialolg extends AlertDialog implements DialogInterface.OnClickListener{

	private float level;
	
	public BatteryInfoDialolg(Context context,float level) {
		super(context);
		this.level = level;
		createDialog();
	}

	private void createDialog() {
		
		setCancelable(false);
		setTitle(R.string.app_name);
		// The level is a fraction, so 0.5 is shown as "50.0%".
		setMessage("Your battery level is "+ (level*100) +"%.... For smoother experience, please plug in an AC adapter and then play...");
		setButton(DialogInterface.BUTTON_POSITIVE,"Ok",this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dismiss();
	}
}
