/*
 * Overrides the RecommendApi stubs to send recommendation list requests and log uploads through
 * ApiClient. The three list loaders use GET with a page number, and the two log uploads use POST.
 * Each call builds a new ParamsBuilder and hands the caller's callback to ApiClient unchanged.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.RecListInfo;

import java.io.File;

public final class RecommendApiImpl extends RecommendApi {

    @Override
    public void loadAdvancedRecList(int page, LifecycleCallback<RecListInfo> callback) {
        ApiClient.get("/recommend/advancedUserReclist", new ParamsBuilder()
                .add("page", page)
                .build(), callback);
    }

    @Override
    public void loadNewRecList(Integer isSameCity, Integer sex, int page, LifecycleCallback<RecListInfo> callback) {
        // isSameCity and sex are boxed Integers, passed to ParamsBuilder as given, null included;
        // how a null is encoded depends on ParamsBuilder.
        ApiClient.get("/recommend/newreclist", new ParamsBuilder()
                .add("isSameCity", isSameCity)
                .add("sex", sex)
                .add("page", page)
                .build(), callback);
    }

    @Override
    public void loadRecommendList(Integer isSameCity, Integer sex, int page, LifecycleCallback<RecListInfo> callback) {
        // Takes the same parameters as loadNewRecList but targets a different endpoint.
        ApiClient.get("/recommend/getrecommendlist", new ParamsBuilder()
                .add("isSameCity", isSameCity)
                .add("sex", sex)
                .add("page", page)
                .build(), callback);
    }

    @Override
    public void uploadLog(File file, LifecycleCallback<Object> callback) {
        // The log file is added as a file part without setForceMultipart, unlike applyBestCp.
        ApiClient.post("/recommend/logger", new ParamsBuilder()
                .add("logs", file)
                .build(), callback);
    }

    @Override
    public void uploadLogBeforeLogin(String deviceId, String timestamp, String sign, LifecycleCallback<Object> callback) {
        ApiClient.post("/login/uploadlogbeforelogin", new ParamsBuilder()
                .add("timestamp", deviceId)
                .add("token", timestamp)
                .add("logs", sign)
                .build(), callback);
    }
}
