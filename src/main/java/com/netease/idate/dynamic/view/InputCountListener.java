/*
 * Passes the edit view's count-change callback on to ChoicePiaFragment.updateInputCount, which
 * then works out the remaining characters from the text itself.
 */
package com.netease.idate.dynamic.view;

import com.netease.idate.common.widget.hyper.edittext.OnCountChangedListener;

class InputCountListener implements OnCountChangedListener {

    final ChoicePiaFragment fragment;

    InputCountListener(ChoicePiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLimitChanged(int i) {
        fragment.updateInputCount(i);
    }
}
