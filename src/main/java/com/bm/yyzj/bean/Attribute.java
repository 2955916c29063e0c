/*
 * Serializable pair of width and height values, both kept as strings.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;

public class Attribute implements Serializable {

	private static final long serialVersionUID = 1L;

	public String width;
	public String height;

}
