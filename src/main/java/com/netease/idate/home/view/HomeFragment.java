/*
 * Hosts the five-tab home screen: a pager of tab fragments that cannot be swiped and is switched
 * from a bottom tab bar, a popup shortcut menu, a broadcast banner, and helpers for avatar upload
 * and fate dialogs that exist only while an account is present. onCreate builds those helpers,
 * onCreateView builds the pager and tab bar, and onResume loads user data either from login info
 * left in MemoryDataCenter or from the server, while onPause stops the poll timer. Small listener
 * and runnable classes in this package hold the fragment and call back into its package-private
 * fields and methods, such as tabBar, contentPager, tabMenuPopup, showTabMenu and
 * dismissTabMenuAndNotify. A global config response fans out in handleConfigUpdates to delayed
 * reload runnables.
 */
package com.netease.idate.home.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bugtags.library.Bugtags;
import com.netease.analytics.StatsAgent;
import com.netease.date.R;
import com.netease.engagement.a.HeightAnimation;
import com.netease.engagement.observer.ObserverRegistry;
import com.netease.engagement.observer.TimedDataObserver;
import com.netease.engagement.observer.UploadTokenObserver;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.manager.BroadcastManager;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.util.LevelUpState;
import com.netease.engagement.util.LevelUpType;
import com.netease.engagement.view.CustomViewPager;
import com.netease.engagement.view.OnChildViewSelectedListener;
import com.netease.engagement.view.OnItemViewClickListener;
import com.netease.engagement.view.OnPositionSelectedListener;
import com.netease.engagement.widget.BadgeView;
import com.netease.idate.animation.DeepLinkRouter;
import com.netease.idate.d.yixinadd.AvatarPicker;
import com.netease.idate.d.yixinadd.FateDialogController;
import com.netease.idate.d.yixinadd.PictureUploader;
import com.netease.idate.api.IdateApi;
import com.netease.idate.award.view.ActivityAwardPublish;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.callback.DelegateCallback;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.widget.BoardcastView;
import com.netease.idate.common.widget.SearchClearListener;
import com.netease.idate.dynamic.dialog.PublishDialogs;
import com.netease.idate.home.adapter.HomeTabPagerAdapter;
import com.netease.idate.home.view.widget.HomeTabNavigationBar;
import com.netease.idate.home.view.widget.HomeTabView;
import com.netease.idate.home.view.widget.MenuHideCallback;
import com.netease.idate.home.view.widget.OneByOneMenuBar;
import com.netease.idate.push.PushManager;
import com.netease.idate.setting.view.ActivityMyPhoto;
import com.netease.idate.setting.view.YuanfenFragment;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.AccountRecord;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.AppBroadCastInfo;
import com.netease.service.protocol.meta.GloabConfig;
import com.netease.service.protocol.meta.LoginUserInfo;
import com.netease.service.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class HomeFragment extends BaseFragment implements SearchClearListener, MenuHideCallback, DelegateCallback {
    /**
     * Tab index lists filled by the static block below: ALL_TAB_INDEXES holds 0 to 4, and
     * SHORT_TAB_INDEXES and ALT_TAB_INDEXES each hold 0 and 1.
     */
    public static final List<Integer> ALL_TAB_INDEXES = new ArrayList<>();
    public static final List<Integer> SHORT_TAB_INDEXES = new ArrayList<>();
    public static final List<Integer> ALT_TAB_INDEXES = new ArrayList<>();

    static {
        ALL_TAB_INDEXES.add(Integer.valueOf(0));
        ALL_TAB_INDEXES.add(Integer.valueOf(1));
        ALL_TAB_INDEXES.add(Integer.valueOf(2));
        ALL_TAB_INDEXES.add(Integer.valueOf(3));
        ALL_TAB_INDEXES.add(Integer.valueOf(4));
        SHORT_TAB_INDEXES.add(Integer.valueOf(0));
        SHORT_TAB_INDEXES.add(Integer.valueOf(1));
        ALT_TAB_INDEXES.add(Integer.valueOf(0));
        ALT_TAB_INDEXES.add(Integer.valueOf(1));
    }

    /**
     * Bundle key under which onSaveInstanceState stores currentTab and onCreate reads it back.
     */
    private final String tabIndexKey = "key_home_tab_index";
    /**
     * 86400000 ms is 24 hours; a resume after the first one requests user data again only when
     * more than this has passed since the stored last start time.
     */
    private final long refreshIntervalMillis = 86400000;
    /**
     * 600000 ms is 10 minutes: the period of StatusPollTask and the upper bound on its first
     * delay.
     */
    private final long pollIntervalMillis = 600000;
    /**
     * Reloaded from AppSettings on every resume, so startRefreshTimer measures its first delay
     * from the stored value, not from an in-memory one.
     */
    private long lastRefreshTime;
    private Timer refreshTimer;
    /**
     * Tab index from 0 to 4. Tab 3 triggers push registration when selected or resumed, and tab 4
     * skips the broadcast refresh in onStart.
     */
    int currentTab = 0;
    FragmentActivity hostActivity;
    private View coverView;
    HomeTabNavigationBar tabBar;
    int pendingTab = 0;
    /**
     * Set only by newInstance and handed to HomeTabPagerAdapter in initContent.
     */
    private int initialTab = 0;
    /**
     * Read once, in onCreate, so setStartedFromLogin must be called before the fragment is created
     * to have any effect.
     */
    private boolean startedFromLogin = false;
    private PictureUploader stateHelper;
    private AvatarPicker delayedTask;
    private FateDialogController fateDialogController;
    /**
     * False until the first onResume, which always loads user data; later resumes load it only
     * after the 24-hour interval.
     */
    private boolean hasResumed;
    private RotateAnimation rotateBackward;
    private RotateAnimation rotateForward;
    PopupWindow tabMenuPopup;
    OneByOneMenuBar shortcutMenuBar;
    /**
     * Set in dismissTabMenu while the menu hides; as long as it is true, both showTabMenu and
     * dismissTabMenu return without doing anything.
     */
    boolean shortcutMenuDismissing;
    boolean overlayFlag = false;
    View overlayView;
    /**
     * Starts at -1 and changes only through setPendingTabIndex.
     */
    private int pendingTabIndex = -1;
    /**
     * True at creation, so the first onStart skips the level-change check and only later starts
     * run it.
     */
    private boolean skipNextStartCheck = true;
    public HomeTabView homeTab;
    public HomeTabView chatTab;
    public HomeTabView meTab;

    public int currentStatus = 0;
    private BadgeView firstAwardTip;
    private BadgeView secondAwardTip;
    /**
     * Decremented when onActivityResult hides the first award tip; once it drops below 1 the
     * second tip is hidden too.
     */
    private int awardCounter;
    private boolean fateOpen;
    /**
     * Registered with locationManager in startLocationTracking and unregistered in onDestroy; both
     * stay null when there was no account at onCreate.
     */
    private TimedDataObserver locationListener;
    ObserverRegistry locationManager;
    View shadeView;
    ImageView spiritView;
    Dialog dynamicDialog;
    Dialog awardTipDialog;
    CustomViewPager contentPager;
    HomeTabPagerAdapter contentAdapter;
    private BoardcastView broadcastView;
    private View tabBarCover;

    /**
     * Each listener holds this fragment and is wired to the tab bar or the shortcut menu when the
     * views are built.
     */
    private final OnChildViewSelectedListener tabSelectedListener = new TabSelectedListener(this);
    private OnItemViewClickListener tabReselectedListener = new TabReselectedListener(this);
    private OnPositionSelectedListener tabDoubleTapListener = new TabDoubleTapListener(this);

    private final View.OnClickListener tabBarClickListener = new ShortcutMenuClickListener(this);
    private final View.OnClickListener shortcutItemClickListener = new ItemActionClickListener(this);

    /**
     * The arguments bundle stays empty; initialTab lives only on this instance, so a fragment the
     * framework recreates through the no-argument constructor starts with initialTab 0.
     */
    public static HomeFragment newInstance(int initialTab) {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        fragment.initialTab = initialTab;
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        // All setup needs a current account. Without one, stateHelper, delayedTask and
        // fateDialogController stay null, and the null checks in onSaveInstanceState, onDestroy and
        // onActivityResult rely on that.
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            // A restored fragment returns to the tab it was on; otherwise currentTab keeps its
            // default of 0.
            if (savedInstanceState != null) {
                currentTab = savedInstanceState.getInt(tabIndexKey);
            }
            stateHelper = new PictureUploader(this, new HomeFragmentUpdateListener(this));
            // The third AvatarPicker argument depends on the account's gender: 200 for a male
            // account, 480 otherwise.
            int heightPx = AccountManager.getInstance().isMale() ? 200 : 480;
            delayedTask = new AvatarPicker(getActivity(), 2000, heightPx);
            fateDialogController = new FateDialogController(this, AccountManager.getInstance().getCurrentAccount(), stateHelper, delayedTask);
            // Paired with finishAvatarCallback in onDestroy.
            fateDialogController.startAvatarCallback();
            initRotateAnimations();
            // A start from login records the login time and clears this user's first-launch flag;
            // any other start sets the flag. The flag is keyed by user id.
            if (startedFromLogin) {
                AppSettings.setLoginTime(hostActivity, System.currentTimeMillis());
                AppSettings.setFirstLaunchFlag(hostActivity, AccountManager.getInstance().getUserIdLong(), false);
            } else {
                AppSettings.setFirstLaunchFlag(hostActivity, AccountManager.getInstance().getUserIdLong(), true);
            }
            startLocationTracking();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // currentTab is saved with or without an account; uploader state only when stateHelper was
        // built.
        outState.putInt(tabIndexKey, currentTab);
        if (stateHelper != null) {
            stateHelper.saveState(outState);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment registers itself with its host, so it must be hosted by ActivityHome or
        // this cast throws.
        ActivityHome activity = (ActivityHome) getActivity();
        if (activity != null) {
            activity.setHomeFragment(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_home_layout, container, false);
        // initContent has to run first because it creates the tab bar and the pager that
        // ShowTabRunnable and the listeners use.
        initContent(root);
        // ShowTabRunnable runs 400 ms after the view is built, on the view's message queue.
        root.postDelayed(new ShowTabRunnable(this), 400L);
        // Uploader state is restored only when there is both saved state and an account.
        if (savedInstanceState != null && stateHelper != null) {
            stateHelper.restoreState(savedInstanceState);
        }
        // Assigned last, so showCoverView and hideCoverView check it for null before the view
        // exists.
        this.coverView = root.findViewById(R.id.cover);
        return root;
    }

    private void initRotateAnimations() {
        // Turns between 0 and 405 degrees (a full turn plus 45) about the view centre. Relative to
        // self, 0.5 is the midpoint. fillAfter keeps the end angle after the 600 ms
        // run.
        this.rotateBackward = new RotateAnimation(405.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateBackward.setDuration(600);
        this.rotateBackward.setFillAfter(true);
        this.rotateForward = new RotateAnimation(0.0f, 405.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateForward.setDuration(600);
        this.rotateForward.setFillAfter(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only non-male accounts refresh fateOpen here; for male accounts it keeps its earlier
        // value.
        if (!AccountManager.getInstance().isMale()) {
            this.fateOpen = YuanfenFragment.getEnabled();
        }
        long now = System.currentTimeMillis();
        lastRefreshTime = AppSettings.getLastStartTime(hostActivity);
        // The first resume takes the login info that MemoryDataCenter holds, removing it so it is
        // not reused, or asks the server when there is none. Later resumes refresh only after the
        // interval: a last start 25 hours ago gives 90000000 > 86400000, so data is requested.
        if (!hasResumed) {
            hasResumed = true;
            LoginUserInfo loginInfo = MemoryDataCenter.getInstance().removeLoginUserInfo();
            if (loginInfo != null) {
                applyLoginUser(loginInfo);
            } else {
                requestUserData();
            }
        } else if (now - lastRefreshTime > refreshIntervalMillis) {
            requestUserData();
        }
        // Push registration is repeated on every resume while the chat tab (3) is current.
        if (currentTab == 3) {
            PushManager.getInstance(EngagementApp.getInstance()).register();
        }
        // Polling runs only while AppSettings says the guide should show; onPause always stops it,
        // so each resume decides again.
        if (AppSettings.shouldShowGuide(hostActivity)) {
            startRefreshTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Timer and broadcast stop together here; the broadcast comes back in onStart or through
        // the view's refresh callbacks.
        stopRefreshTimer();
        pauseBroadcast();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first start after creation only clears the flag.
        if (skipNextStartCheck) {
            skipNextStartCheck = false;
        } else {
            LevelUpState levelUpState = LevelUpState.getInstance();
            long currentAccountId = AccountManager.getInstance().getUserIdLong();
            // Level-up state for another account is discarded. For this account the three listed
            // types show a dialog unless the tip is already marked shown, then the state is
            // cleared; any other type is left untouched.
            if (levelUpState.getTargetId() != currentAccountId) {
                levelUpState.reset();
            } else if (levelUpState.getType() == LevelUpType.Male_Level_Down || levelUpState.getType() == LevelUpType.Male_Level_Up_1 || levelUpState.getType() == LevelUpType.Female_Level_Up) {
                if (!AppSettings.isLevelChangeTipShown()) {
                    DialogHelper.showLevelChangeDialog(getContext(), levelUpState.getType(), levelUpState.getLevel(), levelUpState.getValue());
                }
                levelUpState.reset();
            }
        }
        // The broadcast is refreshed on start unless the "me" tab (4) is current.
        if (currentTab != 4) {
            refreshBroadcast();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both helpers exist only when onCreate found an account, hence the null checks.
        if (fateDialogController != null) {
            fateDialogController.finishAvatarCallback();
        }
        if (locationManager != null) {
            locationManager.unregister(locationListener);
        }
    }

    /**
     * Must be called before onCreate; after that the value is no longer read.
     */
    public void setStartedFromLogin(boolean fromLogin) {
        startedFromLogin = fromLogin;
    }

    public void setPendingTabIndex(int index) {
        pendingTabIndex = index;
    }

    public void selectTab(int targetTab) {
        // currentTab is updated even before the view exists; the tab bar and push registration
        // follow only once tabBar is built.
        currentTab = targetTab;
        if (tabBar != null) {
            tabBar.setCurrentTab(currentTab);
            if (currentTab == 3) {
                PushManager.getInstance(EngagementApp.getInstance()).register();
            }
        }

        // Selecting the award tab (1) shows the award tip dialog if AppSettings says it is still
        // due.
        if (targetTab == 1 && AppSettings.shouldShowAwardTip(getActivity())) {
            showAwardTipDialog(getActivity());
        }
    }

    public void showAwardTipDialog(Context context) {
        awardTipDialog = new Dialog(context, R.style.CustomDialog3);
        // The tip is marked shown as soon as the dialog is built, before the user acts on it.
        AppSettings.markAwardTipShown(context);
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.award_tips_dialog, null, false);

        ImageView btnCancel = (ImageView) dialogView.findViewById(R.id.btn_guide_cancel);
        TextView btnGuide = (TextView) dialogView.findViewById(R.id.btn_guide);
        LinearLayout layerBg = (LinearLayout) dialogView.findViewById(R.id.guide_layer_reward_bg);

        // Guide style 0 uses one background; any other value uses the f_ variant.
        if (AppSettings.getGuideStyle() == 0) {
            layerBg.setBackgroundResource(R.drawable.guide_layer_reward);
        } else {
            layerBg.setBackgroundResource(R.drawable.f_guide_layer_reward);
        }

        btnGuide.setOnClickListener(new CloseDialogClickListener(this));
        btnCancel.setOnClickListener(new CancelDialogClickListener(this));

        // Touches outside do not close the dialog, so only its two buttons do.
        awardTipDialog.setCanceledOnTouchOutside(false);
        awardTipDialog.setContentView(dialogView);
        awardTipDialog.show();
    }

    private void requestUserData() {
        AccountRecord accountRecord = AccountManager.getInstance().getCurrentAccount();
        // Without a current account nothing is requested. The callback gets this fragment and the
        // account's stored name, password, token and type.
        if (accountRecord != null) {
            String channel = AppSettings.getChannel(getContext());
            String did = StatsAgent.getInstance().getDeviceId();
            IdateApi.getInstance().getMyInfo(null, null, null, null, null, channel, did, new LoginUserInfoCallback(this, this, accountRecord.account, accountRecord.pwd, accountRecord.token, accountRecord.type));
        }
    }

    private void startLocationTracking() {
        // A fresh registry per call; onCreate is the only caller, and only with an account.
        locationManager = new ObserverRegistry(getActivity());
        locationListener = new UploadTokenObserver();
        locationManager.register(locationListener);
        // Registers the upload-token observer, then notifies every registered observer of a
        // change.
        locationManager.notifyAllChanged();
    }

    final void uploadDeviceInfo() {
        // Global config is requested only when at least 3600000 ms (one hour) have passed since
        // the stored last upload time; for example 30 minutes gives 1800000 < 3600000 and nothing
        // is sent. This method does not write the time itself.
        long currentTime = System.currentTimeMillis();
        long lastUploadTime = AppSettings.getLastDeviceUploadTime(getActivity());
        if (currentTime - lastUploadTime >= 3600000) {
            // The config versions that the app holds: the gift package's; the other parts keep none.
            IdateApi.getInstance().getGlobalConfig(null, null, null, GiftImageLoader.version(), null, null, null, new GloabConfigCallback(this, this));
        }
    }

    private void initContent(View root) {
        // The adapter starts from initialTab and uses the activity's fragment manager.
        contentAdapter = new HomeTabPagerAdapter(hostActivity.getSupportFragmentManager(), initialTab);
        contentPager = (CustomViewPager) root.findViewById(R.id.home_content_page);
        contentPager.setAdapter(contentAdapter);
        // Swiping is off, so pages change only through setCurrentItem, which TabSelectedListener
        // calls.
        contentPager.setAllowedScrolling(false);
        // With five pages, keeping 4 pages on each side of the current one keeps every tab page
        // alive.
        contentPager.setOffscreenPageLimit(4);
        contentPager.addOnPageChangeListener(new HomePageChangeListener(this));
        initTabBar(root);
        // The broadcast view calls back into this fragment through onRefresh, onClear and the
        // request callbacks.
        broadcastView = (BoardcastView) root.findViewById(R.id.boardcastView);
        broadcastView.setBoardcastViewDelegata(this);
    }

    private void initTabBar(View root) {
        tabBar = (HomeTabNavigationBar) root.findViewById(R.id.home_tab_bar);
        // The cover over the tab bar forwards its clicks through ProxyClickListener.
        tabBarCover = root.findViewById(R.id.home_tab_bar_cover);
        tabBarCover.setOnClickListener(new ProxyClickListener(this));
        // Tabs are added with indices 0 to 4 in the same order as the pager pages; the home, chat
        // and me tab views are kept for badges and highlighting.
        homeTab = tabBar.addTab(0, R.string.view_home_tabbar_title_home, R.drawable.icon_home_tab_index_selector);
        tabBar.addTab(1, R.string.view_home_tabbar_title_award, R.drawable.icon_home_tab_award_selector);
        tabBar.addTab(2, R.string.view_home_tabbar_title_circle, R.drawable.icon_home_tab_circle_selector);
        chatTab = tabBar.addTab(3, R.string.view_home_tabbar_title_chat, R.drawable.icon_home_tab_chat_selector);
        meTab = tabBar.addTab(4, R.string.view_home_tabbar_title_myself, R.drawable.icon_home_tab_me_selector);
        tabBar.setFocusable(true);
        tabBar.setFocusableInTouchMode(true);
        // Three listeners cover a new selection, a reselection and a double tap; each ends by
        // dismissing the shortcut menu.
        tabBar.setTabSelectedListener(tabSelectedListener);
        tabBar.setTabReselectedListener(tabReselectedListener);
        tabBar.setTabDoubleTapListener(tabDoubleTapListener);
    }

    public void showCover(View selectedView) {
        // The selected view is remembered in overlayView while the cover shows; hideCover clears
        // it.
        tabBarCover.setVisibility(View.VISIBLE);
        overlayView = selectedView;
        Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_0_to_1);
        tabBarCover.startAnimation(fadeIn);
    }

    public void hideCover() {
        // The view is set to GONE before its fade-out animation starts.
        tabBarCover.setVisibility(View.GONE);
        overlayView = null;
        Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_1_to_0);
        tabBarCover.startAnimation(fadeOut);
    }

    public void onHomeTabActivated() {
    }

    private void startRefreshTimer() {
        // A running timer is cancelled first, so at most one poll timer exists.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        // Example: a last refresh 4 minutes ago gives 240000 < 600000, so the first run waits
        // 360000 ms; 15 minutes ago gives a delay of 0. Runs then repeat every 600000 ms on the
        // Timer's own background thread.
        long now = System.currentTimeMillis();
        // The first run waits out whatever is left of the poll interval since the last refresh.
        long firstDelay = now - lastRefreshTime < pollIntervalMillis ? pollIntervalMillis - (now - lastRefreshTime) : 0;
        refreshTimer.schedule(new StatusPollTask(this), firstDelay, pollIntervalMillis);
    }

    void setBugtagsEnabled(boolean enabled) {
        // The flag is stored in MemoryDataCenter and mapped to invocation event 1 when enabled and
        // 0 when disabled.
        MemoryDataCenter.getInstance().putValue("bugtags_tag", Boolean.valueOf(enabled));
        Bugtags.setInvocationEvent(enabled ? 1 : 0);
    }

    private void stopRefreshTimer() {
        // A cancelled java.util.Timer cannot be reused, so the field is nulled and
        // startRefreshTimer creates a new one.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    final void dismissTabMenuAndNotify() {
        // The tab listeners call this after every tab event.
        dismissTabMenu();
    }

    public Fragment getTabFragment(int index) {
        // Returns null before initContent has set contentPager; otherwise the adapter supplies the
        // page at that index.
        if (contentPager == null || hostActivity.getSupportFragmentManager() == null) {
            return null;
        } else {
            return (Fragment) contentAdapter.instantiateItem(contentPager, index);
        }
    }

    public CustomViewPager getContentPager() {
        return contentPager;
    }

    /**
     * Requires fateDialogController, so it is only usable with an account. The award id travels in
     * JoinAwardCallback.
     */
    public void showJoinAwardDialog(String content, final long awardId) {
        fateDialogController.showSelectAvatarWithCallback(getActivity(), 0, content, new JoinAwardCallback(this, awardId));
    }

    /**
     * Needs fateDialogController, so like showJoinAwardDialog it is only usable with an account.
     */
    public void dismissAwardDialog() {
        fateDialogController.dismissLoading();
        if (fateDialogController.dialog != null) {
            fateDialogController.dialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Four request codes go to fateDialogController; 4107 hides the award tips; 4128 is forwarded to
        // the tab 4 fragment; 4132 starts dynamic publishing. Anything else goes to stateHelper if
        // one exists.
        switch (requestCode) {
            case 4099:
            case 4101:
            case 4105:
            case 4106:
                fateDialogController.handleActivityResult(requestCode, resultCode, data);
                break;
            case 4107:
                // Example: with awardCounter 1 and the first tip showing, hiding it leaves 0,
                // which is below 1, so the second tip is hidden as well.
                if (firstAwardTip != null && firstAwardTip.isShown()) {
                    firstAwardTip.hide();
                    awardCounter--;
                }
                if (awardCounter < 1 && secondAwardTip != null) {
                    secondAwardTip.hide();
                    break;
                }
                break;
            case 4128:
                Fragment albumFragment = getTabFragment(4);
                albumFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 4132:
                PublishDialogs.startSendDynamic(getContext(), data);
                break;
            default:
                if (stateHelper != null) {
                    stateHelper.onActivityResult(requestCode, resultCode, data);
                    break;
                }
                break;
        }
    }

    protected void handleConfigUpdates(GloabConfig config) {
        // A hotfix flag requests the patch list; PatchInfoResponseHandler posts the result to the
        // event bus.
        if (config.isHotfixUpdate()) {
            IdateApi.getInstance().getPatchList(AccountManager.getInstance().getUserId(), new PatchInfoResponseHandler(this, this));
        }
        // The SSL setting is taken from every config, whatever its update flags say.
        AppSettings.setSslEnabled(getActivity(), config.isssl());
        if (config.isUserConfigUpdate()) {
            // Each reload runs at a different delay (200, 600, 1000 and 1500 ms). new Handler()
            // binds to the calling thread's Looper, so this must run on a thread that has one,
            // such as the main thread.
            new Handler().postDelayed(new UserConfigUpdateRunnable(this), 200L);
        }
        if (config.isGiftUpdate()) {
            new Handler().postDelayed(new GiftUpdateRunnable(this), 600L);
        }
        // Any one of the face, emoji or sticker flags triggers the same emoticon reload.
        if (config.isFaceUpdate() || config.isEmojiUpdate() || config.isPiaStickerUpdate()) {
            new Handler().postDelayed(new FaceUpdateRunnable(this), 1000L);
        }
        if (config.isTopicUpdate()) {
            new Handler().postDelayed(new TopicUpdateRunnable(this), 1500L);
        }
        // The update time is stored whichever flags were set.
        AppSettings.setConfigUpdateTime(EngagementApp.getInstance().getApplicationContext(), System.currentTimeMillis());
    }

    public void showCoverView() {
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
            // While visible, the cover gets a TouchConsumer so it takes touches meant for the
            // views below it.
            coverView.setOnTouchListener(new TouchConsumer(this));
        }
    }

    public void hideCoverView() {
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewHidden(View v) {
        // Called after the shortcut menu has hidden; acts on the shortcut that was clicked. Ids
        // other than the three shortcuts do nothing.
        switch (v.getId()) {
            case R.id.home_shortcut_award:
                ActivityAwardPublish.start(hostActivity);
                break;
            case R.id.home_shortcut_dynamic:
                showDynamicDialog();
                break;
            case R.id.home_shortcut_photo:
                // Male accounts open their photo page with upload type 2; other accounts go to the
                // private photo page through DeepLinkRouter.
                if (AccountManager.getInstance().isMale()) {
                    ActivityMyPhoto.startWithUploadType(getActivity(), 2, 0);
                } else {
                    DeepLinkRouter.openPrivatePhotoPage(hostActivity);
                }
                break;
        }
    }

    void applyLoginUser(LoginUserInfo loginUser) {
        // The fate flag is kept both here and in YuanfenFragment, which onResume reads back for
        // non-male accounts.
        this.fateOpen = loginUser.isOpenFate();
        YuanfenFragment.setEnabled(loginUser.isOpenFate());
        // fateDialogController exists only when onCreate found an account, so this needs one.
        fateDialogController.showLoginTips(loginUser);
        fateDialogController.scheduleDelayedCheck();
    }

    final void showTabMenu(View anchorView) {
        // Ignored while the menu is still hiding. Each call inflates a new layout, and
        // initShortcutMenu must run before the shade, spirit and menu views below are used.
        if (!shortcutMenuDismissing) {
            View content = View.inflate(getActivity(), R.layout.home_popwindow_tabbar, null);
            initShortcutMenu(content);
            // The popup matches its parent, so it covers the window. It is not focusable and needs
            // no input method, so no keyboard opens.
            tabMenuPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tabMenuPopup.setBackgroundDrawable(new ColorDrawable());
            tabMenuPopup.setOutsideTouchable(false);
            tabMenuPopup.setFocusable(false);
            tabMenuPopup.setClippingEnabled(false);
            tabMenuPopup.setTouchable(true);
            tabMenuPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            // PanelListener handles the menu's animation state while it is open; dismissTabMenu
            // swaps in PanelAnimationListener.
            shortcutMenuBar.setOnAnimationStateListener(new PanelListener(this));
            tabMenuPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
            // The shade fades in over 200 ms, while the spirit view's height grows from 48 dp to
            // 96 dp over 300 ms.
            AlphaAnimation alphaIn = new AlphaAnimation(0.0f, 1.0f);
            alphaIn.setDuration(200);
            alphaIn.setAnimationListener(new FadeAnimationListener(this));
            shadeView.startAnimation(alphaIn);
            HeightAnimation heightAnim = new HeightAnimation(spiritView, DensityUtils.dp2px(hostActivity, 48.0f), DensityUtils.dp2px(hostActivity, 96.0f));
            heightAnim.setDuration(300);
            spiritView.startAnimation(heightAnim);
        }
    }

    public void dismissTabMenu() {
        // Acts only on a menu that exists, is showing and is not already hiding.
        if (tabMenuPopup != null && !shortcutMenuDismissing && tabMenuPopup.isShowing()) {
            shortcutMenuBar.hide();
            // Setting the flag blocks showTabMenu and further dismissals while the hide animation
            // runs.
            shortcutMenuDismissing = true;
            shortcutMenuBar.setOnAnimationStateListener(new PanelAnimationListener(this));
            shortcutMenuBar.hide();
        }
    }

    private void initShortcutMenu(View root) {
        ViewStub shortcutStub = (ViewStub) root.findViewById(R.id.view_home_shortcut);
        // The stub is inflated into the popup's new content each time, and all three shortcuts
        // share one click listener.
        shortcutMenuBar = (OneByOneMenuBar) shortcutStub.inflate();
        ((TextView) shortcutMenuBar.findViewById(R.id.home_shortcut_photo)).setOnClickListener(shortcutItemClickListener);
        ((TextView) shortcutMenuBar.findViewById(R.id.home_shortcut_award)).setOnClickListener(shortcutItemClickListener);
        ((TextView) shortcutMenuBar.findViewById(R.id.home_shortcut_dynamic)).setOnClickListener(shortcutItemClickListener);
        // A click on the shade goes to ReloadClickListener.
        shadeView = root.findViewById(R.id.home_layout_shade);
        shadeView.setOnClickListener(new ReloadClickListener(this));
        spiritView = (ImageView) root.findViewById(R.id.view_home_shortcut_spirit);
    }

    private void showDynamicDialog() {
        // The dialog is kept in dynamicDialog, and DialogDismissListener reacts when it closes.
        dynamicDialog = PublishDialogs.showPublishDialog(getActivity(), "");
        dynamicDialog.setOnDismissListener(new DialogDismissListener(this));
        dynamicDialog.show();
    }

    public void refreshBroadcast() {
        AppBroadCastInfo broadcastInfo = BroadcastManager.getCurrentBroadcast();
        // Does nothing when there is no current broadcast or before the view has been built.
        if (broadcastInfo != null && broadcastView != null) {
            broadcastView.show(broadcastInfo);
        }
    }

    public void pauseBroadcast() {
        if (broadcastView != null) {
            // Null before onCreateView, so onPause before the view exists is harmless here.
            broadcastView.hide();
        }
    }

    @Override
    public void onClear() {
        // Clearing the search shows the current broadcast again.
        refreshBroadcast();
    }

    /** The broadcast view asks for the current broadcast again. */
    @Override
    public void onRefresh() {
        refreshBroadcast();
    }

    @Override
    public void onError(String errorMsg) {
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onFinish() {
    }

    public void setHomeTabHighlight(boolean focused) {
        // A focused tab hides its flag; an unfocused one shows a dot.
        if (focused) {
            homeTab.hideFlag();
        } else {
            homeTab.showDot();
        }
        // The focus state is forwarded only when the tab 0 page is a HomeIndexFragment.
        Fragment fragment = getTabFragment(0);
        if (fragment instanceof HomeIndexFragment) {
            ((HomeIndexFragment) fragment).setBadgeVisibility(focused);
        }
    }
}
