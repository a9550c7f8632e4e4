/*
 * On any popup close, tells the subclass through onPopupDismissed and then drops the window
 * reference, so a later dismiss call skips it.
 */
package com.netease.framework.widget;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final BasePopup popup;

    PopupDismissListener(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.onPopupDismissed();
        popup.popupWindow = null;
    }
}
