/*
 * Wraps an EditText built from this view's own attributes, with a small delete button laid over
 * its end. A DeleteButtonWatcher on the inner text calls updateDeleteButton after each change, so
 * the button shows only while there is text. Clicks on the button go to ClearTextListener. Text,
 * focus and extra watchers are passed through to the inner EditText.
 */
package com.netease.engagement.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.date.R;

/**
 * Text input with a delete button at its end; the button shows while there is text and empties
 * the input when clicked. The input takes the hint, input type and text size written on this view.
 */
public class DeleteableEditText extends FrameLayout {

    final EditText textView;
    private final TextView deleteButton;

    public DeleteableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new EditText(context, attrs);
        // The attrs also carry this view's id; clearing it on the inner EditText leaves that id to
        // this wrapper alone.
        textView.setId(View.NO_ID);
        textView.setBackgroundResource(0);
        float density = getResources().getDisplayMetrics().density;
        // The 36 dp right padding keeps typed text from running under the 20 dp button.
        textView.setPadding(0, 0, (int) (36 * density), 0);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

        deleteButton = new TextView(context);
        deleteButton.setBackgroundResource(R.drawable.icon_input_delete);
        deleteButton.setContentDescription(context.getString(R.string.input_delete));
        deleteButton.setOnClickListener(new ClearTextListener(this));
        // The button stays hidden until the watcher runs on a change that leaves text present.
        deleteButton.setVisibility(View.GONE);
        int size = (int) (20 * density);
        addView(deleteButton, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
        textView.addTextChangedListener(new DeleteButtonWatcher(this));
    }

    public void addTextWatcher(TextWatcher watcher) {
        textView.addTextChangedListener(watcher);
    }

    public Editable getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
        // The cursor is moved to the end of the new text, so typing continues after it.
        textView.setSelection(textView.getText().length());
    }

    public EditText getEditText() {
        return textView;
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Focus requests go to the inner EditText, since the frame itself has nothing to type
        // into.
        return textView.requestFocus(direction, previouslyFocusedRect);
    }

    void updateDeleteButton() {
        deleteButton.setVisibility(textView.getText().length() > 0 ? View.VISIBLE : View.GONE);
    }

    static class DeleteButtonWatcher implements TextWatcher {
        final DeleteableEditText view;

        DeleteButtonWatcher(DeleteableEditText view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            view.updateDeleteButton();
        }
    }
}
