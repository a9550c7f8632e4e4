package com.netease.idate.api2;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.FateswitchResult;
import com.netease.service.protocol.meta.FatetypeswitchResult;
import com.netease.service.protocol.meta.YuanfenInfo;

import java.io.File;
import java.net.URI;

/**
 * 缘分相关接口
 */
public class FateApi {

    /**
     * 缘分开关，返回设置结果
     * 
     * @param isOpen 预设开关值
     * @param callback 返回结果 {@link FateswitchResult}
     */
    public void setFateSwitch(boolean isOpen, LifecycleCallback<FateswitchResult> callback) {

    }

    /**
     * 获取缘分信息
     * 
     * @param callback 返回结果 {@link YuanfenInfo}
     */
    public void getFateInfo(LifecycleCallback<YuanfenInfo> callback) {
    }

    /**
     * 更新缘分的文字和语音信息
     * 
     * @param type 上传的类型
     * @param fileName 语音文件路径或 file:// 地址，为空时不上传语音
     * @param text 文字内容
     * @param duration 时长
     * @param callback 返回结果
     */
    public void updateFate(final int type, final String fileName, final String text,
            final int duration, final LifecycleCallback<Object> callback) {

        // A null text is sent as an empty string.
        ParamsBuilder paramsBuilder = new ParamsBuilder().add("type", type)
                .add("text", text == null ? "" : text)
                .add("duration", duration);
        File audioFile = null;
        // Voice is attached only for a non-empty fileName. Whether the file exists is not checked
        // here.
        if (!TextUtils.isEmpty(fileName)) {
            if (URLUtil.isFileUrl(fileName)) {
                audioFile = new File(URI.create(fileName));
            } else {
                audioFile = new File(fileName);
            }
            paramsBuilder.add("voice", audioFile);
        }
        // This is always a POST, while the calls in FateApiImpl are GETs.
        ApiClient.post("/fate/updatefate", paramsBuilder.build(), callback);
    }
    
    /**
     * 缘分开关子开关设置
     * @param type 子开关类型
     * @param callback 返回结果 {@link FatetypeswitchResult}
     */
    public void getFateTypeSwitch(final int type, LifecycleCallback<FatetypeswitchResult> callback) {
        
    }
}
