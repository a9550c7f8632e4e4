/*
 * Drives three paged award lists for an AwardView: the general list by award type and timestamp, a
 * list keyed by mid, and a list keyed by user id. Each list has a refresh that resets to page 1
 * and a load-more that runs only while hasMore is set. Callback classes in this package write
 * page, hasMore and timestamp back after each response, so the next load-more asks for the page
 * they advanced to. Loop-back countdowns and EventBus events about sending, joining, portraits and
 * winners are passed on to the view.
 */
package com.netease.idate.award.presenter;

import com.netease.common.log.FileLog;
import com.netease.idate.api.IdateApi;
import com.netease.idate.award.AwardView;
import com.netease.idate.common.lifecycle.LifecycleCallback;
import com.netease.idate.model.ApiEvent;
import com.netease.idate.model.AwardWinnerHolder;
import com.netease.idate.model.PortraitHolder;
import com.netease.idate.model.SendAwardSuccessEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pages award lists and sends the results to the view. It registers with ProtocolManager and
 * EventBus in the constructor and unregisters in onStop(). onStart() registers again.
 */
public class AwardListPresenter extends ResultCallback implements LifecycleCallback {

    AwardView view;
    /**
     * Filled by AwardListCallback from each response and sent with the next general list page.
     */
    String timestamp;
    /**
     * Shared by all three list kinds and false until a callback finds more results, so load-more
     * calls do nothing before the first filled response.
     */
    boolean hasMore;
    /**
     * Always 0; it is passed as the start argument of the general list request.
     */
    private int start = 0;
    /**
     * The next page to request. Refreshes set it to 1, and callbacks raise it after a page that
     * has more results.
     */
    int page = 1;
    private int awardType;

    /**
     * Registers right away, so a presenter that is never started still gets callbacks and events
     * until onStop.
     */
    public AwardListPresenter(AwardView view, int awardType) {
        this.view = view;
        this.awardType = awardType;
        ProtocolManager.getInstance().addCallback(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public AwardListPresenter(AwardView view) {
        this(view, 2);
    }

    /**
     * Affects only later general list requests; it does not reset page or hasMore.
     */
    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    @Override
    public void onStart() {
        // Removing before adding leaves a single registration when onStart follows the
        // constructor's own add.
        ProtocolManager.getInstance().removeCallback(this);
        ProtocolManager.getInstance().addCallback(this);
        // The check is needed because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        ProtocolManager.getInstance().removeCallback(this);
        EventBus.getDefault().unregister(this);
    }

    public void refresh() {
        page = 1;
        timestamp = "";//refresh首次请求时,timestamp一定为""
        view.onRequestStart();
        requestPageWithTimestamp(awardType, start, page, timestamp);
    }

    /**
     * Sends the page and timestamp that the last AwardListCallback left. Unlike refresh, it does
     * not call view.onRequestStart.
     */
    public void loadMore() {
        if (hasMore) {
            requestPageWithTimestamp(awardType, start, page, timestamp);
        }
    }

    private void requestPageWithTimestamp(int awardType, int start, int page, String timestamp) {
        IdateApi.getInstance().getAwardList(awardType, start, page,
                timestamp, new AwardListCallback(this, page));
    }

    /**
     * Leaves hasMore as the last response set it, until this page's callback updates it.
     */
    public void refreshById(int mid) {
        page = 1;
        view.onRequestStart();
        requestPage(mid, page);
    }

    public void loadMoreById(int mid) {
        if (hasMore) {
            requestPage(mid, page);
        }
    }

    private void requestPage(int mid, int page) {
        // Unlike the general list, this callback reads presenter.page when the response arrives
        // and does not capture the page at request time.
        IdateApi.getInstance().getMyAwardList(mid, page, new MyAwardListCallback(this));
    }

    public void refreshByUser(long uid) {
        page = 1;
        view.onRequestStart();
        requestByUser(uid, 0, page);
    }

    public void loadMoreByUser(long uid) {
        if (hasMore) {
            requestByUser(uid, 0, page);
        }
    }

    /**
     * Both callers pass status 0.
     */
    private void requestByUser(long uid, int status, final int page) {
        IdateApi.getInstance().getUserAwardList(uid, status, page, new MyAwardMaleCallback(this));
    }

    @Override
    public void onLoopBackResult(int code, LoopBack result) {
        // loop-back type 27 carries the countdown seconds as a string
        if (result.getType() == 27) {
            int seconds = -1;
            try {
                // A non-numeric or null string is logged and leaves seconds at -1, so nothing
                // reaches the view.
                seconds = Integer.valueOf((String) result.getData());
            } catch (NumberFormatException e) {
                FileLog.logException(e);
            }
            if (seconds >= 0) {
                view.onRecommendLoaded(null, seconds);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendAwardSuccessEvent(SendAwardSuccessEvent event) {
        // A successful send reloads the general list from page 1, even when this presenter was
        // showing a mid or user list.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApiEvent event) {
        // Code 0 passes the data to onJoinAward. Any other code goes to onAwardStatusChanged with
        // the data's id, or with 0 when the data is null.
        if (event.getCode() == 0) {
            view.onJoinAward(event.getData());
        } else {
            long awardId = (event.getData() == null ? 0 : event.getData().getId());
            view.onAwardStatusChanged(event.getCode(), event.getMessage(), awardId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PortraitHolder holder) {
        view.onRefreshComplete();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AwardWinnerHolder holder) {
        // Always reports code 0 with the holder's winner info.
        view.onWinnerLoaded(0, holder.getAwardWinnerInfo());
    }

}
