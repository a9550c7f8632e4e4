/*
 * Opens a web page, given by the system_action_url extra with an optional title extra, inside
 * ActionWebFragment under the shared action bar, and finishes at once when no URL is supplied.
 */
package com.netease.idate.common;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.netease.date.R;

public class ActivityAction extends ActivityEngagementBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.initActionBar();

        String url = getIntent().getStringExtra("system_action_url");
        // An empty or missing URL closes the activity before any layout is built.
        if(TextUtils.isEmpty(url)){
            finish();
            return;
        }
        String title = getIntent().getStringExtra("system_action_url_title");
        
        LinearLayout layout = new LinearLayout(this);
        layout.setId(R.id.activity_action_container_id);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        if (findViewById(R.id.activity_action_container_id) != null) {
            // On recreation the fragment manager restores the earlier fragment, so adding another
            // here would stack a duplicate over it.
            if (savedInstanceState != null) {
                return;
            }
            
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.activity_action_container_id, ActionWebFragment.newInstance(url, title));
            fragmentTransaction.commit();
        }
    }
}
