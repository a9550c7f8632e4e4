package com.netease.idate.push.getui;

import com.igexin.sdk.PushService;

/**
 * The service in which the Getui SDK runs (the SDK asks the app for its own subclass).
 */
public class GeTuiPushService extends PushService {
}
