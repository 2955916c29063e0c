/*
 * Serializable user record whose scalar fields are public strings. commonType and region are
 * private and read through getters that create an empty UserType or Region on first access and
 * keep it. Callers can therefore chain getCommonType().name or getRegion().name without a null
 * check, even after a setter stored null.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	
	public String isAdmin;	//是否是管理员
	
	public String name = "";
	
	public String email = "";
	
	public String mobile;
	
	public String createDate;
	
	public String updateDate;
	
	public Image image;
	
	private UserType commonType;
	
	private Region region;

	public UserType getCommonType() {
		if (commonType == null) {
			commonType = new UserType();
		}
		return commonType;
	}

	public Region getRegion() {
		if (region == null) {
			region = new Region();
		}
		return region;
	}

	public void setCommonType(UserType commonType) {
		this.commonType = commonType;
	}

	public void setRegion(Region region) {
		this.region = region;
	}
	
}
