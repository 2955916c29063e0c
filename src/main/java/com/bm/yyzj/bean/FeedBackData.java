/*
 * Serializable feedback record whose title, content, remind, answer, answer date and creation date
 * are all kept as plain strings.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;

public class FeedBackData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public String title;

	public String content;

	public String remind;

	public String answer;

	public String answerDate;

	public String createDate;
	
}
