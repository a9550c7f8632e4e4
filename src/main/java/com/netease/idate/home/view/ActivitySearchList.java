/*
 * Shows search results in a single SearchResultFragment, either for a set of profile filters or
 * for a single id. startWithFilters packs every filter into extras, while startWithId packs only
 * the id with type 1. onCreate reads "extra_search_type" and picks the factory: 0 and 2 pass the
 * whole bundle, differing only in the boolean flag, and 1 passes only the id. The fragment is
 * added only on first creation.
 */
package com.netease.idate.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivitySearchList extends ActivityEngagementBase {
    private SearchResultFragment searchFragment;
    private static int searchType;

    /**
     * searchType drives onCreate: 0 gives newInstanceWithArgs(bundle, true) and 2 gives
     * newInstanceWithArgs(bundle, false), with every filter read from this bundle under its own
     * key.
     */
    public static void startWithFilters(Context context, int sexType, int ageBegin, int ageEnd,
                                        int constellation, int province, int city, boolean isPrivate, int income, int isNew, int skill, boolean isSecretGarden,
                                        int hasReal, int tag, int area, final int searchType) {
        Intent intent = new Intent(context, ActivitySearchList.class);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_search_sex_type", sexType);
        bundle.putInt("extra_search_age_begin", ageBegin);
        bundle.putInt("extra_search_age_end", ageEnd);
        bundle.putInt("extra_search_conste", constellation);
        bundle.putInt("extra_search_province", province);
        bundle.putBoolean("extra_search_private", isPrivate);
        bundle.putInt("extra_search_income", income);
        bundle.putInt("extra_search_isnew", isNew);
        bundle.putInt("extra_search_type",searchType);
        bundle.putInt("extra_search_skill", skill);
        bundle.putBoolean("extra_search_secret_garden", isSecretGarden);
        bundle.putString("extra_search_id", "");
        bundle.putInt("extra_has_real",hasReal);
        bundle.putInt("extra_search_tag", tag);
        bundle.putInt("extra_search_city", city);
        bundle.putInt("extra_search_arae", area);
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Only an Activity can override the transition; from any other Context the default
        // animation plays.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
        }

        // Also kept in a static field shared by all instances, overwritten by each filtered launch
        // and left untouched by startWithId.
        ActivitySearchList.searchType = searchType;
    }

    /**
     * Type 1 makes onCreate call newInstanceForSearch with just this id; no filter keys are set.
     */
    public static void startWithId(Context context, String id) {
        Intent intent = new Intent(context, ActivitySearchList.class);
        Bundle bundle = new Bundle();
        bundle.putString("extra_search_id", id);
        //搜索
        bundle.putInt("extra_search_type",1);
        intent.putExtras(bundle);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        getActionBarView().setTitle(R.string.search);
        this.getWindow().setBackgroundDrawableResource(R.color.cbg2);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setId(R.id.activity_search_list_container_id);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(linearLayout);
        Bundle bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, which would select the filter branch.
        int type = bundle.getInt("extra_search_type");

        if (type == 0) {
            searchFragment = SearchResultFragment.newInstanceWithArgs(bundle, true);
        }else if (type == 1) {
            searchFragment = SearchResultFragment.newInstanceForSearch(bundle.getString("extra_search_id"), false, true);
        } else if (type == 2) {
            searchFragment = SearchResultFragment.newInstanceWithArgs(bundle, false);
        }

        // On recreation the FragmentManager restores the earlier fragment itself, so adding again
        // would stack a duplicate; the newly built searchFragment is then simply not attached.
        if (findViewById(R.id.activity_search_list_container_id) != null && savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.activity_search_list_container_id, searchFragment);
            fragmentTransaction.commit();
        }

        this.initSwipeGesture();
    }
}
