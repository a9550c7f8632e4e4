// Stand-in for the app's backend: awards (posted, joined, commented, won), gifts (sending costs
// coins, which this stand-in spends none of: answers unpaid), custom stickers, ranks from the stored users, tasks,
// fate, recommendations, user search, payments (always unpaid) and the outside-friend calls.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import static stubs.server.Store.longValue;
import static stubs.server.Store.obj;
import static stubs.server.Store.stringValue;

class RewardHandlers {
    /** How many joiners the owner of an award may remove from it; the app shows the removals left. */
    static final int REMOVES = 3;

    static void register(StubServer s) {
        Store st = s.store;
        // ---- awards ----
        s.on("/award/postaward", r -> {
            long me = r.uid();
            JsonArray photos = new JsonArray();
            for (int i = 1; r.files.containsKey("photo" + i); i++) photos.add(st.saveFile(r.files.get("photo" + i), "image/jpeg"));
            JsonObject a = obj("uid", me, "content", r.need("content"), "giftId", r.num("giftId"), "type", r.num("type"),
                    "sexLimit", r.num("sexLimit"), "extraType", r.num("extraType"), "extraId", r.lng("extraId"),
                    "photoList", photos, "status", 0, "time", System.currentTimeMillis());
            st.put("award", a);
            return award(st, a, me);
        });
        s.on("/award/getlist", r -> {
            long me = r.uid();
            // status 2 asks for every award (AwardListFragment.mapSortType's first filter); another asks for that status.
            JsonObject out = Store.page("list", awards(st, a -> r.str("status") == null || r.lng("status") == 2
                    || longValue(a, "status") == r.lng("status"), me), r.page());
            out.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
            return out;
        });
        s.on("/award/getuserlist", r -> Store.page("list", awards(st, a -> longValue(a, "uid") == r.lng("uid"), r.uid()), r.page()));
        s.on("/award/myawardlist", r -> {
            long me = r.uid();
            // type 0 the awards I posted, 1 those I won, 2 those I joined
            return Store.page("list", awards(st, a -> r.num("type") == 0 ? longValue(a, "uid") == me : r.num("type") == 1
                    ? longValue(a, "winnerId") == me : Store.contains(Store.idArray(a, "joinIds"), me), me), r.page());
        });
        s.on("/award/detail", r -> {
            long me = r.uid();
            JsonObject a = st.get("award", r.lng("id"));
            List<JsonObject> comments = st.where("awardComment", c -> longValue(c, "aid") == longValue(a, "id"));
            return obj("awardInfo", award(st, a, me), "commentList", Store.page("l", comments, 1).get("l"),
                    "joinList", UserHandlers.users(st, Store.idArray(a, "joinIds")), "count", Math.min(Store.PAGE, comments.size()),
                    "totalCount", comments.size());
        });
        s.on("/award/getcommentlist", r -> Store.page("commentList", st.where("awardComment", c -> longValue(c, "aid") == r.lng("id")), r.page()));
        s.on("/award/postcomment", r -> {
            long me = r.uid();
            JsonObject a = st.get("award", r.lng("id"));
            JsonObject u = st.user(me);
            JsonObject c = obj("aid", longValue(a, "id"), "awarder", a.get("uid"), "content", r.need("content"), "sender", me,
                    "senderNick", u.get("nick"), "senderPortraitUrl", u.get("portraitUrl192"), "senderSex", u.get("sex"),
                    "time", System.currentTimeMillis());
            if (r.lng("replyId") != 0) {
                JsonObject to = st.get("awardComment", r.lng("replyId"));
                c.add("receiver", to.get("sender"));
                c.add("receiverNick", st.user(longValue(to, "sender")).get("nick"));
                c.addProperty("type", 1);
            }
            st.put("awardComment", c);
            awardNotice(st, me, longValue(a, "uid"), a, 1, r.str("content"), longValue(c, "id"));
            return obj("commentInfo", c, "code", 0);
        });
        s.on("/award/noticelist", r -> {
            long me = r.uid();
            List<JsonObject> mine = st.where("awardNotice", n -> longValue(n, "to") == me);
            JsonObject out = Store.page("list", mine, r.page()).deepCopy();
            for (JsonObject n : mine) n.addProperty("isRead", true);
            return out;
        });
        s.on("/award/checkjoin", r -> {
            long me = r.uid();
            JsonObject a = st.get("award", r.lng("id"));
            if (longValue(a, "uid") == me) throw new StubServer.Fail(1400, "cannot join your own award");
            if (longValue(a, "status") != 0) throw new StubServer.Fail(1401, "this award is over");
            JsonArray joins = Store.idArray(a, "joinIds");
            if (!Store.contains(joins, me)) joins.add(me);
            awardNotice(st, me, longValue(a, "uid"), a, 2, null, 0);
            return obj("joinUser", st.small(me), "id", longValue(a, "id"), "awarder", a.get("uid"), "code", 0, "joinInfo", join(st, a, me));
        });
        s.on("/award/removejoiner", r -> {
            JsonObject a = own(st, r, r.lng("aid"));
            Store.remove(Store.idArray(a, "joinIds"), r.lng("uid"));
            a.addProperty("removed", longValue(a, "removed") + 1);
            return obj("code", 0, "removeTimes", REMOVES - longValue(a, "removed"));
        });
        s.on("/award/choosewinner", r -> {
            JsonObject a = own(st, r, r.lng("id"));
            if (!Store.contains(Store.idArray(a, "joinIds"), r.lng("uid"))) throw new StubServer.Fail(1403, "not a joiner");
            a.addProperty("winnerId", r.lng("uid"));
            a.addProperty("status", 1);
            awardNotice(st, r.uid(), r.lng("uid"), a, 3, null, 0);
            return obj("id", longValue(a, "id"), "winner", st.small(r.lng("uid")));
        });
        s.on("/award/getanswerlist", r -> {
            JsonObject a = st.get("award", r.lng("aid"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : Store.idArray(a, "joinIds")) list.add(join(st, a, e.getAsLong()));
            JsonObject out = Store.page("list", list, r.page());
            out.addProperty("removeTimes", REMOVES - longValue(a, "removed"));
            return out;
        });
        s.on("/award/opanswer", r -> {
            long me = r.uid();
            JsonObject a = st.get("award", r.lng("aid"));
            String key = (r.num("op") == 1 ? "praise" : "step") + r.lng("uid");
            JsonArray by = Store.idArray(a, key);
            int change = Store.contains(by, me) ? 0 : 1;
            if (change == 1) by.add(me);
            return obj("code", 0, r.num("op") == 1 ? "praiseChange" : "stepChange", change);
        });
        // Awards offer the gifts kept in the gift table; none is kept in this stand-in.
        s.on("/award/getgiftlist", r -> obj("coinBalance", st.user(r.uid()).get("coinBalance"),
                "list", Store.arr(st.where("gift", g -> true))));

        // ---- gifts: sending costs coins, which this stand-in spends none of (charging answers unpaid) ----
        s.on("/gift/sendgift", r -> {
            r.uid();
            st.user(r.lng("toUserId"));
            throw new StubServer.Fail(506, "not enough coins");
        });
        s.on("/gift/giftlist", r -> {
            long uid = r.lng("uid") == 0 ? r.uid() : r.lng("uid");
            return Store.page("gifts", st.where("giftRecord", g -> longValue(g, r.num("type") == 1 ? "fromUserId" : "toUserId") == uid), r.page());
        });

        // ---- custom stickers ----
        s.on("/face/upload", r -> {
            long me = r.uid();
            JsonObject f = st.put("face", obj("uid", me, "url", st.saveFile(UserHandlers.file(r, "face"), "image/png"),
                    "time", System.currentTimeMillis()));
            f.addProperty("id", String.valueOf(longValue(f, "id")));
            return obj("faceInfo", f);
        });
        s.on("/face/collect", r -> {
            long me = r.uid();
            String from = r.need("faceId");
            JsonObject src = null;
            for (JsonObject f : st.table("face").values()) if (from.equals(stringValue(f, "id")) || from.equals(stringValue(f, "url"))) src = f;
            if (src == null) throw new StubServer.Fail(404, "no such sticker");
            JsonObject f = st.put("face", obj("uid", me, "url", src.get("url"), "time", System.currentTimeMillis()));
            f.addProperty("id", String.valueOf(longValue(f, "id")));
            return obj("faceInfo", f);
        });
        s.on("/face/list", r -> {
            long me = r.uid();
            List<JsonObject> mine = st.where("face", f -> longValue(f, "uid") == me);
            mine.sort((a, b) -> Long.compare(longValue(a, "order"), longValue(b, "order")));
            return obj("list", Store.arr(mine), "lastmodified", System.currentTimeMillis());
        });
        s.on("/face/delete", r -> {
            for (long id : Store.ids(r.str("faceIds"))) {
                JsonObject f = st.table("face").get(id);
                if (f != null && longValue(f, "uid") == r.uid()) st.table("face").remove(id);
            }
            return null;
        });
        s.on("/face/reorder", r -> {
            int i = 0;
            for (long id : Store.ids(r.str("faceIds"))) {
                JsonObject f = st.table("face").get(id);
                if (f != null && longValue(f, "uid") == r.uid()) f.addProperty("order", i++);
            }
            return null;
        });
        s.on("/face/facelist", r -> Store.page("list", st.where("faceGroup", g -> true), r.page()));
        s.on("/face/faceinfo", r -> obj("faceGroupInfo", st.get("faceGroup", r.lng("id"))));

        // ---- ranks from the stored users ----
        s.on("/rank/getranklist", r -> {
            r.uid();
            List<JsonObject> top = ranked(st);
            JsonArray ranks = new JsonArray();
            // The lists that the summary shows (famous, hot, new: 10, 1, 0 to a man, 9, 5, 4 to a
            // woman), each one list of the stored users; and the CP rank (8) of pairs.
            if (!top.isEmpty()) for (int id : new int[]{0, 1, 4, 5, 9, 10}) {
                ranks.add(obj("rankId", id, "title", "usercp", "rankCount", 1, "userList", Store.arr(top)));
            }
            List<JsonObject> pairs = cpPairs(st);
            if (!pairs.isEmpty()) ranks.add(obj("rankId", 8, "title", "usercp", "cpUserList", Store.arr(pairs)));
            return obj("rankInfoList", ranks, "nv", false);
        });
        s.on("/rank/getrankuserlist", r -> {
            r.uid();
            if (r.num("rankId") == 8) return obj("cpRankList", Store.arr(cpPairs(st)), "title", "usercp",
                    "desc", "Pairs ranked by the messages they have exchanged");
            List<JsonObject> list = ranked(st);
            int from = Math.min(list.size(), (r.page() - 1) * Store.PAGE);
            List<JsonObject> part = list.subList(from, Math.min(list.size(), from + Store.PAGE));
            return obj("userList", Store.arr(part), "count", Store.PAGE, "title", "usercp");
        });

        // ---- tasks and badges: none is configured, so none is open or finished ----
        // leftTime: the seconds left in this week (it ends at Monday's midnight), which the week tab counts down.
        s.on("/task/taskinfo", r -> {
            ZonedDateTime now = ZonedDateTime.now();
            return obj("userTaskList", Store.arr(st.where("task", t -> true)), "leftTime", Duration.between(now,
                    now.toLocalDate().with(TemporalAdjusters.next(DayOfWeek.MONDAY)).atStartOfDay(now.getZone())).getSeconds());
        });
        // A finished task (status 2) is claimed by its taskId and shows as claimed (3) from then on.
        s.on("/task/gain", r -> {
            for (JsonObject t : st.where("task", t -> longValue(t, "taskId") == r.lng("taskId") && longValue(t, "status") == 2)) {
                t.addProperty("status", 3);
                return obj("tips", stringValue(t, "reward") + " " + stringValue(t, "rewardName"));
            }
            throw new StubServer.Fail(404, "no such task to claim");
        });
        s.on("/task/badgeinfo", r -> obj("finishList", new JsonArray(), "unfinishList", Store.arr(st.where("task", t -> true))));
        s.on("/task/badgelottery", r -> {
            throw new StubServer.Fail(1500, "no lottery chance");
        });
        s.on("/activity/loginlottery/tryluck", r -> {
            throw new StubServer.Fail(1500, "no lottery chance");
        });
        // The reward coin of a first pia of the day, claimed once with the token that /dynamic/pia gave.
        s.on("/activity/clickchickensuccess", r -> {
            JsonObject mine = st.priv(r.uid());
            if (!r.need("token").equals(stringValue(mine, "coinToken"))) throw new StubServer.Fail(404, "no such reward");
            mine.remove("coinToken");
            return null;
        });

        // ---- fate ----
        s.on("/fate/getfateinfo", r -> {
            JsonObject f = st.priv(r.uid());
            return obj("isOpen", fateOpen(st, r.uid()), "type", f.get("fateType"),
                    "text", f.has("fateText") ? f.get("fateText") : "", "voiceUrl", f.has("fateVoice") ? f.get("fateVoice") : "",
                    "duration", f.get("fateDuration"));
        });
        s.on("/fate/fateswitch", r -> {
            st.priv(r.uid()).addProperty("fateOpen", "true".equals(r.str("isOpen")) || "1".equals(r.str("isOpen")));
            return obj("open", st.priv(r.uid()).get("fateOpen"));
        });
        s.on("/fate/fatetypeswitch", r -> {
            st.priv(r.uid()).addProperty("fateType", r.num("type"));
            return obj("code", 0, "fateType", r.num("type"));
        });
        s.on("/fate/updatefate", r -> {
            JsonObject f = st.priv(r.uid());
            f.addProperty("fateType", r.num("type"));
            if (r.str("text") != null) f.addProperty("fateText", r.str("text"));
            if (r.files.containsKey("voice")) f.addProperty("fateVoice", st.saveFile(r.files.get("voice"), "audio/aac"));
            f.addProperty("fateDuration", r.num("duration"));
            return null;
        });

        // ---- recommendations and search over the stored users ----
        StubServer.Handler rec = r -> {
            long me = r.uid();
            JsonObject self = st.user(me);
            List<JsonObject> list = new ArrayList<>();
            for (long uid : st.table("user").keySet()) {
                JsonObject u = st.user(uid);
                if (uid == me || !u.has("nick") || u.has("official")) continue;
                if (r.str("sex") != null && longValue(u, "sex") != r.lng("sex")) continue;
                if (r.num("isSameCity") == 1 && !String.valueOf(u.get("city")).equals(String.valueOf(self.get("city")))) continue;
                JsonObject x = st.small(uid);
                x.add("portraitUrl", u.get("portraitUrl"));
                list.add(x);
            }
            JsonObject out = Store.page("list", list, r.page());
            out.add("userInfo", self);
            // the rank header above the list: the first three of the users' rank
            List<JsonObject> top = ranked(st);
            out.add("rankList", Store.arr(top.subList(0, Math.min(3, top.size()))));
            out.addProperty("totalPage", (list.size() + Store.PAGE - 1) / Store.PAGE);
            out.addProperty("hasPortrait", self.has("portraitUrl"));
            return out;
        };
        s.on("/recommend/getrecommendlist", rec);
        s.on("/recommend/newreclist", rec);
        s.on("/recommend/advancedUserReclist", rec);
        s.on("/recommend/logger", r -> {
            st.put("log", obj("uid", r.uid(), "logs", r.str("logs")));
            return null;
        });
        // the app numbers the photos from 1 (photo1, photo2...); the first is kept
        s.on("/recommend/applybestcp", r -> {
            st.user(r.lng("cpUid"));
            st.put("bestcp", obj("uid", r.uid(), "cpUid", r.lng("cpUid"), "content", r.str("content"),
                    "contact", r.str("contact"), "photo", st.saveFile(r.files.get("photo1"), "image/jpeg")));
            return null;
        });
        s.on("/search/search", r -> {
            long me = r.uid();
            String q = r.str("uidNick");
            List<JsonObject> list = new ArrayList<>();
            for (long uid : st.table("user").keySet()) {
                JsonObject u = st.user(uid);
                if (uid == me || !u.has("nick") || u.has("official")) continue;
                if (q != null && !q.equals(String.valueOf(uid)) && !stringValue(u, "nick").contains(q)) continue;
                // the filter's sex is the users' sex (0 women, 1 men); a search by id or nick takes either
                if (q == null && r.str("sex") != null && longValue(u, "sex") != r.num("sex")) continue;
                if (r.num("ageBegin") > 0 && longValue(u, "age") < r.num("ageBegin")) continue;
                // the age bar's top, 40, reads "40+": no top bound
                if (r.num("ageEnd") > 0 && r.num("ageEnd") < 40 && longValue(u, "age") > r.num("ageEnd")) continue;
                list.add(st.small(uid));
            }
            return Store.page("searchList", list, r.page());
        });

        // ---- payments: this stand-in takes none, so every charge answers unpaid ----
        StubServer.Handler unpaid = r -> {
            r.uid();
            throw new StubServer.Fail(507, "payment is not available");
        };
        s.on("/charge/wxorder", unpaid);
        s.on("/charge/alipayorder", unpaid);
        s.on("/charge/paydetail", r -> obj("code", 506, "enough", false, "sex", st.user(r.uid()).get("sex"),
                "balanceTips", "not enough coins", "errorTips", "not enough coins"));

        // ---- the outside friend service: a bound mobile is all it knows ----
        s.on("/yixin/bindyixin", r -> {
            String[] c = st.codes.get(r.need("mobile"));
            if (c == null || !c[0].equals(r.str("verifyCode"))) throw new StubServer.Fail(1010, "wrong verify code");
            st.priv(r.uid()).addProperty("yixin", r.need("mobile"));
            return obj("mobile", r.need("mobile"));
        });
        s.on("/yixin/addfriend", r -> {
            String mobile = stringValue(st.priv(r.lng("uid")), "yixin");
            if (mobile == null) throw new StubServer.Fail(8001, "this user has not bound the service");
            return obj("mobile", mobile);
        });
        s.on("/yixin/regyixin", r -> {
            throw new StubServer.Fail(503, "the outside service is not available here");
        });
        s.on("/yixin/readyixinnotice", r -> {
            if (!st.priv(r.uid()).has("yixin")) throw new StubServer.Fail(8007, "no mobile is bound");
            return obj("mobile", st.priv(r.uid()).get("yixin"));
        });
    }

    private static JsonObject own(Store st, StubServer.Req r, long aid) {
        JsonObject a = st.get("award", aid);
        if (longValue(a, "uid") != r.uid()) throw new StubServer.Fail(403, "not your award");
        return a;
    }

    /** AwardInfo as one viewer sees it. */
    static JsonObject award(Store st, JsonObject a, long me) {
        JsonObject v = a.deepCopy();
        JsonArray joins = Store.idArray(a, "joinIds");
        v.remove("joinIds");
        v.add("awardUser", st.small(longValue(a, "uid")));
        v.add("joinList", UserHandlers.users(st, joins));
        v.addProperty("hasJoin", joins.size());
        JsonObject gift = st.table("gift").get(longValue(a, "giftId"));
        if (gift != null) v.add("joinLimit", gift.get("awardJoinLimit"));
        v.addProperty("isJoined", Store.contains(joins, me));
        v.addProperty("commentCount", st.where("awardComment", c -> longValue(c, "aid") == longValue(a, "id")).size());
        if (a.has("winnerId")) v.add("winner", st.small(longValue(a, "winnerId")));
        v.add("coinBalance", st.user(me).get("coinBalance"));
        return v;
    }

    static List<JsonObject> awards(Store st, java.util.function.Predicate<JsonObject> p, long me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.where("award", p)) out.add(award(st, a, me));
        return out;
    }

