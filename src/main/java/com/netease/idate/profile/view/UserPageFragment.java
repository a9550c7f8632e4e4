/*
 * Shows one user's profile page and lets the viewer chat, send gifts, block or unblock, and browse
 * pictures, gifts, rewards and dynamics. onCreate reads the target id and registers on EventBus,
 * onCreateView inflates the layout and bindViews looks up and wires every view, and
 * onActivityCreated sets up the action bar, its colour animators and the entrance animation.
 * reloadUserData requests the detail with a UserInfoCallback; bindUserData then reads the userInfo
 * and userDetail fields and fills the header, pictures, basic data, gifts and the profile
 * container. EventBus handlers on the main thread patch praise counts and award state, or reload
 * on alias and portrait events. Helper listener and runnable classes receive this fragment and
 * reach its package-private fields and final methods.
 */
package com.netease.idate.profile.view;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.dc.DCManager;
import com.netease.engagement.chat.DynamicActionListener;
import com.netease.engagement.chat.DynamicItemRenderer;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.b.ConfigManager;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.util.LevelUpState;
import com.netease.engagement.util.LevelUpType;
import com.netease.engagement.view.HeadView;
import com.netease.engagement.view.UserScrollView;
import com.netease.engagement.widget.ProfileFormatter;
import com.netease.engagement.widget.ProgerssImageView;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.award.view.widget.AwardItemView;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.d.yixinadd.DismissCallback;
import com.netease.idate.d.yixinadd.FateDialogController;
import com.netease.idate.d.yixinadd.YixinAddFriendDialog;
import com.netease.idate.gift.view.GiftExploreView;
import com.netease.idate.gift.view.GiftKeyboardView;
import com.netease.idate.gift.view.GiftSelectListener;
import com.netease.idate.gift.view.GiftSendTarget;
import com.netease.idate.model.ApiEvent;
import com.netease.idate.model.AwardWinnerHolder;
import com.netease.idate.model.PortraitHolder;
import com.netease.idate.model.PraiseState;
import com.netease.idate.model.SetAliasHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.profile.adapter.GiftPagerAdapter;
import com.netease.idate.profile.adapter.ProfileItem;
import com.netease.idate.profile.adapter.ProfileListAdapter;
import com.netease.engagement.view.SnowView;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.AwardInfo;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.GiftInfo;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.PraiseResult;
import com.netease.service.protocol.meta.SendGiftResult;
import com.netease.service.protocol.meta.SpecialGift;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.protocol.meta.UserInfoConfig;
import com.netease.service.protocol.meta.UserInfoDetail;
import com.netease.service.settings.AppSettings;
import com.netease.util.MessageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserPageFragment extends BaseFragment implements DynamicActionListener, GiftSelectListener {

    /**
     * The profile with exactly this id gets headView.showXiaoaiVip(), both on the placeholder
     * avatar in bindViews and again after real data is bound in bindUserData.
     */
    private final static long specialUserId = 1508341;

    /**
     * argument from session
     */
    private static String fromSessionKey = "FROM_SESSION";
    /**
     * Along with favorPartGirlText, figureGirlText and weightGirlText, this view is looked up in
     * bindViews, but bindBasicData always sets all four GONE; only the male-side basic fields are
     * ever filled.
     */
    private TextView coGirlText;
    /**
     * 女用户选项中的约会部位
     */
    private TextView favorPartGirlText;
    /**
     * 女用户选项中的身材
     */
    private TextView figureGirlText;
    /**
     * 男用户选项中的收入
     */
    private TextView incomeManText;
    /**
     * the public pictures
     */
    private LinearLayout imageTitlebar;
    private TextView imageTag;
    private TextView imageMoreText;
    /**
     * Row of public picture cells that bindPublicPictures empties and rebuilds on every bind.
     * bindUserData fades it in only when it is shown, which bindPublicPictures has decided just
     * before.
     */
    private LinearLayout scrollLayout;
    private View imagesDivider;
    /**
     * the gifts
     */
    private LinearLayout giftTitlebar;
    private TextView giftTag;
    private ViewPager giftListPager;
    /**
     * Replaced by a new GiftPagerAdapter each time bindGifts finds a non-empty gift list.
     */
    private GiftPagerAdapter giftAdapter;
    private View giftsDivider;
    // Two buttons to switch data page(profile, rewards, dynamics)
    TabWidget fixedTabWidget;
    private TextView fixedTabTitle;
    /**
     * tabContainer lives inside the inflated profile container, while fixedTabWidget is found in
     * rootView; selectTab sets both to the same index so they stay in step. Both are null until
     * bindTabs runs, which only happens when the page has profile items and also dynamics or
     * awards.
     */
    TabWidget tabContainer;
    // Tab button (fixed)
    private LinearLayout tabDynamic;
    private TextView tabDynamicTitle;
    private LinearLayout tabProfile;
    // User data pager
    ViewPager girlDataPager;
    /**
     * the dynamic list
     */
    private LinearLayout dynamicListLayout;
    /**
     * Holds the "see more" entry for dynamics; bindDynamicList hides it first and shows it only
     * when the total count exceeds the preview count.
     */
    private LinearLayout dynamicSeemoreLayout;
    private TextView dynamicTotalText;
    private View dynamicBottomline;
    private TextView dynamicSeemoreText;
    /**
     * the profile listview
     */
    private ListView profileListView;
    // Profile items
    private List<ProfileItem> profileItems = new ArrayList<ProfileItem>();
    // Profile list adapter
    ProfileListAdapter profileAdapter;


    /**
     * the awards
     */
    private LinearLayout rewardLayout;
    private View rewardBottomline;
    private LinearLayout rewardSeemoreLayout;
    private TextView rewardTotalText;
    private TextView rewardSeemoreText;
    /**
     * Separates rewards from dynamics; bindRewards shows it only when the user also has at least
     * one dynamic.
     */
    private View rewardDivider;

    /**
     * the bottom
     */
    LinearLayout bottomLayout;
    /**
     * the chat action
     */
    private RelativeLayout chatLayout;
    /**
     * the gift action
     */
    private RelativeLayout giftLayout;

    private TextView chatIcon;
    /**
     * the do gift animation layout
     */
    LinearLayout giftMatchBackground;
    /**
     * Overlay container that both showGiftKeyboard and showGiftPanel slide in from the bottom over
     * a faded-in giftMatchBackground. sendGift hides it together with the background and both gift
     * views.
     */
    LinearLayout giftMatchLayout;
    /**
     * Clicks on this area go to the shared clickListener, like the other action views.
     */
    private View topMarginLayout;
    /**
     * 键盘
     */
    GiftKeyboardView giftKeyboardView;
    /**
     * 勾搭礼物
     */
    GiftExploreView giftExploreView;

    /**
     * the gift send result
     */
    SendGiftResult sendGiftResult;
    /**
     * remember all special gifts.
     */
    SpecialGift[] specialGifts;

    /**
     * Screen size in pixels, read in bindViews; used to size the snow view and to compute the
     * width of each public picture cell.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Parsed from the "user_id" argument and compared with loginUserId throughout to switch
     * between own-page and other-user behaviour. It stays 0 when onCreate returns early because
     * the argument is missing.
     */
    long userId;
    long loginUserId;
    /**
     * Sex of the logged-in account from AccountManager, not of the viewed user. A value of 0
     * blocks showGiftPanel, and 1 keeps the right action bar button hidden in setPageState.
     */
    private int userSex;
    /**
     * Taken from ConfigManager in bindViews; when it is null bindViews returns before looking up
     * any views, so every view field assigned there stays unset.
     */
    private UserInfoConfig userInfoConfig;
    /**
     * Package-private so the helper callback classes can assign it. bindUserData checks only
     * userInfo for null and then reads userDetail directly, so the two are expected to be set
     * together.
     */
    UserInfoDetail userDetail;
    UserInfo userInfo;
    /**
     * Copied from userDetail in bindUserData; it picks the operation array in showMoreMenu and
     * whether toggleBlock opens the block or the unblock dialog.
     */
    boolean isBlack;
    /**
     * Created in onCreate with a GirlPageLoadedListener and cancelled in onDestroy if it was
     * created.
     */
    YixinAddFriendDialog dynamicRequest;
    boolean statusFlag;
    private LinearLayout profileBottomPadding;
    private View userPageHeader;
    /**
     * Both animators tween the action bar's backgroundColor property, between the transparent
     * colour and the fixed bar colour, over 300 ms. They are created in onActivityCreated, after
     * the action bar has been fetched.
     */
    ValueAnimator showBgAnimator;
    ValueAnimator hideBgAnimator;
    /**
     * the moreMenu dialog
     */
    AlertDialog moreMenuDialog;
    /**
     * the block dialog
     */
    AlertDialog blockDialog;
    /**
     * the unblock dialog
     */
    AlertDialog unblockDialog;
    /**
     * the error dialog
     */
    AlertDialog loadFailedDialog;

    /**
     * Numeric form of the gift id most recently passed to sendGift.
     */
    int pendingType;

    /**
     * 页面状态(正常、无网)
     */
    int pageState;

    /**
     * Set by showAvatarDialog; a DismissDialogRunnable is posted 3000 ms after each showing.
     */
    Dialog avatarDialog;

    /**
     * Built once on the first showCoinsNotEnough call and reused afterwards.
     */
    AlertDialog coinsDialog;

    /**
     * Created only in handleError for error code 1904. onActivityResult forwards four request
     * codes to it.
     */
    private FateDialogController awardHandler;

    /**
     * One listener instance serves the avatar, the add button, chat, gift, the top margin area and
     * the "see more" texts; it receives this fragment so it can call back into it.
     */
    private View.OnClickListener clickListener = new GirlPageActionClickListener(this);

    /**
     * 奖励
     */
    private AwardItemView awardView = null;
    /**
     * addAwardView overwrites awardView and awardInfo on every call, so after bindRewards they
     * refer to the last award in the list. Both award event handlers compare incoming ids only
     * against this one award.
     */
    private AwardInfo awardInfo = null;
    /**
     * Lets onStart skip checkPendingActions on the very first start, so pending actions are
     * checked only when the page comes back to the foreground.
     */
    private boolean firstStart = true;
    int pagerAdapterIndex = 0;
    /**
     * 预览显示的动态条数
     */
    private int dynamicPreviewCount = 3;
    /**
     * 用户资料页有资料/动态，顶部Tab的PageAdapter
     */
    private PagerAdapter girlPagerAdapter = new TabPagerAdapter(this);
    /**
     * Tab按钮Click监听器
     */
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    /**
     * Registered on girlDataPager in bindTabs; tabClickListener is attached to both tab widgets
     * there as well.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);


    /**
     * Lazily measured caches in which 0 means "not measured yet". bindUserData resets both, and
     * onResume resets them when the fixed tab is not shown, so the next getter call measures
     * again.
     */
    private int headerHeight;
    private int actionBarBottom;
    /**
     * Mirrors the latest flag reported through onVoicePlayingChanged.
     */
    private boolean hasBeenVisible;


    /**
     * Fetched from the host activity in initActionBar, so the host must be an
     * ActivityEngagementBase or the cast throws ClassCastException.
     */
    CustomActionBarView actionBar;
    private View rootView;
    LayoutInflater inflater;
    ImageView backgroundImage;
    private ViewGroup headerTop;
    /**
     * Sized to the full screen in bindViews; showPendingNotice hands it a pending image at most
     * once.
     */
    private SnowView snowView;
    /**
     * Shown only in page state 1 together with the reload text; its click goes to a
     * StatusGuardClickListener.
     */
    private View emptyTipView;

    UserScrollView userScrollView;
    private TextView nickText;
    HeadView headView;
    private TextView levelText;
    private TextView richIndexText;
    /**
     * When visible, its height is subtracted from the header height in getHeaderHeight.
     */
    LinearLayout editMyInfoLayout;
    LinearLayout addYxLayout;
    private View earIcon;
    private TextView yixinText;
    TextView notifyYixinText;


    private TextView cityText;
    private TextView ageText;
    private TextView weightGirlText;
    private TextView heightText;
    /**
     * 男用户选项中的星座
     */
    private TextView coManText;


    boolean fromSession = false;
    boolean optionFlag = false;
    boolean stateFlag = false;

    /**
     * Reads the viewed user's id from the "user_id" string argument; Long.parseLong throws
     * NumberFormatException for non-numeric text. When the argument is missing or empty the method
     * returns before registering on EventBus or creating dynamicRequest, leaving userId at 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() == null || TextUtils.isEmpty(getArguments().getString("user_id"))) {
            return;
        }
        userId = Long.parseLong(getArguments().getString("user_id"));
        loginUserId = AccountManager.getInstance().getUserIdLong();
        userSex = AccountManager.getInstance().getSex();
        fromSession = getArguments().getBoolean(fromSessionKey, false);
        // EventBus throws if the same subscriber registers twice, so registration is guarded in
        // case onCreate runs again for this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        dynamicRequest = new YixinAddFriendDialog(this, new GirlPageLoadedListener(this), 1);

    }

    /**
     * The profile adapter is built around the profileItems list itself, so later changes from
     * buildProfileItems become visible after notifyDataSetChanged. It is created before bindViews
     * and before any data is bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater1, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater1;
        // Inflated without attaching; the fragment framework adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_user_page_man, container, false);
        profileAdapter = new ProfileListAdapter(getActivity(), profileItems);
        bindViews(rootView);
        return rootView;
    }

    /**
     * Needs the host activity, so it is called from onActivityCreated. For another user's page the
     * right button opens the more menu. On the user's own page the left button is hidden and the
     * right button becomes "done", handled by a ToggleClickListener.
     */
    private void initActionBar() {
        actionBar = ((ActivityEngagementBase) getActivity()).getActionBarView();
        actionBar.setTheme(2);
        actionBar.setTitle("");

        if (userId != loginUserId) {
            actionBar.setRightButtonTextAction(getString(R.string.more), new UserPageMoreClickListener(this));
        } else {
            actionBar.hideLeftButton();
            actionBar.setRightButtonTextAction(getString(R.string.done), new ToggleClickListener(this));
        }
    }

    /**
     * Looks up each view once and attaches listeners; no user data is bound here. The parameter is
     * always rootView when called from onCreateView, which is why some lookups use rootView
     * directly with the same effect.
     */
    private void bindViews(View viewUnderInflate) {

        // user info config, data provider
        userInfoConfig = ConfigManager.getInstance().getUserInfoConfig();

        if (userInfoConfig == null) {
            return;
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        userScrollView = (UserScrollView) viewUnderInflate.findViewById(R.id.top_layout);
        userScrollView.setUserScrollListener(new ScrollListener(this));

        emptyTipView = viewUnderInflate.findViewById(R.id.empty_tip);
        emptyTipView.setOnClickListener(new StatusGuardClickListener(this));

        headerTop = (ViewGroup) viewUnderInflate.findViewById(R.id.header_top);
        backgroundImage = (ImageView) viewUnderInflate.findViewById(R.id.background);
        snowView = (SnowView) rootView.findViewById(R.id.snowView);
        snowView.setSize(screenWidth, screenHeight);

        userPageHeader = viewUnderInflate.findViewById(R.id.user_page_header);

        // Avatar
        headView = (HeadView) viewUnderInflate.findViewById(R.id.profile);
        // The avatar stays invisible with a placeholder profile until bindUserData makes it
        // visible after the data arrives.
        headView.setVisibility(View.INVISIBLE);
        headView.setOnClickListener(clickListener);
        headView.setProfile(false, 4, "", 1);
        if (userId == specialUserId) {
            headView.showXiaoaiVip();
        }
        // User nick
        nickText = (TextView) viewUnderInflate.findViewById(R.id.user_nick);
        levelText = (TextView) viewUnderInflate.findViewById(R.id.man_level);
        richIndexText = (TextView) viewUnderInflate.findViewById(R.id.rich_index);
        // INVISIBLE rather than GONE keeps the header layout stable until bindNickAndLevel fills
        // and shows it.
        richIndexText.setVisibility(View.INVISIBLE);

        //editmyinfo
        editMyInfoLayout = (LinearLayout) viewUnderInflate.findViewById(R.id.userpage_editmyinfo);
        addYxLayout = (LinearLayout) viewUnderInflate.findViewById(R.id.add_yx);
        addYxLayout.setOnClickListener(clickListener);
        earIcon = viewUnderInflate.findViewById(R.id.ear_icon);
        yixinText = (TextView) viewUnderInflate.findViewById(R.id.yixin_txt);
        notifyYixinText = (TextView) viewUnderInflate.findViewById(R.id.notify_yixin_tip);

        // basic data
        cityText = (TextView) rootView.findViewById(R.id.basic_data_city);
        ageText = (TextView) rootView.findViewById(R.id.basic_data_age);
        weightGirlText = (TextView) rootView.findViewById(R.id.basic_data_weight_girl);
        heightText = (TextView) rootView.findViewById(R.id.basic_data_height);
        coManText = (TextView) rootView.findViewById(R.id.basic_data_co_man);
        coGirlText = (TextView) rootView.findViewById(R.id.basic_data_co_girl);
        favorPartGirlText = (TextView) rootView.findViewById(R.id.basic_data_favor_part_girl);
        figureGirlText = (TextView) rootView.findViewById(R.id.basic_data_figure_girl);
        incomeManText = (TextView) rootView.findViewById(R.id.basic_data_income_man);
        // public pictures
        imageTitlebar = (LinearLayout) viewUnderInflate.findViewById(R.id.image_titlebar);
        imageTag = (TextView) viewUnderInflate.findViewById(R.id.image_tag);
        // Counts start at 0 and are replaced by bindPublicPictures and bindGifts once data
        // arrives.
        imageTag.setText(getString(R.string.image_num, 0));
        imageMoreText = (TextView) viewUnderInflate.findViewById(R.id.image_more);
        imagesDivider = viewUnderInflate.findViewById(R.id.userpage_images_divider);
        scrollLayout = (LinearLayout) viewUnderInflate.findViewById(R.id.scroll_layout);
        // Public gifts
        giftTitlebar = (LinearLayout) viewUnderInflate.findViewById(R.id.gift_titlebar);
        giftTag = (TextView) viewUnderInflate.findViewById(R.id.gift_tag);
        giftTag.setText(getString(R.string.send_gift_num, 0));
        viewUnderInflate.findViewById(R.id.gift_more).setVisibility(View.INVISIBLE);
        giftListPager = (ViewPager) viewUnderInflate.findViewById(R.id.gift_list);
        giftsDivider = viewUnderInflate.findViewById(R.id.userpage_gifts_divider);

        bottomLayout = (LinearLayout) viewUnderInflate.findViewById(R.id.user_page_bottom_layout);
        profileBottomPadding = (LinearLayout) viewUnderInflate.findViewById(R.id.profile_bottom_padding);

        //bottom control(send chat or gift)
        chatLayout = (RelativeLayout) viewUnderInflate.findViewById(R.id.chat_layout);
        chatLayout.setOnClickListener(clickListener);
        // Chat and gift start disabled, and a disabled view does not fire its click listener, so
        // taps before bindUserData enables them do nothing.
        chatLayout.setEnabled(false);

        giftLayout = (RelativeLayout) viewUnderInflate.findViewById(R.id.gift_layout);
        giftLayout.setOnClickListener(clickListener);
        giftLayout.setEnabled(false);
        chatIcon = (TextView) viewUnderInflate.findViewById(R.id.chat_icon);

        //gift animation layout.
        giftMatchBackground = (LinearLayout) viewUnderInflate.findViewById(R.id.gift_match_layout_background);
        giftMatchLayout = (LinearLayout) viewUnderInflate.findViewById(R.id.gift_match_layout);
        topMarginLayout = rootView.findViewById(R.id.top_margin_layout);
        topMarginLayout.setOnClickListener(clickListener);

        //选礼物
        giftKeyboardView = (GiftKeyboardView) viewUnderInflate.findViewById(R.id.gift_view);
        giftExploreView = (GiftExploreView) viewUnderInflate.findViewById(R.id.gift_explore_view);

        // 查看自己的主页时隐藏底部操作栏
        if (userId == loginUserId) {
            bottomLayout.setVisibility(View.GONE);
            profileBottomPadding.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after the activity exists, so the action bar can be fetched and themed here before the
     * animators target it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActionBar();
        //initialize actionbar animator.
        showBgAnimator = ObjectAnimator.ofInt(actionBar, "backgroundColor", new int[]{
                getResources().getColor(R.color.trans), getResources().getColor(R.color.actionbar_fixed_bg)});
        // ArgbEvaluator blends each colour channel separately; without it the packed ARGB ints
        // would be interpolated as plain numbers and give wrong colours halfway through.
        showBgAnimator.setEvaluator(new ArgbEvaluator());
        showBgAnimator.setDuration(300L);
        hideBgAnimator = ObjectAnimator.ofInt(actionBar, "backgroundColor", new int[]{
                getResources().getColor(R.color.actionbar_fixed_bg), getResources().getColor(R.color.trans)});
        hideBgAnimator.setEvaluator(new ArgbEvaluator());
        hideBgAnimator.setDuration(300L);

        // Any exception from the entrance animation is written to FileLog and not rethrown, so the
        // page still opens without it.
        try {
            this.playEntranceAnimation();
        } catch (Exception e) {
            FileLog.logException(e);
        }
    }

    /**
     * 显示更多菜单
     */
    final void showMoreMenu() {
        ArrayList<String> ops = new ArrayList<String>();
        // show "set user alias" only if user can set alias
        if (userDetail.isCanSetAlias()) {
            ops.add(getActivity().getResources().getString(R.string.set_alias));
        }
        if (isBlack) {
            ops.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.show_more_operation_other)));
        } else {
            ops.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.show_more_operation)));
        }
        // DialogHelper takes an array, so the list is copied element by element into one of the
        // same length.
        String[] sForceDialog = new String[ops.size()];
        for (int i = 0; i < ops.size(); i++) {
            sForceDialog[i] = ops.get(i);
        }
        moreMenuDialog = DialogHelper.showListDialog(getActivity(), getActivity().getResources().getString(R.string.more_operation), sForceDialog, new MoreMenuClickListener(this));
        moreMenuDialog.show();
    }

    /**
     * 拉黑或解除拉黑
     */
    final void toggleBlock() {
        if (isBlack) {
            // 当前用户被拉黑，点击解除
            showUnblockDialog();
        } else {
            // 当前用户正常，点击拉黑
            showBlockDialog();
        }
    }

    /**
     * The dialog is built on first use with a BlockUserClickListener and reused afterwards;
     * onDestroy drops the reference.
     */
    private void showBlockDialog() {
        if (blockDialog == null) {
            blockDialog = DialogHelper.showListDialog(getActivity(),
                    getActivity().getResources().getString(R.string.block_tip),
                    new CharSequence[]{getActivity().getResources().getString(R.string.block_confirm)},
                    new BlockUserClickListener(this));
        }
        blockDialog.show();
    }

    /**
     * Same lazy build-and-reuse pattern as showBlockDialog, with an UnblockUserClickListener.
     */
    private void showUnblockDialog() {
        if (unblockDialog == null) {
            unblockDialog = DialogHelper
                    .showListDialog(getActivity(), getActivity()
                                    .getResources().getString(R.string.block_cancel_confirm),
                            new CharSequence[]{EngagementApp.getInstance().getResources()
                                    .getString(R.string.string_31367508)},
                            new UnblockUserClickListener(this));
        }
        unblockDialog.show();
    }

    /**
     * 打点上报
     *
     * @param data 用户详情数据
     */
    final void trackUserView(UserInfoDetail data) {
        int sex = AccountManager.getInstance().getSex();
        if (sex != 1) {
            UserInfo user = data.getUserInfo();
            DCManager.getInstance().trackViewProfile(String.valueOf(user.uid), "0", "0");
        }
    }

    // 处理点赞,取消点赞推送

    /**
     * 点赞事件, 接收到事件总线上的点赞事件
     *
     * @param event the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PraiseState event) {
        PraiseResult result = event.getResult();
        if (result != null) {
            if (event.isPraised()) {
                updateDynamicPraise(event.getResult().getDid(), true);
            } else {
                updateDynamicPraise(result.getDid(), false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AwardWinnerHolder event) {
        if (awardView == null || awardInfo == null
                || event.getAwardWinnerInfo().getId() != awardInfo.getId()) {
            return;
        }
        awardInfo.setWinner(event.getAwardWinnerInfo().getWinner());
        awardInfo.setStatus(3);
        awardView.setData(awardInfo);
    }

    /**
     * 设置名成功后，刷新用户信息
     *
     * @param holder the event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetUserAliasEvent(SetAliasHolder holder) {
        reloadUserData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckJoinAwardEvent(ApiEvent event) {
        if (event.getCode() == 0) {
            if (awardView == null || awardInfo == null || event.getAwardInfo() == null || awardInfo.getId() != event.getAwardInfo().getId()) {
                return;
            }
            AwardInfo current = awardView.addJoiner(event.getAwardInfo(), awardInfo);
            awardView.setData(current);
        } else {
            handleError(event.getCode(), event.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PortraitHolder portraitHolder) {
        reloadUserData();
    }

    /**
     * 处理点赞数量
     *
     * @param dynamicId 动态ID
     * @param isPraised 是否点赞
     */
    private void updateDynamicPraise(long dynamicId, boolean isPraised) {
        if (userDetail == null || userDetail.getDynamicList() == null) {
            return;
        }
        for (int i = 0; i < userDetail.getDynamicList().length; i++) {
            DynamicInfo info = userDetail.getDynamicList()[i];

            if (info.id != dynamicId) {
                continue;
            }

            if (isPraised) {
                DynamicItemRenderer.addPraise(info, true);
            } else {
                DynamicItemRenderer.removePraise(info);
            }

            View itemView = dynamicListLayout.findViewWithTag("DYNAMIC_" + dynamicId);

            // The renderer wraps the tagged view's parent, so the tag is expected on a direct
            // child of the item root inflated in addDynamicItem.
            DynamicItemRenderer renderer = new DynamicItemRenderer((LinearLayout) itemView.getParent());
            renderer.setMediaCallback(this);
            renderer.bind(info);

            break;
        }
    }

    /**
     * 显示错误信息
     */
    final void showLoadFailedDialog() {
        if (loadFailedDialog == null) {
            String message = getActivity().getResources().getString(R.string.dongjie_cannot_get_userInfo);
            loadFailedDialog = DialogHelper.showListDialog(getActivity(), message,
                    new CharSequence[]{getActivity().getResources().getString(R.string.confirm)},
                    new FinishClickListener(this));
        }
        loadFailedDialog.setCanceledOnTouchOutside(false);
        loadFailedDialog.setOnKeyListener(new BackKeyListener(this));
        loadFailedDialog.show();
    }

    /**
     * Error code 1904 opens the avatar selection flow through a new FateDialogController with no
     * dismiss callback; any other code shows the server message as a toast.
     */
    private void handleError(int errorCode, String message) {
        if (errorCode == 1904) {
            awardHandler = new FateDialogController(getActivity());
            awardHandler.showSelectAvatarWithCallback(getActivity(), 0, "", (DismissCallback) null);
        } else {
            ToastUtil.showCustomToast(message);
        }
    }


    /**
     * Does nothing on the user's own page, when the logged-in sex is 0, or for a gift id of 0 or
     * less. Otherwise it slides in the overlay with the explore view and passes the crown id
     * stored under "current_compare_crownid" in MemoryDataCenter, unboxed to int.
     */
    public void showGiftPanel(int giftId) {
        if (userId == loginUserId || userSex == 0) {
            return;
        }
        if (giftId <= 0) {
            return;
        }
        //show giftMatchLayout
        giftMatchLayout.setVisibility(View.VISIBLE);
        Animation topSlide = AnimationUtils
                .loadAnimation(getActivity(),
                        R.anim.slide_in_from_bottom);
        giftMatchLayout.startAnimation(topSlide);
        giftExploreView.setVisibility(View.VISIBLE);
        // set alpha animation
        giftMatchBackground.setVisibility(View.VISIBLE);
        Animation alpha = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_0_to_1);
        giftMatchBackground.startAnimation(alpha);
        int currentCompareCowdId = (Integer) MemoryDataCenter.getInstance().getValue("current_compare_crownid");
        giftExploreView.setGift(giftId, currentCompareCowdId);
    }


    /**
     * Before the user detail has loaded userInfo is null, so the keyboard is refused with a toast
     * instead of opening.
     */
    public void showGiftKeyboard() {
        if (userInfo == null) {
            ToastUtil.showToast(getActivity(), EngagementApp.getInstance().getResources().getString(R.string.string_1940671768));
            return;
        }
        //show giftMatchLayout
        giftMatchLayout.setVisibility(View.VISIBLE);
        Animation topSlide = AnimationUtils
                .loadAnimation(getActivity(),
                        R.anim.slide_in_from_bottom);
        giftMatchLayout.startAnimation(topSlide);
        giftKeyboardView.setVisibility(View.VISIBLE);
        // set alpha animation
        giftMatchBackground.setVisibility(View.VISIBLE);
        Animation alpha = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_0_to_1);
        giftMatchBackground.startAnimation(alpha);
    }


    /**
     * 送礼物
     *
     * @param id 礼物ID
     */
    public void sendGift(String id) {
        IdateApi.getInstance().sendGift(String.valueOf(userInfo.uid), id, null, 1, null,
                new GiftSendCallback(this, 1, id));

        giftMatchLayout.setVisibility(View.GONE);
        giftMatchBackground.setVisibility(View.GONE);
        giftKeyboardView.setVisibility(View.GONE);
        giftExploreView.setVisibility(View.GONE);

        showLoadingMessage(EngagementApp.getInstance().getResources().getString(R.string.string_2049461950));
        pendingType = Integer.parseInt(id);
    }

    /**
     * 从服务器端获取个人资料
     */
    final void reloadUserData() {
        IdateApi.getInstance().getUserInfoDetail(userId, new UserInfoCallback(this));
    }


    /**
     * State 0 shows the content and, for another user's page when the logged-in sex is not 1, the
     * right button. State 1 hides content and the bottom bar and shows the reload tip. Any other
     * value is only stored. State 0 does not make the bottom bar visible again.
     */
    final void setPageState(int state) {
        pageState = state;

        switch (state) {
            case 0:
                // Display content
                userScrollView.setVisibility(View.VISIBLE);
                // Display actionbar
                if (userId != loginUserId && userSex != 1) {
                    actionBar.showRightButton();
                }
                emptyTipView.setVisibility(View.GONE);
                break;

            case 1:
                // Hide content
                userScrollView.setVisibility(View.GONE);
                // Hide contronl buttons
                bottomLayout.setVisibility(View.GONE);
                profileBottomPadding.setVisibility(View.GONE);
                // Display tips
                emptyTipView.setVisibility(View.VISIBLE);
                // Hide more menu
                actionBar.hideRightButton();
                TextView emptyText = (TextView) emptyTipView.findViewById(R.id.empty_text);
                emptyText.setText(R.string.common_reload_tip);
                break;

            default:
                break;
        }
    }

    /**
     * bind user data
     */
    final void bindUserData() {
        if (userInfo == null || getActivity() == null) {
            return;
        }

        // Content height changes with new data, so both cached measurements are cleared and taken
        // again on the next getter call.
        actionBarBottom = headerHeight = 0;
        isBlack = userDetail.isBlack();
        chatLayout.setEnabled(true);
        giftLayout.setEnabled(true);

        // An empty portrait URL leaves the placeholder set in bindViews.
        if (!TextUtils.isEmpty(userInfo.portraitUrl192)) {
            headView.setProfileWithVip(userInfo.uid, userInfo.isVip, 4, userInfo.portraitUrl192, 1, userInfo.crownId);
            if (userId == specialUserId) {
                headView.showXiaoaiVip();
            }
        }
        headView.setVisibility(View.VISIBLE);

        bindPublicPictures();


        // Switches on the logged-in account's sex. For 1 on the user's own page, the add button is
        // reused as a centred "edit my info" button; any value other than 0 and 1 leaves these
        // views as the layout declares them.
        switch (userSex) {
            case 0:
                editMyInfoLayout.setVisibility(View.GONE);
                notifyYixinText.setVisibility(View.GONE);
                break;

            case 1:
                if (userId == loginUserId) {
                    editMyInfoLayout.setVisibility(View.VISIBLE);
                    earIcon.setVisibility(View.GONE);
                    notifyYixinText.setVisibility(View.GONE);
                    //编辑按钮居中显示
                    addYxLayout.setGravity(Gravity.CENTER);
                    yixinText.setText(R.string.edit_my_info);
                } else {
                    // 头像处不加任何按钮
                    editMyInfoLayout.setVisibility(View.GONE);
                    notifyYixinText.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
        bindNickAndLevel();
        bindBasicData();
        bindGifts();
        bindProfileContainer();

        // Starting show content (Alpha animation)
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(200);
        headerTop.startAnimation(animation);
        if (scrollLayout.isShown()) {
            scrollLayout.startAnimation(animation);
        }
    }

    /**
     * The level appears only when both a level name and a non-zero level exist; otherwise
     * levelText keeps its layout visibility. The rich index is capped at 999999999, so a usercp of
     * 1234567890 shows as 999999999.
     */
    private void bindNickAndLevel() {
        // bind nick
        nickText.setText(userInfo.nick);
        // bind level
        if (!TextUtils.isEmpty(userInfo.levelName) && userInfo.level != 0) {
            levelText.setVisibility(View.VISIBLE);
            String levelStr = getResources().getString(R.string.level_num, userInfo.level);
            levelText.setText(levelStr + " " + userInfo.levelName);
        }
        // bind rich index
        richIndexText.setVisibility(View.VISIBLE);
        richIndexText.setText(getString(R.string.rich_index, userInfo.usercp > 999999999L ? 999999999L
                : userInfo.usercp));
    }

    /**
     * Each basic field is shown only when its value is non-zero, with 0 treated as unset; for
     * example age 0 hides ageText. The four female-side fields are hidden on every call.
     */
    private void bindBasicData() {
        //城市
        if (userInfo.province != 0) {
            cityText.setVisibility(View.VISIBLE);
            cityText.setText(ProfileFormatter.formatLocation(getActivity(), userInfo));
        } else {
            cityText.setVisibility(View.GONE);
        }
        //年龄
        if (userInfo.age != 0) {
            ageText.setVisibility(View.VISIBLE);
            ageText.setText(getString(R.string.age_unit, userInfo.age));
        } else {
            ageText.setVisibility(View.GONE);
        }
        //身高
        if (userInfo.height != 0) {
            heightText.setVisibility(View.VISIBLE);
            heightText.setText(getString(R.string.height_unit_big, userInfo.height));
        } else {
            heightText.setVisibility(View.GONE);
        }
        //星座
        if (userInfo.constellation != 0) {
            coManText.setVisibility(View.VISIBLE);
            coManText.setText(ProfileFormatter.formatConstellation(userInfo, userInfoConfig));
        } else {
            coManText.setVisibility(View.GONE);
        }
        //年收入
        if (userInfo.income != 0) {
            incomeManText.setVisibility(View.VISIBLE);
            incomeManText.setText(getString(R.string.income_unit_a
                    , ProfileFormatter.findIncomeName(userInfo.income, userInfoConfig)));
        } else {
            incomeManText.setVisibility(View.GONE);
        }

        weightGirlText.setVisibility(View.GONE);
        coGirlText.setVisibility(View.GONE);
        favorPartGirlText.setVisibility(View.GONE);
        figureGirlText.setVisibility(View.GONE);
    }

    /**
     * bind the gifts which sent by other.
     */
    private void bindGifts() {
        int size = userDetail.getGiftList() != null ? userDetail.getGiftList().length : 0;
        if (size == 0) {
            giftTitlebar.setVisibility(View.GONE);
            giftListPager.setVisibility(View.GONE);
            giftsDivider.setVisibility(View.GONE);
        } else {
            giftTag.setText(getString(R.string.send_gift_num, MessageUtil.formatCount(userDetail.getUserInfo().giftCount)));
            giftTitlebar.setVisibility(View.VISIBLE);
            giftsDivider.setVisibility(View.VISIBLE);
            giftListPager.setVisibility(View.VISIBLE);
            giftAdapter = new GiftPagerAdapter(getActivity(), Arrays.asList(userDetail.getGiftList()), 1);
            giftListPager.setAdapter(giftAdapter);
        }
    }

    /**
     * Rebuilds the list from scratch in a fixed order: introduction, favoured date, hobbies,
     * skills. Each entry is added only when its formatted text is non-empty, so the list holds
     * between zero and four items. Hobbies are formatted against the male hobby options.
     */
    private void buildProfileItems() {
        profileItems.clear();
        // Self introduction
        if (!TextUtils.isEmpty(userInfo.introduce)) {
            ProfileItem item = profileAdapter.createItem(getString(R.string.self_introduce), userInfo.introduce);
            profileItems.add(item);
        }
        // Favor date
        String favorDate = ProfileFormatter.formatOptionsWrapped(14, userInfo.favorDate,
                userInfoConfig.getFavorDate());
        if (!TextUtils.isEmpty(favorDate)) {
            ProfileItem item = profileAdapter.createItem(getString(R.string.favor_date), favorDate);
            profileItems.add(item);
        }
        // Interest and hobby
        String hobbies = ProfileFormatter.formatOptionsWrapped(16, userInfo.hobby, userInfoConfig.getHobbyMale());
        if (!TextUtils.isEmpty(hobbies)) {
            ProfileItem item = profileAdapter.createItem(getString(R.string.interest_hobby), hobbies);
            profileItems.add(item);
        }
        // Adept skill
        String skills = ProfileFormatter.formatOptionsWrapped(13, userInfo.skill, userInfoConfig.getSkill());
        if (!TextUtils.isEmpty(skills)) {
            ProfileItem item = profileAdapter.createItem(getString(R.string.adept_skill), skills);
            profileItems.add(item);
        }
    }

    /**
     * 绑定公开照片
     */
    private void bindPublicPictures() {
        int pictureLen = userDetail.getPublicPicList() != null ? userDetail.getPublicPicList().length : 0;
        if (pictureLen == 0) {
            // no public pictures, hide titlebar, image list, divider
            imageTitlebar.setVisibility(View.GONE);
            scrollLayout.setVisibility(View.GONE);
            imagesDivider.setVisibility(View.GONE);
        } else {
            // show images list
            imageTag.setText(getString(R.string.image_num, userDetail.getPublicPicList().length));
            imageTitlebar.setVisibility(View.VISIBLE);
            imagesDivider.setVisibility(View.VISIBLE);
            scrollLayout.setVisibility(View.VISIBLE);

            // set more button invisible
            imageMoreText.setVisibility(View.INVISIBLE);
            // remove old image
            scrollLayout.removeAllViews();

            int paddingLeft = DensityUtils
                    .dpToPx(getActivity(), 16);
            int imageMargin = DensityUtils
                    .dpToPx(getActivity(), 4);
            int imageMoreWidth = DensityUtils
                    .dpToPx(getActivity(), 48 + 8);
            PictureInfo[] picArr = userDetail.getPublicPicList();
            int imageSize = (screenWidth - paddingLeft - imageMargin * 3 - imageMoreWidth) / 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
            params.bottomMargin = imageMargin;
            params.rightMargin = imageMargin;

            for (int i = 0; i < picArr.length; i++) {
                LinearLayout imageLayout = new LinearLayout(getActivity());
                ProgerssImageView image = new ProgerssImageView(getActivity());
                image.setBackgroundColor(getResources().getColor(R.color.rec_no_picture_bg));
                image.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.loadImage(picArr[i].picUrl, imageSize, imageSize);
                imageLayout.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageLayout.setOnClickListener(new PublicPicClickListener(this, i));
                scrollLayout.addView(imageLayout, params);
            }
        }
    }

    /**
     * Looks up the reward views inside the given item and hides "see more" and the divider first.
     * With no detail it stops there; with an empty award list it hides the list and bottom line.
     * When awardCount is above 1 the total shows the remainder, so awardCount 4 shows 3.
     */
    final void bindRewards(View convertView) {

        rewardLayout = (LinearLayout) convertView.findViewById(R.id.reward_layout);
        rewardBottomline = convertView.findViewById(R.id.reward_bottomline);
        rewardSeemoreLayout = (LinearLayout) convertView.findViewById(R.id.reward_seemore_layout);
        rewardSeemoreText = (TextView) convertView.findViewById(R.id.reward_seemore);
        rewardTotalText = (TextView) convertView.findViewById(R.id.reward_total);
        rewardDivider = convertView.findViewById(R.id.userpage_reward_divider);

        rewardSeemoreLayout.setVisibility(View.GONE);
        rewardDivider.setVisibility(View.GONE);
        if (userDetail == null) {
            return;
        }

        if (userDetail.getAwardList() == null || userDetail.getAwardList().length == 0) {
            rewardLayout.setVisibility(View.GONE);
            rewardBottomline.setVisibility(View.GONE);
            return;
        }
        rewardLayout.setVisibility(View.VISIBLE);
        rewardLayout.removeAllViews();
        if (userDetail.getAwardList() != null) {
            for (int i = 0; i < userDetail.getAwardList().length; i++) {
                addAwardView(i, userDetail.getAwardList()[i]);
            }
        }
        rewardBottomline.setVisibility(View.VISIBLE);
        if (userDetail.getAwardCount() > 1) {
            // 如果奖励大于1个，显示查看更多奖励入口
            rewardTotalText.setText(getString(R.string.award_total, userDetail.getAwardCount() - 1));
            rewardSeemoreLayout.setVisibility(View.VISIBLE);
            rewardSeemoreText.setOnClickListener(clickListener);

        }
        if (userDetail.getDynamicCount() > 0) {
            rewardDivider.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Items after the first get a top margin of 32 raw pixels. Each call also replaces the stored
     * awardView and awardInfo.
     */
    private void addAwardView(int index, AwardInfo info) {
        AwardItemView view = new AwardItemView(getActivity());
        view.setUserPage(true);
        view.setData(info);
        awardView = view;
        awardInfo = info;
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (index != 0) {
            ((LinearLayout.LayoutParams) params).topMargin = 32;
        }
        rewardLayout.addView(view, params);
    }


    /**
     * 播放进入动画
     */
    private void playEntranceAnimation() {
        Resources resources = getActivity().getResources();

        int peek = resources
                .getDimensionPixelSize(R.dimen.userpage_animation_data_off);

        int bgHeight = backgroundImage.getLayoutParams().height;

        ValueAnimator animator = ValueAnimator.ofInt(bgHeight + peek, bgHeight);
        animator.setDuration(350L);
        animator.addUpdateListener(new HeightUpdateListener(this));
        Animator.AnimatorListener listener = new AnimationEndListener(this);
        animator.addListener(listener);
        animator.start();

        // A visible bottom bar starts pushed down by the same peek offset, and a SlideInRunnable
        // is posted 100 ms later with that offset.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            bottomLayout.setTranslationY(peek);
            new Handler()
                    .postDelayed(
                            new SlideInRunnable(this, peek),
                            100L);
        }
    }


    /**
     * A crown gift id is used as the crown directly; any other gift falls back to the viewed
     * user's current crownId. The thanks dialog then gets a DismissDialogRunnable posted for 3000
     * ms later.
     */
    final void showAvatarDialog(int giftId, String giftImageUrl, int locageId, int giftIconWidth) {
        int crownId;
        if (!GiftImageLoader.isCrownId(giftId)) {
            crownId = userInfo.crownId;
        } else {
            crownId = giftId;
        }
        avatarDialog = DialogHelper.showGiftThanksDialog(getContext(), userInfo.sex,
                crownId, userInfo.portraitUrl192, giftImageUrl, locageId, giftIconWidth);
        new Handler().postDelayed(new DismissDialogRunnable(this), 3000L);
    }

    /**
     * Built once with an OpenWebClickListener on its single "go to charge" option and reused
     * afterwards.
     */
    final void showCoinsNotEnough() {
        if (coinsDialog == null) {
            coinsDialog = DialogHelper
                    .showListDialog(getActivity(), getActivity()
                                    .getResources()
                                    .getString(R.string.coins_not_enough),
                            new CharSequence[]{getActivity().getResources().getString(R.string.go_to_charge)},
                            new OpenWebClickListener(this));
        }
        coinsDialog.show();
    }

    /**
     * Unregisters from EventBus so no events reach a destroyed fragment, drops four of the dialog
     * references, and cancels dynamicRequest when onCreate created it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister event bus.
        EventBus.getDefault().unregister(this);
        // Release dialogs
        unblockDialog = null;
        blockDialog = null;
        moreMenuDialog = null;
        loadFailedDialog = null;
        if (dynamicRequest != null) {
            dynamicRequest.onCancel();
        }
    }

    /**
     * The first start is skipped so that pending actions are handled only when the page returns
     * from another screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (firstStart) {
            firstStart = false;
        } else {
            checkPendingActions();
        }
    }

    /**
     * A male level-up recorded for the current account shows the level dialog unless dialogs are
     * disabled in AppSettings. The state is reset in either case so it is handled once. Only when
     * there is no such level-up is the pending notice shown.
     */
    final void checkPendingActions() {
        LevelUpState state = LevelUpState.getInstance();
        long currentId = AccountManager.getInstance().getUserIdLong();

        if (state.getTargetId() == currentId && state.getType() == LevelUpType.Male_Level_Up) {
            if (!AppSettings.isDialogDisabled()) {
                DialogHelper.showLevelChangeDialog(getContext(), state.getType(),
                        state.getLevel(), state.getValue());
            }
            state.reset();
        } else {
            showPendingNotice();
        }
    }

    /**
     * Consumes the notice: it is handed to snowView once and then cleared, so repeated calls do
     * nothing.
     */
    public void showPendingNotice() {
        if (!TextUtils.isEmpty(pendingNotice)) {
            snowView.setSnowImage(pendingNotice);
            pendingNotice = null;
        }
    }

    /**
     * Filled elsewhere and cleared by showPendingNotice after it is displayed.
     */
    String pendingNotice;

    /**
     * Only these four request codes are forwarded to awardHandler; all other results are ignored
     * here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4099:
            case 4101:
            case 4105:
            case 4106:
                awardHandler.handleActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * Picks one of three layouts, after removing old views so a reload does not stack them. With 2
     * profile items and awardCount 1 it builds the tab layout; with no items and 5 dynamics the
     * dynamic-only one; with items but no dynamics or awards the profile-only one. With nothing at
     * all the container stays empty.
     */
    private void bindProfileContainer() {
        LinearLayout container = (LinearLayout) rootView.findViewById(R.id.user_page_profile_container);
        container.removeAllViews();
        // Check profile info
        buildProfileItems();
        // 同时有资料和动态
        if (profileItems.size() > 0 && (userDetail.getDynamicCount() > 0 || userDetail.getAwardCount() > 0)) {
            View item = inflater.inflate(R.layout.view_item_userpage_tabcontainer, null);
            container.addView(item);
            bindTabs(item);
            girlPagerAdapter.notifyDataSetChanged();
        } else if (userDetail.getDynamicCount() > 0 || userDetail.getAwardCount() > 0) {
            // 无资料，只有动态
            View item = inflater.inflate(R.layout.view_item_man_data_dynamic_only, null);
            container.addView(item);
            bindRewards(item);
            bindDynamicList(item);
        } else if (profileItems.size() > 0) {
            // 只有资料，无动态
            View item = inflater.inflate(R.layout.view_item_man_data_profile_only, null);
            container.addView(item);
            bindProfileList(item);
            profileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * profile list data
     *
     * @param container 资料列表所在的视图
     */
    final void bindProfileList(View container) {
        profileListView = (ListView) container.findViewById(R.id.profile_listview);
        profileListView.setAdapter(profileAdapter);
    }


    /**
     * Wires both tab widgets to the same listener and gives both the same title. selectTab(0) runs
     * before girlDataPager is reassigned, so at that point only the tab widgets and any pager from
     * an earlier bind are moved; the new pager starts on item 0 anyway.
     */
    private void bindTabs(View itemView) {
        tabContainer = (TabWidget) itemView.findViewById(R.id.userpage_tabcontainer);
        tabDynamic = (LinearLayout) tabContainer.findViewById(R.id.tab_dynamic);
        tabDynamic.setOnClickListener(tabClickListener);
        tabProfile = (LinearLayout) tabContainer.findViewById(R.id.tab_profile);
        tabProfile.setOnClickListener(tabClickListener);
        fixedTabWidget = (TabWidget) rootView.findViewById(R.id.userpage_fixed_tab);
        fixedTabWidget.findViewById(R.id.tab_dynamic2).setOnClickListener(tabClickListener);
        fixedTabWidget.findViewById(R.id.tab_profile2).setOnClickListener(tabClickListener);
        // Init fixed tab title
        tabDynamicTitle = (TextView) tabContainer.findViewById(R.id.tab_dynamic_title);
        tabDynamicTitle.setText(R.string.reward_and_dynamic);
        fixedTabTitle = (TextView) fixedTabWidget.findViewById(R.id.tab_dynamic_title2);
        fixedTabTitle.setText(R.string.reward_and_dynamic);
        // 默认展示动态
        selectTab(0);
        // Set adapter
        girlDataPager = (ViewPager) itemView.findViewById(R.id.user_page_girl_data_viewpager);
        girlDataPager.setAdapter(girlPagerAdapter);
        girlDataPager.setOnPageChangeListener(pageChangeListener);
        // Posting defers the LocationRunnable until the newly inflated tab view has been attached
        // and laid out.
        tabContainer.post(new LocationRunnable(this));
    }

    /**
     * dynamic list
     *
     * @param convertView 动态列表所在的视图
     */
    final void bindDynamicList(View convertView) {
        dynamicListLayout = (LinearLayout) convertView.findViewById(R.id.user_page_dynamic_list);
        dynamicSeemoreLayout = (LinearLayout) convertView.findViewById(R.id.dynamic_seemore_layout);
        dynamicSeemoreText = (TextView) convertView.findViewById(R.id.dynamic_seemore);
        dynamicTotalText = (TextView) convertView.findViewById(R.id.dynamic_total);
        dynamicBottomline = convertView.findViewById(R.id.dynamic_bottomline);

        dynamicSeemoreLayout.setVisibility(View.GONE);

        if (userDetail.getDynamicList() == null || userDetail.getDynamicList().length == 0) {
            dynamicListLayout.setVisibility(View.GONE);
            dynamicBottomline.setVisibility(View.GONE);

        } else {
            dynamicListLayout.setVisibility(View.VISIBLE);
            dynamicListLayout.removeAllViews();

            for (int i = 0; i < userDetail.getDynamicList().length; i++) {
                addDynamicItem(dynamicListLayout, userDetail.getDynamicList()[i], i);
            }

            if (userDetail.getDynamicCount() > dynamicPreviewCount) {
                dynamicTotalText.setText(getString(R.string.dynamic_total2, userDetail.getDynamicCount() - dynamicPreviewCount));
                dynamicBottomline.setVisibility(View.VISIBLE);
                dynamicSeemoreLayout.setVisibility(View.VISIBLE);
                dynamicSeemoreText.setOnClickListener(clickListener);
            }
        }
    }

    private void addDynamicItem(LinearLayout layout, DynamicInfo info, int pos) {
        // Inflating with the parent but without attaching gives the item correct LinearLayout
        // params before addView.
        View item = getActivity().getLayoutInflater().inflate(R.layout.view_dynamic_item, layout, false);
        DynamicItemRenderer renderer = new DynamicItemRenderer(item);
        renderer.setMediaCallback(this);
        // user view his own dynamics, disable praise
        renderer.setPraiseDisabled(userId == loginUserId);
        // hide top divider when it's first item
        renderer.setHideTopDivider(pos == 0);
        renderer.bind(info);
        layout.addView(item);
    }

    @Override
    public void onVoicePlayingChanged(boolean isPlaying) {
        // Only stores the flag; nothing else happens on this callback.
        hasBeenVisible = isPlaying;
    }

    @Override
    public void onAdClosed(DynamicInfo dynamicInfo) {
        //do nothing
    }

    @Override
    public void onDynamicRemoved(long dynamicId) {
        //do nothing
    }

    /**
     * The pager moves only for positions 0 and 1, while both tab widgets take the position
     * whenever tabs have been bound.
     */
    final void selectTab(int position) {
        if (girlDataPager != null && position >= 0 && position <= 1) {
            girlDataPager.setCurrentItem(position);
        }
        if (tabContainer != null) {
            tabContainer.setCurrentTab(position);
            fixedTabWidget.setCurrentTab(position);
        }
    }

    /**
     * When the fixed tab exists but is not shown, both cached measurements are cleared so they are
     * taken again.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (fixedTabWidget != null && !fixedTabWidget.isShown()) {
            actionBarBottom = headerHeight = 0;
        }
    }

    /**
     * Header height, minus the edit area when that area is visible: 500 px with a visible 60 px
     * edit area gives 440. The result is cached, but a 0 measured before layout is measured again
     * on the next call.
     */
    final int getHeaderHeight() {
        if (headerHeight == 0) {
            headerHeight = userPageHeader.getHeight()
                    - (editMyInfoLayout.getVisibility() == View.VISIBLE ? editMyInfoLayout.getHeight() : 0);
        }
        return headerHeight;
    }

    /**
     * Adds the action bar height to the container's window y coordinate; a container at y 75 with
     * a 168 px bar gives 243. Cached until reset, like the header height.
     */
    final int getActionBarBottom() {
        if (actionBarBottom == 0) {
            View parentContainer = getActivity().findViewById(R.id.activity_user_page_container_id);
            int[] coordinates = new int[2];
            parentContainer.getLocationInWindow(coordinates);
            actionBarBottom = actionBar.getHeight() + coordinates[1];
        }
        return actionBarBottom;
    }

    /**
     * Forwards the chosen gift's id as a string to sendGift, which closes the overlay.
     */
    @Override
    public void onGiftSent(GiftSendTarget type, GiftInfo info) {
        sendGift(String.valueOf(info.getId()));
    }

    @Override
    public void onGiftSelected(GiftInfo info) {
    }

}
