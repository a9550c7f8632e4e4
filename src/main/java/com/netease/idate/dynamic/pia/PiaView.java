package com.netease.idate.dynamic.pia;

import com.netease.idate.common.callback.BaseCallback;
import com.netease.service.protocol.meta.ChoicePiaResult;
import com.netease.service.protocol.meta.DynamicDetailResult;
import com.netease.service.protocol.meta.PiaInfo;
import com.netease.service.protocol.meta.SendPiaInfo;

/**
 * Callbacks that PiaPresenterImpl and its request callbacks drive. The onRequestStart, onFinish and
 * onError calls they also make come from BaseCallback.
 */
public interface PiaView <T> extends BaseCallback{

    //每次刷新的时候告诉用户
     void  onRefresh();

    /**
     * 重新加载蹊径详情
     * @param postId
     */
     void loadDetail(long postId);

    /**
     * 更新页面缓存中所有的相同pia
     * @param srcId
     * @param destId
     */
     void updatePiaStatus(long srcId, long destId);

     //显示蹊径回复结果
    void showChoiceResult(ChoicePiaResult result);

    /**
     * 显示蹊径详情结果
     * @param content
     */
    void showDynamicDetail(DynamicDetailResult content);

    /**
     * 显示我的蹊径
     * @param mypia
     */
    void showSendResult(SendPiaInfo mypia);

    /**
     * 显示蹊径回复结果
     */
    void showPiaResult(boolean success,String tips,PiaInfo sendPiaInfo);


}
