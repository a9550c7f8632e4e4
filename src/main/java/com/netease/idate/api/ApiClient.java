/*
 * Sends HTTP requests through one shared OkHttpEngine and parses credential responses. get and
 * post both go through execute, which resolves the path with buildUrl and attaches common headers
 * from buildHeaders. buildHeaders keeps the last token, device info, DAID and language tag in
 * static fields, and reuses cachedHeaders until one of those four values changes. The object
 * returned by get or post is the handle that cancel takes.
 */
package com.netease.idate.api;

import android.os.Build;
import android.text.TextUtils;

import com.bugtags.library.Bugtags;
import com.netease.analytics.StatsAgent;
import com.netease.engagement.dialog.AppInfo;
import com.netease.idate.http.Headers;
import com.netease.idate.http.HeadersBuilder;
import com.netease.idate.http.HttpCallback;
import com.netease.idate.http.HttpListener;
import com.netease.idate.http.RequestBuilder;
import com.netease.idate.http.RequestParams;
import com.netease.idate.http.cookie.persistence.PersistentCookieStore;
import com.netease.idate.net.okhttp.OkHttpEngine;
import com.netease.idate.common.EngagementApp;
import com.netease.service.app.AppContext;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.ProtocolConfig;
import com.netease.service.protocol.ServerUrlConfig;
import com.netease.util.DeviceInfo;

import java.util.StringTokenizer;

public class ApiClient {

    /**
     * Last-seen inputs that buildHeaders compares against; together with cachedHeaders they decide
     * whether the cached header set can be reused.
     */
    private static String token = null;
    private static Headers cachedHeaders = null;
    private static String deviceId = null;
    /**
     * Shared by every request and by cancel, so the cookie store set below applies to all calls.
     */
    private static HttpCallback requester = new OkHttpEngine();
    private static final String userAgent;
    private static String acceptLanguage;
    private static String daid;

    static {
        requester.setCookieStore(new PersistentCookieStore(EngagementApp.getInstance()));
        requester.onProgress(60000L);
        // Fixed at class load as date/<version> (androidPhone; <OS release>; <model>;
        // <resolution>; <channel>;<brand>) followed by a space.
        userAgent = "date" + "/" + DensityUtils.getVersionName(AppContext.getContext())
                + " (" + "androidPhone" + "; " + Build.VERSION.RELEASE
                + "; " + Build.MODEL
                + "; " + DeviceInfo.getScreenResolution(AppContext.getContext())
                + "; " + DensityUtils.getChannel(AppContext.getContext())
                + ";" + Build.BRAND + ") ";
    }

    /**
     * get passes method code 0 and post passes 1 to RequestBuilder.setMethod.
     */
    public static Object get(String path, RequestParams params, HttpListener callback) {
        return execute(0, path, params, null, callback);
    }

    public static Object post(String path, RequestParams params, HttpListener callback) {
        return execute(1, path, params, null, callback);
    }

    private static Object execute(int method, String path, RequestParams params, Headers headers, HttpListener callback) {

        // Common headers are added before the per-call headers, which both public entry points
        // leave null.
        return requester.execute(new RequestBuilder()
                .setMethod(method)
                .setUrl(buildUrl(path))
                .addParams(params)
                .addHeaders(buildHeaders())
                .addHeaders(headers)
                .build(), callback);
    }

