/*
 * On dismiss, closes the fragment's input first and then asks the pager adapter to redraw its
 * pages.
 */
package com.netease.idate.dynamic.view;

import com.netease.idate.dynamic.adapter.DismissCallback;

class DynamicPiaCallbackAdapter implements DismissCallback {
    final ChoicePiaFragment owner;

    DynamicPiaCallbackAdapter(ChoicePiaFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onDismiss() {
        owner.dismissInput();
        owner.pagerAdapter.notifyDataSetChanged();
    }
}
