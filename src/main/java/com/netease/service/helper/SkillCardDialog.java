package com.netease.service.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.netease.date.R;
import com.netease.service.protocol.meta.SkillCardInfo;

/**
 * The dialogs of a skill card another user sent: the offer, and its details. Their listeners
 * close and clear them.
 */
public class SkillCardDialog {

    private static Dialog cardDialog;
    static Dialog actionDialog;

    /** True while a received skill card is offered, so that a second one waits. */
    private static boolean skillCardShowing;

    public static Dialog getDialog() {
        return cardDialog;
    }

    public static void setSkillCardShowing(boolean showing) {
        skillCardShowing = showing;
    }

    /**
     * Offers the card: accept it at once (right button) or see its details first (left button).
     * Only one card is offered at a time.
     */
    public static void showCardDialog(Activity activity, SkillCardInfo info) {
        if (activity == null || info == null || skillCardShowing) {
            return;
        }
        AlertDialog d = DensityUtils.createDialog(activity,
                activity.getString(R.string.skill_card_received), R.string.skill_card_detail,
                new SkillCardClickListener(activity, info), R.string.skill_card_accept,
                new AcceptSkillCardClickListener(info), false);
        cardDialog = d;
        skillCardShowing = true;
        d.setOnDismissListener(new ResetDialogOnDismissListener());
        d.show();
    }

    /** The details of the card, with accept (right button, tag -1) and close (left, tag -2). */
    public static void showSkillCardInfo(Context context, SkillCardInfo info) {
        AlertDialog d = DensityUtils.createDialog(context, null,
                context.getString(R.string.skill_card_detail_message), context.getString(R.string.close),
                context.getString(R.string.skill_card_accept), new SkillCardActionListener(info));
        actionDialog = d;
        d.show();
    }
}
