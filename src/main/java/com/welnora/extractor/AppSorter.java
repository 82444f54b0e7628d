/*
 * Static helpers that sort or filter AppInfo lists for display. The three sort methods reorder the
 * given list in place with a comparator and return that same list, while filterByName builds a new
 * list.
 */
package com.welnora.extractor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppSorter {
	
	public AppSorter() {
		
	}
	
	public static List<AppInfo> sortByName(List<AppInfo> list, int position) {
		Collections.sort(list, new NameComparator(position));
		return list;
	}
	
	/**
	 * Matching is a case-insensitive substring test on the label, so "map" keeps "Maps", and an
	 * empty text keeps every app.
	 */
	public static List<AppInfo> filterByName(List<AppInfo> list, String text) {
		text = text.toLowerCase();
		List<AppInfo> result = new ArrayList<AppInfo>();
		for (AppInfo info: list) {
			if (info.getLabel().toLowerCase().contains(text))
				result.add(info);
		}
		return result;
	}

	public static List<AppInfo> sortBySize(List<AppInfo> list, int position) {
		Collections.sort(list, new SizeComparator(position));
		return list;
	}
	
	public static List<AppInfo> sortByInstallTime(List<AppInfo> list, int position) {
		Collections.sort(list, new InstallTimeComparator(position));
		return list;
	}
	
}
