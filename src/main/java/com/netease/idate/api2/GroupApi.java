/*
 * Builds group requests. addGroup and editGroupInfo assemble their parameters here and share
 * fillGroupParams for the portrait part, which always switches the request to multipart. The other
 * endpoint methods have empty bodies and never use their callback; DefaultGroupApi overrides them.
 * editInfo is dereferenced directly, so a null GroupEditInfo throws.
 */
package com.netease.idate.api2;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.netease.idate.group.model.protocol.AddGroupChatEntity;
import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.CheckPocket;
import com.netease.service.protocol.meta.GainPocket;
import com.netease.service.protocol.meta.GetGroupChatResult;
import com.netease.service.protocol.meta.GroupChatMembersResult;
import com.netease.service.protocol.meta.GroupChatUnJoinList;
import com.netease.service.protocol.meta.GroupEditInfo;
import com.netease.service.protocol.meta.GroupEditResult;
import com.netease.service.protocol.meta.PayPocket;
import com.netease.service.protocol.meta.PocketJoinList;
import com.netease.service.protocol.meta.PocketState;

import java.io.File;
import java.net.URI;

public class GroupApi {
    public void addGroup(GroupEditInfo editInfo, LifecycleCallback<AddGroupChatEntity> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("name", editInfo.getName());

        // A null invite list sends no inviteUsers; otherwise the same key is added once per id,
        // e.g. ids 7 and 9 give inviteUsers=7 and inviteUsers=9.
        if (editInfo.getInviteUsers() != null) {
            for (long inviteUser : editInfo.getInviteUsers()) {
                builder.add("inviteUsers", inviteUser);
            }
        }

        // The portrait fields are appended after the name and invites, and the multipart flag is
        // set before build.
        fillGroupParams(builder, editInfo);

        ApiClient.post("/group/addgroup", builder.build(), callback);
    }

    public void joinGroup(long groupId, LifecycleCallback<Object> callback) {
    }

    /**
     * Unlike addGroup, this sends groupId and never sends invite users.
     */
    public void editGroupInfo(GroupEditInfo editInfo, LifecycleCallback<GroupEditResult> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("name", editInfo.getName())
                .add("groupId", editInfo.getGroupId());

        fillGroupParams(builder, editInfo);

        ApiClient.post("/group/editgroupinfo", builder.build(), callback);
    }

    public void getGroupInfo(long groupId, LifecycleCallback<GetGroupChatResult> callback) {
    }

    public void removeMembers(long groupId, String uids, LifecycleCallback<Object> callback) {
    }

    public void inviteMembers(long groupId, String uids, LifecycleCallback<com.google.gson.JsonElement> callback) {
    }

    public void dismissGroup(long groupId, LifecycleCallback<Object> callback) {
    }

    public void leaveGroup(long groupId, LifecycleCallback<Object> callback) {
    }

    public void postPocket(long groupId, int joinLimit, int coins, String pocketWish, LifecycleCallback<CheckPocket> callback) {
    }

    public void payPocket(long groupId, int joinLimit, int coins, String pocketWish, LifecycleCallback<PayPocket> callback) {
    }

    public void getPocketState(long pid, LifecycleCallback<PocketState> callback) {
    }

    public void gainPocket(long pid, LifecycleCallback<GainPocket> callback) {
    }

    public void getPocketJoinList(long pid, LifecycleCallback<PocketJoinList> callback) {
    }

    public void getInvitedUsers(long groupId, int page, LifecycleCallback<GroupChatUnJoinList> callback) {
    }

    public void setDnd(long groupId, int dnd, LifecycleCallback<Object> callback) {
    }

    public void upgradeGroup(long groupId, LifecycleCallback<Object> callback) {
    }

    public void getMembers(long groupId, LifecycleCallback<GroupChatMembersResult> callback) {
    }

    public void checkCreate(LifecycleCallback<Object> callback) {
    }

    private void fillGroupParams(ParamsBuilder builder, GroupEditInfo editInfo) {
        // -1 means no system portrait; any other id wins, and a custom image is then ignored even
        // if one is set.
        if (editInfo.getSysPortraitId() != -1) {
            builder.add("sysPortraitId", String.valueOf(editInfo.getSysPortraitId()));
        } else if (!TextUtils.isEmpty(editInfo.getPortrait())) {
            File file;
            if (URLUtil.isFileUrl(editInfo.getPortrait())) {
                file = new File(URI.create(editInfo.getPortrait()));
            } else {
                file = new File(editInfo.getPortrait());
            }
            builder.add("portrait", file);

            // The crop values go only with an uploaded image, never with a system portrait.
            builder.add("x", editInfo.getX());
            builder.add("y", editInfo.getY());
            builder.add("w", editInfo.getW());
            builder.add("h", editInfo.getH());
        }
        // Runs on every branch, so the request is multipart even when no file is attached.
        builder.setForceMultipart();
    }
}
