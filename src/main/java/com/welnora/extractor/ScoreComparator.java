package com.welnora.extractor;

import java.util.Comparator;

final class ScoreComparator implements Comparator {
	
	final int order;
	
	ScoreComparator(int order) {
		this.order = order;
	}
	
	/**
	 * Compares getSize() values as doubles; order 0 ascending, anything else descending.
	 */
	public int compareByScore(AppInfo a, AppInfo b) {
		Double sa = (double) a.getSize();
		Double sb = (double) b.getSize();
		if (this.order == 0)
			return sa.compareTo(sb);
		else
			return sb.compareTo(sa);
	}

	@Override
	public int compare(Object a, Object b) {
		return compareByScore((AppInfo) a, (AppInfo) b);
	}
	
}
