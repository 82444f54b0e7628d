/*
 * Finishes the held activity from the ad's close callback, on every close it receives.
 */
package com.welnora.extractor;

import com.google.android.gms.ads.AdListener;

/**
 * Back with an ad loaded shows the ad instead of leaving; the activity is left when the ad closes.
 */
class ExitAdListener extends AdListener {
	final MainActivity activity;

	ExitAdListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdClosed() {
		activity.finish();
	}
}
