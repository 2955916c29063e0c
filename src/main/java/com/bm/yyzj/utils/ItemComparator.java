package com.bm.yyzj.utils;

import java.util.Comparator;

public class ItemComparator implements Comparator {

	/**
	 * Labels "@" sort first and "#" last. All others sort by String.compareTo.
	 */
	public int compareItems(SortItem m1, SortItem m2) {

		if(m1.getLabel().equals(m2.getLabel())){
			return 0;
		}

		if(m1.getLabel().equals("@") || m2.getLabel().equals("#")){
			return -1;
		}

		if(m1.getLabel().equals("#") || m2.getLabel().equals("@")){
			return 1;
		}

		return m1.getLabel().compareTo(m2.getLabel());
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((SortItem) o1, (SortItem) o2);
	}
}
