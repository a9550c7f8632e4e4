/*
 * Fills a reused item view with one feed post (a DynamicInfo). renderDynamic draws the sender
 * header, the content text, one media section chosen by info.type, and the praise, comment and
 * chat row. The configuration setters must be called before bind or refresh, because renderDynamic
 * reads them on every pass. Click handling is left to helper listener classes that hold this
 * renderer and read its package-private fields, such as context, info and photoUrls. The static
 * helpers change a DynamicInfo in place before a re-render. As a MediaPlayListener, the renderer
 * resets the voice icon and notifies mediaCallback when playback pauses or stops.
 */
package com.netease.engagement.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.SettingsFlags;
import com.netease.engagement.view.HeadView;
import com.netease.idate.circle.detail.view.LuckyPairView;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.widget.hyper.entity.HyperElement;
import com.netease.idate.common.widget.hyper.textview.HyperTextView;
import com.netease.idate.gift.view.GiftKeyboardDialog;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.music.view.AwardPublishMusicView;
import com.netease.common.ui.util.ViewFinder;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.helper.DensityUtils;
import com.netease.service.db.account.AccountManager;
import com.netease.service.media.MediaManager;
import com.netease.service.media.MediaPlayListener;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.PhotoInfo;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.util.MessageUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

public class DynamicItemRenderer implements MediaPlayListener {
    /**
     * Matches a '#'-delimited topic only at the very start of text, so "#travel# day one" yields
     * "#travel#".
     */
    private final static Pattern TOPIC_PATTERN = Pattern.compile("^(#[^#]+#)");
    /**
     * Found only when a type 1 or type 2 post is bound, and its tag holds that post's id;
     * togglePlay, onPause and onStop dereference it.
     */
    ImageView mediaIcon;
    Context context;
    /**
     * The post drawn by the last renderDynamic; click listeners read it to know which post they
     * act on.
     */
    DynamicInfo info;
    /**
     * Display width in pixels, taken once in the constructor; it sizes the square media areas and
     * the ad banner height.
     */
    int screenWidth;
    private View itemView;
    /**
     * Told when voice playback stops for this post or when the post should be removed; it must be
     * set before voice playback callbacks run.
     */
    DynamicActionListener mediaCallback;
    private HyperTextView contentText;
    /**
     * Photo URLs of the bound post; PhotoPageChangeListener reads its length for the "n/total"
     * counter.
     */
    String[] photoUrls;
    /**
     * Replaced only when the new post has a non-empty photoInfoList, so a post without one keeps
     * the previous post's list.
     */
    private ArrayList<PhotoInfo> photoInfos;
    /**
     * Chooses which URL the ad banner loads and the first page in full mode; bind never resets it,
     * so it must stay below photoUrls.length.
     */
    private int photoIndex;
    /**
     * Passed on by DynamicDetailClickListener when the detail screen opens.
     */
    boolean inDetail;
    /**
     * When set, praise and chat are disabled and the praisers row is not clickable.
     */
    private boolean praiseDisabled;
    /**
     * Full mode shows the whole post: no tap-through to detail, unlimited text lines, larger text
     * and a visible comment icon.
     */
    boolean fullMode;
    /**
     * Together with fullMode, hides the divider above the item.
     */
    private boolean hideTopDivider;
    /**
     * Shows the sender's usercp line and is passed to the detail screen.
     */
    boolean showUserCp;
    private boolean showExtra;
    /**
     * renderDynamic runs the praisers and praise/chat block only when this is 0; any other value
     * leaves those views as they already were.
     */
    private int displayMode = 0;
    private int pageStatus = -1;
    /**
     * Hides the sender header and changes top paddings; it is set by setCompact and never cleared.
     */
    private boolean compact = false;
    /**
     * Cached confirm dialog, rebuilt only when the friend or post id changes.
     */
    AlertDialog removeDialog;
    private long removeDialogFriendId;
    private long removeDialogDynamicId;
    /**
     * Cached delete dialog, rebuilt only when the post id changes.
     */
    AlertDialog deleteDialog;
    private long deleteDialogDynamicId;
    /**
     * Kept so a rebind can detach the previous counter listener before adding a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    GiftKeyboardDialog giftView;
    BaseAdapter adapter;
    int lastPosition = 0;
    private boolean circleEnabled = true;
    private boolean hideActions;
    boolean showIndicator = true;
    /**
     * Cache for getChatUserInfo, cleared on every render.
     */
    private ChatItemUserInfo userInfo;

