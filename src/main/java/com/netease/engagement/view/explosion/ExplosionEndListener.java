package com.netease.engagement.view.explosion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Drops a finished explosion from the field, so the view can explode again.
 */
class ExplosionEndListener extends AnimatorListenerAdapter {
    final ExplosionField field;
    final View view;

    ExplosionEndListener(ExplosionField field, View view) {
        this.field = field;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        field.animators.remove(animation);
        field.animatorsByView.remove(view);
    }
}
