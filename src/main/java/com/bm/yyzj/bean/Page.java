/*
 * Paging info for list responses; the current page, total pages and total items are strings.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;

public class Page implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public String currentPage;
	
	public String totalPage;
	
	public String totalNum;
	
}
