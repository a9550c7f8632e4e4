/*
 * Renders one skill card chat message. bind picks the bubble side and header text from the self
 * flag. If the message has an extra string, bind parses it into MsgExtra to show the skill name,
 * the gift's name, image and gold reward, and a status tip and icon. It also attaches the tap and
 * long-press listeners, and both share this holder. A long press opens showOperationMenu, whose
 * dialog is kept in a field so SkillCardMenuListener can act on the choice, call sendRequest to
 * resend and then dismiss it.
 */
package com.netease.engagement.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.GiftInfo;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.MsgExtra;

public class SkillCardHolder extends BaseMessageHolder{
    /**
     * True selects the her-side tip text and the right-pointing bubble; false selects the default
     * tip and the left-pointing bubble.
     */
    private boolean self = false;
    private LinearLayout chatBg;
    private TextView skillTips;
    private TextView skillCardName;
    private TextView skillCardGifName;
    private TextView skillCardTips;
    private TextView skillCardGifGold;
    private ImageView gifSkillCard;
    private ImageView skillIcon;
    private Context context;
    private long senderId;
    private long extraId;
    /**
     * Set only when a bind sees a non-empty extra string; otherwise it keeps the value from an
     * earlier bind.
     */
    private MsgExtra msgExtra = null;

    /**
     * Package-visible so SkillCardMenuListener can dismiss it after a choice; null until the first
     * menu is shown.
     */
    AlertDialog dialog;

    public SkillCardHolder(View itemView, boolean self){
        this.itemView = itemView;
        this.context = this.itemView.getContext();
        chatBg = (LinearLayout) this.itemView.findViewById(R.id.chat_bg);
        skillTips = (TextView) this.itemView.findViewById(R.id.show_skill_tips);
        skillCardName = (TextView) this.itemView.findViewById(R.id.skill_card_name);
        skillCardGifName = (TextView) this.itemView.findViewById(R.id.skill_card_gif_name);
        skillCardGifGold = (TextView) this.itemView.findViewById(R.id.skill_card_gif_gold);
        gifSkillCard = (ImageView) this.itemView.findViewById(R.id.gif_skill_card);
        skillIcon = (ImageView) this.itemView.findViewById(R.id.skill_icon);
        skillCardTips = (TextView) this.itemView.findViewById(R.id.skill_card_tips);
        this.self = self;
    }

    @Override
    protected void sendRequest() {
        // Sends a type 4 LoopBack carrying the bound message through ProtocolManager;
        // SkillCardMenuListener calls this.
        LoopBack loopBack = new LoopBack();
        loopBack.setType(4);
        loopBack.setData(message);
        ProtocolManager.getInstance().sendLoopBack(loopBack);
    }

    /**
     * Must run before any listener fires, because they all read message from this holder.
     */
    public void bind(MessageInfo data, String senderNick) {
        this.senderNick = senderNick;
        message = data;
        if(self){
            skillTips.setText(context.getResources().getString(R.string.skill_card_tips_her));
            chatBg.setBackgroundResource(R.drawable.v2_icon_chat_arrow_right);
        }else
        {
            skillTips.setText(context.getResources().getString(R.string.skill_card_tips));
            chatBg.setBackgroundResource(R.drawable.v2_icon_chat_arrow_left);
        }
        senderId = data.getSender();
        extraId = data.getExtraId();
        String ExtraInfo = data.getExtraString();
        // With no extra string, none of the card fields or listeners below are touched, so earlier
        // content and listeners stay in place.
        if(!TextUtils.isEmpty(ExtraInfo))
        {
            msgExtra = MsgExtra.toMsgExtra(ExtraInfo);
            GiftInfo giftInfo = GiftImageLoader.getGiftInfo(msgExtra.getGiftId());
            String price = "";
            // A gift id with no known GiftInfo clears the name and image and leaves price empty.
            if(giftInfo != null)
            {
                skillCardGifName.setText("" + giftInfo.getName());
                GiftImageLoader.loadGiftImage(msgExtra.getGiftId(), giftInfo, gifSkillCard);
                price = giftInfo.getPrice()+"";
            }
            else
            {
                skillCardGifName.setText("");
                gifSkillCard.setImageDrawable(null);
            }
            // For example, a gift priced 10 gives the award_gold text followed by " +10"; with no
            // gift info the text ends in " +".
            skillCardGifGold.setText(context.getResources().getString(R.string.award_gold) + " +" + price);
            skillCardName.setText(msgExtra.getSkillName());
            // A status outside 0 to 3 leaves the tip and icon visibility as the previous bind set
            // it.
            switch(msgExtra.getSkillcardstatus())
            {
                case 0://初始值
                    skillCardTips.setVisibility(View.INVISIBLE);
                    skillIcon.setVisibility(View.INVISIBLE);
                    break;
                case 1://接受卡片
                    skillCardTips.setVisibility(View.VISIBLE);
                    skillIcon.setVisibility(View.VISIBLE);
                    skillCardTips.setText(context.getResources().getString(R.string.skill_Accepted));
                    skillIcon.setBackgroundResource(R.drawable.icon_mesg_accept_circle);
                    break;
                case 2:// 拒绝
                    skillCardTips.setVisibility(View.VISIBLE);
                    skillIcon.setVisibility(View.VISIBLE);
                    skillCardTips.setText(context.getResources().getString(R.string.skill_Refused));
                    skillIcon.setBackgroundResource(R.drawable.v2_icon_chat_fail_tip);
                    break;
                case 3://过期
                    skillCardTips.setVisibility(View.VISIBLE);
                    skillIcon.setVisibility(View.VISIBLE);
                    skillCardTips.setText(context.getResources().getString(R.string.skill_Overdue));
                    skillIcon.setBackgroundResource(R.drawable.icon_mesg_past_tip_circle);
                    break;
            }
            chatBg.setOnClickListener(new SkillCardClickListener(this));
            itemView.setOnLongClickListener(new SkillCardLongClickListener(this));
        }
    }

    @Override
    protected void showOperationMenu() {
        // Like taps, the menu is suppressed while the adapter's tagEnabled flag is set.
        if(adapter.tagEnabled)
        {
            return;
        }
        CharSequence[] options = null;
        // Status 2 offers the two entries of the resend/delete array, and status 1 a single delete
        // entry; for any other status, options is still null when passed to the dialog.
        switch (message.getStatus()){
            case 2:
                options = itemView.getContext().getResources().getStringArray(
                        R.array.chat_list_item_operation_resend_del);
                break;
            case 1:
                options = new CharSequence[1];
                options[0] = itemView.getContext().getResources().getString(R.string.delete_audio);
                break;
        }
        // SkillCardMenuListener reads the chosen entry from the clicked view's tag.
        dialog = DialogHelper.showListDialog(itemView.getContext(), senderNick,
                options, new SkillCardMenuListener(this));
        dialog.show();
    }
}
