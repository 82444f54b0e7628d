/*
 * Dialog button handler that opens the store search for one publisher's apps. It first tries the
 * store app's market scheme. When no activity can handle that, it opens the same search as a web
 * URL.
 */
package com.welnora.extractor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DeveloperStoreCallback implements MaterialDialog.SingleButtonCallback {
	final MainActivity activity;
	
	DeveloperStoreCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(MaterialDialog dialog, DialogAction action) {
		Uri uri = Uri.parse("market://search?q=pub:ExamplePublisher");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The flags keep the store page out of the back stack and open it as a separate document
		// task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
		    activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		    activity.startActivity(new Intent(Intent.ACTION_VIEW, 
		        Uri.parse("http://play.google.com/store/search?q=pub:ExamplePublisher")));
		}
	}
}
