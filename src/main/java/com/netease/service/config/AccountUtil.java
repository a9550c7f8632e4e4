package com.netease.service.config;

/**
 * The app's settings under the name these callers use; all members are those of
 * com.netease.service.config.AppSettings.
 */
public class AccountUtil extends AppSettings {
}
