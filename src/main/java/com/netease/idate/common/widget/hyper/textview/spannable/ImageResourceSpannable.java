/*
 * Uses an ImageResourceSpan in place of the click style, built from the resource id stored under
 * the image key.
 */
package com.netease.idate.common.widget.hyper.textview.spannable;

import android.content.Context;
import android.text.style.CharacterStyle;
import android.view.View;

import com.netease.idate.circle.common.span.ImageResourceSpan;
import com.netease.idate.common.widget.Protectable;
import com.netease.idate.common.widget.hyper.entity.HyperElement;

/**
 * 图片资源的样式
 *
 */
public class ImageResourceSpannable extends BaseSpannable implements Protectable {
    public ImageResourceSpannable(Context context, HyperElement info, View.OnClickListener onClickListener) {
       super(context, info, onClickListener);
    }

    @Override
    protected CharacterStyle getStyle() {
        // Runs inside the base constructor, which sets the context and element before calling
        // getStyle; a missing id reads as 0 from the Bundle.
        return new ImageResourceSpan(getContext(), getInfo().getExtra().getInt(HyperElement.EXTRA_IMAGE_ID));
    }
}
