/*
 * Shows chat images full screen in a swipeable pager that opens and closes with a zoom from the
 * tapped thumbnail. A caller starts it through launch or launchCamera, which pack the message
 * details into intent extras, and onCreate reads them back in readIntent. onCreate then asks
 * ImageMessageLoader for the conversation's images; the loader answers through onMessagesReady,
 * which fills the pager. finish zooms back to the thumbnail only while the pager still shows the
 * message that was tapped. isHostActive lets the hosted pages know whether that transition is
 * still running.
 */
package com.netease.idate.chat.image;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.netease.android.util.DisplayUtils;
import com.netease.date.R;
import com.netease.idate.album.viewer.view.animator.PhotoTransitionAnimator;
import com.netease.idate.album.viewer.view.animator.SimpleAnimatorListener;
import com.netease.idate.chat.image.adapter.ChatImageAdapter;
import com.netease.idate.chat.image.cache.ImageListCallback;
import com.netease.idate.chat.image.cache.ImageMessageLoader;
import com.netease.idate.chat.image.viewer.ChatImageHost;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.service.protocol.meta.MessageInfo;

import java.util.List;

public class ActivityChatImage extends ActivityEngagementBase implements ChatImageHost, ImageListCallback {

    private PhotoTransitionAnimator animator;
    private ChatImageAdapter adapter;
    private ImageMessageLoader presenter;
    private ViewPager viewPager;

    private long userId;//用户id
    private long privateImageId;//私密图片id
    private long msgId;//聊天消息id
    private String url;//图片的url
    private Long senderId;//发送人uid
    private Long receiverId;//接收人uid
    private boolean isPrivate;//是否是私密图片
    int isCamera;//是否是拍照的图片
    private Rect startRect; //从消息界面点击中图片的rect信息
    private int thumbnailWidthPx;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android needs it to
     * start an activity from such a context. senderId and receiverId are boxed Longs, so they
     * travel as Serializable extras and readIntent reads them with getSerializableExtra.
     */
    public static void launch(Context context, String url, boolean isPrivate, long userId, long privateImageId,
                              Long senderId, Long receiverId, Rect rect, long msgId, int thumbnailWidthPx) {
        Intent intent = new Intent(context, ActivityChatImage.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("chat_image_url", url);
        intent.putExtra("chat_image_is_private", isPrivate);
        intent.putExtra("user_id", userId);
        intent.putExtra("chat_private_image_id", privateImageId);
        intent.putExtra("chat_image_sender_id", senderId);
        intent.putExtra("chat_image_receiver_id", receiverId);
        intent.putExtra("chat_image_start_position", rect);
        intent.putExtra("chat_image_msg_id", msgId);
        intent.putExtra("chat_image_thumbnail_width_px", thumbnailWidthPx);
        context.startActivity(intent);
    }

    /**
     * Sets no private flag, user id or private image id, so readIntent falls back to false, 0 and
     * 0 for them. Only this path sets isCamera; launch leaves it at the default -1.
     */
    public static void launchCamera(Context context, String url, int isCamera, Long senderId,
                                    Long receiverId, Rect rect, long msgId, int thumbnailWidthPx) {
        Intent intent = new Intent(context, ActivityChatImage.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("chat_image_is_camera", isCamera);
        intent.putExtra("chat_image_url", url);
        intent.putExtra("chat_image_sender_id", senderId);
        intent.putExtra("chat_image_receiver_id", receiverId);
        intent.putExtra("chat_image_start_position", rect);
        intent.putExtra("chat_image_msg_id", msgId);
        intent.putExtra("chat_image_thumbnail_width_px", thumbnailWidthPx);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView. overridePendingTransition(0,
        // 0) turns off the system window animation, so the zoom from startRect is the only visible
        // transition.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_image);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        viewPager.setOffscreenPageLimit(1);
        readIntent(getIntent());//分装intent的数据
        presenter = new ImageMessageLoader(this);// ImageList callbak

        // Must run after readIntent, because it uses the ids and url read there. The loaded list
        // arrives later through onMessagesReady.
        presenter.load(senderId, receiverId, url, msgId);
        animator = new PhotoTransitionAnimator(findViewById(R.id.mViewRoot), viewPager);
        animator.zoomIn(startRect);
    }

    private void readIntent(Intent intent) {
        url = intent.getStringExtra("chat_image_url");//大图链接
        isPrivate = intent.getBooleanExtra("chat_image_is_private", false);
        userId = intent.getLongExtra("user_id", 0);
        privateImageId = intent.getLongExtra("chat_private_image_id", 0);
        isCamera = intent.getIntExtra("chat_image_is_camera", -1);
        senderId = (Long) intent.getSerializableExtra("chat_image_sender_id");//发送人id
        receiverId = (Long) intent.getSerializableExtra("chat_image_receiver_id");
        startRect = intent.getParcelableExtra("chat_image_start_position");
        msgId = intent.getLongExtra("chat_image_msg_id", 0);
        thumbnailWidthPx = intent.getIntExtra("chat_image_thumbnail_width_px", DisplayUtils.dipToPx(120));
    }

    /**
     * Builds the adapter once and reuses it if the loader reports again. It is re-set on the pager
     * each time, and position picks the page to show first.
     */
    @Override
    public void onMessagesReady(List<MessageInfo> messages, int position) {
        if (this.adapter == null) {
            this.adapter = new ChatImageAdapter(getSupportFragmentManager());
        }
        adapter.setThumbnailWidth(thumbnailWidthPx);
        adapter.setMessages(messages);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void finish() {
        // startRect is the tapped thumbnail's position, so the zoom-out only fits when the current
        // page is that message. The real finish waits until the animation ends, and
        // overridePendingTransition(0, 0) then suppresses the exit animation. After a swipe to
        // another image, the activity finishes at once with no zoom.
        if (presenter.isCurrentMessage(viewPager.getCurrentItem())) {
            animator.zoomOut(startRect, new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ActivityChatImage.super.finish();
                    ActivityChatImage.this.overridePendingTransition(0, 0);
                }
            });
        } else {
            super.finish();
        }
    }

    @Override
    public boolean isHostActive() {
        // True only while the zoom transition is running; false before the animator exists.
        return animator != null && animator.isRunning();
    }
}
