/*
 * Supplies the group requests that GroupApi declares with empty bodies, each one packing its
 * arguments into a ParamsBuilder and handing them with the callback to ApiClient. It inherits
 * addGroup and editGroupInfo, which build their own multipart requests in GroupApi. Most calls are
 * GET; only member removal and invitation are POST. The key for the group id differs between
 * endpoints, groupId for some and gid for others, and the calls that look up a pocket use pid, so
 * check the exact key when copying a method as a template.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.CheckPocket;
import com.netease.service.protocol.meta.GainPocket;
import com.netease.service.protocol.meta.GetGroupChatResult;
import com.netease.service.protocol.meta.GroupChatMembersResult;
import com.netease.service.protocol.meta.GroupChatUnJoinList;
import com.netease.service.protocol.meta.PayPocket;
import com.netease.service.protocol.meta.PocketJoinList;
import com.netease.service.protocol.meta.PocketState;

/**
 * Final; every endpoint left empty in GroupApi is overridden here, so none of them is a no-op
 * through this class.
 */
public final class DefaultGroupApi extends GroupApi {
    @Override
    public void joinGroup(long groupId, LifecycleCallback<Object> callback) {
        ApiClient.get("/group/joingroup", new ParamsBuilder()
                .add("groupId", groupId)
                .build(), callback);
    }

    @Override
    public void getGroupInfo(long groupId, LifecycleCallback<GetGroupChatResult> callback) {
        ApiClient.get("/group/getgroupinfo", new ParamsBuilder()
                .add("groupId", groupId)
                .build(), callback);
    }

    @Override
    public void removeMembers(long groupId, String uids, LifecycleCallback<Object> callback) {
        // uids goes out as a single string in whatever format the caller built; it is not split
        // into one parameter per user, unlike inviteUsers in GroupApi.addGroup.
        ApiClient.post("/group/removemember", new ParamsBuilder()
                .add("groupId", groupId)
                .add("uids", uids)
                .build(), callback);
    }

    @Override
    public void inviteMembers(long groupId, String uids, LifecycleCallback<com.google.gson.JsonElement> callback) {
        // The reply is delivered as a raw JsonElement, so the caller parses its shape itself.
        ApiClient.post("/group/invitemember", new ParamsBuilder()
                .add("groupId", groupId)
                .add("uids", uids)
                .build(), callback);
    }

    @Override
    public void dismissGroup(long groupId, LifecycleCallback<Object> callback) {
        ApiClient.get("/group/dismissgroup", new ParamsBuilder()
                .add("groupId", groupId)
                .build(), callback);
    }

    @Override
    public void leaveGroup(long groupId, LifecycleCallback<Object> callback) {
        ApiClient.get("/group/leavegroup", new ParamsBuilder()
                .add("groupId", groupId)
                .build(), callback);
    }

    @Override
    public void postPocket(long groupId, int joinLimit, int coins, String pocketWish, LifecycleCallback<CheckPocket> callback) {
        // Sends the same four parameters as payPocket to a different path; the wish text travels
        // under the key content.
        ApiClient.get("/group/postpocket", new ParamsBuilder()
                .add("groupId", groupId)
                .add("joinLimit", joinLimit)
                .add("coins", coins)
                .add("content", pocketWish)
                .build(), callback);
    }

    @Override
    public void payPocket(long groupId, int joinLimit, int coins, String pocketWish, LifecycleCallback<PayPocket> callback) {
        ApiClient.get("/group/paypocket", new ParamsBuilder()
                .add("groupId", groupId)
                .add("joinLimit", joinLimit)
                .add("coins", coins)
                .add("content", pocketWish)
                .build(), callback);
    }

    @Override
    public void getPocketState(long pid, LifecycleCallback<PocketState> callback) {
        // The pocket lookups take the pocket id pid, not a group id.
        ApiClient.get("/group/pocketstatus", new ParamsBuilder()
                .add("pid", pid)
                .build(), callback);
    }

    @Override
    public void gainPocket(long pid, LifecycleCallback<GainPocket> callback) {
        ApiClient.get("/group/gainpocket", new ParamsBuilder()
                .add("pid", pid)
                .build(), callback);
    }

    @Override
    public void getPocketJoinList(long pid, LifecycleCallback<PocketJoinList> callback) {
        ApiClient.get("/group/pocketjoinlist", new ParamsBuilder()
                .add("pid", pid)
                .build(), callback);
    }

    @Override
    public void getInvitedUsers(long groupId, int page, LifecycleCallback<GroupChatUnJoinList> callback) {
        // page is passed as given, with no check here.
        ApiClient.get("/group/inviteduserlist", new ParamsBuilder()
                .add("gid", groupId)
                .add("page", page)
                .build(), callback);
    }

    @Override
    public void setDnd(long groupId, int dnd, LifecycleCallback<Object> callback) {
        // dnd is sent as an int exactly as given; no range check is done here.
        ApiClient.get("/group/setdnd", new ParamsBuilder()
                .add("gid", groupId)
                .add("dnd", dnd)
                .build(), callback);
    }

    @Override
    public void upgradeGroup(long groupId, LifecycleCallback<Object> callback) {
        ApiClient.get("/group/upgrade", new ParamsBuilder()
                .add("groupId", groupId)
                .build(), callback);
    }

    @Override
    public void getMembers(long groupId, LifecycleCallback<GroupChatMembersResult> callback) {
        ApiClient.get("/group/memberlist", new ParamsBuilder()
                .add("gid", groupId)
                .build(), callback);
    }

    @Override
    public void checkCreate(LifecycleCallback<Object> callback) {
        // Sends an empty parameter set rather than null, unlike AccountApi.getByUrl.
        ApiClient.get("/group/checkcreate", new ParamsBuilder().build(), callback);
    }
}
