/*
 * Shows awards either for the logged-in user with MyAwardsFragment, or for another user with
 * UserAwardsFragment. The choice is made by comparing the intent's uid with LocalUserManager's id,
 * so a missing uid means the logged-in user. The fragment found in or added to container_root is
 * kept in awardsFragment, and onActivityResult forwards four request codes to it.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.date.R;
import com.netease.engagement.fragment.HostFragment;
import com.netease.engagement.fragment.MyAwardsFragment;
import com.netease.engagement.fragment.UserAwardsFragment;
import com.netease.service.db.manager.LocalUserManager;

/**
 * <ul>
 * <li>我的获奖Activity
 */
public class ActivityUserAwards extends BaseActivity {
    /**
     * Fragment in container_root, either restored by the fragment manager or created in onCreate;
     * the target of forwarded activity results.
     */
    private HostFragment awardsFragment;

    /**
     * 我的奖章
     *
     * @param activity {@link Activity}
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ActivityUserAwards.class);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /**
     * 获奖记录列表
     *
     * @param activity {@link Activity}
     * @param uid      {@link Long} user id
     * @param sex      <code>0</code> female <code>1</code> male
     */
    public static void launchForUser(Activity activity, long uid, int sex) {
        Intent intent = new Intent(activity, ActivityUserAwards.class);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("uid", uid);
        intent.putExtra("sex", sex);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupActionBar();
        setContentView(R.layout.activity_common_container);
        Intent intent = getIntent();
        // Without a uid extra the id defaults to the logged-in user's, which selects the
        // own-awards branch; sex defaults to 0.
        long userID = intent.getLongExtra("uid", LocalUserManager.getInstance().getUserId());
        int sex = intent.getIntExtra("sex", 0);
        // Looking up the existing fragment first means a recreated activity reuses it instead of
        // adding a second one.
        awardsFragment = (HostFragment) getFragmentManagerCompat().findFragmentById(R.id.container_root);
        if (userID == LocalUserManager.getInstance().getUserId()) {
            setTitleRes(R.string.my_awards);			
            if (awardsFragment == null) {
                awardsFragment = MyAwardsFragment.newInstance();
                getFragmentManagerCompat().beginTransaction()
                        .add(R.id.container_root, awardsFragment).commit();
            }
        } else {
            // Sex 1 picks the male title; any other value picks the female one.
            setTitleRes(sex == 1 ? R.string.awardlist_title_male
                    : R.string.awardlist_title_female);
            if (awardsFragment == null) {
                awardsFragment = UserAwardsFragment.newInstance(
                        userID, sex);
                getFragmentManagerCompat()
                        .beginTransaction()
                        .add(R.id.container_root, awardsFragment).commit();
            }
            applyStatusBar();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for 4099, 4101, 4105 and 4106 go to the fragment's handleActivityResult whatever
        // their result code; all other request codes are ignored here.
        switch (requestCode) {
            case 4099:
            case 4101:
            case 4105:
            case 4106:
            	awardsFragment.handleActivityResult(requestCode, resultCode, intent);
                break;
            default:
                break;
        }
    }
}
