/*
 * Base text for one element: it copies the element's content, keeps the element and context, and
 * covers the whole text with the style from getStyle. Subclasses override getStyle to choose their
 * look and click action.
 */
package com.netease.idate.common.widget.hyper.textview.spannable;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.view.View;

import com.netease.idate.common.widget.Protectable;
import com.netease.idate.common.widget.hyper.entity.HyperElement;

/**
 * 基类
 *
 */
public class BaseSpannable extends SpannableString implements Protectable {

    private Context mContext;
    private HyperElement mInfo;
    /**
     * Package-private so BaseClickStyle can call it; may be null.
     */
    View.OnClickListener mDefaultOnClickListener;

    public BaseSpannable(Context context, HyperElement info, View.OnClickListener onClickListener) {
        // A null content becomes an empty string, giving a zero-length span.
        super(info.getContent() == null ? "" : info.getContent());
        mInfo = info;
        mContext = context;
        mDefaultOnClickListener = onClickListener;
        // getStyle runs inside this constructor, before any subclass constructor body, so
        // overrides may use only getContext and getInfo, which are set just above.
        CharacterStyle style = getStyle();
        if (style != null) {
            setSpan(style, 0, length(), SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    protected CharacterStyle getStyle() {
        return new BaseClickStyle(this);
    }

    public HyperElement getInfo() {
        return mInfo;
    }

    public Context getContext() {
        return mContext;
    }
}
