/*
 * Stand-in for the ad SDK's AdView (com.google.ads), which no registry serves here, and no ad
 * service is reached: a banner-sized view that only says where the ad banner would be.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		setMinHeight((int) (size.height * activity.getResources().getDisplayMetrics().density));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setText("Ad banner");
	}

	public void loadAd(AdRequest request) {
	}
}
