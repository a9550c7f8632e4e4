/*
 * Drives the friends' dynamics list: it loads pages through IdateApi, holds the page counter and
 * list result that its callbacks update, and forwards praise and timestamp events from EventBus to
 * the view. The constructor calls onStart, which registers it on EventBus and with ProtocolManager
 * for loop-back updates; onStop undoes both, so it listens until the fragment's onDestroy calls
 * onStop. refresh resets to page one, and loadMore requests the current page, which
 * FriendsDynamicListCallback advances after each non-empty reply.
 */
package com.netease.idate.circle.friendsdynamic.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.circle.friendsdynamic.contract.FriendsDynamicPresenter;
import com.netease.idate.circle.friendsdynamic.contract.FriendsDynamicView;
import com.netease.idate.circle.friendsdynamic.model.FriendsDynamicListResult;
import com.netease.idate.model.PraiseState;
import com.netease.idate.model.TimestampHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.LuckyPairInfo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好友动态presenter
 *
 */

public class FriendsDynamicPresenterImpl implements FriendsDynamicPresenter {

    /**
     * Next page to request; it starts at 0, and refresh sets it to 1.
     */
    int page;
    FriendsDynamicView view;
    //动态列表
    FriendsDynamicListResult listResult;

    /**
     * Created with the presenter and registered in onStart; removeCallback in onStop must receive
     * this same instance.
     */
    ResultCallback loopBackListener = new LuckyPairLoopBackListener(this);
    private boolean hasMore;

    public FriendsDynamicPresenterImpl(FriendsDynamicView view) {
        this.view = view;
        onStart();
    }

    public void loadPage() {
        // Page one sends timestamp 0; later pages read listResult, so getListResult must already
        // have created it.
        IdateApi.getInstance().getFriendsDynamics(page, page == 1 ? 0L : listResult.getTimestamp(), hasMore,
                new FriendsDynamicListCallback(this));
        view.onRequestStart();
    }

    @Override
    public void onStart() {
        EventBus.getDefault().register(this);
        ProtocolManager.getInstance().addCallback(loopBackListener);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        ProtocolManager.getInstance().removeCallback(loopBackListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PraiseState praiseState) {
        if (praiseState.isPraised()) {
            if (view != null) {
                // The action is always -1 for praise events.
                view.onPraiseSuccess(-1, praiseState.getResult());
            }
        } else {
            if (view != null) {
                view.onPraiseFailure(praiseState.getResult().getCode(), praiseState.getResult());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimestampHolder timestampHolder) {
        view.refreshDynamicItem(timestampHolder.getTimestamp());
    }

    public FriendsDynamicListResult getListResult() {
        if (listResult == null) {
            // Created lazily; the fragment's initListView calls this before loading starts, and
            // the callbacks use the field directly.
            listResult = new FriendsDynamicListResult();
        }
        return listResult;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }


    public void refresh() {
        page = 1;
        view.onRequestStart();
        loadPage();
    }

    public void loadMore() {
        view.onRequestStart();
        loadPage();
    }

    public void hideUserDynamics(long uid) {
        view.onRequestStart();
        IdateApi.getInstance().hideFriendsDynamic(String.valueOf(uid), new FriendsDynamicActionCallback(this));
    }

    /**
     * Replaces the lucky-pair info on every item whose info id matches, not only the first; items
     * without lucky-pair info are skipped, and no view refresh happens here.
     */
    final void updateLuckyPair(List<DynamicInfo> list, LuckyPairInfo info) {
        if (list == null || list.size() == 0 || info == null) {
            return;
        }
        long targetId = info.getId();
        for (DynamicInfo dynamicInfo : list) {
            if (dynamicInfo.getLuckyPairInfo() == null) {
                continue;
            }
            long id = dynamicInfo.getLuckyPairInfo().getId();
            if (id == targetId) {
                dynamicInfo.setLuckyPairInfo(info);
            }
        }
    }
}
