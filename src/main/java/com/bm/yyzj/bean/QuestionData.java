/*
 * Serializable question record: the asking user's UserInfo, a professor string, title, content and
 * feature, a short and a full answer with the answer date, answer and praise flags, a praise
 * count, and a UserType. All scalar values are strings.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;

public class QuestionData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	
	public UserInfo user;	//提问者
	
	public String professor;	//医生 
	public String title;
	public String content;
	public String feature;	//病症特征
	public String shortAnswer;
	public String answer;
	public String answerDate;
	public String createDate;
	public String isAnswer;	//是否回答
	public String praises;	//表扬数
	public String isPraise;	//表扬标志
	
	public UserType commonType;
}
