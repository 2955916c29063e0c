/*
 * Serializable news item with id, Image, title, content, url and creation date, plus a collect
 * count and an isCollect flag, both of which are kept as strings.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;

public class NewsData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public Image image;

	public String title;
	
	public String collect;	//收藏消息数

	public String content;

	public String url;

	public String createDate;
	
	public String isCollect;	//是否收藏
}
