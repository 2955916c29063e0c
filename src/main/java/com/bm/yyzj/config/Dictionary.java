/*
 * Static lookup tables: display names for three stages, three feeding types and two genders, plus
 * eight hex colour strings. enabled is a mutable static flag that starts false.
 */
package com.bm.yyzj.config;

public class Dictionary {
    public static boolean enabled = false;
    public static final String[] stageNames = {
        "备孕", "孕产", "育儿"
    };
    public static final String[] feedingTypes = {
        "母乳", "奶粉", "混合"
    };
    public static final String[] genderNames = {
        "男", "女"
    };
    public static final String[] colors = {
        "#ec8aad", "#f8d788", "#e6b3e3", "#9cc9e9",
        "#b1ccf3", "#d5c5fb", "#ffbdb4", "#a8e5a6"
    };
}
