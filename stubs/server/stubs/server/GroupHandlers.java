// Stand-in for the app's backend: group chats (create, edit, invite, join, leave, members) and
// their red pockets: sending one answers unpaid, catching one that is there is kept.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubs.server.Store.longValue;
import static stubs.server.Store.obj;

class GroupHandlers {
    /** The most members (with those invited) a group may have. */
    static final int GROUP_LIMIT = 100;

    static void register(StubServer s) {
        Store st = s.store;
        s.on("/group/checkcreate", r -> {
            r.uid();
            return null;
        });
        s.on("/group/addgroup", r -> {
            long me = r.uid();
            JsonObject g = st.put("group", obj("name", r.need("name"), "owner", me, "groupLevel", 0));
            Store.idArray(g, "memberIds").add(me);
            for (long uid : Store.ids(r.str("inviteUsers"))) invite(st, g, uid);
            edit(st, g, r);
            return obj("groupInfo", chatGroupInfo(st, g, me));
        });
        s.on("/group/editgroupinfo", r -> {
            JsonObject g = owned(st, r, r.lng("groupId"));
            if (r.str("name") != null) g.addProperty("name", r.str("name"));
            edit(st, g, r);
            return obj("portraitUrl", g.get("portraitUrl"), "portraitUrl306", g.get("portraitUrl"));
        });
        s.on("/group/getgroupinfo", r -> obj("groupInfo", chatGroupInfo(st, st.get("group", r.lng("groupId")), r.uid())));
        s.on("/group/memberlist", r -> obj("list", UserHandlers.users(st, Store.idArray(st.get("group", r.lng("gid")), "memberIds"))));
        s.on("/group/invitemember", r -> {
            JsonObject g = member(st, r, r.lng("groupId"));
            for (long uid : Store.ids(r.str("uids"))) invite(st, g, uid);
            return obj("invitedCount", Store.idArray(g, "invitedIds").size());
        });
        s.on("/group/inviteduserlist", r -> {
            JsonObject g = member(st, r, r.lng("gid"));
            JsonArray list = new JsonArray();
            for (com.google.gson.JsonElement e : Store.idArray(g, "invitedIds")) {
                list.add(obj("user", st.small(e.getAsLong()), "inviteLog", "invited"));
            }
            return obj("list", list, "count", list.size(), "totalCount", list.size());
        });
        s.on("/group/joingroup", r -> {
            long me = r.uid();
            JsonObject g = st.get("group", r.lng("groupId"));
            Store.remove(Store.idArray(g, "invitedIds"), me);
            if (!Store.contains(Store.idArray(g, "memberIds"), me)) Store.idArray(g, "memberIds").add(me);
            return null;
        });
        s.on("/group/removemember", r -> {
            JsonObject g = owned(st, r, r.lng("groupId"));
            for (long uid : Store.ids(r.str("uids"))) if (uid != r.uid()) Store.remove(Store.idArray(g, "memberIds"), uid);
            return null;
        });
        s.on("/group/leavegroup", r -> {
            JsonObject g = member(st, r, r.lng("groupId"));
            if (longValue(g, "owner") == r.uid()) throw new StubServer.Fail(2104, "the owner dismisses the group instead");
            Store.remove(Store.idArray(g, "memberIds"), r.uid());
            return null;
        });
        s.on("/group/dismissgroup", r -> {
            owned(st, r, r.lng("groupId"));
            st.table("group").remove(r.lng("groupId"));
            return null;
        });
        s.on("/group/setdnd", r -> {
            member(st, r, r.lng("gid"));
            st.priv(r.uid()).addProperty("dndg" + r.lng("gid"), r.num("dnd"));
            return null;
        });
        // Upgrading a group and red pockets cost coins, which this stand-in spends none of.
        s.on("/group/upgrade", r -> {
            owned(st, r, r.lng("groupId"));
            throw new StubServer.Fail(506, "not enough coins");
        });
        s.on("/group/postpocket", r -> {
            member(st, r, r.lng("groupId"));
            return obj("code", 506, "enough", false, "sex", st.user(r.uid()).get("sex"),
                    "balanceTips", "not enough coins", "errorTips", "not enough coins");
        });
        s.on("/group/paypocket", r -> {
            member(st, r, r.lng("groupId"));
            return obj("code", 506);
        });
        // A pocket that a member paid for is caught share by share; each catch is kept for its join list.
        s.on("/group/pocketstatus", r -> {
            JsonObject p = st.get("pocket", r.lng("pid"));
            return obj("status", Store.contains(Store.idArray(p, "joinIds"), r.uid()) ? 1 : 0, "pocketInfo", p);
        });
        s.on("/group/gainpocket", r -> {
            JsonObject p = st.get("pocket", r.lng("pid"));
            JsonArray joined = Store.idArray(p, "joinIds");
            if (Store.contains(joined, r.uid())) throw new StubServer.Fail(2111, "already caught");
            if (joined.size() >= longValue(p, "joinLimit")) throw new StubServer.Fail(2107, "all caught");
            long share = (longValue(p, "totalCoins") - longValue(p, "gainCoins")) / (longValue(p, "joinLimit") - joined.size());
            joined.add(r.uid());
            if (!p.has("joinList")) p.add("joinList", new JsonArray());
            p.getAsJsonArray("joinList").add(obj("joiner", st.small(r.uid()), "coins", share, "joinTime", System.currentTimeMillis()));
            p.addProperty("joinCount", joined.size());
            p.addProperty("gainCoins", longValue(p, "gainCoins") + share);
            return obj("code", 0, "pocketInfo", p);
        });
        s.on("/group/pocketjoinlist", r -> {
            JsonObject p = st.get("pocket", r.lng("pid"));
            long coins = 0;
            for (com.google.gson.JsonElement j : p.has("joinList") ? p.getAsJsonArray("joinList") : new JsonArray()) {
                if (longValue(j.getAsJsonObject().getAsJsonObject("joiner"), "uid") == r.uid()) coins = longValue(j.getAsJsonObject(), "coins");
            }
            return obj("pocketInfo", p, "joinList", p.has("joinList") ? p.get("joinList") : new JsonArray(), "coins", coins);
        });
    }

