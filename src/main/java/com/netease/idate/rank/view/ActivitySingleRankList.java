/*
 * Hosts a RankListFragment for one rank and shows that rank's description in a popup over the
 * list. start puts the rank id, name, sex and type in extras, and onCreate titles the action bar,
 * adds a right button and creates the fragment only on a fresh start. A tap on the right button
 * fills the popup with the fragment's rankDesc, and a tap on the background starts a 200 ms fade
 * of the popup. Both of these return early while isAnimating is true.
 */
package com.netease.idate.rank.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

/**
 * A rank with a single list: the rank's users; the description of the rank opens over the list
 * from the action bar and fades away on a tap.
 */
public class ActivitySingleRankList extends ActivityEngagementBase {
    private static final String EXTRA_RANK_ID = "extra_rank_id";
    private static final String EXTRA_RANK_NAME = "extra_rank_name";
    private static final String EXTRA_SEX = "extra_sex";
    private static final String EXTRA_TYPE = "extra_type";

    /**
     * isAnimating is only read in this class; showDesc and hideDesc both do nothing while it is
     * true.
     */
    View popupView;
    View popupBackground;
    boolean isAnimating;
    private TextView popupText;
    private RankListFragment fragment;

    public static void start(Context context, int rankId, String name, int sex, int type) {
        Intent intent = new Intent(context, ActivitySingleRankList.class);
        intent.putExtra(EXTRA_RANK_ID, rankId);
        intent.putExtra(EXTRA_RANK_NAME, name);
        intent.putExtra(EXTRA_SEX, sex);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        Intent intent = getIntent();
        setActionBarTitle(intent.getStringExtra(EXTRA_RANK_NAME));
        // Passing this as the action sends right-button clicks to onClick below, where the button
        // is matched by identity.
        getActionBarView().setRightButtonTextAction(getString(R.string.rank_desc), this);
        setContentView(R.layout.activity_single_rank_list);
        popupView = findViewById(R.id.rank_desc_popup);
        popupBackground = findViewById(R.id.rank_desc_background);
        popupText = (TextView) findViewById(R.id.rank_desc_text);
        // The background's clicks also reach onClick; that is how the popup is dismissed.
        popupBackground.setOnClickListener(this);
        // After recreation the restored fragment is looked up instead of adding a second one to
        // rank_list_container.
        if (savedInstanceState == null) {
            fragment = RankListFragment.newInstance(intent.getIntExtra(EXTRA_RANK_ID, 0),
                    intent.getIntExtra(EXTRA_SEX, 0), intent.getIntExtra(EXTRA_TYPE, 0));
            getSupportFragmentManager().beginTransaction().add(R.id.rank_list_container, fragment).commit();
        } else {
            fragment = (RankListFragment) getSupportFragmentManager().findFragmentById(R.id.rank_list_container);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, and a click from any other view falls through to the
        // base class handler.
        if (v == popupBackground) {
            hideDesc();
        } else if (v == getActionBarView().getRightButton()) {
            showDesc();
        } else {
            super.onClick(v);
        }
    }

    private void showDesc() {
        // rankDesc is read from the fragment at tap time, so the popup stays shut until the
        // fragment holds a non-empty description.
        if (isAnimating || TextUtils.isEmpty(fragment.rankDesc)) {
            return;
        }
        popupText.setText(fragment.rankDesc);
        popupView.setVisibility(View.VISIBLE);
        popupBackground.setVisibility(View.VISIBLE);
    }

    private void hideDesc() {
        if (isAnimating) {
            return;
        }
        // Fades from fully opaque to fully transparent over 200 ms. Only popupView is animated,
        // and the end of the fade is handled by SingleRankAnimationListener.
        Animation fade = new AlphaAnimation(1.0f, 0.0f);
        fade.setDuration(200);
        fade.setAnimationListener(new SingleRankAnimationListener(this));
        popupView.startAnimation(fade);
    }
}
