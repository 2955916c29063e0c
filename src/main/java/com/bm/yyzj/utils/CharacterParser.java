/*
 * A single shared parser, made on the first getInstance call, holds a pinyin4j format set once to
 * lower case, no tone marks and v for ü. getPinyin joins one reading per character with no
 * separators; for example, "长沙" becomes "changsha" and "A1" stays "A1".
 */
package com.bm.yyzj.utils;

import java.util.HashMap;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音: each Chinese character becomes its first pinyin reading (lower case, no tone),
 * or its reading in city names where that differs, other characters stay as they are.
 */
public class CharacterParser {

	/**
	 * These readings win over pinyin4j's; for example, 厦 always gives "xia".
	 */
	private static final Map<Character, String> CITY_READINGS = new HashMap<Character, String>();

	static {
		CITY_READINGS.put('长', "chang");
		CITY_READINGS.put('厦', "xia");
	}

	private static CharacterParser instance;

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	public String getPinyin(String text) {
		StringBuilder pinyin = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] readings = null;
			try {
				// pinyin4j returns null for a character that is not Chinese, which then falls to
				// the last branch.
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (CITY_READINGS.containsKey(c)) {
				pinyin.append(CITY_READINGS.get(c));
			} else if (readings != null && readings.length > 0) {
				// For a character with several readings, only the first is used.
				pinyin.append(readings[0]);
			} else {
				pinyin.append(c);
			}
		}
		return pinyin.toString();
	}
}
