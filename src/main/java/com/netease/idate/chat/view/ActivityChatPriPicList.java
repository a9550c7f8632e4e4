/*
 * Hosts the private-picture list for one user in a full-screen activity. start packs the user id
 * into the intent; onCreate rejects an empty id and otherwise puts a PrivatePictureFragment for
 * that user into a container built in code. Back presses are first offered to the topmost fragment
 * and then handled normally.
 */
package com.netease.idate.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Window;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;

import java.util.List;

public class ActivityChatPriPicList extends ActivityEngagementBase {

    private String userId;

    /**
     * From a non-Activity context the intent also gets FLAG_ACTIVITY_NEW_TASK, which Android
     * requires to start an activity outside an activity task.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, ActivityChatPriPicList.class);
        intent.putExtra("user_id", userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The last fragment the manager lists is treated as the topmost one; it is only notified,
        // so the back press still goes on to super whatever it does.
        List<Fragment> children = getSupportFragmentManager().getFragments();
        if (children != null && children.size() > 0) {
            Fragment childFragment = children.get(children.size() - 1);
            if (childFragment instanceof BaseFragment) {
                ((BaseFragment) childFragment).interceptBackPress();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("user_id");
        // A missing or empty user_id ends the activity before any view is built.
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }

        // The container is created in code with a resource id so the fragment transaction can find
        // it.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(R.id.activity_chat_pri_piclist_container_id);
        setContentView(frameLayout);

        // Runs on every onCreate, including after recreation, replacing whatever fragment is in
        // the container.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // 创建一个新的Fragment对象
        PrivatePictureFragment _PrivatePictureFragment = PrivatePictureFragment.newInstance(userId);
        // 将Fragment加入在应用程序的UI中
        ft.replace(R.id.activity_chat_pri_piclist_container_id, _PrivatePictureFragment);
        ft.commit();

    }

}
