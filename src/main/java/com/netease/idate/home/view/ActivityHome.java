package com.netease.idate.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.netease.date.R;
import com.netease.engagement.view.CustomViewPager;
import com.netease.idate.animation.DeepLinkRouter;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.home.view.widget.HomeTabView;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;

/**
 * The home screen: hosts HomeFragment with the signed-in user's tabs (recommended users, awards,
 * circles, chats, me). Each entry point starts it with the tab, sub tab and link that it is asked
 * to open; a new start while it runs selects that tab.
 */
public class ActivityHome extends ActivityEngagementBase {
    static final String EXTRA_TAB = "extra_tab";
    static final String EXTRA_SUB_TAB = "extra_sub_tab";
    static final String EXTRA_RETURN_TO_HOME = "extra_return_to_home";
    static final String EXTRA_REASON = "extra_reason";
    static final String EXTRA_ROUTE = "extra_route";
    static final String EXTRA_URL = "extra_url";
    static final String EXTRA_PORTRAIT_STATUS = "extra_portrait_status";
    static final String EXTRA_HOME_EXTRA = "extra_home_extra";

    /** What the last global config asked for (handleConfigUpdate's result). */
    public static int configUpdateResult;
    /** A new version is prompted again after this many checks. */
    public static int updatePromptInterval = 3;

    int selectedSubTab;
    boolean requestFinished;
    HomeFragment homeFragment;
    private boolean versionChecked;

    /** Signing out elsewhere (loop-back type 1) brings back the welcome screen. */
    private final ResultCallback accountSwitchListener = new AccountSwitchListener(this);

    private static Intent intent(Context context) {
        Intent intent = new Intent(context, ActivityHome.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static void launch(Context context, boolean returnToHome, String reason, int route) {
        context.startActivity(intent(context).putExtra(EXTRA_RETURN_TO_HOME, returnToHome)
                .putExtra(EXTRA_REASON, reason).putExtra(EXTRA_ROUTE, route));
    }

    public static void launchWithUrl(Context context, boolean returnToHome, int tab, int route,
            String url) {
        context.startActivity(intent(context).putExtra(EXTRA_RETURN_TO_HOME, returnToHome)
                .putExtra(EXTRA_TAB, tab).putExtra(EXTRA_ROUTE, route).putExtra(EXTRA_URL, url));
    }

    public static void start(Context context, int tab) {
        context.startActivity(intent(context).putExtra(EXTRA_TAB, tab));
    }

    public static void start(Context context, boolean returnToHome, int portraitStatus,
            String homeExtra) {
        context.startActivity(intent(context).putExtra(EXTRA_RETURN_TO_HOME, returnToHome)
                .putExtra(EXTRA_PORTRAIT_STATUS, portraitStatus)
                .putExtra(EXTRA_HOME_EXTRA, homeExtra));
    }

    public static void startWithTab(Context context, int tab) {
        start(context, tab);
    }

    public static void startWithSubTab(Context context, int tab, int subTab) {
        context.startActivity(intent(context).putExtra(EXTRA_TAB, tab)
                .putExtra(EXTRA_SUB_TAB, subTab));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Intent intent = getIntent();
        selectedSubTab = intent.getIntExtra(EXTRA_SUB_TAB, 0);
        if (savedInstanceState == null) {
            HomeFragment fragment = HomeFragment.newInstance(intent.getIntExtra(EXTRA_TAB, 0));
            fragment.setStartedFromLogin(intent.getBooleanExtra(EXTRA_RETURN_TO_HOME, false));
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, fragment).commit();
        }
        ProtocolManager.getInstance().addCallback(accountSwitchListener);
        new Handler().postDelayed(new HomeStartupRunnable(this), 1000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra(EXTRA_TAB)) {
            selectedSubTab = intent.getIntExtra(EXTRA_SUB_TAB, 0);
            new Handler().post(new HomeTabSelectRunnable(this, intent.getIntExtra(EXTRA_TAB, 0)));
        }
        if (versionChecked) {
            continueStartup();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pickers that the home tabs start from this activity (the avatar's 4128) answer here.
        if (homeFragment != null) {
            homeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        ProtocolManager.getInstance().removeCallback(accountSwitchListener);
        super.onDestroy();
    }

    void setHomeFragment(HomeFragment fragment) {
        homeFragment = fragment;
    }

    public HomeFragment getHomeFragment() {
        return homeFragment;
    }

    public HomeTabView getChatTabView() {
        return homeFragment != null ? homeFragment.chatTab : null;
    }

    public CustomViewPager getViewPager() {
        return homeFragment != null ? homeFragment.contentPager : null;
    }

    /** Shows or hides the tab bar (a list scrolled up hides it). */
    public void setTabsVisible(boolean visible) {
        findViewById(R.id.home_tab_bar).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The version check has answered (the startup goes on only once it has). */
    void onVersionChecked() {
        versionChecked = true;
    }

    /** After the version check: opens the link that home was started with, once. */
    void continueStartup() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            getIntent().removeExtra(EXTRA_URL);
            DeepLinkRouter.handleDeepLink(this, url);
        }
    }
}
