/*
 * Hosts a full-screen search that shows either a tabbed home search or a user-ID search fragment,
 * depending on intent extras. Each static starter builds an intent tagged with a "type" code and
 * launches it with a pull-in-from-top animation. Three of the starters launch for a result, so
 * whatever the search picks can flow back to the caller. onCreate reads the extras, places the
 * fragment in a frame built in code, and subscribes to EventBus until onDestroy. Either a
 * circle-created event or an OK result from a child activity closes the screen.
 */
package com.netease.idate.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.model.CircleCreateSuccessEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitySearchById extends ActivityEngagementBase {
    private static final String TAG = "ActivitySearchById";
    private int searchType;

    /**
     * Codes written to the "type" extra and passed unchanged to UserIdSearchFragment;
     * TYPE_FRAGMENT marks every launch that expects a result back.
     */
    private static final int TYPE_FROM_HOME = 0x01;
    private static final int TYPE_JOIN_GROUP = 0x02;
    private static final int TYPE_FRAGMENT = 0x03;

    /**
     * Set only by loadArguments, and only startFromHome writes their extras, so every other launch
     * reads false for both and gets UserIdSearchFragment.
     */
    private boolean showCircle;
    private boolean fromHome;

    /**
     * showCircle makes onCreate pick HomeSearchTabsFragment, and fromHome is forwarded to it.
     */
    public static void startFromHome(Activity context, boolean showCircle, boolean fromHome) {
        Intent intent = new Intent(context, ActivitySearchById.class);
        intent.putExtra("type", TYPE_FROM_HOME);
        intent.putExtra("show_circle", showCircle);
        intent.putExtra("fromHome", fromHome);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.pull_in_from_top, R.anim.fake_fade_out);
    }

    public static void startJoinGroup(Activity context, boolean isJoinGroup, ArrayList<Long> uids) {
        Intent intent = new Intent(context, ActivitySearchById.class);
        intent.putExtra("isJoinGroup", isJoinGroup);
        intent.putExtra("uids", uids);
        intent.putExtra("type", TYPE_JOIN_GROUP);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.pull_in_from_top, R.anim.fake_fade_out);
    }

    /**
     * Uses a fixed request code, so the calling fragment's onActivityResult sees 0x1012; the two
     * variants below take the request code from the caller instead.
     */
    public static void startForResultFromFragment(BaseFragment fragment, boolean atSearch, boolean atAward, ArrayList<Long> mAtListIDs) {
        Intent intent = new Intent(fragment.getActivity(), ActivitySearchById.class);
        intent.putExtra("at_search_key", atSearch);
        intent.putExtra("at_award_search_key", atAward);
        intent.putExtra("uids", mAtListIDs);
        intent.putExtra("type", TYPE_FRAGMENT);
        fragment.startActivityForResult(intent, 0x1012);
        // The animation is set on the host activity, so the fragment must be attached when this
        // runs.
        fragment.getActivity().overridePendingTransition(R.anim.pull_in_from_top, R.anim.fake_fade_out);
    }

    public static void startForResultWithRequest(Activity context, int request_code, boolean atSearch, boolean atAward, ArrayList<Long> mAtListIDs) {
        Intent intent = new Intent(context, ActivitySearchById.class);
        intent.putExtra("at_search_key", atSearch);
        intent.putExtra("at_award_search_key", atAward);
        intent.putExtra("uids", mAtListIDs);
        intent.putExtra("type", TYPE_FRAGMENT);
        context.startActivityForResult(intent, request_code);
        context.overridePendingTransition(R.anim.pull_in_from_top, R.anim.fake_fade_out);
    }

    public static void startFromSupportFragment(Fragment fragment, int request_code, boolean atSearch, boolean atAward, ArrayList<Long> mAtListIDs) {
        Intent intent = new Intent(fragment.getContext(), ActivitySearchById.class);
        intent.putExtra("at_search_key", atSearch);
        intent.putExtra("at_award_search_key", atAward);
        intent.putExtra("uids", mAtListIDs);
        intent.putExtra("type", TYPE_FRAGMENT);
        fragment.startActivityForResult(intent, request_code);
        fragment.getActivity().overridePendingTransition(R.anim.pull_in_from_top, R.anim.fake_fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transaction begins before the content view exists but is committed only after
        // loadArguments, because the fragment choice depends on showCircle.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        FrameLayout frameLayout = new FrameLayout(this);
        // The frame is created in code and given a resource id so the transaction below can target
        // it by that id.
        frameLayout.setId(R.id.activity_circle_search_container_id);
        setContentView(frameLayout);

        loadArguments();

        // replace rather than add: after recreation it swaps out any fragment restored into the
        // frame instead of stacking a second one.
        fragmentTransaction
                .replace(R.id.activity_circle_search_container_id,
                        showCircle ? HomeSearchTabsFragment.newInstance(fromHome) : UserIdSearchFragment.newInstance(searchType),
                        TAG).commit();

        // Paired with the unregister in onDestroy; both must stay, or EventBus keeps a reference
        // to the finished activity.
        EventBus.getDefault().register(this);
    }

    private void loadArguments() {
        Intent intent = getIntent();
        showCircle = intent.getBooleanExtra("show_circle", false);
        fromHome = intent.getBooleanExtra("fromHome", false);
        // A launch without the "type" extra yields -1, which is still handed to
        // UserIdSearchFragment.
        searchType = intent.getIntExtra("type", -1);
    }


    /**
     * Delivered on the main thread, so finish is called on the UI thread when a circle is created
     * elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleCreateSuccessEvent(CircleCreateSuccessEvent event) {
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only RESULT_OK is handled; a cancelled child leaves this screen open. The child's intent
        // is passed back unchanged, so a choice made in a nested screen reaches the original
        // caller, and the exit animation mirrors the pull-in used at launch.
        if (resultCode == RESULT_OK) {
            setResult(resultCode, result);
            this.finish();
            overridePendingTransition(0, R.anim.pull_out_to_top);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
