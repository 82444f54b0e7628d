/*
 * Switches the main list between all, system and user apps when the filter spinner changes. Each
 * choice clears any selection, hands the matching activity list to the adapter and shows that
 * list's size as the action bar title.
 */
package com.welnora.extractor;

import android.view.View;
import android.widget.AdapterView;

class FilterSelectListener implements AdapterView.OnItemSelectedListener {
	final MainActivity activity;
	
	FilterSelectListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> adapter, View selectedView, int position,
			long id) {
		activity.adapter.clearSelection();
		// Positions follow the order of the spinner's options: 0 is all, 1 is system and 2 is user
		// apps.
		switch (position) {
		case 0:
			activity.adapter.setApps(activity.allApps);
			activity.getSupportActionBar()
					.setTitle("" + activity.allApps.size());
			break;
		case 1:
			activity.adapter.setApps(activity.systemApps);
			activity.getSupportActionBar().setTitle(
					"" + activity.systemApps.size());
			break;
		case 2:
			activity.adapter.setApps(activity.userApps);
			activity.getSupportActionBar()
					.setTitle("" + activity.userApps.size());
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
