/*
 * Routes loop-back results on the welcome screen. Type 29 resets the screen to the register
 * fragment, and type 30 shows the login fragment filled with the account string carried as the
 * loop-back data. Other types are ignored.
 */
package com.netease.idate.home.view;

import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.ResultCallback;

class WelcomeLoopBackListener extends ResultCallback
{
  final ActivityWelcome welcome;

  WelcomeLoopBackListener(ActivityWelcome welcome)
  {
    this.welcome = welcome;
  }

  @Override
  public void onLoopBackResult(int code, LoopBack loopBack)
  {
    if (loopBack.getType() == 29)
    {
      this.welcome.resetToRegisterFragment();
    }
    else if (loopBack.getType() == 30)
    {
      String account = (String)loopBack.getData();
      this.welcome.showLoginFragmentWithAccount(account);
    }
  }
}
