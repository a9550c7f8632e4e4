package com.netease.service.util;

/**
 * Display and dialog helpers under the name this caller uses; all members are those of
 * com.netease.service.helper.DensityUtils.
 */
public class UiUtils extends com.netease.service.helper.DensityUtils {
}
