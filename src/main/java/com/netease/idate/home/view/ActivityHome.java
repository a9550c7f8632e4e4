package com.netease.idate.home.view;

import android.content.Context;
import android.content.Intent;

import com.netease.idate.common.ActivityEngagementBase;

/**
 * The home screen (tabs of the signed-in user). Each entry point starts it with the tab, sub tab,
 * route and link that it is asked to open.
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
}
