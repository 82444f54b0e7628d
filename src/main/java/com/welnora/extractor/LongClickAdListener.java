/*
 * Same shape as ClickAdListener: it holds a row's view holder and overrides no AdListener
 * callbacks.
 */
package com.welnora.extractor;

import com.google.android.gms.ads.AdListener;

class LongClickAdListener extends AdListener {
	final AppListAdapter.AppViewHolder holder;

	LongClickAdListener(AppListAdapter.AppViewHolder holder) {
		this.holder = holder;
	}
}
