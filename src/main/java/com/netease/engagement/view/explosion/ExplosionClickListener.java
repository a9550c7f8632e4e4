package com.netease.engagement.view.explosion;

import android.view.View;

/**
 * Explodes whichever view was clicked, subject to the field's checks.
 */
class ExplosionClickListener implements View.OnClickListener {
    ExplosionClickListener(ExplosionField arg) {
        this.explosionField = arg;
    }

    @Override
    public void onClick(View arg2) {
        this.explosionField.explode(arg2);
    }

    final ExplosionField explosionField;
}