    DynamicItemRenderer self;
    MoreOptionListener actionCallback;
    /**
     * One shared listener attached to every clickable child view of the item.
     */
    private View.OnClickListener clickListener = new DynamicClickListener(this);

    /**
     * Built from info.user on the first call and then cached. Each bind clears the cached copy.
     * Returns null while info or info.user is null.
     */
    final ChatItemUserInfo getChatUserInfo() {
        // Copies only uid, crown id, nick, the 192 portrait, the new flag and sex from the sender;
        // other UserInfo fields are not carried over.
        if (null == userInfo && null != info && null != info.user) {
            userInfo = new ChatItemUserInfo();
            userInfo.setUid(info.user.uid);
            userInfo.setCrownId(info.user.crownId);
            userInfo.setNick(info.user.nick);
            userInfo.setPortraitUrl192(info.user.portraitUrl192);
            userInfo.setIsNew(info.user.isNew);
            userInfo.setSex(info.user.sex);
        }
        return userInfo;
    }

    private ClickableSpan userSpan = new CircleNameSpan(this);
    private ClickableSpan topicSpan = new ContentLinkSpan(this);

    /**
     * The view must already contain every id looked up by renderDynamic; context and screen width
     * are taken from it once.
     */
    public DynamicItemRenderer(View view) {
        itemView = view;
        context = view.getContext();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        self = this;
    }

    public void setInDetail(boolean bool) {
        inDetail = bool;
    }

    public void setPraiseDisabled(boolean flag) {
        praiseDisabled = flag;
    }

    public void setFullMode(boolean fullScreen) {
        fullMode = fullScreen;
    }

    public void setHideTopDivider(boolean bool) {
        hideTopDivider = bool;
    }

    public void setShowUserCp(boolean show) {
        showUserCp = show;
    }

