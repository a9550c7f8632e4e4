/*
 * A shared LinkMovementMethod, created lazily on the first getInstance call, that turns presses
 * and releases into span selection and clicks; other touch actions are not handled and return
 * false.
 */
package com.netease.engagement.widget.richtext.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/*
 * Handles taps on the ClickableSpans of a TextView: selects the span on press and clicks it on release.
 */
public class RichTextMovement extends LinkMovementMethod {

    private static RichTextMovement instance;

    public static RichTextMovement getInstance() {
        if (instance == null) {
            instance = new RichTextMovement();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch coordinates are moved into layout space by removing padding and adding scroll;
            // for example x = 50 with 10 px left padding and scrollX 20 becomes 60.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range returns the spans covering that character offset; when several
            // overlap, only the first is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                return true;
            } else {
                // A press or release outside any span clears the selection and leaves the event
                // unconsumed.
                Selection.removeSelection(buffer);
            }
        }
        return false;
    }
}
