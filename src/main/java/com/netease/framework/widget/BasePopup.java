/*
 * Base for full-screen popups with a translucent backdrop. The constructor builds the backdrop
 * layout, subclasses put their content into it, and show wraps it in a focusable PopupWindow
 * anchored at the bottom with a fade-in animation. Tapping the backdrop itself closes the popup.
 * Every close runs onPopupDismissed and clears popupWindow through PopupDismissListener.
 */
package com.netease.framework.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.netease.date.R;

/**
 * 背景半透明，支持多种布局的Popup弹窗
 */
public abstract class BasePopup {


    public Activity activity;
    Dialog dialog;
    PopupWindow popupWindow;
    protected LayoutInflater inflater;
    /**
     * 加载的动画
     */
    private int animResId = R.anim.alpha_0_to_1_slow;

    /**
     * 弹窗半透明布局
     */
    private RelativeLayout backgroundLayout;

    public BasePopup(Activity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 创建一个rl作为最外层的布局，半透明的
        backgroundLayout = new RelativeLayout(activity);
        // The id lets PopupBackgroundClickListener tell taps on the backdrop from taps on its
        // child content.
        backgroundLayout.setId(R.id.popupwindow_bg_layout_id);
        backgroundLayout.setBackgroundResource(R.color.popupwindow_bg_color);
    }


    /**
     * 显示弹窗，默认底部显示
     */
    public void show() {
        // Content is added to the same backdrop layout on every call.
        attachContent(backgroundLayout);

        backgroundLayout.setAnimation(AnimationUtils.loadAnimation(activity, animResId));
        popupWindow = new PopupWindow(backgroundLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        // Turning clipping off lets the full-screen window extend past the usual screen bounds.
        popupWindow.setClippingEnabled(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Set after showing, and the listener runs onPopupDismissed and then nulls popupWindow.
        popupWindow.setOnDismissListener(new PopupDismissListener(this));


        backgroundLayout.setOnClickListener(new PopupBackgroundClickListener(this));
    }

    /**
     * 实现填充弹窗内容
     *
     * @param rl 弹窗半透明布局
     */
    protected abstract void attachContent(RelativeLayout rl);

    /**
     * 弹窗消失回调
     */
    protected abstract void onPopupDismissed();

    /**
     * 外部调用消失
     */
    public void dismiss() {
        // Also closes any dialog. popupWindow becomes null through the dismiss listener, not here.
        dismissDialog();

        if (popupWindow != null) {
            popupWindow.dismiss();
        }


    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}
