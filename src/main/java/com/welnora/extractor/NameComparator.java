/*
 * Orders AppInfo objects by label, ascending when order is 0 and descending for any other value.
 */
package com.welnora.extractor;

import java.util.Comparator;

final class NameComparator implements Comparator {
	
	final int order;
	
	NameComparator(int order) {
		this.order = order;
	}
	
	public int compareByName(AppInfo a, AppInfo b) {
		// String.compareTo is case-sensitive, so "Zoom" sorts before "apps".
		if (this.order == 0)
			return a.getLabel().compareTo(b.getLabel());
		else
			return b.getLabel().compareTo(a.getLabel());
		
	}

	@Override
	public int compare(Object a, Object b) {
		return compareByName((AppInfo) a, (AppInfo) b);
	}
	
}
