/*
 * A HyperEditView that inserts @-mentioned users and tells its EditTextCallback whether the
 * keyboard counts as shown. Gaining focus means shown; losing focus or releasing back means
 * hidden.
 */
package com.netease.engagement.view.imageviews;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.netease.idate.common.widget.hyper.edittext.HyperEditView;
import com.netease.service.protocol.meta.SmallPortraitInfo;

/**
 * The award text input: a HyperEditView that takes @-mentions and reports the keyboard coming up
 * (focus gained) and going away (focus lost or back pressed) to its EditTextCallback.
 */
public class AwardEditText extends HyperEditView {
    private EditTextCallback editTextCallback;

    public AwardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIEditText(EditTextCallback callback) {
        editTextCallback = callback;
    }

    /**
     * addAtPerson and addAtUser both insert the user the same way, through insertUser.
     */
    public void addAtPerson(SmallPortraitInfo info) {
        insertUser(info);
    }

    public void addAtUser(SmallPortraitInfo info) {
        insertUser(info);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (editTextCallback != null) {
            editTextCallback.onKeyboardStateChanged(focused);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of back is reported, so one press gives one call. The event still goes
        // on to super, so back keeps its usual handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && editTextCallback != null) {
            editTextCallback.onKeyboardStateChanged(false);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
