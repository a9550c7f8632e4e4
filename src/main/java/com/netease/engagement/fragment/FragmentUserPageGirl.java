/*
 * Renders another user's profile page, or the viewer's own, from user data and lets the viewer
 * scroll through photos, send gifts, block or unblock the user and browse dynamics. onCreate reads
 * the target user id and flags from the arguments and registers a protocol callback. onCreateView
 * and initViews look up the views. Once userInfo and userDetail have been assigned, bindUserInfo
 * fills the header, the picture pager, private photos, gifts, the love list and the profile tabs.
 * handleScroll moves listContainer's top margin and resizes the picture pager to match, while
 * refreshHandler message 1 drives picture auto-scroll; onDestroy removes the callbacks and clears
 * that handler.
 */
package com.netease.engagement.fragment;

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

import com.netease.analytics.EventLogger;
import com.netease.date.R;
import com.netease.engagement.activity.ActivitySkillInvite;
import com.netease.engagement.activity.BaseActivity;
import com.netease.engagement.adapter.GiftPagerAdapter;
import com.netease.engagement.adapter.GiftSender;
import com.netease.engagement.adapter.PicturePagerAdapter;
import com.netease.engagement.adapter.ProfileAdapter;
import com.netease.engagement.adapter.ProfileItem;
import com.netease.engagement.holder.AdmirerListHolder;
import com.netease.engagement.holder.DynamicItemHolder;
import com.netease.engagement.holder.GiftRankListener;
import com.netease.engagement.holder.UserPageListener;
import com.netease.engagement.manager.AppConfigManager;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.util.LevelType;
import com.netease.engagement.util.LevelUpManager;
import com.netease.engagement.view.HeadView;
import com.netease.engagement.view.ImageViewPager;
import com.netease.engagement.view.LevelUpDialog;
import com.netease.engagement.view.SkillSelectListener;
import com.netease.engagement.view.SnowView;
import com.netease.engagement.view.TouchGuard;
import com.netease.engagement.view.UserScrollView;
import com.netease.engagement.widget.GiftDataSource;
import com.netease.engagement.widget.GiftExploreView;
import com.netease.engagement.widget.GiftKeyboardView;
import com.netease.engagement.widget.LevelDrawableHelper;
import com.netease.engagement.widget.LoadingImageView;
import com.netease.engagement.widget.ProgerssImageView;
import com.netease.engagement.widget.SendState;
import com.netease.engagement.widget.TitleBar;
import com.netease.framework.widget.ToastHelper;
import com.netease.service.db.account.AccountManager;
import com.netease.service.util.DialogHelper;
import com.netease.service.media.MediaCallback;
import com.netease.service.media.MediaManager;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.AdmirerUserInfo;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.ChatSkillInfo;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.GiftInfo;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.SendGiftResult;
import com.netease.service.protocol.meta.SpecialGift;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.protocol.meta.UserInfoConfig;
import com.netease.service.protocol.meta.UserInfoDetail;
import com.netease.service.stats.StatsLogger;
import com.netease.util.AnimUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment passes itself as the listener to helper classes such as UserPageHandler and
 * GiftSender, and they reach its package-private fields and final methods directly.
 */
