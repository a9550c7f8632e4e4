/*
 * Shows the page at the URL passed in the system_action_url extra, with an optional title, by
 * placing an ActionFragment in a container built in code. Without a URL the activity finishes at
 * once.
 */
package com.netease.engagement.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.ActionFragment;

public class ActivityAction extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.enableCustomActionBar();

        String url = getIntent().getStringExtra("system_action_url");
        // If the URL is null or empty, the activity finishes and returns before any content view
        // is set, so nothing is shown.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra("system_action_url_title");
        LinearLayout layout = new LinearLayout(this);
        layout.setId(R.id.activity_action_container_id);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        setContentView(layout);

        if (findViewById(R.id.activity_action_container_id) != null) {
            // On recreation the restored fragment already fills the container.
            if (savedInstanceState != null) {
                return;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.activity_action_container_id, ActionFragment.newInstance(url, title));
            transaction.commit();
        }
    }

}
