/*
 * Renders a shared-content card in chat for circle, user, dynamic or award shares, chosen by
 * message type 22 to 25. bind first clears the title, cover, click listener and optional sections
 * so nothing from the previous message remains. It then picks the bubble side by comparing the
 * sender with the signed-in user's ID. Each render method reads its payload from MsgExtra, fills
 * the views it needs and installs a click listener that opens the matching page. When user,
 * dynamic or award data is missing, only showDataError runs and the card stays as bind cleared it.
 */
package com.netease.engagement.chat;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.widget.richtext.view.RichTextView;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.common.util.StringUtils;
import com.netease.idate.common.widget.hyper.textview.HyperTextView;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.AwardInfo;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;
import com.netease.service.protocol.meta.MsgExtra;
import com.netease.service.protocol.meta.SmallPortraitInfo;
import com.netease.service.protocol.ProtocolManager;

public class ShareMessageHolder extends BaseMessageHolder {

    /**
     * Signed-in user's ID, read once in the constructor; bind compares each message sender with it
     * to choose the bubble side.
     */
    private long selfUid;

    private ImageView coverImage;

    private ImageView maskImage;

    private TextView titleText;

    private ViewGroup subLayout;

    private RichTextView richSubTitle;

    private ViewGroup userInfoLayout;

    private TextView levelText;

    private TextView sexAgeText;

    public ShareMessageHolder(View itemView) {
        this.itemView = itemView;

        coverImage = (ImageView) itemView.findViewById(R.id.mLoadingImageView);
        // The grey background shows whenever the cover has no image, e.g. before a load completes.
        coverImage.setBackgroundColor(itemView.getResources().getColor(R.color.grey));

        maskImage = (ImageView) itemView.findViewById(R.id.mImageViewMask);

        titleText = (TextView) itemView.findViewById(R.id.mTextViewTitle);

        subLayout = (ViewGroup) itemView.findViewById(R.id.mViewGroupSub);

        richSubTitle = (RichTextView) itemView.findViewById(R.id.mTextViewSubTitle);
        userInfoLayout = (ViewGroup) itemView.findViewById(R.id.mViewGroupUserInfo);
        levelText = (TextView) itemView.findViewById(R.id.mTextViewLevel);
        sexAgeText = (TextView) itemView.findViewById(R.id.mTextViewSexAndAge);

        selfUid = AccountManager.getInstance().getUserIdLong();

        // Set once, because the listener reads the holder's message only when fired; the click
        // listener is set on each bind instead.
        itemView.setOnLongClickListener(new ShareLongClickListener(this));
    }

    public void bind(MessageInfo message, String senderNick) {
        this.message = message;
        this.senderNick = senderNick;

        // Render methods set a new listener only when their data is present, so a card with
        // missing data opens nothing on tap.
        itemView.setOnClickListener(null);
        titleText.setText(null);
        coverImage.setImageBitmap(null);

        // All optional sections start hidden; each renderer shows only those its type uses.
        maskImage.setVisibility(View.GONE);
        subLayout.setVisibility(View.GONE);
        userInfoLayout.setVisibility(View.GONE);
        richSubTitle.setVisibility(View.GONE);
        // renderDynamicShare raises this to two lines; other types keep one.
        titleText.setMaxLines(1);

        // Messages from anyone else get the left arrow bubble, the user's own the right.
        if (message.getSender() != selfUid) {
            itemView.setBackgroundResource(R.drawable.v2_icon_chat_arrow_left);
        } else {
            itemView.setBackgroundResource(R.drawable.v2_icon_chat_arrow_right);
        }

        // Types 22, 23, 24 and 25 map to circle, user, dynamic and award shares; any other type
        // keeps the cleared card.
        switch (message.getType()) {
            case 22:
                renderCircleShare(message);
                break;
            case 23:
                renderUserShare(message);
                break;
            case 24:
                renderDynamicShare(message);
                break;
            case 25:
                renderAwardShare(message);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the circle's name, rich description and portrait; without an extra or circle info the
     * card stays cleared and, unlike the other renderers, showDataError is not called.
     */
    private void renderCircleShare(MessageInfo message) {
        MsgExtra extra = MsgExtra.fromMessageInfo(message);
        CircleInfo circleInfo = extra != null ? extra.getCircleInfo() : null;
        if (circleInfo != null) {
            titleText.setText(circleInfo.getName());
            richSubTitle.setRichText(circleInfo.getDescription());
            richSubTitle.setVisibility(View.VISIBLE);
            subLayout.setVisibility(View.VISIBLE);
            ImageLoader.load(coverImage, circleInfo.getPortrait());

            itemView.setOnClickListener(new CircleShareClickListener(this, circleInfo));
        }
    }

    /**
     * Fills nick, formatted level, age, a sex icon and the 192 portrait, and shows the user info
     * section.
     */
    private void renderUserShare(MessageInfo message) {
        MsgExtra extra = MsgExtra.fromMessageInfo(message);
        SmallPortraitInfo userInfo = extra != null ? extra.getShareUserInfo() : null;
        if (userInfo != null) {
            titleText.setText(userInfo.getNick());

            levelText.setText(StringUtils.formatLevel(userInfo.getLevel()));
            sexAgeText.setText(String.valueOf(userInfo.getAge()));
            // Sex 0 gets the girl icon; every other value gets the boy icon.
            if (userInfo.getSex() == 0) {
                sexAgeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v2_icon_platform_girl, 0, 0, 0);
            } else {
                sexAgeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v2_icon_platform_boy, 0, 0, 0);
            }

            coverImage.setImageBitmap(null);
            ImageLoader.load(coverImage, userInfo.getPortraitUrl192());

            userInfoLayout.setVisibility(View.VISIBLE);
            subLayout.setVisibility(View.VISIBLE);

            // UserShareClickListener gets uid and sex as values and passes both as strings to the
            // user page.
            final long uid = userInfo.getUid();
            final int sex = userInfo.getSex();
            itemView.setOnClickListener(new UserShareClickListener(this, uid, sex));
        } else {
            showDataError();
        }
    }

