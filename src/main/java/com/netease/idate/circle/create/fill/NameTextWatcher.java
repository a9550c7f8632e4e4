/*
 * Defers work on the circle name field: each edit reposts one shared Runnable onto the field's
 * message queue. The presenter and the field are package-visible, and the task is given this
 * watcher.
 */
package com.netease.idate.circle.create.fill;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Hands each edit of the circle name to the presenter, trimmed, once the edit has settled.
 */
class NameTextWatcher implements TextWatcher {
    final CircleCreatePresenter presenter;
    final EditText editText;
    /**
     * A single instance for the watcher's whole life, so removeCallbacks matches the same object
     * that post queued.
     */
    private final Runnable trimTask = new TrimNameTask(this);

    NameTextWatcher(CircleCreatePresenter presenter, EditText editText) {
        this.presenter = presenter;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing the pending run first means that several edits made before the queue runs leave
        // only one trimTask queued.
        editText.removeCallbacks(trimTask);
        editText.post(trimTask);
    }
}
