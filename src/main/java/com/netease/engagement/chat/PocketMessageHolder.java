/*
 * Binds a pocket chat message row. bind picks a gold bubble background from the row side and the
 * app theme, then attaches tap and long-press listeners. A tap sends a loopback through
 * PocketClickListener; a long press opens a menu that depends on the status and is handled by
 * PocketDialogClickListener, which may call sendRequest.
 */
package com.netease.engagement.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;

public class PocketMessageHolder extends BaseMessageHolder {

    private Context context;

    private LinearLayout bgLayout;

    /**
     * Fixed when the holder is built; chooses the right or left bubble drawable.
     */
    private boolean isRight = false;

    /**
     * Current long-press menu, dismissed by PocketDialogClickListener.
     */
    AlertDialog menuDialog;

    public PocketMessageHolder(View itemView, boolean isRight) {
        this.itemView = itemView;
        context = itemView.getContext();
        bgLayout = (LinearLayout) itemView.findViewById(R.id.pockte_bg);
        this.isRight = isRight;
    }

    public void bind(MessageInfo message, String senderNick) {
        this.senderNick = senderNick;
        this.message = message;

        // Theme 0 uses the v2_ drawables and any other theme the f_v2_ ones.
        int theme = AppSettings.getThemeType();
        if (isRight) {
            if (theme == 0) {
                bgLayout.setBackgroundResource(R.drawable.v2_bg_chat_gold_right);
            } else {
                bgLayout.setBackgroundResource(R.drawable.f_v2_bg_chat_gold_right);
            }
        } else {
            if (theme == 0) {
                bgLayout.setBackgroundResource(R.drawable.v2_bg_chat_gold_left);
            } else {
                bgLayout.setBackgroundResource(R.drawable.f_v2_bg_chat_gold_left);
            }
        }

        // The listeners read holder.message when fired, so they act on the most recently bound
        // message.
        bgLayout.setOnClickListener(new PocketClickListener(this));
        itemView.setOnLongClickListener(new PocketLongClickListener(this));
    }

    @Override
    protected void showOperationMenu() {
        CharSequence[] labels = null;
        // Status 1 offers one delete item and status 2 the resend/delete array. Any other status
        // leaves labels null.
        switch (message.getStatus()) {
            case 1:
                labels = new CharSequence[]{
                        itemView.getContext().getResources().getString(R.string.delete_audio)
                };
                break;
            case 2:
                labels = itemView.getContext().getResources().getStringArray(R.array.chat_list_item_operation_resend_del);
                break;
            default:
        }
        menuDialog = DialogHelper.showListDialog(itemView.getContext(), senderNick,
                labels, new PocketDialogClickListener(this));
        menuDialog.show();
    }

    @Override
    protected void sendRequest() {
        LoopBack loopBack = new LoopBack();
        loopBack.setType(4);
        loopBack.setData(message);
        ProtocolManager.getInstance().sendLoopBack(loopBack);
    }
}
