/*
 * Full-screen image viewer that hosts a ChatImageFragment in a FrameLayout built in code. The two
 * starters fill different extras: startPrivateImage sets the URL, private flag, user id and image
 * id, and startCameraImage sets only the URL and camera flag. onCreate reads every extra with
 * defaults of false, 0, 0 and -1 and hands them all to the fragment. Both starters add
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because launching from a
 * non-activity context requires a new task.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.ChatImageFragment;

public class ActivityChatImage extends BaseActivity {

    private String imageUrl;
    private boolean isPrivate;
    private long userId;
    private long privateImageId;
    /**
     * Defaults to -1 when absent, so a startPrivateImage launch carries the same flag as the -1
     * case described above startCameraImage.
     */
    int cameraFlag;

    public static void startPrivateImage(Context ctx, String imageUrl, boolean isPrivate, long userId, long imageId) {
        Intent intent = new Intent(ctx, ActivityChatImage.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("chat_image_url", imageUrl);
        intent.putExtra("chat_image_is_private", isPrivate);
        intent.putExtra("user_id", userId);
        intent.putExtra("chat_private_image_id", imageId);
        ctx.startActivity(intent);
    }

    /*
    * isCameraChat 区分是约聊打招呼照片预览还是摄像头聊天照片预览
    * -1表示是约聊预览，1表示是摄像聊天预览
    *
    * */

    public static void startCameraImage(Context ctx, String imageUrl, int isCameraChat) {
        Intent intent = new Intent(ctx, ActivityChatImage.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("chat_image_is_camera", isCameraChat);
        intent.putExtra("chat_image_url", imageUrl);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        super.setupWindow();
        FrameLayout cView = new FrameLayout(this);
        cView.setId(R.id.activity_chat_image_container_id);
        setContentView(cView);
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("chat_image_url");
        isPrivate = intent.getBooleanExtra("chat_image_is_private", false);
        userId = intent.getLongExtra("user_id", 0);
        privateImageId = intent.getLongExtra("chat_private_image_id", 0);
        cameraFlag = intent.getIntExtra("chat_image_is_camera", -1);
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores the existing one, and adding again would stack a duplicate.
        if ((findViewById(R.id.activity_chat_image_container_id) != null)
                && savedInstance == null) {
            ChatImageFragment fragment = ChatImageFragment.newInstance(imageUrl, isPrivate, userId,
                    privateImageId, cameraFlag);
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_chat_image_container_id, fragment)
                    .commit();
        }
        applyTheme();
    }
}
