/*
 * Lets the user edit the alias shown for another user, identified by a user id and the current
 * alias passed in the launching Intent. onCreate reads the extras, builds the title bar and
 * layout, prefills the edit box and registers a protocol callback. onDestroy removes that callback
 * again. The title bar, text watcher and protocol callback objects are each given this activity
 * when they are created.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.date.R;

/**
 * 设置备注Activity
 *
 */
public class ActivitySetAlias extends BaseActivity {

    /**
     * 用户id（想设置备注用户的id）
     */
    long userId;

    /**
     * 输入法管理器
     */
    private InputMethodManager inputMethodManager;

    /**
     * 通用标题
     */
    private com.netease.engagement.widget.TitleBar titleBar;

    /**
     * 备注
     */
    private String aliasText;

    /**
     * 输入框
     */
    EditText selfIntroEdit;

    /**
     * 输入字符个数提示
     */
    TextView numTipText;

    /**
     * 启动方法
     *
     * @param userId 想设置备注用户的id
     * @param text 原有备注
     */
    public static void start(Context context, long userId, String text) {
        Intent it = new Intent(context, ActivitySetAlias.class);
        it.putExtra("user_id", userId);
        it.putExtra("text_string", text);
        // Starting an activity from a non-Activity context, such as a service or the application
        // context, needs FLAG_ACTIVITY_NEW_TASK because there is no task to join.
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupWindow();
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, userId stays -1.
            userId = intent.getLongExtra("user_id", -1);
            aliasText = intent.getStringExtra("text_string");
        }
        initTitleBar();
        setContentView(R.layout.activity_set_alias);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        // The callback is registered for the whole lifetime of the activity and is removed in
        // onDestroy.
        com.netease.service.protocol.ProtocolManager.getInstance().addCallback(protocolListener);
        afterCreate();
    }

    @Override
    protected void onDestroy() {
        // The callback is removed before super.onDestroy(), so protocol results arriving after
        // this point are not delivered to the destroyed activity.
        com.netease.service.protocol.ProtocolManager.getInstance().removeCallback(protocolListener);
        super.onDestroy();
    }

    /**
     * 标题栏初始化
     */
    private void initTitleBar() {
        titleBar = this.getTitleBar();
        titleBar.getView().setBackgroundColor(getResources().getColor(R.color.pri_info_choice_title_color));
        titleBar.setLeftBackground(R.drawable.titlebar_a_selector);
        titleBar.setLeftTextColor(getResources().getColor(R.color.purple_dark));
        titleBar.setLeftButton(R.drawable.bar_btn_back_a, R.string.back);
        titleBar.setTitleColor(getResources().getColor(R.color.black));
        titleBar.setTitle(R.string.set_alias);
        titleBar.setTitleSize(20);
        titleBar.setRightButton(-1, R.string.rec_yuanfen_save);
        titleBar.setTitleBarClickListener(new AliasTitleBarListener(this));
    }

    /**
     * 各View初始化
     */
    private void initViews() {
        // 输入字符个数提示
        numTipText = (TextView) findViewById(R.id.txt_num_tip);
        // 输入框
        selfIntroEdit = (EditText) findViewById(R.id.self_intr_edit);
        // 原有备注回显
        if (!TextUtils.isEmpty(aliasText)) {
            selfIntroEdit.setText(aliasText);
            // Puts the cursor after the prefilled alias, so typing appends to it rather than
            // starting at position 0.
            selfIntroEdit.setSelection(selfIntroEdit.getText().length());
        }
        // The counter shows the prefilled length at once, for example 3 for an alias of "Tom", or
        // 0 when there is no alias.
        numTipText.setText(String.format(getString(R.string.alias_txt_num_tip), selfIntroEdit.getText().length()));
        // The watcher is attached after the prefill, so setting the original alias does not
        // trigger it.
        selfIntroEdit.addTextChangedListener(textWatcher);
        com.netease.util.KeyboardUtils.showSoftInput(inputMethodManager, selfIntroEdit);
    }

    /**
     * 输入文字监听器
     */
    private TextWatcher textWatcher = new AliasTextWatcher(this);

    /**
     * 网络回调监听
     */
    private com.netease.service.protocol.ProtocolCallback protocolListener = new AliasProtocolCallback(this);
}
