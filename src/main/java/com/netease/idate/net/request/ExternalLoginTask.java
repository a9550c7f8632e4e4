/*
 * Turns a JSON response holding an AES-encrypted "result" field into a username and token, then
 * starts a profile request carrying the token and device location. onData checks for retCode "200"
 * and a non-empty result. parseCredentials decrypts the result with the stored secret key and
 * fills the username and token fields. requestLogin passes these to getMyInfo with a
 * LoginCallbackTask that holds this task as owner. Every failure path ends in onError with 65537,
 * which does nothing here.
 */
package com.netease.idate.net.request;

import android.text.TextUtils;

import com.bugtags.library.Bugtags;
import com.netease.stats.StatsAgent;
import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.EngagementApp;
import com.netease.service.config.AppSettings;
import com.netease.service.helper.DensityUtils;
import com.netease.service.helper.BaiduLocationHelper;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ServerUrlConfig;
import com.netease.service.protocol.meta.ExternalTokenInfo;
import com.netease.util.CryptoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ExternalLoginTask extends LifecycleCallback<String> {
	
	public ExternalLoginTask(BaiduLocationHelper location){
		this.locationInfo = location;
	}

	@Override
	protected void onData(int code, String msg, String result) {

		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(result);
			String cryResult = jsonObject.optString("result");
			String retCode = jsonObject.optString("retCode");
			String retDesc = jsonObject.optString("retDesc");
			// A missing result or any retCode other than "200" is sent to Bugtags and shown as a
			// toast with retCode appended, and processing stops.
			if(TextUtils.isEmpty(cryResult) || !retCode.equals("200")){
				String error = EngagementApp.getInstance().getResources().getString(R.string.string_abs_1939929281) + retCode;
                Exception exception = new Exception(result);
                Bugtags.sendException(exception);
                ToastUtil.showCustomToast(error);
                onError(65537, error);
                return ;
			}
			// A false return is routed to onError with 65537. Otherwise the username and token
			// fields set by the call are used.
			if(!parseCredentials(cryResult)){
				onError(65537, msg);
				return ;
			}
		} catch (JSONException e) {
			FileLog.logException(e);
			onError(65537, msg);
			return ;
		}
		// Without a token no login is requested.
		if(!TextUtils.isEmpty(token)){
			// parseCredentials has already cached this token on success, so this call stores the
			// same value again.
			ServerUrlConfig.getInstance().setCachedKey(token);
			ExternalTokenInfo info = new ExternalTokenInfo();
			info.setToken(token);
			info.setUserName(username);
			// tokenInfo is set before the request starts, so getTokenInfo can return it while the
			// login is still pending.
			tokenInfo = info;
			requestLogin(info);
		}
	}

	@Override
	protected void onError(int code, String msg) {
		
	}
	
	/**
	 * Returns true only when decryption gives JSON with a non-empty token; username may stay
	 * empty. A decode or decrypt exception is logged and leaves cryKey empty, so the result is
	 * false.
	 */
	private boolean parseCredentials(String key){
		boolean result = false;
		if(TextUtils.isEmpty(key)){
			return result;
		}
		String password = AppSettings.getSecretKey(ProtocolManager.getContext());
		String cryKey = "";
		
		try {
			byte[] bytes = DensityUtils.decodeBytes(password);
			cryKey = CryptoUtil.decryptAes(DensityUtils.decodeBytes(key), bytes);
		} catch (Exception e) {
			FileLog.logException(e);
		}
		if(!TextUtils.isEmpty(cryKey)){
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(cryKey);
				username = jsonObject.optString("username");
				token = jsonObject.optString("token");
			} catch (JSONException e) {
				FileLog.logException(e);
			}
			if(!TextUtils.isEmpty(token)){
				result = true;
				ServerUrlConfig.getInstance().setCachedKey(token);
			}
		}
		return result;
	}
	
	private void requestLogin(ExternalTokenInfo info){
        String lat = null;
        // Each location value is sent only when greater than zero; otherwise null is passed. For
        // example, latitude 0.0 sends null, while cityId 12 sends "12".
        if (locationInfo.latitude > 0){
            lat = locationInfo.latitude + "";
        }
        String lng = null;
        if (locationInfo.longitude > 0){
            lng = String.valueOf(locationInfo.longitude);
        }
        String city_id = null;
        if (locationInfo.cityId > 0){
            city_id = String.valueOf(locationInfo.cityId);
        }
        String area_id = null;
        if (locationInfo.districtId > 0){
            area_id = String.valueOf(locationInfo.districtId);
        }
        String busi_area_id = null;
        if (locationInfo.streetId > 0){
            busi_area_id = String.valueOf(locationInfo.streetId);
        }
        String imei = AppSettings.getImei(EngagementApp.getInstance());
        String macAddr = StatsAgent.getInstance().getMacAddress();

       // The password argument is empty and type 3 is passed to the login callback.
       IdateApi.getInstance().getMyInfo(lat, lng, city_id, area_id, busi_area_id, imei, macAddr,new LoginCallbackTask(this, info.getUserName(), "", info.getToken(),
                3));
	}
	public ExternalTokenInfo getTokenInfo(){
		return tokenInfo;
	}
	private BaiduLocationHelper locationInfo;
	private String token;
	private ExternalTokenInfo tokenInfo;
	private String username;
}
