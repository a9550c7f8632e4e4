package com.netease.idate.common.actionbar;

import android.content.Context;
import android.support.v7.a.c_2;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;

/**
 * Attaches a new CustomActionBarView to the given support action bar.
 */
public class ActionBarController {

    private Context context;

    private android.support.v7.a.a_2 supportActionBar;

    private CustomActionBarView actionBarView;

    public ActionBarController(Context context, android.support.v7.a.a_2 supportActionBar) {
        this.context = context;
        this.supportActionBar = supportActionBar;
        // Built without attributes, so the view starts with theme 1 and no title.
        actionBarView = new CustomActionBarView(this.context);
        configure();
    }

    private void configure() {
        // The view is passed with MATCH_PARENT in both dimensions. The last three calls each
        // receive the transparent ctrans colour drawable.
        supportActionBar.a(actionBarView, new c_2(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        supportActionBar.a(0);
        supportActionBar.a(false);
        supportActionBar.b(false);
        supportActionBar.c(false);
        supportActionBar.d(true);
        supportActionBar.a(context.getResources().getDrawable(R.color.ctrans));
        supportActionBar.c(context.getResources().getDrawable(R.color.ctrans));
        supportActionBar.b(context.getResources().getDrawable(R.color.ctrans));
    }

    public CustomActionBarView getView() {
        return actionBarView;
    }

    public void setLeftButtonAction(View.OnClickListener onClickListener) {
        actionBarView.setLeftButton(onClickListener);
    }
}