    /** Whether the user has switched fate on (/fate/fateswitch). */
    static boolean fateOpen(Store st, long uid) {
        JsonObject f = st.priv(uid);
        return f.has("fateOpen") && f.get("fateOpen").getAsBoolean();
    }

    private static JsonObject join(Store st, JsonObject a, long uid) {
        int praise = Store.idArray(a, "praise" + uid).size(), step = Store.idArray(a, "step" + uid).size();
        return obj("user", st.small(uid), "praiseCount", praise, "stepCount", step, "isWinner", longValue(a, "winnerId") == uid);
    }

    private static void awardNotice(Store st, long from, long to, JsonObject a, int type, String content, long commentId) {
        if (from == to) return;
        // desc is the line the app shows after the sender's nick.
        String desc = type == 1 ? "commented on your award" : type == 2 ? "joined your award" : "chose you as the winner";
        st.put("awardNotice", obj("to", to, "aid", longValue(a, "id"), "senderInfo", st.small(from), "type", type, "desc", desc,
                "content", a.get("content"), "commentContent", content, "commentId", commentId, "time", System.currentTimeMillis()));
    }

    /** The CP rank: pairs of users by the messages they exchanged. */
    static List<JsonObject> cpPairs(Store st) {
        List<JsonObject> pairs = new ArrayList<>();
        List<Long> users = new ArrayList<>(st.table("user").keySet());
        for (int i = 0; i < users.size(); i++) for (int j = i + 1; j < users.size(); j++) {
            int n = ChatHandlers.conversation(st, users.get(i), users.get(j)).size();
            if (n > 0) pairs.add(obj("cpFirstPerson", st.small(users.get(i)), "cpSecondPerson", st.small(users.get(j)), "usercp", n));
        }
        pairs.sort((a, b) -> Long.compare(longValue(b, "usercp"), longValue(a, "usercp")));
        return pairs;
    }

    /** Users by usercp, highest first, as RankUserInfo. */
    static List<JsonObject> ranked(Store st) {
        List<JsonObject> list = new ArrayList<>();
        for (long uid : st.table("user").keySet()) if (st.user(uid).has("nick") && !st.user(uid).has("official")) list.add(st.small(uid));
        list.sort((a, b) -> Long.compare(longValue(b, "usercp"), longValue(a, "usercp")));
        return list;
    }
}
