/*
 * Installs a CustomActionBarView as the only visible content of a support ActionBar. The
 * constructor creates the view and then calls configure, which hides the home, up and title areas
 * and turns on custom-view display. It also gives the bar's main, stacked and split backgrounds
 * the same color resource. Callers then reach the view through getView.
 */
package com.netease.idate.common.actionbar;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;

public class ActionBarController {

    private Context context;

    private ActionBar supportActionBar;

    private CustomActionBarView actionBarView;

    public ActionBarController(Context context, ActionBar supportActionBar) {
        this.context = context;
        this.supportActionBar = supportActionBar;
        actionBarView = new CustomActionBarView(this.context);
        configure();
    }

    private void configure() {
        supportActionBar.setCustomView(actionBarView, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Zero elevation removes the bar's shadow, so the custom view's own background is all that
        // shows.
        supportActionBar.setElevation(0);
        supportActionBar.setDisplayHomeAsUpEnabled(false);
        supportActionBar.setDisplayShowHomeEnabled(false);
        supportActionBar.setDisplayShowTitleEnabled(false);
        supportActionBar.setDisplayShowCustomEnabled(true);
        supportActionBar.setBackgroundDrawable(context.getResources().getDrawable(R.color.ctrans));
        supportActionBar.setStackedBackgroundDrawable(context.getResources().getDrawable(R.color.ctrans));
        supportActionBar.setSplitBackgroundDrawable(context.getResources().getDrawable(R.color.ctrans));
    }

    public CustomActionBarView getView() {
        return actionBarView;
    }

    /**
     * Delegates to setLeftButton, which shows the button with the back icon; a null listener keeps
     * any earlier one.
     */
    public void setLeftButtonAction(View.OnClickListener onClickListener) {
        actionBarView.setLeftButton(onClickListener);
    }
}
