/*
 * Run for the home activity: it initialises push if that has not been done yet, then asks the
 * server for the app version and hands the reply to VersionCheckCallback.
 */
package com.netease.idate.home.view;

import com.netease.idate.api.IdateApi;
import com.netease.idate.push.PushManager;

class HomeStartupRunnable
  implements Runnable
{
  final ActivityHome activity;

  HomeStartupRunnable(ActivityHome activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (!PushManager.isPushInitialized())
      PushManager.initPush(this.activity.getApplicationContext());
    IdateApi.getInstance().checkAppVersion(new VersionCheckCallback(this, this.activity));
  }
}
