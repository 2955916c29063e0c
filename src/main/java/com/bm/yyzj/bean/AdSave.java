/*
 * Serializable holder for a list of Advertisement records, with no logic of its own.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;
import java.util.List;

public class AdSave implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<Advertisement> adList;

}
