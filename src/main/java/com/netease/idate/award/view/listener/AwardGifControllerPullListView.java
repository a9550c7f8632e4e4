/*
 * A pull-to-refresh list that starts and stops the gif animations of award items as their photo
 * rows cross two window lines. Each constructor installs a GifScrollListener. On every scroll,
 * that listener feeds the ScrollDirectionDetector, whose bridge writes the new direction into
 * scrollDirection. It then passes the top and bottom visible children to updateGifPlayback while
 * shouldUpdate is true. Playback compares window y positions of each item's photo row with
 * topMargin and bottomMargin, which callers set and which default to 0.
 */
package com.netease.idate.award.view.listener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.award.view.widget.AwardItemView;

public class AwardGifControllerPullListView extends PullListView {

    /**
     * This stays null until the first scroll that moves, and while it is null updateGifPlayback
     * changes nothing.
     */
    ScrollDirection scrollDirection;
    boolean shouldUpdate = true;

    /**
     * This is a window y coordinate. An upper item whose photo row ends above it counts as
     * scrolled off the top.
     */
    private int topMargin = 0;
    /**
     * This is a window y coordinate compared with the top of the lower item's photo row. A row
     * starting above it counts as in view.
     */
    private int bottomMargin = 0;
    /**
     * Built with a bridge back to this list, so each direction change the detector reports lands
     * in scrollDirection.
     */
    final ScrollDirectionDetector directionDetector = new ScrollDirectionDetector(new ScrollDirectionBridge(this));
    private AwardItemView upperAwardView;
    /**
     * lowerAwardView is replaced only when a lower view is passed in, so otherwise it keeps the
     * previous item.
     */
    private AwardItemView lowerAwardView;

    public AwardGifControllerPullListView(Context context) {
        super(context);
        initGifController();
    }

    public AwardGifControllerPullListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        initGifController();
    }

    public AwardGifControllerPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGifController();
    }


    /**
     * After a jump to the top, the next scroll decides again which award gifs play.
     */
    public void onScrollToTop() {
        shouldUpdate = true;
    }

    public void setTopMargin(int mTopMargin) {
        this.topMargin = mTopMargin;
    }

    public void setBottomMargin(int mBottomMargin) {
        this.bottomMargin = mBottomMargin;
    }

    /**
     * Every constructor calls this, so the gif scroll listener is set up as soon as the list
     * exists.
     */
    public void initGifController() {
        initScrollListener();
    }

    public void initScrollListener() {
        this.setOnScrollListener(new GifScrollListener(this));
    }

    /**
     * upperView is the top visible child and lowerView the bottom one or null. playGifs and stopGifs are
     * called only on a state change, tracked by gifPlaying, which this method sets itself.
     */
    void updateGifPlayback(View upperView, View lowerView) {
        if (upperView == null) {
            return;
        }
        // The view is found by the tag string "AwardView", and the cast requires that view to be
        // an AwardItemView.
        upperAwardView = (AwardItemView) upperView.findViewWithTag("AwardView");
        int upperTop = 0;
        int upperHeight = 0;
        LinearLayout upperPhotos = (LinearLayout) upperView.findViewById(R.id.award_photos);
        int[] upperLocation = new int[2];
        // Without a photo row both values stay 0, so a positive topMargin makes the upper item
        // count as scrolled off.
        if (upperPhotos != null) {
            // getLocationInWindow fills the array as x then y, and only y is used.
            upperPhotos.getLocationInWindow(upperLocation);
            upperTop = upperLocation[1];
            upperHeight = upperPhotos.getMeasuredHeight();
        }
        // This stays 0 when there is no lower view or photo row, which counts as in view whenever
        // bottomMargin is positive.
        int lowerTop = 0;
        if (lowerView != null) {
            lowerAwardView = (AwardItemView) lowerView.findViewWithTag("AwardView");
            LinearLayout lowerPhotos = (LinearLayout) lowerView.findViewById(R.id.award_photos);
            int[] lowerLocation = new int[2];
            if (lowerPhotos != null) {
                lowerPhotos.getLocationInWindow(lowerLocation);
                lowerTop = lowerLocation[1];
            }
        }

        // DOWN stops the upper item and starts the lower one, and UP does the reverse. Because
        // gifPlaying is checked and set here, playGifs and stopGifs run only on a real change.
        if(scrollDirection!=null){
            // Example: topMargin is 100 and an upper row sits at y 20 with height 60. Since 80 <
            // 100, its gifs stop. A lower row at y 900 under a bottomMargin of 1000 starts
            // playing.
            if (scrollDirection == ScrollDirection.DOWN) {
                // to be top
                if (upperTop + upperHeight < topMargin) {
                    if (upperAwardView != null && upperAwardView.gifPlaying) {
                        upperAwardView.stopGifs();
                        upperAwardView.gifPlaying = false;
                    }
                }
                // to be visible
                if (lowerTop < bottomMargin) {
                    if (lowerAwardView != null && lowerAwardView.gifPlaying == false) {
                        lowerAwardView.playGifs();
                        lowerAwardView.gifPlaying = true;
                    }
                }
            } else if (scrollDirection == ScrollDirection.UP) {
                // to be visible
                if (upperTop + upperHeight > topMargin) {
                    if (upperAwardView != null && upperAwardView.gifPlaying == false) {
                        upperAwardView.playGifs();
                        upperAwardView.gifPlaying = true;
                    }
                }
                // to be gone
                if (lowerTop > bottomMargin) {
                    if (lowerAwardView != null && lowerAwardView.gifPlaying) {
                        lowerAwardView.stopGifs();
                        lowerAwardView.gifPlaying = false;
                    }
                }
            }
        }

    }

}