    public void setShowExtra(boolean show) {
        showExtra = show;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public void setPageStatus(int status) {
        pageStatus = status;
    }

    public void setMediaCallback(DynamicActionListener cb) {
        mediaCallback = cb;
    }

    public void setGiftView(GiftKeyboardDialog giftView) {
        this.giftView = giftView;
    }

    /**
     * One-way switch, since no setter clears compact again.
     */
    public void setCompact() {
        compact = true;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Renders with fromSelf false, so the delete button stays hidden and praise and chat depend
     * only on the owner and praiseDisabled checks.
     */
    public void bind(DynamicInfo dynamicInfo) {
        renderDynamic(dynamicInfo, false);

    }

    /**
     * Redraws the current post with fromSelf false; it does nothing before the first bind.
     */
    public void refresh() {
        if (null != info) {
            renderDynamic(info, false);
        }
    }

    /**
     * Steps run in order: tap listener, state reset, divider, sender header, content and media,
     * split line, then the action row. fromSelf shows the delete button and disables praise and
     * chat.
     */
    public void renderDynamic(DynamicInfo data, boolean fromSelf) {
        // In full mode no tap listener is installed, and a listener set by an earlier bind in
        // another mode is not removed here.
        if (!fullMode) {
            itemView.setOnClickListener(new DynamicDetailClickListener(this));
        }

        this.info = data;
        // Cleared so the next getChatUserInfo builds from the new sender, not the previous post's.
        userInfo = null;
        photoUrls = data.photoUrlList;
        if (null != data.photoInfoList && data.photoInfoList.size() > 0) {
            photoInfos = data.photoInfoList;
        }
        View topDivider = ViewFinder.findView(itemView, R.id.dynamic_topdivider);
        // Tags the divider with the post id, so id 42 gives "DYNAMIC_42".
        topDivider.setTag("DYNAMIC_" + data.id);
        topDivider.setVisibility((hideTopDivider || fullMode) ? View.GONE : View.VISIBLE);
        // With a null user the header views are left untouched and keep whatever the previous post
        // drew.
        if (null != data.user) {
            UserInfo user = data.user;
            if (compact) {
                ViewFinder.findView(itemView, R.id.dynamic_sender_layout).setVisibility(View.GONE);
            } else {
                if (showUserCp) {
                    ViewFinder.findView(itemView, R.id.dynamic_usercp).setVisibility(View.VISIBLE);
                    // Sex 0 picks the female wording and every other value the male wording.
                    if (user.sex == 0) {
                        ((TextView)ViewFinder.findView(itemView, R.id.dynamic_usercp)).setText(context.getString(R.string.dynamic_usercp_female, user.usercp));
                    } else {
                        ((TextView)ViewFinder.findView(itemView, R.id.dynamic_usercp)).setText(context.getString(R.string.dynamic_usercp_male, user.usercp));
                    }
                } else {
                    ViewFinder.findView(itemView, R.id.dynamic_usercp).setVisibility(View.GONE);
                }
                HeadView portraitView = (HeadView)ViewFinder.findView(itemView, R.id.dynamic_sender_portrait);
                portraitView.setProfile(user.isVip, user.sex, user.portraitUrl192, 2, user.crownId);
                portraitView.setOnClickListener(clickListener);
                TextView nickView = (TextView) ViewFinder.findView(itemView, R.id.dynamic_sender_nick);
                nickView.setText(user.nick);
                nickView.setOnClickListener(clickListener);
                if (user.isVip) {
                    nickView.setTextColor(context.getResources().getColor(R.color.vip_nick_color));
                } else {
                    nickView.setTextColor(context.getResources().getColor(R.color.ct2));
                }
                ((TextView) ViewFinder.findView(itemView, R.id.dynamic_sender_tag_outsea)).setVisibility(user.isAbroad ? View.VISIBLE
                        : View.GONE);
                ((TextView) ViewFinder.findView(itemView, R.id.dynamic_sender_tag_auth)).setVisibility(user.hasVideoAuth ? View.VISIBLE
                        : View.GONE);
                ((TextView) ViewFinder.findView(itemView, R.id.dynamic_sender_tag_level)).setText("Lv"
                        + user.level);
                TextView tagAge = ((TextView) ViewFinder.findView(itemView, R.id.dynamic_sender_tag_age));
                tagAge.setText(String.valueOf(user.age));
                // Only sex 1 picks the boy icon; any other value shows the girl icon.
                tagAge.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(
                        user.sex == 1 ? R.drawable.v2_icon_platform_boy
                                : R.drawable.v2_icon_platform_girl), null, null, null);
                TextView adFlag = (TextView) ViewFinder.findView(itemView, R.id.dynamic_ad_flag);
                TextView adClose = (TextView) ViewFinder.findView(itemView, R.id.dynamic_ad_close);
                // Type 3 is the only type that shows the ad flag and close button; other types use
                // INVISIBLE, so both keep their space in the header.
                if (info.type == 3) {
                    adFlag.setVisibility(View.VISIBLE);
                    adClose.setVisibility(View.VISIBLE);
                    adClose.setOnClickListener(clickListener);
                } else {
                    adFlag.setVisibility(View.INVISIBLE);
                    adClose.setVisibility(View.INVISIBLE);
                }
                TextView deleteView = (TextView) ViewFinder.findView(itemView, R.id.dynamic_delete);
                // The delete button appears only for renders requested with fromSelf.
                if (fromSelf)  {
                    deleteView.setVisibility(View.VISIBLE);
                    deleteView.setOnClickListener(clickListener);
                } else {
                    deleteView.setVisibility(View.GONE);
                }

            }
        }

        contentText = (HyperTextView) ViewFinder.findView(itemView, R.id.dynamic_content);
        contentText.setOnClickListener(clickListener);

        // While doingPraise is set, as it is after addPraise, the whole content and media block is
        // skipped, so a re-render refreshes only the praise row and leaves text, time and media as
        // last drawn.
        if (!info.doingPraise ) {
            bindContent();
            // 发表时间
            ((TextView) ViewFinder.findView(itemView, R.id.dynamic_publish_time)).setText(MessageUtil
                    .getStatusText(info.time));
            final FrameLayout mediaContainer = (FrameLayout) ViewFinder.findView(itemView,
                    R.id.dynamic_media_container);
            // Every media section is hidden first because the view is reused, so only the section
            // for the current type becomes visible.
            mediaContainer.setVisibility(View.GONE);
            final LinearLayout mMusicLayout = (LinearLayout) ViewFinder.findView(itemView, R.id.dynamic_music_container);
            mMusicLayout.setVisibility(View.GONE);
            final LinearLayout mLuckyLayout = (LinearLayout) ViewFinder.findView(itemView, R.id.mDynamicLuckyContainer);
            mLuckyLayout.setVisibility(View.GONE);
            RelativeLayout photosLayout = (RelativeLayout) ViewFinder.findView(itemView, R.id.dynamic_photos_layout);
            photosLayout.setVisibility(View.GONE);
            final ImageView adImage = (ImageView) ViewFinder.findView(itemView, R.id.dynamic_ad_image);
            adImage.setVisibility(View.GONE);
            // Default content padding is 12dp on three sides and 24dp at the bottom; type 4 then
            // changes only the top.
            contentText.setPadding(DensityUtils.dip2px(context, 12), DensityUtils.dip2px(context, 12),
                    DensityUtils.dip2px(context, 12), DensityUtils.dip2px(context, 24));
            switch (info.type) {
                // Type 4 is text only: its top padding is 20dp when compact and 0 otherwise, and
                // it allows 10 lines, overriding the 2 lines set by bindContent.
                case 4: {
                    if (compact) {
                        contentText.setPadding(DensityUtils.dip2px(context, 12), DensityUtils.dip2px(context, 20),
                                DensityUtils.dip2px(context, 12), DensityUtils.dip2px(context, 24));
                    } else {
                        contentText.setPadding(DensityUtils.dip2px(context, 12), 0,
                                DensityUtils.dip2px(context, 12), DensityUtils.dip2px(context, 24));
                    }
                    contentText.setMaxLines(fullMode ? Integer.MAX_VALUE : 10);
                    break;
                }
                // Banner height is width times 388/1242, so a 1080 px screen gives (int) 337.39 =
                // 337 px; with no photo URLs nothing is shown.
                case 3: {
                    if (null != photoUrls && photoUrls.length > 0) {
                        // 广告图按 1242:388 的比例显示
                        int adHeight = (int) (screenWidth / 1242f * 388);
                        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) adImage
                                .getLayoutParams();
                        p.weight = screenWidth;
                        p.height = adHeight;
                        adImage.setLayoutParams(p);
                        // Clears the bitmap first so the reused view does not show the previous
                        // post's image while the new one loads.
                        adImage.setImageBitmap(null);
                        ImageLoader.load(adImage, photoUrls[photoIndex]);
                        adImage.setOnClickListener(clickListener);
                        adImage.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                // Types 1 and 2 share a square, screen-wide media area; type 1 gets the play icon,
                // and type 2 gets the voice icon, whose selected state mirrors info.playingVoice.
                case 1:
                case 2: {
                    final FrameLayout container = (FrameLayout) ViewFinder.findView(itemView,
                            R.id.dynamic_media_container);
                    final ImageView imgCover = ((ImageView) ViewFinder.findView(itemView,
                            R.id.dynamic_media));
                    mediaIcon = (ImageView) ViewFinder.findView(itemView, R.id.dynamic_media_icon);
                    // togglePlay parses this tag back into a long and compares it with info.id.
                    mediaIcon.setTag(info.id);
                    mediaContainer.setVisibility(View.VISIBLE);
                    ImageLoader.loadSized(imgCover, info.coverUrl, screenWidth, screenWidth);
                    container.setOnClickListener(clickListener);
                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) mediaContainer
                            .getLayoutParams();
                    p.height = screenWidth;
                    p.width = screenWidth;
                    mediaContainer.setLayoutParams(p);
                    mediaIcon.setOnClickListener(clickListener);
                    mediaIcon.setImageResource(info.type == 1 ? R.drawable.v2_btn_platform_play
                            : R.drawable.btn_dynamic_voice_selector);
                    if (info.type == 2) {
                        mediaIcon.setSelected(info.playingVoice);
                    }
                    break;
                }
                // Type 0 shows a square photo pager with a new adapter on each bind; full mode
                // keeps 3 offscreen pages instead of 1. An empty URL list shows an error toast and
                // leaves the pager hidden.
                case 0: {
                    if (null != photoUrls && photoUrls.length > 0) {
                        LinearLayout.LayoutParams layoutP = (LinearLayout.LayoutParams) photosLayout
                                .getLayoutParams();
                        layoutP.height = screenWidth;
                        photosLayout.setLayoutParams(layoutP);
                        ViewPager photoViewPager = (ViewPager) ViewFinder.findView(itemView,
                                R.id.dynamic_photos_viewpager);
                        photoViewPager.setAdapter(new PhotoPagerAdapter(this));
                        photoViewPager.setOffscreenPageLimit(fullMode ? 3 : 1);
                        final TextView pageCount = (TextView) ViewFinder.findView(itemView, R.id.dynamic_photos_pagecount);
                        final TextView allowPia = (TextView) ViewFinder.findView(itemView,
                                R.id.dynamic_photos_allowpia);
                        // Shown only when allowPia is ALLOW_PIA and the setting flag is on.
                        if (info.allowPia == DynamicInfo.ALLOW_PIA && SettingsFlags.isNotifyEnabled()) {
                            allowPia.setVisibility(View.VISIBLE);
                        } else {
                            allowPia.setVisibility(View.GONE);
                        }

                        // With more than one photo, full mode shows "index/total" in a 40dp badge
                        // (photoIndex 0 of 3 gives "1/3"), while other modes show only the total,
                        // such as "3", in a 20dp badge.
                        if (photoUrls.length > 1) {
                            pageCount.setVisibility(View.VISIBLE);
                            if (fullMode) {
                                RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) pageCount
                                        .getLayoutParams();
                                rp.width = DensityUtils.dip2px(context, 40);
                                pageCount.setLayoutParams(rp);
                                pageCount.setText((photoIndex + 1) + "/" + photoUrls.length);
                                photoViewPager.setCurrentItem(photoIndex);
                                // The old listener is removed first; otherwise every rebind would
                                // add another listener writing to the counter.
                                if (null != pageChangeListener) {
                                    photoViewPager.removeOnPageChangeListener(pageChangeListener);
                                }
                                pageChangeListener = new PhotoPageChangeListener(this, pageCount);
                                photoViewPager.addOnPageChangeListener(pageChangeListener);
                            } else {
                                RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) pageCount
                                        .getLayoutParams();
                                rp.width = DensityUtils.dip2px(context, 20);
                                pageCount.setLayoutParams(rp);
                                pageCount.setText(String.valueOf(photoUrls.length));
                            }
                        } else {
                            pageCount.setVisibility(View.GONE);
                        }
                        photosLayout.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showToast(context,
                                context.getString(R.string.error_loading_default));
                    }
                    break;
                }
                // The boolean results of bindLuckyPair and bindMusic are ignored here.
                case 6: {
                    bindLuckyPair(mLuckyLayout);
                    break;
                }
                case 5: {
                    bindMusic(mMusicLayout, info);
                    break;

                }
                // An unknown type replaces the text set by bindContent but keeps the visibility
                // that bindContent chose, so a post with empty text still hides it.
                default: {
                    contentText.setText(context.getString(R.string.dynamic_text_default));
                    break;
                }
            }
        }

