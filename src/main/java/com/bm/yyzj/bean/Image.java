/*
 * Serializable image record: id, path, creation date, an attribute string and a thumbnail string.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;

public class Image implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public String path;

	public String createDate;
	
	public String attribute;
	
	public String thumbs;	//缩略图

}
