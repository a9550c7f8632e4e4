/*
 * Shows a GiftRecordsFragment for a user id and sex type read from the intent. When an extra is
 * missing, it falls back to the logged-in user's values from LocalUserManager.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.date.R;
import com.netease.engagement.fragment.GiftRecordsFragment;
import com.netease.service.db.manager.LocalUserManager;

/**
 * <ul>
 * <li>礼物记录列表页
 */
public class ActivityGiftRecords extends BaseActivity {
    public static void launch(Context context, long uid, int sexType) {
        Intent intent = new Intent(context, ActivityGiftRecords.class);
        // FLAG_ACTIVITY_NEW_TASK is needed only when starting from a context that is not an
        // Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("user_id", uid);
        intent.putExtra("extra_sex_type", sexType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupActionBar();
        setTitleRes(R.string.gift_records);

        Intent intent = getIntent();
        long uid = intent.getLongExtra("user_id",
                LocalUserManager.getInstance().getUserId());
        int sexType = intent.getIntExtra("extra_sex_type",
                LocalUserManager.getInstance().getSexType());

        setContentView(R.layout.activity_common_container);
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and a second add would stack a duplicate. The lookup
        // also skips the add when the layout has no container_root.
        if (findViewById(R.id.container_root) != null
                && savedInstanceState == null) {
            getFragmentManagerCompat().beginTransaction()
                    .add(R.id.container_root, GiftRecordsFragment.newInstance(uid, sexType)).commit();
        }
    }

}
