/*
 * Serializable region entry whose id, name, level and parent id pid are all strings.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;

/** 省市 */
public class CityBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public String name;

	public String level;

	public String pid;
}
