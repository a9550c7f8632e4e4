/*
 * A popup tip whose background and text both come from its TipType. The content view and the width
 * are built by static helpers, because they are passed to the superclass constructor before the
 * instance exists. The type is kept so that callers can read it back through getMode.
 */
package com.netease.android.video.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.android.util.DisplayUtils;
import com.netease.date.R;

public class RecordTipPopup extends PopupWindow {

    private TipType mode;

    public RecordTipPopup(Context context, TipType type) {
        // The height always wraps the content, and the false argument makes the popup not
        // focusable.
        super(createContentView(context,type.getBackgroundRes(),type.getTextRes()),popupWidth(context,type), ViewGroup.LayoutParams.WRAP_CONTENT,false);
        this.mode = type;
    }

    private static View createContentView(final Context context,int backgroundId,int stringId) {
        final View contentView = LayoutInflater.from(context).inflate(R.layout.video_popup_camcorder, null, false);
        final View mRootView = contentView.findViewById(R.id.popup_root);
        mRootView.setBackgroundResource(backgroundId);
        final TextView mTextView = (TextView)contentView.findViewById(R.id.popup_textview);
        mTextView.setText(stringId);
        return contentView;
    }

    /**
     * Only TAP_TO_RECORD gets a fixed 70dp width; every other type wraps its content.
     */
    private static int popupWidth(Context context, TipType mode){
        if((mode == TipType.TAP_TO_RECORD)){
            return DisplayUtils.dpToPx(70.0F);
        }else
            return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
  
    public TipType getMode() {
      return mode;
    }
}
