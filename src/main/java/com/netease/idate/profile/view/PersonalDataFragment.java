/*
 * Shows a user profile page, either another user's or the signed-in user's. The page is a grid
 * whose header holds the cover images, a two-page banner, counters and two tabs, with photos or
 * dynamic posts below it. Around the grid sit a chat/gift bar, a gift keyboard, a snow animation
 * layer and a video/voice intro player. The fragment is the ProfileView of a UserProfilePresenter
 * created in onCreate: it asks the presenter for data, and the presenter answers through
 * showUserInfo, showPhotos, showError and the other callbacks. Most handlers read userInfo,
 * userInfoDetail, pagerAdapter or dynamicAdapter, which are set only in showUserInfo, so they
 * assume that it has already run.
 */
package com.netease.idate.profile.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import com.netease.common.storage.CacheStorage;
import com.netease.common.image.util.ImageUtil;
import com.netease.common.share.WeiboShareHelper;
import com.netease.common.share.dialog.ShareDialog;
import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.b.ConfigManager;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.util.LevelUpState;
import com.netease.engagement.util.LevelUpType;
import com.netease.engagement.view.GridViewWithHeaderAndFooter;
import com.netease.engagement.view.PagerIndicator;
import com.netease.engagement.view.SlideMarginOffViewPager;
import com.netease.engagement.widget.VideoIntroView;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.gift.view.GiftExploreView;
import com.netease.idate.gift.view.GiftKeyboardView;
import com.netease.idate.gift.view.GiftSelectListener;
import com.netease.idate.gift.view.GiftSendTarget;
import com.netease.idate.meida.PlaybackState;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.model.GiftUpdateEvent;
import com.netease.idate.model.TimedFlagState;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.profile.ProfileView;
import com.netease.idate.profile.adapter.PhotoGridAdapter;
import com.netease.idate.profile.adapter.ProfilePagerAdapter;
import com.netease.idate.profile.adapter.UserDynamicAdapter;
import com.netease.idate.profile.presenter.UserProfilePresenter;
import com.netease.engagement.view.SnowView;
import com.netease.idate.profile.view.widget.UserBottomLinearLayout;
import com.netease.idate.setting.view.ActivityMyShow;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.ScreenUtils;
import com.netease.service.protocol.meta.AdmirerUserInfo;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.GiftInfo;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.PersonPhotoMeat;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.PraiseResult;
import com.netease.service.protocol.meta.SendGiftResult;
import com.netease.service.protocol.meta.SpecialGift;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.protocol.meta.UserInfoConfig;
import com.netease.service.protocol.meta.UserInfoDetail;
import com.netease.service.stat.SearchEventType;
import com.netease.util.MessageUtil;
import com.netease.util.SystemTonePlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: PersonalDataFragment
 * @Description: 个人主页view层实现类
 */
public class PersonalDataFragment extends BaseFragment implements GiftSelectListener, ProfileView {
    private View topMarginLayout;
    GiftKeyboardView giftKeyboardView;
    GiftExploreView giftExploreView;
    private SendGiftResult sendGiftResult;
    private SpecialGift[] specialGifts;
    Dialog thanksDialog;
    private SnowView snowView;
    /**
     * Animation string waiting for showAnimation, which hands it to the snow view once and then
     * clears it; it is filled from the loaded detail and from a gift reply.
     */
    private String pendingAnimat;
    /**
     * Blacklist state, taken from the detail in bindDetail and flipped by each successful
     * onFollowResult; it picks both the block dialog and the more-menu item array.
     */
    boolean isBlack;
    boolean fromSession;
    /**
     * Set in initSnowView to 0.4375 of the screen height.
     */
    private int coverHeight;
    int screenWidth;
    private int screenHeight;
    UserProfilePresenter presenter;
    VideoIntroView introView;
    private View emptyTip;
    LinearLayout loadMoreFooter;
    private LinearLayout emptyFooter;
    ViewPager bannerPager;
    private ProfilePagerAdapter pagerAdapter;
    PagerIndicator pagerIndicator;
    private ChatItemUserInfo chatItemUserInfo;
    AlertDialog blockDialog;
    AlertDialog unblockDialog;
    private String coverLocalPath;
    String coverUrl;
    WeiboShareHelper shareHelper;
    AlertDialog frozenDialog;
    AlertDialog coinsDialog;
    private int crownId;
    private View rootView;
    UserBottomLinearLayout bottomLayout;
    private RelativeLayout chatLayout;
    private RelativeLayout giftLayout;
    private GridViewWithHeaderAndFooter gridView;
    PhotoGridAdapter photoAdapter;
    UserDynamicAdapter dynamicAdapter;
    CustomActionBarView actionBar;
    private TextView photoAlbumTab;
    private TextView dynamicTab;
    private TextView awardText;
    private TextView giftText;
    ImageView publicPhoto;
    ImageView blurredPhoto;
    private LinearLayout headerLayout;
    /**
     * Compared with currentUserId throughout: when the two are equal the page is the user's own,
     * which hides the chat bar and changes the action bar buttons and the intro click.
     */
    long profileUserId;
    long currentUserId;
    private int currentUserSex;
    AlertDialog moreMenuDialog;
    UserInfo userInfo;
    UserInfoDetail userInfoDetail;
    private UserInfoConfig userInfoConfig;
    LinearLayout giftMatchBackground;
    LinearLayout giftMatchLayout;
    /**
     * Starts at 5, grows by one in each showPhotos call, and is passed as the second argument of
     * reloadPics in refreshPhotos.
     */
    private int photoCount = 5;
    /**
     * One listener instance shared by the tabs, counters, cover images, bottom bar and pager
     * adapters, so it has to tell clicks apart by view.
     */
    View.OnClickListener clickListener = new ProfileViewClickListener(this);

