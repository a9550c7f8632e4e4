/*
 * Turns a complaint record into a complaint post. onResult copies the record's type, content, post
 * id and target type into a ComplainRequest and sends it, and that request reports back through
 * the view. The lifecycle hooks have empty bodies.
 */
package com.netease.idate.home.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.common.callback.ItemCallback;
import com.netease.idate.common.lifecycle.ResultCallback;
import com.netease.idate.home.model.meta.DynamicComnplainInfo;

public class ComplainPresenter implements ResultCallback<DynamicComnplainInfo> {
    ItemCallback view;

    public ComplainPresenter(ItemCallback view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResult(DynamicComnplainInfo complainInfo) {
        // A null record sends nothing, and the view gets no callback.
        if (complainInfo != null) {
            IdateApi.getInstance().sendComplaint(new ComplainRequest(this, complainInfo.getType(), complainInfo.getContent(), complainInfo.getPostId(), complainInfo.getTargetType(),null,null,null));
        }
    }

}
