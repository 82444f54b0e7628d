/*
 * Keeps a row's view holder for an ad listener that overrides none of AdListener's callbacks.
 */
package com.welnora.extractor;

import com.google.android.gms.ads.AdListener;

class ClickAdListener extends AdListener {
	final AppListAdapter.AppViewHolder holder;

	ClickAdListener(AppListAdapter.AppViewHolder holder) {
		this.holder = holder;
	}
}
