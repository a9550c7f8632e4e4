/*
 * Handles the app-version reply requested by HomeStartupRunnable. It marks the home activity's
 * request as finished, tells the activity the check is done, and then either shows the update
 * dialog or continues startup. Prompting is throttled by two stored settings, the last prompted
 * version and a counter, so a version already offered is offered again only every few checks
 * unless the update is forced. An error only marks the request as finished.
 */
package com.netease.idate.home.view;

import android.app.Activity;
import android.content.Context;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.helper.DensityUtils;
import com.netease.service.prefs.AppSettings;
import com.netease.service.protocol.meta.VersionInfo;

class VersionCheckCallback extends LifecycleCallback<VersionInfo>
{
  final HomeStartupRunnable startup;

  VersionCheckCallback(HomeStartupRunnable startup, Activity activity)
  {
    super(activity);
    this.startup = startup;
  }

  @Override
  protected void onData(int code, String message, VersionInfo info)
  {
    this.startup.activity.requestFinished = true;
    this.startup.activity.onVersionChecked();
    boolean showDialog = false;
    if ((info != null) && (info.isHasNew()))
    {
      String lastVersion = AppSettings.getLastPromptedVersion(this.startup.activity.getApplicationContext());
      // Example with an interval of 3: a new version shows the dialog and sets the counter to 1.
      // The next two checks raise it to 2 and then 3 without a dialog. The check after that finds
      // 3, which is not below 3, so it shows the dialog and resets the counter to 1. A counter of
      // 0 also shows the dialog.
      if (String.valueOf(info.getVersion()).equals(lastVersion))
      {
        // an already offered version is offered again once the counter reaches the interval
        int count = AppSettings.getUpdatePromptCount(this.startup.activity.getApplicationContext());
        if ((count > 0) && (count < ActivityHome.updatePromptInterval))
        {
          Context context = this.startup.activity.getApplicationContext();
          count++;
          AppSettings.setUpdatePromptCount(context, count);
        }
        else
        {
          AppSettings.setUpdatePromptCount(this.startup.activity.getApplicationContext(), 1);
          showDialog = true;
        }
      }
      else
      {
        AppSettings.setLastPromptedVersion(this.startup.activity.getApplicationContext(), String.valueOf(info.getVersion()));
        AppSettings.setUpdatePromptCount(this.startup.activity.getApplicationContext(), 1);
        showDialog = true;
      }
      if (info.isForceUpdate() || showDialog)
        DensityUtils.showUpdateDialog(this.startup.activity, info);
      else
        this.startup.activity.continueStartup();
    }
    else
    {
      this.startup.activity.continueStartup();
    }
  }

  @Override
  protected void onError(int code, String message)
  {
    this.startup.activity.requestFinished = true;
  }
}
