/*
 * Shows the details of one award entry in an AwardDetailsFragment. Three static starters fill
 * different sets of extras: the id and detail flag, an editor flag in addition, or a reply target
 * and an at flag. The activity keeps a reference to its fragment so it can forward the back key
 * and activity results to it.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.AwardDetailsFragment;

public class ActivityAwardDetails extends BaseActivity {
    private final int layoutId = R.id.activity_award_details_id;
    private AwardDetailsFragment fragment;

    public static void start(Context context, long details_id, boolean isShowDetail) {
        Intent intent = new Intent(context, ActivityAwardDetails.class);
        intent.addFlags(65536);
        intent.putExtra("details_id", details_id);
        intent.putExtra("isShowDetail", isShowDetail);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * Like start, but also puts showEditor under isShowEdit, which reaches the fragment factory as
     * its editor flag.
     */
    public static void startWithEdit(Context context, long details_id, boolean isShowDetail, boolean showEditor) {
        Intent intent = new Intent(context, ActivityAwardDetails.class);
        intent.addFlags(65536);
        intent.putExtra("details_id", details_id);
        intent.putExtra("isShowEdit", showEditor);
        intent.putExtra("isShowDetail", isShowDetail);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The reply target's id and nickname travel as extras. The isShowDetail key itself is not set
     * here, so onCreate reads false for it.
     */
    public static void startWithReply(Context context, long details_id, long replyId, String replyNick, boolean isShowDetail, boolean isAt) {
        Intent intent = new Intent(context, ActivityAwardDetails.class);
        intent.addFlags(65536);
        intent.putExtra("details_id", details_id);
        intent.putExtra("replyId", replyId);
        intent.putExtra("replyNick", replyNick);
        intent.putExtra("isShowEdit", isShowDetail);
        intent.putExtra("isAT", isAt);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.enableCustomActionBar();
        LinearLayout layout = new LinearLayout(this);
        layout.setId(R.id.activity_award_details_id);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        setContentView(layout);
        Intent intent = getIntent();
        // A missing details_id or replyId reads as 0, a missing nickname as null, and each missing
        // flag as false.
        long detailsId = intent.getLongExtra("details_id", 0);
        long replyId = intent.getLongExtra("replyId", 0);
        String replyNick = intent.getStringExtra("replyNick");
        boolean isShowEdit = intent.getBooleanExtra("isShowEdit", false);
        boolean isShowDetail = intent.getBooleanExtra("isShowDetail", false);
        boolean isAT = intent.getBooleanExtra("isAT", false);
        // The fragment is built on every create, so this field is always set once onCreate has
        // run. It is attached to the layout only on a fresh start; on recreation the field is
        // switched to the fragment restored by the fragment manager.
        fragment = AwardDetailsFragment.newInstance(detailsId, replyId, replyNick,isShowEdit,isShowDetail,isAT);
        if (findViewById(R.id.activity_award_details_id) != null) {
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.activity_award_details_id, fragment).commit();
            } else {
                // The restored fragment is looked up by the container id it was added under.
                AwardDetailsFragment restored = (AwardDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.activity_award_details_id);
                if (restored != null) {
                    fragment = restored;
                }
            }
        }
        onContentReady();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment is told about the back key before the default handling, which may finish
        // the activity. The return value still comes from the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(fragment != null){
                fragment.onBackKeyDown();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result the activity receives is passed on to the fragment, whatever its request
        // code.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
