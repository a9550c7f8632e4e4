package com.netease.util;

/**
 * Screen measures under the name this caller uses; all members are those of
 * com.netease.service.helper.ScreenUtils.
 */
public class ScreenUtils extends com.netease.service.helper.ScreenUtils {
}
