/*
 * A JsonElement callback for ChatPresenter whose success and error handlers both do nothing. It
 * only keeps the owner passed in.
 */
package com.netease.idate.chat.presenter;

import com.google.gson.JsonElement;
import com.netease.idate.net.request.LifecycleCallback;

class JsonResponseCallback extends LifecycleCallback<JsonElement>
{
    final ChatPresenter owner;

    JsonResponseCallback(ChatPresenter owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    protected void onData(int code, String msg, JsonElement data)
    {
    }

    @Override
    protected void onError(int code, String msg)
    {
    }
}
