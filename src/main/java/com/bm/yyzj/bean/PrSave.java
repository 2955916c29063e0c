/*
 * Serializable wrapper around a single PromptInfo record.
 */
package com.bm.yyzj.bean;

import java.io.Serializable;

public class PrSave implements Serializable {

	private static final long serialVersionUID = 1L;

	public PromptInfo promptInfo;

}
