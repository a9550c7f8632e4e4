/*
 * Holds the subviews of one award notice row and fills them from an AwardNoticeInfo. bind sets the
 * comment text, gift image, date and sender avatar and nickname, and pads the description so it
 * starts after the nickname. It then hides the separator on the last row, attaches the three click
 * listeners, and shows or hides the description and content by notice type. Read state is shown
 * through the selected state of the nickname and content views.
 */
package com.netease.idate.award.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.view.HeadView;
import com.netease.service.protocol.meta.AwardNoticeInfo;
import com.netease.service.protocol.meta.SmallPortraitInfo;
import com.netease.util.MessageUtil;

public class AwardNoticeHolder {

    public HeadView head;
    public TextView nickname;
    public TextView desc;
    public TextView content;
    public TextView date;
    public TextView separator;
    public ImageView gift;
    public TextView awardContent;
    public LinearLayout topLayout;

    /**
     * Gives the click listeners the adapter's context and lets bind compare the position with the
     * item count.
     */
    final AwardNoticeAdapter adapter;

    public AwardNoticeHolder(AwardNoticeAdapter adapter, View convertView){
        this.adapter = adapter;

        head = (HeadView) convertView.findViewById(R.id.notify_profile);
        nickname = (TextView) convertView.findViewById(R.id.notify_nickname);
        desc = (TextView) convertView.findViewById(R.id.notify_desc);
        topLayout = (LinearLayout) convertView.findViewById(R.id.item_award_top);
        content = (TextView) convertView.findViewById(R.id.notify_content);
        gift = (ImageView) convertView.findViewById(R.id.award_gift);
        awardContent = (TextView) convertView.findViewById(R.id.award_content);
        date= (TextView) convertView.findViewById(R.id.notify_date);
        separator= (TextView) convertView.findViewById(R.id.notify_item_seprator);
    }


    public void bind(final AwardNoticeInfo data, int position){
        content.setText(data.getCommentContent());
        GiftImageLoader.loadGiftImage((int) data.getGiftId(), gift, false);
        awardContent.setText(data.getContent());
        final String dateString = MessageUtil.formatDateTime(data.getTime());
        date.setText(dateString);

        SmallPortraitInfo smallInfo = data.getSenderInfo();
        // This stays 0 when there is no sender, so the loop below adds nothing and the padding is
        // just the two trailing spaces.
        float pad = 0.0f;
        if(smallInfo != null){
            head.setProfileWithVip(smallInfo.getUid(), smallInfo.isVip(), 2, smallInfo.getPortraitUrl192(),
                    smallInfo.getSex());
            nickname.setText(smallInfo.getNick());

            pad = nickname.getPaint().measureText(smallInfo.getNick());
        }else{
            nickname.setText("");
        }

        // pad the description with spaces so it starts after the nickname
        float spacePad = desc.getPaint().measureText(" ");
        StringBuilder spaceString = new StringBuilder();
        // Appends spaces until their count reaches the nickname width divided by the space width,
        // rounded up. For example, a 100-pixel nickname with 12-pixel spaces runs i = 0..8, giving
        // nine spaces plus two more. The nickname is measured with its own paint and the space
        // with the description's paint.
        for (int i = 0;i < pad / spacePad;i++){
            spaceString.append(" ");
        }
        spaceString.append("  ");


        // Only the row at position count - 1 hides its separator.
        if(adapter.getCount() - 1 == position){
            separator.setVisibility(View.GONE);
        }else{
            separator.setVisibility(View.VISIBLE);
        }

        setClickListeners(data,head,nickname,topLayout);

        // Types 0, 1 and 14 show description and content; 3 and 13 show the description only; 5
        // hides both and puts the description text in the nickname view.
        switch(data.getType()){
            case 0:
                desc.setVisibility(View.VISIBLE);
                desc.setText(spaceString.toString()+data.getDesc());
                content.setVisibility(View.VISIBLE);
                break;
            case 1:
                desc.setVisibility(View.VISIBLE);
                desc.setText(spaceString.toString()+data.getDesc());
                content.setVisibility(View.VISIBLE);
                break;
            case 3:
                desc.setVisibility(View.VISIBLE);
                desc.setText(spaceString.toString()+data.getDesc());
                content.setVisibility(View.GONE);
                break;
            case 5:
                desc.setVisibility(View.GONE);
                nickname.setText(data.getDesc());
                head.setType(3L);
                content.setVisibility(View.GONE);
                break;
            case 13:
                desc.setVisibility(View.VISIBLE);
                desc.setText(spaceString.toString()+data.getDesc());
                content.setVisibility(View.GONE);
                break;
            case 14:
                desc.setVisibility(View.VISIBLE);
                desc.setText(spaceString.toString()+data.getDesc());
                content.setVisibility(View.VISIBLE);
                break;
            default:
                desc.setVisibility(View.GONE);
                // For any other type the description text replaces the nickname, and the content
                // is shown only when that description is non-null and non-empty.
                if (data.getDesc() != null && !data.getDesc().isEmpty() && !data.getDesc().equals("")) {
                    content.setVisibility(View.VISIBLE);
                }else{
                    content.setVisibility(View.GONE);
                }
                nickname.setText(data.getDesc());
                head.setType(3L);
                break;
        }
        // This runs after the switch, so every type gets the read marker.
        nickname.setSelected(data.isRead());
        content.setSelected(data.isRead());

    }

    /**
     * New listeners are created on every bind so they capture this row's current data rather than
     * the data of a recycled row. Head and nickname open the sender's page for certain types, and
     * the content area opens award details.
     */
    private void setClickListeners(AwardNoticeInfo data, HeadView head, TextView nickname, LinearLayout topLayout){

        head.setOnClickListener(new NoticeUserClickListener(this, data));
        nickname.setOnClickListener(new NoticeAvatarClickListener(this, data));
        topLayout.findViewById(R.id.notify_content_layout).setOnClickListener(new NoticeDetailClickListener(this, data));
    }

}
