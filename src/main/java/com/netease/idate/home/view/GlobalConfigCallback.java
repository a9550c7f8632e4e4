/*
 * Receives the global configuration response for the home activity. Valid data goes to
 * handleConfigUpdate, and its result is stored in ActivityHome's static configUpdateResult. Both
 * valid data and errors set requestFinished on the activity.
 */
package com.netease.idate.home.view;

import android.app.Activity;

import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.GloabConfig;

class GlobalConfigCallback extends CheckedCallback<GloabConfig>
{
  final ActivityHome activity;

  GlobalConfigCallback(ActivityHome home, Activity activity)
  {
    super(activity);
    this.activity = home;
  }

  protected void onConfig(int code, String message, GloabConfig config)
  {
    this.activity.requestFinished = true;
    ActivityHome.configUpdateResult = this.activity.handleConfigUpdate(config, true);
  }

  @Override
  protected void onError(int code, String message)
  {
    this.activity.requestFinished = true;
  }

  @Override
  protected void onValidData(int code, String message, GloabConfig data)
  {
    onConfig(code, message, data);
  }
}
