/*
 * Generic response envelope: a status string, a message string and a MapData<T> payload.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;

/**
 * Json格式基本数据基类
 * 
 * 
 */
public class BaseData<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	public String status;
	public MapData<T> data;
	public String msg;

}
