/*
 * Lists a group's members and lets the group's creator pick members to remove. onCreateView builds
 * the list with GroupMemberSelectAdapter and requests the members. onActivityCreated sets up the
 * action bar, where only the creator gets a delete button, which toggles edit mode through
 * EditModeClickListener. Toggling a member in the adapter calls onMemberToggled, which keeps
 * selectedMembers and selectedHeads in step and shows each chosen member as a head in the bottom
 * strip, animated in by AddHeadRunnable. The confirm button sends the selected uids through
 * DeleteMembersClickListener, and a successful delete reloads the list, which clears the
 * selection.
 */
package com.netease.idate.group.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.engagement.view.PullListView;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.group.member.GroupMemberSelectAdapter;
import com.netease.idate.group.member.GroupMemberSelectListener;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表页.
 */
public class GroupChatMembersFragment extends BaseFragment implements GroupMemberSelectListener {
    private PullListView membersListView;
    LinearLayout bottomPanel;
    HorizontalScrollView selectedScrollView;
    LinearLayout selectedContainer;
    private LayoutParams headLayoutParams;
    private Button confirmButton;
    CustomActionBarView actionBar;
    GroupMemberSelectAdapter memberAdapter;

    /**
     * Both ids are read back from the arguments in onCreateView, so a fragment recreated by the
     * system keeps its group and creator.
     */
    long groupId;
    /**
     * Compared with the signed-in user's uid to decide whether deletion is offered, and passed to
     * the adapter as the only element of a long array.
     */
    private long creatorId;
    /**
     * Flipped by EditModeClickListener and set back to false whenever the member list is loaded.
     */
    boolean editMode;
    ArrayList<SmallPortraitInfo> members = new ArrayList<SmallPortraitInfo>();
    /**
     * selectedHeads and selectedMembers are parallel lists: the head at index i shows the member
     * at index i, and removeSelected depends on that.
     */
    private ArrayList<HeadView> selectedHeads = new ArrayList<HeadView>();
    ArrayList<SmallPortraitInfo> selectedMembers = new ArrayList<SmallPortraitInfo>();

    public static GroupChatMembersFragment newInstance(long groupId, long creatorId) {
        GroupChatMembersFragment fragment = new GroupChatMembersFragment();
        fragment.groupId = groupId;
        fragment.creatorId = creatorId;
        Bundle args = new Bundle();
        args.putLong("groupId", groupId);
        args.putLong("creatorId", creatorId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The arguments take priority, and the fields set by newInstance serve as fallback
            // defaults.
            groupId = args.getLong("groupId", groupId);
            creatorId = args.getLong("creatorId", creatorId);
        }
        View view = inflater.inflate(R.layout.fragment_groupchat_members, container, false);
        membersListView = (PullListView) view.findViewById(R.id.groupchat_members_listview);
        bottomPanel = (LinearLayout) view.findViewById(R.id.groupchat_bottom_pannel);
        bottomPanel.setVisibility(View.GONE);

        selectedScrollView = (HorizontalScrollView) view.findViewById(R.id.groupchat_delmembers_hsv);
        selectedContainer = (LinearLayout) view.findViewById(R.id.groupchat_delmembers_container);
        confirmButton = (Button) view.findViewById(R.id.groupchat_delmember_confirm);
        confirmButton.setOnClickListener(new DeleteMembersClickListener(this));

        headLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The margin is converted from 8 dp to pixels for the screen's density; for example, it is
        // 16 px at density 2.0.
        int rightMargin = DensityUtils.dpToPx(getActivity(), 8);
        headLayoutParams.rightMargin = rightMargin;

        memberAdapter = new GroupMemberSelectAdapter(getActivity(), members, new long[]{creatorId}, this);
        membersListView.setShowIndicator(false);
        membersListView.getRefreshableView().setDivider(null);
        membersListView.setAdapter(memberAdapter);
        membersListView.initLoadMore();
        membersListView.init();
        onFirstVisible();
        return view;
    }

