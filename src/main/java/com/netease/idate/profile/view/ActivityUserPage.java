/*
 * Opens a user's page from any context. In onCreate it picks one of two fragments by the sex
 * extra, or reuses the fragment already in the container after recreation. The new fragment gets
 * the user id and the from-session flag as arguments. None of the start methods set that flag, so
 * it is false unless the intent came from somewhere else.
 */
package com.netease.idate.profile.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

/**
 * A user's page: women's pages are shown by FragmentUserPageGirl, men's by UserPageFragment, in
 * the container that both fragments look up by id.
 */
public class ActivityUserPage extends ActivityEngagementBase {
    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_USER_SEX = "user_sex";
    private static final String EXTRA_FROM_SESSION = "FROM_SESSION";

    private FragmentUserPageGirl girlPage;
    private UserPageFragment boyPage;

    /**
     * sex is String.valueOf of the account sex: "0" a woman, anything else a man. Non-Activity
     * callers get a new task.
     */
    public static void start(Context from, String userId, String sex) {
        Intent intent = new Intent(from, ActivityUserPage.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_USER_SEX, sex);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public static void start(Fragment from, String userId, String sex) {
        // The fragment must be attached: getActivity() returns null otherwise, and start would
        // then fail.
        start(from.getActivity(), userId, sex);
    }

    public static void launch(Context from, String userId, String sex) {
        start(from, userId, sex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setContentView(R.layout.activity_user_page);
        Intent intent = getIntent();
        String userId = intent.getStringExtra(EXTRA_USER_ID);
        Bundle args = new Bundle();
        args.putString(EXTRA_USER_ID, userId);
        args.putBoolean(EXTRA_FROM_SESSION, intent.getBooleanExtra(EXTRA_FROM_SESSION, false));
        // After a configuration change the restored fragment is already in the container, so
        // adding only when none is found avoids stacking a second page.
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.activity_user_page_container_id);
        if (page == null) {
            // Example: sex "0" gives FragmentUserPageGirl, while "1", null or an empty string all
            // give UserPageFragment.
            page = "0".equals(intent.getStringExtra(EXTRA_USER_SEX))
                    ? new FragmentUserPageGirl() : new UserPageFragment();
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_user_page_container_id, page).commit();
        }
        // Only one of girlPage and boyPage is set, so the getter for the other kind of page
        // returns null.
        if (page instanceof FragmentUserPageGirl) {
            girlPage = (FragmentUserPageGirl) page;
        } else if (page instanceof UserPageFragment) {
            boyPage = (UserPageFragment) page;
        }
        initSwipeGesture();
    }

    /**
     * Same as getGirlPage: it returns null when the page shown is a man's.
     */
    public FragmentUserPageGirl getFragment() {
        return girlPage;
    }

    public FragmentUserPageGirl getGirlPage() {
        return girlPage;
    }

    public UserPageFragment getBoyPage() {
        return boyPage;
    }
}
