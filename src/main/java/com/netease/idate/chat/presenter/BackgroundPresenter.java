/*
 * Presenter for chat backgrounds that joins three sources: the background-list request, loopback
 * messages through its BackgroundLoopBackListener, and CodeTextD error events from the event bus.
 * The constructor calls onStart, so both registrations exist as soon as the presenter is built.
 * onStop must be called to remove them.
 */
package com.netease.idate.chat.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.chat.view2.BackgroundView;
import com.netease.idate.chat.view2.ChatPageView;
import com.netease.idate.model.CodeTextD;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BackgroundPresenter implements ChatPageView {

    BackgroundView view;
    ResultCallback listener = new BackgroundLoopBackListener(this);

    public BackgroundPresenter(BackgroundView view) {
        this.view = view;
        onStart();
    }

    public void loadBackgrounds() {
        view.onRequestStart();
        IdateApi.getInstance().getChatBackgrounds(new BackgroundResultCallback(this));
    }

    @Override
    public void onStart() {
        // The check keeps a repeated onStart from registering twice, which the event bus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ProtocolManager.getInstance().addCallback(listener);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        ProtocolManager.getInstance().removeCallback(listener);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeTextD pair) {
        // An error event first ends the loading state, then shows its text.
        view.onFinish();
        view.onError(pair.getText());
    }
}
