/*
 * Saves a new description for one circle from an edit screen. Each call builds a fresh edit bean
 * from the given `CircleInfo`, so the circle's id and current portrait are sent with the new
 * description. `CircleEditCallback` reports the result to the view.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.circle.common.api.CircleEventHandler;
import com.netease.idate.circle.common.api.CircleInfoView;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.circle.detail.model.CircleEditBean;
import com.netease.service.protocol.meta.DynamicInfo;

import java.util.ArrayList;
import java.util.List;

public class CircleEditPresenter implements CircleEventHandler {

    private List<DynamicInfo> dynamicList = new ArrayList<>();
    CircleInfoView view;
    private CircleInfo circleInfo;

    public CircleEditPresenter(CircleInfoView view, CircleInfo circleInfo) {
        this.view = view;
        this.circleInfo = circleInfo;
        onStart();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }


    /**
     * Only description, id and portrait are set, so the crop fields in this bean keep their
     * defaults.
     */
    public void updateDescription(String desc) {
        CircleEditBean info = new CircleEditBean();
        info.setDescription(desc);
        info.setId(circleInfo.getId());
        info.setPortraitOriginal(circleInfo.getPortrait());
        IdateApi.getInstance().editCircleDetail(info, new CircleEditCallback(this));
    }
}