        // The condition reduces to fullMode or visible content text; while doingPraise is set,
        // that visibility comes from the previous render.
        if (fullMode  || (!fullMode && contentText.getVisibility() != View.GONE)) {
            ViewFinder.findView(itemView, R.id.content_split_line).setVisibility(View.VISIBLE);
        } else {
            ViewFinder.findView(itemView, R.id.content_split_line).setVisibility(View.GONE);
        }
        // 赞列表
        ViewGroup praisersLayout = (ViewGroup) ViewFinder.findView(itemView, R.id.dynamic_praisers_layout);
        // The praisers and top cheer rows start hidden on each render; the top cheer row is never
        // shown again here.
        praisersLayout.setVisibility(View.GONE);
        ViewGroup topCheerLayout = (ViewGroup) ViewFinder.findView(itemView, R.id.dynamic_top_cheer);
        topCheerLayout.setVisibility(View.GONE);

        final TextView chatView = (TextView) ViewFinder.findView(itemView, R.id.dynamic_chat);
        final TextView commentView = (TextView) ViewFinder.findView(itemView,  R.id.dynamic_comment);
        final TextView praiseView = (TextView) ViewFinder.findView(itemView,  R.id.dynamic_praise);
        final TextView cheerView = (TextView) ViewFinder.findView(itemView, R.id.dynamic_cheer);
        chatView.setOnClickListener(clickListener);
        commentView.setOnClickListener(clickListener);
        setCountText(praiseView, info.praiseCount, R.string.praise);
        praiseView.setOnClickListener(clickListener);
        cheerView.setOnClickListener(clickListener);
        // Ad posts (type 3) skip the whole action-row update, including the comment count.
        if (info.type != 3) {
            if (displayMode == 0) {
                cheerView.setVisibility(View.GONE);

                // The praisers row appears only in full mode when at least one name is present.
                if (fullMode && null != info.praiseList && info.praiseList.length > 0) {
                    // Without post text, 12dp of side padding is added so the row does not sit
                    // against the edges.
                    if (info.text == null || TextUtils.isEmpty(info.text)) {
                        int padding = DensityUtils.dip2px(context, 12);
                        praisersLayout.setPadding(padding, 0, padding, 0);
                        praisersLayout.requestLayout();
                    }

                    TextView praisersText = (TextView) ViewFinder.findView(itemView, R.id.dynamic_praisers);
                    TextView praisersCountText = (TextView) ViewFinder.findView(itemView,
                            R.id.dynamic_praisers_count);
                    Animation alpha = AnimationUtils.loadAnimation(context, R.anim.alpha_1_to_0);
                    praisersLayout.setAnimation(alpha);

                    praisersText.setText(MessageUtil.joinWithSeparator(info.praiseList,
                            EngagementApp.getInstance().getResources().getString(R.string.string_413667)));
                    // Several names show the praiseCount wording; a single name shows a fixed
                    // string.
                    if (info.praiseList.length > 1) {
                        praisersCountText.setText(context.getString(
                                R.string.dynamic_praisers_count, info.praiseCount));
                    } else {
                        praisersCountText.setText(context.getString(R.string.dynamic_praiser_count));
                    }

                    praisersLayout.setOnClickListener(clickListener);
                    praisersLayout.setEnabled(!praiseDisabled);

                    // setAnimation keeps only the last animation given, so this fade-in is the one
                    // attached when the row becomes visible.
                    alpha = AnimationUtils.loadAnimation(context, R.anim.alpha_0_to_1);
                    praisersLayout.setAnimation(alpha);
                    praisersLayout.setVisibility(View.VISIBLE);

                }

                // Praise and chat are enabled only for another user's post, with praise allowed
                // and fromSelf false; a post already praised keeps praise selected but disabled,
                // so it cannot be praised twice.
                if (info.uid != AccountManager.getInstance().getUserIdLong() && !praiseDisabled && !fromSelf) {
                    chatView.setEnabled(true);
                    if (info.hasPraise) {
                        praiseView.setEnabled(false);
                        praiseView.setSelected(true);
                    } else {
                        praiseView.setEnabled(true);
                        praiseView.setSelected(false);
                    }
                } else {
                    praiseView.setEnabled(false);
                    chatView.setEnabled(false);
                    praiseView.setSelected(false);

                }

            }

            setCountText(commentView, info.commentCount, R.string.comment);
            // The comment count is clickable only outside full mode, and the comment icon is
            // visible only in full mode.
            commentView.setClickable(!fullMode);
            ImageView ivcomment = (ImageView) ViewFinder.findView(itemView, R.id.icon_comment);
            if (!fullMode) {
                ivcomment.setVisibility(View.GONE);
            } else {
                ivcomment.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Starts from empty, hidden text so a reused view never shows the previous post; full mode
     * sets the t2 size in pixels, since getDimension returns pixels.
     */
    private void bindContent() {
        contentText.setText("");
        contentText.setVisibility(View.GONE);
        if (fullMode) {
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.t2));
        }
        // Elements are inserted at index 0 below, so the list returned by convert must allow
        // adding.
        List<HyperElement> list = HyperTextView.convert(info.text);
        // 有圈子名时在正文前插入圈子图标和圈子话题
        if (!TextUtils.isEmpty(info.getCircleName()) && getCircleEnabled()) {
            // Both inserts go to index 0, so the final order is icon, circle topic, then the
            // post's own elements, and the text shows even when the post has no text.
            contentText.setVisibility(View.VISIBLE);

            list.add(0,HyperElement.createCircleTopicInfo(info.getCircleId(),info.getCircleName()));
            list.add(0,HyperElement.createImageResourceInfo(fullMode ? R.drawable.v2_icon_platform_sign_b : R.drawable.v2_icon_platform_sign_s));
            contentText.setVisibility(View.VISIBLE);
            contentText.setAt(list);
        } else if (TextUtils.isEmpty(info.text)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setAt(list);
        }
        // Two lines in lists and no limit in full mode; type 4 later raises the list limit to 10.
        contentText.setMaxLines((fullMode ? Integer.MAX_VALUE : 2));
        contentText.setOnLongClickListener(new DynamicLongClickListener(this));
    }

