/*
 * Serializable advertisement record made of public string fields for id, url, name, content and
 * creation date, plus an Image.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;

public class Advertisement implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public Image image;

	public String url;

	public String name;

	public String content;

	public String createDate;

}
