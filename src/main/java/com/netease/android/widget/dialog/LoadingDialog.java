/*
 * Shows a loading dialog whose content, video_loading_layout, is set in onCreate. When tipText is
 * non-empty and the layout has a custom_progress_tips view, that view is made visible and shows
 * the text; otherwise the layout stays as inflated.
 */
package com.netease.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.date.R;

/**
 * 加载等待对话框，有提示文字时显示提示
 */
public class LoadingDialog extends Dialog {
    private String tipText;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_loading_layout);
 		if (!TextUtils.isEmpty(tipText)) {
            TextView tipsView = (TextView) findViewById(R.id.custom_progress_tips);
            if (tipsView != null) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(tipText);
            }
        }
    }
}
