/*
 * Styles a circle topic element with CircleTopicStyle, which colors it and, on click, opens the
 * circle's list from the circle id and name stored in the element's Bundle.
 */
package com.netease.idate.common.widget.hyper.textview.spannable;

import android.content.Context;
import android.text.style.CharacterStyle;
import android.view.View;

import com.netease.idate.common.widget.Protectable;
import com.netease.idate.common.widget.hyper.entity.HyperElement;

/**
 * <p/>
 * 功能描述：圈子话题的样式
 */
public class CircleTopicSpannable extends BaseSpannable implements Protectable {

    public CircleTopicSpannable(Context context, HyperElement info, View.OnClickListener onClickListener) {
        super(context, info, onClickListener);
    }

    @Override
    protected CharacterStyle getStyle() {
        return new CircleTopicStyle(this);
    }
}
