/*
 * Shows another user's profile page, or the viewer's own, with a photo/video head pager above
 * sections for basic data, private pictures, gifts, admirers, intro items, badges and dynamics.
 * onCreate reads the target id and registers for protocol callbacks and the EventBus. onCreateView
 * and initViews bind the static views, and onActivityCreated wires the action bar, lays the head
 * out at rest through layoutHead and plays the entrance animation. When detail data has been
 * stored in userInfo and userInfoDetail, onHeadScrolled binds every section. After that, drags and
 * animateScroll move the list container's top margin through layoutHead, which resizes the pager,
 * fades its overlay and swaps the top chrome, while handler message 1 drives a 5-second auto-slide
 * of the pictures.
 */
package com.netease.idate.profile.view;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.netease.common.image.util.ImageUtil;
import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.dc.DCManager;
import com.netease.engagement.chat.AdmirerRankBinder;
import com.netease.engagement.chat.ChatSkillSelectListener;
import com.netease.engagement.chat.DynamicActionListener;
import com.netease.engagement.chat.DynamicItemRenderer;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.b.ConfigManager;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.manager.MemoryCache;
import com.netease.engagement.util.LevelUpState;
import com.netease.engagement.util.LevelUpType;
import com.netease.engagement.view.HeadView;
import com.netease.engagement.view.SlideBackTouchListener;
import com.netease.engagement.view.UserScrollView;
import com.netease.engagement.widget.ProfileFormatter;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.album.viewer.view.widget.ImageViewPager;
import com.netease.idate.api.IdateApi;
import com.netease.idate.chat.view.ActivitySkillInvite;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.d.yixinadd.YixinAddFriendDialog;
import com.netease.idate.model.AdmirerHolder;
import com.netease.idate.model.CodeValue;
import com.netease.idate.event.GiftListEvent;
import com.netease.idate.model.PraiseState;
import com.netease.idate.model.SetAliasHolder;
import com.netease.idate.model.UserPrivateHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.gift.view.GiftExploreView;
import com.netease.idate.gift.view.GiftKeyboardView;
import com.netease.idate.gift.view.GiftSelectListener;
import com.netease.idate.gift.view.GiftSendTarget;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.idate.profile.adapter.GiftPagerAdapter;
import com.netease.idate.profile.adapter.ProfileItem;
import com.netease.idate.profile.adapter.ProfileListAdapter;
import com.netease.idate.profile.adapter.VideoHeadAdapter;
import com.netease.engagement.view.SnowView;
import com.netease.imageloader.options.RequestOptions;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.media.MediaManager;
import com.netease.service.media.MediaPlayListener;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.AdmirerUserInfo;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.ChatSkillInfo;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.GiftInfo;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.PraiseResult;
import com.netease.service.protocol.meta.SendGiftResult;
import com.netease.service.protocol.meta.SpecialGift;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.protocol.meta.UserInfoConfig;
import com.netease.service.protocol.meta.UserInfoDetail;
import com.netease.util.MessageUtil;
import com.netease.util.ViewFadeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Many listeners, adapters and callbacks are built with this fragment passed in, and they reach
 * back into its package-private fields and final methods. Renaming or narrowing those members
 * changes what the helper classes can call.
 */
