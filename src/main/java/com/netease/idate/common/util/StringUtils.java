package com.netease.idate.common.util;

public class StringUtils {
    /**
     * 超过指定长度在结尾添加...
     *
     * @param content 内容str
     * @param length  指定长度
     * @return 超过指定长度在结尾添加...的str,否则返回原content
     */
    public static String ellipsize(String content, int length) {
        if (content != null && content.length() > length) {
            // For example, ("abcdef", 4) gives "abcd...", so a result can be length + 3 characters
            // long.
            return content.substring(0, length) + "...";
        }
        return content;
    }

    /**
     * 最多只显示4位,超过4位以9999+表示
     *
     * @param number 数字
     */
    public static String formatCount(int number) {
        // 9999 gives "9999" and 10000 gives "9999+". Negative numbers pass through unchanged.
        return number>9999 ? "9999+" : number+"";
    }

    /**
     * 显示级别
     */
    public static String formatLevel(int level) {
        return "Lv"+level;
    }

}
