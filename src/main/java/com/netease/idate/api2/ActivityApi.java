/*
 * Sends two activity requests through ApiClient: a lottery draw with no parameters, and a click
 * report carrying a token and the current time.
 */
package com.netease.idate.api2;

import android.support.annotation.NonNull;

import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.DailyLotteryGiftInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityApi {
    public void tryLoginLottery(@NonNull LifecycleCallback<DailyLotteryGiftInfo> callback) {
        ApiClient.get("/activity/loginlottery/tryluck", null, callback);
    }

    public void clickChickenSuccess(@NonNull String token, @NonNull LifecycleCallback<Object> callback) {
        // The timestamp is local time as fourteen digits, year through second, with no separators,
        // and is formatted fresh on each call.
        ApiClient.get("/activity/clickchickensuccess", new ParamsBuilder()
                .add("timestamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()))
                .add("token", token)
                .build(), callback);
    }
}
