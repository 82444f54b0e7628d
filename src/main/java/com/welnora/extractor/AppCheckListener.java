package com.welnora.extractor;

import android.widget.CompoundButton;

class AppCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final AppListAdapter.ViewHolder holder;
	final AppListAdapter adapter;
	
	AppCheckListener(AppListAdapter.ViewHolder holder, AppListAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Checkbox changes update the app's selected flag only while multi-select is on; otherwise
		// they are ignored.
		if (holder.adapter.multiSelect) {
			holder.adapter.apps.get(holder.getAdapterPosition()).setSelected(checked);
		}
	}
	
}
