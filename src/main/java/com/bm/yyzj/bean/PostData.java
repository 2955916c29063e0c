/*
 * Serializable community post: id, content, an optional Image, a UserInfo, a comment count string
 * and a creation date.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;

public class PostData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public String content;

	public Image image;
	
	public UserInfo user;
	
	public String commentNum;	//评论数
	
	public String createDate;
}
