/*
 * Builds payment requests and sends each with ApiClient.get. createWxOrder and createAlipayOrder
 * send the same goodId, chargeType and payMethod keys to different order endpoints, and
 * getPayDetail fetches payment details. ChargeApiImpl adds nothing.
 */
package com.netease.idate.api2;

import android.support.annotation.NonNull;

import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.AlipayBean;
import com.netease.service.protocol.meta.CheckPocket;
import com.netease.service.protocol.meta.WXPay;

public class ChargeApi {
    public void createWxOrder(@NonNull String coin,
                              @NonNull String type,
                              @NonNull String way,
                              @NonNull LifecycleCallback<WXPay> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("goodId", coin)
                .add("chargeType", type)
                .add("payMethod", way);
        ApiClient.get("/charge/wxorder", builder.build(), callback);
    }

    public void createAlipayOrder(@NonNull String goodId,
                                  @NonNull String chargeType,
                                  @NonNull String way,
                                  @NonNull LifecycleCallback<AlipayBean> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("goodId", goodId)
                .add("chargeType", chargeType)
                .add("payMethod", way);
        ApiClient.get("/charge/alipayorder", builder.build(), callback);
    }

    /**
     * Both numbers are sent as decimal text: uid under coins and page under type, so uid 42
     * becomes "42".
     */
    public void getPayDetail(long uid, int page, @NonNull LifecycleCallback<CheckPocket> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("coins", String.valueOf(uid))
                .add("type", String.valueOf(page));
        ApiClient.get("/charge/paydetail", builder.build(), callback);
    }
}
