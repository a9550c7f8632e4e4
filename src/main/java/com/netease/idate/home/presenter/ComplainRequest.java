/*
 * Request callback for one complaint post. It runs PostFeedCallback's own handling first and then
 * forwards the outcome to the presenter's view: onItem(null) on success, onError with the message,
 * and onFinish at the end.
 */
package com.netease.idate.home.presenter;

import com.netease.idate.net.request.PostFeedCallback;

import java.util.ArrayList;

    class ComplainRequest extends PostFeedCallback {
        final ComplainPresenter presenter;

        ComplainRequest(ComplainPresenter presenter, int type,
                        String content, long feedId, int target_type, ArrayList pics, ArrayList atUids,
                        ArrayList topicIds) {
            // ComplainPresenter passes null for pictures, mentions and topics.
            super(type, content, feedId, target_type, pics, atUids, topicIds);
            this.presenter = presenter;
        }

        @Override
        protected void onData(int code, String msg, Object shareInfo) {
            super.onData(code, msg, shareInfo);
            // Success sends a null item, so the view learns only that the post went through.
            presenter.view.onItem(null);
        }

        @Override
        protected void onError(int errorCode, String msg) {
            super.onError(errorCode, msg);
            presenter.view.onError(msg);
        }

        @Override
        protected void onFinish() {
            super.onFinish();
            presenter.view.onFinish();
        }
    }
