/*
 * Handles the reply to a chat group upgrade request for ActivityUpgradeChatGroup, dismissing the
 * loading dialog on both outcomes. On success the upgrade button becomes a grey notice that no
 * longer reacts to taps. A loopback of type 21 and a GroupUpgradedEvent on the default EventBus
 * then go out. On failure the server message is shown.
 */
package com.netease.idate.group.view;

import android.app.Activity;

import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.model.GroupUpgradedEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

class UpgradeCallback extends LifecycleCallback<Object> {
    private final ActivityUpgradeChatGroup outer;

    UpgradeCallback(ActivityUpgradeChatGroup inner, Activity activity) {
        super(activity);
        this.outer = inner;
    }


    @Override
    protected void onData(int code, String message, Object object) {
        outer.dismissLoadingDialog();

        ToastUtil.showToast(outer.host, outer.getString(R.string.groupchat_upgrade_sucess));

        //当升级成功后，底部按钮不可点击
        outer.upgradeButton.setText(outer.getString(R.string.groupchat_upgrade_sucess_tips));
        ViewCompat.setBackground(outer.upgradeButton, outer.getResources().getDrawable(R.drawable.btn_gray_hollow_80));
        outer.upgradeButton.setTextColor(0xffb2b2b2);
        // Clearing the listener is what stops a second upgrade request; the text, background and
        // colour only change the button's look.
        outer.upgradeButton.setOnClickListener(null);

        //发送刷新loopback
        LoopBack loopBack = new LoopBack();
        loopBack.setType(21);
        ProtocolManager.getInstance().sendLoopBack(loopBack);
        EventBus.getDefault().post(new GroupUpgradedEvent());

    }

    @Override
    protected void onError(int code, String message) {
        outer.dismissLoadingDialog();

        //显示错误消息
        ToastUtil.showToast(outer.host, message);
    }
}
