/*
 * Holds the child views of one notice row and fills them from a DynamicNoticeInfo, so a list
 * adapter can reuse the row for another notice. The constructor looks up each child view once and
 * reads the avatar's layout width, which bind later uses as the thumbnail size. bind sets the
 * media thumbnail, sender, date and click listeners, then picks what the type line and content
 * line show from the notice type. It then sets the title from the notice text or the dynamic type
 * and updates the media mask. Some types change the tip click target, the logo and the nickname
 * width, so bind resets those before its type switch.
 */
package com.netease.idate.chat.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.protocol.meta.DynamicNoticeInfo;
import com.netease.service.protocol.meta.PiaInfo;
import com.netease.service.protocol.meta.SmallPortraitInfo;
import com.netease.util.MessageUtil;

public class DynamicNoticeViewHolder {
    /**
     * Root view of the row. Whole-row clicks attach here, and the profile listener reads its
     * context.
     */
    View itemView;
    private HeadView avatar;

    private TextView nickname;

    private ImageView image;

    private TextView title;

    private TextView content;

    private TextView typeText;

    private TextView date;
    /**
     * Avatar width from the layout, used as both the width and the height of the media thumbnail
     * request.
     */
    private int avatarSize;

    private ImageView typeMask;

    private ViewGroup tipContent;

    private ImageView logo;

    BaseAdapter adapter;

    public DynamicNoticeViewHolder(BaseAdapter adapter, View view) {
        this.adapter = adapter;
        itemView = view;
        avatar = (HeadView) view.findViewById(R.id.notify_profile);
        nickname = (TextView) view.findViewById(R.id.notify_nickname);
        image = (ImageView) view.findViewById(R.id.notify_img);
        title = (TextView) view.findViewById(R.id.notify_title);
        content = (TextView) view.findViewById(R.id.notify_content);
        typeText = (TextView) view.findViewById(R.id.dynamic_type);
        date = (TextView) view.findViewById(R.id.notify_date);
        typeMask = (ImageView) view.findViewById(R.id.mImageViewTypeMask);
        tipContent = (ViewGroup) view.findViewById(R.id.mViewGroupTipContent);
        logo = (ImageView) view.findViewById(R.id.mImageViewLogo);
        // The layout-param width is read, so the value does not depend on the row having been
        // measured yet.
        avatarSize = avatar.getLayoutParams().width;
    }

    /**
     * Used only by type 6. It shows the type text without the nickname padding. bind lifts the
     * 6-em cap again before each item.
     */
    private void showTypeAndContent(DynamicNoticeInfo item) {
        nickname.setMaxEms(6);
        typeText.setText(item.getTypeDesc());
        typeText.setVisibility(View.VISIBLE);
        content.setText(item.getContent());
        content.setVisibility(View.VISIBLE);
    }

