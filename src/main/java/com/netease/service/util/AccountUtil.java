package com.netease.service.util;

/**
 * The app's settings under the name these callers use; all members are those of
 * com.netease.service.config.AppSettings.
 */
public class AccountUtil extends com.netease.service.config.AppSettings {
}
