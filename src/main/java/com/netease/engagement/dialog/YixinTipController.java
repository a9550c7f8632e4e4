/*
 * Wires a tip view under a root so that tapping it runs the add-friend action of a
 * YixinAddFriendDialog. That dialog is created on the first tap and reused after that. dismiss
 * closes the popup if it is showing and clears the reference. bind must run before any tap,
 * because the dialog's activity comes from the tip view.
 */
package com.netease.engagement.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.d.yixinadd.YixinAddFriendDialog;

public class YixinTipController {

    private TextView tipView;
    private PopupWindow popup;
    
    private YixinAddFriendDialog yixinDialog;
    
    public void bind(View root) {
        tipView = (TextView) root.findViewById(R.id.yixin_tip);
        tipView.setOnClickListener(new YixinTipClickListener(this));
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }

    final void showYixinDialog() {       
        if (yixinDialog == null) {
            yixinDialog = new YixinAddFriendDialog(getActivity(), 3);
        }
        yixinDialog.onAddFriendClick();
    }
    
    private Activity getActivity() {
        // Requires the tip view's context to be an Activity; the method works only after bind has
        // set tipView.
        return (Activity) tipView.getContext();
    }
}