    private static void invite(Store st, JsonObject g, long uid) {
        st.user(uid);
        JsonArray invited = Store.idArray(g, "invitedIds");
        if (invited.size() + Store.idArray(g, "memberIds").size() >= GROUP_LIMIT) throw new StubServer.Fail(2105, "the group is full");
        if (!Store.contains(invited, uid) && !Store.contains(Store.idArray(g, "memberIds"), uid)) invited.add(uid);
    }

    private static void edit(Store st, JsonObject g, StubServer.Req r) {
        if (r.files.containsKey("portrait")) g.addProperty("portraitUrl", st.saveFile(r.files.get("portrait"), "image/jpeg"));
        else if (r.lng("sysPortraitId") != 0) g.add("portraitUrl", st.get("sysPortrait", r.lng("sysPortraitId")).get("url"));
    }

    private static JsonObject member(Store st, StubServer.Req r, long gid) {
        JsonObject g = st.get("group", gid);
        if (!Store.contains(Store.idArray(g, "memberIds"), r.uid())) throw new StubServer.Fail(2103, "not in this group");
        return g;
    }

    private static JsonObject owned(Store st, StubServer.Req r, long gid) {
        JsonObject g = member(st, r, gid);
        if (longValue(g, "owner") != r.uid()) throw new StubServer.Fail(2108, "only the owner may do this");
        return g;
    }

    /** ChatGroupInfo: the group with its members. */
    static JsonObject chatGroupInfo(Store st, JsonObject g, long me) {
        JsonArray members = Store.idArray(g, "memberIds");
        return obj("id", g.get("id"), "name", g.get("name"), "portraitUrl", g.get("portraitUrl"),
                "portraitUrl306", g.get("portraitUrl"), "owner", g.get("owner"), "members", UserHandlers.users(st, members),
                "memberCount", members.size(), "invitedCount", Store.idArray(g, "invitedIds").size(),
                "dnd", longValue(st.priv(me), "dndg" + longValue(g, "id")), "groupLevel", g.get("groupLevel"));
    }

    /** GroupInfo: the short form shown in chat lists. */
    static JsonObject groupInfo(Store st, JsonObject g, long me) {
        return obj("id", g.get("id"), "name", g.get("name"), "portraitUrl192", g.get("portraitUrl"),
                "dnd", longValue(st.priv(me), "dndg" + longValue(g, "id")), "hasStared", st.priv(me).has("starg" + longValue(g, "id")) && st.priv(me).get("starg" + longValue(g, "id")).getAsBoolean() ? 1 : 0,
                "memberCount", Store.idArray(g, "memberIds").size(), "groupLevel", g.get("groupLevel"));
    }
}
