/*
 * Sends a type and bid pair. For type 0 it resets the local chat and message state of that bid;
 * the data and error hooks do nothing.
 */
package com.netease.idate.net.request;

import android.support.v4.app.Fragment;

import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.http.RequestParams;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.db.account.MessageDao;

public class TypedBidCallback extends LifecycleCallback<Object> {

    public int type;
    public long bid;

    public TypedBidCallback(Fragment fragment, int type, long bid) {
        super(fragment);
        this.type = type;
        this.bid = bid;
    }

    public TypedBidCallback(int type, long bid) {
        super();
        this.type = type;
        this.bid = bid;
    }

    public RequestParams buildParams() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.add("type", type);
        paramsBuilder.add("bid", bid);
        return paramsBuilder.build();
    }

    @Override
    protected void onData(int code, String message, Object data) {
    }

    /**
     * Done here rather than in onData, so it runs for any parsed response code and even after the
     * fragment is gone. Transport failures never reach it.
     */
    @Override
    protected void onResultReceived(int code, String message, Object data) {
        super.onResultReceived(code, message, data);
        if (type == 0) {
            ChatDbWriter.updateChatState(bid, 0L, 0);
            MessageDao.updateMessageState(bid, 0L, 0);
        }
    }

    @Override
    protected void onError(int code, String message) {

    }
}
