/*
 * Base RelativeLayout for tag items. It holds a PiaInfo, an OnTagClickListener and a show flag,
 * and it reports its own clicks as onTagClick with the clicked view and current data. Here setData
 * only stores the data, while EmotionTagView overrides it to refresh the view. Clicks before
 * setData pass null data.
 */
package com.netease.engagement.view.pia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.service.protocol.meta.PiaInfo;

public class TagItemBase extends RelativeLayout implements View.OnClickListener {
    protected PiaInfo data;

    protected OnTagClickListener listener;
    protected boolean show = false;

    public TagItemBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PiaInfo data) {
        this.data = data;
    }

    public void setTagViewListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setShow(boolean visible) {
        this.show = visible;
    }

    @Override
    public void onClick(View view) {
        if (listener != null)
            listener.onTagClick(view, data);
    }

}
