package com.netease.idate.group.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.protocol.meta.SmallPortraitInfo;

/**
 * Handles taps on the group chat's member grid. Only items tagged with view type 0 react. In
 * delete mode, a tap toggles the item's visible delete mark, stores the choice on the member and
 * enables or greys out the delete bar depending on whether anything is selected. Outside delete
 * mode, it opens the tapped member's profile page.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    final GroupChatFragment owner;

    ItemClickListener(GroupChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Object o = view.getTag(R.id.item_groupchat_view_type_key);
        // A missing tag or any type other than 0 ends the handler.
        if (o == null || (Integer) o != 0) {
            return;
        }
        if (owner.memberAdapter.isDeleteMode()) {
            TextView deleteTag = (TextView) view.findViewById(R.id.delete_tag);
            if (deleteTag.isShown()) {
                // The member index comes from the delete tag's own tag, not from the adapter
                // position i.
                Integer position = (Integer) deleteTag.getTag();
                deleteTag.setSelected(!deleteTag.isSelected());
                // The member's chosen flag is set to the view's new selection state so
                // hasSelected() sees the change.
                owner.members.get(position).setChoosed(deleteTag.isSelected());
            }
            // Re-evaluated after every toggle, so deselecting the last member disables the bar
            // again with color ct3.
            if (owner.hasSelected()) {
                owner.containerLayout.setEnabled(true);
                ((TextView) owner.containerLayout.findViewById(R.id.groupchat_delete_tv))
                        .setTextColor(owner.getResources().getColor(R.color.ct5));
            } else {
                owner.containerLayout.setEnabled(false);
                ((TextView) owner.containerLayout.findViewById(R.id.groupchat_delete_tv))
                        .setTextColor(owner.getResources().getColor(R.color.ct3));
            }
        } else if (!owner.memberAdapter.isDeleteMode()) {
            // i is used directly as a member index, so it is checked against the list size and for
            // a null entry before use.
            if(owner.members.size() > i && owner.members.get(i) != null){
                SmallPortraitInfo portraitInfo = owner.members.get(i);
                ActivityUserPage.start(owner.getActivity(),
                        String.valueOf(portraitInfo.getUid()), String.valueOf(portraitInfo.getSex()));
            }
        }
    }
}
