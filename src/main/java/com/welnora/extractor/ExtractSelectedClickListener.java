/*
 * Click handler that hands the activity's full app list and the clicked view to the adapter's
 * extractSelected.
 */
package com.welnora.extractor;

import android.view.View;

class ExtractSelectedClickListener implements View.OnClickListener {

	/**
	 * The activity is read at click time, so adapter and allApps are whatever the activity holds
	 * at that moment.
	 */
	final MainActivity activity;
	
	ExtractSelectedClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		try {
			// Extracts selections from allApps, not the filtered view; the list refreshes even if
			// extraction throws.
			activity.adapter.extractSelected(activity.allApps, view);
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.adapter.notifyDataSetChanged();
	}
}
