/*
 * Shows the three benefits of a chat-group upgrade and a button whose state depends on the group's
 * level, the user's VIP status and sex. start() passes the ChatGroupInfo as Gson JSON, and
 * onCreate parses it back before binding the rows. A click on the upgrade button goes to
 * UpgradeClickListener, which either calls requestUpgrade directly or starts a pocket check that
 * can lead to showPayDialog. The activity is registered with EventBus between onCreate and
 * onDestroy, and each UserPrivateHolder event updates the stored VIP flag and redraws the buttons.
 */
package com.netease.idate.group.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.model.UserPrivateHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.ChatGroupInfo;
import com.netease.service.protocol.meta.CheckPocket;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityUpgradeChatGroup extends ActivityEngagementBase {

    TextView upgradeButton;
    /**
     * Set to this in onCreate so helper listeners can reach the activity as an
     * ActivityEngagementBase.
     */
    ActivityEngagementBase host;
    /**
     * Created at most once by showPayDialog; while it is non-null, later calls do not build a new
     * dialog.
     */
    Dialog payDialog;
    ChatGroupInfo groupInfo;
    /**
     * Coin amount shown in the pay dialog; UpgradeClickListener sends its own literal 50 to the
     * pocket check.
     */
    private int price = 50;

    public static void start(Context context, ChatGroupInfo groupInfo) {
        Intent intent = new Intent(context, ActivityUpgradeChatGroup.class);
        if (!(context instanceof Activity)) {

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The object travels as a JSON string, so it must survive a Gson round trip; onCreate
        // parses it with the same type.
        intent.putExtra("chat_info", new Gson().toJson(groupInfo));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_chat_group);
        // Registered here and unregistered in onDestroy, so onEvent can fire only while the
        // activity exists.
        EventBus.getDefault().register(this);

        groupInfo = new Gson().fromJson(getIntent().getStringExtra("chat_info"), ChatGroupInfo.class);
        host = this;
        bindLimitRows();
        initSwipeGesture();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void bindLimitRows() {
        super.initActionBar();
        getActionBarView().setTitle(R.string.groupchat_upgrade);

        // Each of the three rows reuses the same child ids, so every row is looked up first and
        // its children are found within it; the tips read 1, 2 and 3.
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.capacity_limit);
        ((TextView) viewGroup.findViewById(R.id.icon_tips)).setText("1");
        ((TextView) viewGroup.findViewById(R.id.title)).setText(getString(R.string.groupchat_upgrade_capcity));
        ((TextView) viewGroup.findViewById(R.id.content)).setText(getString(R.string.groupchat_upgrade_capcity_blowup));


        viewGroup = (ViewGroup) findViewById(R.id.flag_vip);
        ((TextView) viewGroup.findViewById(R.id.icon_tips)).setText("2");
        ((TextView) viewGroup.findViewById(R.id.title)).setText(getString(R.string.groupchat_upgrade_vip));
        ((TextView) viewGroup.findViewById(R.id.content)).setText(getString(R.string.groupchat_upgrade_vip_blowup));

        viewGroup = (ViewGroup) findViewById(R.id.valid_limit);
        ((TextView) viewGroup.findViewById(R.id.icon_tips)).setText("3");
        ((TextView) viewGroup.findViewById(R.id.title)).setText(getString(R.string.groupchat_upgrade_valid_limit));
        ((TextView) viewGroup.findViewById(R.id.content)).setText(getString(R.string.groupchat_upgrade_valid_blowup));
        refreshUpgradeButton();
    }

    /**
     * Called from bindLimitRows and again after every VIP event, so it must rebuild all button
     * state from scratch each time.
     */
    private void refreshUpgradeButton() {
        upgradeButton = (TextView) findViewById(R.id.btn_upgrade);
        // The listener is attached before the branches so the upgraded branch can remove it again;
        // every other branch keeps it.
        upgradeButton.setOnClickListener(new UpgradeClickListener(this));


        // 已升级
        if (groupInfo.getGroupLevel() == 1) {
            upgradeButton.setText(getString(R.string.groupchat_upgrade_sucess_tips));
            ViewCompat.setBackground(upgradeButton, getResources().getDrawable(R.drawable.btn_gray_hollow_80));
            upgradeButton.setTextColor(-5066062);
            upgradeButton.setOnClickListener(null);
        }
        // 非VIP
        else if (!AccountManager.getInstance().isVip()) {
            upgradeButton.setText(getString(R.string.groupchat_upgrade_50_coins));
            upgradeButton.setTextColor(-6784769);
        }
        // VIP
        else {
            upgradeButton.setText(getString(R.string.groupchat_upgrade_vip_free));
        }

        // 男性用户VIP入口
        if (AccountManager.getInstance().isMale()) {
            findViewById(R.id.male_vip_entrance).setVisibility(View.VISIBLE);
            TextView upGradeButton = (TextView) findViewById(R.id.btn_upgrade_web);
            if (AccountManager.getInstance().isVip()) {
                upGradeButton.setText(getString(R.string.has_upgrade));
                ViewCompat.setBackground(upGradeButton, getResources().getDrawable(R.drawable.btn_gray_hollow_62));
                upGradeButton.setOnClickListener(null);
            } else {
                upGradeButton.setText(getString(R.string.upgrade));
                ViewCompat.setBackground(upGradeButton, getResources().getDrawable(R.drawable.titlebar_a_selector));
                upGradeButton.setOnClickListener(new UpgradeWebClickListener(this));
            }
        }
    }

    void requestUpgrade(long groupId) {
        // The activity is passed twice, as owner and as lifecycle, to UpgradeCallback.
        IdateApi.getInstance().upgradeGroup(groupId, new UpgradeCallback(this, this));
    }

    /**
     * Shared click handler passed into every pocket dialog this activity creates.
     */
    private View.OnClickListener clickListener = new UpgradePayClickListener(this);

    void showPayDialog(CheckPocket checkPocket) {
        if (payDialog == null) {
            payDialog = DensityUtils.createPocketDialog(this, checkPocket, price, 5, clickListener, new UpgradeDismissListener(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPrivateHolder holder) {
        // The VIP flag is stored first because refreshUpgradeButton reads it back from
        // AccountManager.
        AccountManager.getInstance().setVip(holder.getUserPrivateData().getUserInfo().isVip);
        refreshUpgradeButton();
    }

}
