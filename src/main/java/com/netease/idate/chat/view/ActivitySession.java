/*
 * Opens a chat screen from several entry points. The static start methods and startChatSelect
 * build an intent that carries either a user or a group, plus an upload flag and optional extras.
 * onCreate reads that intent back and builds one ChatSessionFragment inside a container made in
 * code. If group info is present it is used; otherwise a user fragment is made. The fragment is
 * kept in sessionFragment so that onActivityResult can pass it the answers that land on the
 * activity.
 */
package com.netease.idate.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.share.model.ShareEntity;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.GroupInfo;

/**
 * One conversation, private or group, held by a ChatSessionFragment. A share or a circle to send
 * travels in the intent, where the fragment reads it.
 */
public class ActivitySession extends ChatActivityBase {

    /**
     * These extra keys are shared by the start methods and onCreate; renaming one on only one side
     * makes onCreate read null or false.
     */
    private static final String EXTRA_USER_INFO = "chat_item_userinfo";
    private static final String EXTRA_GROUP_INFO = "group_info";
    private static final String EXTRA_DYNAMIC_INFO = "DYNAMIC_INFO";
    private static final String EXTRA_UPLOAD = "CHECK_UPLOAD";

    /**
     * Id given to the FrameLayout built in onCreate, so that the fragment transaction can find its
     * container.
     */
    private final int containerId = R.id.activity_private_session_id;

    private ChatSessionFragment sessionFragment;

    public static void start(Context context, ChatItemUserInfo userInfo) {
        start(context, userInfo, null);
    }

    public static void start(Context context, ChatItemUserInfo userInfo, DynamicInfo dynamicInfo) {
        Intent intent = new Intent(context, ActivitySession.class);
        intent.putExtra(EXTRA_USER_INFO, userInfo);
        // Stored as a Parcelable, so onCreate must read it with getParcelableExtra; a null
        // dynamicInfo is simply stored as null.
        intent.putExtra(EXTRA_DYNAMIC_INFO, (Parcelable) dynamicInfo);
        startIntent(context, intent);
    }

    public static void start(Context context, long uid) {
        // Only the uid is set on the new user object, and no dynamic info is passed.
        start(context, userOf(uid));
    }

    public static void start(Context context, GroupInfo groupInfo) {
        Intent intent = new Intent(context, ActivitySession.class);
        intent.putExtra(EXTRA_GROUP_INFO, groupInfo);
        startIntent(context, intent);
    }

    public static void start(Context context, long uid, long groupId, int chatType, boolean uploadMode,
                             ShareEntity shareEntity) {
        Intent intent = intentOf(context, uid, groupId, chatType, uploadMode);
        intent.putExtra("SHARE_INFO", shareEntity);
        startIntent(context, intent);
    }

    public static void start(Context context, long uid, long groupId, int chatType, boolean uploadMode,
                             CircleInfo circleInfo) {
        Intent intent = intentOf(context, uid, groupId, chatType, uploadMode);
        intent.putExtra("CircleInfo", circleInfo);
        startIntent(context, intent);
    }

    /**
     * Opens the conversation to pick messages; the choice comes back to the fragment under
     * request code 4115.
     */
    public static void startChatSelect(Fragment fragment, long uid, long groupId, int chatType, boolean uploadMode) {
        fragment.startActivityForResult(intentOf(fragment.getActivity(), uid, groupId, chatType, uploadMode), 4115);
    }

    private static Intent intentOf(Context context, long uid, long groupId, int chatType, boolean uploadMode) {
        Intent intent = new Intent(context, ActivitySession.class);
        // chatType 1 builds a bare GroupInfo holding only groupId and ignores uid. Any other
        // value, for example 0, builds a bare user holding only uid and ignores groupId.
        if (chatType == 1) {
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.setId(groupId);
            intent.putExtra(EXTRA_GROUP_INFO, groupInfo);
        } else {
            intent.putExtra(EXTRA_USER_INFO, userOf(uid));
        }
        intent.putExtra(EXTRA_UPLOAD, uploadMode);
        return intent;
    }

    private static ChatItemUserInfo userOf(long uid) {
        ChatItemUserInfo userInfo = new ChatItemUserInfo();
        userInfo.setUid(uid);
        return userInfo;
    }

    private static void startIntent(Context context, Intent intent) {
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        FrameLayout container = new FrameLayout(this);
        container.setId(containerId);
        setContentView(container);
        Intent intent = getIntent();
        // A missing flag reads as false, as with the start overloads that don't go through
        // intentOf.
        boolean uploadMode = intent.getBooleanExtra(EXTRA_UPLOAD, false);
        GroupInfo groupInfo = (GroupInfo) intent.getSerializableExtra(EXTRA_GROUP_INFO);
        if (groupInfo != null) {
            sessionFragment = ChatSessionFragment.newGroupInstance(groupInfo, uploadMode);
        } else {
            // This is the fallback path; if neither extra is present, the fragment receives a null
            // user.
            sessionFragment = ChatSessionFragment.newUserInstance(
                    (ChatItemUserInfo) intent.getSerializableExtra(EXTRA_USER_INFO), false, false,
                    (DynamicInfo) intent.getParcelableExtra(EXTRA_DYNAMIC_INFO), uploadMode);
        }
        // replace, not add, so any fragment already in the container, such as one restored by
        // super.onCreate after recreation, is swapped for the new one.
        getSupportFragmentManager().beginTransaction().replace(containerId, sessionFragment).commit();
    }

    /**
     * Screens that the fragment's helpers start from this activity (the album, 4096) answer here;
     * the fragment handles them. Answers to the fragment's own requests reach it through super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The support FragmentActivity tags requests started by a fragment with that fragment's
        // index in the upper 16 bits, and super already routes those. Only codes whose upper bits
        // are zero, such as 4096, are passed on here, so no result is handled twice.
        if ((requestCode >> 16) == 0 && sessionFragment != null) {
            sessionFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The other side closed the conversation.
     */
    public void onSessionClosed() {
        finish();
    }
}
