/*
 * Debug menu screen that shows a list layout, gives four of its rows a title and attaches a click
 * listener to each. Taps open the crash info, route test or push debug screens, or force a crash.
 * Each listener is handed this activity when it is built.
 */
package com.netease.engagement.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.EngagementApp;

// debug 入口
public class DebugActivity extends ActivityEngagementBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        getActionBarView().setTitle("DEBUG");

        // The layout must be set before bindSettingItems runs. Every row is found with
        // findViewById, and a row missing before then would fail with a NullPointerException.
        setContentView(R.layout.activity_debug_list);

        // 进行 setting 的绑定
        bindSettingItems();
    }

    /**
     * Each block follows the same steps: find the row, set the text of its tag_title child, then
     * attach that row's listener.
     */
    private void bindSettingItems() {

        {
            // 查看日志入口
            View view = findViewById(R.id.setting_crash_info);
            ((TextView) view.findViewById(R.id.tag_title)).setText("CrashInfo");
            view.setOnClickListener(new OpenCrashInfoListener(this));
        }

        {
            // 路由跳转
            View view = findViewById(R.id.setting_test_route);
            ((TextView) view.findViewById(R.id.tag_title)).setText(EngagementApp.getInstance().getResources().getString(R.string.string_2145057844));
            view.setOnClickListener(new OpenRouteTestListener(this));
        }

        {
            // 测试 Crash Dump 部分
            View view = findViewById(R.id.setting_crash);
            ((TextView) view.findViewById(R.id.tag_title)).setText(EngagementApp.getInstance().getResources().getString(R.string.string_abs_1617812242));
            view.setOnClickListener(new ForceCrashListener(this));
        }

        {
            // 推送调试
            View view = findViewById(R.id.setting_debug_push);
            ((TextView) view.findViewById(R.id.tag_title)).setText(EngagementApp.getInstance().getResources().getString(R.string.string_1860226496));
            view.setOnClickListener(new OpenDebugPushListener(this));
        }
    }
}
