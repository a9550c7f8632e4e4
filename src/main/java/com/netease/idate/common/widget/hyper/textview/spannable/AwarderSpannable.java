/*
 * Styles an awarder element with AwarderStyle, which only colors the text; the base click style is
 * not used, so no click handling or listener forwarding is attached.
 */
package com.netease.idate.common.widget.hyper.textview.spannable;

import android.content.Context;
import android.text.style.CharacterStyle;
import android.view.View;

import com.netease.idate.common.widget.Protectable;
import com.netease.idate.common.widget.hyper.entity.HyperElement;

/**
 * 打赏的样式
 *
 */
public class AwarderSpannable extends BaseSpannable implements Protectable {
    public AwarderSpannable(Context context, HyperElement info, View.OnClickListener onClickListener) {
        super(context, info, onClickListener);
    }

    @Override
    protected CharacterStyle getStyle() {
        return new AwarderStyle(this);
    }
}