public class FragmentUserPageGirl extends BaseFragment implements UserPageListener, GiftRankListener,
		SkillSelectListener, GiftDataSource {
	/**
	 * Bundle keys shared by newInstance and onCreate; both must use the same key for the shortcut
	 * and from-session flags to round-trip.
	 */
	private static String shortcutExtraKey = "extra_is_shortcut";
	private static String fromSessionKey = "FROM_SESSION";

	// 头像加皇冠
	private ImageView crownImage;

	// 头像
	private HeadView profileHead;

	// 语音介绍控件
	FrameLayout audioLayout;
	ProgressBar audioProgress;
	TextView audioIntro;
	private TextView audioIcon;

	private LinearLayout userpageTab;
	private TextView charmValue; // 魅力值
	private TextView certTips; // 认证标志
	private TextView levelTips; // 等级
	LinearLayout addYixinLayout; // 添加易信好友layout
	private View yixinIcon; // 添加易信icon
	private TextView yixinText; // 添加易信
	TextView notifyYixinTip;
	private TextView basicCity; // 所在城市
	private TextView basicAge; // 年龄
	private TextView basicWeight; // 体重
	private TextView basicHeight; // 身高
	private TextView basicCoMan; // 您的星座
	private TextView basicCoGirl; // 您的星座
	private TextView basicFavorPart; // 最喜欢女生什么部位
	private TextView basicFigure; // 您的身材
	private TextView basicIncomeMan; // 您的收入
	private LinearLayout imageTitlebar; // 私密照片标题栏
	private TextView imageTag; // 私密照片标识
	private LinearLayout scrollLayout; // 私密照片滚动条

	/**
	 * Package-visible and assigned outside the methods in this class; the bind methods dereference
	 * userInfo and userDetail without their own null checks, so both must be set before
	 * bindUserInfo runs.
	 */
	UserInfo userInfo;
	/**
	 * Holds the picture lists, gift list, love list, badges and dynamics that the bind methods
	 * read; bindPictures uses userDetail.userInfo rather than the userInfo field.
	 */
	UserInfoDetail userDetail;
	private UserInfoConfig userInfoConfig;
	private SnowView snowView;
	/**
	 * Hidden on the viewer's own page, in the reload state and while the header is hidden;
	 * showHeader brings it back only when viewing someone else.
	 */
	LinearLayout chatLayoutAll;
	// 顶部滚动View
	UserScrollView topScrollView;
	// 顶部图片layout
	private RelativeLayout topLayoutPager;
	// 图片ViewPager
	ImageViewPager picPager;
	// 下一张图片按钮
	private TextView nextPage;
	// 页码提示TextView
	private TextView pageTip;
	// 公开照片认证
	private TextView publicPhotoCertIcon;
	// 头像上的信息层
	private LinearLayout infoLayout;
	// 用户昵称
	private TextView userNick;

	// 图片滑动adapter
	PicturePagerAdapter picAdapter;
	// 下方信息
	LinearLayout listContainer;
	// 头像
	FrameLayout headLayout;
	// 头像和语音介绍组成的layout
	private FrameLayout profileLayout;
	// 个人资料ListView数据
	private List<ProfileItem> profileItems = new ArrayList<ProfileItem>();
	// adapter
	ProfileAdapter profileAdapter;
	private RelativeLayout chatLayout;
	private RelativeLayout giftLayout;
	private TextView chatIcon;
	// 空页面
	private View emptyTip;
	// 中间高度
	int halfScreenOffset;
	private int screenWidth;
	private int screenHeight;

	/**
	 * Lower bound of the scroll range: handleScroll sets it to the screen height minus the top of
	 * the visible window frame, and it caps listContainer's top margin. It stays 0 until the first
	 * scrollHead(-1) call.
	 */
	int scrollLimit;
	// 信息层的topMargin
	private int infoLayoutTop;
	// 图片浏览状态下操作layout
	LinearLayout giftMatchBackground; // 操作区阴影
	LinearLayout giftMatchLayout; // 操作区布局
	// 标题栏
	private View topMarginLayout;
	// 礼物键盘
	GiftKeyboardView giftKeyboard;
	// 探究礼物
	GiftExploreView giftExplore;

	// 送礼返回值
	SendGiftResult sendGiftResult;
	// 送特色礼物提升等级
	SpecialGift[] specialGifts;
	// 送礼请求id
	int sendGiftRequestId;
	// 赠送控制器
	GiftSender giftSender;
	// 等待中的数量
	int pendingCount;
	// 女性礼物排行
	int giftRank;
	private boolean isShortcut = false;
	// 操作区面板是否已经消失
	private boolean panelHidden;
	private View userpageImagesDivider;
	/**
	 * 女生徽章部分
	 */
	private LinearLayout femaleBadgeTitlebar; // 徽章标题栏
	private TextView femaleBadgeTag; // 徽章标识
	private View femaleBadgeDivider; // 线
	private GridView femaleBadgeGrid; // 徽章gridview
	/**
	 * 女生礼物部分
	 */
	private LinearLayout giftTitlebar; // 收到礼物标题栏
	private TextView giftTag; // 收到礼物标识
	private TextView giftMore; // 更多礼物
	private ViewPager giftPager;
	private GiftPagerAdapter giftAdapter;
	private TextView giftTip;
	private View giftsDivider;
	/**
	 * 女生个人主页恩客部分
	 */
	private LinearLayout enkeTitlebar; // 恩客标题栏
	private TextView enkeTag; // 恩客标识
	private TextView enkeMore; // 恩客更多
	private LinearLayout enkeLayout; // 恩客layout
	private View enkeDivider;
	TabWidget fixedTabs;
	private TextView fixedDynamicTotal;
	TabWidget dataTabs;
	private LinearLayout tabDynamic;
	private TextView dynamicTotal;
	private LinearLayout tabProfile;
	/**
	 * 女生个人主页资料部分
	 */
	// 滑动pager
	ViewPager dataPager;
	private LinearLayout dynamicListLayout; // 动态列表
	private ListView profileListView; // 详细资料界面
	// 标题栏
	TitleBar titleBar;
	// 用户信息错误提示
	AlertDialog userInfoErrorDialog;
	// 发送礼物动画Dailog
	Dialog giftAnimDialog;
	// 钻石不足提示框
	AlertDialog coinsDialog;
	/**
	 * 0 means "not cached"; getHeadSize fills it from the head-size dimension, and onResume and
	 * bindUserInfo reset it to 0.
	 */
	private int headSizeCache;
	/**
	 * Set outside this class and consumed at most once by flushSnowText, which clears it after
	 * handing it to snowView.
	 */
	String pendingSnowText;
	private boolean giftsEnabled;
	// 加入黑名单
	boolean isBlack;
	/**
	 * While true, reportPubPicView logs nothing, so background pager changes are not counted as
	 * picture views.
	 */
	private boolean paused;
	/**
	 * Created in onCreate and set to null in onDestroy. Message 1 is the picture auto-scroll tick;
	 * messages 2 and 3 are removed when voice playback stops.
	 */
	Handler refreshHandler;
	int pendingPage;
	/**
	 * Reset to 0 by updateVoiceState when playback stops.
	 */
	int voicePosition;
	boolean headFixed;
	private LinearLayout profileBottomPadding;
	// 背景显示动画
	ValueAnimator bgShowAnimator;
	/**
	 * Both colour animators are built in onActivityCreated and are null before it runs.
	 */
	ValueAnimator bgHideAnimator;
	// 更多操作提示
	AlertDialog moreDialog;
	// 加入黑名单提示
	AlertDialog blockDialog;
	// 取消黑名单提示
	AlertDialog unblockDialog;
	private int headerTopOffset;
	Dialog tipDialog;
	int sentGiftId;

	/**
	 * 0 shows the normal page and 1 the reload tip, as applied by setPageState.
	 */
	int pageState;
	private ChatItemUserInfo chatUserInfo;
	View titleBarView;
	private View rootView;
	LayoutInflater inflater;
	long viewedUserId;
	private long myUserId;
	int myRole; // 1为男性 0为女性
	boolean loading = false;
	boolean fromSession = false;
	boolean scrollLocked = false;

	/**
	 * Pager position as seen by the adapter, so with a video intro index 0 is the video page;
	 * reportPubPicView and hasVideoAt subtract one in that case. It is -1 until bindPictures sets
	 * it to 0.
	 */
	int currentPicIndex = -1;
	/**
	 * The listeners are created as field initialisers, before onCreate, so they already exist when
	 * initViews and the bind methods attach them.
	 */
	private ViewPager.OnPageChangeListener picPageListener = new PicturePageChangeListener(this);
	// 点击listener
	private View.OnClickListener clickListener = new UserPageClickListener(this);
	// 语音播放回调
	MediaCallback mediaCallback = new VoicePlayCallback(this);
	int tabIndex = 0;
	private View.OnClickListener moreClickListener = new PictureClickListener(this);
	private uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener photoListener = new PhotoTapListener(this);
	private GestureDetector.SimpleOnGestureListener gestureListener = new PictureGestureListener(this);
	// 普通成员免费显示的动态数量
	int freeDynamicCount = 3;
	// 协议回调
	private ProtocolCallback protocolCallback = new UserPageProtocolCallback(this);

	/**
	 * True from animateScroll until onScrollDirection runs at the end of the animation.
	 */
	boolean animating = false;
	// 是否跳过onStart这个阶段
	private boolean skipStart = true;
	/**
	 * Adapter for the two-page data pager (dynamics and profile) that bindDataTabs attaches;
	 * bindProfileContent notifies it after the tab layout is inflated.
	 */
	private android.support.v4.view.PagerAdapter dataAdapter = new DataPagerAdapter(this);
	private View.OnClickListener tabClickListener = new DataTabClickListener(this);
	private ViewPager.OnPageChangeListener dataPageListener = new DataPageChangeListener(this);
	/**
	 * Adapter for the badge grid; bindBadgeViews attaches it and bindBadges refreshes it.
	 */
	private BaseAdapter badgeAdapter = new BadgeAdapter(this);

	/**
	 * The uid string is later passed to Long.parseLong in onCreate, so it must be a decimal number
	 * or onCreate throws NumberFormatException.
	 */
	public static FragmentUserPageGirl newInstance(String uid, boolean flag, boolean isFromSession) {
		FragmentUserPageGirl f = new FragmentUserPageGirl();
		Bundle b = new Bundle();
		// The same Bundle object is filled below after it is handed to setArguments, so the order of these
		// calls does not change what is stored.
		f.setArguments(b);
		b.putString("user_id", uid);
		b.putBoolean(shortcutExtraKey, flag);
		b.putBoolean(fromSessionKey, isFromSession);
		return f;
	}

	/**
	 * With no arguments or an empty user id, onCreate returns before creating refreshHandler,
	 * giftSender or the protocol callback registration, so later code has to tolerate those being
	 * null; scheduleAutoScroll, cancelAutoScroll, hasPendingRefresh and onDestroy check for that.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() == null) {
			return;
		} else if (TextUtils.isEmpty(getArguments().getString("user_id"))) {
			return;
		}
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
		viewedUserId = Long.parseLong(getArguments().getString("user_id"));
		myUserId = AccountManager.getInstance().getUserId();
		myRole = AccountManager.getInstance().getSex();
		isShortcut = getArguments().getBoolean(shortcutExtraKey, false);
		fromSession = getArguments().getBoolean(fromSessionKey, false);
		refreshHandler = new UserPageHandler(this);
		// Registered here and removed in onDestroy; the pair must stay balanced or the callback
		// keeps a reference to a destroyed fragment.
		ProtocolManager.getInstance().addCallback(protocolCallback);
		giftSender = new GiftSender(this, new GiftSendCallback(this), 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = this.inflater.inflate(R.layout.fragment_user_page_girl, container, false);
		// The adapter wraps the same profileItems list that buildIntroItems clears and refills, so
		// a notifyDataSetChanged after a rebuild is enough to refresh the list.
		profileAdapter = new ProfileAdapter(getActivity(), profileItems);
		initViews();
		// Looked up after initViews, so emptyTip is set even when initViews returns early for a
		// missing config.
		emptyTip = rootView.findViewById(R.id.empty_tip);
		emptyTip.setOnClickListener(new EmptyTipClickListener(this));
		return rootView;
	}

	/**
	 * Restarts auto-scroll, which only queues when there is more than one picture and the panel is
	 * not hidden. The two cached offsets are dropped when the fixed tab strip is not on screen, so
	 * getHeaderOffset and getHeadSize recompute them.
	 */
	@Override
	public void onResume() {
		super.onResume();
		paused = false;

		scheduleAutoScroll();
		if (fixedTabs != null && !fixedTabs.isShown()) {
			headerTopOffset = 0;
			headSizeCache = 0;
		}
	}

	/**
	 * Stops the auto-scroll tick and pauses the picture adapter; paused also mutes
	 * reportPubPicView until onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		paused = true;
		cancelAutoScroll();
		if (picAdapter != null) {
			picAdapter.pause();
		}
	}

	/**
	 * Item order is the optional alias entry first, then one of two string arrays chosen by
	 * isBlack; MoreOperationClickListener receives positions in this order, so they shift by one
	 * when canSetAlias is true. Nothing happens before userDetail has arrived.
	 */
	final void showMoreMenu() {
		if (userDetail != null) {
			ArrayList<String> valueList = new ArrayList<String>();
			if (userDetail.canSetAlias) {
				valueList.add(getActivity().getResources().getString(R.string.set_alias));
			}
			if (isBlack) {
				valueList.addAll(Arrays.asList(getActivity().getResources().getStringArray(
						R.array.show_more_operation_other)));
			} else {
				valueList.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.show_more_operation)));
			}
			String[] valueString = new String[valueList.size()];
			for (int i = 0; i < valueString.length; i++) {
				valueString[i] = valueList.get(i);
			}
			// A new dialog is built on every call and stored in moreDialog, unlike the block
			// dialogs below, which are created once and reused.
			moreDialog = DialogHelper.createListDialog(getActivity(), getActivity().getResources()
					.getString(R.string.more_operation), valueString,
					new MoreOperationClickListener(this));
			moreDialog.show();
		}
	}

	/**
	 * isBlack is copied from userDetail in bindUserInfo and picks which confirmation is shown.
	 */
	final void showBlockAction() {
		if (isBlack) {
			showUnblockDialog();
		} else {
			showBlockDialog();
		}
	}

	/**
	 * Created lazily on first use and reused afterwards; its single item is handled by
	 * BlockConfirmListener.
	 */
	private void showBlockDialog() {
		if (blockDialog == null) {
			blockDialog = DialogHelper.createListDialog(getActivity(),
					getActivity().getResources().getString(R.string.block_tip),
					new CharSequence[] { getActivity().getResources().getString(R.string.block_confirm) },
					new BlockConfirmListener(this));
		}
		blockDialog.show();
	}

	/**
	 * Same lazy single-item dialog pattern as showBlockDialog, handled by UnblockConfirmListener.
	 */
	private void showUnblockDialog() {
		if (unblockDialog == null) {
			unblockDialog = DialogHelper.createListDialog(getActivity(),
					getActivity().getResources().getString(R.string.block_cancel_confirm),
					new CharSequence[] { "确定" }, new UnblockConfirmListener(this));
		}
		unblockDialog.show();
	}

	/**
	 * Returns early without a root view or without the app's user-info config; in that case every
	 * view field stays null and later bind or scroll calls would fail.
	 */
	private void initViews() {
		if (rootView == null) {
			return;
		}
		userInfoConfig = AppConfigManager.getInstance().getUserInfoConfig();
		if (userInfoConfig == null) {
			return;
		}

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		// 7/16 of the screen height, for example 1920 px gives 840 px; handleScroll uses it as the
		// resting height of the picture area.
		halfScreenOffset = (int) (screenHeight * 7 / 16f);
		// snow
		snowView = (SnowView) rootView.findViewById(R.id.snowView);
		snowView.setSize(screenWidth, screenHeight);

		chatLayoutAll = (LinearLayout) rootView.findViewById(R.id.chat_layout_all); // 聊天操作layout
		topScrollView = (UserScrollView) rootView.findViewById(R.id.top_layout); // 顶部滑动layout
		topLayoutPager = (RelativeLayout) rootView.findViewById(R.id.top_layout_pager); // 顶部ViewPager滑动区域layout
		// 提示页码layout
		pageTip = (TextView) rootView.findViewById(R.id.page_tip);
		publicPhotoCertIcon = (TextView) rootView.findViewById(R.id.public_photo_cert_icon);

		nextPage = (TextView) rootView.findViewById(R.id.next_page);
		nextPage.setOnClickListener(clickListener);

		infoLayout = (LinearLayout) rootView.findViewById(R.id.info_layout);
		// Captured once from the layout XML; handleScroll uses one, two, three and four times this
		// margin as thresholds for showing, pinning and fading the info layer.
		infoLayoutTop = getTopMargin(infoLayout);
		userNick = (TextView) rootView.findViewById(R.id.user_nick);
		picPager = (ImageViewPager) rootView.findViewById(R.id.viewpager);

		picPager.setOnPageChangeListener(picPageListener);

		listContainer = (LinearLayout) rootView.findViewById(R.id.list_container);
		headLayout = (FrameLayout) rootView.findViewById(R.id.head_layout);
		profileLayout = (FrameLayout) rootView.findViewById(R.id.profile_layout);
		crownImage = (ImageView) rootView.findViewById(R.id.img_crown);
		profileHead = (HeadView) rootView.findViewById(R.id.profile);
		profileHead.setOnClickListener(clickListener);
		// Sets a placeholder head with no URL; bindHeader replaces it once a 192 px portrait URL
		// is known.
		profileHead.setHeadInfo(false, 4, null, 0,
				R.drawable.bg_portrait_circle_200x200, getResources().getDimensionPixelSize(
						R.dimen.userpage_avatar_border_dp));
		audioLayout = (FrameLayout) rootView.findViewById(R.id.audio_layout);
		audioIntro = (TextView) rootView.findViewById(R.id.audio_intr);
		audioIcon = (TextView) rootView.findViewById(R.id.audio_icon);
		audioLayout.setOnClickListener(clickListener);
		audioProgress = (ProgressBar) rootView.findViewById(R.id.audio_progress_bar);

		userpageTab = (LinearLayout) rootView.findViewById(R.id.userpage_tab);
		charmValue = (TextView) rootView.findViewById(R.id.userpage_charm_value);
		certTips = ((TextView) rootView.findViewById(R.id.userpage_cert_tips));
		certTips.setOnClickListener(clickListener);
		levelTips = ((TextView) rootView.findViewById(R.id.userpage_level_tips));
		addYixinLayout = (LinearLayout) rootView.findViewById(R.id.add_yx);
		addYixinLayout.setOnClickListener(clickListener);
		yixinIcon = rootView.findViewById(R.id.yixin_icon);
		yixinText = (TextView) rootView.findViewById(R.id.yixin_txt);
		notifyYixinTip = (TextView) rootView.findViewById(R.id.notify_yixin_tip);

		// 基础信息
		basicCity = (TextView) rootView.findViewById(R.id.basic_data_city);
		basicAge = (TextView) rootView.findViewById(R.id.basic_data_age);
		// 公共资料
		basicWeight = (TextView) rootView.findViewById(R.id.basic_data_weight_girl);
		basicHeight = (TextView) rootView.findViewById(R.id.basic_data_height);
		// 男性资料
		basicCoMan = (TextView) rootView.findViewById(R.id.basic_data_co_man);
		basicCoGirl = (TextView) rootView.findViewById(R.id.basic_data_co_girl);
		// 女性资料
		// 最喜欢女生的哪个部位
		basicFavorPart = (TextView) rootView
				.findViewById(R.id.basic_data_favor_part_girl);
		basicFigure = (TextView) rootView.findViewById(R.id.basic_data_figure_girl);
		// 你的收入
		basicIncomeMan = (TextView) rootView.findViewById(R.id.basic_data_income_man);

		imageTitlebar = (LinearLayout) rootView.findViewById(R.id.image_titlebar);
		// Stays disabled until bindUserInfo enables it, and only for a male viewer on someone
		// else's page.
		imageTitlebar.setEnabled(false);
		// 私密照片标识
		imageTag = (TextView) rootView.findViewById(R.id.image_tag);
		imageTag.setText(getString(R.string.private_image_num, 0)); // 初始为0
		userpageImagesDivider = rootView.findViewById(R.id.userpage_images_divider);

		// scroll
		scrollLayout = (LinearLayout) rootView.findViewById(R.id.scroll_layout);
		// 收到礼物
		giftTitlebar = (LinearLayout) rootView.findViewById(R.id.gift_titlebar);
		giftTag = (TextView) rootView.findViewById(R.id.gift_tag);
		giftTag.setText(getString(R.string.receive_gift_num, 0));
		giftMore = (TextView) rootView.findViewById(R.id.gift_more);
		giftPager = (ViewPager) rootView.findViewById(R.id.gift_list);
		giftTip = (TextView) rootView.findViewById(R.id.gift_tip);
		giftsDivider = rootView.findViewById(R.id.userpage_gifts_divider);
		// 恩客
		enkeTitlebar = (LinearLayout) rootView.findViewById(R.id.enke_titlebar);
		enkeTag = (TextView) rootView.findViewById(R.id.enke_tag);
		enkeMore = (TextView) rootView.findViewById(R.id.enke_more);
		enkeLayout = (LinearLayout) rootView.findViewById(R.id.enke_layout);
		enkeDivider = rootView.findViewById(R.id.userpage_enke_divider);

		// chat
		chatLayout = (RelativeLayout) rootView.findViewById(R.id.chat_layout);
		// Both buttons stay disabled until bindUserInfo runs, so taps before the data arrives do
		// nothing.
		chatLayout.setEnabled(false);
		giftLayout = (RelativeLayout) rootView.findViewById(R.id.gift_layout);
		giftLayout.setEnabled(false);

		// 送礼物
		LinearLayout giftLayoutNormal = (LinearLayout) rootView.findViewById(R.id.gift_area);

		chatLayout.setOnClickListener(clickListener);
		giftLayout.setOnClickListener(clickListener);

		chatIcon = ((TextView) rootView.findViewById(R.id.chat_icon));

		// 图片浏览状态下，礼物探究区域
		giftMatchBackground = (LinearLayout) rootView.findViewById(R.id.gift_match_layout_background);
		giftMatchLayout = (LinearLayout) rootView.findViewById(R.id.gift_match_layout);
		topMarginLayout = rootView.findViewById(R.id.top_margin_layout);

		topMarginLayout.setOnClickListener(clickListener);
		giftKeyboard = ((GiftKeyboardView) rootView.findViewById(R.id.gift_view));
		giftExplore = ((GiftExploreView) rootView.findViewById(R.id.gift_explore_view));

		// 最底部填充控件
		profileBottomPadding = (LinearLayout) rootView.findViewById(R.id.profile_bottom_padding);

		// 女生不需送礼物
		if (myRole == 0) {
			// A female viewer (myRole 0) gets no gift button.
			giftLayoutNormal.setVisibility(View.GONE);
		}

		// 如果是自己，隐藏聊天
		if (viewedUserId == myUserId) {
			// On the viewer's own page the chat bar and its bottom padding are removed.
			chatLayoutAll.setVisibility(View.GONE);
			profileBottomPadding.setVisibility(View.GONE);
		}
	}

	final int getHeaderOffset() {
		// Cached until it is set back to 0, which happens in onResume() and bindUserInfo. Example: a
		// container at window y 75 with a 144 px title bar gives 219.
		if (headerTopOffset == 0) {
			// Needs the host activity to contain this container id, and titleBarView must already
			// be set by onActivityCreated.
			View container = getActivity().findViewById(R.id.activity_user_page_container_id);
			int[] location = new int[2];
			container.getLocationInWindow(location);
			headerTopOffset = location[1] + titleBarView.getHeight();
		}
		return headerTopOffset;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity must be a BaseActivity, or this cast fails.
		titleBar = ((BaseActivity) getActivity()).getTitleBar();
		titleBarView = titleBar.getView();

		titleBar.setTitleTextColor(getResources().getColor(R.color.white));
		titleBar.setTitle("");

		// Another user's page gets back and "more" buttons; the viewer's own page gets no left
		// button and a "done" button instead.
		if (viewedUserId != myUserId) {
			titleBar.setLeftBackgroundResource(R.drawable.titlebar_c_selector);
			titleBar.setLeftButton(R.drawable.bar_btn_back_b, R.string.back);
			titleBar.setLeftTextColor(getResources().getColor(R.color.white));
			titleBar.setOnLeftClickListener(new BackClickListener(this));

			titleBar.setRightBackgroundResource(R.drawable.titlebar_c_selector);
			titleBar.setRightTextColor(getResources().getColor(R.color.white));
			titleBar.setRightButton(-1, R.string.more);
			titleBar.setOnRightClickListener(new TitleMoreClickListener(this));
		} else {
			titleBar.hideLeftButton();
			// 完成按鈕
			titleBar.setRightBackgroundResource(R.drawable.titlebar_c_selector);
			titleBar.setRightTextColor(getResources().getColor(R.color.white));
			titleBar.setRightButton(-1, R.string.done);
			titleBar.setOnRightClickListener(new DoneClickListener(this));
		}
		// 设置标题栏的渐变色
		bgShowAnimator = ObjectAnimator.ofInt(titleBar.getView(), "backgroundColor",
				getResources().getColor(R.color.trans), getResources().getColor(R.color.actionbar_fixed_bg));
		// ArgbEvaluator interpolates each colour channel separately; without it the packed ints
		// would be interpolated as plain numbers and flash through unrelated colours. Each
		// animator runs for 300 ms.
		bgShowAnimator.setEvaluator(new ArgbEvaluator());
		bgShowAnimator.setDuration(300);

		bgHideAnimator = ObjectAnimator.ofInt(titleBar.getView(), "backgroundColor",
				getResources().getColor(R.color.actionbar_fixed_bg), getResources().getColor(R.color.trans));
		bgHideAnimator.setEvaluator(new ArgbEvaluator());
		bgHideAnimator.setDuration(300);

		// scrollHead(-1) recomputes scrollLimit from the window frame and puts the header at its
		// default position before the entry animation. Any exception here is swallowed, so a
		// failure does not stop activity creation.
		try {
			scrollHead(-1); // 重新计算
			animateIn();
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * Shows a one-based page label over the real picture count, for example position 2 of 5
	 * pictures gives "3/5". The certification badge is only updated while isHeadCollapsed is true.
	 */
	private void updatePageText(int position) {
		String page = (position + 1) + "/" + getPicCount();
		nextPage.setText(page);
		pageTip.setText(page);
		reportPubPicView();
		// 头部收起时，更新认证状态
		if (isHeadCollapsed()) {
			publicPhotoCertIcon.setVisibility(hasVideoAt(position) ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Converts the pager index into a public-picture index, for example currentPicIndex 3 with a
	 * video page gives picture 2. It logs nothing while paused, when the index is out of range, or
	 * while an auto-scroll message is queued. It needs picAdapter and userDetail to be set.
	 */
	final void reportPubPicView() {
		if (!paused) {
			int index = currentPicIndex;
			if (picAdapter.hasVideo()) {
				index--;
			}
			if (index >= 0 && userDetail.publicPicList != null && index < userDetail.publicPicList.length
					&& !hasPendingRefresh()) {
				PictureInfo url = userDetail.publicPicList[index];
				StatsLogger.log(3, "user-detail", viewedUserId, url.id, "pub_free", 0);
				logPubPicView(url);
			}
		}
	}

	/**
	 * Reports whether an auto-scroll tick (message 1) is queued; false once refreshHandler has
	 * been cleared.
	 */
	private boolean hasPendingRefresh() {
		return refreshHandler != null ? refreshHandler.hasMessages(1) : false;
	}

	/**
	 * 显示提示中央礼物
	 *
	 * @param giftPrice
	 */
	public void showExplorePanel(int giftPrice) {
		// Does nothing on the viewer's own page, for a female viewer, or for a price of 0 or less.
		if (viewedUserId == myUserId || myRole == 0 || giftPrice <= 0) {
			return;
		}
		giftMatchLayout.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_in_from_bottom);
		giftMatchLayout.startAnimation(anim);
		// show显示底部礼物栏
		giftExplore.setVisibility(View.VISIBLE);
		giftMatchBackground.setVisibility(View.VISIBLE);
		Animation animAlpha = AnimationUtils.loadAnimation(getActivity(),
				R.anim.alpha_0_to_1);
		giftMatchBackground.startAnimation(animAlpha);

		// The cast unboxes the crown id that bindUserInfo stores in MemoryDataCenter, so that
		// value must be present before this runs.
		int userDialogCrownId = (Integer) MemoryDataCenter.getInstance().getValue("current_compare_crownid");
		giftExplore.showGift(giftPrice, userDialogCrownId);
	}

	/**
	 * 显示礼物面板
	 */
	public void showGiftPanel() {
		// Refuses with a toast until userInfo is loaded. Otherwise it slides the panel up and
		// fades in the shadow, the same as showExplorePanel, but shows the gift keyboard.
		if (userInfo == null) {
			ToastHelper.show(getActivity(), "等待获取用户数据");
			return;
		}

		giftMatchLayout.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_in_from_bottom);
		giftMatchLayout.startAnimation(anim);
		// show礼物列表
		giftKeyboard.setVisibility(View.VISIBLE);
		// show礼物阴影
		giftMatchBackground.setVisibility(View.VISIBLE);
		Animation animAlpha = AnimationUtils.loadAnimation(getActivity(),
				R.anim.alpha_0_to_1);
		giftMatchBackground.startAnimation(animAlpha);
	}

	/**
	 * Needs userInfo, and giftId must be numeric because Integer.parseInt is applied to it. The
	 * request id is kept in sendGiftRequestId, and both gift panels and their shadow are hidden
	 * before the waiting dialog appears.
	 */
	public void sendGift(String giftId) {

		sendGiftRequestId = ProtocolManager.getInstance().sendGift(String.valueOf(userInfo.uid), giftId, null, 1);
		giftMatchLayout.setVisibility(View.GONE);
		// hide显示底部礼物栏
		giftMatchBackground.setVisibility(View.GONE);
		giftKeyboard.setVisibility(View.GONE);
		giftExplore.setVisibility(View.GONE);
		showWaitingDialog("赠送中...");
		sentGiftId = Integer.parseInt(giftId);
		StatsLogger.log(4, "user-detail", userInfo.uid, sentGiftId);
	}

	/**
	 * 设置播放语音按钮的状态
	 * @param playing 是否正在播放
	 */
	private void updateVoiceState(boolean playing) {
		// Stopping resets voicePosition, shows the clip length again and removes refresh messages
		// 2 and 3; starting only swaps the icon.
		if (!playing) {
			voicePosition = 0;
			audioIntro.setVisibility(View.VISIBLE);
			// 显示语音介绍长度
			audioIntro.setText(String.format(getString(R.string.second_unit), (userInfo.duration)));

			refreshHandler.removeMessages(3);
			refreshHandler.removeMessages(2);
		}
		audioIcon.setBackgroundResource(playing ? R.drawable.icon_pginfo_voice_pause :
				R.drawable.icon_pginfo_voice_play);
	}

	/**
	 * 设置页面状态
	 *
	 * @param ps 状态值。0:正常，1:错误重载
	 */
	private void setPageState(int ps) {
		// State 0 shows the scroll view and, for a male viewer on another user's page, the right
		// title button. State 1 hides the content and chat bar and shows the reload text. Other
		// values only store the number.
		pageState = ps;
		switch (ps) {
			case 0: // 正常
				topScrollView.setVisibility(View.VISIBLE);
				// The right button is never made visible for a female viewer or on the viewer's
				// own page, even after a reload.
				if (viewedUserId != myUserId && myRole != 0) {
					titleBar.setRightButtonVisibility(View.VISIBLE);
				}
				emptyTip.setVisibility(View.GONE);
				break;
			case 1: // 错误重载
				topScrollView.setVisibility(View.GONE);
				chatLayoutAll.setVisibility(View.GONE);
				profileBottomPadding.setVisibility(View.GONE);
				titleBar.setRightButtonVisibility(View.INVISIBLE);
				emptyTip.setVisibility(View.VISIBLE);
				// 设置文字
				((TextView) emptyTip.findViewById(R.id.empty_text))
						.setText(R.string.common_reload_tip);
				break;
			default:
				break;
		}
	}

	/**
	 * Returns when userInfo is null or the fragment is detached, but it reads userDetail without a
	 * check, so the caller must set both. The offset caches are reset so that header geometry is
	 * measured again for the new content.
	 */
	final void bindUserInfo() {
		if (userInfo == null || getActivity() == null) {
			return;
		}

		// - 重置头部大小和位置
		// - 设置黑名单

		headerTopOffset = 0;
		headSizeCache = 0;
		isBlack = userDetail.isBlack;
		if (viewedUserId != myUserId && myRole != 0) {
			imageTitlebar.setEnabled(true);
			imageTitlebar.setOnClickListener(clickListener);
		}
		chatLayout.setEnabled(true);
		giftLayout.setEnabled(true);

		// Stores the crown id that showExplorePanel later reads back from MemoryDataCenter.
		MemoryDataCenter.getInstance().putValue("current_compare_crownid", userInfo.crownId);

		// 获取基本资料
		bindBasicData();
		// 绑定头像位置内容
		bindPictures();
		// 绑定头像
		bindHeader();
		// 绑定私密图片
		bindPrivatePhotos();
		// 绑定礼物
		bindGifts();
		// 绑定恩客
		bindLoveList();
		// 绑定个人资料
		bindProfileContent();


		// Made clickable only after all sections are bound.
		chatLayout.setClickable(true);
		giftLayout.setClickable(true);

		// 执行动画
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		// A single 200 ms fade-in instance is started on both the info layer and the tab row.
		alpha.setDuration(200);
		infoLayout.startAnimation(alpha);
		userpageTab.startAnimation(alpha);
	}

	/**
	 * Rebuilds the profile area from scratch. Profile items together with dynamics or awards give
	 * the tab layout, only dynamics or awards give the dynamic-only layout, and only profile items
	 * give the profile-only layout. With none of these the container stays empty.
	 */
	private void bindProfileContent() {
		LinearLayout container = (LinearLayout) rootView.findViewById(R.id.user_page_profile_container);
		container.removeAllViews();

		// 生成itemView列表
		buildIntroItems();

		// For example, 2 profile items and 4 dynamics take this branch; 0 items and 4 dynamics
		// take the next one.
		if (profileItems.size() > 0 && (userDetail.dynamicCount > 0 || userDetail.awardCount > 0)) { // 同时有资料和动态
			View view = inflater.inflate(R.layout.view_item_userpage_tabcontainer, null);
			container.addView(view);
			bindDataTabs(view);
			dataAdapter.notifyDataSetChanged();
		} else if (userDetail.dynamicCount > 0 || userDetail.awardCount > 0) { // 只有动态
			View view = inflater.inflate(R.layout.view_item_girl_data_dynamic_only, null);
			container.addView(view);
			bindDynamics(view);
		} else if (profileItems.size() > 0) { // 只有资料
			View view = inflater.inflate(R.layout.view_item_girl_data_profile_only, null);
			container.addView(view);
			bindBadgeViews(view);
			bindBadges();
			// Only the profile-only layout binds the badge grid here; TouchGuard is attached to
			// the grid's touch events.
			femaleBadgeGrid.setOnTouchListener(new TouchGuard(getActivity()));
			profileAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The rootView parameter is the inflated section and hides the fragment's rootView field
	 * inside this method.
	 */
	private void bindBadgeViews(View rootView) {
		femaleBadgeTitlebar = (LinearLayout) rootView.findViewById(R.id.femalebadge_titlebar);
		femaleBadgeTag = (TextView) rootView.findViewById(R.id.femalebadge_tag);
		femaleBadgeDivider = rootView.findViewById(R.id.femalebadge_divider);
		femaleBadgeGrid = (GridView) rootView.findViewById(R.id.femalebadge_gridview);
		femaleBadgeGrid.setAdapter(badgeAdapter);
		profileListView = (ListView) rootView.findViewById(R.id.profile_listview);
		profileListView.setAdapter(profileAdapter);
	}

	/**
	 * Two tab strips are kept in step: one inside the list and a fixed copy at the top of the
	 * fragment, which is looked up on this.rootView. selectTab(0) runs before dataPager is
	 * reassigned, so on the first bind only the tab strips change, and the new pager starts at
	 * item 0 after setAdapter.
	 */
	private void bindDataTabs(View rootView) {
		dataTabs = (TabWidget) rootView.findViewById(R.id.userpage_tabcontainer);
		tabDynamic = (LinearLayout) dataTabs.findViewById(R.id.tab_dynamic);
		tabDynamic.setOnClickListener(tabClickListener);
		dynamicTotal = (TextView) dataTabs.findViewById(R.id.tab_dynamic_total);
		tabProfile = (LinearLayout) dataTabs.findViewById(R.id.tab_profile);
		tabProfile.setOnClickListener(tabClickListener);

		fixedTabs = (TabWidget) this.rootView.findViewById(R.id.userpage_fixed_tab);
		fixedTabs.findViewById(R.id.tab_dynamic2).setOnClickListener(tabClickListener);
		fixedDynamicTotal = (TextView) fixedTabs.findViewById(R.id.tab_dynamic_total2);
		fixedTabs.findViewById(R.id.tab_profile2).setOnClickListener(tabClickListener);

		selectTab(0);
		dataPager = (ViewPager) rootView.findViewById(R.id.user_page_girl_data_viewpager);
		dataPager.setAdapter(dataAdapter);
		dataPager.setOnPageChangeListener(dataPageListener);

		// Posted so that the runnable runs after the tab strip has been laid out.
		dataTabs.post(new TabLayoutRunnable(this));
	}

	/**
	 * Does nothing for crown id 0. The crown URL is built from the config and userInfo.crownId,
	 * and its loading target is kept as the image tag. audioLayout is then measured with
	 * unspecified specs so its size is available before layout.
	 */
	private void showCrown(long crownId) {
		if (crownId == 0) {
			return;
		}
		Animation alpha = AnimationUtils.loadAnimation(
				getActivity(), R.anim.alpha_0_to_1);
		// 显示皇冠
		crownImage.setAnimation(alpha);
		crownImage.setVisibility(View.VISIBLE);
		String url = DialogHelper.getCrownUrl(userInfoConfig.femaleCrownUrl, userInfo.crownId);
		if (!TextUtils.isEmpty(url)) {
			crownImage.setTag(new CrownImageTarget(this, crownImage, url));
		}
		int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		audioLayout.measure(width, height);
	}

	/**
	 * Refreshes the header, basic data and intro items in place; unlike bindProfileContent it does
	 * not rebuild the tab or section layout.
	 */
	final void refreshProfile() {
		bindHeader();
		bindBasicData();
		buildIntroItems();
		profileAdapter.notifyDataSetChanged();
	}

	/**
	 * 显示基础資料
	 */
	private void bindBasicData() {
		// 城市
		if (userInfo.province != 0) {
			// Each basic field below is shown only when its value is non-zero or non-empty, and
			// hidden otherwise, so a rebind with fewer values hides stale rows. The male-only
			// constellation and income rows are always hidden on this page.
			basicCity.setVisibility(View.VISIBLE);
			basicCity.setText(LevelDrawableHelper.getCityText(getActivity(), userInfo));
		} else {
			basicCity.setVisibility(View.GONE);
		}

		// 年龄
		if (userInfo.age != 0) {
			basicAge.setVisibility(View.VISIBLE);
			basicAge.setText(getString(R.string.age_unit, userInfo.age));
		} else {
			basicAge.setVisibility(View.GONE);
		}

		// 身高
		if (userInfo.height != 0) {
			basicHeight.setVisibility(View.VISIBLE);
			basicHeight.setText(getString(R.string.height_unit_big, userInfo.height));
		} else {
			basicHeight.setVisibility(View.GONE);
		}

		// 体重
		if (userInfo.weight != 0) {
			basicWeight.setVisibility(View.VISIBLE);
			basicWeight.setText(getString(R.string.weight_unit_big, userInfo.weight));
		} else {
			basicWeight.setVisibility(View.GONE);
		}

		// 星座
		if (userInfo.constellation != 0) {
			basicCoGirl.setVisibility(View.VISIBLE);
			basicCoGirl.setText(LevelDrawableHelper.getConstellationText(userInfo, userInfoConfig));
		} else {
			basicCoGirl.setVisibility(View.GONE);
		}

		// 最喜欢女生哪个部位
		if (userInfo.satisfiedPart != 0) {
			basicFavorPart.setVisibility(View.VISIBLE);
			basicFavorPart.setText(getString(R.string.favar_part_a, LevelDrawableHelper.getPartText(
					userInfo.satisfiedPart, userInfoConfig)));
		} else {
			basicFavorPart.setVisibility(View.GONE);
		}

		// 身材
		if (!TextUtils.isEmpty(LevelDrawableHelper.getFigureText(userInfo, userInfoConfig))) {
			// getFigureText is called twice: once to test for emptiness and once for the text.
			basicFigure.setVisibility(View.VISIBLE);
			basicFigure.setText(LevelDrawableHelper.getFigureText(userInfo, userInfoConfig));
		} else {
			basicFigure.setVisibility(View.GONE);
		}

		// Hidden unconditionally: these rows belong to the male profile layout.
		basicCoMan.setVisibility(View.GONE);
		basicIncomeMan.setVisibility(View.GONE);
	}

	/**
	 * 指定位置的公开照片是否已经视频认证
	 *
	 * @return
	 */
	private boolean hasVideoAt(int position) {
		// With a video intro, page 0 is the video and returns false, and later pages shift down by
		// one; for example position 3 checks public picture 2. A page counts as certified only
		// when the user has video authentication and that picture's status is 1.
		boolean ret = false;
		if (userInfo != null && !TextUtils.isEmpty(userInfo.videoIntroduce)) {
			// 第一页是视频
			if (position == 0) {
				return ret;
			}
			position = position - 1;
		}
		if (userDetail != null && userDetail.publicPicList != null
				&& userDetail.publicPicList.length > position) {
			ret = userInfo.hasVideoAuth && userDetail.publicPicList[position].status == 1;
		}
		return ret;
	}

	/**
	 * 加载图片
	 */
	private void bindPictures() {
		// Uses the userInfo nested in userDetail, which hides the field of the same name here.
		PictureInfo[] picUrls = userDetail.publicPicList;
		UserInfo userInfo = userDetail.userInfo;
		// The pager is built when there is at least one public picture or a video intro; otherwise
		// the list is moved up over the empty picture area.
		if ((picUrls != null && picUrls.length != 0) || !TextUtils.isEmpty(userInfo.videoIntroduce)) {
			com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(picPager, (Drawable) null); // 清空ViewPager的背景
			picPager.setBackgroundColor(getResources().getColor(R.color.black));// 设置viewpager背景为黑色
			// 创建图片
			ArrayList<String> urls = new ArrayList<String>();
			if (!TextUtils.isEmpty(userInfo.videoIntroduce)) {
				// The video cover goes first, which is why picture indexes elsewhere are offset by
				// one when a video exists.
				urls.add(userInfo.videoCover);
			}
			nextPage.setVisibility(View.VISIBLE);
			if (picUrls != null) {
				// At most 10 public pictures are put in the pager, even if more are returned.
				int length = Math.min(10, picUrls.length);
				for (int i = 0; i < length; i++) {
					urls.add(picUrls[i].picUrl);
				}
			}
			picAdapter = new PicturePagerAdapter(getActivity(), urls);
			picAdapter.setZoomEnabled(true);
			picAdapter.setLongImageEnabled(false);
			picAdapter.setVideoUrl(userInfo.videoIntroduce);
			picAdapter.setOnPhotoTapListener(photoListener);
			picAdapter.setGestureListener(gestureListener);
			picAdapter.setOnItemClickListener(moreClickListener);
			// 如果图片数目大于1
			if (urls.size() > 1) {
				// Infinite paging only with two or more pages, so a single image cannot be swiped
				// in circles.
				picAdapter.setInfinite(true);
			}
			picPager.setAdapter(picAdapter);
			// 0x33 is an alpha of 51, the same maximum alpha that handleScroll uses when the head
			// is at its resting height.
			picPager.setFrontColor(0x33000000); // 设置蒙板效果
			String pgtext = "1/" + getPicCount();
			nextPage.setText(pgtext);
			pageTip.setText(pgtext);

			// 监听顶部滑动View上下滑动， 用来滑动图片和信息显隐
			topScrollView.setUserScrollListener(new HeadScrollListener(this, topScrollView.getContext()));
			// 不滚动
			topScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			currentPicIndex = 0;
			// Resets the page index to 0 and logs the first picture view right away.
			reportPubPicView();
			// 有多个图片，则开始轮播
			if (urls.size() > 1) {
				// Starts the 5-second auto-scroll tick. The start item is the largest multiple of
				// the page count not above Short.MAX_VALUE, for example 32764 for 4 pages, so the
				// pager opens on page 0 with room to swipe both ways.
				scheduleAutoScroll();
				picPager.setCurrentItem(Short.MAX_VALUE
						- Short.MAX_VALUE % urls.size());
			}
		} else { // 无图片
			View view = listContainer;
			int dp = getResources().getDimensionPixelSize(R.dimen.user_page_head_size);
			// Both terms come from the same head-size dimension, so the new top margin is half the
			// head size, for example 100 px for a 200 px head.
			int height = dp - (getHeadSize() >> 1);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
			int oldMargin = params.topMargin;
			// The animation starts from the old margin (offset above the new one) and ends at 0,
			// so the list appears to slide from where it was to its new place.
			int offset = oldMargin - height;
			params.topMargin = height;
			TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, offset, 0);
			mHiddenAction.setDuration(400);
			listContainer.startAnimation(mHiddenAction);
		}
	}

	final void onScrollSettled() {
		int currentTopMargin = getTopMargin(listContainer);
		// Distance between the resting and the fully expanded positions, for example scrollLimit
		// 1800, halfScreenOffset 840 and a 200 px head give 1060.
		int pageHeight = scrollLimit - halfScreenOffset + (getHeadSize() >> 1);
		// Below the limit the pager enters preview, the scroll view goes back to the top, and
		// auto-scroll stops while expanding. Otherwise preview ends and the list animates back by
		// the same distance.
		if (currentTopMargin < scrollLimit) {
			picAdapter.enterPreview();
			topScrollView.scrollTo(0, 0);
			animateScroll(currentTopMargin, pageHeight);
			cancelAutoScroll();
			reportPubPicView();
		} else {
			picAdapter.exitPreview();
			animateScroll(currentTopMargin, -pageHeight);
		}
	}

	/**
	 * 显示头像，昵称，魅力值，等级和认证
	 */
	private void bindHeader() {
		// Fills the header from userInfo; the portrait is replaced only when a 192 px URL is
		// present, so the placeholder from initViews otherwise stays.
		userNick.setText(userInfo.nick);
		if (!TextUtils.isEmpty(userInfo.portraitUrl192)) {
			profileHead.setHeadInfo(userInfo.isVip,
					4, userInfo.portraitUrl192, 0,
					R.drawable.bg_portrait_circle_200x200, getResources().getDimensionPixelSize(
							R.dimen.userpage_avatar_border_dp));
		}
		// 有语音时，头像向左滑出语音部分
		if (!TextUtils.isEmpty(userInfo.voiceIntroduce) && userInfo.duration > 0) {
			// With a voice intro that has a positive duration, the audio button stays invisible
			// while the head slides left; ProfileSlideListener handles the end of that slide.
			// Without voice, ProfileCenterRunnable is posted to run after layout.
			audioLayout.setVisibility(View.INVISIBLE);
			Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_center_to_left);
			anim.setAnimationListener(new ProfileSlideListener(this));
			profileLayout.setAnimation(anim);
			profileLayout.setVisibility(View.VISIBLE);
		} else {
			profileLayout.setVisibility(View.VISIBLE);
			profileLayout.post(new ProfileCenterRunnable(this));
		}
		charmValue.setText(formatCount(userInfo.usercp)); // 显示魅力值
		Resources resources = getResources();
		// 设置认证信息
		if (userInfo.hasVideoAuth) {
			// setBounds is required because setCompoundDrawables, unlike the intrinsic-bounds
			// variant, draws nothing for a drawable without bounds.
			Drawable drawable = resources.getDrawable(R.drawable.icon_confirmed_normal);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			certTips.setCompoundDrawables(drawable, null, null, null);
			certTips.setText(getString(R.string.identity_auth));
			certTips.setTextColor(resources.getColor(R.color.text_dark_color));
		} else {
			Drawable drawable = resources.getDrawable(R.drawable.icon_confirmed_grey);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			certTips.setCompoundDrawables(drawable, null, null, null);
			certTips.setText(getString(R.string.no_identity_auth));
			certTips.setTextColor(resources.getColor(R.color.content_text));
		}
		// 等级
		levelTips.setCompoundDrawables(LevelDrawableHelper.getLevelDrawable(getActivity(), userInfo.level), null, null, null);
		// Shows the level name and the charm points still missing, nextUsercp minus usercp, in the
		// same short format as the charm value.
		levelTips.setText(getString(R.string.level_and_next_usercp, userInfo.levelName,
				formatCount((userInfo.nextUsercp - userInfo.usercp))));
		userpageTab.setVisibility(View.VISIBLE);

		// A female viewer on her own page gets the layout turned into a centred "edit my info"
		// button with no icon. A female viewer on someone else's page, or any male viewer, has the
		// layout and the tip hidden. Other role values change nothing.
		switch (myRole) {
			case 0:
				if (viewedUserId == myUserId) {
					addYixinLayout.setVisibility(View.VISIBLE);
					yixinIcon.setVisibility(View.GONE);
					notifyYixinTip.setVisibility(View.GONE);
					addYixinLayout.setGravity(Gravity.CENTER);
					yixinText.setText(R.string.edit_my_info);
				} else {
					addYixinLayout.setVisibility(View.GONE);
					notifyYixinTip.setVisibility(View.GONE);
				}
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
	 * Values up to 99999 are printed as they are. From 100000 to 999999 the value is cut to whole
	 * thousands and shown in units of ten thousand with one decimal rounded down, for example
	 * 123456 gives "12.3万" and 150000 gives "15万". From 1000000 up, the whole number of
	 * ten-thousands is used, for example 2345678 gives "234万".
	 */
	private String formatCount(long num) {
		String ret = String.valueOf(num);
		if (num > 99999 && num < 1000000) {
			num = num / 1000 * 1000;
			// 整万
			if (num % 10000 == 0) {
				ret = (num / 10000) + "万";
			} else {
				ret = (BigDecimal.valueOf(num, 4).setScale(1, BigDecimal.ROUND_DOWN)) + "万";
			}
		} else if (num > 999999) {
			ret = (num / 10000) + "万";
		}
		return ret;
	}

	/**
	 * Real page count from the adapter, so an infinite pager does not inflate it; 0 before
	 * bindPictures creates an adapter.
	 */
	final int getPicCount() {
		return picAdapter != null ? picAdapter.getRealCount() : 0;
	}

	/**
	 * 显示私密照片
	 */
	final void bindPrivatePhotos() {
		// With no private items the whole section, its title and divider are hidden. Otherwise the
		// strip is rebuilt from scratch, and the title count is private photos plus private
		// videos.
		if (userDetail.privatePicList == null || userDetail.privatePicList.length == 0) {
			imageTitlebar.setVisibility(View.GONE);
			scrollLayout.setVisibility(View.GONE);
			userpageImagesDivider.setVisibility(View.GONE);
		} else {
			scrollLayout.removeAllViews();
			imageTitlebar.setVisibility(View.VISIBLE);
			userpageImagesDivider.setVisibility(View.VISIBLE);
			// 设置照片总数量
			imageTag.setText(getString(R.string.private_image_num,
					userInfo.privatePhotoCount + userInfo.privateVideoCount));
			// 数据
			int screenPadding = DialogHelper.dpToPx(getActivity(), 16.0F);
			int seeMoreWidth = DialogHelper.dpToPx(getActivity(), 56.0F); // see more 的宽度
			int margin = DialogHelper.dpToPx(getActivity(), 4.0F);
			PictureInfo[] gifts = userDetail.privatePicList;
			// Three thumbnails plus the "see more" tile fill the width. For example, a 1080 px
			// screen at density 3 gives (1080 - 48 - 36 - 168) / 3 = 276 px squares.
			int size = (screenWidth - screenPadding - margin * 3 - seeMoreWidth) / 3;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.rightMargin = margin;
			RelativeLayout.LayoutParams duarationLayoutParams = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			duarationLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			int maxPreviewCount = 10; // 最多10张
			// At most 10 thumbnails are added regardless of the list length.
			maxPreviewCount = gifts.length > maxPreviewCount ? maxPreviewCount : gifts.length;

			for (int i = 0; i < maxPreviewCount; i++) {
				RelativeLayout v = (RelativeLayout) LayoutInflater.from(getActivity())
						.inflate(R.layout.view_pri_video_pic, scrollLayout, false);
				LoadingImageView imageView = ((ProgerssImageView) v.findViewById(R.id.progress_imageview)).imageView;
				View videoContainer = v.findViewById(R.id.video_tip_container);
				imageView.setDefaultResId(R.drawable.icon_photo_loaded_fail);
				imageView.setScaleTop(true);
				// Type 2 items show their cover with a duration badge; other items show the full
				// picture when stateChanged is set, and the small picture otherwise.
				if (gifts[i].type == 2) {
					imageView.setImageSize(size, size);
					imageView.setLoadingImage(gifts[i].coverUrl);
					videoContainer.setVisibility(View.VISIBLE);
					((TextView) v.findViewById(R.id.video_duration))
							.setText(DialogHelper.formatDuration((long) gifts[i].videoDuration));
				} else {
					videoContainer.setVisibility(View.GONE);
					if (gifts[i].stateChanged) {
						imageView.setImageSize(size, size);
						imageView.setLoadingImage(gifts[i].picUrl);
					} else {
						imageView.setLoadingImage(gifts[i].smallPicUrl);
					}
				}
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Items not yet viewed get a lock icon overlay centred on the thumbnail.
				if (!gifts[i].isViewed) {
					TextView textView = new TextView(getActivity());
					com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(textView, getResources().getDrawable(R.drawable.icon_photo_lock));
					v.addView(textView, duarationLayoutParams);
				}
				// The tag holds the thumbnail's index in privatePicList for the click listener;
				// only male viewers get a click listener.
				v.setTag(i);
				if (myRole != 0) {
					v.setOnClickListener(new PrivatePhotoClickListener(this));
				}
				scrollLayout.addView(v, params);
			}

			// 如果大于10张，添加See More View
			if (userInfo.privatePhotoCount > 10) { // See More是在最后的
				// Reached when privatePhotoCount exceeds 10; videos are not counted here. The tile
				// is clickable only for a male viewer on someone else's page.
				RelativeLayout seeMoreView = (RelativeLayout) getActivity().getLayoutInflater().inflate(
						R.layout.item_view_see_more_private, null);
				LoadingImageView imageView = (LoadingImageView) seeMoreView
						.findViewById(R.id.image);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
				imageView.setLayoutParams(layoutParams);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				if (viewedUserId != myUserId && myRole != 0) {
					seeMoreView.setOnClickListener(new SeeMorePrivateClickListener(this));
				}
				scrollLayout.addView(seeMoreView, params);
			}
		}
	}

	/**
	 * 构建个人资料部分
	 */
	private void buildIntroItems() {
		// Items are added in a fixed order (introduction, favourite date, hobby, skill), and a row
		// is skipped when its text is empty; the list is cleared first, so repeated calls do not
		// duplicate rows.
		profileItems.clear();
		// 构建ListView的Item数据
		if (!TextUtils.isEmpty(userInfo.introduce)) {
			profileItems.add(profileAdapter.createItem(getString(R.string.self_introduce), userInfo.introduce));
		}
		String profileValue = LevelDrawableHelper.getOptionText(14, userInfo.favorDate,
				userInfoConfig.favorDate);
		if (!TextUtils.isEmpty(profileValue)) {
			profileItems.add(profileAdapter.createItem(getString(R.string.favor_date), profileValue));
		}
		// 兴趣爱好
		profileValue = LevelDrawableHelper.getOptionText(16, userInfo.hobby,
				userInfoConfig.hobbyFemale);
		if (!TextUtils.isEmpty(profileValue)) {
			profileItems.add(profileAdapter.createItem(getString(R.string.interest_hobby), profileValue));
		}
		// 擅长技能
		profileValue = LevelDrawableHelper.getOptionText(13, userInfo.skill,
				userInfoConfig.skill);
		if (!TextUtils.isEmpty(profileValue)) {
			profileItems.add(profileAdapter.createItem(getString(R.string.adept_skill), profileValue));
		}
	}

	private void bindGifts() {
		// With no gifts, the count shows 0, the empty tip replaces the pager, and "more" becomes
		// invisible but keeps its space.
		if (userDetail.giftList == null || userDetail.giftList.length == 0) { // 1个都没有
			giftTag.setText(getString(R.string.receive_gift_num, 0));
			giftTip.setVisibility(View.VISIBLE);
			giftPager.setVisibility(View.GONE);
			giftMore.setVisibility(View.INVISIBLE);
		} else {
			// The title uses the user's total giftCount, not the number of gifts in the list.
			giftTag.setText(getString(R.string.receive_gift_num, userDetail.userInfo.giftCount));
			// Sending from the gift pager is allowed only for a male viewer on someone else's
			// page.
			boolean canSend = viewedUserId != myUserId && myRole != 0;
			giftPager.setVisibility(View.VISIBLE);
			giftTip.setVisibility(View.GONE);
			giftAdapter = new GiftPagerAdapter(getActivity(), Arrays.asList(userDetail.giftList), 0);
			giftAdapter.setCanSend(canSend);
			giftPager.setAdapter(giftAdapter);

			giftMore.setVisibility(View.VISIBLE);
			giftMore.setOnClickListener(clickListener);
		}
	}

	/**
	 * The section is hidden when loveList is empty; otherwise a single row is built from it.
	 */
	private void bindLoveList() {
		if (userDetail.loveList == null || userDetail.loveList.length == 0) {
			enkeTitlebar.setVisibility(View.GONE);
			enkeLayout.setVisibility(View.GONE);
			enkeDivider.setVisibility(View.GONE);
		} else {
			enkeTitlebar.setVisibility(View.VISIBLE);
			enkeLayout.setVisibility(View.VISIBLE);
			enkeDivider.setVisibility(View.VISIBLE);
			enkeMore.setOnClickListener(clickListener);
			enkeLayout.removeAllViews();
			if (userDetail.loveList != null && userDetail.loveList.length > 0) {
				View view = inflater.inflate(R.layout.view_item_enke_list, null);
				AdmirerUserInfo tmp = null;
				// The loop does not break, so the last entry with isAngel == 1 is used. If none
				// matches, null is passed to the holder.
				for (AdmirerUserInfo loveInfo : userDetail.loveList) {
					if (loveInfo.isAngel == 1) {
						tmp = loveInfo;
					}
				}
				new AdmirerListHolder(view, tmp, 1).bind(false);
				enkeLayout.addView(view);
			}
		}
	}

	/**
	 * Needs bindBadgeViews to have run first, since it uses the badge views that method assigns.
	 */
	final void bindBadges() {
		if (userDetail.finishBadgeList == null || userDetail.finishBadgeList.length <= 0) { // 1个都没有
			femaleBadgeTitlebar.setVisibility(View.GONE);
			femaleBadgeGrid.setVisibility(View.GONE);
			femaleBadgeDivider.setVisibility(View.GONE);
		} else {
			femaleBadgeTag.setText(getString(R.string.female_badge_num,
					userDetail.finishBadgeList.length));
			badgeAdapter.notifyDataSetChanged();
			femaleBadgeTitlebar.setVisibility(View.VISIBLE);
			femaleBadgeGrid.setVisibility(View.VISIBLE);
			femaleBadgeDivider.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Built once from userInfo and cached, so later changes to userInfo are not reflected in the
	 * returned object.
	 */
	final ChatItemUserInfo getChatUserInfo() {
		if (chatUserInfo == null) {
			chatUserInfo = new ChatItemUserInfo();
			chatUserInfo.uid = userInfo.uid;
			chatUserInfo.crownId = userInfo.crownId;
			chatUserInfo.nick = userInfo.nick;
			chatUserInfo.portraitUrl192 = userInfo.portraitUrl192;
			chatUserInfo.isNew = userInfo.isNew;
			chatUserInfo.sex = userInfo.sex;
		}
		return chatUserInfo;
	}

	/**
	 * dynamicTotal is only assigned by bindDataTabs, so the total text is set only in the tab
	 * layout. Each dynamic is added in order, and the first one is flagged for the holder.
	 */
	private void bindDynamics(View rootView) {
		if (null == userDetail || null == userDetail.dynamicList) {
			return;
		}

		Resources res = getActivity().getResources();
		// 设置动态总数文字
		if (dynamicTotal != null) {
			String total = getActivity().getResources().getString(R.string.dynamic_total, userDetail.dynamicCount);
			dynamicTotal.setText(total);
			dynamicTotal.setVisibility(View.VISIBLE);
			fixedDynamicTotal.setText(total);
			fixedDynamicTotal.setVisibility(View.VISIBLE);
		}
		// 动态列表
		dynamicListLayout = (LinearLayout) rootView.findViewById(R.id.user_page_dynamic_list);
		dynamicListLayout.removeAllViews();
		for (int i = 0; i < userDetail.dynamicList.length; i++) {
			addDynamicItem(dynamicListLayout, userDetail.dynamicList[i], i);
		}

		// The access section appears only when there are more dynamics than the 3 free ones and
		// the page is not the viewer's own; for example 8 dynamics leave 5 hidden.
		if (userDetail.dynamicCount > freeDynamicCount && AccountManager.getInstance().getUserId() != viewedUserId) {
			rootView.findViewById(R.id.view_dynamic_auth_layout).setVisibility(View.VISIBLE);
			// A close rank of 0 means every dynamic can be seen: only the count of the extra ones
			// and a "see more" button are shown.
			if (userDetail.dynamicCloseRank == 0) { // 可查看所有个数动态
				rootView.findViewById(R.id.common_part).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.vip_part).setVisibility(View.GONE);
				rootView.findViewById(R.id.vip_upgrade_part).setVisibility(View.GONE);
				rootView.findViewById(R.id.view_dynamic_auth).setVisibility(View.GONE);
				// 显示总数文字
				TextView txtTotal = ((TextView) rootView.findViewById(R.id.view_dynamic_total2));
				txtTotal.setText(res.getString(R.string.dynamic_total2, userDetail.dynamicCount - freeDynamicCount));
				txtTotal.setVisibility(View.VISIBLE);
				// View More Button
				((TextView) rootView.findViewById(R.id.view_dynamic_seemore)).setOnClickListener(clickListener);
			} else if (AccountManager.getInstance().isVip()
					&& userDetail.dynamicCount > freeDynamicCount
					&& !userDetail.hasDynamicAuth) { // vip
				// Reached for a VIP viewer without dynamic access; the tip shows how many dynamics
				// are beyond the free ones.
				rootView.findViewById(R.id.vip_part).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.common_part).setVisibility(View.GONE);
				rootView.findViewById(R.id.vip_upgrade_part).setVisibility(View.GONE);
				// 显示总数文字
				((TextView) rootView.findViewById(R.id.txt_vip_tips))
						.setText(res.getString(R.string.dynamic_auth_vip_without_limit, userDetail.dynamicCount - freeDynamicCount));
				// View More Button
				rootView.findViewById(R.id.vip_dynamic_seemore).setOnClickListener(clickListener);
			} else { // no vip
				rootView.findViewById(R.id.vip_part).setVisibility(View.GONE);
				TextView txtViewDynamicAuth = ((TextView) rootView.findViewById(R.id.view_dynamic_auth));
				TextView txtViewDynamicTotal2 = ((TextView) rootView.findViewById(R.id.view_dynamic_total2));
				TextView txtViewDynamicSendGift = ((TextView) rootView.findViewById(R.id.view_dynamic_sendgift));
				// A male viewer without dynamic access gets the upgrade section with the required
				// close rank and the extra closeness needed; with access, the common section shows
				// the count and a "see more" button.
				if (myRole == 1) { // is male
					if (!userDetail.hasDynamicAuth) { // 需要升级VIP才能查看
						rootView.findViewById(R.id.vip_upgrade_part).setVisibility(View.VISIBLE);
						rootView.findViewById(R.id.common_part).setVisibility(View.GONE);
						// 升级按钮的event
						rootView.findViewById(R.id.btn_upgrade).setOnClickListener(clickListener);
						TextView txtViewDynamicAuthUpgrade = ((TextView) rootView.findViewById(R.id.vip_upgrade_tips));
						TextView txtViewDynamicSendGift2 = ((TextView) rootView.findViewById(R.id.view_dynamic_sendgift));
						TextView txtViewNeedMoreDynamic2 = ((TextView) rootView.findViewById(R.id.txt_need_privacy));
						// 礼物button
						txtViewDynamicSendGift2.setOnClickListener(clickListener);
						// vip
						txtViewDynamicAuthUpgrade.setText(res.getString(
								R.string.dynamic_no_auth,
								userDetail.dynamicCount - freeDynamicCount,
								userDetail.dynamicCloseRank));
						txtViewNeedMoreDynamic2.setText(res.getString(R.string.dynamic_no_auth_need_privacy, userDetail.needMoreClose));
					} else { // 已有动态权限
						rootView.findViewById(R.id.vip_upgrade_part).setVisibility(View.GONE);
						rootView.findViewById(R.id.common_part).setVisibility(View.VISIBLE);
						txtViewDynamicTotal2.setVisibility(View.GONE);
						// 显示可查看动态
						txtViewDynamicAuth.setText(res.getString(
								R.string.dynamic_has_auth,
								userDetail.dynamicCount - freeDynamicCount,
								userDetail.dynamicCloseRank));
						// View More Button
						rootView.findViewById(R.id.view_dynamic_seemore).setOnClickListener(clickListener);
					}
				} else {// 普通查看女方动态提示
					// Non-male viewers see only the common tip with the hidden count and close
					// rank, with the privacy line removed.
					rootView.findViewById(R.id.vip_upgrade_part).setVisibility(View.GONE);
					rootView.findViewById(R.id.common_part).setVisibility(View.VISIBLE);
					rootView.findViewById(R.id.contain_no_privacy).setVisibility(View.GONE);
					txtViewDynamicAuth.setText(res.getString(R.string.dynamic_auth_female,
							userDetail.dynamicCount - freeDynamicCount,
							userDetail.dynamicCloseRank));
				}
			}
		} else {
			rootView.findViewById(R.id.view_dynamic_auth_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * getChatUserInfo is called only to build and cache the chat info; its return value is not
	 * used here.
	 */
	private void addDynamicItem(LinearLayout dynamicListLayout, DynamicInfo dinfo, int index) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.view_dynamic_item, dynamicListLayout, false);
		DynamicItemHolder holder = new DynamicItemHolder(view);
		holder.setListener(this);
		getChatUserInfo();
		holder.setIsSelf(viewedUserId == myUserId);
		holder.setIsFirst(index == 0);
		holder.bind(dinfo);
		dynamicListLayout.addView(view);
	}

	/**
	 * Skips logging when the signed-in account's sex is 0.
	 */
	private void logPubPicView(PictureInfo pic) {
		if (AccountManager.getInstance().getSex() == 0) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(viewedUserId));
		params.put("pic_id", String.valueOf(pic.id));
		EventLogger.getInstance().logEvent("view_pub_pic", params);
	}

	/**
	 * A video intro takes priority: when one exists, the audio label stays "Audio_0" even if a
	 * voice intro exists too.
	 */
	private void logProfileView(UserInfoDetail detail) {
		if (AccountManager.getInstance().getSex() == 0) {
			return;
		}
		UserInfo info = detail.userInfo;
		String taskLabel = "Video_0";
		String playLabel = "Audio_0";
		if (!TextUtils.isEmpty(info.videoIntroduce)) {
			taskLabel = "Video_1";
		} else if (!TextUtils.isEmpty(info.voiceIntroduce)) {
			playLabel = "Audio_1";
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", String.valueOf(info.uid));

		EventLogger.getInstance().logEvent("view_profile", taskLabel, playLabel, params);
	}

	/**
	 * Updates the like state of the first dynamic with a matching id, then rebinds a new holder on
	 * the parent of the view tagged "DYNAMIC_<id>". It needs dynamicListLayout, which bindDynamics
	 * assigns.
	 */
	private void updateDynamicLike(long dynamicId, boolean isLiked) {
		for (int i = 0; i < userDetail.dynamicList.length; i++) {
			DynamicInfo info = userDetail.dynamicList[i];
			if (info.id != dynamicId) {
				continue;
			}
			DynamicItemHolder.setLiked(info, isLiked);
			View view = dynamicListLayout.findViewWithTag("DYNAMIC_" + dynamicId);
			DynamicItemHolder holer = new DynamicItemHolder((LinearLayout) view.getParent());
			holer.setListener(this);
			holer.bind(info);
			break;
		}
	}

	/**
	 * The dialog is created once, and on every show it is made non-cancelable by an outside touch
	 * and its key listener is set again.
	 */
	final void showUserInfoError() {
		if (userInfoErrorDialog == null) {
			String msg = getActivity().getResources().getString(R.string.dongjie_cannot_get_userInfo);
			userInfoErrorDialog = DialogHelper.createListDialog(getActivity(), msg,
					new CharSequence[] { getActivity().getResources().getString(R.string.confirm) },
					new UserInfoErrorClickListener(this));
		}
		userInfoErrorDialog.setCanceledOnTouchOutside(false);
		userInfoErrorDialog.setOnKeyListener(new UserInfoErrorKeyListener(this));
		userInfoErrorDialog.show();
	}

	private void showGiftAnimation(int giftId, String message, int oldLevel, int newLevel) {
		// 皇冠礼物使用礼物id，否则使用用户当前皇冠
		int crownId = GiftImageLoader.isCrownGift(giftId) ? giftId : userInfo.crownId;
		// A crown gift shows its own id as the crown; other gifts show the user's current crown.
		giftAnimDialog = DialogHelper.createGiftDialog(getActivity(),
				crownId, userInfo.portraitUrl192, message, oldLevel, newLevel);
		// The gift animation dialog is handled by GiftAnimDismissRunnable after 3000 ms, on a new
		// Handler that onDestroy() does not clear.
		new Handler().postDelayed(new GiftAnimDismissRunnable(this), 3000);
	}

	/**
	 * Created once and reused; its single item is handled by ChargeClickListener.
	 */
	final void showCoinsDialog() {
		if (coinsDialog == null) {
			coinsDialog = DialogHelper.createListDialog(getActivity(),
					getActivity().getResources().getString(R.string.coins_not_enough),
					new CharSequence[] { getActivity().getResources().getString(R.string.go_to_charge) },
					new ChargeClickListener(this));
		}
		coinsDialog.show();
	}

	/**
	 * Undoes what onCreate registered. Several dialog references are dropped, and the static
	 * selected gift in GiftImageLoader is cleared so that it does not carry over to the next page.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 取消监听
		ProtocolManager.getInstance().removeCallback(protocolCallback);
		// Checked for null before the callback is removed.
		if (MediaManager.getInstance() != null) {
			MediaManager.getInstance().removeCallback(mediaCallback);
		}

		// 清空变量
		if (refreshHandler != null) {
			// With refreshHandler null, scheduleAutoScroll, cancelAutoScroll and hasPendingRefresh
			// all become no-ops. This keeps late calls harmless after onDestroy().
			refreshHandler.removeCallbacksAndMessages(null);
			refreshHandler = null;
		}
		if (picAdapter != null) {
			picAdapter.exitPreview();
		}
		unblockDialog = null;
		giftAnimDialog = null;
		coinsDialog = null;
		userInfoErrorDialog = null;

		// 取消定时检查pending任务
		if (giftSender != null) {
			giftSender.stop();
		}

		// The cast picks the GiftInfo overload for the null argument.
		GiftImageLoader.setSelectedGift((GiftInfo) null);
	}

	/**
	 * 调度自动滚动。
	 */
	final void scheduleAutoScroll() {
		// Removing any queued tick before sending keeps exactly one message 1 pending. Nothing is
		// queued while the panel is hidden, with one picture or fewer, or after onDestroy.
		if (!panelHidden && getPicCount() > 1 && refreshHandler != null) {
			if (refreshHandler.hasMessages(1)) {
				refreshHandler.removeMessages(1);
			}
			refreshHandler.sendEmptyMessageDelayed(1, 5000L);
		}
	}

	/**
	 * 取消自动滚动。
	 */
	final void cancelAutoScroll() {
		// Unlike scheduleAutoScroll, this does not check panelHidden.
		if (getPicCount() > 1 && refreshHandler != null) {
			refreshHandler.removeMessages(1);
		}
	}

	/**
	 * 入场动画。
	 */
	private void animateIn() {
		// The chat bar starts offset down and is moved back by a runnable 100 ms later. The
		// picture pager slides from half the offset and the list from the full offset, both over
		// 250 ms; for example a 200 px offset gives a 100 px pager start.
		int offset = getActivity().getResources().getDimensionPixelSize(R.dimen.userpage_animation_data_off);

		if (chatLayoutAll.getVisibility() == View.VISIBLE) {
			chatLayoutAll.setTranslationY(offset);
			new Handler().postDelayed(new ChatLayoutInRunnable(this, offset), 100);
		}

		TranslateAnimation picAnim = new TranslateAnimation(0, 0, offset >> 1, 0);
		picAnim.setDuration(250);
		picAnim.setAnimationListener(new PicPagerInAnimationListener(this));
		picPager.startAnimation(picAnim);

		TranslateAnimation transAnim = new TranslateAnimation(0, 0, offset, 0);
		transAnim.setDuration(250);
		listContainer.startAnimation(transAnim);
	}

	/**
	 * 获取View的topMargin值。
	 *
	 * @param view
	 * @return
	 */
	public static int getTopMargin(View view) {
		// Reads the top margin from the three layout-param types used in this layout; any other
		// type gives 0.
		ViewGroup.LayoutParams curParams = view.getLayoutParams();
		if (curParams instanceof RelativeLayout.LayoutParams) {
			return ((RelativeLayout.LayoutParams) curParams).topMargin;
		} else if (curParams instanceof LinearLayout.LayoutParams) {
			return ((LinearLayout.LayoutParams) curParams).topMargin;
		} else if (curParams instanceof FrameLayout.LayoutParams) {
			return ((FrameLayout.LayoutParams) curParams).topMargin;
		}
		return 0;
	}

	// 获取滚动状态
	private boolean isHeadCollapsed() {
		// True when listContainer's top margin has reached scrollLimit, the lowest position
		// handleScroll allows.
		return getTopMargin(listContainer) >= scrollLimit;
	}

	/**
	 * Returns true only when it started the return animation, so a caller can tell whether the
	 * event was consumed; with no picture adapter or an unexpanded head it returns false.
	 */
	public boolean collapseHead() {
		if (picAdapter != null && isHeadCollapsed()) {
			topScrollView.setScrollY(0);
			picAdapter.exitPreview();
			int pageHeight = scrollLimit - halfScreenOffset + (getHeadSize() >> 1);
			animateScroll(getTopMargin(listContainer), -pageHeight);
			return true;
		}
		return false;
	}

	/**
	 * 滚动头部信息。
	 *
	 * @param distance 滚动距离。负值表示重新计算并显示头像
	 * @return 消耗掉的距离
	 */
	public int scrollHead(int distance) {
		// Passes no MotionEvent, so handleScroll never re-sends a touch to the scroll view from
		// this path.
		return handleScroll(distance, (MotionEvent) null);
	}

	/**
	 * The cached size must be reset to 0 when the resources it depends on may have changed;
	 * onResume and bindUserInfo do this.
	 */
	final int getHeadSize() {
		if (headSizeCache == 0) {
			headSizeCache = getActivity().getResources().getDimensionPixelSize(R.dimen.user_page_head_size);
		}
		return headSizeCache;
	}

	/**
	 * 滚动头部信息。
	 *
	 * @param val 滚动距离。负值表示重新计算并显示头像
	 * @param e  产生滚动的MotionEvent
	 * @return 消耗掉的距离
	 */
	private int handleScroll(int val, MotionEvent e) {
		// defaultValue is the resting top margin, for example 840 - 100 = 740 with a 200 px head.
		// topMargin is read before the val < 0 branch updates scrollLimit, so the final clamp uses
		// the previous limit.
		int defaultValue = halfScreenOffset - (getHeadSize() >> 1);
		int topMargin = scrollLimit;

		if (val < 0) {
			Rect outRect = new Rect();
			getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

			// A negative argument re-measures the window and resets val to the resting position,
			// which onActivityCreated uses for the first layout.
			scrollLimit = (screenHeight - outRect.top);

			val = defaultValue;
		}

		// 执行基本信息隐藏或显示
		RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
		// Distance past the resting point decides the info layer. At three times infoLayoutTop and
		// beyond, its margin stays at 3x; at four times it fades out. For example, with
		// infoLayoutTop 30 and val 870, the distance is 130, so the margin stays at 90 and the
		// layer fades.
		if (val - defaultValue >= infoLayoutTop * 3) { // 保持固定高度
			int newValue = infoLayoutTop * 3;
			if (newValue != infoParams.topMargin) {
				infoParams.topMargin = newValue;
				infoLayout.requestLayout();
			}
			if (val - defaultValue >= infoLayoutTop * 4 && infoLayout.getVisibility() == View.VISIBLE) {
				AnimUtils.fadeOut(infoLayout, 200);
				picAdapter.onInfoHidden();
			}
		} else {
			// Below 3x the margin follows the distance but never goes under infoLayoutTop, and the
			// layer fades back in under 2x, leaving a gap between the fade-out and fade-in
			// thresholds.
			int newValue = Math.max(val - defaultValue, infoLayoutTop); // 保持最小高度
			if (newValue != infoParams.topMargin) {
				infoParams.topMargin = newValue;
				infoLayout.requestLayout();
			}
			if (val - defaultValue < infoLayoutTop * 2 && infoLayout.getVisibility() != View.VISIBLE) {
				AnimUtils.fadeIn(infoLayout, 200);
				picAdapter.onInfoShown();
			}
		}

		// Picture height is head/2 + val, clamped between halfScreenOffset and scrollLimit.
		int curTop = Math.max(Math.min((getHeadSize() >> 1) + val, scrollLimit), halfScreenOffset);
		if (picPager.getLayoutParams().height != curTop) {
			// Mask alpha falls linearly from 51 at the resting height to 0 at the full height; for
			// example scrollLimit 1800, halfScreenOffset 840 and curTop 1320 give 480 * 51 / 960 =
			// 25.
			int newAlpha = (scrollLimit - curTop) * 51 / (scrollLimit - halfScreenOffset);

			if (picAdapter != null) {
				picPager.setFrontColor((newAlpha << 24) | 0x000000);
			}

			// 修改图片大小
			picPager.getLayoutParams().height = curTop;
			// 修改上层控件大小
			topLayoutPager.getLayoutParams().height = curTop;
			topLayoutPager.requestLayout();
		}

		// Clamps the new list margin between the resting position and the limit captured at the
		// start.
		val = Math.max(defaultValue, Math.min(topMargin, val));
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listContainer.getLayoutParams();
		int distance = 0;
		if (params.topMargin != val) {
			// - 当滚动出界的时候，显示相应内容
			if (params.topMargin < val) {
				// Moving down past the half-screen point hides the title bar and chat bar; moving
				// back up to it or above shows them again.
				if (titleBarView.getVisibility() == View.VISIBLE && val >= halfScreenOffset) {
					hideHeader();
				}
			} else {
				if (titleBarView.getVisibility() == View.GONE && val <= halfScreenOffset) {
					showHeader();
				}
			}
			// The signed distance actually moved is returned, so the caller can tell how much of
			// its scroll was consumed.
			distance = val - params.topMargin;
			params.topMargin = val;
			listContainer.requestLayout();
			// When the list lands exactly on the resting position during a gesture, the event is
			// re-sent as ACTION_DOWN so that the scroll view starts its own drag from there.
			if (halfScreenOffset - (getHeadSize() >> 1) == val && e != null) {
				e.setAction(MotionEvent.ACTION_DOWN);
				topScrollView.onTouchEvent(e);
			}
		}

		return distance;
	}

	/**
	 * Animates a value from 0 to endY over 300 ms. The update listener gets the start margin
	 * scrollY, and the end listener gets endY.
	 */
	private void animateScroll(int scrollY, int endY) {
		animating = true;
		ValueAnimator animator = ValueAnimator.ofInt(0, endY);
		animator.setDuration(300);
		animator.addUpdateListener(new HeadScrollUpdateListener(this, scrollY));
		animator.addListener(new HeadScrollAnimatorListener(this, endY));
		animator.start();
	}

	/**
	 * A negative endY means the list is going back up: the panel counts as shown again and
	 * auto-scroll resumes. Otherwise the panel counts as hidden and auto-scroll stops. The flags
	 * change only on a real transition.
	 */
	private void onScrollDirection(int endY) {
		animating = false;
		if (endY < 0) { // 向上滚
			if (panelHidden) {
				panelHidden = false;
				scheduleAutoScroll();
			}
		} else {
			if (!panelHidden) {
				panelHidden = true;
				cancelAutoScroll();
			}
		}
	}

	/**
	 * Enters full-picture mode: bars and the info layer are hidden, and the page label and the
	 * certification badge for the current page are shown.
	 */
	private void hideHeader() {
		titleBar.hide();
		titleBarView.setVisibility(View.GONE);
		chatLayoutAll.setVisibility(View.GONE);
		profileBottomPadding.setVisibility(View.GONE);

		nextPage.setVisibility(View.GONE);
		infoLayout.setVisibility(View.GONE);
		pageTip.setVisibility(View.VISIBLE);
		publicPhotoCertIcon.setVisibility(hasVideoAt(currentPicIndex) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Reverses hideHeader. The chat bar comes back, sliding up from its own height, only on
	 * someone else's page.
	 */
	private void showHeader() {
		pageTip.setVisibility(View.GONE);
		publicPhotoCertIcon.setVisibility(View.GONE);
		titleBarView.setVisibility(View.VISIBLE);
		titleBar.show();

		if (viewedUserId != myUserId) {
			chatLayoutAll.setVisibility(View.VISIBLE);
			profileBottomPadding.setVisibility(View.VISIBLE);

			TranslateAnimation chatAnim = new TranslateAnimation(0, 0, chatLayoutAll.getHeight(), 0);
			chatAnim.setDuration(300);
			chatLayoutAll.startAnimation(chatAnim);
		}

		nextPage.setVisibility(View.VISIBLE);
		infoLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * The first onStart is skipped; later ones, such as returning from another screen, check for a
	 * pending level-up.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (skipStart) {
			skipStart = false;
		} else {
			checkLevelUp();
		}
	}

	/**
	 * Shows the dialog only for a male level-up that belongs to the signed-in account, then resets
	 * the manager so it is shown once. In that case the pending snow text is left for a later
	 * call.
	 */
	final void checkLevelUp() {
		// 判斷升級
		LevelUpManager levelUpManager = LevelUpManager.getInstance();
		long currentUserId = AccountManager.getInstance().getUserId();
		if (levelUpManager.getUserId() == currentUserId) {
			if (levelUpManager.getLevelType() == LevelType.Male_Level_Up) { // 只顯示男性提升
				LevelUpDialog dialog = new LevelUpDialog();
				dialog.show(this, levelUpManager.getLevelType(),
						levelUpManager.getOldLevel(), levelUpManager.getNewLevel());

				// 重置信息
				levelUpManager.reset();
				return;
			}
		}
		flushSnowText();
	}

	@Override
	public void onInviteSkill() {
		flushSnowText();
	}

	@Override
	public void onSkillSelected(ChatSkillInfo info, int position) {
		ActivitySkillInvite.start(getActivity(), viewedUserId, info.id, info.name, position, false);
	}

	/**
	 * Shows the pending snow image once and clears it, so repeated calls do nothing until new text
	 * is set.
	 */
	public void flushSnowText() {
		if (!TextUtils.isEmpty(pendingSnowText)) {
			snowView.setSnowImage(pendingSnowText);
			pendingSnowText = null;
		}
	}

	/**
	 * The pager moves only for index 0 or 1, but the tab strips are set for any index. fixedTabs
	 * is assumed to be set whenever dataTabs is, as bindDataTabs assigns both.
	 */
	private void selectTab(int TAB_INDEX) {
		if (dataPager != null && TAB_INDEX >= 0 && TAB_INDEX <= 1) {
			dataPager.setCurrentItem(TAB_INDEX);
		}
		if (dataTabs != null) {
			dataTabs.setCurrentTab(TAB_INDEX);
			fixedTabs.setCurrentTab(TAB_INDEX);
		}
	}

	@Override
	public void setGiftRank(int giftRank) {
		this.giftRank = giftRank;
	}

	@Override
	public void setGiftsEnabled(boolean isGiftsEnabled) {
		this.giftsEnabled = isGiftsEnabled;
	}

	@Override
	public void onDynamicSelected(DynamicInfo dinfo) {
	}

	@Override
	public void onUserSelected(long userId) {
	}

	/**
	 * The send state is ignored; the gift id alone is passed to sendGift, which parses it back to
	 * an int.
	 */
	@Override
	public void onGiftPicked(SendState sendState, GiftInfo giftInfo) {

		sendGift(String.valueOf(giftInfo.id));
	}

	@Override
	public void onGiftSelected(GiftInfo giftInfo) {

	}

}
