/*
 * Shows short toasts in the app's custom layout, putting the message in its text view, and gravity
 * FILL stretches the toast across the screen. showToast does the work for a given context, and
 * showCustomToast does the same with the application's base context. The other helpers resolve
 * string resources or skip empty text, then hand off to showToast.
 */
package com.netease.framework.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;
import com.netease.service.app.AppContext;

public class ToastUtil {
    /**
     * @Description:(显示自定义Toast工具类)
     */
    public static void showCustomToast(String content) {
        // Uses the app's base context, so the caller needs no context, but AppContext must already
        // be set up.
        Toast toast = new Toast(AppContext.getInstance().getBaseContext());
        LayoutInflater inflater = (LayoutInflater)AppContext.getInstance().getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_toast, null);
        TextView textView = (TextView) ViewFinder.findView(view, R.id.toast_content);
        textView.setText(content);
        toast.setView(view);
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * @param context
     * @param resId
     * @Description: (显示资源文件中定义的文本到Toast中)
     */
    public static void showToastRes(Context context, int resId) {
        // The context must not be null, since its resources are read before showToast's null
        // check. An empty resource string shows nothing.
        showToastIfNotEmpty(context,
                context.getResources().getString(resId));
    }

    /**
     * @param context
     * @param msg
     * @Description: (显示字符串)
     */
    public static void showToast(Context context, String msg) {
        // A null context is dropped without any toast.
        if (context == null) {
            return;
        }
        Toast toast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_toast, null);
        TextView textView = (TextView) ViewFinder.findView(view, R.id.toast_content);
        textView.setText(msg);
        toast.setView(view);
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 当msg不为空才显示
     *
     * @param msg
     */
    public static void showAppToast(String msg) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(AppContext.getInstance().getBaseContext(),msg);
        }
    }

    /**
     * 当msg不为空才显示
     *
     * @param context
     * @param msg
     */
    public static void showToastIfNotEmpty(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(context,msg);
        }
    }

    /**
     * @param context
     * @param resId
     * @Description: (显示资源文件中定义的文本到Toast中)
     */
    static public void showToastResource(Context context, int resId) {
        // Alias of showToastRes with the same rules.
        ToastUtil.showToastRes(context, resId);
    }
}
