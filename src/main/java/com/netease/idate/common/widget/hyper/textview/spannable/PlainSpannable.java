/*
 * Plain text keeps the base click style, so clicking it forwards to the listener set on
 * HyperTextView, if there is one.
 */
package com.netease.idate.common.widget.hyper.textview.spannable;

import android.content.Context;
import android.view.View;

import com.netease.idate.common.widget.Protectable;
import com.netease.idate.common.widget.hyper.entity.HyperElement;

/**
 * 普通内容,只显示
 *
 */
public class PlainSpannable extends BaseSpannable implements Protectable {

    public PlainSpannable(Context context, HyperElement info, View.OnClickListener onClickListener) {

        super(context, info, onClickListener);
    }

}
