/*
 * Each start method takes the argument Bundle that ImageBrowserFragment.newInstance fills, and
 * sends it to this activity as a single intent extra. onCreate then gives that Bundle to a fresh
 * fragment inside a container built in code. onBackPressed asks that fragment first. The fragment
 * made inside newInstance serves only to fill the Bundle.
 */
package com.netease.idate.album.viewer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.chat.DynamicItemRenderer;
import com.netease.engagement.chat.PiaInfoListener;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.PictureInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Full-screen picture browser: hosts ImageBrowserFragment with the arguments that the start
 * method built.
 */
public class ActivityImageBrowser extends ActivityEngagementBase {
    /**
     * Key for the fragment's argument Bundle in the intent; onCreate reads it back with the same
     * key.
     */
    private static final String EXTRA_FRAGMENT_ARGS = "fragment_args";

    /**
     * Set in onCreate to either a new fragment or the restored one; it stays null if the lookup
     * finds nothing, which onBackPressed checks.
     */
    private ImageBrowserFragment fragment;

    /**
     * Pictures of a dynamic, opening from the tapped view; each page change is shown on the
     * dynamic's renderer too. The browser has no Pia editor, so the listener gets no calls from
     * it.
     */
    public static void start(Context context, View view, ArrayList<String> urls, int position, DynamicInfo info,
            PiaInfoListener listener, DynamicItemRenderer renderer, int clipWidth, int clipHeight) {
        // The rect map is keyed by position, so only the page that was tapped gets a start rect.
        Bundle args = ImageBrowserFragment.newInstance(urls, position, renderer, clipWidth, clipHeight,
                thumbRects(view, position)).getArguments();
        // Added after newInstance into the same arguments Bundle, so the fragment finds the
        // dynamic under "DynamicInfo".
        args.putParcelable("DynamicInfo", info);
        launch(context, args);
    }

    public static void start(Context context, View view, ArrayList<String> urls, int position, DynamicInfo info,
            PiaInfoListener listener, int clipWidth, int clipHeight) {
        Bundle args = ImageBrowserFragment.newInstance(urls, position, clipWidth, clipHeight,
                thumbRects(view, position)).getArguments();
        args.putParcelable("DynamicInfo", info);
        launch(context, args);
    }

    public static void start(Context context, View view, ArrayList<String> urls, int position,
            DynamicItemRenderer renderer) {
        // With no clip sizes given, -1 goes in for both width and height.
        launch(context, ImageBrowserFragment.newInstance(urls, position, renderer, -1, -1,
                thumbRects(view, position)).getArguments());
    }

    public static void start(Context context, View view, ArrayList<String> urls, int position) {
        launch(context, ImageBrowserFragment.newInstance(urls, position, -1, -1, thumbRects(view, position))
                .getArguments());
    }

    /**
     * A user's cover; for the viewer's own cover a tap picks a new one.
     */
    public static void start(Fragment fragment, View view, ArrayList<String> urls, long userId, int position,
            boolean isUserCover) {
        // getActivity() is an Activity, so launch adds no new-task flag, and since startActivity
        // is used no result returns to this fragment.
        launch(fragment.getActivity(), ImageBrowserFragment.newInstance(urls, userId, position, isUserCover,
                thumbRects(view, position)).getArguments());
    }

    public static void start(Context context, ArrayList<PictureInfo> pictures, int position, boolean girlPage,
            long userId, boolean needStatistic) {
        launch(context, ImageBrowserFragment.newInstance(pictures, position, userId, girlPage, false,
                needStatistic).getArguments());
    }

    /**
     * The viewer's own pictures; with canDelete or multiDelete the list left after deleting comes
     * back under "picture_info_list".
     */
    public static void startForResult(Fragment fragment, int requestCode, ArrayList<PictureInfo> pictures,
            int position, boolean girlPage, boolean canDelete, boolean multiDelete) {
        Bundle args = ImageBrowserFragment.newInstance(pictures, position,
                AccountManager.getInstance().getUserIdLong(), girlPage, canDelete, multiDelete, false)
                .getArguments();
        // Started through the fragment instead of launch so the result reaches the fragment's
        // onActivityResult under requestCode.
        Intent intent = new Intent(fragment.getActivity(), ActivityImageBrowser.class);
        intent.putExtra(EXTRA_FRAGMENT_ARGS, args);
        fragment.startActivityForResult(intent, requestCode);
    }

    private static void launch(Context context, Bundle args) {
        Intent intent = new Intent(context, ActivityImageBrowser.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_FRAGMENT_ARGS, args);
        context.startActivity(intent);
    }

    /**
     * The tapped view's place on screen, for the page it opened.
     */
    private static HashMap<Integer, Rect> thumbRects(View view, int position) {
        // Holds at most one entry; with a null view it stays empty.
        HashMap<Integer, Rect> rects = new HashMap<Integer, Rect>();
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Screen position plus view size; a 300x400 view at (100, 200) gives Rect(100, 200,
            // 400, 600).
            rects.put(position, new Rect(location[0], location[1], location[0] + view.getWidth(),
                    location[1] + view.getHeight()));
        }
        return rects;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // A fixed id lets the transaction place the fragment here and lets the manager find it
        // again after re-creation.
        container.setId(R.id.activity_image_browser_id);
        setContentView(container);
        // On re-creation the fragment manager restores the earlier fragment with its saved
        // arguments, so adding another here would stack a second browser.
        if (savedInstanceState == null) {
            fragment = new ImageBrowserFragment();
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_image_browser_id, fragment).commit();
        } else {
            fragment = (ImageBrowserFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.activity_image_browser_id);
        }
    }

    @Override
    public void onBackPressed() {
        // When the fragment returns true it has handled Back and the activity stays open.
        if (fragment != null && fragment.interceptBackPress()) {
            return;
        }
        super.onBackPressed();
    }
}