    /**
     * Builds the fragment with a "user_id" string and a "FROM_SESSION" flag; onCreate parses the
     * id with Long.parseLong, so it must be a decimal number string.
     */
    public static PersonalDataFragment newInstance(String userId, boolean flagState, boolean value) {
        PersonalDataFragment instance = new PersonalDataFragment();
        Bundle bundle = new Bundle();
        instance.setArguments(bundle);
        bundle.putString("user_id", userId);
        bundle.putBoolean("FROM_SESSION", value);
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or non-numeric "user_id" makes Long.parseLong throw NumberFormatException, and
        // the fragment fails in onCreate.
        this.profileUserId = Long.parseLong(getArguments().getString("user_id"));
        this.currentUserId = AccountManager.getInstance().getUserIdLong();
        this.currentUserSex = AccountManager.getInstance().getUserSex();
        this.fromSession = getArguments().getBoolean("FROM_SESSION", false);
        this.userInfoConfig = ConfigManager.getInstance().getUserInfoConfig();
        // The presenter is created before any view exists; it keeps this fragment as its view and
        // the profile id as its target.
        initPresenter();
        // EventBus throws when an already registered subscriber registers again, hence the check;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initPresenter() {
        this.presenter = new UserProfilePresenter(this, this.profileUserId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent and returned as the fragment's root; the init methods below
        // look up every child view from this root.
        this.rootView = inflater.inflate(R.layout.fragment_personal_data_new, null);
        initViews();
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.giftKeyboardView != null) {
            this.giftKeyboardView.updateCoinText();
        }
    }

    private void initViews() {
        // The grid goes first because its header holds views that later code uses, such as the
        // cover images, tabs and banner pager; initSnowView also fills the screen size fields and
        // coverHeight.
        initGridView();
        initChatBar();
        initGiftViews();
        initSnowView();
        initEmptyTip();
        initIntroPlayer();
    }

    private void initEmptyTip() {
        this.emptyTip = this.rootView.findViewById(R.id.empty_tip);
        this.emptyTip.setBackgroundResource(R.color.cbg2);
        this.emptyTip.setOnClickListener(new ProfileActionClickListener(this));
    }

    private void initIntroPlayer() {
        this.introView = new VideoIntroView(this.rootView, this.clickListener, this);
        this.introView.bindViews();
    }