    /**
     * Fills every view for one notice. The nickname width measured here becomes a run of blanks in
     * front of the type text, so the type text starts after the nickname on the same line.
     */
    public void bind(DynamicNoticeInfo item) {

        SmallPortraitInfo sender = item.getSenderInfo();

        // The media thumbnail is requested square at avatarSize. For a 96-pixel avatar that is a
        // 96 by 96 thumbnail.
        String url = ImageUtil.buildThumbnailUrl(null, item.getMediaUrl(), avatarSize, avatarSize);
        ImageLoader.load(image, url);
        float nickWidth = 0;

        if (sender != null) {
            avatar.setProfileWithVip(sender.getUid(), sender.isVip(), sender.getSex(), sender.getPortraitUrl192(), 2);

            nickname.setText(sender.getNick());
            // The width is measured with the nickname's own paint, so it is in pixels at the
            // nickname's text size.
            nickWidth = nickname.getPaint().measureText(sender.getNick());
        } else {
            // With no sender, nickWidth stays 0, so the type text gets no padding. The avatar is
            // cleared, so a recycled row does not keep the previous item's user.
            avatar.setProfileWithVip(0, false, 0, null, 2);
            nickname.setText("");
        }

        String prefix = "";

        // pad the type text with blanks so it starts after the nickname
        float blankWidth = typeText.getPaint().measureText(" ");
        // The loop runs while i is below the float ratio, so it adds ceil(nickWidth / blankWidth)
        // blanks. A 95-pixel nick with 10-pixel blanks gives i = 0 to 9, which is 10 blanks
        // covering 100 pixels. A zero width adds none.
        for (int i = 0; i < nickWidth / blankWidth; i++) {
            prefix += " ";
        }

        // Two extra blanks separate the nickname from the type text, but only when some nickname
        // width was measured. An empty nick also gets no gap.
        if (nickWidth != 0.0f) {
            prefix += "  ";
        }

        String dateTime = MessageUtil.formatDateTime(item.getTime());
        date.setText(dateTime);

        // Listeners are created anew on every bind, so they hold the current item and not the one
        // a recycled row showed before.
        bindClicks(item);

        // Only the circle-followed case with more than one follower sets a listener here. Clearing
        // it first stops a recycled row from keeping an old one.
        tipContent.setOnClickListener(null);
        // The logo is shown again only by the circle-followed and circle-recommend cases.
        logo.setVisibility(View.GONE);
        // Undoes the 6-em cap that showTypeAndContent may have left on a recycled row.
        nickname.setMaxWidth(Integer.MAX_VALUE);

        itemView.getContext();
        // Every branch sets the visibility of both typeText and content itself, so each leaves
        // both views in a known state for a recycled row.
        switch (item.getType()) {
            case DynamicNoticeInfo.PraiseState:
                typeText.setText(prefix + item.getTypeDesc());
                typeText.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                break;
            case DynamicNoticeInfo.DynamicState:
                typeText.setText(prefix + item.getTypeDesc());
                typeText.setVisibility(View.VISIBLE);
                content.setText(item.getContent());
                content.setVisibility(View.VISIBLE);
                break;
            case DynamicNoticeInfo.ReplyState:
                typeText.setText(prefix + item.getTypeDesc());
                typeText.setVisibility(View.VISIBLE);
                content.setText(item.getContent());
                content.setVisibility(View.VISIBLE);
                break;
            case DynamicNoticeInfo.FailState:
                // The type description takes the nickname's place and the type line is hidden.
                // When there is no content, INVISIBLE keeps the content's space in the layout,
                // whereas the other cases use GONE.
                nickname.setText(item.getTypeDesc());
                typeText.setVisibility(View.GONE);
                content.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(item.getContent())) {
                    content.setText(item.getContent());
                    content.setVisibility(View.VISIBLE);
                } else {
                    content.setVisibility(View.INVISIBLE);
                }
                break;
            case DynamicNoticeInfo.DyanmicPia:
                typeText.setText(prefix + item.getTypeDesc());
                typeText.setVisibility(View.VISIBLE);
                content.setText(item.getContent());
                content.setVisibility(View.VISIBLE);
                break;
            case DynamicNoticeInfo.LuckyPard:
                showTypeAndContent(item);
                break;
            case DynamicNoticeInfo.TYPE_DYNAMIC_AT:
                content.setVisibility(View.GONE);
                typeText.setText(prefix + item.getTypeDesc());
                typeText.setVisibility(View.VISIBLE);
                break;
            case DynamicNoticeInfo.TYPE_DYNAMIC_COMMENT_AT:
                // Either line is hidden, not shown empty, when its text is missing.
                if (TextUtils.isEmpty(item.getTypeDesc())) {
                    typeText.setVisibility(View.GONE);
                } else {
                    typeText.setText(prefix + item.getTypeDesc());
                    typeText.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(item.getContent())) {
                    content.setVisibility(View.GONE);
                } else {
                    content.setText(item.getContent());
                    content.setVisibility(View.VISIBLE);
                }

                break;
            case DynamicNoticeInfo.TYPE_CIRCLE_FOLLOWED:
                int followerCount = item.getCircleFollower();
                // With two or more followers the count goes into the format string, capped at
                // "99+": 5 gives "5" and 150 gives "99+". The tip area then opens the follower
                // list. With 0 or 1 follower, plain text is shown and the tip keeps the null
                // listener set above.
                if (followerCount > 1) {
                    String followerText = followerCount > 99 ? "99+" : String.valueOf(followerCount);
                    typeText.setText(typeText.getContext().getString(R.string.text_notify_follow_cirlce_formatter, prefix, followerText));
                    tipContent.setOnClickListener(new FollowerClickListener(this, item));
                } else {
                    typeText.setText(prefix + itemView.getContext().getString(R.string.text_notify_follow_circle));
                }
                typeText.setVisibility(View.VISIBLE);
                logo.setImageResource(R.drawable.v2_icon_chat_coterie_gray_24);
                logo.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                break;
            case DynamicNoticeInfo.TYPE_LUCKY_CARD_BINGO:
                typeText.setText(prefix + item.getTypeDesc());
                typeText.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
                break;
            case DynamicNoticeInfo.TYPE_CIRCLE_RECOMMED:
                // Only the padding goes into the type line. The visible message comes from a fixed
                // string in the content line.
                typeText.setText(prefix);
                typeText.setVisibility(View.VISIBLE);
                content.setText(EngagementApp.getInstance().getString(R.string.text_cicle_up_to_recommend));
                content.setVisibility(View.VISIBLE);
                logo.setImageResource(R.drawable.v2_icon_chat_coterie_gray_24);
                logo.setVisibility(View.VISIBLE);
                break;
            case DynamicNoticeInfo.TYPE_PIA_REPLY:
                typeText.setText(prefix + item.getTypeDesc());
                typeText.setVisibility(View.VISIBLE);
                // Content is shown only when the pia info exists and its type is 0.
                // Otherwise it is hidden.
                if (item.getDynamicPiaInfo() != null && item.getDynamicPiaInfo().type == PiaInfo.TYPE_TEXT){
                    content.setText(item.getDynamicPiaInfo().content);
                    content.setVisibility(View.VISIBLE);
                }else if (item.getDynamicPiaInfo() != null && item.getDynamicPiaInfo().type == PiaInfo.TYPE_STICKER){
                    content.setVisibility(View.GONE);
                }else {
                    content.setVisibility(View.GONE);
                }
                break;
            // Hides both content and typeText.
            default:
                typeText.setVisibility(View.GONE);
                content.setVisibility(View.GONE);
                break;
        }

