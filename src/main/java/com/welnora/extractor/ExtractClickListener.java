/*
 * Click handler that binds an adapter position and its dialog when it is built, then runs the
 * extraction on click.
 */
package com.welnora.extractor;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Extracts the app at the captured position; the dialog is hidden afterwards whether or not
 * extraction threw.
 */
class ExtractClickListener implements View.OnClickListener {

	final AppListAdapter adapter;
	final int position;
	final MaterialDialog dialog;
	
	ExtractClickListener(AppListAdapter adapter, int position, MaterialDialog dialog) {
		this.adapter = adapter;
		this.position = position;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		try {
			// position is read against adapter.apps at click time; if the list has shrunk since,
			// the IndexOutOfBoundsException is caught like any other failure.
			adapter.extractApp(adapter.apps.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.hide();
	}
}
