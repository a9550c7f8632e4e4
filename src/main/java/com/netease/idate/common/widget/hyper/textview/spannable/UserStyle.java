/*
 * Colors a user mention and, on click, opens the user page for the id and sex stored in the
 * element's Bundle.
 */
package com.netease.idate.common.widget.hyper.textview.spannable;

import android.text.TextPaint;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.common.widget.hyper.entity.HyperElement;
import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.util.span.ClickableLinkSpan;

/**
 * 用户的点击跳转
 *
 */
class UserStyle extends ClickableLinkSpan {
    final UserSpannable spannable;

    UserStyle(UserSpannable spannable) {

        this.spannable = spannable;
    }

    @Override
    public void updateDrawState(TextPaint ds) {

        ds.setColor(spannable.getContext().getResources().getColor(R.color.ct6));
    }

    @Override
    public void onClick(View widget) {
        // Both values are passed as strings. If the setters were never called, the Bundle gives 0
        // for each, so id 0 and sex 0 are sent. The view's plain listener is not called here.
        long tid = spannable.getInfo().getExtra().getLong(HyperElement.EXTRA_USER_ID);
        int tsex = spannable.getInfo().getExtra().getInt(HyperElement.EXTRA_USER_SEX);
        ActivityUserPage.start(widget.getContext(), String.valueOf(tid), String.valueOf(tsex));
    }
}
