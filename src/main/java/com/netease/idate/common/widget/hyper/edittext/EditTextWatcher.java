/*
 * Text watcher that keeps HyperEditView's shared state across the three TextWatcher callbacks.
 * beforeTextChanged saves the old text and cursor, and onTextChanged records a single typed
 * character. afterTextChanged then does four things: it shows or hides the remaining-character
 * counter, strips a trailing @nickname after a backspace, turns bracketed codes into emoticon
 * images, and notifies the at-listener when "@" was typed. It relies on BackspaceKeyListener
 * having set the deleting flag before the change arrives.
 */
package com.netease.idate.common.widget.hyper.edittext;

import android.text.Editable;
import android.text.TextWatcher;

class EditTextWatcher implements TextWatcher {

    final HyperEditView editView;
    
    EditTextWatcher(HyperEditView editText) {
        this.editView = editText;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a one-character insertion counts as typed input; pastes and deletions (count 0)
        // clear it, so the "@" check below fires only for a single typed @.
        if (count == 1) {
            editView.lastInputChar = s.toString().substring(start, start + 1);
        } else {
            editView.lastInputChar = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        editView.lastText = s.toString();
        editView.lastSelection = editView.getSelectionStart();
    }

    @Override
    public void afterTextChanged(Editable s) {
        editView.editableText = s;
        editView.editableText.toString();

        if (s.length() <= editView.maxLength) {
            // With the defaults 250 and 50, the counter appears from 201 characters on, showing 49
            // there, and bottom padding grows by textHeight to make room for it.
            if (s.length() > editView.maxLength - editView.warnThreshold) {
                editView.remainingCount = editView.maxLength - s.length();
                editView.showCounter = true;
                editView.setPadding(2 * editView.padding, editView.padding, 2 * editView.padding,
                        editView.padding + editView.textHeight);
            } else {
                editView.showCounter = false;
                editView.setPadding(2 * editView.padding, editView.padding, 2 * editView.padding, editView.padding);
            }
            editView.invalidate();
            if (editView.deleting) {
                editView.trimTrailingTag(editView.lastText, editView.editableText);
                editView.deleting = false;
            }
            int start = editView.getSelectionStart();
            int end = editView.getSelectionEnd();
            int[] selection = new int[] { start, end };
            EmoticonManager.getInstance().replaceEmoticons(s, selection, editView.fontHeight);
            if (selection[0] != start || selection[1] != end) {
                editView.setSelection(selection[0], selection[1]);
            }
            if (editView.lastInputChar != null && editView.lastInputChar.equals("@") && editView.atListener != null)
                editView.atListener.onAtInput(s);
        }
    }

}