    /**
     * Shows the container and hands the lucky pair data and circle id to the view; it returns true
     * in every case.
     */
    private boolean bindLuckyPair(LinearLayout container) {
        container.setVisibility(View.VISIBLE);
        LuckyPairView luckyPairView = (LuckyPairView)ViewFinder.findView(this.itemView,R.id.mLuckyPairView);
        luckyPairView.bind(info.getLuckyPairInfo(), info.getCircleId());
        return true;
    }

    /**
     * The layout is shown even when song or remark info is missing; only with both present is the
     * view filled and true returned. The compact 20dp top padding is never reset.
     */
    private boolean bindMusic(final LinearLayout musicLayout, final DynamicInfo info) {
        musicLayout.setVisibility(View.VISIBLE);
        AwardPublishMusicView mAwardPublishMusicView = (AwardPublishMusicView)ViewFinder.findView(itemView,R.id.mAwardPublishMusicView);
        if (compact) {
            mAwardPublishMusicView.setPadding(0, DensityUtils.dip2px(context, 20), 0, 0);
        }
        if (info.getSongInfo() != null && info.getMsgRemarkInfo() != null) {
            mAwardPublishMusicView.setMusicItem(info.getSongInfo());
            mAwardPublishMusicView.setMusicMarkInfo(info.getMsgRemarkInfo());
            return true;
        }
        return false;
    }

