/*
 * Closes the popup only while a popup window exists, and only when the tapped view is the
 * translucent backdrop, matched by its id.
 */
package com.netease.framework.widget;

import android.view.View;

import com.netease.date.R;

class PopupBackgroundClickListener implements View.OnClickListener {
    final BasePopup popup;

    PopupBackgroundClickListener(BasePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        if (popup.popupWindow != null) {
            int id = view.getId();
            if (id == R.id.popupwindow_bg_layout_id) {
                popup.popupWindow.dismiss();
            }
        }
    }
}
