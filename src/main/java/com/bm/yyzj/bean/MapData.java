/*
 * Generic payload carried in BaseData.data: one class with many optional fields, so a response may
 * fill only some of them and leave the rest null. It carries either single objects such as
 * userInfo or questionData, or a list of T with its paging in page.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * ListJson格式基类
 * 
 * 
 */
public class MapData<T> implements Serializable {

	private static final long serialVersionUID = 2L;

	public String code;
	public String question;
	public String news;
	public String comment;
	public String doctorNumber;
	public String questionNumber;
	public LableData lableData;
	public String report;
	public Advertisement advertisement;
	public PromptInfo promptInfo;
	public Festival festival;
	public List<T> list;
	public Page page;
	public UserInfo userInfo;
	public QuestionData questionData;
	public FeedBackData feedBack;
	
}