    /**
     * Over 999 shows the capped text with 999 (1500 becomes the 999 form), 1 to 999 shows the
     * number, and 0 or less shows the label res.
     */
    private void setCountText(TextView textView, int count, int res) {
        if (count > 999) {
            textView.setText(context.getString(R.string.comment_plus, 999));
        } else if (count > 0) {
            textView.setText(String.valueOf(count));
        } else {
            textView.setText(res);
        }
    }

    /**
     * With plus, the current nickname goes first and at most the first 9 existing names follow, so
     * 12 names become 10. hasPraise and doingPraise are set even when plus is false, and
     * doingPraise makes the next render skip the content block.
     */
    public static void addPraise(DynamicInfo dynamicInfo, boolean plus) {
        if (plus) {
            List<String> praiseList = new LinkedList<String>();
            praiseList.add(AccountManager.getInstance().getCurrentAccount().nickname);
            if (dynamicInfo.praiseList != null) {
                for (int i = 0; i < dynamicInfo.praiseList.length && i < 9; i++) {
                    praiseList.add(dynamicInfo.praiseList[i]);
                }
            }
            dynamicInfo.praiseList = new String[praiseList.size()];
            praiseList.toArray(dynamicInfo.praiseList);
            dynamicInfo.praiseCount++;
        }
        dynamicInfo.hasPraise = true;
        dynamicInfo.doingPraise = true;
    }

