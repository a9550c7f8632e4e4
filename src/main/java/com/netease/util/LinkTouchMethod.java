/*
 * A TextView movement method that fires a ClickableLinkSpan only on a short tap. ACTION_DOWN over
 * a link records the time, and ACTION_UP over a link clicks the first span there if less than the
 * system long-press timeout has passed. Down or up touches away from links clear the selection and
 * go to Touch for scrolling. Other actions are consumed untouched. getInstance hands out one
 * shared object, so every TextView using it shares lastDownTime.
 */
package com.netease.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.netease.util.span.ClickableLinkSpan;

public class LinkTouchMethod extends LinkMovementMethod {
    /**
     * Read once from ViewConfiguration; a press held this long or longer does not count as a
     * click.
     */
    private static final long longPressTimeout = ViewConfiguration.getLongPressTimeout();
    private static LinkTouchMethod instance;
    /**
     * Time of the last ACTION_DOWN on a link, compared with the time at ACTION_UP.
     */
    private long lastDownTime;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        int x, y;
        // Only down and up are hit-tested; other actions skip straight to return true.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                x = (int)event.getX();
                y = (int)event.getY();
    
                // Taking away padding and adding scroll turns view coordinates into layout
                // coordinates; a tap at x 50 with left padding 10 and no scroll is x 40 in the
                // layout.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();
    
                x += widget.getScrollX();
                y += widget.getScrollY();
    
                Layout layout = widget.getLayout();
                // Finds the line under the tap, then the character offset nearest x on that line.
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
    
                ClickableLinkSpan[] link = new ClickableLinkSpan[0];
                // A tap past the end of a line's text maps to its newline, which is excluded so
                // the blank area after a link does not trigger it.
                if (off < buffer.length()) {
                    if (buffer.charAt(off) != '\n') link = buffer.getSpans(off, off, ClickableLinkSpan.class);
                }
    
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        long pressTime = System.currentTimeMillis() - lastDownTime;
                        // Only a release that comes within the timeout clicks; a longer hold is
                        // consumed without a click.
                        if (pressTime < longPressTimeout) {
                            link[0].onClick(widget);
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        lastDownTime = System.currentTimeMillis();
                    }
                    // Every down or up over a link is consumed here and never reaches Touch.
                    return true;
                } else {
                    // Leaving no selection keeps a link from staying highlighted after a tap
                    // elsewhere.
                    Selection.removeSelection(buffer);
                }
            }
            return Touch.onTouchEvent(widget, buffer, event);
        }
        return true;
    }

    /**
     * Lazily creates the shared instance, with no synchronization.
     */
    public static LinkTouchMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMethod();
        }
        return instance;
    }
}
