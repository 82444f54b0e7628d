/*
 * Applies the sort picked in a single-choice dialog to the apps currently displayed. Even rows
 * sort ascending and odd rows descending: 0 and 1 by size, 2 and 3 by install time, 4 and 5 by
 * name. The sorted list is then handed back to the adapter.
 */
package com.welnora.extractor;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class SortMenuCallback implements MaterialDialog.ListCallbackSingleChoice {

	final MainActivity activity;
	
	SortMenuCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onSelection(MaterialDialog dialog, View itemView,
			int which, CharSequence text) {
		switch (which) {
		case 0:
			// AppSorter sorts the list returned by getDisplayedApps in place and returns that same
			// list for setApps.
			activity.adapter.setApps(AppSorter.sortBySize(activity.getDisplayedApps(), 0));
			break;
		case 1:
			activity.adapter.setApps(AppSorter.sortBySize(activity.getDisplayedApps(), 1));
			break;
		case 2:
			activity.adapter.setApps(AppSorter.sortByInstallTime(activity.getDisplayedApps(), 0));
			break;
		case 3:
			activity.adapter.setApps(AppSorter.sortByInstallTime(activity.getDisplayedApps(), 1));
			break;
		case 4:
			activity.adapter.setApps(AppSorter.sortByName(activity.getDisplayedApps(), 0));
			break;
		case 5:
			activity.adapter.setApps(AppSorter.sortByName(activity.getDisplayedApps(), 1));
			break;
		}
		return false;
	}
}
