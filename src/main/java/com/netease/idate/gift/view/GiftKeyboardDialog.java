/*
 * Hosts the gift keyboard inside a popup. The recipient given to setRecipient is stored and then
 * handed to the keyboard each time the popup attaches its content, so setRecipient has to run
 * before the popup is shown. The keyboard view is built once, on the first attach, and added
 * aligned to the bottom; later attaches reuse it. The keyboard closes the popup through onClose,
 * and onPopupDismissed refreshes the keyboard's gifts.
 */
package com.netease.idate.gift.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.netease.date.R;
import com.netease.framework.widget.BasePopup;
import com.netease.service.protocol.meta.UserInfo;

public class GiftKeyboardDialog extends BasePopup implements GiftKeyboardCloseListener {
    private GiftSelectListener    selectListener;
    private ViewGroup             layout;
    private GiftKeyboardView      keyboard;
    private String                name;
    private int                   count;
    private UserInfo              user;
    private Object                extra;

    protected GiftKeyboardDialog(Activity activity, GiftSelectListener selectListener) {
        super(activity);
        this.selectListener = selectListener;
    }

    public void setRecipient(String name, int count, UserInfo user, Object extra) {
        this.name  = name;
        this.count = count;
        this.user  = user;
        this.extra = extra;
    }

    @Override
    protected void attachContent(RelativeLayout contentLayout) {
        // layout doubles as the first-attach flag: it is only set after the keyboard has been
        // created, so later attaches skip building and reuse the same keyboard and its listeners.
        if (layout == null) {
            keyboard = new GiftKeyboardView(activity);
            RelativeLayout.LayoutParams keyboardParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            keyboardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            contentLayout.addView(keyboard, keyboardParams);
            keyboard.setGiftKeyboardCloseListener(this);
            keyboard.showGifts(selectListener);

            layout = (ViewGroup) contentLayout.findViewById(R.id.send_gift_layout);
            layout.setOnTouchListener(new DialogTouchBlocker(this));
        }
        // Runs on every attach, so a recipient set since the last show reaches the keyboard;
        // fields never set are passed on as null or 0.
        keyboard.setReceiver(name, count, user, extra);
        layout.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom));
    }

    @Override
    public void onClose() {
        dismiss();
    }

    @Override
    protected void onPopupDismissed() {
        // keyboard is only assigned in attachContent, so this depends on the popup having attached
        // its content before it is dismissed.
        keyboard.refreshGifts();
    }
}
