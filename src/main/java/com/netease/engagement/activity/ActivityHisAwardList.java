/*
 * Shows HisAwardListFragment for a user id and relays activity results for four request codes to
 * it. The container is built in code. A fresh start adds a new fragment, while recreation picks up
 * the one the fragment manager restored.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.HisAwardListFragment;

public class ActivityHisAwardList extends BaseActivity {

    private final int containerId = R.id.activity_his_award_id;
    private HisAwardListFragment awardFragment;

    public static void startWithUid(Activity ctx, long uid){
        Intent intent = new Intent(ctx,ActivityHisAwardList.class);
        // The new-task flag is added only when ctx is not an Activity.
        if(!(ctx instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("uid", uid);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupCustomTitleBar();

        LinearLayout container = new LinearLayout(this);
        container.setId(containerId);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(container);

        // Reads 0 when "uid" is missing, unlike the -1 default used elsewhere. The fragment is
        // built on every create, so awardFragment is never null in onActivityResult; on
        // recreation it is switched to the fragment restored by the fragment manager.
        awardFragment = HisAwardListFragment.newInstance(getIntent().getLongExtra("uid",0));
        if(findViewById(containerId) != null && savedInstanceState == null){
            getSupportFragmentManager().beginTransaction().add(containerId, awardFragment).commit();
        } else if (savedInstanceState != null) {
            HisAwardListFragment restored = (HisAwardListFragment) getSupportFragmentManager().findFragmentById(containerId);
            if (restored != null) {
                awardFragment = restored;
            }
        }
        finishContentSetup();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Only these four codes are forwarded to the fragment, and any other result is dropped.
        // super.onActivityResult is never called, so the base class's own result handling is
        // skipped for every code.
        switch (requestCode) {
        case 0x1003:
        case 0x1005:
        case 0x1009:
        case 0x100A:
            awardFragment.onActivityResult(requestCode, resultCode, data);
            break;
        }
    }
}
