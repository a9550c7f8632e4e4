/*
 * Converts gesture callbacks from the age range control into a lower age (index) and an upper age
 * (ageLimit) on TopMenuView and shows them in ageText. Only onRotate and onFlingStart do any work.
 * onRotate must run first, because it sets the step size that onFlingStart divides by.
 */
package com.netease.idate.common.widget;

import com.netease.date.R;
import com.netease.engagement.widget.TransformListener;

class AgeRangeListener implements TransformListener {
    final TopMenuView menuView;

    AgeRangeListener(TopMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onScale(float s) {
    }

    @Override
    public void onRotate(float x, float y, int z) {
        menuView.menuIndex = z;
        // The step size is the control's extent split into 40 steps; for example, a z of 400 gives
        // a step of 10.
        menuView.scrollOffset = (float) menuView.menuIndex / 40f;
    }

    @Override
    public void onFlingStart(float x, float y, float velocity, boolean isOnStop) {
        // Positions become ages by dividing by the step size. With a step of 10, an x of 180 gives
        // index 19 and a y of 250 gives ageLimit 25. An index of 40 is pulled back to 39.
        menuView.index = Math.round((x / menuView.scrollOffset)) + 1;
        menuView.ageLimit = Math.round((y / menuView.scrollOffset));
        if (menuView.index == 40) {
            menuView.index = 39;
        }
        // When both ends land on the same age, they are pushed apart: on stop the upper end rises
        // by one, otherwise the lower end drops by one.
        if (menuView.ageLimit == menuView.index && menuView.index < 40) {
            if (isOnStop) {
                menuView.ageLimit = menuView.ageLimit + 1;
            } else {
                menuView.index = menuView.index - 1;
            }
        }
        String age = menuView.getContext().getString(R.string.home_filter_age_format, menuView.index, menuView.ageLimit);
        // The top value 40 is shown with a trailing plus sign to mark it as open-ended.
        if (menuView.ageLimit == 40) {
            menuView.ageText.setText(age + "+");
        } else {
            menuView.ageText.setText(age);
        }
    }

    @Override
    public void onTranslate(float dx, float dy, float dz) {

    }

    @Override
    public void onEnabledChange(boolean isEnabled) {

    }

}
