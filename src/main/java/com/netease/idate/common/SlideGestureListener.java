/*
 * Classifies scroll gestures for ActivityEngagementBase by writing its shared fields. It locks
 * scrollAxis once the drag passes slideGateDistance, keeps slideDirection for the latest step, and
 * flags leftward motion in hasScrolled. While the axis is vertical, it also passes the current
 * event straight to the view hierarchy.
 */
package com.netease.idate.common;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SlideGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ActivityEngagementBase owner;

    SlideGestureListener(ActivityEngagementBase owner) {
        this.owner = owner;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX is the previous x minus the current x, so a value above 5 means this step
        // moved left by more than 5 px.
        if (!owner.hasScrolled && distanceX > 5) {
            owner.hasScrolled = true;
        }
        float distance = owner.calculateDistance(e2.getX() - e1.getX(), e2.getY() - e1.getY());
        // The axis is chosen once, from the latest step's deltas rather than the total offset, and
        // it stays until dispatchTouchEvent resets it on release.
        if (distance > owner.slideGateDistance && owner.scrollAxis == ScrollAxis.NONE) {
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                owner.scrollAxis = ScrollAxis.VERTICAL;
            } else {
                owner.scrollAxis = ScrollAxis.HORIZION;
            }

        }

        if (owner.scrollAxis == ScrollAxis.VERTICAL) {
            if (distanceY < 0) {
                owner.slideDirection = SlideDirection.SlideDown;

            } else if (distanceY > 0) {
                owner.slideDirection = SlideDirection.SlideUp;
            } else {
                owner.slideDirection = SlideDirection.NONE;
            }

        } else if (owner.scrollAxis == ScrollAxis.HORIZION) {
            // A negative distanceX means the finger moved right.
            if (distanceX < 0) {
                owner.slideDirection = SlideDirection.SlideRight;
            } else if (distanceX > 0) {
                owner.slideDirection = SlideDirection.SlideLeft;
            } else {
                owner.slideDirection = SlideDirection.NONE;
            }
        } else {
            owner.slideDirection = SlideDirection.NONE;
        }
        if (owner.scrollAxis == ScrollAxis.VERTICAL) {
            owner.dispatchTouchToSuper(e2);
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return super.onFling(e1, e2, velocityX, velocityY);
    }

}
