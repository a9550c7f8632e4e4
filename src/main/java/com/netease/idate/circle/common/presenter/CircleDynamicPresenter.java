/*
 * Runs a circle's feed of dynamics: paged loading, follow toggling, lucky-pair checks and posting
 * text or lucky-pair dynamics. Feed responses come back through `CircleListCallback`, which
 * replaces `listInfo`, appends to `dynamics` and advances `page`. Posting results come through
 * `SendDynamicCallback`, and outside changes arrive as EventBus events and protocol loop-backs.
 * `onStart` must run, as the constructor does, for those events to arrive, and `onStop` must run
 * to detach the presenter from both buses.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.api.callback.LifecycleCallback;
import com.netease.idate.circle.common.contract.CircleFeedPresenter;
import com.netease.idate.circle.common.api.CircleFeedView;
import com.netease.idate.model.CircleFollowStateEvent;
import com.netease.idate.model.TimedFlagState;
import com.netease.idate.model.TimestampHolder;
import com.netease.idate.model.SendDynamicState;
import com.netease.idate.model.PraiseState;
import com.netease.idate.model.LongFlagState;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.circle.common.module.CircleListInfo;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.LuckyPairInfo;
import com.netease.service.protocol.meta.SendDynamicInfo;
import com.netease.service.protocol.meta.SendDynamicResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleDynamicPresenter implements CircleFeedPresenter {

    /**
     * 刷新
     */
    public static int MODE_REFRESH = 0;
    /**
     * 加载更多
     */
    public static int MODE_LOAD_MORE = 1;
    static int FOLLOWED = 1;
    private static int UNFOLLOWED = 0;
    public CircleListInfo listInfo = new CircleListInfo();
    /**
     * Accumulates across pages. It is cleared on a first-page response and on a first-page error.
     */
    public List<DynamicInfo> dynamics = new ArrayList<DynamicInfo>();
    public CircleFeedView view;
    /**
     * Page to request next. `reloadList` sets it to 1, and `CircleListCallback` increments it only
     * after a non-empty page.
     */
    int page;
    int followState;
    /**
     * Set to true by `FollowCallback` after a successful follow change.
     */
    boolean followApplied = false;
    /**
     * True while a dynamic inserted locally after sending may also come back in a fetched page.
     * `removeSentDynamic` uses it to drop that copy once.
     */
    boolean hasNewDynamic = false;
    /**
     * One callback object serves both `reloadList` and `loadMore`. It decides first page versus
     * later page from `page`, not from which call was made.
     */
    private LifecycleCallback<CircleListInfo> listCallback = new CircleListCallback(this);
    private String pendingMessage;
    private boolean done;
    private boolean ownerOnly;
    private int pendingRequests = 0;
    private int retryCount = 0;
    private int listType = 0;
    private long circleId;
    private int offset = 0;

    public CircleDynamicPresenter(CircleFeedView view, long circleId) {
        this.view = view;
        this.circleId = circleId;
        onStart();
    }

    @Override
    public void onStart() {
        // `protocolListener` is declared further down, but field initializers run before the
        // constructor body, so it is already set here.
        ProtocolManager.getInstance().addCallback(protocolListener);
        // The registration check keeps a second `onStart` from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        listInfo.setList(new ArrayList<DynamicInfo>());
    }

    @Override
    public void onStop() {
        ProtocolManager.getInstance().removeCallback(protocolListener);
        EventBus.getDefault().unregister(this);
    }

    public void reload() {
        reloadList(true);
    }

    public void reloadList(boolean needRefresh) {
        // The first page is requested with an empty timestamp, and `needRefresh` only controls
        // whether the view shows that a request started.
        page = 1;
        IdateApi.getInstance().getCircleList(page, listType, circleId, ownerOnly, "", listCallback);
        if (needRefresh) view.onRequestStart();
    }

    public long getCircleId() {
        return circleId;
    }

    public boolean isCircleOwner() {
        // False until a list response has supplied `listInfo`.
        return listInfo != null && listInfo.isCircleOwner();
    }

    public void loadMore() {
        // Uses the timestamp from the last response as the cursor for the next page, together with
        // the current `page`.
        IdateApi.getInstance().getCircleList(page, listType, circleId, ownerOnly, String.valueOf(listInfo.getTimestamp()), listCallback);
    }

    public int getListType() {
        return listType;
    }

    public void toggleFollow() {
        followState = listInfo.isFollow() ? UNFOLLOWED : FOLLOWED;
        IdateApi.getInstance().followCircle("" + listInfo.getCircleInfo().getId(), followState, 0, new FollowCallback(this));
    }

    public void checkLuckyPair() {
        IdateApi.getInstance().checkLuckyPairCard(2, 0, listInfo.getCircleInfo().getId(), new CheckLuckyPairCallback(this));
    }

    public void setListType(int type) {
        this.listType = type;
    }

    public void sendText(String message) {
        SendDynamicInfo info = new SendDynamicInfo();
        info.setType(4);
        // The text is trimmed before sending, so `message` must not be null.
        info.setText(message.trim());
        info.setCircleId(listInfo.getCircleInfo().getId());
        sendDynamic(info);
    }

    private void sendDynamic(SendDynamicInfo info) {
        IdateApi.getInstance().publishDynamic(new SendDynamicCallback(this, info));
    }

    public void joinLuckyPair(long circleId, long luckyPairId) {
        SendDynamicInfo info = new SendDynamicInfo();
        info.setType(6);
        info.setCircleId(circleId);
        info.setLuckyPairId(luckyPairId);
        sendDynamic(info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimedFlagState result) {
        // Removes the first dynamic whose id equals the event value, then refreshes. It returns at
        // once because the loop bound was taken before the removal.
        if (result.isEnabled() && dynamics != null && dynamics.size() > 0) {
            int size = dynamics.size();
            for (int i = 0; i < size; i++) {
                if (result.getValue() == dynamics.get(i).id) {
                    dynamics.remove(i);
                    if (view != null) {
                        view.onListLoaded(false, false);
                    }
                    return;
                }

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LongFlagState result) {
        // Same removal as the other flag event, for a `long`-valued flag.
        if (result.isEnabled() && dynamics != null && dynamics.size() > 0) {
            int size = dynamics.size();
            for (int i = 0; i < size; i++) {
                if (result.getValue() == dynamics.get(i).id) {
                    dynamics.remove(i);
                    if (view != null) {
                        view.onListLoaded(false, false);
                    }
                    return;
                }

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PraiseState result) {
        if (result.isPraised()) {
            if (view != null) {
                view.onPraiseSuccess(-1, result.getResult());
            }
        } else {
            if (view != null) {
                view.onCancelPraiseSuccess(result.getResult().getCode(), result.getResult());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimestampHolder th) {
        view.onDynamicDeleted(th.getTimestamp());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendDynamicState state) {
        if (state.getResult() != null && state.getResult().getDynamicInfo() != null) {
            // Results for a different circle are ignored. For this circle, a successful send puts
            // the dynamic at the top and marks `hasNewDynamic`.
            if (circleId != state.getResult().getDynamicInfo().getCircleId()) return;
            if (state.isEnabled()) {
                SendDynamicResult result = state.getResult();
                if (result != null && result.getDynamicInfo() != null) {
                    dynamics.add(0, result.getDynamicInfo());
                    hasNewDynamic = true;
                }
                view.onSendSuccess("");
            } else {
                view.onSendFailure("");
            }
        }

    }

    /**
     * Replaces the lucky-pair info of every item whose pair id matches. The objects are changed in
     * place, so the same objects held in `dynamics` show the new info.
     */
    void replaceLuckyPair(List<DynamicInfo> list, LuckyPairInfo input) {
        if (list == null || list.size() == 0 || input == null) return;
        long id = input.getId();
        for (DynamicInfo info : list) {
            if (info.getLuckyPairInfo() != null && info.getLuckyPairInfo().getId() == id) {
                info.setLuckyPairInfo(input);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleFollowStateEvent event) {
        // `FollowCallback` posts this event itself, so after its own toggle this presenter also
        // receives it and sets the same value again.
        listInfo.setIsFollow(event.isFollowing());
        view.refreshHeader();
    }

    // Drops the locally inserted dynamic once the fetched page contains it as well
    void removeSentDynamic(List<DynamicInfo> source, List<DynamicInfo> target) {
        // Does nothing unless a sent dynamic was inserted locally. Otherwise the last item of
        // `source` whose id matches any item of `target` is removed, at most one item, and
        // `hasNewDynamic` is cleared. Example: `source` holds ids 9, 7, 5 with 9 sent locally, and
        // the fetched page holds 9, 8. Then 9 is removed from `source` before the page is
        // appended, so it appears only once.
        if (source == null || target == null || !hasNewDynamic) return;
        DynamicInfo removeInfo = new DynamicInfo();
        for (DynamicInfo item : source) {
            for (DynamicInfo dynamicSent : target) {
                if (item.id == dynamicSent.id) {
                    removeInfo = item;
                }
            }
        }
        if (source.contains(removeInfo)) {
            source.remove(removeInfo);
            hasNewDynamic = false;
        }
    }

    /**
     * Passed to `ProtocolManager` in `onStart` and removed in `onStop`. It patches lucky-pair info
     * from loop-backs.
     */
    ResultCallback protocolListener = new LuckyPairListener(this);


    public String getPendingMessage() {
        return pendingMessage;
    }

    public void setPendingMessage(String pendingMessage) {
        this.pendingMessage = pendingMessage;
    }

    public boolean getDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setOwnerOnly(boolean ownerOnly) {
        this.ownerOnly = ownerOnly;
    }
}