public class FragmentUserPageGirl extends BaseFragment
        implements DynamicActionListener, ChatSkillSelectListener,
        GiftSelectListener {

    /**
     * Argument keys read in onCreate. A missing key yields false for both flags.
     */
    private static String EXTRA_IS_SHORTCUT = "extra_is_shortcut";
    private static String EXTRA_FROM_SESSION = "FROM_SESSION";

    /**
     * Round portrait. It starts with a placeholder in initViews and is replaced with the real
     * portrait in bindUserInfo.
     */
    HeadView headView;
    private View topMarginLayout;

    // 底部固定的tab
    TabWidget tabWidget;
    /**
     * Mirrors tabDynamicTotal on the fixed tab bar. bindDynamics writes both with the same text.
     */
    private TextView fixedTabDynamicTotal;
    // 导航分为动态和资料两部分
    TabWidget userpageTabContainer;
    private LinearLayout tabDynamic;
    private TextView tabDynamicTotal;
    private LinearLayout tabProfile;
    // 动态和资料轮播
    ViewPager girlDataViewPager;

    /**
     * Bound only in the profile-only layout, to the shared profileAdapter.
     */
    private ListView profileListView;

    /**
     * These badge views exist only after bindFemaleBadgeViews has run on the profile-only layout.
     * bindBadges dereferences them, so it must run after that.
     */
    private LinearLayout femaleBadgeTitlebar;
    private TextView femaleBadgeTag;
    private View femaleBadgeDivider;
    private GridView femaleBadgeGrid;

    private RelativeLayout topLayoutPager;
    // 顶部轮播图片
    ImageViewPager gridGallery;
    // 动态容器
    private LinearLayout userPageDynamicList;
    /**
     * Both show the same "current/total" text. nextPage is visible while the top chrome is shown,
     * and pageTip while the head is expanded; hideTopChrome and showTopChrome swap them.
     */
    private TextView nextPage, pageTip;
    /**
     * Visible only while the head is expanded and the current page is a public picture that
     * isVideoPic accepts.
     */
    private TextView publicPhotoCertIcon;
    private LinearLayout infoLayout;
    private RelativeLayout chatLayout, giftLayout;
    private TextView chatIcon;
    private TextView userNick;
    private TextView imageTag;
    private LinearLayout imageTitlebar;
    // 私照部分正文
    private LinearLayout scrollLayout;

    // 爱慕榜titlebar
    private LinearLayout enkeTitlebar;
    // 爱慕榜container
    private LinearLayout enkeLayout;
    private TextView enkeTag;
    private TextView enkeMore;

    // 礼物titlebar
    private LinearLayout giftTitlebar;
    private TextView giftTag;
    private TextView giftMore;
    private TextView giftTip;
    private ViewPager giftListPager;

    private View userpageEnkeDivider;
    private View rootView;
    LinearLayout listContainer;
    // 相册
    private View userpageImagesDivider;
    // 礼物
    private View userpageGiftsDivider;

    /**
     * The info layout's top margin as inflated. layoutHead uses multiples of it as thresholds: 1
     * to 3 steps for the margin, and 2 and 4 steps for fading the layout in and out.
     */
    private int infoStep;

    GiftKeyboardView giftKeyboard;
    GiftExploreView giftExploreView;
    SendGiftResult sendGiftResult;
    LinearLayout giftMatchLayout;
    LinearLayout giftMatchBackground;
    private View emptyTip;
    boolean isLoaded = false;
    /**
     * Resting height of the head area, set to 7/16 of the screen height in initViews.
     */
    int headAreaHeight;
    CustomActionBarView actionBar;
    FrameLayout headLayout;
    // 屏幕宽度、高度
    private int screenWidth, screenHeight;
    /**
     * Largest top margin the list container can take, meaning the head is fully expanded. It stays
     * 0 until layoutHead runs with a negative y and computes screen height minus the top of the
     * visible frame.
     */
    int contentBottom;
    private LinearLayout userpageTab;
    ProfileListAdapter profileAdapter;
    private SnowView snowView;
    YixinAddFriendDialog yixinAddFriendDialog;

    boolean isBlack;
    /**
     * userInfoDetail and userInfo are filled elsewhere from the detail response. Most bind methods
     * assume both are non-null.
     */
    UserInfoDetail userInfoDetail;
    UserInfo userInfo;
    private UserInfoConfig userInfoConfig;
    LayoutInflater inflater;
    /**
     * userId is the profile shown and selfId is the signed-in account; many branches hide chat and
     * gift controls when they match. viewerRole comes from the account's sex, and role 0 disables
     * several interactions here.
     */
    long userId;
    private long selfId;
    int viewerRole;
    LinearLayout chatLayoutAll;
    UserScrollView topScrollView;
    /**
     * Stays null until bindPhotos finds at least one public picture or an intro video.
     */
    VideoHeadAdapter picAdapter;
    private LinearLayout profileBottomPadding;
    // 头像部分
    private FrameLayout profileLayout;
    // 声音
    FrameLayout audioLayout;
    private TextView audioIcon;
    TextView audioIntro;
    ProgressBar audioProgressBar;
    LinearLayout addYixinLayout;
    private TextView levelTips, certTips, charmValue;
    private TextView basicDataCity, basicDataAge, basicDataWeight,
            basicDataHeight, basicDataCoMan, basicDataCoGirl, basicDataFavorPart,
            basicDataFigure, basicDataIncomeMan;

    /**
     * Message 1 is the auto-slide tick. updateVoiceState clears messages 2 and 3 when playback
     * stops. onDestroy nulls the handler, so later auto-slide calls do nothing.
     */
    Handler autoSlideHandler;
    private View earIcon;

    TextView notifyYixinTip;
    private TextView yixinText;

    /**
     * True between onPause and onResume. updateTopPic does not report picture views while it is
     * set.
     */
    private boolean isHiddenPage;

    SpecialGift[] specialGifts;

    Dialog progressDialog;

    /**
     * Image consumed once by sendPendingInvite, which hands it to snowView and clears it.
     */
    String pendingInvite;

    private boolean skillSelectDisabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no non-empty "user_id" argument, setup ends here: userId stays 0, no callback or
        // EventBus registration happens, and autoSlideHandler stays null.
        if (getArguments() == null
                || TextUtils.isEmpty(getArguments().getString("user_id"))) {
            return;
        }
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Long.parseLong throws NumberFormatException for a non-numeric id, and nothing here
        // catches it.
        userId = Long.parseLong(getArguments().getString("user_id"));
        selfId = AccountManager.getInstance().getUserIdLong();
        viewerRole = AccountManager.getInstance().getSex();
        Bundle extras = getArguments();
        isShortcut = extras.getBoolean(EXTRA_IS_SHORTCUT, false);
        fromSession = extras.getBoolean(EXTRA_FROM_SESSION, false);
        autoSlideHandler = new GirlPageHandler(this);
        // Paired with removeCallback in onDestroy.
        ProtocolManager.getInstance().addCallback(protocolListener);
        yixinAddFriendDialog = new YixinAddFriendDialog(this, new PageLoadedListener(this), 1);
        // EventBus throws if a subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Kept so refreshProfileContainer and bindEnke can inflate section layouts later.
        this.inflater = inflater;
        rootView = this.inflater.inflate(
                R.layout.fragment_user_page_girl, container, false);
        // The adapter holds the same profileItems list that buildIntroItems clears and refills, so
        // a refresh needs only notifyDataSetChanged.
        profileAdapter = new ProfileListAdapter(getActivity(), profileItems);
        initViews();
        emptyTip = rootView.findViewById(R.id.empty_tip);
        // emptyTip is shown only in PAGE_STATE_ERROR. Its click listener handles the reload.
        emptyTip.setOnClickListener(new OnlineOnlyClickListener(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isHiddenPage = false;
        // Reschedules the picture auto-slide that onPause cancelled. startAutoSlide does nothing
        // with fewer than two pictures or while the user is scrolling.
        startAutoSlide();

        // While the fixed tab bar is hidden, both caches are zeroed so getHeadOffset and
        // getHeadSize recompute on their next call.
        if (tabWidget != null && !tabWidget.isShown()) {
            headOffsetCache = 0;
            headSizeCache = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isHiddenPage = true;
        // Stops auto-slide and pauses any video in the head pager, so nothing advances or plays in
        // the background.
        stopAutoSlide();
        if (picAdapter != null)
            picAdapter.stopPlayback();
    }

    AlertDialog moreDialog;
    AlertDialog blockDialog;
    AlertDialog unblockDialog;

    /**
     * The menu is rebuilt on every call. An optional alias entry comes first, followed by one of
     * two string arrays chosen by isBlack, so the same action can sit at a different index
     * depending on those two flags. If userInfoDetail is null, nothing is shown.
     */
    final void showMoreOperations() {
        if (userInfoDetail != null) {
            List<String> items = new ArrayList<String>();
            if (userInfoDetail.isCanSetAlias()) {
                items.add(getActivity().getResources().getString(R.string.set_alias));
            }
            if (isBlack)
                items.addAll(Arrays.asList(getActivity().getResources()
                        .getStringArray(R.array.show_more_operation_other)));
            else
                items.addAll(Arrays.asList(getActivity().getResources()
                        .getStringArray(R.array.show_more_operation)));
            // DialogHelper.showListDialog takes an array, so the list is copied into one of
            // exactly its size.
            int size = items.size();
            String[] mCharSequence = new String[size];
            for (int i = 0; i < size; i++) {
                mCharSequence[i] = items.get(i);
            }
            moreDialog = DialogHelper.showListDialog(getActivity(),
                    getActivity().getResources().getString(R.string.more_operation),
                    mCharSequence, new GirlPageMoreMenuClickListener(this));
            moreDialog.show();
        }
    }

    /**
     * isBlack is refreshed from userInfoDetail in onHeadScrolled, so it reflects the last loaded
     * detail.
     */
    final void onBlockOrUnblock() {
        if (isBlack) {
            showUnblockDialog();
        } else {
            showBlockDialog();
        }
    }

    private void showBlockDialog() {
        // Created on first use and reused after that, so its title and option are fixed at first
        // creation.
        if (blockDialog == null) {
            blockDialog = DialogHelper.showListDialog(
                    getActivity(),
                    getActivity().getResources().getString(R.string.block_tip),
                    new CharSequence[]{getActivity().getResources().getString(
                            R.string.block_confirm)},
                    new GirlPageBlockClickListener(this));
        }
        blockDialog.show();
    }

    private void showUnblockDialog() {
        // Also created once and reused. onDestroy clears the reference.
        if (unblockDialog == null) {
            unblockDialog = DialogHelper
                    .showListDialog(
                            getActivity(),
                            getActivity().getResources().getString(
                                    R.string.block_cancel_confirm),
                            new CharSequence[]{EngagementApp.getInstance().getResources()
                                    .getString(R.string.string_31367508)},
                            new GirlPageUnblockClickListener(this));
        }
        unblockDialog.show();
    }

    private void initViews() {
        if (rootView != null) {
            // Every view binding below depends on a UserInfoConfig being available. Without one,
            // all view fields stay null and later binding would fail.
            userInfoConfig = ConfigManager.getInstance().getUserInfoConfig();
            if (userInfoConfig != null) {
                screenWidth = getResources().getDisplayMetrics().widthPixels;
                screenHeight = getResources().getDisplayMetrics().heightPixels;
                // 头部区域占屏幕高度的7/16
                headAreaHeight = (int) (screenHeight * 0.4375F);
                snowView = (SnowView) rootView.findViewById(R.id.snowView);
                snowView.setSize(screenWidth, screenHeight);
                chatLayoutAll = (LinearLayout) rootView.findViewById(R.id.chat_layout_all);
                topScrollView = (UserScrollView) rootView.findViewById(R.id.top_layout);
                topLayoutPager = (RelativeLayout) rootView.findViewById(R.id.top_layout_pager);
                pageTip = (TextView) rootView.findViewById(R.id.page_tip);
                publicPhotoCertIcon = (TextView) rootView.findViewById(R.id.public_photo_cert_icon);
                nextPage = (TextView) rootView.findViewById(R.id.next_page);
                nextPage.setOnClickListener(clickListener);
                infoLayout = (LinearLayout) rootView.findViewById(R.id.info_layout);
                // Read from the inflated layout params before layoutHead changes them, so infoStep
                // keeps the original margin.
                infoStep = getTopMargin(infoLayout);
                userNick = (TextView) rootView.findViewById(R.id.user_nick);
                gridGallery = (ImageViewPager) rootView.findViewById(R.id.viewpager);
                gridGallery.setOnPageChangeListener(pageChangeListener);
                listContainer = (LinearLayout) rootView.findViewById(R.id.list_container);
                headLayout = (FrameLayout) rootView.findViewById(R.id.head_layout);
                profileLayout = (FrameLayout) rootView.findViewById(R.id.profile_layout);
                headView = (HeadView) rootView.findViewById(R.id.profile);
                headView.setOnClickListener(clickListener);
                // Placeholder portrait shown until bindUserInfo loads the real one.
                headView.setNoVipProfile(4, null, 0, 12, R.drawable.bg_portrait_circle_200x200, -1);
                audioLayout = (FrameLayout) rootView.findViewById(R.id.audio_layout);
                audioIntro = (TextView) rootView.findViewById(R.id.audio_intr);
                audioIcon = (TextView) rootView.findViewById(R.id.audio_icon);
                audioLayout.setOnClickListener(clickListener);
                audioProgressBar = (ProgressBar) rootView.findViewById(R.id.audio_progress_bar);
                userpageTab = (LinearLayout) rootView.findViewById(R.id.userpage_tab);
                charmValue = (TextView) rootView.findViewById(R.id.userpage_charm_value);
                certTips = (TextView) rootView.findViewById(R.id.userpage_cert_tips);
                certTips.setOnClickListener(clickListener);
                levelTips = (TextView) rootView.findViewById(R.id.userpage_level_tips);
                addYixinLayout = (LinearLayout) rootView.findViewById(R.id.add_yx);
                addYixinLayout.setOnClickListener(clickListener);
                earIcon = rootView.findViewById(R.id.ear_icon);
                yixinText = (TextView) rootView.findViewById(R.id.yixin_txt);
                notifyYixinTip = (TextView) rootView.findViewById(R.id.notify_yixin_tip);
                basicDataCity = (TextView) rootView.findViewById(R.id.basic_data_city);
                basicDataAge = (TextView) rootView.findViewById(R.id.basic_data_age);
                basicDataWeight = (TextView) rootView.findViewById(R.id.basic_data_weight_girl);
                basicDataHeight = (TextView) rootView.findViewById(R.id.basic_data_height);
                basicDataCoMan = (TextView) rootView.findViewById(R.id.basic_data_co_man);
                basicDataCoGirl = (TextView) rootView.findViewById(R.id.basic_data_co_girl);
                basicDataFavorPart = (TextView) rootView.findViewById(R.id.basic_data_favor_part_girl);
                basicDataFigure = (TextView) rootView.findViewById(R.id.basic_data_figure_girl);
                basicDataIncomeMan = (TextView) rootView.findViewById(R.id.basic_data_income_man);
                imageTitlebar = (LinearLayout) rootView.findViewById(R.id.image_titlebar);
                // The private-picture title bar stays disabled until onHeadScrolled enables it for
                // other users' pages.
                imageTitlebar.setEnabled(false);
                imageTag = (TextView) rootView.findViewById(R.id.image_tag);
                imageTag.setText(getString(R.string.private_image_num, 0));
                userpageImagesDivider = rootView.findViewById(R.id.userpage_images_divider);
                scrollLayout = (LinearLayout) rootView.findViewById(R.id.scroll_layout);
                giftTitlebar = (LinearLayout) rootView.findViewById(R.id.gift_titlebar);
                giftTag = (TextView) rootView.findViewById(R.id.gift_tag);
                giftTag.setText(getString(R.string.receive_gift_num, 0));
                giftMore = (TextView) rootView.findViewById(R.id.gift_more);
                giftListPager = (ViewPager) rootView.findViewById(R.id.gift_list);
                giftTip = (TextView) rootView.findViewById(R.id.gift_tip);
                userpageGiftsDivider = rootView.findViewById(R.id.userpage_gifts_divider);
                enkeTitlebar = (LinearLayout) rootView.findViewById(R.id.enke_titlebar);
                enkeTag = (TextView) rootView.findViewById(R.id.enke_tag);
                enkeMore = (TextView) rootView.findViewById(R.id.enke_more);
                enkeLayout = (LinearLayout) rootView.findViewById(R.id.enke_layout);
                userpageEnkeDivider = rootView.findViewById(R.id.userpage_enke_divider);
                chatLayout = (RelativeLayout) rootView.findViewById(R.id.chat_layout);
                // Chat and gift entries are disabled until the detail data has been bound in
                // onHeadScrolled.
                chatLayout.setEnabled(false);
                giftLayout = (RelativeLayout) rootView.findViewById(R.id.gift_layout);
                giftLayout.setEnabled(false);
                LinearLayout giftArea = (LinearLayout) rootView.findViewById(R.id.gift_area);
                chatLayout.setOnClickListener(clickListener);
                giftLayout.setOnClickListener(clickListener);
                chatIcon = (TextView) rootView.findViewById(R.id.chat_icon);
                giftMatchBackground = (LinearLayout) rootView.findViewById(R.id.gift_match_layout_background);
                giftMatchLayout = (LinearLayout) rootView.findViewById(R.id.gift_match_layout);
                topMarginLayout = rootView.findViewById(R.id.top_margin_layout);
                topMarginLayout.setOnClickListener(clickListener);
                giftKeyboard = (GiftKeyboardView) rootView.findViewById(R.id.gift_view);
                giftExploreView = (GiftExploreView) rootView.findViewById(R.id.gift_explore_view);
                profileBottomPadding = (LinearLayout) rootView.findViewById(R.id.profile_bottom_padding);
                // On one's own page the bottom chat/gift bar and its spacer are removed.
                if (userId == selfId) {
                    chatLayoutAll.setVisibility(View.GONE);
                    profileBottomPadding.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns the action bar height plus the window y of the page container, for example 144 + 72
     * = 216 px. The result is cached, and 0 means "not computed", so a true offset of 0 is
     * recomputed on every call.
     */
    final int getHeadOffset() {
        if (headOffsetCache == 0) {
            View container = getActivity().findViewById(R.id.activity_user_page_container_id);
            int[] location = new int[2];
            container.getLocationInWindow(location);
            headOffsetCache = actionBar.getHeight() + location[1];
        }
        return headOffsetCache;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be an ActivityEngagementBase; otherwise the cast throws.
        actionBar = ((ActivityEngagementBase) getActivity()).getActionBarView();
        actionBar.setTitle("");
        // Other users' pages get a back button and a "more" menu. One's own page hides the chat
        // bar and uses the right button to collapse the head.
        if (userId != selfId) {
            actionBar.setLeftButton(new GirlPageHeaderClickListener(this));
            actionBar.setRightButtonTextAction(getString(R.string.more),
                    new GirlPageFooterClickListener(this));
        } else {
            chatLayoutAll.setVisibility(View.INVISIBLE);
            actionBar.hideLeftButton();
            actionBar.setRightButtonTextAction(getString(R.string.done),
                    new GirlPageHeaderCollapseListener(this));
        }
        int startColor = getResources().getColor(R.color.trans);
        int endColor = getResources().getColor(
                R.color.actionbar_fixed_bg);
        // The property name makes the animator call setBackgroundColor on the action bar.
        // ArgbEvaluator blends each colour channel separately, whereas plain int interpolation
        // would pass through unrelated colours.
        showBgAnimator = ObjectAnimator.ofInt(actionBar, "backgroundColor",
                startColor, endColor);
        showBgAnimator.setEvaluator(new ArgbEvaluator());
        showBgAnimator.setDuration(300);

        hideBgAnimator = ObjectAnimator.ofInt(actionBar, "backgroundColor",
                endColor, startColor);
        hideBgAnimator.setEvaluator(new ArgbEvaluator());
        hideBgAnimator.setDuration(300);
        // Failures during the initial layout or the animation are logged rather than allowed to
        // crash the page.
        try {
            // The literal -1 is an int, so this resolves to scrollToOffset(int) and layoutHead(-1,
            // null), not to the long overload. That call computes contentBottom and places the
            // list at its resting margin.
            scrollToOffset(-1);
            playEntranceAnimation();
        } catch (Exception e) {
            FileLog.logException(e);
        }
    }

    ValueAnimator showBgAnimator;

    ValueAnimator hideBgAnimator;

    /**
     * Index in the head pager, where an intro video's cover takes index 0. It is -1 until
     * bindPhotos sets it to 0.
     */
    int currentPicIndex = -1;

    /**
     * page is zero-based, so page 2 of 5 pictures shows "3/5". The certification icon is updated
     * only while the head is expanded, because that is the only time it is visible.
     */
    final void updatePageIndicator(int page) {
        String pageStr = (page + 1) + "/" + getPicCount();
        nextPage.setText(pageStr);
        pageTip.setText(pageStr);
        updateTopPic();
        if (isHeadAtTop()) {
            publicPhotoCertIcon.setVisibility(isVideoPic(page) ? View.VISIBLE
                    : View.GONE);
        }
    }

    final void updateTopPic() {
        // 照片显示立即上报
        if (isHiddenPage)
            return;
        // The public picture list does not contain the video cover, so the index shifts down by
        // one when a video exists. For example, pager index 2 with a video maps to picture 1.
        int currentPosition = currentPicIndex;
        if (picAdapter.hasVideoUrl())
            currentPosition--;
        // A view is reported only for an in-range picture and only when no auto-slide tick is
        // pending, so pictures that are merely cycling automatically are not reported.
        if (currentPosition >= 0
                && userInfoDetail.getPublicPicList() != null
                && currentPosition < userInfoDetail.getPublicPicList().length
                && !this.hasPendingSlide()) {
            reportPicView(userInfoDetail.getPublicPicList()[currentPosition]);
        }
    }

    /**
     * True while an auto-slide message (what == 1) is queued.
     */
    private boolean hasPendingSlide() {
        return autoSlideHandler != null
                && autoSlideHandler.hasMessages(1);
    }

    /**
     * 展现匹配度
     *
     * @param compare
     */
    public void showCompareExplore(int compare) {
        // Shown only on another user's page, for a viewer whose role is not 0, and only for a
        // positive match value. The crown id is the one cached in MemoryCache by onHeadScrolled.
        if (userId != selfId && viewerRole != 0 && compare > 0) {
            giftMatchLayout.setVisibility(View.VISIBLE);
            Animation slideIn = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_in_from_bottom);
            giftMatchLayout.startAnimation(slideIn);
            giftExploreView.setVisibility(View.VISIBLE);
            giftMatchBackground.setVisibility(View.VISIBLE);
            Animation bg = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.alpha_0_to_1);
            giftMatchBackground.startAnimation(bg);
            int currentCrownId = (Integer) MemoryCache.getInstance().getValue(
                    "current_compare_crownid");
            giftExploreView.setGift(compare, currentCrownId);
        }
    }

    /**
     * 更多礼物中打开送礼物键盘
     */
    public void showGiftKeyboard() {
        // Without loaded user data there is no target for sendGift, so a toast is shown instead.
        if (userInfo == null) {
            ToastUtil.showToast(getActivity(), EngagementApp.getInstance().getResources().getString(R.string.string_1940671768));
            return;
        }
        // The panel slides up from the bottom while the dimmed background fades in from
        // transparent.
        giftMatchLayout.setVisibility(View.VISIBLE);
        Animation slideIn = AnimationUtils.loadAnimation(getActivity(),
                R.anim.slide_in_from_bottom);
        giftMatchLayout.startAnimation(slideIn);
        giftKeyboard.setVisibility(View.VISIBLE);
        giftMatchBackground.setVisibility(View.VISIBLE);
        Animation bg = AnimationUtils.loadAnimation(getActivity(),
                R.anim.alpha_0_to_1);
        giftMatchBackground.startAnimation(bg);
    }

    final void refreshUserDetail() {
        IdateApi.getInstance().getUserInfoDetail(userId,
                new UserPageDetailCallback(this, this));
    }

    public void sendGift(String crownId) {
        // The request goes out first, then the gift overlays are hidden and a loading message is
        // shown. pendingGiftId is parsed afterwards; a non-numeric crownId would throw at that
        // point, after the request has already been sent.
        IdateApi.getInstance().sendGift(String.valueOf(userInfo.uid), crownId, null, 1,
                null, new SendGiftCallback(this, this, 1, crownId));

        giftMatchLayout.setVisibility(View.GONE);
        giftMatchBackground.setVisibility(View.GONE);
        giftKeyboard.setVisibility(View.GONE);
        giftExploreView.setVisibility(View.GONE);
        showLoadingMessage(EngagementApp.getInstance().getResources().getString(R.string.string_2049461950));
        pendingGiftId = Integer.parseInt(crownId);

    }

    int pendingGiftId;

    // 声音
    int audioProgress;

    int audioTime;

    boolean audioPlaying;

    /**
     * When playback stops, the elapsed time resets, the duration label returns, and handler
     * messages 2 and 3 are cancelled. The icon always switches between pause and play to match the
     * new state.
     */
    final void updateVoiceState(boolean playing) {
        if (!playing) {
            audioTime = 0;
            audioIntro.setVisibility(View.VISIBLE);
            String secondPattern = getString(R.string.second_unit);
            audioIntro.setText(String.format(secondPattern,
                    userInfo.duration));
            autoSlideHandler.removeMessages(3);
            autoSlideHandler.removeMessages(2);
        }
        // 更新play icon
        audioIcon
                .setBackgroundResource(playing ? R.drawable.icon_pginfo_voice_pause
                        : R.drawable.icon_pginfo_voice_play);
    }

    /**
     * Listener instance that onDestroy removes from MediaManager.
     */
    MediaPlayListener mediaListener = new MediaPlayerListener(this);

    int pageState = PAGE_STATE_NORMAL;
    /**
     * PAGE_STATE_NORMAL shows the content and, for other users with a non-zero role, the right
     * button. PAGE_STATE_ERROR hides the content, the chat bar and the right button, and shows the
     * reload tip. Any other value is only stored.
     */
    final void setPageState(int mode) {
        pageState = mode;
        switch (pageState) {
        case PAGE_STATE_NORMAL:
            topScrollView.setVisibility(View.VISIBLE);
            if (userId != selfId && viewerRole != 0) {
                actionBar.showRightButton();
            }
            emptyTip.setVisibility(View.GONE);
            break;
        case PAGE_STATE_ERROR:
            topScrollView.setVisibility(View.GONE);
            chatLayoutAll.setVisibility(View.GONE);
            profileBottomPadding.setVisibility(View.GONE);
            actionBar.hideRightButton();
            emptyTip.setVisibility(View.VISIBLE);
            TextView emptyText = (TextView) (emptyTip
                    .findViewById(R.id.empty_text));
            emptyText.setText(R.string.common_reload_tip);
            break;
        default:
            break;
        }
    }

    /**
     * Binds the whole page once the detail data is in place. It does nothing until userInfo is set
     * or after the fragment has detached, and it also assumes userInfoDetail is set.
     */
    final void onHeadScrolled() {
        if (userInfo == null || getActivity() == null) {
            return;
        }
        // The layout may have changed, so the cached offset and head size are recomputed on next
        // use.
        headOffsetCache = 0;
        headSizeCache = 0;
        isBlack = userInfoDetail.isBlack();
        if (userId != selfId && viewerRole != 0) {
            imageTitlebar.setEnabled(true);
            imageTitlebar.setOnClickListener(clickListener);
        }
        chatLayout.setEnabled(true);
        giftLayout.setEnabled(true);

        // Cached here for showCompareExplore, which reads it back by the same key.
        MemoryCache.getInstance().putValue("current_compare_crownid",
                userInfo.crownId);

        // bindPhotos must run before anything that calls getPicCount or picAdapter, because it
        // creates the adapter.
        bindBasicData();
        bindPhotos();
        bindUserInfo();
        bindPrivatePics();
        bindGifts();
        bindEnke();
        refreshProfileContainer();

        chatLayout.setClickable(true);
        giftLayout.setClickable(true);
        // One animation instance fades in both the info block and the tab row over 200 ms.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(200);
        infoLayout.startAnimation(animation);
        userpageTab.startAnimation(animation);
    }

    /**
     * Chooses one of three layouts. If there are intro items and any dynamics or awards, it uses
     * tabs. If there are intro items but no dynamics or awards, it shows the profile only. It
     * shows dynamics only when there are no intro items but there are dynamics or awards. With no
     * intro items and no dynamics or awards, the container is left empty.
     */
    private void refreshProfileContainer() {
        LinearLayout profileContainer = (LinearLayout)rootView.findViewById(R.id.user_page_profile_container);
        // Cleared first so that refreshes triggered by events do not stack duplicate sections.
        profileContainer.removeAllViews();

        // profileItems must be rebuilt before the branch below tests its size.
        buildIntroItems();

        if ((profileItems.size() > 0)
                && (userInfoDetail.getDynamicCount() > 0 || userInfoDetail.getAwardCount() > 0)) {
            View tabContainer = inflater.inflate(R.layout.view_item_userpage_tabcontainer, null);
            profileContainer.addView(tabContainer);
            bindTabViews(tabContainer);
            girlDataAdapter.notifyDataSetChanged();
        } else if ((userInfoDetail.getDynamicCount() <= 0) && (userInfoDetail.getAwardCount() <= 0)) {
            if (profileItems.size() > 0) {
                View profileOnlyContainer = inflater.inflate(R.layout.view_item_girl_data_profile_only, null);
                profileContainer.addView(profileOnlyContainer);
                bindFemaleBadgeViews(profileOnlyContainer);
                bindBadges();
                femaleBadgeGrid.setOnTouchListener(new SlideBackTouchListener(getActivity()));
                profileAdapter.notifyDataSetChanged();
            }
        } else { // 只有动态，没有资料
            View dynamicOnlyContainer = inflater.inflate(R.layout.view_item_girl_data_dynamic_only, null);
            profileContainer.addView(dynamicOnlyContainer);
            bindDynamics(dynamicOnlyContainer);
        }
    }

    final void bindFemaleBadgeViews(View viewParent) {
        femaleBadgeTitlebar = (LinearLayout) viewParent
                .findViewById(R.id.femalebadge_titlebar);
        femaleBadgeTag = (TextView) viewParent
                .findViewById(R.id.femalebadge_tag);
        femaleBadgeDivider = viewParent
                .findViewById(R.id.femalebadge_divider);
        femaleBadgeGrid = (GridView) viewParent
                .findViewById(R.id.femalebadge_gridview);
        // badgeAdapter is a field created with the fragment, so it survives rebuilding this
        // layout.
        femaleBadgeGrid.setAdapter(badgeAdapter);
        profileListView = (ListView) viewParent.findViewById(R.id.profile_listview);
        profileListView.setAdapter(profileAdapter);
    }

    /**
     * The inline tab row inside the content and the fixed tab bar on the root share one click
     * listener, and setTab keeps both on the same index.
     */
    private void bindTabViews(View profileContainer) {
        userpageTabContainer = (TabWidget) profileContainer.findViewById(R.id.userpage_tabcontainer);
        tabDynamic = (LinearLayout) userpageTabContainer.findViewById(R.id.tab_dynamic);
        tabDynamic.setOnClickListener(tabClickListener);
        tabDynamicTotal = (TextView) userpageTabContainer.findViewById(R.id.tab_dynamic_total);
        tabProfile = (LinearLayout) userpageTabContainer.findViewById(R.id.tab_profile);
        tabProfile.setOnClickListener(tabClickListener);

        tabWidget = (TabWidget) rootView.findViewById(R.id.userpage_fixed_tab);
        tabWidget.findViewById(R.id.tab_dynamic2).setOnClickListener(tabClickListener);
        fixedTabDynamicTotal = (TextView) tabWidget.findViewById(R.id.tab_dynamic_total2);
        tabWidget.findViewById(R.id.tab_profile2).setOnClickListener(tabClickListener);
        // On first binding girlDataViewPager is still null, so setTab(0) selects only the tabs
        // here; the pager adapter is attached just below.
        setTab(0);

        girlDataViewPager = (ViewPager) profileContainer.findViewById(R.id.user_page_girl_data_viewpager);
        girlDataViewPager.setAdapter(girlDataAdapter);
        girlDataViewPager.setOnPageChangeListener(tabPageListener);
        // Posted so the runnable runs after layout, when the inline tab row has a window position.
        userpageTabContainer.post(new WindowLocationRunnable(this));
    }

    /**
     * A zero offset does nothing. Otherwise the head view is resized and the audio layout is
     * re-measured without constraints. Only a long argument reaches this overload.
     */
    private void scrollToOffset(long offset) {
        if (offset == 0) {
            return;
        }
        headView.setProfileSize(0, (int) offset);
        int widthMeasure = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        audioLayout.measure(widthMeasure, heightMeasure);
    }

    /**
     * Each attribute is shown only when it is non-zero or non-empty. The male-only fields are
     * always hidden on this layout.
     */
    private void bindBasicData() {
        if (userInfo.province != 0) {
            basicDataCity.setVisibility(View.VISIBLE);
            basicDataCity.setText(ProfileFormatter.formatLocation(getActivity(), userInfo));
        } else {
            basicDataCity.setVisibility(View.GONE);
        }
        //年龄
        if (userInfo.age != 0) {
            basicDataAge.setVisibility(View.VISIBLE);
            basicDataAge.setText(getString(R.string.age_unit,
                    userInfo.age));
        } else {
            basicDataAge.setVisibility(View.GONE);
        }
        //身高
        if (userInfo.height != 0) {
            basicDataHeight.setVisibility(View.VISIBLE);
            basicDataHeight.setText(getString(R.string.height_unit_big, userInfo.height));
        } else {
            basicDataHeight.setVisibility(View.GONE);
        }
        //体重
        if (userInfo.weight != 0) {
            basicDataWeight.setVisibility(View.VISIBLE);
            basicDataWeight.setText(getString(R.string.weight_unit_big, userInfo.weight));
        } else {
            basicDataWeight.setVisibility(View.GONE);
        }
        //星座
        if (userInfo.constellation != 0) {
            basicDataCoGirl.setVisibility(View.VISIBLE);
            basicDataCoGirl.setText(ProfileFormatter.formatConstellation(userInfo, userInfoConfig));
        } else {
            basicDataCoGirl.setVisibility(View.GONE);
        }
        //喜好部位
        if (userInfo.satisfiedPart != 0) {
            basicDataFavorPart.setVisibility(View.VISIBLE);
            basicDataFavorPart.setText(getString(R.string.favar_part_a,
                    ProfileFormatter.findSatisfiedPartName(userInfo.satisfiedPart,
                            userInfoConfig)));
        } else {
            basicDataFavorPart.setVisibility(View.GONE);
        }
        //三围
        if (!TextUtils.isEmpty(ProfileFormatter.formatMeasurements(userInfo, userInfoConfig))) {
            basicDataFigure.setVisibility(View.VISIBLE);
            basicDataFigure.setText(ProfileFormatter.formatMeasurements(userInfo,
                    userInfoConfig));
        } else {
            basicDataFigure.setVisibility(View.GONE);
        }
        basicDataCoMan.setVisibility(View.GONE);
        basicDataIncomeMan.setVisibility(View.GONE);
    }

    /**
     * Takes a head pager index. With an intro video, index 0 (the cover) is never a video picture,
     * and other indices shift down by one; for example, index 3 maps to picture 2. The result is
     * true only if the user has video authentication and that picture's status is 1. An index past
     * the list returns false.
     */
    private boolean isVideoPic(int position) {
        // 是否视频
        boolean isVideo = false;
        if (userInfo != null
                && !TextUtils.isEmpty(userInfo.videoIntroduce)) {
            // 第一页是视频封面
            if (position == 0)
                return isVideo;
            position--;
        }
        if (userInfo != null
                && userInfoDetail != null
                && userInfoDetail.getPublicPicList() != null
                && userInfoDetail.getPublicPicList().length > position) {
            isVideo = userInfo.hasVideoAuth
                    && userInfoDetail.getPublicPicList()[position].status == 1;
        }
        return isVideo;
    }

    private View.OnClickListener picClickListener = new VideoClickListener(this);

    private View.OnClickListener clickListener = new UserPageClickListener(this);

    private PhotoViewAttacher.OnPhotoTapListener photoTapListener = new PhotoTapListener(this);

    private GestureDetector.SimpleOnGestureListener photoGestureListener = new PhotoGestureListener(this);

    private void bindPhotos() {
        PictureInfo[] picList = userInfoDetail.getPublicPicList();
        UserInfo user = userInfoDetail.getUserInfo();
        // With no pictures and no video there is no pager to show, so the list moves up to sit
        // half a head below the top. The TranslateAnimation starts from the old offset, so the
        // jump is animated. For example, margin 600 moving to 300 starts the animation 300 px
        // lower.
        if ((picList == null || picList.length == 0)
                && TextUtils.isEmpty(user.videoIntroduce)) {
            int headSizeHalf = this.getResources().getDimensionPixelSize(
                    R.dimen.user_page_head_size)
                    - (this.getHeadSize() >> 1);
            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) listContainer
                    .getLayoutParams();
            int delta = topParams.topMargin - headSizeHalf;
            topParams.topMargin = headSizeHalf;
            TranslateAnimation anim = new TranslateAnimation(0, 0, delta, 0);
            anim.setDuration(400);
            listContainer.startAnimation(anim);
        } else {
            com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(gridGallery, (Drawable) null);
            gridGallery.setBackgroundColor(this.getResources().getColor(
                    R.color.ct1));
            // The video cover, if there is one, comes first, followed by at most
            // MAX_COUNT_GIRLPAGE_IMAGE public pictures.
            ArrayList<String> localPicUrlList = new ArrayList<String>();
            if (!TextUtils.isEmpty(user.videoIntroduce)) {
                localPicUrlList.add(user.videoCover);
            }
            nextPage.setVisibility(View.VISIBLE);
            if (picList != null) {
                int limit = Math.min(MAX_COUNT_GIRLPAGE_IMAGE,
                        picList.length);
                for (int i = 0; i < limit; i++) {
                    localPicUrlList.add(picList[i].picUrl);
                }
            }
            picAdapter = new VideoHeadAdapter(getActivity(), localPicUrlList);
            picAdapter.setCircular(true);
            picAdapter.setZoomable(false);
            picAdapter.setVideoUrl(user.videoIntroduce);
            picAdapter.setPhotoTapListener(photoTapListener);
            picAdapter.setGestureListener(photoGestureListener);
            picAdapter.setClickListener(picClickListener);
            // Infinite paging is enabled only when there is something to cycle through.
            if (localPicUrlList.size() > 1) {
                picAdapter.setInfinite(true);
            }

            gridGallery.setAdapter(picAdapter);
            // An alpha of 0x33 (51) matches the largest overlay alpha that layoutHead computes at
            // the resting head height.
            gridGallery.setFrontColor(0x33000000);
            String pic = "1/" + getPicCount();
            nextPage.setText(pic);
            pageTip.setText(pic);
            // The scroll view's drags are routed through GirlPageTouchListener, which works
            // together with layoutHead.
            topScrollView.setUserScrollListener(new GirlPageTouchListener(this, topScrollView.getContext()));
            topScrollView
                    .setOverScrollMode(View.OVER_SCROLL_NEVER);
            currentPicIndex = 0;
            updateTopPic();
            if (localPicUrlList.size() > 1) {
                this.startAutoSlide();
                // 从中间位置开始，便于左右循环
                gridGallery.setCurrentItem(Short.MAX_VALUE
                        - (Short.MAX_VALUE % localPicUrlList.size()));
            }
        }
    }

    /**
     * The offset is the travel between resting and expanded, contentBottom - headAreaHeight +
     * headSize/2; for example 1800 - 840 + 100 = 1060. If the list is below fully expanded, the
     * head expands: video pauses, the scroll view resets and auto-slide stops. Otherwise it
     * collapses back by the same amount.
     */
    final void toggleHeadExpand() {
        int topMargin = getTopMargin(listContainer);
        int offset = contentBottom - headAreaHeight + (getHeadSize() >> 1);
        if (topMargin < contentBottom) {
            picAdapter.pause();
            topScrollView.scrollTo(0, 0);
            animateScroll(topMargin, offset);
            stopAutoSlide();
            updateTopPic();
        } else {
            picAdapter.resume();
            animateScroll(topMargin, -offset);
        }
    }

    private boolean userScrolling;

    /**
     * Any user scroll ends a running head animation. A negative position ends user scrolling and
     * restarts auto-slide; a non-negative one begins it and stops auto-slide. Each change applies
     * only on the transition, not on every call.
     */
    final void onUserScroll(int position) {
        headAnimating = false;
        if (position < 0) {
            if (userScrolling) {
                userScrolling = false;
                startAutoSlide();
            }
        } else {
            if (!userScrolling) {
                userScrolling = true;
                stopAutoSlide();
            }
        }
    }

    private void bindUserInfo() {
        userNick.setText(userInfo.nick);
        if (!TextUtils.isEmpty(userInfo.portraitUrl192)) {
            headView.setProfileWithVip(userInfo.uid, userInfo.isVip,
                    4,
                    userInfo.portraitUrl192, 0);
        }
        // 是否有声音
        if (!TextUtils.isEmpty(userInfo.voiceIntroduce)
                && userInfo.duration > 0) {
            audioLayout.setVisibility(View.INVISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_center_to_left);
            animation.setAnimationListener(new CrownAnimationListener(this));
            profileLayout.setAnimation(animation);
            profileLayout.setVisibility(View.VISIBLE);
        } else {
            profileLayout.setVisibility(View.VISIBLE);
            profileLayout.post(new CrownRefreshRunnable(this));
        }

        charmValue.setText(formatCount(userInfo.usercp));

        if (!userInfo.hasVideoAuth) {
            Drawable d = getResources().getDrawable(R.drawable.icon_confirmed_grey);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());// 设置边界，缺少这一句drawableleft等于无效默认效果不显示图片。
            certTips.setCompoundDrawables(d, null, null, null);
            certTips.setText(getString(R.string.no_identity_auth));
            certTips.setTextColor(getResources().getColor(R.color.ct2));
        } else {
            Drawable d = getResources().getDrawable(R.drawable.icon_confirmed_normal);
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());// 设置边界，缺少这一句drawableleft等于无效默认效果不显示图片。
            certTips.setCompoundDrawables(d, null, null, null);
            certTips.setText(getString(R.string.identity_auth));
            certTips.setTextColor(getResources().getColor(R.color.ct1));
        }

        // The level hint shows the points still needed, nextUsercp - usercp, formatted with
        // formatCount.
        levelTips.setText(getString(R.string.level_and_next_usercp,
                userInfo.levelName,
                formatCount((userInfo.nextUsercp - userInfo.usercp))));

        userpageTab.setVisibility(View.VISIBLE);
        // For viewer role 0 on one's own page, the add-friend row becomes a centred "edit my info"
        // button. Role 0 on other users' pages and role 1 hide the row and its tip. Other roles
        // leave the views as they are.
        switch (viewerRole) {
        case 0:
            if (userId == selfId) {// 跳到编辑页面
                addYixinLayout.setVisibility(View.VISIBLE);
                earIcon.setVisibility(View.GONE);
                notifyYixinTip.setVisibility(View.GONE);
                addYixinLayout.setGravity(Gravity.CENTER);
                yixinText.setText(R.string.edit_my_info);
                break;
            }
            addYixinLayout.setVisibility(View.GONE);
            notifyYixinTip.setVisibility(View.GONE);
            break;
        case 1:
            addYixinLayout.setVisibility(View.GONE);
            notifyYixinTip.setVisibility(View.GONE);
            break;
        default:
            break;
        }
    }

    /**
     * Values from 100000 to 999999 are cut down to whole thousands and shown in units of ten
     * thousand. A whole number gets the "万" suffix, for example 120500 → 120000 → "12万". Otherwise
     * one decimal, rounded down, is followed by a resource suffix, for example 123456 → 12.3. From
     * 1000000 upward, integer division is used, for example 2345678 → "234万". Smaller values,
     * including negatives, stay plain digits.
     */
    private String formatCount(long count) {
        String countDisplay = String.valueOf(count);
        if (count > 99999 && count < 1000000) {
            long k1 = count / 1000 * 1000;
            if (k1 % 10000 == 0) {
                countDisplay = k1 / 10000 + "万";
            } else {
                countDisplay = BigDecimal.valueOf(k1 / 10000.0).setScale(1,
                        BigDecimal.ROUND_DOWN)
                        + EngagementApp.getInstance().getResources().getString(R.string.string_651933);
            }
        } else if (count > 999999) {
            countDisplay = count / 10000 + "万";
        }
        return countDisplay;
    }

    /**
     * Real item count, which includes the video cover and ignores infinite-paging repeats. It is 0
     * before bindPhotos creates the adapter.
     */
    final int getPicCount() {
        return picAdapter != null ? picAdapter.getRealCount() : 0;
    }

    final void bindPrivatePics() {
        if (userInfoDetail.getPrivatePicList() == null
                || userInfoDetail.getPrivatePicList().length == 0) {
            imageTitlebar.setVisibility(View.GONE);
            scrollLayout.setVisibility(View.GONE);
            userpageImagesDivider.setVisibility(View.GONE);
        } else {
            scrollLayout.removeAllViews();
            imageTitlebar.setVisibility(View.VISIBLE);
            scrollLayout.setVisibility(View.VISIBLE);
            userpageImagesDivider.setVisibility(View.VISIBLE);
            // The title counts every private photo and video, even though at most
            // MAX_COUNT_GIRLPAGE_PRIVATE_PHOTO tiles are drawn below.
            int count = userInfo.privatePhotoCount
                    + userInfo.privateVideoCount;
            String tag = getString(R.string.private_image_num, count);
            imageTag.setText(tag);
            LayoutInflater _inflater = LayoutInflater.from(getActivity());
            int horizontalPadding = DensityUtils.dp2px(getActivity(), 16f);
            int end = DensityUtils.dp2px(getActivity(), 56f);
            int margin = DensityUtils.dp2px(getActivity(), 4f);
            PictureInfo[] pics = userInfoDetail.getPrivatePicList();
            // Three square tiles share the width left after 16 dp of padding, three 4 dp gaps and
            // a 56 dp end area. At density 3 on a 1080 px screen that is 1080 - 48 - 36 - 168 =
            // 828, so each tile is 276 px.
            int totalWidth = screenWidth - horizontalPadding - margin * 3
                    - end;
            int childHeightWidth = totalWidth / 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    childHeightWidth, childHeightWidth);
            params.rightMargin = margin;
            // 在imageContainer中居中显示
            final RelativeLayout.LayoutParams relativeLP = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeLP.addRule(RelativeLayout.CENTER_IN_PARENT);
            // count is reused here as the number of tiles, capped at the maximum.
            if (pics.length > MAX_COUNT_GIRLPAGE_PRIVATE_PHOTO) {
                count = MAX_COUNT_GIRLPAGE_PRIVATE_PHOTO;
            } else {
                count = pics.length;
            }
            for (int i = 0; i < count; i++) {
                RelativeLayout root = (RelativeLayout) _inflater.inflate(
                        R.layout.view_pri_video_pic, scrollLayout, false);
                ImageView imageView = (ImageView) root
                        .findViewById(R.id.data_pri_pic_imageview);
                View videoTipLayout = root.findViewById(R.id.video_tip_container);

                RequestOptions options = ImageLoader.newOptions()
                        .setErrorId(R.drawable.icon_photo_loaded_fail)
                        .build();
                // Type 2 entries are videos: the cover thumbnail is shown along with the duration
                // badge. For pictures, stateChanged selects a thumbnail built from the full URL
                // instead of the small URL.
                if (pics[i].type == 2) {
                    String coverUrl = pics[i].coverUrl;
                    ImageLoader.loadWithListener(imageView, ImageUtil.buildThumbnailUrl(coverUrl, coverUrl, childHeightWidth, childHeightWidth), options);
                    videoTipLayout.setVisibility(View.VISIBLE);
                    TextView durationTv = (TextView) root.findViewById(R.id.video_duration);
                    durationTv.setText(DensityUtils.formatDuration(pics[i].videoDuration));
                } else {
                    videoTipLayout.setVisibility(View.GONE);
                    if (pics[i].stateChanged) {
                        ImageLoader.loadWithListener(imageView, ImageUtil.buildThumbnailUrl(pics[i].picUrl, pics[i].picUrl, childHeightWidth, childHeightWidth), options);
                    } else {
                        ImageLoader.loadWithListener(imageView, pics[i].smallPicUrl, options);
                    }
                }

                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // 是否已经观看
                if (!pics[i].isViewed) {
                    TextView _textView = new TextView(getActivity());
                    com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(_textView, getResources()
                            .getDrawable(R.drawable.icon_photo_lock));
                    root.addView(_textView, relativeLP);
                }
                // The tile index is stored as the tag, so one listener class can tell the tiles
                // apart.
                root.setTag(i);
                root.setOnClickListener(new PrivatePicClickListener(this));
                scrollLayout.addView(root, params);
            }
            // The "see more" tile depends on the photo count alone, not on the number of tiles
            // drawn. It is clickable only for other users' pages and viewers whose role is not 0.
            if (userInfo.privatePhotoCount > MAX_COUNT_GIRLPAGE_PRIVATE_PHOTO) {
                RelativeLayout tipLayout = (RelativeLayout) getActivity()
                        .getLayoutInflater().inflate(
                                R.layout.item_view_see_more_private, null);
                ImageView more = (ImageView) tipLayout
                        .findViewById(R.id.image);
                more.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                more.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (userId != selfId
                        && viewerRole != 0) {
                    tipLayout
                            .setOnClickListener(new PrivatePicMoreClickListener(this));
                }
                scrollLayout.addView(tipLayout, params);
            }
        }
    }

    /**
     * Clears and refills the list shared with profileAdapter. The order in which items are added
     * is the order they are shown, and an item is added only when its text is non-empty.
     */
    private void buildIntroItems() {
        profileItems.clear();
        if (!TextUtils.isEmpty(userInfo.introduce)) {
            profileItems.add(profileAdapter.createItem(
                    getString(R.string.self_introduce),
                    userInfo.introduce));
        }
        String favorDate = ProfileFormatter.formatOptionsWrapped(14,
                userInfo.favorDate, userInfoConfig.getFavorDate());
        if (!TextUtils.isEmpty(favorDate)) {
            profileItems.add(profileAdapter.createItem(
                    getString(R.string.favor_date), favorDate));
        }

        String hobby = ProfileFormatter.formatOptionsWrapped(16, userInfo.hobby,
                userInfoConfig.getHobbyFemale());
        if (!TextUtils.isEmpty(hobby)) {
            profileItems.add(profileAdapter.createItem(
                    getString(R.string.interest_hobby), hobby));
        }

        String skill = ProfileFormatter.formatOptionsWrapped(13, userInfo.skill,
                userInfoConfig.getSkill());
        if (!TextUtils.isEmpty(skill)) {
            profileItems.add(profileAdapter.createItem(
                    getString(R.string.adept_skill), skill));
        }
    }

    // 礼物pager的adapter
    private GiftPagerAdapter giftPagerAdapter;

    /**
     * With no gifts, the count shows 0, the empty tip replaces the pager, and "more" becomes
     * invisible but keeps its space. Otherwise gift items are enabled only when viewing another
     * user with a non-zero role.
     */
    private void bindGifts() {
        if (userInfoDetail.getGiftList() == null
                || userInfoDetail.getGiftList().length == 0) {
            giftTag.setText(getString(R.string.receive_gift_num, 0));
            giftTip.setVisibility(View.VISIBLE);
            giftListPager.setVisibility(View.GONE);
            giftMore.setVisibility(View.INVISIBLE);
        } else {
            giftTag.setText(getString(R.string.receive_gift_num,
                    MessageUtil.formatCount(userInfoDetail.getUserInfo().giftCount)));
            boolean enabled = !(userId == selfId || viewerRole == 0);
            giftListPager.setVisibility(View.VISIBLE);
            giftTip.setVisibility(View.GONE);
            giftPagerAdapter = new GiftPagerAdapter(getActivity(),
                    Arrays.asList(userInfoDetail.getGiftList()),
                    0);
            giftPagerAdapter.setItemsEnabled(enabled);
            giftListPager.setAdapter(giftPagerAdapter);
            giftMore.setVisibility(View.VISIBLE);
            giftMore.setOnClickListener(clickListener);
        }

    }

    /**
     * The whole section is hidden when the love list is empty. Otherwise a single row is bound to
     * the entry whose isAngel is 1. The loop does not break, so the last such entry wins, and null
     * is passed when none match.
     */
    private void bindEnke() {
        if (userInfoDetail.getLoveList() == null
                || userInfoDetail.getLoveList().length == 0) {
            enkeTitlebar.setVisibility(View.GONE);
            enkeLayout.setVisibility(View.GONE);
            userpageEnkeDivider.setVisibility(View.GONE);
        } else {
            enkeTitlebar.setVisibility(View.VISIBLE);
            enkeLayout.setVisibility(View.VISIBLE);
            userpageEnkeDivider.setVisibility(View.VISIBLE);
            enkeMore.setOnClickListener(clickListener);
            enkeLayout.removeAllViews();
            if (userInfoDetail.getLoveList() != null
                    && userInfoDetail.getLoveList().length > 0) {
                View angel = inflater.inflate(R.layout.view_item_enke_list, null);
                AdmirerUserInfo angelInfo = null;
                for (AdmirerUserInfo info : userInfoDetail
                        .getLoveList()) {
                    if (info.getIsAngel() == 1) {
                        angelInfo = info;
                    }
                }
                new AdmirerRankBinder(angel, angelInfo, 1)
                        .bindView(false);
                enkeLayout.addView(angel);
            }
        }
    }

    /**
     * The title count is the length of the finished-badge list. A null or empty list hides the
     * title, the grid and the divider.
     */
    final void bindBadges() {
        if (userInfoDetail.getFinishBadgeList() == null
                || userInfoDetail.getFinishBadgeList().length <= 0) {
            femaleBadgeTitlebar.setVisibility(View.GONE);
            femaleBadgeGrid.setVisibility(View.GONE);
            femaleBadgeDivider.setVisibility(View.GONE);
        } else {
            String tag = getString(
                    R.string.female_badge_num,
                    userInfoDetail.getFinishBadgeList().length);
            femaleBadgeTag.setText(tag);
            badgeAdapter.notifyDataSetChanged();
            femaleBadgeTitlebar.setVisibility(View.VISIBLE);
            femaleBadgeGrid.setVisibility(View.VISIBLE);
            femaleBadgeDivider.setVisibility(View.VISIBLE);
        }
    }

    private ChatItemUserInfo chatItemUserInfo;

    /**
     * Number of dynamics treated as visible. The auth hints below show the remainder, so 10
     * dynamics display 7.
     */
    private int visibleDynamicLimit = 3;

    /**
     * Copies userInfo fields the first time and returns the same object after that, so later
     * changes to userInfo do not reach it.
     */
    final ChatItemUserInfo getChatItemUserInfo() {
        if (chatItemUserInfo == null) {
            chatItemUserInfo = new ChatItemUserInfo();
            chatItemUserInfo.setUid(userInfo.uid);
            chatItemUserInfo.setCrownId(userInfo.crownId);
            chatItemUserInfo.setNick(userInfo.nick);
            chatItemUserInfo.setPortraitUrl192(userInfo.portraitUrl192);
            chatItemUserInfo.setIsNew(userInfo.isNew);
            chatItemUserInfo.setSex(userInfo.sex);
        }
        return chatItemUserInfo;
    }

    final void bindDynamics(View profileContainer) {
        if (userInfoDetail == null || userInfoDetail.getDynamicList() == null) {
            return;
        }
        Resources res = getActivity().getResources();
        // The totals exist only in the tabbed layout. In the dynamic-only layout tabDynamicTotal
        // stays null and is skipped.
        if (tabDynamicTotal != null) {
            String dynamicTotal = getActivity()
                    .getResources()
                    .getString(
                            R.string.dynamic_total,
                            userInfoDetail.getDynamicCount());
            tabDynamicTotal.setText(dynamicTotal);
            tabDynamicTotal.setVisibility(View.VISIBLE);
            fixedTabDynamicTotal.setText(dynamicTotal);
            fixedTabDynamicTotal.setVisibility(View.VISIBLE);
        }
        userPageDynamicList = (LinearLayout) profileContainer
                .findViewById(R.id.user_page_dynamic_list);
        userPageDynamicList.removeAllViews();
        for (int i = 0; i < userInfoDetail.getDynamicList().length; i++) {
            addDynamicItem(userPageDynamicList,
                    userInfoDetail.getDynamicList()[i], i);
        }
        // The auth section appears only when there are more dynamics than the limit and the viewer
        // is not the owner.
        if (userInfoDetail.getDynamicCount() > visibleDynamicLimit
                && AccountManager.getInstance().getUserIdLong() != userId) {
            profileContainer.findViewById(
                    R.id.view_dynamic_auth_layout).setVisibility(
                    View.VISIBLE);
            // A close rank of 0 shows the plain "see more" block with the remaining count.
            if (userInfoDetail.getDynamicCloseRank() == 0) {
                profileContainer.findViewById(R.id.common_part)
                        .setVisibility(View.VISIBLE);
                profileContainer.findViewById(R.id.vip_part)
                        .setVisibility(View.GONE);
                profileContainer.findViewById(R.id.vip_upgrade_part)
                        .setVisibility(View.GONE);
                profileContainer.findViewById(
                        R.id.view_dynamic_auth).setVisibility(
                        View.GONE);
                TextView dynamics = (TextView) profileContainer
                        .findViewById(R.id.view_dynamic_total2);
                dynamics.setText(res
                        .getString(
                                R.string.dynamic_total2,
                                userInfoDetail.getDynamicCount()
                                        - visibleDynamicLimit));
                dynamics.setVisibility(View.VISIBLE);
                //查看更多
                ((TextView) profileContainer.findViewById(
                                R.id.view_dynamic_seemore))
                        .setOnClickListener(clickListener);
            } else if (AccountManager.getInstance().isVip()
                    && userInfoDetail.getDynamicCount() > visibleDynamicLimit
                    && !userInfoDetail.isHasDynamicAuth()) {
                profileContainer.findViewById(R.id.vip_part)
                        .setVisibility(View.VISIBLE);
                profileContainer.findViewById(R.id.common_part)
                        .setVisibility(View.GONE);
                profileContainer.findViewById(R.id.vip_upgrade_part)
                        .setVisibility(View.GONE);
                TextView vipTips = (TextView) profileContainer
                        .findViewById(R.id.txt_vip_tips);
                vipTips.setText(res
                        .getString(
                                R.string.dynamic_auth_vip_without_limit,
                                userInfoDetail.getDynamicCount()
                                        - visibleDynamicLimit));
                View seeMore = profileContainer
                        .findViewById(R.id.vip_dynamic_seemore);
                seeMore.setOnClickListener(clickListener);
            } else {
                profileContainer.findViewById(R.id.vip_part)
                        .setVisibility(View.GONE);
                TextView authTips = (TextView) profileContainer
                        .findViewById(R.id.view_dynamic_auth);
                TextView total2 = (TextView) profileContainer
                        .findViewById(R.id.view_dynamic_total2);
                TextView sendGiftTips = (TextView) profileContainer
                        .findViewById(R.id.view_dynamic_sendgift);
                // Role 1 viewers without authorization see an upgrade prompt with the required
                // rank and closeness. With authorization they see the has-auth text and a "see
                // more" link. Other roles get a text-only tip without the privacy hint.
                if (viewerRole == 1) {
                    if (!userInfoDetail.isHasDynamicAuth()) {
                        profileContainer.findViewById(
                                R.id.vip_upgrade_part)
                                .setVisibility(View.VISIBLE);
                        profileContainer.findViewById(
                                R.id.common_part).setVisibility(
                                View.GONE);
                        profileContainer.findViewById(R.id.btn_upgrade)
                                .setOnClickListener(clickListener);
                        TextView upgradeTips = (TextView) profileContainer
                                .findViewById(R.id.vip_upgrade_tips);
                        TextView tipSendGift = (TextView) profileContainer
                                .findViewById(R.id.view_dynamic_sendgift);
                        TextView needPrivacy = (TextView) profileContainer
                                .findViewById(R.id.txt_need_privacy);
                        tipSendGift
                                .setOnClickListener(clickListener);
                        upgradeTips
                                .setText(res
                                        .getString(
                                                R.string.dynamic_no_auth,
                                                userInfoDetail.getDynamicCount()
                                                        - visibleDynamicLimit,
                                                userInfoDetail
                                                        .getDynamicCloseRank()));
                        needPrivacy
                                .setText(res
                                        .getString(
                                                R.string.dynamic_no_auth_need_privacy,
                                                userInfoDetail
                                                        .getNeedMoreClose()));
                    } else {
                        profileContainer.findViewById(
                                R.id.vip_upgrade_part)
                                .setVisibility(View.GONE);
                        profileContainer.findViewById(
                                R.id.common_part).setVisibility(
                                View.VISIBLE);
                        View seeMore = profileContainer
                                .findViewById(R.id.view_dynamic_total2);
                        seeMore.setVisibility(View.GONE);
                        TextView authtips = (TextView) profileContainer
                                .findViewById(R.id.view_dynamic_auth);
                        authtips.setText(res.getString(
                                R.string.dynamic_has_auth, userInfoDetail.getDynamicCount()
                                        - visibleDynamicLimit, userInfoDetail
                                        .getDynamicCloseRank()));
                        profileContainer
                                .findViewById(
                                        R.id.view_dynamic_seemore)
                                .setOnClickListener(clickListener);
                    }
                } else {
                    profileContainer.findViewById(
                            R.id.vip_upgrade_part).setVisibility(
                            View.GONE);
                    profileContainer.findViewById(R.id.common_part)
                            .setVisibility(View.VISIBLE);

                    profileContainer.findViewById(R.id.contain_no_privacy)
                            .setVisibility(View.GONE);
                    TextView authtips = (TextView) profileContainer.findViewById(
                                    R.id.view_dynamic_auth
                            );
                    authtips.setText(res
                            .getString(
                                    R.string.dynamic_auth_female,
                                    userInfoDetail.getDynamicCount()
                                            - visibleDynamicLimit,
                                    userInfoDetail
                                            .getDynamicCloseRank()));
                }

            }
        } else {
            profileContainer.findViewById(
                    R.id.view_dynamic_auth_layout).setVisibility(
                    View.GONE);
        }
    }

    /**
     * Each dynamic gets its own renderer. Praise is disabled on one's own page, and the first item
     * omits its top divider.
     */
    private void addDynamicItem(LinearLayout container, DynamicInfo info, int index) {
        LayoutInflater _inflater = getActivity().getLayoutInflater();
        View dynamicView = _inflater.inflate(
                R.layout.view_dynamic_item, container, false);
        DynamicItemRenderer renderer = new DynamicItemRenderer(dynamicView);
        renderer.setMediaCallback(this);
        ChatItemUserInfo user = getChatItemUserInfo();
        renderer.setPraiseDisabled(userId == selfId);
        renderer.setHideTopDivider(index == 0);
        renderer.bind(info);
        container.addView(dynamicView);
    }

    /**
     * Picture views are reported only when the signed-in account's sex is non-zero.
     */
    private void reportPicView(PictureInfo pic) {
        if (AccountManager.getInstance().getSex() != 0) {
            DCManager.getInstance().reportPicShow(
                    String.valueOf(userId),
                    String.valueOf(pic.id));

        }
    }

    final void reportProfileView(UserInfoDetail detail) {
        if (AccountManager.getInstance().getSex() != 0) {
            UserInfo user = detail.getUserInfo();
            if (!TextUtils.isEmpty(user.videoIntroduce) || TextUtils.isEmpty(user.voiceIntroduce)) {
            }
            new HashMap<String, String>().put("uid", String.valueOf(user.uid));
        }
    }

    /**
     * Runs on the main thread and updates the like state of the matching dynamic in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PraiseState praiseState) {
        PraiseResult result = praiseState.getResult();
        if (result != null) {
            if (praiseState.isPraised()) {
                updateDynamicLike(result.getDid(), true);
            } else {
                updateDynamicLike(result.getDid(), false);
            }
        }
    }

    /**
     * Code 304 is ignored silently; any other code shows its text as a toast when it is non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeValue codeValue) {
        int code = codeValue.getCode();
        switch (code) {
            case 304:
                break;
            default:
                ToastUtil.showToastIfNotEmpty(getActivity(), codeValue.getText());
                break;
        }
    }

    /**
     * Changes to private data, an alias or admirers each re-request the full detail through
     * refreshUserDetail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPrivateHolder holder) {
        refreshUserDetail();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetUserAliasEvent(SetAliasHolder setUserAliasEvent) {
        refreshUserDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftEvent(GiftListEvent event) {
        giftKeyboard.refreshGifts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdmirerUserEvent(AdmirerHolder admirerHolder) {
        refreshUserDetail();
    }

    /**
     * Only the first dynamic with the matching id is changed. Its model is updated, and the item
     * view is then found through the "DYNAMIC_" + id tag and rebound with a fresh renderer on the
     * tagged view's parent.
     */
    private void updateDynamicLike(long dynamicId, boolean like) {
        if (userInfoDetail == null || userInfoDetail.getDynamicList() == null) {
            return;
        }
        for (int i = 0; i < userInfoDetail.getDynamicList().length; i++) {
            final DynamicInfo info = userInfoDetail.getDynamicList()[i];
            if (info.id == dynamicId) {
                if (like) {
                    DynamicItemRenderer.addPraise(info, like);
                } else {
                    DynamicItemRenderer.removePraise(info);
                }
                LinearLayout rootView = (LinearLayout) (userPageDynamicList
                        .findViewWithTag("DYNAMIC_" + dynamicId).getParent());
                DynamicItemRenderer renderer = new DynamicItemRenderer(rootView);
                renderer.setMediaCallback(this);
                renderer.bind(info);
                break;
            }
        }
    }

    AlertDialog frozenDialog;

    Dialog unlockDialog;

    private int headSizeCache;

    /**
     * The dialog is created once. It cannot be dismissed by tapping outside, and back-key handling
     * goes through GirlPageKeyListener.
     */
    final void bindHeadDialog() {
        if (frozenDialog == null) {
            String content = getActivity().getResources().getString(R.string.dongjie_cannot_get_userInfo);
            frozenDialog = DialogHelper.showListDialog(getActivity(), content,
                    new CharSequence[]{getActivity().getResources().getString(R.string.confirm)},
                    new DismissDialogClickListener(this));
        }
        frozenDialog.setCanceledOnTouchOutside(false);
        frozenDialog.setOnKeyListener(new GirlPageKeyListener(this));
        frozenDialog.show();
    }

    final void showUnlockDialog(int crownId, String notifyContent,
                                int gift0, int gift1) {
        // An invalid crown id falls back to the user's own crown. The dialog gets a dismisser
        // runnable posted 3000 ms later.
        crownId = GiftImageLoader.isValidCrown(crownId) ? crownId : userInfo.crownId;
        unlockDialog = DialogHelper.showGiftThanksDialog(getContext(),
                userInfo.sex, crownId, userInfo.portraitUrl192,
                notifyContent, gift0, gift1
        );
        new Handler().postDelayed(new GirlPageDialogDismisser(this), 3000);
    }

    AlertDialog coinsDialog;

    /**
     * Cached dialog that offers a recharge action.
     */
    final void showDataError() {
        if (coinsDialog == null) {
            coinsDialog = DialogHelper.showListDialog(
                    getActivity(),
                    getActivity().getResources().getString(
                            R.string.coins_not_enough),
                    new CharSequence[]{getActivity().getResources()
                            .getString(R.string.go_to_charge)},
                    new GirlPageWebDialogClickListener(this));
        }
        coinsDialog.show();
    }

    @Override
    public void onDestroy() {
        // Teardown undoes onCreate's registrations first. The handler is then emptied and nulled,
        // which turns later auto-slide calls into no-ops. Finally the video is resumed, dialog
        // references are dropped, the add-friend dialog is cancelled and the globally selected
        // gift is cleared.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        ProtocolManager.getInstance().removeCallback(protocolListener);
        if (MediaManager.getInstance() != null) {
            MediaManager.getInstance()
                    .removeListener(mediaListener);
        }
        if (autoSlideHandler != null) {
            autoSlideHandler.removeCallbacksAndMessages(null);
            autoSlideHandler = null;
        }
        if (picAdapter != null) {
            picAdapter.resume();
        }
        unblockDialog = null;
        unlockDialog = null;
        coinsDialog = null;
        frozenDialog = null;
        if (yixinAddFriendDialog != null) {
            yixinAddFriendDialog.onCancel();
        }
        GiftImageLoader.setSelectedGift((GiftInfo) null);
    }

    /**
     * Does nothing while the user is scrolling or with fewer than two pictures. Any queued tick is
     * removed before a new one is sent, so at most one auto-slide message is pending at a time,
     * 5000 ms out.
     */
    final void startAutoSlide() {
        if (userScrolling) {
            return;
        }
        if (getPicCount() > 1) {
            if (autoSlideHandler != null) {
                if (autoSlideHandler.hasMessages(1)) {
                    autoSlideHandler.removeMessages(1);
                }
                autoSlideHandler.sendEmptyMessageDelayed(1, 5000);
            }
        }
    }

    final void stopAutoSlide() {
        if (getPicCount() > 1) {
            if (autoSlideHandler != null) {
                autoSlideHandler.removeMessages(1);
            }
        }
    }

    /**
     * The chat bar is pushed down by the offset and slid back in after 100 ms. The gallery rises
     * half the offset and the list the full offset, both over 250 ms, and the gallery's listener
     * handles the end of its animation.
     */
    private void playEntranceAnimation() {
        Resources res = getActivity().getResources();
        int offset = res.getDimensionPixelSize(R.dimen.userpage_animation_data_off);
        if (chatLayoutAll.getVisibility() == View.VISIBLE) {
            chatLayoutAll.setTranslationY(offset);
            new Handler().postDelayed(new GirlPageSlideInRunnable(this, offset), 100);
        }
        TranslateAnimation animation1 = new TranslateAnimation(0, 0, offset >> 1, 0);
        animation1.setDuration(250);
        animation1.setAnimationListener(new GirlPageEntranceAnimationListener(this));
        gridGallery.startAnimation(animation1);
        TranslateAnimation animation2 = new TranslateAnimation(0, 0, offset, 0);
        animation2.setDuration(250);
        listContainer.startAnimation(animation2);
    }

    /**
     * Supports Relative, Linear and Frame layout params. Any other params type returns 0.
     */
    public static int getTopMargin(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int topMargin = 0;
        if (lp instanceof RelativeLayout.LayoutParams) {
            topMargin = ((RelativeLayout.LayoutParams) lp).topMargin;
        } else if (lp instanceof LinearLayout.LayoutParams) {
            topMargin = ((LinearLayout.LayoutParams) lp).topMargin;
        } else if (lp instanceof FrameLayout.LayoutParams) {
            topMargin = ((FrameLayout.LayoutParams) lp).topMargin;
        }
        return topMargin;
    }

    /**
     * The head counts as expanded once the list margin reaches contentBottom.
     */
    private boolean isHeadAtTop() {
        return getTopMargin(listContainer) >= contentBottom;
    }

    /**
     * Returns true only when a collapse was started, which requires an existing adapter and a
     * fully expanded head. It uses the same travel as toggleHeadExpand, in the negative direction.
     */
    public boolean collapseProfile() {
        boolean result = false;
        if (picAdapter != null && isHeadAtTop()) {
            topScrollView.setScrollY(0);
            picAdapter.resume();
            int offset = contentBottom - headAreaHeight
                    + (getHeadSize() >> 1);
            animateScroll(getTopMargin(listContainer), -offset);
            result = true;
        }
        return result;
    }

    /**
     * Returns how far the list container moved, as computed by layoutHead.
     */
    public int scrollToOffset(int offset) {
        return layoutHead(offset, null);
    }

    private int headOffsetCache;

    /**
     * Cached like headOffsetCache, with 0 meaning "not read yet".
     */
    final int getHeadSize() {
        if (headSizeCache == 0) {
            headSizeCache = getActivity().getResources().getDimensionPixelSize(R.dimen.user_page_head_size);
        }
        return headSizeCache;
    }

    /**
     * y is the requested top margin of the list container. headSizeHalf is its resting value,
     * headAreaHeight minus half the head size. baseline keeps contentBottom from before any
     * recompute below, and y is later clamped between these two values.
     */
    final int layoutHead(int y, MotionEvent event) {
        int headSizeHalf = headAreaHeight - (getHeadSize() >> 1);
        int baseline = contentBottom;
        // A negative y recomputes contentBottom from the visible frame and resets to the resting
        // position. This is how the first layout in onActivityCreated runs.
        if (y < 0) {
            Rect _contentRect = new Rect();
            getActivity().getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(_contentRect);
            contentBottom = screenHeight - _contentRect.top;
            y = headSizeHalf;
        }
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
        // The info layout's margin follows the drag between 1 and 3 infoStep. It fades out at 4
        // steps or more and fades in below 2, so the gap between the two thresholds keeps it from
        // flickering.
        if (y - headSizeHalf >= infoStep * 3) {
            int margin = infoStep * 3;
            if (margin != p.topMargin) {
                p.topMargin = margin;
                infoLayout.requestLayout();
            }
            // 隐藏info
            if (y - headSizeHalf >= infoStep * 4
                    && infoLayout.getVisibility() == View.VISIBLE) {
                ViewFadeUtil.fadeOut(infoLayout, 200);
                picAdapter.showPlayButton();
            }
        } else {
            int margin = Math.max(y - headSizeHalf, infoStep);
            if (margin != p.topMargin) {
                p.topMargin = margin;
                infoLayout.requestLayout();
            }
            // 显示info
            if (y - headSizeHalf < infoStep * 2
                    && infoLayout.getVisibility() != View.VISIBLE) {
                ViewFadeUtil.fadeIn(infoLayout, 200);
                picAdapter.hidePlayButton();
            }
        }
        // Gallery height is half the head size plus y, clamped to [headAreaHeight, contentBottom].
        int adjusted = Math.max(
                Math.min((getHeadSize() >> 1) + y, contentBottom),
                headAreaHeight);
        if (gridGallery.getLayoutParams().height != adjusted) {
            // 图片越高遮罩越淡
            int gainAlpha = (contentBottom - adjusted) * 51 / (contentBottom - headAreaHeight);
            if (picAdapter != null) {
                gridGallery.setFrontColor((gainAlpha << 24) | 0x00000000);
            }
            gridGallery.getLayoutParams().height = adjusted;
            topLayoutPager.getLayoutParams().height = adjusted;
            topLayoutPager.requestLayout();
        }
        y = Math.max(headSizeHalf, Math.min(baseline, y));
        int delta = 0;
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) listContainer.getLayoutParams();
        if (topParams.topMargin != y) {
            // Moving down past headAreaHeight hides the action bar and chat bar. Moving back up to
            // it restores them.
            if (topParams.topMargin < y) {
                if (actionBar.isShown() && y >= headAreaHeight) {
                    hideTopChrome();
                }
            } else {
                if (!actionBar.isShown() && y <= headAreaHeight) {
                    showTopChrome();
                }
            }

            delta = y - topParams.topMargin;
            topParams.topMargin = y;
            listContainer.requestLayout();
            // When a drag lands exactly on the resting position, the event is re-sent to the
            // scroll view as ACTION_DOWN, so the same gesture carries on as a normal scroll.
            if (headAreaHeight - (getHeadSize() >> 1) == y && event != null) {
                event.setAction(MotionEvent.ACTION_DOWN);
                topScrollView.onTouchEvent(event);
            }
        }
        return delta;
    }

    /**
     * Set by animateScroll and cleared by onUserScroll.
     */
    boolean headAnimating = false;
    /** Window y of the inline tab bar; past it the fixed tab bar shows. */
    int maxScrollY;
    boolean headerCollapsed;

    /**
     * Animates a value from 0 to delta over 300 ms. The update listener receives startY to place
     * the head, and the end listener receives the total delta.
     */
    final void animateScroll(final int startY, int delta) {
        headAnimating = true;
        ValueAnimator headAnimator = ValueAnimator.ofInt(0, delta);
        headAnimator.setDuration(300);
        headAnimator.addUpdateListener(new GirlPageValueUpdateListener(this, startY));
        headAnimator.addListener(new GirlPageScrollEndListener(this, delta));
        headAnimator.start();
    }


    /**
     * Expanded state: the action bar animates out, and the bottom bar, nextPage and the info block
     * are hidden, while pageTip and, for video-auth pictures, the certification icon are shown.
     */
    private void hideTopChrome() {
        actionBar.animateOutToTop();
        actionBar.setVisibility(View.GONE);
        chatLayoutAll.setVisibility(View.GONE);
        profileBottomPadding.setVisibility(View.GONE);
        nextPage.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
        pageTip.setVisibility(View.VISIBLE);
        publicPhotoCertIcon
                .setVisibility(isVideoPic(currentPicIndex) ? View.VISIBLE
                        : View.GONE);
    }

    /**
     * Reverses hideTopChrome. The chat bar returns only on other users' pages, sliding up by its
     * own height over 300 ms.
     */
    private void showTopChrome() {
        pageTip.setVisibility(View.GONE);
        publicPhotoCertIcon.setVisibility(View.GONE);
        actionBar.animateInFromTop();
        actionBar.setVisibility(View.VISIBLE);
        if (userId != selfId) {
            chatLayoutAll.setVisibility(View.VISIBLE);
            profileBottomPadding.setVisibility(View.VISIBLE);
            TranslateAnimation anim = new TranslateAnimation(0, 0, chatLayoutAll.getHeight(), 0);
            anim.setDuration(300);
            chatLayoutAll.startAnimation(anim);
        }
        nextPage.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The level-up check is skipped on the first start and runs on every later one.
        if (firstStart) {
            firstStart = false;
        } else {
            showLevelUpIfNeeded();
        }
    }

    /**
     * Only a Male_Level_Up state whose target is the signed-in account is handled. A dialog is
     * shown unless quiet mode is on, and the state is reset either way. In every other case the
     * pending invite is sent instead, so both never happen on the same start.
     */
    final void showLevelUpIfNeeded() {
        LevelUpState state = LevelUpState.getInstance();
        long selfId = AccountManager.getInstance().getUserIdLong();
        if (state.getTargetId() == selfId
                && state.getType() == LevelUpType.Male_Level_Up) {
            if (!AppSettings.isQuietMode()) {
                DialogHelper.showLevelChangeDialog(getContext(),
                        state.getType(), state.getLevel(),
                        state.getValue());
            }
            state.reset();
        } else {
            sendPendingInvite();
        }
    }

    @Override
    public void onSkillSelected(ChatSkillInfo skill, int currentBalance) {
        // Opens the invite screen for the viewed user with the chosen skill and the balance passed
        // in.
        ActivitySkillInvite.start(getActivity(), userId, skill.getId(),
                skill.getName(), currentBalance, false);
    }

    public void sendPendingInvite() {
        if (!TextUtils.isEmpty(pendingInvite)) {
            snowView.setSnowImage(pendingInvite);
            pendingInvite = null;
        }
    }

    private boolean firstStart = true;

    /**
     * These listeners and adapters are created with the fragment instance, before any view exists.
     */
    private PagerAdapter girlDataAdapter = new GirlPagerAdapter(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new GirlPagePageChangeListener(this);

    private View.OnClickListener tabClickListener = new GirlPageTabClickListener(this);

    private ViewPager.OnPageChangeListener tabPageListener = new GirlPageTabPageChangeListener(this);

    private BaseAdapter badgeAdapter = new GirlPageBadgeAdapter(this);

    private ResultCallback protocolListener = new PictureUpdateCallback(this);

    /**
     * Same list object that profileAdapter holds, so it must be cleared and refilled rather than
     * replaced.
     */
    private List<ProfileItem> profileItems = new ArrayList<ProfileItem>();

    boolean slideDone = false;

    @Override
    public void onVoicePlayingChanged(boolean disabled) {
        // Stores the flag in skillSelectDisabled.
        this.skillSelectDisabled = disabled;
    }

    private boolean isShortcut = false;
    boolean fromSession = false;
    /**
     * Caps on the private tiles and head pictures drawn. Counts above them still appear in titles
     * and the "see more" tile.
     */
    private static final int MAX_COUNT_GIRLPAGE_PRIVATE_PHOTO = 10;
    private static final int MAX_COUNT_GIRLPAGE_IMAGE = 10;
    private static final int PAGE_STATE_NORMAL = 0;
    private static final int PAGE_STATE_ERROR = 1;

    int scrollStep = 0;

    /**
     * The pager accepts only index 0 or 1. Both tab bars are set whenever the inline one exists,
     * since bindTabViews assigns them together.
     */
    final void setTab(int index) {
        if ((girlDataViewPager != null) && (index >= 0) && (index <= 1)) {
            girlDataViewPager.setCurrentItem(index);
        }
        if (userpageTabContainer != null) {
            userpageTabContainer.setCurrentTab(index);
            tabWidget.setCurrentTab(index);
        }
    }

    @Override
    public void onAdClosed(DynamicInfo dynamic) {
    }

    @Override
    public void onDynamicRemoved(long did) {

    }

    @Override
    public void onGiftSelected(GiftInfo gift) {

    }

    @Override
    public void onGiftSent(GiftSendTarget to, GiftInfo gift) {
        sendGift(String.valueOf(gift.getId()));
    }
}
