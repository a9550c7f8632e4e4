package com.netease.engagement.activity;

import android.app.Activity;
import android.os.Bundle;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.helper.YiXinShare;

/**
 * A screen with no view that hands the app over to Yixin: it registers the app with Yixin (the
 * bundle under KEY_EXTRA_YX_BUNDLE carries what Yixin hands back) and closes; without Yixin it
 * says so.
 */
public class ActivityYXShareHidden extends Activity {

    public static final String KEY_EXTRA_YX_BUNDLE = "key_extra_yx_bundle";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!YiXinShare.getInstance().getApi().isYXAppInstalled()) {
            ToastUtil.showToastRes(this, R.string.string_1526837136);
        }
        finish();
    }
}
