/*
 * Lets the user choose a chat background from a three-column grid. onCreate reads the chat id and
 * type, sizes the grid, picks the chat's settings key and creates the adapter before asking a
 * BackgroundPresenter to load backgrounds. The presenter then reports back through the
 * BackgroundView methods: the list to show, loading start and end, errors, a cleared selection and
 * result messages that may close the screen. A picture picked in another screen comes back through
 * onActivityResult and is saved before the activity finishes.
 */
package com.netease.idate.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;

import com.netease.android.util.DisplayUtils;
import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.chat.adapter.ChatBackgroundAdapter;
import com.netease.idate.chat.model.meta.BackgroundMsg;
import com.netease.idate.chat.model.meta.ChatBackgroundInfo;
import com.netease.idate.chat.presenter.BackgroundPresenter;
import com.netease.idate.chat.view2.BackgroundView;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天设置背景
 */
public class ActivityChatSetBackground extends ActivityEngagementBase implements BackgroundView<ChatBackgroundInfo> {

    /**
     * The activity itself, stored for the adapter and toasts.
     */
    private Context context;
    private CustomActionBarView actionBarView;

    private GridView gridView;
    private ChatBackgroundAdapter adapter;

    /**
     * Grid gap in pixels, 2 dp converted for the current display.
     */
    private int spacing;
    /**
     * Width of each of the three grid columns in pixels, also passed to the adapter.
     */
    private int columnWidth;

    BackgroundPresenter presenter;
    private long chatId;
    private int chatType;
    private String chatKey;
    /**
     * Made visible on load errors; tapping it retries through BackgroundRetryClickListener.
     */
    View errorView;

    /**
     * The slide-in transition is applied only when the caller is an Activity; no new-task flag is
     * added.
     */
    public static void start(Context context, long chatId, int chatType) {
        Intent intent = new Intent(context, ActivityChatSetBackground.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("chatType", chatType);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras give chat id 0 and chat type 0.
        chatId = getIntent().getLongExtra("chatId", 0);
        chatType = getIntent().getIntExtra("chatType", 0);
        FileLog.logVerbose("LIFECYCLE", "ActivityChatSetBackground onCreate");

        context = ActivityChatSetBackground.this;
        setContentView(R.layout.activity_chat_set_bg_layout);

        initViews();
        loadBackgrounds();
    }

    private void initViews() {
        setupActionBar();
        gridView = (GridView) findViewById(R.id.chat_set_bg_gridview);

        spacing = DisplayUtils.dpToPx(2.0F);
        // Three columns leave four gaps of spacing. With a 1080 px screen and spacing of 6 px, the
        // width is (1080 - 24) / 3 = 352 px.
        columnWidth = (DisplayUtils.getScreenWidth() - spacing * 4) / 3;

        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
        gridView.setColumnWidth(columnWidth);
        gridView.setNumColumns(3);
        
        errorView = findViewById(R.id.chat_set_bg_error);
        errorView.setOnClickListener(new BackgroundRetryClickListener(this));
    }

    private void setupActionBar() {
        initActionBar();

        actionBarView = getActionBarView();
        actionBarView.setTitle(getResources().getString(R.string.chat_set_bg_choose));
    }

    /**
     * The key depends on whether the chat type is private. The adapter has to exist before the
     * presenter starts, because showBackgrounds uses it.
     */
    private void loadBackgrounds() {
        if (isPrivateChat()) {
            chatKey = AppSettings.getPrivateChatKey(chatId);
        } else {
            chatKey = AppSettings.getChatKey(chatId);
        }

        adapter = new ChatBackgroundAdapter(context, columnWidth, chatKey);

        presenter = new BackgroundPresenter(this);
        presenter.loadBackgrounds();
    }

    @Override
    public void showBackgrounds(List<ChatBackgroundInfo> infoList) {
        // The adapter is attached to the grid only when the first list arrives, so the grid stays
        // empty until then.
        gridView.setAdapter(adapter);
        adapter.setBackgroundList(infoList);
    }

    @Override
    public void showBackgroundMsg(BackgroundMsg backgroundMsg) {
        // Types 0 and 1 refresh the grid and post ChatSetBackgroundFinisher 500 ms later, so the
        // refreshed selection is on screen before it runs. Type 2 finishes at once, and any other
        // type is ignored.
        switch (backgroundMsg.getType()) {
            case 0:
            case 1:
                FileLog.logVerbose("renderDrawable", "BackgroundMsg.Constants");
                adapter.notifyDataSetChanged();
                new Handler().postDelayed(new ChatSetBackgroundFinisher(this), 500);
                break;
            case 2:
                finish();
                break;
        }
    }

    @Override
    public void clearBackground() {
        // 清空已经选中的内容
        ToastUtil.showToast(context, getString(R.string.download_failed));
        // Shows the download-failed toast and then empties the adapter.
        adapter.clear();
    }

    @Override
    public void onRequestStart() {
        // The loading dialog shows no text.
        showLoadingWithMessage("");
    }

    @Override
    public void onFinish() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(String error) {
        // Only shows the retry view; the grid is left as it was.
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish path, including the delayed one and the result path, leaves with the
        // slide-to-right animation.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_out_to_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        switch (requestCode) {
            case 4137:
                // 回调捕获结果实现逻辑
                // 图片的上传
                if (resultData != null && resultData.hasExtra("pic_upload_key")) {
                    ArrayList<SelectedItem> result = resultData.getParcelableArrayListExtra("pic_upload_key");
                    if (result != null && result.size() == 1) {
                        SelectedItem selectedItem = result.get(0);
                        String picImgPrivate = "file://" + selectedItem.getPath();
                        ProtocolManager.getInstance().saveImage(picImgPrivate, 2);
                    }
                }
                finish();
                break;
        }
    }

    /**
     * Decided by MessageInfo.isPrivate on the chat type, which is 0 when the extra was missing.
     */
    public boolean isPrivateChat() {
        return MessageInfo.isPrivate(chatType);
    }
}
