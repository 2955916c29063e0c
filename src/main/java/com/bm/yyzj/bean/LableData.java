/*
 * Serializable label record with id, name and creation date strings.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;

public class LableData implements Serializable{
	private static final long serialVersionUID = 1L;

	public String createDate;
	public String id;
	public String name;
}
