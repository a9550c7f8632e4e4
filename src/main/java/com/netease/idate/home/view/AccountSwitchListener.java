/*
 * Reacts to loop-back results delivered to the home activity. A loop-back of type 1 clears the
 * stored account, opens the welcome screen and finishes the home activity. Null results and every
 * other type are ignored.
 */
package com.netease.idate.home.view;

import com.netease.common.log.FileLog;
import com.netease.idate.common.EngagementApp;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.ResultCallback;

class AccountSwitchListener extends ResultCallback
{
  final ActivityHome activity;

  AccountSwitchListener(ActivityHome activity)
  {
    this.activity = activity;
  }

  @Override
  public void onLoopBackResult(int code, LoopBack loopBack)
  {
    if (loopBack == null)
      return;
    switch (loopBack.getType())
    {
    case 1:
      FileLog.info("ActivityHome", "accout switch_account");
      EngagementApp.getInstance().clearAccount();
      ActivityWelcome.launch(this.activity);
      this.activity.finish();
      break;
    default:
      break;
    }
  }
}
