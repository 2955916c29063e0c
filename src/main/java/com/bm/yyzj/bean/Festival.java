/*
 * Serializable record pairing an Image with an id and with start and end time strings.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;

public class Festival implements Serializable{

	private static final long serialVersionUID = 1L;

	public String id;
	public Image image;
	public String startTime;
	public String endTime;
}
