package com.netease.engagement.dialog;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fades in the recording tip text, posted 200 ms after entering voice mode. Does nothing when that
 * view is absent.
 */
class RecordTipAnimRunnable
  implements Runnable
{
  final SessionBottomViewHelper helper;

  RecordTipAnimRunnable(SessionBottomViewHelper paramSessionBottomViewHelper)
  {
    this.helper = paramSessionBottomViewHelper;
  }

  @Override
  public void run()
  {
    AlphaAnimation localAlphaAnimation;
    if (this.helper.recordingTipText != null)
    {
      localAlphaAnimation = this.helper.createFadeAnimation(true);
      this.helper.recordingTipText.startAnimation(localAlphaAnimation);
      this.helper.recordingTipText.setVisibility(View.VISIBLE);
    }
  }
}
