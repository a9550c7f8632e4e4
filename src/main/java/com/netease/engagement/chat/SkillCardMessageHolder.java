/*
 * Binds a skill card message. The bubble side comes from the fromSelf flag and the tip text from
 * the message content. The card title, video image and gift block come from the extra JSON parsed
 * into MsgExtra. Click and long-press listeners are attached only when that JSON is present. The
 * gift block shows name, image and price from GiftImageLoader and is hidden when the gift is
 * unknown. A long press leads to showOperationMenu, whose dialog SkillCardMenuClick handles and
 * dismisses through menuDialog. sendRequest posts a type 4 LoopBack.
 */
package com.netease.engagement.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.GiftInfo;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.MsgExtra;

public class SkillCardMessageHolder extends BaseMessageHolder {

    private LinearLayout chatBg;
    private ImageView videoImg;
    private TextView skillTips;
    private TextView skillCardName;
    private ImageView gifSkillCard;
    private TextView skillCardGifName;
    private TextView skillCardGifGold;
    private RelativeLayout imitationInfoGif;
    private boolean fromSelf = false;
    private Context context;
    AlertDialog menuDialog;
    /**
     * Kept from the last bind with non-empty extra JSON. A bind without JSON leaves the earlier
     * value in place.
     */
    private MsgExtra msgExtra = null;

    public SkillCardMessageHolder(View itemView, boolean fromSelf) {
        this.itemView = itemView;
        context = itemView.getContext();
        chatBg = (LinearLayout) this.itemView.findViewById(R.id.chat_bg);
        skillTips = (TextView) this.itemView.findViewById(R.id.show_skill_tips);
        skillCardName = (TextView) this.itemView.findViewById(R.id.skill_card_name);
        videoImg = (ImageView) this.itemView.findViewById(R.id.video_img);

        skillCardGifName = (TextView) this.itemView.findViewById(R.id.skill_card_gif_name);
        skillCardGifGold = (TextView) this.itemView.findViewById(R.id.skill_card_gif_gold);
        gifSkillCard = (ImageView) this.itemView.findViewById(R.id.gif_skill_card);

        imitationInfoGif = (RelativeLayout)this.itemView.findViewById(R.id.imitationInfo_gif);

        this.fromSelf = fromSelf;
    }

    public void bind(MessageInfo data, String nick) {
        senderNick = nick;
        message = data;

        if (fromSelf) {
            chatBg.setBackgroundResource(R.drawable.v2_icon_chat_arrow_right);
        }else {
            chatBg.setBackgroundResource(R.drawable.v2_icon_chat_arrow_left);
        }

        // Concatenating with "" turns null content into the text null instead of failing.
        skillTips.setText("" + data.getMsgContent());

        String jsonStr = data.getExtraString();
        // Without extra JSON, the title, image and gift views keep what an earlier bind set, and
        // no new listeners are attached.
        if (!TextUtils.isEmpty(jsonStr)) {
            msgExtra = MsgExtra.toMsgExtra(jsonStr);
            int giftId = msgExtra.getGiftId();

            GiftInfo info = GiftImageLoader.getGiftInfo(giftId);
            // The price stays empty for an unknown gift, so the gold line then ends in " +". A
            // known gift priced 20 gives a line ending in " +20".
            String price = "";
            if (null == info) {
                imitationInfoGif.setVisibility(View.GONE);
            } else {
                skillCardGifName.setText("" + info.getName());

                GiftImageLoader.loadGiftImage(giftId, info, gifSkillCard);
                price ="" + info.getPrice();
                imitationInfoGif.setVisibility(View.VISIBLE);
            }
            // Set for both known and unknown gifts, even though the unknown case hides the gift
            // block.
            skillCardGifGold.setText(context.getResources().getString(R.string.award_gold) + " +" + price);

            skillCardName.setText(msgExtra.getTitle());
            ImageLoader.load(videoImg,msgExtra.getMediaUrl());
            chatBg.setOnClickListener(new SkillCardClick(this));
            itemView.setOnLongClickListener(new SkillCardLongClick(this));
        }


    }

    @Override
    protected void showOperationMenu() {
        // No menu opens while the adapter is busy.
        if (adapter.isBusy) {
            return;
        }
        CharSequence resId[] = null;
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
        // Statuses other than 1 and 2 pass a null list to the dialog helper. The dialog is stored
        // so SkillCardMenuClick can dismiss it.
        menuDialog = DialogHelper.showListDialog(itemView.getContext(), senderNick, resId, new SkillCardMenuClick(this));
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
