/*
 * Click handler that explodes the clicked view through the ExplosionField it was built with.
 */
package com.netease.engagement.view.explosion;

import android.view.View;

class ExplosionClickListener implements View.OnClickListener {
    ExplosionClickListener(ExplosionField arg) {
        this.explosionField = arg;
    }

    @Override
    public void onClick(View v) {
        this.explosionField.explode(v);
    }

    final ExplosionField explosionField;
}