    /**
     * Copies the uids of the selected members, in selection order, into a primitive array for
     * UrlUtils.joinLongs. An empty selection gives an empty array.
     */
    final long[] getSelectedUids() {
        List<Long> uids = new ArrayList<Long>();
        for (SmallPortraitInfo member : selectedMembers) {
            uids.add(member.getUid());
        }
        final int size = uids.size();
        long[] result = new long[size];
        for (int i = 0; i < size; i++) {
            result[i] = uids.get(i);
        }
        return result;
    }

    @Override
    public void onFirstVisible() {

        IdateApi.getInstance().getGroupChatMembers(groupId, new GroupChatMembersCallback(this, this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupActionBar();
    }

    private void setupActionBar() {
        ActivityEngagementBase activity = (ActivityEngagementBase) getActivity();
        if (activity != null) {
            actionBar = activity.getActionBarView();
            actionBar.setTitle(R.string.groupchat_member_all);
            // Only the group's creator gets the delete action; for everyone else the right button
            // is hidden.
            if (creatorId == AccountManager.getInstance().getUserIdLong()) {


                actionBar.setRightButtonTextAction(getString(R.string.delete), new EditModeClickListener(this));
            } else {
                actionBar.hideRightButton();
            }
        }
    }

    // only find it in the selected.
    private int findSelectedIndex(long uid) {
        // A linear scan by uid; -1 means the member is not in the selection.
        int index = -1;
        for (int i = 0; i < selectedMembers.size(); i++) {
            if (selectedMembers.get(i).getUid() == uid) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Shared by the cancel path of EditModeClickListener and by the list reload. It does not
     * change editMode, so the caller must set that.
     */
    final void resetEditMode() {
        actionBar.setRightButtonText(getString(R.string.delete));
        actionBar.showLeftButton();

        bottomPanel.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom));
        bottomPanel.setVisibility(View.GONE);
        // Both lists and the strip are cleared together, which keeps the index pairing between
        // selectedHeads and selectedMembers.
        selectedHeads.clear();
        selectedMembers.clear();
        selectedContainer.removeAllViews();
    }

    private void animateHeadIntoContainer(HeadView head, SmallPortraitInfo member) {
        // The head is added invisible and revealed only when its appear animation ends. The post
        // delay of 100 ms defers the scroll in AddHeadRunnable until after the new child has been
        // added to the container.
        head.setVisibility(View.INVISIBLE);
        selectedContainer.addView(head);
        selectedContainer.postDelayed(new AddHeadRunnable(this, head, member), 100);
    }

    private void addSelected(SmallPortraitInfo member) {
        HeadView head = new HeadView(getActivity());
        head.setLayoutParams(headLayoutParams);
        head.bindViews();
        head.setProfileWithVip(member.getUid(), member.isVip(), member.getSex(), member.getPortraitUrl192(), 0);
        selectedHeads.add(head);
        animateHeadIntoContainer(head, member);
        memberAdapter.notifyDataSetChanged();
        selectedMembers.add(member);
    }

    void removeSelected(SmallPortraitInfo member) {
        // The lookup is by uid rather than by object, so a member from a reloaded list still
        // matches its entry in the selection.
        int index = findSelectedIndex(member.getUid());
        if (index != -1) {
            HeadView head = selectedHeads.get(index);
            selectedMembers.remove(index);
            // Removing by index from one list and by object from the other keeps both lists
            // aligned.
            selectedHeads.remove(head);
            selectedContainer.removeView(head);

            // Clears the choosed flag on the matching list entry so the adapter redraws it as
            // unselected. This matters when removal starts from a tap on a head in the strip,
            // which bypasses the adapter.
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).getUid() == member.getUid()) {
                    members.get(i).setChoosed(false);
                    break;
                }
            }

            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMemberToggled(SmallPortraitInfo member) {
        // The member's choosed flag at call time decides the direction. A false toggle for a
        // member not in the selection is ignored by removeSelected.
        if (member.isChoosed()) {
            addSelected(member);
        } else {
            removeSelected(member);
        }
    }
}
