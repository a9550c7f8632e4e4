/*
 * Reads an OAuth token response as JSON and keeps the access token, openid, scope, refresh token
 * and expiry in a WXinTokenInfo for getTokenInfo. tokenInfo stays null unless both access_token
 * and openid are non-empty.
 */
package com.netease.idate.net.request;

import android.text.TextUtils;

import com.netease.common.log.FileLog;
import com.netease.service.protocol.meta.WXinTokenInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinTokenTask extends LifecycleCallback<String> {

	@Override
	protected void onData(int code, String msg, String result) {
		JSONObject object = null;
		try {
			object = new JSONObject(result);
			String errcode = object.optString("errcode");
			String errmsg = object.optString("errmsg");
			// Any non-empty errcode is parsed as an integer and passed to onError with errmsg
			// before any token field is read.
			if(!TextUtils.isEmpty(errcode)){
				onError(Integer.valueOf(errcode), errmsg);
				return ;
			}
			String openID = object.optString("openid", "");
			String expiresIn = object.optString("expires_in", "");
			String scope = object.optString("scope", "");
			String refreshToken = object.optString("refresh_token", "");
			String accessToken = object.optString("access_token", "");
			String unionID = object.optString("unionid", "");
			if(!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openID)){
				tokenInfo = new WXinTokenInfo();
				tokenInfo.setAccess_token(accessToken);
				tokenInfo.setOpenid(openID);
				tokenInfo.setScope(scope);
				tokenInfo.setRefresh_token(refreshToken);
				tokenInfo.setExpires_in(expiresIn);
			}else{
				onError(code, errmsg);
			}
		} catch (JSONException e) {
			FileLog.logException(e);
		}
	}

	@Override
	protected void onError(int code, String msg) {

	}

	public WXinTokenInfo getTokenInfo(){
		return tokenInfo;
	}

	private WXinTokenInfo tokenInfo;
}
