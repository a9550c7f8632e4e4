/*
 * Row holder for messages the current user sent. bindMessage draws the header (avatar, time, fire
 * icon) and the send status, then either a status line with rewritten links or a message body, and
 * finally the bubble background and labels. The body is a per-type sub-holder kept as the tag of
 * containerLayout. It is reused when the tag already has the right class; otherwise the container
 * is emptied and a fresh layout is inflated. Small listener classes keep this holder and reach
 * back into its package fields for the resend, keyword and fire actions.
 */
package com.netease.engagement.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.CacheInfo;
import com.netease.engagement.view.HeadView;
import com.netease.idate.chat.adapter.ChatMessageAdapter;
import com.netease.idate.d.yixinadd.YixinAddFriendDialog;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DateFormatter;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.MessageInfo;

public class MyMessageHolder extends ChatMessageItem {

    /**
     * Looks up each child view once and attaches the resend and fire click listeners. The layout
     * must contain the failed and fire_icon ids, because those views are dereferenced right away.
     */
    public MyMessageHolder(View itemView, ChatMessageAdapter adapter) {
        super(itemView, adapter);
        rowView = itemView;
        myLayout = (LinearLayout) itemView.findViewById(R.id.my_layout);
        timeText = (TextView) itemView.findViewById(R.id.my_msg_time);
        msgLayout = (RelativeLayout) itemView.findViewById(R.id.my_msg_layout);
        headView = (HeadView) itemView.findViewById(R.id.my_profile);
        containerLayout = (RelativeLayout) itemView.findViewById(R.id.my_container_layout);
        sendingProgress = (ProgressBar) itemView.findViewById(R.id.sending);
        failedIcon = (ImageView) itemView.findViewById(R.id.failed);
        // Tapping the failed icon opens the resend confirmation through showResendDialog.
        failedIcon.setOnClickListener(new ResendClickListener(this));
        keywordsTipLayout = (LinearLayout) itemView.findViewById(R.id.keywords_match_tip);
        fireProgress = (ProgressBar) itemView.findViewById(R.id.fire_progressbar);
        fireIcon = (ImageView) itemView.findViewById(R.id.fire_icon);
        fireIcon.setOnClickListener(new MyMessageFireClickListener(this));
        labelContainer = (RelativeLayout) itemView.findViewById(R.id.footerRl);
        statusLayout = (LinearLayout) itemView.findViewById(R.id.status_layout);
        statusText = (TextView) itemView.findViewById(R.id.status_txt);
    }

