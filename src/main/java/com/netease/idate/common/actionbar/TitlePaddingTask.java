/*
 * Runnable posted by setTitleDesc that pads the title equally on both sides once the description
 * has a measured width.
 */
package com.netease.idate.common.actionbar;

import com.netease.service.helper.DensityUtils;

class TitlePaddingTask implements Runnable {

    final CustomActionBarView view;

    TitlePaddingTask(CustomActionBarView params) {
        this.view = params;
    }

    @Override
    public void run() {
        // Example at 2px per dp: a 100px description, a 96px text button and 48px give (100 - 96)
        // / 2 + 48 = 50px.
        int padding = ((view.titleDescView.getMeasuredWidth() - view.textButtonWidth) / 2) + DensityUtils.dpToPx(view.context,24.0F);
        view.titleView.setPadding(padding, 0, padding, 0);
    }
}
