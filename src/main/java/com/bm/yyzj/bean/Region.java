/*
 * Serializable region with id, level, parent id and names; name starts as an empty string,
 * parentName as null.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;

public class Region implements Serializable{

	private static final long serialVersionUID = 1L;

	public String id;
	public String level;
	public String pid;
	public String name = "";
	public String parentName;
	
}
