/*
 * Orders SortItems by label: "@" first, "#" last, and all other labels in natural String order.
 */
package com.bm.yyzj.utils;

import java.util.Comparator;

public class ItemComparator implements Comparator {

	public int compareItems(SortItem first, SortItem second) {

		if(first.getLabel().equals(second.getLabel())){
			return 0;
		}

		// Equal labels have already returned 0 above, so this cannot match "@" against "@". For
		// example, "B" against "#" gives -1.
		if(first.getLabel().equals("@") || second.getLabel().equals("#")){
			return -1;
		}

		if(first.getLabel().equals("#") || second.getLabel().equals("@")){
			return 1;
		}

		return first.getLabel().compareTo(second.getLabel());
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((SortItem) o1, (SortItem) o2);
	}
}
