/*
 * Starts a full-screen web page activity and hosts a WebViewFragment that loads the page. Static
 * entry points build the page URL from the server-provided UserInfoConfig, adding query
 * parameters. startWithLogin also marks the request as needing login. onCreate reads the URL and
 * login flag back from the intent extras. It then creates a LinearLayout container in code and
 * adds the fragment to it.
 */
package com.netease.idate.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Window;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.b.ConfigManager;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.service.protocol.ServerUrlConfig;
import com.netease.service.protocol.meta.UserInfoConfig;
import com.netease.util.MessageUtil;

/**
 * Description:充值中心/易付宝专用的webview
 */
public class ActivityWeb extends ActivityEngagementBase{

    /**
     * Id given to the container built in onCreate, so the fragment transaction can target it
     * without an XML layout.
     */
    private final int containerId = R.id.activity_web_container_id;

    /**
     * Opens the URL as given, without the login flag, so WebViewFragment receives needLogin false.
     */
    public static void startWithUrl(Context context, String url){
        Intent intent = new Intent(context, ActivityWeb.class);
        intent.putExtra("extra_url", url);
        // Starting an activity from a non-Activity context such as an Application or Service
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void start(Context context){
        startVipCharge(context, 0);
    }

    public static void startVipCharge(Context context,int type){
        UserInfoConfig config = ConfigManager.getInstance().getUserInfoConfig();
        if (config == null || TextUtils.isEmpty(config.getVipChargeUrl()))
            return;
        String url = appendQueryParam(config.getVipChargeUrl(), "type", String.valueOf(type));
        // hasAlipay is "1" when MessageUtil reports the named package installed, otherwise "0".
        url = appendQueryParam(url, "hasAlipay", MessageUtil.isAlipayInstalled(context, "com.eg.android.AlipayGphone") ? "1" : "0");
        startWithLogin(context, url);
    }

    public static void startCoinCharge(Context context){
        startCoinChargeWithSource(context,0,-1);
    }

    public static void startCoinChargeTab(Context context, int tabIDToChoice){
        startCoinChargeWithSource(context, tabIDToChoice, -1);
    }

    public static void startCoinChargeWithSource(Context context, int type, int source){
        UserInfoConfig config = ConfigManager.getInstance().getUserInfoConfig();
        ServerUrlConfig serverUrlConfig = ServerUrlConfig.getInstance();
        String chargeUrl = serverUrlConfig.buildUrl(
                "webviews/charge/coins");
        ServerUrlConfig.getInstance().appendVersion(chargeUrl, '?');

        // The page URL comes only from UserInfoConfig; without a coin charge URL no activity is
        // started.
        if (config == null || TextUtils.isEmpty(config.getCoinChargeUrl()))
            return;
        String url = appendQueryParam(config.getCoinChargeUrl(), "tab", String.valueOf(type));
        url = appendQueryParam(url, "hasAlipay", MessageUtil.isAlipayInstalled(context, "com.eg.android.AlipayGphone") ? "1" : "0");
        // -1 means no source, so the parameter is left out entirely.
        if (source != -1) {
            url = appendQueryParam(url, "source", String.valueOf(source));
        }
        startWithLogin(context, url);
    }

    /**
     * The separator depends only on whether a '?' already appears anywhere in the URL; key and
     * value are appended without encoding. Example: "a/b" plus type=0 gives "a/b?type=0", and then
     * hasAlipay=1 gives "a/b?type=0&hasAlipay=1".
     */
    private static String appendQueryParam(String url, String key, String value){
        if (url.contains("?"))
            url += "&" + key + "=" + value;
        else
            url += "?" + key + "=" + value;
        return url;
    }

    public static void startEpay(Context context){
        UserInfoConfig config = ConfigManager.getInstance().getUserInfoConfig();
        if (config != null && !TextUtils.isEmpty(config.getEpayUrl())){
            startWithLogin(context, config.getEpayUrl());
        }
    }

    private static void startWithLogin(Context context, String url){
        Intent intent = new Intent(context, ActivityWeb.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_need_login", true);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before any content view is set, which is why it comes before super.onCreate and
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extra_url no content view is set, so the activity stays blank.
        if (bundle.containsKey("extra_url")){
            String url = bundle.getString("extra_url");
            boolean needLogin = bundle.getBoolean("extra_need_login", false);
            LinearLayout container = new LinearLayout(this);
            container.setId(containerId);
            container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            setContentView(container);
            if (findViewById(containerId) != null){
                // After recreation the FragmentManager restores the previously added fragment
                // itself, so adding it again would stack a second WebViewFragment in the
                // container.
                if (savedInstanceState == null){
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    WebViewFragment fragment = new WebViewFragment();
                    fragment.setUrl(url, needLogin);
                    ft.add(containerId, fragment);
                    ft.commit();
                }
            }
        }
    }
}
