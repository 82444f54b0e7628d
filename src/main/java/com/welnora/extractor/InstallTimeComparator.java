/*
 * Raw Comparator over AppInfo install times; the order value fixed at construction selects the
 * direction.
 */
package com.welnora.extractor;

import java.util.Comparator;

final class InstallTimeComparator implements Comparator {
	
	final int order;
	
	InstallTimeComparator(int order) {
		this.order = order;
	}
	
	/**
	 * Compares getInstallTime(); order 0 puts the earliest first, other values the latest.
	 */
	public int compareByInstallTime(AppInfo a, AppInfo b) {
		if (this.order == 0)
			return Long.compare(a.getInstallTime(), b.getInstallTime());
		else
			return Long.compare(b.getInstallTime(), a.getInstallTime());
	}

	@Override
	public int compare(Object a, Object b) {
		// The raw Comparator takes Object, so a non-AppInfo element throws ClassCastException;
		// Long.compare avoids the overflow that subtracting two times could give.
		return compareByInstallTime((AppInfo) a, (AppInfo) b);
	}
}
