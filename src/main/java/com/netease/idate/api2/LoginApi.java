/*
 * Gives each of AccountApi's empty account endpoints its request, all under the /login/ path;
 * initMobApp, safeUserLogin, exchangeTicket and the raw URL helpers are inherited unchanged. Each
 * override copies its arguments into a ParamsBuilder under fixed keys and passes them with the
 * callback to ApiClient. Profile fill, mobile binding and location upload go as POST, and the rest
 * as GET. The server sees the key names, not the argument names, and several keys differ from
 * their argument, so renaming an argument leaves the request alone while changing a key string
 * alters it.
 */
package com.netease.idate.api2;

import com.netease.idate.circle.registerrecommend.RecommendCircleList;
import com.netease.idate.login.model.meta.FillUserInfoEntity;
import com.netease.idate.login.model.meta.MobileVerifyCodeInfo;
import com.netease.idate.login.model.meta.QueryAccountInfo;
import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.net.request.LoginCallback;
import com.netease.service.protocol.meta.CoverAdPic;
import com.netease.service.protocol.meta.FaceBookTokenInfo;
import com.netease.service.protocol.meta.PushParamsInfo;

import java.io.File;

/**
 * Final: every empty endpoint of AccountApi is overridden here, so none is a no-op through this
 * class.
 */
public final class LoginApi extends AccountApi {
    @Override
    public void getRecommendCircles(LifecycleCallback<RecommendCircleList> callback) {
        // No parameters; an empty builder is still built and sent.
        ApiClient.get("/login/getrecommentcircle", new ParamsBuilder().build(), callback);
    }

    @Override
    public void getVerifyCode(int type, String mobile, LifecycleCallback<MobileVerifyCodeInfo> callback) {
        // type is passed through as given, with no check here.
        ApiClient.get("/login/getverifycode", new ParamsBuilder()
                .add("type", type)
                .add("mobile", mobile)
                .build(), callback);
    }

    @Override
    public void sendPhoneCode(String mobile, String nation, LifecycleCallback<Object> callback) {
        ApiClient.get("/login/sendPhoneCode", new ParamsBuilder()
                .add("mobile", mobile)
                .add("nation", nation)
                .build(), callback);
    }

    @Override
    public void verifyPhoneCode(String mobile, String code, LifecycleCallback<Object> callback) {
        ApiClient.get("/login/verifyPhoneCode", new ParamsBuilder()
                .add("mobile", mobile)
                .add("code", code)
                .build(), callback);
    }

    @Override
    public void register(String mobile, String encrypt, String devioceInf, LifecycleCallback<Object> callback) {
        // devioceInf is sent under the key deviceInfo.
        ApiClient.get("/login/register", new ParamsBuilder()
                .add("mobile", mobile)
                .add("encrypt", encrypt)
                .add("deviceInfo", devioceInf)
                .build(), callback);
    }

    @Override
    public void fillUserInfo(int sex, String mobile, String nick, File portrait, String x, String y, String w, String
            h, long birthday, String inviteCode, String latitude, String longtitude, String province, String city,
                             String district, String deviceInfo, LifecycleCallback<FillUserInfoEntity> callback) {
        // Sends the portrait as a File value among plain fields and birthday as a long; the crop
        // strings x, y, w and h go unchanged. Null arguments are handed to ParamsBuilder as they
        // are, and ParamsBuilder decides how to treat them.
        ApiClient.post("/login/filluserinfo", new ParamsBuilder()
                .add("sex", sex)
                .add("mobile", mobile)
                .add("nick", nick)
                .add("portrait", portrait)
                .add("x", x)
                .add("y", y)
                .add("w", w)
                .add("h", h)
                .add("birthday", birthday)
                .add("inviteCode", inviteCode)
                .add("latitude", latitude)
                .add("longtitude", longtitude)
                .add("province", province)
                .add("city", city)
                .add("district", district)
                .add("deviceInfo", deviceInfo)
                .build(), callback);
    }

    @Override
    public void bindMobile(String mobile, String verifyCode, String inviteCode, LifecycleCallback<Object> callback) {
        // inviteCode goes along with the binding request rather than in a separate call.
        ApiClient.post("/login/bindmobile", new ParamsBuilder()
                .add("mobile", mobile)
                .add("verifyCode", verifyCode)
                .add("inviteCode", inviteCode)
                .build(), callback);
    }

    @Override
    public void uploadLocation(String latitude, String longtitude, String province, String city, String district, LifecycleCallback<Object> callback) {
        // Coordinates are strings here, so no numeric parsing or rounding happens before sending;
        // the key is spelled longtitude.
        ApiClient.post("/login/uploadlocation", new ParamsBuilder()
                .add("latitude", latitude)
                .add("longtitude", longtitude)
                .add("province", province)
                .add("city", city)
                .add("district", district)
                .build(), callback);
    }

    @Override
    public void getMyInfo(String latitude, String longtitude, String province, String city, String district,
                          String deviceInfo, String deviceId, LoginCallback callback) {
        // Takes a LoginCallback instead of a LifecycleCallback; deviceId is sent under mDeviceId,
        // and the location fields use the same keys as uploadLocation.
        ApiClient.get("/login/getmyinfo", new ParamsBuilder()
                .add("latitude", latitude)
                .add("longtitude", longtitude)
                .add("province", province)
                .add("city", city)
                .add("district", district)
                .add("deviceInfo", deviceInfo)
                .add("mDeviceId", deviceId)
                .build(), callback);
    }

    @Override
    public void logout(LifecycleCallback<Object> callback) {
        // No parameters are sent, and this class changes no local state.
        ApiClient.get("/login/logout", new ParamsBuilder().build(), callback);
    }

    @Override
    public void getPushInfo(LifecycleCallback<PushParamsInfo> callback) {
        ApiClient.get("/login/getpushinfo", new ParamsBuilder().build(), callback);
    }

    @Override
    public void queryAccount(String mobile, LifecycleCallback<QueryAccountInfo> callback) {
        // Only the mobile number is sent, under the key mobile.
        ApiClient.get("/login/queryaccount", new ParamsBuilder().add("mobile", mobile).build(), callback);
    }

    @Override
    public void getAdPic(LifecycleCallback<CoverAdPic> callback) {
        ApiClient.get("/login/getadpic", new ParamsBuilder().build(), callback);
    }

    @Override
    public void getActivity(int lat, LifecycleCallback<Object> callback) {
        ApiClient.get("/login/activity", new ParamsBuilder().add("lat", lat).build(), callback);
    }

    @Override
    public void queryFbUrs(String parmas, LifecycleCallback<FaceBookTokenInfo> callback) {
        // parmas is sent under the key params.
        ApiClient.get("/login/queryfburs", new ParamsBuilder().add("params", parmas).build(), callback);
    }
}
