package com.netease.idate.home.view.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;

class MenuAnimationListener implements Animation.AnimationListener {
    final OneByOneMenuBar menuBar;

    MenuAnimationListener(OneByOneMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menuBar.setVisibility(View.INVISIBLE);
        if (menuBar.stateListener != null) {
            menuBar.stateListener.onMenuHidden();
        }
        // Both paths wait 200ms before clearing animating. hideCallback is cleared once it has
        // run, so later plain hides take the second path.
        if (menuBar.hideCallback != null) {
            menuBar.anchorView.postDelayed(new MenuHideRunnable(this), 200L);
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new MenuResetRunnable(this), 200L);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
