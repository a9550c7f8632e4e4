/*
 * Shows the soft keyboard for the helper's text field. restoreDraft posts it 400 ms after filling
 * the field with a draft.
 */
package com.netease.engagement.dialog;

class ShowKeyboardRunnable
  implements Runnable
{
  final SessionBottomViewHelper helper;

  ShowKeyboardRunnable(SessionBottomViewHelper helper)
  {
    this.helper = helper;
  }

  @Override
  public void run()
  {
    this.helper.setKeyboardVisible(true);
  }
}