        // The notice's own text wins. Otherwise the title falls back to a label chosen by dynamic
        // type. Unlisted types clear the title.
        if (!TextUtils.isEmpty(item.getText())) {
            title.setText(item.getText().toString());
        } else {
            switch (item.getDynamicType()) {
                case 4:
                    title.setText(R.string.dynamic_char);
                    break;
                case 0:
                    title.setText(R.string.dynamic_image);
                    break;
                case 2:
                    title.setText(R.string.dynamic_voice);
                    break;
                case 1:
                    title.setText(R.string.dynamic_video);
                    break;
                case 5:
                    title.setText(R.string.dynamic_music);
                    break;
                case 6:
                    title.setText(R.string.dynamic_lucky_pair);
                    break;
                default:
                    title.setText("");
                    break;
            }
        }
        // The mask follows the dynamic type even when the notice's own text supplied the title.
        updateTypeMask(item.getDynamicType());
        // Selected state mirrors the read flag on both text views, so selector-based styles can
        // tell read rows from unread ones.
        nickname.setSelected(item.isRead());
        content.setSelected(item.isRead());
    }

    /**
     * 更新动态类型标识
     *
     * @param type 动态类型
     */
    private void updateTypeMask(int type) {
        // Types 1 and 5 share the play icon and type 2 uses the voice icon. Type 4 and every other
        // value hide the mask, which also clears a mask left on a recycled row.
        switch (type) {
            case 1:
                typeMask.setImageResource(R.drawable.v2_btn_chat_play_48);
                typeMask.setVisibility(View.VISIBLE);
                break;

            case 2:
                typeMask.setImageResource(R.drawable.v2_btn_chat_voice_48);
                typeMask.setVisibility(View.VISIBLE);
                break;

            case 4:
                typeMask.setVisibility(View.GONE);
                break;

            case 5:
                typeMask.setImageResource(R.drawable.v2_btn_chat_play_48);
                typeMask.setVisibility(View.VISIBLE);
                break;
            default:
                typeMask.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each listener receives this holder and the current item. The profile listener decides from
     * the notice type what an avatar click opens.
     */
    private void bindClicks(DynamicNoticeInfo item) {
        // 头像点击
        avatar.setOnClickListener(new ProfileClickListener(this, item));
        nickname.setOnClickListener(new NoticeUserClickListener(this, item));
        // 整条点击
        itemView.setOnClickListener(new NoticeDetailClickListener(this, item));
    }
}
