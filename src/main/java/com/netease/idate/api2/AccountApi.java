/*
 * Builds account-related requests and hands each one, with the caller's callback, to ApiClient.get
 * or ApiClient.post. The endpoint methods with empty bodies do nothing here and never use their
 * callback; LoginApi overrides them with the real requests. The methods with bodies read device,
 * screen and stored settings at call time. They address the server as ProtocolConfig.BASE_URL plus
 * a path, while getByUrl and postByUrl pass a URL the caller built through unchanged.
 */
package com.netease.idate.api2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.netease.common.log.FileLog;
import com.netease.idate.circle.registerrecommend.RecommendCircleList;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.login.model.meta.FillUserInfoEntity;
import com.netease.idate.login.model.meta.MobileVerifyCodeInfo;
import com.netease.idate.login.model.meta.QueryAccountInfo;
import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.net.request.LoginCallback;
import com.netease.idate.net.request.TransactionWrapper;
import com.netease.service.app.AppContext;
import com.netease.service.helper.DensityUtils;
import com.netease.service.helper.ScreenUtils;
import com.netease.service.protocol.ProtocolConfig;
import com.netease.service.protocol.meta.CoverAdPic;
import com.netease.service.protocol.meta.FaceBookTokenInfo;
import com.netease.service.protocol.meta.PushParamsInfo;
import com.netease.service.settings.AppSettings;
import com.netease.util.CryptoUtil;
import com.netease.util.DeviceInfo;

import java.io.File;

public class AccountApi {
    public void getRecommendCircles(LifecycleCallback<RecommendCircleList> callback) {
    }

    public void getVerifyCode(int type, String mobile, LifecycleCallback<MobileVerifyCodeInfo> callback) {
    }

    public void sendPhoneCode(String mobile, String nation, LifecycleCallback<Object> callback) {
    }

    public void verifyPhoneCode(String mobile, String code, LifecycleCallback<Object> callback) {
    }

    public void register(String mobile, String encrypt, String devioceInf, LifecycleCallback<Object> callback) {
    }

    public void fillUserInfo(int sex, String mobile, String nick, File portrait, String x, String y, String w,
                             String h, long birthday, String inviteCode, String latitude, String longtitude,
                             String province, String city, String district, String deviceInfo, LifecycleCallback<FillUserInfoEntity> callback) {
    }

    public void bindMobile(String mobile, String verifyCode, String inviteCode, LifecycleCallback<Object> callback) {
    }

    public void uploadLocation(String latitude, String longtitude, String province, String city, String district, LifecycleCallback<Object> callback) {
    }

    public void getMyInfo(String latitude, String longtitude,
                          String province, String city, String district, String deviceInfo, String deviceId, LoginCallback callback) {
    }

    public void logout(LifecycleCallback<Object> callback) {
    }

    public void getPushInfo(LifecycleCallback<PushParamsInfo> callback) {
    }

    public void queryAccount(String mobile, LifecycleCallback<QueryAccountInfo> callback) {
    }

    public void getAdPic(LifecycleCallback<CoverAdPic> callback) {
    }

    public void getActivity(int lat, LifecycleCallback<Object> callback) {
    }

    public void queryFbUrs(String parmas, LifecycleCallback<FaceBookTokenInfo> callback) {
    }

    /**
     * Collects app version, device id, phone model, OS release and screen size from the
     * application context, so the application instance must already exist; nothing is cached, and
     * each call reads them again.
     */
    public void initMobApp(TransactionWrapper<String> callback) {
        Context context = EngagementApp.getInstance().getApplicationContext();
        String meliaoVersion = DensityUtils.getAppVersion(context);
        String deviceId = DeviceInfo.getUniqueId(context);
        String deviceType = Build.MODEL;
        String versionName = Build.VERSION.RELEASE;
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenheight = ScreenUtils.getScreenHeight(context);
        // Width and height are joined by an asterisk, e.g. a 1080 by 1920 screen gives 1080*1920.
        String deviceResolution = screenWidth + "*" + screenheight;
        ParamsBuilder builder = new ParamsBuilder();
        builder.add("product", "YOUR_PRODUCT_ID");
        builder.add("pdtVersion", meliaoVersion);
        builder.add("pdtVersion", meliaoVersion);
        builder.add("mac", deviceId);
        builder.add("deviceType", deviceType);
        builder.add("systemName", "android");
        builder.add("systemVersion", versionName);
        builder.add("resolution", deviceResolution);
        ApiClient.get(ProtocolConfig.BASE_URL + "services/initMobApp", builder.build(), callback);
    }

    /**
     * Sends the credentials as one AES-encrypted string rather than as separate fields; the app id
     * and AES key come from AppSettings and must already be stored.
     */
    public void safeUserLogin(String username, String password, TransactionWrapper<String> callback) {
        ParamsBuilder builder = new ParamsBuilder();

        String id = AppSettings.getAppId(AppContext.getContext());
        String aesKey = AppSettings.getAesKey(AppContext.getContext());
        String encodePassword = DensityUtils.encodePassword(password);

        // The plain text before encryption is form-style, e.g. username u1 with encoded password p
        // becomes username=u1&password=p; the values are appended without escaping here.
        StringBuffer mstr = new StringBuffer();
        mstr.append("username=").append(username).append("&password=").append(encodePassword);

        String params = "";
        // If encryption throws, the exception is only written to the file log, params keeps its
        // initial value, and the request is still sent.
        try {
            params = CryptoUtil.encryptAesString(mstr.toString(), aesKey);
        } catch (Exception e) {
            FileLog.logException(e);
        }

        builder.add("id", id);
        builder.add("params", params);

        ApiClient.get(ProtocolConfig.BASE_URL + "services/safeUserLoginForMob", builder.build(), callback);
    }

    /**
     * Each argument is added only when it is non-null and non-empty, so an empty token or params
     * value leaves that key out instead of sending it blank.
     */
    public void exchangeTicket(String mobToken, String params, TransactionWrapper<String> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        if (!TextUtils.isEmpty(mobToken)) {
            builder.add("id", mobToken);
        }

        if (!TextUtils.isEmpty(params)) {
            builder.add("params", params);
        }

        ApiClient.get(ProtocolConfig.BASE_URL + "interfaces/mobileapp/exchangeTicketByMobToken.do", builder.build(), callback);
    }

    /**
     * Sends a GET to a ready-made URL with no extra parameters; the caller supplies any query
     * string.
     */
    public void getByUrl(String url, TransactionWrapper<String> callback) {
        ApiClient.get(url, null, callback);
    }

    /**
     * Same as getByUrl but as a POST, with no body parameters added on this side.
     */
    public void postByUrl(String url, TransactionWrapper<String> callback) {
        ApiClient.post(url, null, callback);
    }
}
