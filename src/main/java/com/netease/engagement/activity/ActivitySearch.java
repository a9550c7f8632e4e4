/*
 * Shows a search screen. launch puts a sex type into the intent extras, and onCreate builds a
 * titled page with a white background around a single full-size LinearLayout. It then adds a
 * SearchFragment for that sex type into the layout, but only on a fresh start.
 */
package com.netease.engagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.SearchFragment;
import com.netease.engagement.widget.TitleBar;

/**
 * 搜索界面
 */
public class ActivitySearch extends BaseActivity {
	
	public static void launch(Context context, int sexType) {
		Intent intent = new Intent(context, ActivitySearch.class);
		intent.putExtra("extra_sex_type", sexType);
		context.startActivity(intent);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActivity();

        TitleBar titleBar = getTitleBar();
        titleBar.setOnBackClickListener(new BackClickListener(this));
        titleBar.setTitle(R.string.search);
        titleBar.setButtonType(4);
        getWindow().setBackgroundDrawableResource(R.color.white);
        
        // Reads the value launch stored, defaulting to 0 when the key is absent; the extras bundle
        // itself is expected to exist, as it does when started through launch.
        int sexType = getIntent().getExtras().getInt("extra_sex_type", 0);
        
        LinearLayout contentView = new LinearLayout(this);
        // The id lets the fragment transaction below target this layout and lets findViewById find
        // it.
        contentView.setId(R.id.activity_search_container_id);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(contentView);
        if (findViewById(R.id.activity_search_container_id) != null) {
            // On recreation the fragment manager restores the earlier fragment from saved state,
            // so adding another here would stack a second SearchFragment.
            if (savedInstanceState != null) {
                return;
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.activity_search_container_id, SearchFragment.newInstance(sexType));
            ft.commit();
        }
    }
}