    /**
     * The title is the plain-text form of the dynamic's text; dynamicInfo.type picks the cover and
     * overlay, and most cases show a type-specific default string when the title is empty.
     */
    private void renderDynamicShare(MessageInfo message) {
        MsgExtra extra = MsgExtra.fromMessageInfo(message);
        DynamicInfo dynamicInfo = extra != null ? extra.getShareDynamicInfo() : null;
        titleText.setMaxLines(2);
        if (dynamicInfo != null) {
            final String title = HyperTextView.convertToPlainText(dynamicInfo.text);
            switch (dynamicInfo.type) {
                case 0:
                    // A null or empty photo list skips loading and leaves the cover blank.
                    if (dynamicInfo.photoUrlList != null && dynamicInfo.photoUrlList.length > 0) {
                        ImageLoader.load(coverImage, dynamicInfo.photoUrlList[0]);
                    }
                    if (TextUtils.isEmpty(title)) {
                        titleText.setText(R.string.text_share_image);
                    } else {
                        titleText.setText(title);
                    }
                    break;
                // Type 1 loads coverUrl and overlays the play-status selector, as type 5 does;
                // type 2 overlays a voice button instead.
                case 1:
                    ImageLoader.load(coverImage, dynamicInfo.coverUrl);
                    if (TextUtils.isEmpty(title)) {
                        titleText.setText(R.string.text_share_video);
                    } else {
                        titleText.setText(title);
                    }
                    maskImage.setImageResource(R.drawable.selector_music_play_status);
                    maskImage.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ImageLoader.load(coverImage, dynamicInfo.coverUrl);
                    if (TextUtils.isEmpty(title)) {
                        titleText.setText(R.string.text_share_audio);
                    } else {
                        titleText.setText(title);
                    }
                    maskImage.setImageResource(R.drawable.v2_btn_platform_voice_72);
                    maskImage.setVisibility(View.VISIBLE);
                    break;
                // Type 4 shows the poster's 192 portrait and sets the title even when it is empty,
                // with no default string.
                case 4:
                    ImageLoader.load(coverImage, dynamicInfo.user.portraitUrl192);
                    titleText.setText(title);
                    break;
                // Type 5 takes its cover from the song's album picture.
                case 5:
                    ImageLoader.load(coverImage, dynamicInfo.getSongInfo().getAlbumPic());
                    if (TextUtils.isEmpty(title)) {
                        titleText.setText(R.string.text_share_music);
                    } else {
                        titleText.setText(title);
                    }
                    maskImage.setImageResource(R.drawable.selector_music_play_status);
                    maskImage.setVisibility(View.VISIBLE);
                    break;
                // Type 6 uses the first photo if there is one and otherwise a built-in image that
                // depends on the theme, with theme 0 picking the v2_ drawable.
                case 6:
                    String coverUrl = dynamicInfo.photoUrlList != null && dynamicInfo.photoUrlList.length > 0 ? dynamicInfo.photoUrlList[0] : null;
                    if (TextUtils.isEmpty(coverUrl)) {
                        if (AppSettings.getThemeType() == 0) {
                            coverImage.setImageResource(R.drawable.v2_bg_chat_latest_duiduipeng);
                        } else {
                            coverImage.setImageResource(R.drawable.f_v2_bg_chat_latest_duiduipeng);
                        }
                    } else {
                        ImageLoader.load(coverImage, coverUrl);
                    }
                    if (TextUtils.isEmpty(title)) {
                        titleText.setText(R.string.text_share_lucky);
                    } else {
                        titleText.setText(title);
                    }
                    break;
                // Other types keep the cleared cover and title but still get the click listener
                // below.
                default:
                    break;
            }

            final long uid = dynamicInfo.uid;
            final long dynamicId = dynamicInfo.id;
            // Set for any non-null dynamicInfo, whatever its type.
            itemView.setOnClickListener(new DynamicShareClickListener(this, uid, dynamicId));
        } else {
            showDataError();
        }
    }

    /**
     * Needs both the award info and its award user; shows the user's nick as title, the gift image
     * by gift ID and the award content as rich subtitle.
     */
    private void renderAwardShare(MessageInfo message) {
        MsgExtra extra = MsgExtra.fromMessageInfo(message);
        AwardInfo awardInfo = extra != null ? extra.getShareAwardInfo() : null;
        if (awardInfo != null && awardInfo.getAwardUser() != null) {
            titleText.setText(awardInfo.getAwardUser().getNick());
            GiftImageLoader.load(awardInfo.getGiftId(), coverImage, false);
            richSubTitle.setRichText(awardInfo.getContent());
            richSubTitle.setVisibility(View.VISIBLE);
            subLayout.setVisibility(View.VISIBLE);

            final long id = awardInfo.getId();
            itemView.setOnClickListener(new AwardShareClickListener(this, id));
        } else {
            showDataError();
        }
    }

    /**
     * Only writes a verbose log entry; the card stays as bind cleared it.
     */
    private void showDataError() {
        FileLog.logVerbose("DEBUG_ERROR_LOG", "RenderShareItem.showDataError() called");
    }

    /**
     * Sends a type-4 loopback carrying this message, the same request the audio and pocket holders
     * send.
     */
    @Override
    protected void sendRequest() {
        LoopBack loopBack = new LoopBack();
        loopBack.setType(4);
        loopBack.setData(message);
        ProtocolManager.getInstance().sendLoopBack(loopBack);
    }
}