    @Override
    public void bindMessage(MessageInfo message, boolean changeTime, boolean finished,String senderNick) {
        // The steps below read the inherited messageInfo field, not the message parameter.
        super.bindMessage(message, changeTime, finished,senderNick);
        updateTimeAndFire(changeTime);
        updateSendStatus();
        // The keyword tip is hidden on every bind, and only bindKeywordsTip, which runs for text
        // bodies, can show it again, so a reused row never keeps a tip from a previous message.
        keywordsTipLayout.setVisibility(View.GONE);
        // these types are shown as a status line instead of a bubble
        if (messageInfo.getType() == 9 || messageInfo.getType() == 12
                || messageInfo.getType() == 13) {
            msgLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            // For these types the body sub-holder is not touched at all; only the status text is
            // rebound.
            bindStatusText();
        } else {
            msgLayout.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.GONE);
            // Non-status rows hide the status line, so a reused row does not show the previous
            // status text.
            bindContent();
        }
        // The finished flag picks the fire-styled arrow background instead of the plain one.
        updateChatBackground(finished);
        updateLabels();
    }

    private void updateChatBackground(boolean isFire){
        // chat_bg is searched under containerLayout, so the result depends on the body currently
        // inflated there; when no view has that id, nothing is changed.
        View background = containerLayout.findViewById(R.id.chat_bg);
        if(null != background){
            background.setBackgroundResource(isFire ? R.drawable.v2_icon_chat_fire_arrow_right : R.drawable.v2_icon_chat_arrow_right);
        }
    }

    /**
     * Empties the body container only when a sub-holder is tagged on it; an untagged container
     * keeps its children.
     */
    private void clearContainer() {
        if (null != containerLayout.getTag()) {
            containerLayout.setTag(null);
            containerLayout.removeAllViews();
        }
    }

    private void bindContent() {
        // Each case reuses the tagged sub-holder when its class fits. Otherwise it drops the old
        // views and tag, inflates the case's layout, wires adapter and callback, then tags and
        // adds the view before binding the message. Types that share a class also share a body: 1
        // and 2 share ImageMessageHolder, 4 and 15 share MediaMessageHolder, and 22 to 25 share
        // ShareMessageHolder.
        switch (messageInfo.getType()) {
        case 0:
        case 20:
            // Types 0 and 20 share one holder class but not one layout, so the holder is made
            // again when the type differs from the one its layout was inflated for.
            TextMessageView tv = null;
            // Example: a row last bound as type 0 that now gets type 20 fails the textBodyType
            // check, so it drops view_chat_text and inflates view_broadcast_chat_text.
            if (containerLayout.getTag() != null && containerLayout.getTag() instanceof TextMessageView
                    && textBodyType == messageInfo.getType()) {
                tv = (TextMessageView) containerLayout.getTag();
            } else {
                if (containerLayout.getTag() != null) {
                    containerLayout.setTag(null);
                    containerLayout.removeAllViews();
                }
                View item = null;
                if(messageInfo.getType() == 20){
                    item = View.inflate(itemView.getContext(), R.layout.view_broadcast_chat_text, null);
                }else{
                    item = View.inflate(itemView.getContext(), R.layout.view_chat_text, null);
                }
                tv = new TextMessageView(item);
                // Recording the type here is what lets the next bind's textBodyType check decide
                // whether to reuse.
                textBodyType = messageInfo.getType();
                tv.setAdapter(this.chatAdapter);
                tv.setCallback(this);
                containerLayout.setTag(tv);
                containerLayout.addView(item);
            }
            tv.bind(messageInfo,senderNick);
            bindKeywordsTip(messageInfo);
            break;
        case 1:
            ImageMessageHolder im = null;
            // Example: a row showing type 2 that gets type 1 finds an ImageMessageHolder in the
            // tag and only rebinds it, while the same row getting type 3 empties the container and
            // inflates item_view_audio.
            if (containerLayout.getTag() != null && containerLayout.getTag() instanceof ImageMessageHolder) {
                im = (ImageMessageHolder) containerLayout.getTag();
            } else {
                if (containerLayout.getTag() != null) {
                    containerLayout.setTag(null);
                    containerLayout.removeAllViews();
                }
                View item = View.inflate(itemView.getContext(), R.layout.item_view_image, null);
                im = new ImageMessageHolder(item);
                im.setAdapter(this.chatAdapter);
                im.setCallback(this);
                containerLayout.setTag(im);
                containerLayout.addView(item);
            }
            im.bind(messageInfo,senderNick);
            break;
        case 2:
            ImageMessageHolder applyHolder = null;
            if (containerLayout.getTag() != null && containerLayout.getTag() instanceof ImageMessageHolder) {
                applyHolder = (ImageMessageHolder) containerLayout.getTag();
            } else {
                if (containerLayout.getTag() != null) {
                    containerLayout.setTag(null);
                    containerLayout.removeAllViews();
                }
                View item = View.inflate(itemView.getContext(), R.layout.item_view_image, null);
                applyHolder = new ImageMessageHolder(item);
                applyHolder.setAdapter(this.chatAdapter);
                applyHolder.setCallback(this);
                containerLayout.setTag(applyHolder);
                containerLayout.addView(item);
            }
            applyHolder.bind(messageInfo,senderNick);
            break;
        case 3:
            AudioMessageHolder av = null;
            if (containerLayout.getTag() != null && containerLayout.getTag() instanceof AudioMessageHolder) {
                av = (AudioMessageHolder) containerLayout.getTag();
            } else {
                if (containerLayout.getTag() != null) {
                    containerLayout.setTag(null);
                    containerLayout.removeAllViews();
                }
                View audioView = View.inflate(itemView.getContext(), R.layout.item_view_audio, null);
                av = new AudioMessageHolder(audioView);
                av.setAdapter(this.chatAdapter);
                av.setCallback(this);
                containerLayout.setTag(av);
                containerLayout.addView(audioView);
            }
            av.bind(messageInfo,senderNick);
            break;
        case 4:
            MediaMessageHolder media = null;
            if (containerLayout.getTag() != null && containerLayout.getTag() instanceof MediaMessageHolder) {
                media = (MediaMessageHolder) containerLayout.getTag();
            } else {
                if (containerLayout.getTag() != null) {
                    containerLayout.setTag(null);
                    containerLayout.removeAllViews();
                }
                View mediaView = View.inflate(itemView.getContext(), R.layout.item_view_video, null);
                media = new MediaMessageHolder(mediaView);
                media.setAdapter(this.chatAdapter);
                media.setCallback(this);
                containerLayout.setTag(media);
                containerLayout.addView(mediaView);
            }
            media.bind(messageInfo,senderNick);
            break;
        case 15:
            MediaMessageHolder apply_media = null;
            if (containerLayout.getTag() != null && containerLayout.getTag() instanceof MediaMessageHolder) {
                apply_media = (MediaMessageHolder) containerLayout.getTag();
            } else {
                if (containerLayout.getTag() != null) {
                    containerLayout.setTag(null);
                    containerLayout.removeAllViews();
                }
                View apply_mediaView = View.inflate(itemView.getContext(), R.layout.item_view_video, null);
                apply_media = new MediaMessageHolder(apply_mediaView);
                apply_media.setAdapter(this.chatAdapter);
                apply_media.setCallback(this);
                containerLayout.setTag(apply_media);
                containerLayout.addView(apply_mediaView);
            }
            apply_media.bind(messageInfo,senderNick);
            break;
        case 7:
            // Face messages split on version: version 2 uses FaceMessageItem and any other version
            // uses FaceMessageHolder, both on item_view_face. Because the classes differ, a switch
            // between versions always inflates a new body.
            switch (messageInfo.getVer()) {
            case 2:
                FaceMessageItem fmi = null;
                if (containerLayout.getTag() != null && containerLayout.getTag() instanceof FaceMessageItem) {
                    fmi = (FaceMessageItem) containerLayout.getTag();
                } else {
                    // This branch sets the new tag before removeAllViews, and the FaceMessageItem
                    // is given no adapter or callback, unlike the other bodies.
                    View view = LayoutInflater.from(rowView.getContext()).inflate(R.layout.item_view_face, null);
                    fmi = new FaceMessageItem(view);
                    containerLayout.setTag(fmi);
                    containerLayout.removeAllViews();
                    containerLayout.addView(fmi.getItemView());
                }
                fmi.bind(messageInfo,senderNick);
                break;

            default:
                FaceMessageHolder face = null;
                if (containerLayout.getTag() != null && containerLayout.getTag() instanceof FaceMessageHolder) {
                    face = (FaceMessageHolder) containerLayout.getTag();
                } else {
                    if (containerLayout.getTag() != null) {
                        containerLayout.setTag(null);
                        containerLayout.removeAllViews();
                    }
                    View faceView = View.inflate(itemView.getContext(), R.layout.item_view_face, null);
                    face = new FaceMessageHolder(faceView);
                    face.setAdapter(this.chatAdapter);
                    face.setCallback(this);
                    containerLayout.setTag(face);
                    containerLayout.addView(faceView);
                }
                face.bind(messageInfo,senderNick);
                break;
            }
            break;
        case 5:
            GiftMessageHolder gift = null;
            if (containerLayout.getTag() != null && containerLayout.getTag() instanceof GiftMessageHolder) {
                gift = (GiftMessageHolder) containerLayout.getTag();
            } else {
                if (containerLayout.getTag() != null) {
                    containerLayout.setTag(null);
                    containerLayout.removeAllViews();
                }
                View giftView = View.inflate(itemView.getContext(), R.layout.view_chat_gift_layout, null);
                gift = new GiftMessageHolder(giftView);
                gift.setAdapter(this.chatAdapter);
                gift.setCallback(this);
                containerLayout.setTag(gift);
                containerLayout.addView(giftView);
            }
            gift.bind(messageInfo,senderNick);
            break;
        case 11:
            PocketMessageHolder pocket = null;
            if (containerLayout.getTag() != null && containerLayout.getTag() instanceof PocketMessageHolder) {
                pocket = (PocketMessageHolder) containerLayout.getTag();
            } else {
                if (containerLayout.getTag() != null) {
                    containerLayout.setTag(null);
                    containerLayout.removeAllViews();
                }
                View pocketView = View.inflate(itemView.getContext(), R.layout.view_item_pocket, null);
                pocket = new PocketMessageHolder(pocketView, true);
                pocket.setAdapter(this.chatAdapter);
                pocket.setCallback(this);
                containerLayout.setTag(pocket);
                containerLayout.addView(pocketView);
            }
            pocket.bind(messageInfo,senderNick);
            break;

        case 19:
            LuckyPairMessageHolder luckypair = null;
            if (containerLayout.getTag() != null && containerLayout.getTag() instanceof LuckyPairMessageHolder) {
                luckypair = (LuckyPairMessageHolder) containerLayout.getTag();
            } else {
                if (containerLayout.getTag() != null) {
                    containerLayout.setTag(null);
                    containerLayout.removeAllViews();
                }
                View luckyPairView = View.inflate(itemView.getContext(), R.layout.view_item_luckypaircard_msg, null);
                luckypair = new LuckyPairMessageHolder(luckyPairView, true);
                luckypair.setAdapter(this.chatAdapter);
                luckypair.setCallback(this);
                containerLayout.setTag(luckypair);
                containerLayout.addView(luckyPairView);
            }
            luckypair.bind(messageInfo,senderNick);
            break;
        case 8:
            SkillCardHolder skill = null;
            if (containerLayout.getTag() != null && containerLayout.getTag() instanceof SkillCardHolder) {
                skill = (SkillCardHolder) containerLayout.getTag();
            } else {
                if (containerLayout.getTag() != null) {
                    containerLayout.setTag(null);
                    containerLayout.removeAllViews();
                }
                View skillView = View.inflate(itemView.getContext(), R.layout.item_view_skill_card, null);
                skill = new SkillCardHolder(skillView, true);
                skill.setAdapter(this.chatAdapter);
                skill.setCallback(this);
                containerLayout.setTag(skill);
                containerLayout.addView(skillView);
            }
            skill.bind(messageInfo,senderNick);
            break;
        case 14:
            SkillCardMessageHolder skillCard = null;
            if (containerLayout.getTag() != null && containerLayout.getTag() instanceof SkillCardMessageHolder) {
                skillCard = (SkillCardMessageHolder) containerLayout.getTag();
            } else {
                if (containerLayout.getTag() != null) {
                    containerLayout.setTag(null);
                    containerLayout.removeAllViews();
                }
                View skillCardView = View.inflate(itemView.getContext(), R.layout.item_view_xiaokaxiu, null);
                skillCard = new SkillCardMessageHolder(skillCardView, true);
                skillCard.setAdapter(this.chatAdapter);
                skillCard.setCallback(this);
                containerLayout.setTag(skillCard);
                containerLayout.addView(skillCardView);
            }
            skillCard.bind(messageInfo,senderNick);
            break;
        case 21:
            MusicMessageHolder musicHolder = null;
            if (containerLayout.getTag() != null && containerLayout.getTag() instanceof MusicMessageHolder) {
                musicHolder = (MusicMessageHolder) containerLayout.getTag();
            } else {
                // clearContainer performs the same tag check and view removal that the other cases
                // write inline.
                clearContainer();
                View view = View.inflate(rowView.getContext(), R.layout.item_view_music, null);
                // The music and share bodies are added with full width and wrap-content height;
                // the other bodies use addView's default params.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                musicHolder = new MusicMessageHolder(view);
                musicHolder.setCallback(this);
                musicHolder.setAdapter(chatAdapter);
                containerLayout.setTag(musicHolder);
                containerLayout.addView(view, params);
            }
            musicHolder.bind(messageInfo,senderNick);
            break;
        case 22:
        case 23:
        case 24:
        case 25:
            ShareMessageHolder shareMsgHolder = null;
            if (containerLayout.getTag() != null && containerLayout.getTag() instanceof ShareMessageHolder) {
                shareMsgHolder = (ShareMessageHolder) containerLayout.getTag();
            } else {
                clearContainer();
                View view = View.inflate(rowView.getContext(), R.layout.item_view_chat_share, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                shareMsgHolder = new ShareMessageHolder(view);
                shareMsgHolder.setCallback(this);
                shareMsgHolder.setAdapter(chatAdapter);
                containerLayout.setTag(shareMsgHolder);
                containerLayout.addView(view, params);
            }
            shareMsgHolder.bind(messageInfo,senderNick);
            break;
        default:
            // Any type not listed gets the unknown-message body, which is inflated once and never
            // bound here, so it shows only its static layout.
            if (containerLayout.getTag() != null && containerLayout.getTag() instanceof UnknownMessageHolder) {
            } else {
                if (containerLayout.getTag() != null) {
                    containerLayout.setTag(null);
                    containerLayout.removeAllViews();
                }
                View unknown = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_view_chat_unknown,
                        null);
                UnknownMessageHolder uh = new UnknownMessageHolder(unknown);
                uh.setAdapter(this.chatAdapter);
                uh.setCallback(this);
                containerLayout.setTag(uh);
                containerLayout.addView(unknown);
            }
            break;
        }
    }

    private void bindStatusText() {
        // The content is parsed as HTML and its links are made tappable; each URLSpan is then
        // swapped for a GiftCallbackSpan over the same range.
        statusText.setText(Html.fromHtml(messageInfo.getMsgContent()));
        statusText.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = statusText.getText();
        // Only a Spannable text is rewritten; otherwise the text set above stays as it is.
        if (text instanceof Spannable) {
            // end is the full text length, so link spans anywhere in the text are collected.
            int end = text.length();
            Spannable sp = (Spannable) statusText.getText();
            URLSpan[] urlspans = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans removes every span from the copy, including HTML formatting, so only the
            // GiftCallbackSpans added below remain on the text.
            style.clearSpans();

            for (URLSpan urlSpan : urlspans) {
                // The original URL is passed on, so GiftCallbackSpan can use it to decide whether
                // to color the link and react to taps.
                GiftCallbackSpan myURLSpan = new GiftCallbackSpan(this, urlSpan.getURL());
                // SPAN_EXCLUSIVE_INCLUSIVE keeps text inserted at a span's end inside that link.
                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                myURLSpan.prepare();
            }

            statusText.setText(style);
        }
    }

    @Override
    public ProgressBar getProgressBar() {
        return fireProgress;
    }

    private void updateTimeAndFire(boolean changeTime) {
        // The header is always shown, with the signed-in account's sex and avatar rather than
        // anything from the message.
        myLayout.setVisibility(View.VISIBLE);
        headView.setProfile(false, AccountManager.getInstance().getSex(), AccountManager.getInstance().getAvatarUrl(), 2);
        if (changeTime) {
            timeText.setVisibility(View.VISIBLE);
            // The time line appears only when changeTime is set. fromSelf selects the fire color
            // and fire clock icon; otherwise color ct2 and the gray clock are used.
            timeText.setText(DateFormatter.formatSmartTime(messageInfo.getTime()));
            if(fromSelf){
                timeText.setTextColor(itemView.getResources().getColor(R.color.time_fire_color));
                Drawable drawable= timeText.getContext().getResources().getDrawable(R.drawable.v2_icon_chat_fire_clock);
                timeText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            }else{
                timeText.setTextColor(timeText.getContext().getResources().getColor(R.color.ct2));
                Drawable drawable= timeText.getContext().getResources().getDrawable(R.drawable.v2_icon_chat_clock_gray);
                timeText.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            }
        } else {
            timeText.setVisibility(View.GONE);
        }
        // The fire icon shows only when both status and sendType are 1. Otherwise it is INVISIBLE,
        // so it keeps its space in the layout. fromSelf also picks the progress drawable and the
        // icon background.
        if (messageInfo.getStatus() == 1 && messageInfo.getSendType() == 1) {
            fireIcon.setVisibility(View.VISIBLE);
			Drawable progressbar;
			if(fromSelf){
				progressbar = itemView.getContext().getResources().getDrawable(R.drawable.list_msg_item_fire_style_progress);
				fireIcon.setBackgroundResource(R.drawable.v2_icon_chat_fire_tips1);
			}else{
                progressbar = itemView.getContext().getResources().getDrawable(R.drawable.list_fire_progressbar);
				fireIcon.setBackgroundResource(R.drawable.v2_icon_chat_fire_tips2);
			}
			fireProgress.setProgressDrawable(progressbar);
        } else {
            fireIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void updateSendStatus() {
        // In tag mode the send indicators are left untouched. Status 0 shows the spinner, 1 hides
        // both, and 2 shows the failed icon; any other value keeps whatever a previous bind left
        // visible.
        if (!chatAdapter.tagEnabled) {
            switch (messageInfo.getStatus()) {
            case 0:
                sendingProgress.setVisibility(android.view.View.VISIBLE);
                failedIcon.setVisibility(android.view.View.GONE);
                break;
            case 1:
                sendingProgress.setVisibility(android.view.View.GONE);
                failedIcon.setVisibility(android.view.View.GONE);
                break;
            case 2:
                failedIcon.setVisibility(android.view.View.VISIBLE);
                sendingProgress.setVisibility(android.view.View.GONE);
                break;

            default:
                break;
            }
        }
    }

    /**
     * Holds the pending resend dialog. ResendDialogListener clears it on any button, which lets
     * the next tap build a new dialog.
     */
    AlertDialog resendDialog;

    final void showResendDialog() {
        // A tap while the dialog still exists does nothing, so this method shows at most one
        // dialog per holder at a time.
        if (resendDialog == null) {
            Context context = myLayout.getContext();
            // The dialog gets cancel and resend buttons, and ResendDialogListener receives their
            // clicks and decides by the button tag.
            resendDialog = DensityUtils.createDialog(context, null, context.getString(R.string.resend_confirm),
                    context.getString(R.string.cancel), context.getString(R.string.chat_msg_rensend),
                    new ResendDialogListener(this));
            resendDialog.show();
        }
    }

    /**
     * Created lazily by KeywordsOperationListener and kept for this holder's lifetime.
     */
    YixinAddFriendDialog keywordsDialog;

    private void bindKeywordsTip(MessageInfo messageInfo){
        // The attach field holds JSON that is read into CacheInfo; the tip shows only when its
        // size is positive and its tag text is non-empty. Two fixed size codes pick the button
        // text; any other positive size clears the text but still installs the click listener.
        if(!TextUtils.isEmpty(messageInfo.getAttach())){
            CacheInfo cacheInfo = CacheInfo.fromJson(messageInfo.getAttach());
            if(cacheInfo.size > 0 && !TextUtils.isEmpty(cacheInfo.tag)){
                ((TextView)(keywordsTipLayout.findViewById(R.id.keywords_match_text))).setText(cacheInfo.tag);

                TextView operationView = (TextView)(keywordsTipLayout.findViewById(R.id.keywords_match_operation));
                if(cacheInfo.size == 11330){
                    operationView.setText(R.string.keywords_match_use_yixin);
                }else if(cacheInfo.size == 11331){
                    operationView.setText(R.string.keywords_match_add_friends);
                }else{
                    operationView.setText(null);
                }
                // A new listener is set on each bind, replacing the one left from the previous
                // message.
                operationView.setOnClickListener(new KeywordsOperationListener(this));

                keywordsTipLayout.setVisibility(View.VISIBLE);
            }else{
                keywordsTipLayout.setVisibility(View.GONE);
            }
        }else{
            keywordsTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same view as itemView; GiftCallbackSpan reads its context to resolve the link color.
     */
    View rowView;
    // Message type (0 or 20) whose layout the tagged TextMessageView was inflated with.
    private int textBodyType;
    private HeadView headView;
    private LinearLayout myLayout;
    private TextView timeText;
    private RelativeLayout msgLayout;
    /**
     * Parent of the per-type body; its tag holds the sub-holder currently bound into it.
     */
    private RelativeLayout containerLayout;
    private ProgressBar sendingProgress;
    private ImageView failedIcon;
    /**
     * Package access lets KeywordsOperationListener take this layout's context for its dialog.
     */
    LinearLayout keywordsTipLayout;
    private ProgressBar fireProgress;
    private ImageView fireIcon;
    private LinearLayout statusLayout;
    private TextView statusText;
}
