/*
 * Search results screen that hosts a SearchListFragment inside a LinearLayout built in code.
 * startWithFilters packs every filter into a bundle with extra_search_type 0 and an empty id,
 * while startWithId packs only an id with type 1. onCreate reads that type back to choose which
 * fragment factory to call, and adds the fragment to the container only on a first creation.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.SearchListFragment;
import com.netease.engagement.widget.TitleBar;

public class ActivitySearchList extends BaseActivity {
    private SearchListFragment searchListFragment;

    /**
     * Static, so one value is shared across all instances. startWithFilters resets it to 0, and
     * startWithId leaves it unchanged.
     */
    private static int lastTransitionFlag = 0;
    public static void startWithFilters(Context context, int sexSearch, int beginAge, int endAge, int constellation,
            int currentProvince, int cityIndex, boolean privateGarden, int income, boolean isNew, int skill, boolean secretGarden, boolean hasReal,
            int mSearchTag) {
        Intent intent = new Intent(context, ActivitySearchList.class);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_search_sex_type", sexSearch);
        bundle.putInt("extra_search_sex_type", sexSearch);
        bundle.putInt("extra_search_age_begin", beginAge);
        bundle.putInt("extra_search_age_end", endAge);
        bundle.putInt("extra_search_conste", constellation);
        bundle.putInt("extra_search_province", currentProvince);
        bundle.putBoolean("extra_search_private", privateGarden);
        bundle.putInt("extra_search_income", income);
        bundle.putBoolean("extra_search_isnew", isNew);
        // Type 0 tells onCreate to build the fragment from this whole bundle rather than from an
        // id.
        bundle.putInt("extra_search_type", 0);
        bundle.putInt("extra_search_skill", skill);
        bundle.putBoolean("extra_search_secret_garden", secretGarden);
        bundle.putString("extra_search_id", "");
        bundle.putBoolean("extra_has_real", hasReal);
        bundle.putInt("extra_search_tag", mSearchTag);
        bundle.putInt("extra_search_city", cityIndex);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so the slide-up animation is applied
        // only when the caller is one. Other contexts start the screen with the default
        // transition.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
        }
        lastTransitionFlag = 0;
    }

    public static void startWithId(Context context, String searchId) {
        Intent intent = new Intent(context, ActivitySearchList.class);
        Bundle bundle = new Bundle();
        bundle.putString("extra_search_id", searchId);
        bundle.putInt("extra_search_type", 1);
        intent.putExtras(bundle);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
        super.initCustomTitleBar();
        TitleBar titleBar = getTitleBar();
        titleBar.setOnBackClickListener(new SearchListBackClickListener(this));
        titleBar.setTitle(R.string.search);
        // 4 is View.INVISIBLE, which hides the title bar's right button.
        titleBar.setRightButtonVisibility(4);
		
		getWindow().setBackgroundDrawableResource(R.color.white);
	
		LinearLayout rootView = new LinearLayout(this);
		// This id lets findViewById locate the root, and the same id is the container the fragment
		// goes into.
		rootView.setId(R.id.activity_search_list_container_id);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		rootView.setLayoutParams(lp);
		setContentView(rootView);
		
		Bundle bdl = getIntent().getExtras();
		// getInt returns 0 when the key is absent, so a bundle without extra_search_type takes the
		// filter path.
		if(bdl.getInt("extra_search_type") == 0) {
		    searchListFragment = SearchListFragment.newInstance(bdl);
		}else {
			String searchId =  bdl.getString("extra_search_id");
			searchListFragment = SearchListFragment.newInstance(searchId);
		}
		
		// On recreation the fragment manager restores the earlier fragment into the container. The
		// one just built is therefore added only when savedInstanceState is null, which keeps a
		// second copy off the screen.
		if (findViewById(R.id.activity_search_list_container_id) != null && savedInstanceState == null) {
			FragmentTransaction ftc = getSupportFragmentManager().beginTransaction();
	    	ftc.add(R.id.activity_search_list_container_id, searchListFragment);
	    	ftc.commit();
		}
		initStatusBar();
	}
}
