/*
 * Scroll listener for a GridViewWithHeaderAndFooter. On each scroll state change it fires the
 * grid's refreshCallback near the end of the data, then calls startVideo or stopMedia depending on
 * the state. It shares the grid's position, videoPosition, needsVideoCheck and middleY fields. On
 * every scroll it passes the first two visible children to updateVideoChild.
 */
package com.netease.engagement.view;

import android.view.View;
import android.widget.AbsListView;

import com.netease.common.log.FileLog;
import com.netease.idate.meida.PlayerCenter;

/**
 * 
 * 视频列表滚动监听-视频的播放和暂停控制
 *
 */
public class GridViewScrollListener implements AbsListView.OnScrollListener {
    final GridViewWithHeaderAndFooter footer;

    public GridViewScrollListener(GridViewWithHeaderAndFooter grid) {
        this.footer = grid;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	//滑动到接近底部时回调
    	if(footer.getLastVisiblePosition() >= footer.getCount() - 2){
    		if(null != footer.refreshCallback){
    			footer.refreshCallback.onRefresh();
    		}
    	}
    	
        FileLog.logVerbose("ControllerPullListView", "onScrollStateChanged:" + scrollState);
        // Returning here leaves needsVideoCheck untouched.
        if (footer.position == footer.videoPosition && PlayerCenter.getInstance().isPlaying()) {
            FileLog.logVerbose("ControllerPullListView", " ControllerPullListView play at same position");
            return;
        }
        switch (scrollState) {
            default:
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (footer.needsVideoCheck) {
                    footer.startVideo();
                    break;
                }
                return;

            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                footer.position = footer.videoPosition;
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            	footer.stopMedia();
                break;
        }
        // Reached after touch scroll, fling, any other state, and an idle that started video; an
        // idle without a pending check returns above.
        footer.needsVideoCheck = false;
    }

    @Override
    public void onScroll(AbsListView abs, int i, int j, int k) {
        FileLog.logVerbose("ControllerPullListView", "onScroll firstVisibleItem:" + i + " visibleItemCount: " + j + " totalItemCount: " + k + "   child count :" + footer.getChildCount());
        // Computed only once, as half the height inside the padding: 1000 px with 50 px padding on
        // each side gives 450.
        if (footer.middleY == 0)
            footer.middleY = (abs.getMeasuredHeight() - abs.getPaddingBottom() - abs.getPaddingTop()) / 2;
        View childView = footer.getChildAt(0);
        View nextChildView = footer.getChildAt(1);
        if (childView == null)
            return;
        footer.updateVideoChild(abs, nextChildView, childView);
    }
}
