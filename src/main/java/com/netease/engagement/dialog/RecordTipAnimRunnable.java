/*
 * Posted by SessionBottomViewHelper.toggleVoiceMode 200 ms after voice mode opens with animation.
 * When the recording tip text view is bound, it starts a 500 ms fade-in on that view and makes it
 * visible.
 */
package com.netease.engagement.dialog;

import android.view.View;
import android.view.animation.AlphaAnimation;

class RecordTipAnimRunnable
  implements Runnable
{
  final SessionBottomViewHelper helper;

  RecordTipAnimRunnable(SessionBottomViewHelper helper)
  {
    this.helper = helper;
  }

  @Override
  public void run()
  {
    AlphaAnimation animation;
    if (this.helper.recordingTipText != null)
    {
      animation = this.helper.createFadeAnimation(true);
      this.helper.recordingTipText.startAnimation(animation);
      this.helper.recordingTipText.setVisibility(View.VISIBLE);
    }
  }
}
