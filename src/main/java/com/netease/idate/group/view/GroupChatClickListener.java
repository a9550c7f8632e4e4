/*
 * Dispatches every click on the group chat settings screen by view id, reading and writing fields
 * of the shared GroupChatFragment directly. In create mode it builds a new group from the entered
 * name, portrait crop and selected members. Otherwise the same buttons join, edit, quit or remove
 * members through IdateApi. Server replies go to separate callback classes that receive this
 * listener or the fragment, and those callbacks finish the activity, refresh or show toasts. The
 * submitted flag and the non-null dialog fields guard against repeat taps.
 */
package com.netease.idate.group.view;

import android.text.TextUtils;
import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.album.viewer.view.ActivityImageBrowser;
import com.netease.idate.api.IdateApi;
import com.netease.idate.api.UrlUtils;
import com.netease.idate.chat.view.ActivityChatSetBackground;
import com.netease.idate.setting.view.ActivityComplain;
import com.netease.service.config.AppSettings;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.GroupEditInfo;
import com.netease.service.protocol.meta.LoopBack;

import java.util.ArrayList;

class GroupChatClickListener implements View.OnClickListener {
    GroupChatClickListener(GroupChatFragment fragment) {
        this.fragment = fragment;
    }

    final GroupChatFragment fragment;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.groupchat_headview:
                // The creator in create mode and the owner may change the portrait; anyone else
                // can only view the current portrait full size.
                if (fragment.createMode || fragment.isOwner) {
                    fragment.showPortraitChooser();
                } else {
                    if (fragment.groupInfo != null) {
                        // The image browser takes a list, so the single portrait url is wrapped in
                        // a one-item list opened at index 0.
                        ArrayList<String> urls = new ArrayList<String>();
                        urls.add(fragment.groupInfo.getPortraitUrl());
                        ActivityImageBrowser.start(fragment.getActivity(), fragment.headView, urls, 0);
                    }
                }
                break;
            case R.id.groupchat_name_edit:
                // While nameDialog is set, a further tap opens no second dialog.
                if (fragment.nameDialog == null) {
                    fragment.nameDialog = fragment.showNameDialog();
                }
                break;
            case R.id.groupchat_viewall:
                ActivityGroupChatMembers.start(fragment.getActivity(), fragment.groupId, fragment.ownerId);
                break;
            case R.id.groupchat_setting_unjoin:
                ActivityGroupChatInvitee.start(fragment.getActivity(), fragment.groupId);
                break;
            case R.id.groupchat_setting_upgrade:
                ActivityUpgradeChatGroup.start(fragment.getActivity(), fragment.groupInfo);
                break;
            case R.id.groupchat_setting_background:
                // The new-tag badge is handled once: while it is still visible, the read state is
                // saved and a loop-back of type 37 is sent before it is hidden.
                if (fragment.newTag.getVisibility() != View.GONE) {
                    AppSettings.markNewTagRead();
                    LoopBack loopBack = new LoopBack();
                    loopBack.setType(37);
                    ProtocolManager.getInstance().sendLoopBack(loopBack);
                    fragment.newTag.setVisibility(View.GONE);
                }
                fragment.newTag.setVisibility(View.GONE);
                ActivityChatSetBackground.start(fragment.getActivity(), fragment.groupId, 1);
                break;
            case R.id.groupchat_setting_report:
                ActivityComplain.startFromFragment(fragment, fragment.groupId, 1, -1);
                break;
            case R.id.groupchat_quit:
                // The owner gets a dismiss confirmation whose buttons go to TagClickListener, and
                // a non-null progressDialog blocks a second one. Other members leave at once, and
                // FinishCallback handles the reply.
                if (fragment.isOwner) {
                    if (fragment.progressDialog == null) {
                        fragment.progressDialog = DensityUtils.showConfirmDialog(
                                fragment.getActivity(),
                                null,
                                fragment.getString(R.string.groupchat_dismiss_confirm),
                                fragment.getString(R.string.cancel),
                                fragment.getString(R.string.confirm),
                                new TagClickListener(this),
                                true,
                                false);
                        fragment.progressDialog.show();
                    }
                } else {
                    IdateApi.getInstance().leaveGroupChat(fragment.groupId,
                            new FinishCallback(this, fragment));
                }
                break;
            case R.id.groupchat_create:
                if (fragment.createMode) {
                    // submitted is set before any check, so repeated taps send a single request;
                    // the empty-name path clears it here and CreateGroupCallback clears it on
                    // reply.
                    if (!fragment.submitted) {
                        fragment.submitted = true;
                        GroupEditInfo editInfo = new GroupEditInfo();
                        editInfo.setGroupId(fragment.groupId);
                        editInfo.setName(fragment.nameEdit.getText().toString());
                        editInfo.setSysPortraitId(fragment.sysPortraitId);
                        editInfo.setPortrait(fragment.portraitPath);
                        editInfo.setX(fragment.cropX);
                        editInfo.setY(fragment.cropY);
                        editInfo.setW(fragment.cropW);
                        editInfo.setH(fragment.cropH);
                        editInfo.setInviteUsers(fragment.getSelectedUids(false));
                        // The name is checked only after the request object is built; an empty
                        // name returns before any request is sent.
                        if (TextUtils.isEmpty(editInfo.getName())) {
                            fragment.submitted = false;
                            ToastUtil.showToast(fragment.getActivity(),
                                    fragment.getString(R.string.groupchat_name_empty));
                            return;
                        }
                        IdateApi.getInstance().createGroupChat(editInfo,
                                new CreateGroupCallback(this, fragment));
                    }
                } else {
                    // Outside create mode the same button joins the group, and only for a viewer
                    // who is not yet a member.
                    if (fragment.notMember) {
                        IdateApi.getInstance().joinGroup(fragment.groupId,
                                new JoinGroupCallback(this, fragment));
                    }
                }
                break;
            case R.id.dialog_action:
                // The typed name is kept in pendingName. An edit request goes out only when it
                // differs from the current name, and groupInfo must already be loaded because its
                // name is read without a null check.
                fragment.pendingName = fragment.dialogNameEdit.getText().toString();
                if (!fragment.groupInfo.getName().equals(fragment.pendingName)) {
                    GroupEditInfo editInfo = new GroupEditInfo();
                    editInfo.setGroupId(fragment.groupId);
                    editInfo.setName(fragment.pendingName);
                    IdateApi.getInstance().editGroupChat(editInfo,
                            new EditGroupCallback(this, fragment));
                }
                // The dialog is dismissed whether or not a request was sent.
                fragment.nameDialog.dismiss();
                break;
            case R.id.groupchat_addmember:
                // In create mode the member picker is capped at groupLimit; an existing group
                // passes -1 instead.
                if (fragment.createMode) {
                    ActivityAddGroupMember.start(fragment, fragment.getSelectedUids(false), fragment.groupLimit);
                } else {
                    ActivityAddGroupMember.start(fragment, fragment.getSelectedUids(false), -1);
                }
                break;
            case R.id.groupchat_delete:
                if (fragment.createMode) {
                    // In create mode the change stays local: removeUnselected is applied, then the
                    // title and the create button are refreshed.
                    fragment.removeUnselected();
                    // The title shows one less on both sides; for example, 4 members and a
                    // groupLimit of 50 give 3/49.
                    fragment.memberTitle.setText(fragment.getString(R.string.groupchat_invite_title,
                            (fragment.members.size() - 1)
                                    + "/" + (fragment.groupLimit - 1)));
                    fragment.refreshCreateButton();
                } else {
                    // Outside create mode, this button sends the ids from memberIds(true) to
                    // removeMembers. With none, it just leaves selection mode.
                    long[] uidsToRemove = fragment.getSelectedUids(true);
                    if (uidsToRemove.length > 0) {
                        IdateApi.getInstance().removeMembers(fragment.groupId, UrlUtils.joinLongs(uidsToRemove),
                                new RefreshCallback(this, fragment));
                    } else {
                        fragment.memberAdapter.setDeleteMode(false);
                        fragment.memberAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.groupchat_delmember:
                // notifyDataSetChanged is needed so the list redraws in the adapter's new delete
                // mode.
                fragment.memberAdapter.setDeleteMode(true);
                fragment.memberAdapter.notifyDataSetChanged();
                break;
            case R.id.groupchat_cancel:
                // Cancel clears the selection as well as leaving delete mode.
                fragment.clearSelection();
                fragment.memberAdapter.setDeleteMode(false);
                fragment.memberAdapter.notifyDataSetChanged();
                break;
        }
    }
}
