/*
 * Hosts one AwardDetailFragment inside a container layout built in code. The fragment is
 * configured from intent extras written by the three static launchers. Each launcher writes a
 * different subset of keys, and onCreate reads all of them with defaults, so a missing key becomes
 * 0, null or false. On first creation the fragment is added to the container. After a restore, the
 * fragment the framework re-attached is taken instead, so back-key and activity-result calls reach
 * the instance actually on screen.
 */
package com.netease.idate.award.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityAwardDetails extends ActivityEngagementBase {

    private final int containerId = R.id.activity_award_details_id;

    private AwardDetailFragment fragment;

    /**
     * Opens the details for a pin id without reply extras, so the fragment gets reply id 0, a null
     * nick and reply user id 0.
     */
    public static void start(Context ctx, long pinId, boolean isShowDetail) {
        Intent intent = new Intent(ctx, ActivityAwardDetails.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("details_id", pinId);
        intent.putExtra("isShowDetail", isShowDetail);

        // A non-Activity context has no task to join, and Android requires FLAG_ACTIVITY_NEW_TASK
        // to start an activity from it.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * Same as start, but also writes the edit flag that onCreate forwards to the fragment as
     * showEdit.
     */
    public static void startWithEdit(Context ctx, long pinId, boolean isShowDetail, boolean isShowEdit) {
        Intent intent = new Intent(ctx, ActivityAwardDetails.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("details_id", pinId);
        intent.putExtra("isShowEdit", isShowEdit);
        intent.putExtra("isShowDetail", isShowDetail);

        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * The reply user id is stored under the key replyUserId, the same key onCreate reads. This
     * launcher does not write isShowDetail, so onCreate reads false for it.
     */
    public static void startWithReply(Context ctx, long pinId, long replyId, String replyNick, long replayUserId, boolean isShowEdit, boolean isAT) {
        Intent intent = new Intent(ctx, ActivityAwardDetails.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("details_id", pinId);
        intent.putExtra("replyId", replyId);
        intent.putExtra("replyNick", replyNick);
        intent.putExtra("replyUserId", replayUserId);
        intent.putExtra("isShowEdit", isShowEdit);
        intent.putExtra("isAT", isAT);

        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.initActionBar();
        // 设置contentView
        LinearLayout container = new LinearLayout(this);
        // The id is what both the add transaction and findFragmentById use to locate this
        // container.
        container.setId(containerId);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(container);

        Intent intent = getIntent();
        long pinId = intent.getLongExtra("details_id", 0);
        long replyId = intent.getLongExtra("replyId", 0);
        String replyNick = intent.getStringExtra("replyNick");
        boolean showEdit = intent.getBooleanExtra("isShowEdit", false);
        boolean showDetail = intent.getBooleanExtra("isShowDetail", false);
        boolean isAT = intent.getBooleanExtra("isAT", false);
        long replayUserId = intent.getLongExtra("replyUserId", 0);
        // A fresh fragment is built on every creation, restores included; the restore branch below
        // swaps in the re-attached one.
        fragment = AwardDetailFragment.newInstance(pinId, replyId, replyNick, replayUserId, showEdit);
        if (findViewById(containerId) != null && savedInstanceState == null) {// 防止activites重启的时候重复添加fragments
            getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
        } else if (savedInstanceState != null) {
            // After a restore the fragment manager has already put the earlier fragment back in
            // containerId, so keeping that one makes the field refer to the visible fragment
            // rather than the unattached new instance.
            Object restored = getSupportFragmentManager().findFragmentById(containerId);
            if (restored instanceof AwardDetailFragment) {
                fragment = (AwardDetailFragment) restored;
            }
        }
        initSwipeGesture();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment may reset its hint before the base class handles the back key; the event is
        // still passed on, so the result comes from super.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null) {
            fragment.resetHintIfEmpty();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the fragment only; super.onActivityResult is not called here.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
