/*
 * Orders AppInfo objects by getSize, smallest first when order is 0 and largest first for any
 * other value.
 */
package com.welnora.extractor;

import java.util.Comparator;

final class SizeComparator implements Comparator {
	
	final int order;
	
	SizeComparator(int order) {
		this.order = order;
	}
	
	public int compareBySize(AppInfo a, AppInfo b) {
		// Sizes are boxed as Double so that Double.compareTo gives the three-way result.
		Double sa = (double) a.getSize();
		Double sb = (double) b.getSize();
		if (this.order == 0)
			return sa.compareTo(sb);
		else
			return sb.compareTo(sa);
	}

	@Override
	public int compare(Object a, Object b) {
		return compareBySize((AppInfo) a, (AppInfo) b);
	}
	
}
