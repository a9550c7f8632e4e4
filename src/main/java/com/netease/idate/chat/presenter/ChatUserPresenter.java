/*
 * Keeps the chat partner's state: block, star, do-not-disturb, following and alias. It sends the
 * requests that change this state. The package-private callbacks Block/UnblockToggleCallback,
 * StarCallback and DndCallback update the shared fields on success and report to the optional
 * LoadingView listener. onStart and onStop must be called in pairs: they add and remove the
 * loopback listener and register this object with EventBus for alias updates.
 */
package com.netease.idate.chat.presenter;

import com.netease.idate.chat.view2.ChatContentView;
import com.netease.idate.chat.view2.LoadingView;
import com.netease.idate.model.SetAliasHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.api.IdateApi;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatUserPresenter implements ChatContentView {
    /**
     * Gets ProtocolManager loopbacks only between onStart and onStop.
     */
    private ResultCallback mLoopbackListener = new LoopBackListener(this);
    private String alias;
    private boolean isFollowing;
    int dnd;
    boolean hasStared;
    boolean isBlack;
    private int type;
    /**
     * May be null. Every callback checks it before use, and reportAndDetach clears it.
     */
    LoadingView listener;
    long uid;

    public ChatUserPresenter(long uid, int type, int dnd, boolean isBlack, boolean isFollowing, boolean has_star, String alias) {
        this.uid = uid;
        this.type = type;
        this.dnd = dnd;
        this.isBlack = isBlack;
        this.isFollowing = isFollowing;
        this.hasStared = has_star;
        this.alias = alias;
    }

    public void setListener(LoadingView listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        ProtocolManager.getInstance().addCallback(mLoopbackListener);
        // Registering twice without onStop in between makes greenrobot EventBus reject the second
        // registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        ProtocolManager.getInstance().removeCallback(mLoopbackListener);
        EventBus.getDefault().unregister(this);
    }


    public void refresh() {

    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public boolean isVip() {
        return AccountManager.getInstance().isVip();
    }

    public boolean isLoggedIn() {
        return AppSettings.isLoggedIn();
    }
    public boolean isFollowingOrVip() {
        return this.isFollowing() || this.isVip();
    }

    public boolean hasStar() {
        return hasStared;
    }

    /**
     * dnd is kept as an int, and only the value 1 counts as on.
     */
    public boolean isDnd() {
        return dnd == 1;
    }

    public long getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public int getType() {
        return type;
    }

    /**
     * Does nothing when logged out. Otherwise it marks a refresh as pending and sends loopback
     * type 37 through ProtocolManager.
     */
    public void requestRefresh() {
        if (isLoggedIn()) {
            AppSettings.setRefreshPending();
            LoopBack loopBack = new LoopBack();
            loopBack.setType(37);
            ProtocolManager.getInstance().sendLoopBack(loopBack);
        }
    }

    public boolean isBlack() {
        return isBlack;
    }

    /**
     * Sends type 0 with BlockToggleCallback. toggleBlackByProfile sends type 1 with
     * UnblockToggleCallback. Both use blockUser and both flip isBlack on success.
     */
    public void toggleBlack(long partnerUid) {
        IdateApi.getInstance().blockUser(new BlockToggleCallback(this, 0, partnerUid));
    }

    public void toggleBlackByProfile(long partnerUid) {
        IdateApi.getInstance().blockUser(new UnblockToggleCallback(this, 1, partnerUid));
    }

    /**
     * Sends loopback type 38 carrying a snapshot of uid, star, dnd and block state. It then drops
     * the listener, so later callbacks notify no one.
     */
    public void reportAndDetach() {
        LoopBack loopBack = new LoopBack();
        loopBack.setType(38);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mUid", uid);
        params.put("mHasStared", hasStared);
        params.put("mDnd", dnd);
        params.put("mIsBlack", isBlack);
        loopBack.setData(params);
        ProtocolManager.getInstance().sendLoopBack(loopBack);

        listener = null;
    }

    /**
     * Maps true to 1 and false to 0. StarCallback stores that value in the database and flips
     * hasStared.
     */
    public void setStar(boolean doStar) {
        final int value = doStar ? 1 : 0;
        IdateApi.getInstance().setStar(uid, value, 0l, 0, new StarCallback(this, value));
    }

    //免打扰与否
    public void setDnd(boolean doDnd) {
        // The value sent depends on doDnd, but DndCallback toggles dnd on success without reading
        // it.
        final int value = doDnd ? 1 : 0;
        IdateApi.getInstance().setUserDnd(uid, value, new DndCallback(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetUserAliasEvent(SetAliasHolder aliasEvent) {
        // Alias events for other users are ignored. The subscription runs on the main thread.
        if (this.uid == aliasEvent.getAliasInfo().getUid()) {
            this.alias = aliasEvent.getAliasInfo().getAlias();
        }
    }
}
