package com.netease.date;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;

import java.lang.reflect.Field;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/**
 * Every tap of the tests goes through here, so that a test can do only what a finger can: the view is
 * scrolled into sight as a user would scroll it, must be shown with a size, lie in its window, and be
 * the view (or a parent or child of it) that Android's touch dispatch hands a touch at its centre to.
 */
public final class Finger {
    private Finger() {
    }

    /** Taps the view: a row of a list is clicked as the list's item, any other view as itself. */
    public static void tap(View view) {
        reach(view);
        ViewParent parent = view.getParent();
        if (!view.hasOnClickListeners() && parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** Holds a finger on the view. */
    public static void longPress(View view) {
        reach(view);
        view.performLongClick();
    }

    /**
     * Touches the view at its centre, through its window as a finger does (down, move or up, at the
     * given time of the touch that started at down): for the views that take touches and no clicks.
     */
    public static void touch(View view, int action, long down, long at) {
        touch(view, action, down, at, 0.5f);
    }

    /**
     * Touches the view as touch does, at the given share of its width along its middle (0 its left edge,
     * 1 its right): a finger on a handle that the view draws, or dragging it.
     */
    public static void touch(View view, int action, long down, long at, float across) {
        if (action == MotionEvent.ACTION_DOWN) {
            inSight(view, across);
        }
        float[] point = point(view, across);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, at, action, point[0], point[1], 0));
        if (action == MotionEvent.ACTION_DOWN) {
            takes(view);
        }
    }

    /** Presses the view and lets go at once: a tap for the views that take touches and no clicks. */
    public static void press(View view) {
        long now = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, now, now);
        touch(view, MotionEvent.ACTION_UP, now, now);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails, saying why, unless a finger can reach the view's centre: a touch there, taken back at once. */
    private static void reach(View view) {
        long now = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, now, now);
        touch(view, MotionEvent.ACTION_CANCEL, now, now);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails unless the view is scrolled into sight, shown with a size, and the point lies in its window. */
    private static void inSight(View view, float across) {
        layOut(view);
        if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            layOut(view);
        }
        String name = describe(view);
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size: " + view.getWidth() + "x" + view.getHeight(),
                view.getWidth() > 0 && view.getHeight() > 0);
        View root = view.getRootView();
        float[] point = point(view, across);
        assertTrue(name + " lies outside its window at " + point[0] + "," + point[1],
                point[0] >= 0 && point[1] >= 0 && point[0] < root.getWidth() && point[1] < root.getHeight());
    }

    /** Fails unless the window handed its last down to the view, or to a parent or child of it. */
    private static void takes(View view) {
        View taker = taker(view.getRootView());
        assertTrue(describe(view) + " lies under " + describe(taker) + ", which takes the touch",
                taker != null && (within(taker, view) || within(view, taker)));
    }

    /**
     * Runs the main looper, a frame at a time, until the window has laid itself out and its scrolls (a
     * pager turning to its page, say) have come to rest: each frame draws the window, which moves them.
     */
    private static void layOut(View view) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        View root = view.getRootView();
        // A canvas of the window's size, as a phone's software renderer draws on (an empty one clips every child).
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            String before = scrolls(view);
            root.draw(canvas);
            if (!root.isLayoutRequested() && before.equals(scrolls(view)) && i > 0) {
                return;
            }
            looper.idleFor(ShadowChoreographer.getFrameDelay());
        }
    }

    /** Where the view and the groups that hold it are scrolled to. */
    private static String scrolls(View view) {
        StringBuilder at = new StringBuilder();
        for (ViewParent group = view.getParent(); group instanceof View; group = group.getParent()) {
            at.append(((View) group).getScrollX()).append(',').append(((View) group).getScrollY()).append(' ');
        }
        return at.toString();
    }

    private static float[] point(View view, float across) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] {at[0] + view.getWidth() * across, at[1] + view.getHeight() / 2f};
    }

    /** The deepest view that took the last down: each group's first touch target, from the root. */
    private static View taker(View root) {
        try {
            Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            Field child = Class.forName("android.view.ViewGroup$TouchTarget").getDeclaredField("child");
            child.setAccessible(true);
            View view = root;
            while (view instanceof ViewGroup && first.get(view) != null) {
                view = (View) child.get(first.get(view));
            }
            return view == root ? null : view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the view is the group or lies in it. */
    private static boolean within(View view, View group) {
        for (ViewParent at = view.getParent(); view != group; at = at.getParent()) {
            if (!(at instanceof View)) {
                return false;
            }
            view = (View) at;
        }
        return true;
    }

    private static String describe(View view) {
        if (view == null) {
            return "nothing";
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = " #" + view.getId();
            }
        }
        return view.getClass().getSimpleName() + id;
    }
}
