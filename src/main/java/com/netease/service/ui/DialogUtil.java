package com.netease.service.ui;

/**
 * Display and dialog helpers under the name this caller uses; all members are those of
 * com.netease.service.helper.DensityUtils.
 */
public class DialogUtil extends com.netease.service.helper.DensityUtils {
}
