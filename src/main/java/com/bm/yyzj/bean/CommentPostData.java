/*
 * Serializable comment record: id, content and creation date strings, plus the UserInfo attached
 * to the comment.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;

public class CommentPostData implements Serializable{
	private static final long serialVersionUID = 1L;

	public String id;
	public String content;
	public String createDate;
	public UserInfo user;
}
