/*
 * Shows GiftRecordsFragment for one user's gift records. start passes the user id and sex.
 * onCreate reads them back, falling back to the signed-in account's id and sex when the extras are
 * missing, and adds the fragment on first creation only.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.service.db.account.AccountManager;

public class ActivityGiftRecords extends ActivityEngagementBase {

    public static void start(Context context, long userId, int sex) {
        Intent intent = new Intent(context, ActivityGiftRecords.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("user_id", userId);
        intent.putExtra("extra_sex_type", sex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();

        setActionBarTitleRes(R.string.gift_records);

        Intent intent = getIntent();
        // Example: when started without extras, the records shown are the current account's.
        long userId = intent.getLongExtra("user_id", AccountManager.getInstance().getUserIdLong());
        int sex = intent.getIntExtra("extra_sex_type", AccountManager.getInstance().getSex());
        setContentView(R.layout.activity_common_container);
        // After recreation the restored fragment keeps its own arguments, so nothing is added
        // again.
        if (findViewById(R.id.container_root) != null && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_root, GiftRecordsFragment.newInstance(userId, sex)).commit();
        }
    }
}
