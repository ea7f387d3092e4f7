/*
 * Sorts SortModel entries by their sort letters: "@" comes first, "#" comes last, and all other
 * letters follow String.compareTo.
 */
package com.garberia.basalbodytemperature.account.user.sort;

import com.garberia.util.entiy.SortModel;

import java.util.Comparator;

//排序
public final class SortModelComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		SortModel a = (SortModel) o1;
		SortModel b = (SortModel) o2;
		// "@" 排在最前，"#" 排在最后，其余按字母排序
		if (a.getSortLetters().equals(b.getSortLetters())) {
			return 0;
		} else if (a.getSortLetters().equals("@") || b.getSortLetters().equals("#")) {
			return -1;
		} else if (a.getSortLetters().equals("#") || b.getSortLetters().equals("@")) {
			return 1;
		} else {
			return a.getSortLetters().compareTo(b.getSortLetters());
		}
	}
}
