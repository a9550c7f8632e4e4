package com.netease.service.pref;

/**
 * The app's settings under the name these callers use; all members are those of
 * com.netease.service.config.AppSettings.
 */
public class AppSettings extends com.netease.service.config.AppSettings {
}
