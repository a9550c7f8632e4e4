/*
 * Styles at, sender and receiver elements with UserStyle, which colors the name and, on click,
 * opens that user's page from the id and sex in the Bundle.
 */
package com.netease.idate.common.widget.hyper.textview.spannable;

import android.content.Context;
import android.text.style.CharacterStyle;
import android.view.View;

import com.netease.idate.common.widget.Protectable;
import com.netease.idate.common.widget.hyper.entity.HyperElement;

/**
 * 用户的样式
 *
 */
public class UserSpannable extends BaseSpannable implements Protectable {

    public UserSpannable(Context context, HyperElement info, View.OnClickListener onClickListener) {

        super(context, info, onClickListener);
    }

    @Override
    protected CharacterStyle getStyle() {
        return new UserStyle(this);
    }
}
