/*
 * Key listener that records on the shared HyperEditView whether the latest key-down was backspace,
 * setting its deleting flag on every key-down and returning false so normal editing still runs.
 */
package com.netease.idate.common.widget.hyper.edittext;

import android.view.KeyEvent;
import android.view.View;

class BackspaceKeyListener implements View.OnKeyListener {

    final HyperEditView editView;
    
    BackspaceKeyListener(HyperEditView editText) {
        this.editView = editText;
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                editView.deleting = true;

            } else {
                editView.deleting = false;
            }
        }
        return false;
    }

}