    /**
     * When the first name equals the current nickname, names at indexes 1 to 8 are kept, so 10
     * names become 8; otherwise the list becomes empty. praiseCount never drops below 0.
     */
    public static void removePraise(DynamicInfo dynamicInfo) {
        if (null != dynamicInfo.praiseList && dynamicInfo.praiseList.length > 0) {
            List<String> praiseList = new LinkedList<String>();
            String uid = AccountManager.getInstance().getCurrentAccount().nickname;
            // 自己位于赞列表首位时，去掉自己保留其余的人
            String first = dynamicInfo.praiseList[0];
            if (null != first && first.equals(uid)) {
                for (int i = 1; i < dynamicInfo.praiseList.length && i < 9; i++) {
                    praiseList.add(dynamicInfo.praiseList[i]);
                }
            }
            dynamicInfo.praiseList = new String[praiseList.size()];
            praiseList.toArray(dynamicInfo.praiseList);
        }
        if (dynamicInfo.praiseCount > 0) {
            dynamicInfo.praiseCount--;
        }
        dynamicInfo.hasPraise = false;
        dynamicInfo.doingPraise = false;
    }

    /**
     * Changes only the count; the caller must render again to show it.
     */
    public static void addComment(DynamicInfo dynamicInfo, boolean plus) {
        if (plus) {
            dynamicInfo.commentCount++;
        }
    }

