/*
 * Plain data holder with a sort key, code and label. ItemComparator orders instances by label
 * alone, so sortKey and code play no part in that order.
 */
package com.bm.yyzj.utils;

public class SortItem {

	private String sortKey;
	private String code;
	private String label;
	
	public String getSortKey() {
		return sortKey;
	}
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
}
