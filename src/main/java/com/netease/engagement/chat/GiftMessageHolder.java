/*
 * Binds a gift message into a chat bubble and supplies its long-press menu. bind looks up the gift
 * by the message's extra id and loads its image. It then picks the name, tip and bubble side by
 * comparing the sender with the user id read once in the constructor. GiftLongClick calls
 * showOperationMenu, which builds a list dialog whose entries GiftMenuClick handles. That listener
 * reads message and menuDialog from this holder and may call sendRequest, which posts the message
 * as a type 4 LoopBack.
 */
package com.netease.engagement.chat;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.idate.common.EngagementApp;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.GiftInfo;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;

public class GiftMessageHolder extends BaseMessageHolder {

    private LinearLayout chatBg;
    private ImageView giftImage;
    private TextView giftName;
    private TextView giftTip;
    AlertDialog menuDialog;

    /**
     * Captured once in the constructor, so this holder does not see later account changes.
     */
    private long selfUserId = 0;

    public GiftMessageHolder(View itemView) {
        this.itemView = itemView;
        chatBg = (LinearLayout) itemView.findViewById(R.id.chat_bg);
        giftImage = (ImageView) itemView.findViewById(R.id.gift_image);
        giftName = (TextView) itemView.findViewById(R.id.gift_name);
        giftTip = (TextView) itemView.findViewById(R.id.gift_tip);

        selfUserId = AccountManager.getInstance().getUserIdLong();
    }

    public void bind(MessageInfo data, String nick) {
        senderNick = nick;
        message = data;
        // If the extra id's text is not a valid int, because it is too large or not numeric,
        // parseInt throws NumberFormatException.
        int giftId = Integer.parseInt(String.valueOf(data.getExtraId()));
        GiftInfo info = GiftImageLoader.getGiftInfo(giftId);
        GiftImageLoader.loadGiftImage(giftId, info, giftImage);
        // For an unknown gift, a fallback name is shown, the tip is hidden, and the bubble
        // background is left as it was.
        if (info == null) {
            giftName.setText(EngagementApp.getInstance().getResources().getString(R.string.string_1706247287));
            giftTip.setVisibility(View.GONE);
        } else {
            // Gifts you sent use the right-pointing bubble and gifts from the other side use the
            // left one. The tip appends the message's usercp value to a prefix string.
            if (data.getSender() == selfUserId) {
                giftName.setText(EngagementApp.getInstance().getResources().getString(R.string.string_37090759) + info.getName());
                String content = EngagementApp.getInstance().getResources().getString(R.string.string_abs_731038981) + data.getUsercp();
                giftTip.setText(content);
                giftTip.setVisibility(View.VISIBLE);
                chatBg.setBackgroundResource(R.drawable.v2_icon_chat_arrow_right);
            } else {
                giftName.setText(EngagementApp.getInstance().getResources().getString(R.string.string_1149173475) + info.getName());
                String content = EngagementApp.getInstance().getResources().getString(R.string.string_abs_1409054893) + data.getUsercp();
                giftTip.setText(content);
                giftTip.setVisibility(View.VISIBLE);
                chatBg.setBackgroundResource(R.drawable.v2_icon_chat_arrow_left);
            }
        }
        // Each bind sets a new listener, which replaces the previous one on a reused view.
        itemView.setOnLongClickListener(new GiftLongClick(this));

    }

    @Override
    protected void showOperationMenu() {
        // No menu opens while the adapter is busy. GiftLongClick does not check this itself.
        if (adapter.isBusy) {
            return;
        }
        CharSequence resId[] = null;
        // GiftMenuClick maps index 0 to a type 3 LoopBack and index 1 to sendRequest, so the order
        // of this array and that mapping must stay in step. Statuses other than 1 and 2 leave the
        // list null.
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
        // Stored so that GiftMenuClick can dismiss it after handling a tap. Each call replaces it.
        menuDialog = DialogHelper.showListDialog(itemView.getContext(), senderNick, resId, new GiftMenuClick(this));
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
