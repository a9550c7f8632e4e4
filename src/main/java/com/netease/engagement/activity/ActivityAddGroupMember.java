/*
 * Opens a member picker. start puts the ids of members already present and a size limit into the
 * intent and launches for a result from a fragment. onCreate passes both into an
 * AddGroupMemberFragment placed in a container built in code. The result goes back to the calling
 * fragment under request code 4112.
 */
package com.netease.engagement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.AddGroupMemberFragment;
import com.netease.engagement.fragment.BaseFragment;

public class ActivityAddGroupMember extends BaseActivity {
    private final int containerId = R.id.activity_add_group_member_id;

    /**
     * 跳转到选择成员界面
     *
     * @param from
     * @param existedFriends
     * @param limitCount 限制群人数的数量
     */
    public static void start(BaseFragment from, long[] existedFriends, int limitCount) {
        Intent intent = new Intent(from.getActivity(), ActivityAddGroupMember.class);
        // The limit is stored only together with the id list. With a null list neither extra is
        // set, so onCreate reads a null array and a limit of -1.
        if (existedFriends != null) {
            intent.putExtra("user_list_id", existedFriends);
            intent.putExtra("limitcount", limitCount);
        }
        // Launching through the fragment rather than its activity routes the result to that
        // fragment's onActivityResult.
        from.startActivityForResult(intent, 4112);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.enableCustomActionBar();
        long[] existedFriends = getIntent().getLongArrayExtra("user_list_id");
        int limitCount = getIntent().getIntExtra("limitcount", -1);
        LinearLayout layout = new LinearLayout(this);
        layout.setId(R.id.activity_add_group_member_id);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        setContentView(layout);

        if (findViewById(R.id.activity_add_group_member_id) != null) {
            if (savedInstanceState != null) {
                return;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(containerId, AddGroupMemberFragment.newInstance(existedFriends, limitCount)).commit();
        }
    }

}
