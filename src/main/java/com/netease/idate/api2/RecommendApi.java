/*
 * Base recommendation API in which every method is an empty stub except applyBestCp, which builds
 * and posts its own request. RecommendApiImpl overrides the stubs but not applyBestCp, so that
 * method behaves the same on both classes.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.RecListInfo;

import java.io.File;
import java.util.ArrayList;

public class RecommendApi {

    public void loadAdvancedRecList(int page, LifecycleCallback<RecListInfo> callback) {
    }

    public void applyBestCp(String userDesc, ArrayList<String> images, long cpUid, String contact, int forceApply, LifecycleCallback<Object> callback) {
        // cpUid is converted to a string before adding, while forceApply goes in as an int.
        ParamsBuilder builder = new ParamsBuilder()
                .add("content", userDesc)
                .add("cpUid", String.valueOf(cpUid))
                .add("contact", contact)
                .add("forceApply", forceApply);
        // A null image list sends no photo parts; otherwise each path becomes a file part numbered
        // from 1, e.g. three paths give photo1, photo2, photo3.
        if(images!=null){
            for (int index=0;index<images.size();index++) {
                builder.add("photo"+(index+1), new File(images.get(index)));
            }
        }
        // Multipart is forced, so the body is multipart whether or not any photo part was added.
        builder.setForceMultipart();
        ApiClient.post("/recommend/applybestcp", builder.build(), callback);
    }

    public void loadNewRecList(Integer isSameCity, Integer sex, int page, LifecycleCallback<RecListInfo> callback) {
    }

    public void loadRecommendList(Integer isSameCity, Integer sex, int page, LifecycleCallback<RecListInfo> callback) {
    }

    public void uploadLog(File file, LifecycleCallback<Object> callback) {
    }

    public void uploadLogBeforeLogin(String deviceId, String timestamp, String sign, LifecycleCallback<Object> callback) {
    }
}