    /**
     * The dialog is built again whenever friendId or dynamicId differ from the ones in its
     * confirm listener.
     */
    public void showRemoveDialog(final long friendId, final long dynamicId) {
        if (null == removeDialog || removeDialogFriendId != friendId || removeDialogDynamicId != dynamicId) {
            removeDialogFriendId = friendId;
            removeDialogDynamicId = dynamicId;
            Resources resource = context.getResources();
            removeDialog = DensityUtils.createConfirmDialog(context, null,
                    resource.getString(R.string.dynamic_remove), resource.getString(R.string.cancel),
                    resource.getString(R.string.confirm), new DeleteConfirmClickListener(this, friendId, dynamicId));
        }
        removeDialog.show();
        // A new cancel listener replaces the earlier one on every show.
        removeDialog.setOnCancelListener(new DeleteDialogCancelListener(this));
        // 对话框状态下禁止播放
        PlayerCenter.getInstance().pause();
    }

    /**
     * Built again whenever dynamicId differs from the one in its confirm listener.
     */
    public void showDeleteDialog(final long dynamicId) {
        if (null == deleteDialog || deleteDialogDynamicId != dynamicId) {
            deleteDialogDynamicId = dynamicId;
            Resources resource = context.getResources();
            deleteDialog = DensityUtils.createConfirmDialog(context, null,
                    resource.getString(R.string.dynamic_delete_confirm), resource.getString(R.string.cancel),
                    resource.getString(R.string.confirm), new DeleteDynamicClickListener(this, dynamicId));
        }
        deleteDialog.show();
        // Cancelling this dialog resumes PlayerCenter playback through DialogCancelListener.
        deleteDialog.setOnCancelListener(new DialogCancelListener(this));
        // 对话框状态下禁止播放
        PlayerCenter.getInstance().pause();
    }

    public void setHideActions(boolean enabled) {
        hideActions = enabled;
    }

    public boolean getCircleEnabled() {
        return circleEnabled;
    }

    public void setCircleEnabled(boolean circleEnabled) {
        this.circleEnabled = circleEnabled;
    }

    public void setShowIndicator(boolean show) {
        showIndicator = show;
    }

    /**
     * The click listener is attached only when the button is made visible.
     */
    public void setMoreOptionVisible(boolean visible) {
        ViewFinder.findView(itemView, R.id.mImageViewMoreOption).setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            ViewFinder.findView(itemView, R.id.mImageViewMoreOption).setOnClickListener(clickListener);
        }

    }

    /**
     * Acts only when this post's voice is not the URL now playing. If the icon's tag matches the
     * post id, the icon and playingVoice are cleared, mediaCallback is told, and the listener is
     * removed; otherwise the post is reported removed. Requires a type 1 or 2 bind and a non-null
     * voiceUrl.
     */
    public void togglePlay() {
        if (!isVoicePlaying()) {
            if (info.id == Long.valueOf(mediaIcon.getTag().toString())) {
                mediaIcon.setSelected(false);
                info.playingVoice = false;
                mediaCallback.onVoicePlayingChanged(false);
                MediaManager.getInstance().removeListener(DynamicItemRenderer.this);
            } else {
                mediaCallback.onDynamicRemoved(info.id);
            }
        }
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onStart() {

    }

    private boolean isVoicePlaying() {
        // info.voiceUrl must be non-null, because equals is called on it.
        return info.voiceUrl.equals(MediaManager.getInstance().getPlayingUrl());
    }

    /**
     * Same reset as onStop: unregister, deselect the icon, clear playingVoice and report false to
     * mediaCallback.
     */
    @Override
    public void onPause() {

        MediaManager.getInstance().removeListener(DynamicItemRenderer.this);
        mediaIcon.setSelected(false);
        info.playingVoice = false;
        mediaCallback.onVoicePlayingChanged(false);

    }

    @Override
    public void onStop() {
        MediaManager.getInstance().removeListener(DynamicItemRenderer.this);
        mediaIcon.setSelected(false);
        info.playingVoice = false;
        mediaCallback.onVoicePlayingChanged(false);
    }

    public void setActionCallback(MoreOptionListener actionCallback) {
        this.actionCallback = actionCallback;
    }

    /**
     * Takes effect at the next render, for the ad image and the first photo page in full mode.
     */
    public void setPhotoIndex(int photoIndex) {
        this.photoIndex = photoIndex;
    }

}
