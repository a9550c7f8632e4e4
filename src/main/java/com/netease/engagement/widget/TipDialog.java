/*
 * Dialog that shows a tip text; touches outside it do not cancel it, and the back key closes it. A
 * back press is tracked across onKeyDown and onKeyUp. The listener is told, and the dialog
 * dismissed, only for a complete press and release that this dialog itself receives.
 */
package com.netease.engagement.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.date.R;

/**
 * 显示提示文字的对话框，返回键抬起时通知监听器并关闭
 * 
 */
public class TipDialog extends Dialog {

    private boolean backPressed = false;
    private BackListener listener;
    private TextView tipView;

    public TipDialog(Context context, String txt, BackListener listener) {
        super(context, R.style.CustomDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.view_custom_dialog, null);
        setContentView(view);
        tipView = (TextView) findViewById(R.id.txt_tip);
        // A null or empty text keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(txt)) {
            tipView.setText(txt);
        }
        setCanceledOnTouchOutside(false);
        this.listener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
            return true;
        } else {
            backPressed = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back release with no matching press here, for example one whose press went to
            // another window, is still consumed but does nothing.
            if (backPressed) {
                if (listener != null) {
                    listener.onBackPressed();
                }
                dismiss();
            }
            backPressed = false;
            return true;
        } else {
            backPressed = false;
        }
        return super.onKeyUp(keyCode, event);
    }
}