    private void initSnowView() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        // Example: on a 1920 px tall screen, 1920 × 0.4375 gives 840.
        this.coverHeight = (int) (((float) this.screenHeight) * 0.4375f);
        this.snowView = (SnowView) this.rootView.findViewById(R.id.snowView);
        this.snowView.setSize(this.screenWidth, this.screenHeight);
    }

    private void initGiftViews() {
        this.giftMatchBackground = (LinearLayout) this.rootView.findViewById(R.id.gift_match_layout_background);
        this.giftMatchLayout = (LinearLayout) this.rootView.findViewById(R.id.gift_match_layout);
        this.topMarginLayout = this.rootView.findViewById(R.id.top_margin_layout);
        this.topMarginLayout.setOnClickListener(this.clickListener);
        this.giftKeyboardView = (GiftKeyboardView) this.rootView.findViewById(R.id.gift_view);
        this.giftExploreView = (GiftExploreView) this.rootView.findViewById(R.id.gift_explore_view);
    }

    private void initGridView() {
        this.gridView = (GridViewWithHeaderAndFooter) this.rootView.findViewById(R.id.personal_home_gridview);
        // Pulling to refresh is handled by ProfileRefreshCallback, which gets this fragment.
        this.gridView.setRefeshCallback(new ProfileRefreshCallback(this));
        // The header and both footers are added before the first setAdapter call, so they are in
        // place as soon as the photo adapter is attached.
        initHeader();
        initFooters();
        this.photoAdapter = new PhotoGridAdapter(this, this.profileUserId);
        this.gridView.setAdapter(this.photoAdapter);
        // The load-more footer is shown only while the adapter reports more photos; setLoading,
        // loadPublicPhotos and refreshPhotos hide it again when that changes.
        if (this.photoAdapter.hasMore()) {
            this.loadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the next batch of photos, choosing the presenter arguments by the profile's sex
     * value. When the adapter reports nothing more, it only hides the footer and sends no request.
     */
    final void loadPublicPhotos() {
        if (!this.photoAdapter.hasMore()) {
            this.loadMoreFooter.setVisibility(View.INVISIBLE);
        } else if ((this.userInfo != null ? this.userInfo.sex == 1 ? 1 : 0 : 0) != 0) {
            this.presenter.loadPhotos(0, this.profileUserId, 0, false);
        } else {
            this.presenter.loadPhotos(1, this.profileUserId, 1, true);
        }
    }

    @Override
    public void showPhotos(PersonPhotoMeat meat) {
        // Each appended batch raises photoCount, so a later refreshPhotos reloads with a larger
        // count.
        this.photoCount++;
        this.photoAdapter.appendMeat(meat);
    }

    @Override
    public void setLoading(boolean loading) {
        // false always hides the footer; true shows it only while more photos remain, so the
        // footer never reappears once the list is complete.
        if (!loading) {
            this.loadMoreFooter.setVisibility(View.INVISIBLE);
        } else if (this.photoAdapter.hasMore()) {
            this.loadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPraiseResult(int position, int flagBlogId, PraiseResult type, boolean error) {
        // dynamicAdapter exists only after bindDetail, so praise results that arrive earlier are
        // dropped.
        if (this.dynamicAdapter != null) {
            this.dynamicAdapter.onPraiseResult(position, flagBlogId, type, error);
        }
    }

    private void initFooters() {
        // The load-more footer is added first, so it sits above the empty-state footer; the empty
        // footer starts GONE until a loaded profile turns out to have no items.
        this.loadMoreFooter = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_list_footer_load_more, null);
        this.emptyFooter = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_common_empty, null);
        this.emptyFooter.setVisibility(View.GONE);
        this.gridView.addFooterView(this.loadMoreFooter);
        this.gridView.addFooterView(this.emptyFooter);
    }

    private void initHeader() {
        this.headerLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.personal_data_whole_head_layout, null);
        setupHeader(this.headerLayout);
        this.gridView.addHeaderView(this.headerLayout);
    }

    private void setupHeader(LinearLayout headerLayout) {
        bindHeaderViews(headerLayout);
    }

    private void bindHeaderViews(LinearLayout headerLayout) {
        this.photoAlbumTab = (TextView) headerLayout.findViewById(R.id.personal_photo_ablum);
        this.dynamicTab = (TextView) headerLayout.findViewById(R.id.personal_dynamic);
        this.publicPhoto = (ImageView) headerLayout.findViewById(R.id.personal_public_photo);
        this.blurredPhoto = (ImageView) headerLayout.findViewById(R.id.personal_public_photo_gs);
        this.awardText = (TextView) headerLayout.findViewById(R.id.personal_award);
        this.giftText = (TextView) headerLayout.findViewById(R.id.personal_gift);
        // The album tab starts selected, matching the photo adapter that initGridView attaches;
        // setTabSelected keeps exactly one of the two tabs selected.
        this.photoAlbumTab.setSelected(true);
        this.photoAlbumTab.setOnClickListener(this.clickListener);
        this.dynamicTab.setOnClickListener(this.clickListener);
        this.awardText.setOnClickListener(this.clickListener);
        this.giftText.setOnClickListener(this.clickListener);
        this.publicPhoto.setOnClickListener(this.clickListener);
        this.blurredPhoto.setOnClickListener(this.clickListener);
        this.bannerPager = (SlideMarginOffViewPager) headerLayout.findViewById(R.id.personal_banner_view_page);
        this.pagerIndicator = (PagerIndicator) headerLayout.findViewById(R.id.tips_indicator);
        // The indicator is fixed at two pages and starts on the first.
        this.pagerIndicator.setCount(2);
        this.pagerIndicator.setCurrentItem(0);
        this.bannerPager.setOnPageChangeListener(new ProfilePageChangeListener(this));
    }

    /**
     * true selects the album tab and false selects the dynamic tab; the two are always set
     * opposite to each other.
     */
    final void setTabSelected(boolean selected) {
        this.photoAlbumTab.setSelected(selected);
        this.dynamicTab.setSelected(!selected);
    }

    final void updateIntroduceVisibility() {
        // Hides the action bar for another user's profile whose introduceType is 1; userInfo must
        // already be loaded, since it is read without a null check.
        if (this.userInfo.introduceType == 1 && this.currentUserId != this.profileUserId) {
            this.actionBar.setVisibility(View.INVISIBLE);
        }
    }

    final void onIntroduceClick() {
        // For another user, type 1 opens the video layout when a video URL exists; otherwise the
        // voice intro plays only if it has a URL and a positive duration. For the user's own page,
        // ActivityMyShow opens with true unless the stored type is 2, and its result comes back
        // under 4124.
        if (this.profileUserId != this.currentUserId) {
            if (this.userInfo.introduceType == 1) {
                if (!TextUtils.isEmpty(this.userInfo.videoIntroduce)) {
                    this.introView.setLayoutVisible(true);
                }
            } else if (!TextUtils.isEmpty(this.userInfo.voiceIntroduce) && this.userInfo.duration > 0) {
                this.introView.playIntroduction();
            }
        } else if (this.userInfo == null || this.userInfo.introduceType != 2) {
            ActivityMyShow.startForResult(this, true, 4124);
        } else {
            ActivityMyShow.startForResult(this, false, 4124);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimedFlagState flagState) {
        // Reacts only when the dynamic adapter and a non-empty dynamic list exist and the flag is
        // enabled; the flag's value is matched against post ids.
        if (this.dynamicAdapter != null && this.userInfoDetail != null && this.userInfoDetail.getDynamicList() != null && this.userInfoDetail.getDynamicList().length > 0 && flagState.isEnabled()) {
            int i;
            // Copies the array into a list so that one entry can be removed.
            List arrayList = new ArrayList();
            int length = this.userInfoDetail.getDynamicList().length;
            for (i = 0; i < length; i++) {
                arrayList.add(this.userInfoDetail.getDynamicList()[i]);
            }
            // i is reused as the fixed size; this is safe because the loop returns right after its
            // single removal.
            i = arrayList.size();
            int index = 0;
            while (index < i) {
                // Removes only the first post whose id matches, writes the shorter array back,
                // lowers the show limit by one and redraws. Example: ids [10, 11, 12], value 11
                // and limit 3 give [10, 12] and limit 2; with no match, nothing changes.
                if (((DynamicInfo) arrayList.get(index)).id == flagState.getValue()) {
                    arrayList.remove(index);
                    this.userInfoDetail.setDynamicList((DynamicInfo[]) arrayList.toArray(new DynamicInfo[arrayList.size()]));
                    this.dynamicAdapter.setShowLimit(this.dynamicAdapter.getShowLimit() - 1);
                    this.dynamicAdapter.notifyDataSetChanged();
                    return;
                }
                index++;
            }
        }
    }

    /**
     * Switches the grid between the dynamic list (one column) and the photo grid (three columns),
     * hiding the load-more footer on every switch.
     */
    final void updateAdapter(BaseAdapter adapter) {
        this.loadMoreFooter.setVisibility(View.GONE);
        if (adapter instanceof UserDynamicAdapter) {
            this.gridView.setNumColumns(1);
            // The empty footer shows for dynamics only when the detail is loaded and its dynamic
            // count is 0; before loading, the footer stays hidden.
            if (this.userInfoDetail == null || this.userInfoDetail.getDynamicCount() != 0) {
                this.emptyFooter.setVisibility(View.GONE);
            } else {
                this.emptyFooter.setVisibility(View.VISIBLE);
            }
            ((UserDynamicAdapter) adapter).setParentView(this.gridView);
            this.gridView.setAdapter(adapter);
            // Video checking is scheduled unless the shared player reports VIDEO_COMPLETED.
            if (PlayerCenter.getInstance().getState() != PlaybackState.VIDEO_COMPLETED) {
                this.gridView.scheduleVideoCheck();
            }
        } else if (adapter instanceof PhotoGridAdapter) {
            this.gridView.setNumColumns(3);
            // For photos, the empty footer is changed only once userInfo is loaded, so an unloaded
            // page never shows the empty state.
            if (this.userInfo != null) {
                if (this.photoAdapter.getCount() == 0) {
                    this.emptyFooter.setVisibility(View.VISIBLE);
                } else {
                    this.emptyFooter.setVisibility(View.GONE);
                }
            }
            this.gridView.setAdapter(adapter);
        }
    }

    private void initChatBar() {
        this.bottomLayout = (UserBottomLinearLayout) this.rootView.findViewById(R.id.chat_layout_all);
        this.chatLayout = (RelativeLayout) this.bottomLayout.findViewById(R.id.chat_layout);
        // Both buttons start disabled; showUserInfo enables them once data is loaded. On the
        // user's own page, the bar is hidden and no listeners are attached.
        this.chatLayout.setEnabled(false);
        this.giftLayout = (RelativeLayout) this.bottomLayout.findViewById(R.id.gift_layout);
        this.giftLayout.setEnabled(false);
        if (this.profileUserId == this.currentUserId) {
            this.bottomLayout.setVisibility(View.GONE);
            return;
        }
        this.chatLayout.setOnClickListener(this.clickListener);
        this.giftLayout.setOnClickListener(this.clickListener);
    }

    /**
     * @Description: 用于生成ChatItemUserInfo对象
     * @return: ChatItemUserInfo
     */
    final ChatItemUserInfo getChatItemUserInfo() {
        // Built once from userInfo on the first call and cached after that. Later changes to
        // userInfo, such as a new crownId or an object replaced in onActivityResult, do not reach
        // the cached copy. userInfo must be loaded before the first call.
        if (this.chatItemUserInfo == null) {
            this.chatItemUserInfo = new ChatItemUserInfo();
            this.chatItemUserInfo.setUid(this.userInfo.uid);
            this.chatItemUserInfo.setCrownId(this.userInfo.crownId);
            this.chatItemUserInfo.setNick(this.userInfo.nick);
            this.chatItemUserInfo.setPortraitUrl192(this.userInfo.portraitUrl192);
            this.chatItemUserInfo.setIsNew(this.userInfo.isNew);
            this.chatItemUserInfo.setSex(this.userInfo.sex);
        }
        return this.chatItemUserInfo;
    }

    public void showGiftPanel() {
        // Before the profile loads, only a toast appears; after loading, the panel slides in from
        // the bottom and the background fades in. sendGift hides all of these again.
        if (this.userInfo == null) {
            ToastUtil.showToast(getActivity(), EngagementApp.getInstance().getResources().getString(R.string.string_1940671768));
        } else {
            this.giftMatchLayout.setVisibility(View.VISIBLE);
            this.giftMatchLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom));
            this.giftKeyboardView.setVisibility(View.VISIBLE);
            this.giftMatchBackground.setVisibility(View.VISIBLE);
            this.giftMatchBackground.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_0_to_1));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The action bar comes from the host activity, which must be an ActivityEngagementBase for
        // the cast in initActionBar to succeed. Both calls depend on views built in onCreateView.
        initActionBar();
        playEnterAnimation();
    }

    public void initActionBar() {
        this.actionBar = ((ActivityEngagementBase) getActivity()).getActionBarView();
        this.actionBar.setTheme(2);
        // Another user's page gets a panel-toggle left button and a "more" menu icon; the user's
        // own page gets a share icon and the alternative toggle listener.
        if (this.profileUserId != this.currentUserId) {
            this.actionBar.setLeftButton(new TogglePanelClickListener(this));
            this.actionBar.setRightButtonIcon(R.drawable.v2_btn_platform_more, new ShowMenuClickListener(this));
            return;
        }
        this.actionBar.setRightButtonIcon(R.drawable.v2_btn_platform_share, new ShowMenuAltClickListener(this));
        this.actionBar.setLeftButton(new TogglePanelAltClickListener(this));
    }

    final void showMoreMenu() {
        // Runs only after the detail is loaded. The share entry is always first, the alias entry
        // follows only when allowed, and then the items of the array for the current block state
        // are added. The alias entry therefore moves the array items down by one position.
        if (this.userInfoDetail != null) {
            List claims = new ArrayList();
            claims.add(getResources().getString(R.string.text_share_personal_page));
            if (this.userInfoDetail.isCanSetAlias()) {
                claims.add(getActivity().getResources().getString(R.string.set_alias));
            }
            if (this.isBlack) {
                claims.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.show_more_operation_other)));
            } else {
                claims.addAll(Arrays.asList(getActivity().getResources().getStringArray(R.array.show_more_operation)));
            }
            // Example: with alias allowed and an array of 3 strings, the dialog lists 1 + 1 + 3 =
            // 5 items, copied into the String[] that the dialog helper takes.
            int i = claims.size();
            String[] items = new String[i];
            for (int j = 0; j < i; j++) {
                items[j] = (String) claims.get(j);
            }
            this.moreMenuDialog = DialogHelper.showListDialog(getActivity(), getString(R.string.more_operation), items, new ProfileMenuItemClickListener(this));
            this.moreMenuDialog.show();
            this.moreMenuDialog.setOnCancelListener(new PersonalCancelListener(this));
            // Playback pauses while the menu is open; PersonalCancelListener handles cancelling
            // the menu.
            PlayerCenter.getInstance().pause();
        }
    }

    final void onBlockClick() {
        // The current isBlack value decides whether the block or the unblock confirmation appears.
        if (this.isBlack) {
            showUnblockDialog();
        } else {
            showBlockDialog();
        }
    }

    private void showBlockDialog() {
        // Created once and reused, so its texts and listener are fixed when it is first shown.
        if (this.blockDialog == null) {
            this.blockDialog = DialogHelper.showListDialog(getActivity(), getActivity().getResources().getString(R.string.block_tip), new CharSequence[]{getActivity().getResources().getString(R.string.block_confirm)}, new FriendAcceptClickListener(this));
        }
        this.blockDialog.show();
    }

    private void showUnblockDialog() {
        if (this.unblockDialog == null) {
            this.unblockDialog = DialogHelper.showListDialog(getActivity(), getActivity().getResources().getString(R.string.block_cancel_confirm), new CharSequence[]{EngagementApp.getInstance().getResources().getString(R.string.string_31367508)}, new FriendRejectClickListener(this));
        }
        this.unblockDialog.show();
    }

    private void playEnterAnimation() {
        // When the bottom bar is visible (another user's page), the bar is pushed down by the
        // offset and DelayedSlideRunnable runs 100 ms later. On the user's own page, the user info
        // is requested at once and a loading message is shown.
        int offsetY = getActivity().getResources().getDimensionPixelSize(R.dimen.userpage_animation_data_off);
        if (this.bottomLayout.getVisibility() == View.VISIBLE) {
            this.bottomLayout.setTranslationY((float) offsetY);
            this.rootView.postDelayed(new DelayedSlideRunnable(this, offsetY), 100);
        } else {
            this.presenter.loadUserInfo(this.profileUserId);
            showLoadingMessage(EngagementApp.getInstance().getResources().getString(R.string.string_697459796));
        }
        // The grid slides up from half the offset over 250 ms. Example: an offset of 120 px makes
        // it start 60 px lower; ProfileAnimationListener receives the animation events.
        TranslateAnimation openAnim = new TranslateAnimation(0.0f, 0.0f, (float) (offsetY >> 1), 0.0f);
        openAnim.setDuration(250);
        openAnim.setAnimationListener(new ProfileAnimationListener(this));
        this.gridView.startAnimation(openAnim);
    }

    public void setChatEnabled(boolean enabled) {
        // Enables both bottom buttons, which initChatBar disabled.
        this.chatLayout.setEnabled(true);
        this.giftLayout.setEnabled(true);
    }

    @Override
    public void showUserInfo(UserInfoDetail userInfoDetail) {
        // Ignores a null detail and any reply that arrives after the fragment has been detached.
        // bindDetail must run first because every later step reads the fields it sets.
        if (userInfoDetail != null && isAdded()) {
            this.emptyTip.setVisibility(View.INVISIBLE);
            bindDetail(userInfoDetail);
            refreshHeader();
            updateActionBar();
            setChatEnabled(true);
            bindGiftView();
            refreshPhotos();
            // An animation that comes with the profile is stored and played right away through
            // showAnimation.
            if (!TextUtils.isEmpty(this.userInfoDetail.getAnimat())) {
                this.pendingAnimat = this.userInfoDetail.getAnimat();
                showAnimation();
            }
        }
    }

    private void refreshPhotos() {
        if (this.photoAdapter != null) {
            // The first total is private photos plus private videos, and the second is the public
            // picture count. Example: 3 photos, 2 videos and 8 public pictures give (5, 8).
            this.photoAdapter.setTotals(this.userInfo.privatePhotoCount + this.userInfo.privateVideoCount, this.userInfoDetail.getPublicPicCount());
            this.photoAdapter.setHeadPics(this.userInfoDetail.getPrivatePicList());
            // Public pictures are appended after the private ones only when sex is 1.
            if (this.userInfo.sex == 1) {
                this.photoAdapter.setTailPics(this.userInfoDetail.getPublicPicList());
            }
            // Reloads from 0 to photoCount. When the adapter reports nothing more, the load-more
            // footer is hidden, and an empty result shows the empty footer.
            this.photoAdapter.reloadPics(0, this.photoCount);
            if (!this.photoAdapter.hasMore()) {
                this.loadMoreFooter.setVisibility(View.INVISIBLE);
            }
            if (this.photoAdapter.getCount() == 0) {
                this.emptyFooter.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshHeader() {
        if (this.userInfoDetail != null) {
            // Needs actionBar from onActivityCreated. The cover URL's local cache path is
            // recorded, and one thumbnail URL, sized to the screen width and the 386dp height, is
            // loaded twice.
            this.actionBar.setTitle(this.userInfo.nick);
            this.awardText.setText(MessageUtil.formatCount(this.userInfoDetail.getAwardCount()));
            this.giftText.setText(MessageUtil.formatCount(this.userInfoDetail.getGiftCount()));
            this.coverUrl = this.userInfoDetail.getCoverPicUrl();
            this.coverLocalPath = CacheStorage.of(this.coverUrl).getLocalPath();
            String str = ImageUtil.buildThumbnailUrl(this.coverUrl, this.coverUrl, ScreenUtils.getScreenWidth(getContext()), (int) getResources().getDimension(R.dimen.info_margin_386dp));
            // The blurred view gets that image blurred at radius 35 and turned grayscale, while
            // publicPhoto gets it unchanged.
            Glide.with(getActivity()).load(str).bitmapTransform(new Transformation[]{new BlurTransformation(getActivity(), 35), new GrayscaleTransformation(getActivity())}).into(this.blurredPhoto);
            Glide.with(getActivity()).load(str).into(this.publicPhoto);
            this.introView.setUserInfo(this.userInfo);
            this.introView.loadCover(this.userInfo.videoCover);
            this.photoAdapter.setCertStatus(this.userInfo.certStatus);
        }
    }

    @Override
    public void showError(int code, String message) {
        // Code 1200 opens the dialog from showUserInfoError and returns with no toast; 8193 and
        // every other code show the reload tip and then toast the message.
        if (code == 8193) {
            showLoadError();
        } else if (code == 1200) {
            showUserInfoError();
            return;
        } else {
            showLoadError();
        }
        ToastUtil.showToast(getActivity(), message);
    }

    private void showLoadError() {
        this.actionBar.hideRightButton();
        this.actionBar.hideRightButton();
        // The empty tip covers the page with reload text; its click is handled by the
        // ProfileActionClickListener set in initEmptyTip.
        this.emptyTip.setVisibility(View.VISIBLE);
        ((TextView) this.emptyTip.findViewById(R.id.empty_text)).setText(R.string.common_reload_tip);
    }

    private void showUserInfoError() {
        // Skipped when the fragment has no activity. The dialog is created once, cannot be
        // dismissed by touching outside it, and passes key presses to BackKeyDismissListener.
        if (getActivity() != null) {
            if (this.frozenDialog == null) {
                this.frozenDialog = DialogHelper.showListDialog(getActivity(), getActivity().getResources().getString(R.string.dongjie_cannot_get_userInfo), new CharSequence[]{getActivity().getResources().getString(R.string.confirm)}, new DismissAndFinishClickListener(this));
            }
            this.frozenDialog.setCanceledOnTouchOutside(false);
            this.frozenDialog.setOnKeyListener(new BackKeyDismissListener(this));
            this.frozenDialog.show();
        }
    }

    private void bindGiftView() {
        // The keyboard is given this fragment as its GiftSelectListener, so picks come back
        // through onGiftSent(GiftSendTarget, GiftInfo).
        this.giftKeyboardView.showGifts(this);
    }

    @Override
    public void onGiftSent(SendGiftResult sendGiftResult) {
        this.sendGiftResult = sendGiftResult;
        // The thanks dialog, the gift sound and the delayed dismissal (DismissProgressRunnable
        // after 3000 ms) happen only when the reply carries a thanks text. An animation in the
        // reply's chat message is stored for later.
        if (!TextUtils.isEmpty(this.sendGiftResult.getThanks())) {
            if (!(this.sendGiftResult.getChatItemInfo() == null || this.sendGiftResult.getChatItemInfo().getMessage() == null || TextUtils.isEmpty(this.sendGiftResult.getChatItemInfo().getMessage().getAnimat()))) {
                this.pendingAnimat = this.sendGiftResult.getChatItemInfo().getMessage().getAnimat();
            }
            this.crownId = sendGiftResult.getCrownId();
            // The thanks dialog shows the gift's crown when it is a crown gift, and otherwise the
            // user's existing crownId; userInfo must be loaded.
            int over_crownIdTmp = GiftImageLoader.isCrownGift(this.crownId) ? this.crownId : this.userInfo.crownId;
            this.thanksDialog = DialogHelper.showGiftThanksDialog(getContext(), this.userInfo.sex, over_crownIdTmp, this.userInfo.portraitUrl192, this.sendGiftResult.getThanks(), (int) this.sendGiftResult.getUsercp(), this.sendGiftResult.getIntimacy());
            new Handler().postDelayed(new DismissProgressRunnable(this), 3000);
            if (AppSettings.isGiftSoundEnabled(getActivity(), AccountManager.getInstance().getUserId())) {
                SystemTonePlayer.getInstance(getActivity()).playAsset("date_gift.mp3");
            }
        }
        // With no thanks text, crownId still holds the gift id parsed in sendGift. Example:
        // sendGift("105") sets crownId to 105, so 105 is the value checked here. The user info is
        // then reloaded in every case.
        if (GiftImageLoader.isCrownGift(this.crownId)) {
            applyCrownId(this.crownId);
        }
        this.presenter.loadUserInfo(this.profileUserId);
    }

    @Override
    public void showWarning(int code, String message) {
        // Code 506 opens the coins dialog; any other code is shown as a toast.
        if (code == 506) {
            showCoinsNotEnough();
        } else {
            ToastUtil.showToast(getActivity(), message);
        }
    }

    @Override
    public void onFollowResult(int code, boolean success, String msg) {
        // A success flips isBlack and picks the toast from the new value; a failure toasts the
        // server message without changing state.
        if (success) {
            this.isBlack = !this.isBlack;
            if (this.isBlack) {
                ToastUtil.showToastRes(getActivity(), R.string.block_suc_girl);
            } else {
                ToastUtil.showToastRes(getActivity(), R.string.cancel_block_suc);
            }
        } else {
            ToastUtil.showToast(getActivity(), msg);
        }
    }

    @Override
    public void setRelation(int relationId) {
        // Does nothing before bindDetail has created the pager adapter.
        if (this.pagerAdapter != null) {
            this.pagerAdapter.updateRelation();
        }
    }

    @Override
    public void onLoopBackResult(int errorCode, LoopBack loopBack) {
        // Only type 7 is handled: its data is read as a PictureInfo, and the first private picture
        // with the same id is marked viewed and changed, with its URL updated. Null replies and
        // other types are ignored, and a type 7 reply assumes the detail is loaded.
        if (loopBack != null) {
            switch (loopBack.getType()) {
                case 7:
                    PictureInfo pictureInfo = (PictureInfo) loopBack.getData();
                    for (PictureInfo bean2 : this.userInfoDetail.getPrivatePicList()) {
                        if (pictureInfo.id == bean2.id) {
                            bean2.isViewed = true;
                            bean2.picUrl = pictureInfo.picUrl;
                            bean2.stateChanged = true;
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftEvent(GiftUpdateEvent event) {
        // Delivered on the main thread, so the keyboard can refresh its views directly.
        this.giftKeyboardView.refreshGifts();
    }

    @Override
    public void onRefresh() {
        // Refresh and loading states go to the pager adapter, and are dropped before it exists.
        if (this.pagerAdapter != null) {
            this.pagerAdapter.startLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (this.pagerAdapter != null) {
            this.pagerAdapter.stopLoading();
        }
    }

    @Override
    public void showAvatar(Bitmap avatar) {
        // Writes into the blurred cover view, not into publicPhoto.
        this.blurredPhoto.setImageBitmap(avatar);
    }

    private void showCoinsNotEnough() {
        // Created once and reused; its only action is handled by OpenWebDismissClickListener.
        if (this.coinsDialog == null) {
            this.coinsDialog = DialogHelper.showListDialog(getActivity(), getActivity().getResources().getString(R.string.coins_not_enough), new CharSequence[]{getActivity().getResources().getString(R.string.go_to_charge)}, new OpenWebDismissClickListener(this));
        }
        this.coinsDialog.show();
    }

    final void checkLevelUp() {
        LevelUpState instance = LevelUpState.getInstance();
        long loginUserId = AccountManager.getInstance().getUserIdLong();
        // A pending Male_Level_Up for the logged-in user shows the level dialog unless that tip is
        // turned off. The state is cleared either way, and the method returns without calling
        // showAnimation. In every other case, any pending animation plays.
        if (instance.getUserId() == loginUserId && instance.getType() == LevelUpType.Male_Level_Up) {
            if (!AppSettings.isLevelUpTipHidden()) {
                DialogHelper.showLevelChangeDialog(getContext(), instance.getType(), instance.getLevel(), instance.getValue());
            }
            instance.clear();
            return;
        }
        showAnimation();
    }

    private void bindDetail(UserInfoDetail userInfoDetail) {
        // Sets the fields shared by the rest of the fragment. setSourceType is called twice with
        // the same value.
        this.userInfoDetail = userInfoDetail;
        this.userInfo = this.userInfoDetail.getUserInfo();
        this.specialGifts = this.userInfoDetail.getSpecialGifts();
        this.isBlack = this.userInfoDetail.isBlack();
        this.photoAdapter.setSourceType(this.userInfo.sex);
        this.photoAdapter.setUserInfo(this.userInfo);
        this.photoAdapter.setSourceType(this.userInfo.sex);
        if (this.giftKeyboardView != null) {
            this.giftKeyboardView.setGiftReceiver(this.userInfo);
        }
        // The gift loader and MemoryDataCenter receive values from this profile: the special gifts
        // and the user's crownId under "current_compare_crownid".
        GiftImageLoader.setSpecialGifts(this.specialGifts);
        MemoryDataCenter.getInstance().putValue("current_compare_crownid", Integer.valueOf(this.userInfo.crownId));
        // Each call builds a new pager adapter and a new dynamic adapter and replaces the old
        // ones. The grid keeps whichever adapter it already has until updateAdapter is called.
        this.pagerAdapter = new ProfilePagerAdapter(this.clickListener, getActivity(), this.userInfoDetail, this.userInfoConfig);
        this.bannerPager.setAdapter(this.pagerAdapter);
        this.dynamicAdapter = new UserDynamicAdapter(this, this.userInfoDetail, this.clickListener);
        // The voice intro is prepared only when a voice URL is present.
        if (!TextUtils.isEmpty(this.userInfo.voiceIntroduce)) {
            this.presenter.prepareVoice(this.userInfo.voiceIntroduce);
        }
    }

    private void updateActionBar() {
        if (this.profileUserId != this.currentUserId) {
            this.actionBar.showRightButton();
        }
        // Shows the right button once the info has loaded, after showLoadError may have hidden it.
        this.actionBar.showRightButton();
    }

    private void applyCrownId(int crownId) {
        // 0 is ignored; any other id is written into userInfo and the pager views are redrawn.
        if (crownId != 0) {
            this.userInfo.crownId = crownId;
            this.pagerAdapter.refreshViews();
        }
    }

    public void showAnimation() {
        // Consumes the pending string, so a second call does nothing until a new animation is
        // stored.
        if (!TextUtils.isEmpty(this.pendingAnimat)) {
            this.snowView.setSnowImage(this.pendingAnimat);
            this.pendingAnimat = null;
        }
    }

    public void sendGift(String giftId) {
        // Requires userInfo. The request goes out first, then the gift panels close and a loading
        // message appears; onFinish dismisses that message.
        this.presenter.sendGift(String.valueOf(this.userInfo.uid), giftId);
        this.giftMatchLayout.setVisibility(View.GONE);
        this.giftMatchBackground.setVisibility(View.GONE);
        this.giftKeyboardView.setVisibility(View.GONE);
        this.giftExploreView.setVisibility(View.GONE);
        showLoadingMessage(EngagementApp.getInstance().getResources().getString(R.string.string_2049461950));
        // The gift id is kept in crownId for onGiftSent. A non-numeric id throws
        // NumberFormatException here, after the request has already been sent.
        this.crownId = Integer.parseInt(giftId);
        SearchEventType.report(3, "chat", this.userInfo.getUid(), this.crownId);
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onFinish() {
        // Dismisses the loading dialog started by sendGift or playEnterAnimation.
        dismissLoadingDialog();
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showCustomToast(msg);
    }

    @Override
    public void onGiftSent(GiftSendTarget giftSendTarget, GiftInfo giftInfo) {
        // Turns the keyboard's pick into its id string and passes it to sendGift.
        sendGift(String.valueOf(giftInfo.getId()));
    }

    @Override
    public void onGiftSelected(GiftInfo giftInfo) {
    }

    @Override
    public void onDestroy() {
        // Unregisters before teardown so that no event handler runs against released views, then
        // releases the pager, presenter, intro player and share helper.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (this.pagerAdapter != null) {
            this.pagerAdapter.release();
        }
        if (this.presenter != null) {
            this.presenter.onStop();
        }
        if (this.introView != null) {
            this.introView.release();
        }
        if (this.shareHelper != null) {
            this.shareHelper.release();
            this.shareHelper = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results are ignored. Requests 4120 and 4121 read
        // data without a null check, so they expect a returned Intent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4120) {
                // The returned extras carry the local cover file path and its URL; setCoverImage
                // uses both.
                setCoverImage(data.getStringExtra("coverImagePath"), data.getStringExtra("coverImageuUrl"));
            } else if (requestCode == 4122) {
                UserInfo userInfo = (UserInfo) data.getSerializableExtra("personal_data_detail");
                // Replaces userInfo only on the user's own page and only when the extra is
                // present.
                if (this.currentUserId == this.profileUserId && userInfo != null) {
                    this.userInfo = userInfo;
                    refreshAdapter();
                }
            } else if (requestCode == 4123) {
                if (data != null) {
                    AdmirerUserInfo admirerUserInfo = (AdmirerUserInfo) data.getSerializableExtra("personal_data_cp");
                    // Sets the CP info on the loaded detail; userInfoDetail must exist.
                    this.userInfoDetail.setCpInfo(admirerUserInfo);
                    refreshAdapter();
                }
            } else if (requestCode == 4124) {
                if (data != null) {
                    String videoUrl = data.getStringExtra("recoder_video_url");
                    String videoVoice = data.getStringExtra("recoder_voice_url");
                    // A video URL wins over a voice URL: when both are present, introduceType
                    // becomes 1. The pager is refreshed even when no data came back.
                    if (!TextUtils.isEmpty(videoUrl)) {
                        this.userInfo.videoIntroduce = videoUrl;
                        this.userInfo.introduceType = 1;
                    } else if (!TextUtils.isEmpty(videoVoice)) {
                        this.userInfo.voiceIntroduce = videoVoice;
                        this.userInfo.introduceType = 2;
                    }
                }
                refreshAdapter();
            } else if (requestCode == 4121) {
                String introduceContent = data.getStringExtra("self_edit_content");
                // Keeps the old introduction when the extra is absent.
                if (introduceContent != null) {
                    this.userInfo.introduce = introduceContent;
                }
                refreshAdapter();
            }
        }
    }

    /**
     * @Description: 刷新viewPager里面adapter里面的一些view
     */
    private void refreshAdapter() {
        // Does nothing before bindDetail creates the pager adapter.
        if (this.pagerAdapter != null) {
            this.pagerAdapter.refreshViews();
        }
    }

    private void setCoverImage(String coverImagePath, String coverImageUrl) {
        // Decodes the full local file into the cover view; a file that cannot be decoded gives
        // null, which clears the image. The URL and its cache path are recorded as in
        // refreshHeader.
        Bitmap coverBitmap = BitmapFactory.decodeFile(coverImagePath);
        this.publicPhoto.setImageBitmap(coverBitmap);
        this.coverUrl = coverImageUrl;
        this.coverLocalPath = CacheStorage.of(coverImageUrl).getLocalPath();
    }

    final void shareProfile() {
        // Does nothing until the profile loads. The share helper is created once, kept for later
        // shares and released in onDestroy.
        if (this.userInfo != null) {
            if (this.shareHelper == null) {
                this.shareHelper = WeiboShareHelper.create(getActivity());
            }
            new ShareDialog(this, ShareDialog.createChannelsWithoutReward(), new ProfileShareListener(this)).show();
        }
    }
}