    /**
     * Null or empty becomes "/", a path starting with "http" is kept as a full URL, and anything
     * else gets a leading slash and the server prefix; for example "user/info" becomes
     * ProtocolConfig.SERVER + "/user/info".
     */
    private static String buildUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            path = "/";
        }

        if (!path.startsWith("http")) {
            if (!path.startsWith("/")) {
                path = "/" + path;
            }
            path = ProtocolConfig.SERVER + path;
        }

        return path;
    }



    private static Headers buildHeaders() {

        String newToken = sanitize(ServerUrlConfig.getInstance().getCachedKey());
        String newDevice = sanitize(ServerUrlConfig.getInstance().getDeviceInfo());
        String newDaid = sanitize(getDaid());
        String newAcceptLanguage = DeviceInfo.getLanguageTag(EngagementApp.getInstance());

        if (cachedHeaders != null && TextUtils.equals(token, newToken) &&
                TextUtils.equals(deviceId, newDevice) &&
                TextUtils.equals(daid, newDaid) && TextUtils.equals(acceptLanguage, newAcceptLanguage)) {
            return cachedHeaders;
        }

        token = newToken;
        deviceId = newDevice;
        daid = newDaid;
        acceptLanguage = newAcceptLanguage;

        // Values other than the four tracked inputs are read only on rebuild, so a change to them
        // alone leaves the cached headers in use.
        HeadersBuilder headersBuilder =  new HeadersBuilder()
                .add("Accept", sanitize("text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"))
                .add("PLATFORM", sanitize(String.valueOf(1)))
                .add("APPVERSION", sanitize(DensityUtils.getVersionName(AppContext.getContext())))
                .add("TOKEN", token)
                .add("DEVICEID", deviceId)
                .add("user-agent", sanitize(userAgent))
                .add("CHANNEL", sanitize(DensityUtils.getChannel(AppContext.getContext())))
                .add("PHONETYPE", sanitize(Build.MODEL))
                .add("accept-language", acceptLanguage)
                .add("MEID", sanitize(DeviceInfo.getUniqueId(AppContext.getContext())));
        // DAID is left out when it is empty, including when sanitize blanked it.
        if(!TextUtils.isEmpty(daid)){
            headersBuilder.add("DAID", daid);
        }
        cachedHeaders = headersBuilder.build();

        return cachedHeaders;
    }

    /**
     * Returns the input only if every character lies in 32..126. Otherwise the whole value becomes
     * empty rather than filtered, so "ab\n" gives "". Null also gives "".
     */
    private static String sanitize(String input) {
        if (input == null) {
            return "";
        } else {
            for (int index = 0, size = input.length(); index < size; index++) {
                char c = input.charAt(index);
                // allow the ascii codes 32-126
                if ((c > 31) &&(c<127)) {
                    continue;
                } else {
                    if (AppInfo.ENABLED) {
                        Bugtags.sendException(new Exception("accout filterUnExpectedChars"));
                    }

                    return "";
                }
            }
            return input;
        }
    }

    /**
     * Prefers the DAID stored by the last header build, so once that is non-empty StatsAgent is no
     * longer asked. When neither source has a value it returns the field, which is null or empty.
     */
    public static String getDaid() {
        if (!TextUtils.isEmpty(daid)) {
            return daid;
        }
        if (StatsAgent.getInstance() != null) {
            String statsDaid = StatsAgent.getInstance().getDaid();
            if (!TextUtils.isEmpty(statsDaid)) {
                return statsDaid;
            }
        }
        return daid;
    }

    /**
     * Splits the response on newlines, splits lines holding '=' on '&', and keeps pairs with
     * exactly two '=' tokens. Names match case-insensitively and later pairs win. "id=7&key=x"
     * yields {"7","x"}, while "key=a=b" or "id=" are skipped. Returns null unless both id and key
     * were found.
     */
    public static String[] parseCredentials(String response) {
        String id = "";
        String key = "";
        StringTokenizer tokenizer = new StringTokenizer(response, "\n", false);
        while (tokenizer.hasMoreElements()) {
            String token = tokenizer.nextToken();
            if (token.contains("=")) {
                StringTokenizer tokens = new StringTokenizer(token, "&", false);
                while (tokens.hasMoreElements()) {
                    String pair = tokens.nextToken();
                    if (pair.contains("=")) {
                        StringTokenizer pairTokens = new StringTokenizer(pair, "=", false);
                        if (pairTokens.countTokens() == 2) {
                            String name = pairTokens.nextToken();
                            String value = pairTokens.nextToken();
                            if ("id".equalsIgnoreCase(name)) {
                                id = value;
                            } else if ("key".equalsIgnoreCase(name)) {
                                key = value;
                            }
                        }
                    }
                }
            }
        }
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(key)) {
            return null;
        }
        return new String[]{id, key};
    }

    public static void cancel(Object realCall) {
        requester.onResult(realCall);
    }

    public static String getUserAgent() {
        return userAgent;
    }
}
