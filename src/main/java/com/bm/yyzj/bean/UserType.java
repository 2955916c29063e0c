/*
 * Serializable user type; the constructor sets id and name to empty strings, while pid stays null.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;

public class UserType implements Serializable {

	private static final long serialVersionUID = 1L;

	public String pid;

	public String id;

	public String name;
	
	public UserType()
	{
		id = "";
		name = "";
	}
	
}
