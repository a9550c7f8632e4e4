/*
 * Shows a TongChengFragment in the layout's top_container under a title set in code; launch can
 * start it from any Context.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.date.R;
import com.netease.engagement.fragment.TongChengFragment;

/**
 * <ul> <li>Activity 同城推荐</li>
 */
public class ActivityTongChengRec extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, ActivityTongChengRec.class);
        // FLAG_ACTIVITY_NEW_TASK is added only when starting from a non-Activity context, as
        // Android requires.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setTitleText("同城用户");
        setContentView(R.layout.activity_tong_cheng_rec);
        initContainer();

        applyStatusBar();
    }

    private void initContainer() {
        // replace runs on every onCreate, so after recreation the restored fragment is swapped for
        // a new TongChengFragment.
        getFragmentManagerCompat().beginTransaction()
                .replace(R.id.top_container, new TongChengFragment()).commit();
    }
}
