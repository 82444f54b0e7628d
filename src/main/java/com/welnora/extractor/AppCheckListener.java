/*
 * Records a row's checkbox state on the matching app, but only while the adapter is in
 * multi-select mode; otherwise check changes are ignored.
 */
package com.welnora.extractor;

import android.widget.CompoundButton;

class AppCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final AppListAdapter.AppViewHolder holder;
	final AppListAdapter adapter;
	
	AppCheckListener(AppListAdapter.AppViewHolder holder, AppListAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (adapter.multiSelect) {
			// The position is read from the holder when the event fires, so a recycled holder
			// updates the app it shows now.
			adapter.apps.get(holder.getAdapterPosition()).setSelected(checked);
		}
	}
	
}
