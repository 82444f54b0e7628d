/*
 * Handles a tap in an app's action list dialog by mapping the chosen row index to an action on the
 * app at a fixed adapter position. Rows 0, 1, 3 and 4 hand off to the adapter, while row 2 opens
 * the app's store page here.
 */
package com.welnora.extractor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class ActionMenuCallback implements MaterialDialog.ListCallback {

	final AppListAdapter adapter;
	final int position;
	
	ActionMenuCallback(AppListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onSelection(MaterialDialog dialog, View itemView,
			int which, CharSequence text) {
		// The row index must match the order of items in the dialog that installs this callback,
		// and an index outside 0 to 4 does nothing.
		switch (which) {
		case 0:
			adapter.launchApp(position);
			break;
		case 1:
			adapter.openAppSettings(position);
			break;
		case 2:
			Uri uri = Uri.parse("market://details?id=" + adapter.apps.get(position).getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
			    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
			    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			// If no app handles the market scheme, the same page is opened as a web URL instead.
			try {
			    adapter.context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
			    adapter.context.startActivity(new Intent(Intent.ACTION_VIEW,
			        Uri.parse("http://play.google.com/store/apps/details?id=" + 
			        adapter.apps.get(position).getPackageName())));
			}
			break;
		case 3:
			adapter.searchOnGoogle(position);
			break;
		case 4:
			// Extraction failures are only printed, so nothing here tells the user.
			try {
				adapter.extractApp(adapter.apps.get(position));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
