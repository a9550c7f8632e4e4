/*
 * Adapts the owning GroupChatFragment's member lists into cells: member cells followed by one or
 * two action cells for adding or deleting members. The cell count and cell types depend on the
 * owner's createMode, notMember, members, shownMembers and groupLimit. Delete mode is held here
 * and changes how both member and action cells are drawn. The action cells route their clicks to
 * the owner's clickListener and store their delete container in the owner's containerLayout field.
 * Every returned view is tagged with its type, so a recycled view of another type is inflated
 * afresh instead of reused.
 */
package com.netease.idate.group.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.common.ui.util.ViewFinder;
import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.SmallPortraitInfo;

/**
 * 群聊成员列表Adapter
 */
public class GroupChatMemberAdapter extends BaseAdapter {
    /**
     * When true, other members show their delete tag and the action cells switch to their delete
     * or cancel state.
     */
    private boolean deleteMode = false;

    /**
     * Taken from member views until one reports a nonzero height; a freshly inflated view still
     * reports 0. It is used as the minimum height of action cells so they line up with member
     * cells.
     */
    private int itemMinHeight;
    final GroupChatFragment owner;

    public GroupChatMemberAdapter(GroupChatFragment owner) {
        this.owner = owner;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    public boolean isDeleteMode() {
        return this.deleteMode;
    }

    /**
     * Delete mode is refused while a group is being created or when it is already on.
     */
    public boolean canEnterDeleteMode() {
        return !this.owner.createMode && !this.deleteMode;
    }


    @Override
    public int getCount() {
        // With groupLimit 10: create mode with 4 members gives 6 cells (4 members, a type 1 cell
        // and a type 2 cell), and at 10 members gives 11. A non-member sees only shownMembers. A
        // member sees shownMembers plus one add cell while members is under the limit.
        int size = this.owner.members.size();
        if (this.owner.createMode) {
            return size < this.owner.groupLimit ? size + 2 : size + 1;
        } else if (this.owner.notMember) {
            return this.owner.shownMembers.size();
        } else {
            int l = this.owner.shownMembers.size();
            return size < this.owner.groupLimit ? l+1 : l ;
        }
    }

    @Override
    public Object getItem(int position) {
        // A position past the members list returns the position itself as an Integer, which marks
        // an action cell rather than a member.
        return position >= this.owner.members.size() ? Integer.valueOf(position) : this.owner.members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getViewTypeCount() {
        // This must cover every value getItemViewType returns, 0 to 2, or recycling by type would
        // fail.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int i = 0;
        //0：成员,1:添加成员或删除成员,2:删除成员或取消删除
        if (this.owner.createMode) {
            // In create mode with 4 members, positions 0 to 3 fall through to type 0, position 4
            // is type 1 and position 5 is type 2.
            if (position >= this.owner.members.size()) {
                return position != this.owner.members.size() ? 2 : 1;
            }
        } else if (!this.owner.notMember) {
            // For a member below the limit, only the cell right after shownMembers is type 1; for
            // example, with 6 shown members, position 6 is type 1. At the limit, and for
            // non-members, every cell is type 0.
            int l = this.owner.shownMembers.size();
            if (this.owner.members.size() < this.owner.groupLimit) {
                return position != l ? 0 : 1;
            }
        }
        return i;
    }

    @SuppressLint({"InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = this.getItemViewType(position);
        switch(type) {
            case 0:
                // The labeled block inflates only when there is no view to reuse or its type tag
                // differs; breaking out of it keeps the recycled view.
                process_part:
                {
                    if(convertView!=null) {
                        Integer cachedType = (Integer)convertView.getTag(R.id.item_groupchat_view_type_key);
                        if (cachedType != type) {
                            convertView = null;
                        }
                        else {
                            break process_part;
                        }
                    }
                    convertView = owner.inflater.inflate(R.layout.view_item_groupchat_member, null);
                }
                HeadView headView = (HeadView)ViewFinder.findView(convertView, R.id.groupchat_member_headview);
                TextView nickView = (TextView)ViewFinder.findView(convertView, R.id.groupchat_member_nick);
                TextView deleteTag = (TextView)ViewFinder.findView(convertView, R.id.delete_tag);
                // Member cells index members by position, so every type 0 position must be below
                // members.size().
                SmallPortraitInfo info = this.owner.members.get(position);
                headView.setProfileWithVip(info.getUid(), info.isVip(), info.getSex(), info.getPortraitUrl192(), 3);
                nickView.setText(info.getNick());
                // Both branches set a color because a recycled view keeps whatever color the
                // previous member left on it.
                if(info.isVip()) {
                    nickView.setTextColor(this.owner.getResources().getColor(R.color.vip_nick_color));
                }
                else {
                    nickView.setTextColor(this.owner.getResources().getColor(R.color.ct2));
                }

                // Views are recycled, so the tag, selection and visibility are reset on every bind
                // before being set for this row.
                deleteTag.setTag(position);
                deleteTag.setSelected(false);
                deleteTag.setVisibility(View.INVISIBLE);
                // The signed-in user never gets a delete tag. Other members show it only in delete
                // mode.
                if(info.getUid() != AccountManager.getInstance().getUserIdLong()) {
                    deleteTag.setVisibility((this.deleteMode ? View.VISIBLE : View.INVISIBLE));
                }
                // Zero means no height has been captured yet, so the method keeps trying on later
                // binds.
                if(this.itemMinHeight == 0) {
                    this.itemMinHeight = convertView.getHeight();
                }
                break;
            case 1:
                process_part:
                {
                    if(convertView!=null) {
                        Integer cachedType = (Integer)convertView.getTag(R.id.item_groupchat_view_type_key);
                        if (cachedType != type) {
                            convertView = null;
                        }
                        else {
                            break process_part;
                        }
                    }
                    convertView = owner.inflater.inflate(R.layout.view_item_groupchat_addmember, null);
                }
                RelativeLayout addLayout = (RelativeLayout)ViewFinder.findView(convertView, R.id.groupchat_addmember);
                // The add, delete and container targets all report to the same owner
                // clickListener.
                addLayout.setOnClickListener(owner.clickListener);
                RelativeLayout delLayout = (RelativeLayout)ViewFinder.findView(convertView, R.id.groupchat_delmember);
                delLayout.setOnClickListener(owner.clickListener);
                // Each bind overwrites the owner's containerLayout, so it always refers to the
                // container of the most recently bound type 1 cell.
                this.owner.containerLayout = (RelativeLayout)ViewFinder.findView(convertView, R.id.groupchat_delete);
                this.owner.containerLayout.setOnClickListener(owner.clickListener);
                convertView.setMinimumHeight(this.itemMinHeight);
                // In delete mode the add and delete buttons are hidden and the container is shown
                // disabled with ct3 text. The break skips the reset below, which would hide the
                // container again.
                if(this.deleteMode) {
                    addLayout.setVisibility(View.INVISIBLE);
                    delLayout.setVisibility(View.INVISIBLE);
                    this.owner.containerLayout.setVisibility(View.VISIBLE);
                    this.owner.containerLayout.setEnabled(false);
                    ((TextView)this.owner.containerLayout.findViewById(R.id.groupchat_delete_tv)).setTextColor(this.owner.getResources().getColor(R.color.ct3));
                    break;
                }
                else if(this.owner.members.size() < this.owner.groupLimit) {
                    addLayout.setVisibility(View.VISIBLE);
                    delLayout.setVisibility(View.INVISIBLE);
                }
                else if((this.owner.isOwner) || (this.owner.createMode)) {
                    addLayout.setVisibility(View.INVISIBLE);
                    delLayout.setVisibility(View.VISIBLE);
                }
                else {
                    addLayout.setVisibility(View.INVISIBLE);
                    delLayout.setVisibility(View.INVISIBLE);
                }

                this.owner.containerLayout.setVisibility(View.INVISIBLE);
                this.owner.containerLayout.setEnabled(false);
                ((TextView)this.owner.containerLayout.findViewById(R.id.groupchat_delete_tv)).setTextColor(this.owner.getResources().getColor(R.color.ct3));
                break;
            case 2:
                process_part:
                {
                    if (convertView != null) {
                        Integer cachedType = (Integer)convertView.getTag(R.id.item_groupchat_view_type_key);
                        if (cachedType != type) {
                            convertView = null;
                        } else {
                            break process_part;
                        }
                    }

                    convertView = owner.inflater.inflate(R.layout.view_item_groupchat_delmember, null);
                }

                RelativeLayout delMemberLayout = (RelativeLayout)ViewFinder.findView(convertView, R.id.groupchat_delmember);
                delMemberLayout.setOnClickListener(owner.clickListener);
                RelativeLayout cancelLayout = (RelativeLayout)ViewFinder.findView(convertView, R.id.groupchat_cancel);
                cancelLayout.setOnClickListener(owner.clickListener);
                convertView.setMinimumHeight(this.itemMinHeight);
                // In delete mode only cancel is offered. Otherwise delete needs the owner or
                // create mode, more than one member and a count below the limit; for example, a
                // single member hides it. At the limit there is no type 2 cell at all, because
                // getCount adds only one action cell.
                if(this.deleteMode) {
                    delMemberLayout.setVisibility(View.INVISIBLE);
                    cancelLayout.setVisibility(View.VISIBLE);
                }
                else {
                    cancelLayout.setVisibility(View.INVISIBLE);
                    int size = this.owner.members.size();
                    if((this.owner.isOwner || this.owner.createMode)
                            && (size > 1)
                            && (size < this.owner.groupLimit)) {
                        delMemberLayout.setVisibility(View.VISIBLE);
                    } else {
                        delMemberLayout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }

        // The tag is set after every bind, including rebinds of recycled views, so the type check
        // at the top of each case can rely on it.
        convertView.setTag(R.id.item_groupchat_view_type_key, type);
        return convertView;
    }
}
