/*
 * Builds the encrypted parameters for a mobile login request: mobile, password and verify code are
 * joined as a query-style string and AES-encrypted with the given key through CryptoUtil.
 */
package com.netease.idate.login.util;

import android.text.TextUtils;

import com.netease.common.log.FileLog;
import com.netease.util.CryptoUtil;

/**
 * LoginRequestBuilder
 * 请求参数构造类
 */
public class LoginRequestBuilder {

    public static String buildEncryptedParams(String mobileNumber, String password, String code, String key) {
        StringBuffer sb = new StringBuffer();
        sb.append("mobile=").append(mobileNumber)
                .append("&password=").append(password)
                .append("&verifyCode=").append(code);
        String encryptedParams = "";
        // A null or empty key, or an exception from encryption (which is logged), leaves the
        // result as an empty string, so an empty return means nothing was encrypted.
        if (!TextUtils.isEmpty(key)) {
            try {
                encryptedParams = CryptoUtil.encryptAesString(sb.toString(), key);
            } catch (Exception e) {
                FileLog.logException(e);
            }
        }
        return encryptedParams;
    }

}
