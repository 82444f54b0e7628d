package com.welnora.extractor;

import java.util.Comparator;

final class SizeComparator implements Comparator {
	
	final int order;
	
	SizeComparator(int order) {
		this.order = order;
	}
	
	/**
	 * Compares getInstallTime(), not size; order 0 puts the earliest first, other values the
	 * latest.
	 */
	public int compareBySize(AppInfo a, AppInfo b) {
		if (this.order == 0)
			return Long.compare(a.getInstallTime(), b.getInstallTime());
		else
			return Long.compare(b.getInstallTime(), a.getInstallTime());
	}

	@Override
	public int compare(Object a, Object b) {
		return compareBySize((AppInfo) a, (AppInfo) b);
	}
}
