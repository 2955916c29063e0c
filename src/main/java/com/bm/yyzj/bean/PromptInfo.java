/*
 * Serializable prompt record with an id, an Image, and title, content and creation date strings.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;

public class PromptInfo implements Serializable{
	private static final long serialVersionUID = 1L;

	public String id;

	public Image image;

	public String title;
	
	public String content;

	public String createDate;
}
