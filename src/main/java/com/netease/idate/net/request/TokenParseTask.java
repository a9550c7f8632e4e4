/*
 * Pulls a token out of a line-based response whose "result=" value is AES-encrypted with the
 * stored secret key, and caches it in ServerUrlConfig. getBody finds the result line and decrypts
 * it. parseToken splits the plaintext on "&" and reads the "token=" pair. onData either caches the
 * token or maps the raw response to an error code for onError, which does nothing here.
 */
package com.netease.idate.net.request;

import android.text.TextUtils;

import com.bugtags.library.Bugtags;
import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.service.app.AppContext;
import com.netease.service.config.AppSettings;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.ServerUrlConfig;
import com.netease.util.CryptoUtil;

import java.util.StringTokenizer;

public class TokenParseTask extends LifecycleCallback<String> {

    private String token;

    @Override
    protected void onData(int code, String msg, String result) {

        token = parseToken(result);
        if (!TextUtils.isEmpty(token)) {
            ServerUrlConfig.getInstance().setCachedKey(token);
        } else {
            // Code 1 with an empty message covers an empty response. "420" maps to 502 and "460"
            // to 504, checked in that order, so text containing both gives 502. Any other response
            // is sent to Bugtags, with its first line appended to the message.
            int errorCode = 1;
            String errorMessage = "";
            if (!TextUtils.isEmpty(result)) {
                if (result.contains("420")) {
                    errorCode = 502;
                } else if (result.contains("460")) {
                    errorCode = 504;
                } else {
                    String firstLine = "";
                    if (!TextUtils.isEmpty(result)) {
                        String[] lines = result.split("\n");
                        if (lines!=null && lines.length > 0) {
                            firstLine = lines[0];
                        }
                    }
                    errorMessage = EngagementApp.getInstance().getResources().getString(R.string.string_abs_1939929281) + firstLine;
                    Exception exception = new Exception(result);
                    Bugtags.sendException(exception);
                }
            }
            onError(errorCode, errorMessage);
        }

    }

    @Override
    protected void onError(int code, String msg) {

    }

    private String parseToken(String resp) {

        String result = "";
        String body = getBody(resp);
        if (!TextUtils.isEmpty(body)) {
            StringTokenizer lines = new StringTokenizer(body, "&", false);
            while (lines.hasMoreElements()) {
                String line = lines.nextToken();
                // A pair counts only when its key equals "token" ignoring case, and the last match
                // wins. For example, "a=1&token=abc" gives "abc", while "accessToken=x" is
                // skipped.
                if (line.contains("token")) {
                    StringTokenizer tokenPart = new StringTokenizer(line, "=", false);
                    String key = tokenPart.nextToken();
                    String value = tokenPart.hasMoreTokens() ? tokenPart.nextToken() : "";
                    if ("token".equalsIgnoreCase(key)) {
                        result = value;
                    }
                }
            }
        }
        return result;
    }

    private String getBody(String resp) {
        String result = "";
        String encustrbody = "";
        StringTokenizer lines = new StringTokenizer(resp, "\n", false);
        while (lines.hasMoreElements()) {
            String line = lines.nextToken();
            if (line.contains("=")) {
                // The value is the text between the first and second "=", so "result=abc" gives
                // "abc". If several result lines appear, the last one wins.
                StringTokenizer tokenPart = new StringTokenizer(line, "=", false);
                String key = tokenPart.nextToken();
                String value = tokenPart.hasMoreTokens() ? tokenPart.nextToken() : "";
                if ("result".equalsIgnoreCase(key)) {
                    encustrbody = value;
                }
            }
        }
        //解密
        if (!TextUtils.isEmpty(encustrbody)) {
            String cliendId = AppSettings.getSecretKey(AppContext.getContext());//加密key 已拿到
            // A decode or decrypt exception is logged and leaves the body empty, so parseToken
            // returns "" and onData takes the error path.
            try {
                byte[] bytes = DensityUtils.decodeBytes(cliendId);
                result = CryptoUtil.decryptAes(DensityUtils.decodeBytes(encustrbody), bytes);
            } catch (Exception e) {
                FileLog.logException(e);
            }
        }
        return result;
    }

    public String getToken() {
        return token;
    }
}
