/*
 * Binds a lucky-pair card message. The card background is chosen from the fromSelf flag given at
 * construction and the style value from AppSettings. Taps on the card go to
 * PairRequestClickListener and long presses go to StatusLongClickListener, and both receive this
 * holder. showOperationMenu builds the status-dependent list dialog and stores it in menuDialog
 * for PairDialogClickListener. sendRequest posts the message as a type 4 LoopBack.
 */
package com.netease.engagement.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.settings.AppSettings;

public class LuckyPairMessageHolder extends BaseMessageHolder {

    private LinearLayout luckyPairCardBg;
    /**
     * Fixed for each holder, so a holder is only bound to messages from the same side.
     */
    private boolean fromSelf = false;
    private Context context;
    AlertDialog menuDialog;

    public LuckyPairMessageHolder(View itemView, boolean fromSelf) {
        this.itemView = itemView;
        context = itemView.getContext();
        luckyPairCardBg = (LinearLayout) this.itemView.findViewById(R.id.luckypaircard_bg);
        this.fromSelf = fromSelf;
    }

    public void bind(MessageInfo data, String nick) {
        senderNick = nick;
        message = data;

        // Style 0 uses one pair of drawables and any other value uses the alternate pair, on both
        // sides.
        int luckyPairStyle = AppSettings.getLuckyPairStyle();

        if (fromSelf) {
            if(luckyPairStyle == 0){
                luckyPairCardBg.setBackgroundResource(R.drawable.v2_bg_mesg_duiduipeng_right);
            }else{
                luckyPairCardBg.setBackgroundResource(R.drawable.f_v2_bg_mesg_duiduipeng_right);
            }
        }else {
            if(luckyPairStyle == 0){
                luckyPairCardBg.setBackgroundResource(R.drawable.v2_bg_mesg_duiduipeng_left);
            }else{
                luckyPairCardBg.setBackgroundResource(R.drawable.f_v2_bg_mesg_duiduipeng_left);
            }
        }
        luckyPairCardBg.setOnClickListener(new PairRequestClickListener(this));
        itemView.setOnLongClickListener(new StatusLongClickListener(this));

    }

    @Override
    protected void showOperationMenu() {
        CharSequence resId[] = null;
        // Status 2 offers the resend/delete array and status 1 only the delete entry. Any other
        // status passes a null list to the dialog.
        switch (message.getStatus()) {
            case 2:
                resId = itemView.getContext().getResources().getStringArray(R.array.chat_list_item_operation_resend_del);
                break;
            case 1:
                resId = new CharSequence[]{itemView.getContext().getResources().getString(R.string.delete_audio)};
                break;
            default:
                break;
        }
        // Stored so the dialog listener can reach it. Each call replaces it.
        menuDialog = DialogHelper.showListDialog(itemView.getContext(), senderNick, resId, new PairDialogClickListener(this));
        menuDialog.show();
    }

    @Override
    protected void sendRequest() {
        LoopBack loopback = new LoopBack();
        loopback.setType(4);
        loopback.setData(message);
        ProtocolManager.getInstance().sendLoopBack(loopback);

    }
}
