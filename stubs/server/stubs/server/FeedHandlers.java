// Stand-in for the app's backend: dynamics (posts) with their comments, praise, pia notes and
// notices, the circles they are posted in, and the music search.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.Store.longValue;
import static stubs.server.Store.obj;
import static stubs.server.Store.stringValue;

class FeedHandlers {
    static void register(StubServer s) {
        Store st = s.store;
        s.on("/dynamic/add", r -> {
            long me = r.uid();
            JsonObject d = obj("uid", me, "type", r.num("type"), "text", r.str("text"), "time", System.currentTimeMillis(),
                    "allowPia", r.num("allowPia"), "isEnable", true);
            JsonArray photos = new JsonArray(), infos = new JsonArray();
            for (int i = 1; r.files.containsKey("photo" + i); i++) {
                String url = st.saveFile(r.files.get("photo" + i), "image/jpeg");
                photos.add(url);
                infos.add(obj("photoName", "photo" + i, "photoUrl", url));
            }
            // A post without photos has no photo list (the app reads a list as at least one photo).
            if (photos.size() > 0) d.add("photoUrlList", photos);
            d.add("photoInfoList", infos);
            if (r.files.containsKey("video")) {
                d.addProperty("videoUrl", st.saveFile(r.files.get("video"), "video/mp4"));
                d.addProperty("coverUrl", st.saveFile(r.files.get("videoCover"), "image/jpeg"));
            }
            if (r.files.containsKey("voice")) {
                d.addProperty("voiceUrl", st.saveFile(r.files.get("voice"), "audio/aac"));
                if (r.files.containsKey("voiceCover")) d.addProperty("coverUrl", st.saveFile(r.files.get("voiceCover"), "image/jpeg"));
            }
            if (r.lng("circleId") != 0) {
                JsonObject c = st.get("circle", r.lng("circleId"));
                d.addProperty("circleId", longValue(c, "id"));
                d.add("circleName", c.get("name"));
            }
            st.put("dynamic", d);
            return obj("dynamicInfo", view(st, d, me));
        });
        s.on("/dynamic/getlist", r -> {
            long me = r.uid(), uid = r.lng("uid") == 0 ? me : r.lng("uid");
            JsonObject out = Store.page("list", views(st, st.where("dynamic", d -> longValue(d, "uid") == uid), me), r.page());
            out.addProperty("showAddDynamic", uid == me);
            return out;
        });
        s.on("/dynamic/mygarden", r -> {
            long me = r.uid();
            List<JsonObject> mine = views(st, st.where("dynamic", d -> longValue(d, "uid") == me), me);
            return obj("dynamicList", Store.page("l", mine, 1).get("l"), "count", Store.PAGE, "totalCount", mine.size(),
                    "noticeCount", st.where("notice", n -> longValue(n, "to") == me && !n.has("isRead")).size(),
                    "showAddDynamic", true, "dynamicVisitorList", new JsonArray());
        });
        s.on("/dynamic/timeline", r -> {
            long me = r.uid();
            JsonArray hidden = Store.idArray(st.priv(me), "hiddenFriends");
            List<Long> friends = friends(st, me);
            JsonObject out = Store.page("list", views(st, st.where("dynamic", d -> friends.contains(longValue(d, "uid"))
                    && !Store.contains(hidden, longValue(d, "uid"))), me), r.page());
            out.addProperty("timestamp", System.currentTimeMillis());
            return out;
        });
        s.on("/dynamic/detail", r -> {
            long me = r.uid();
            JsonObject d = st.get("dynamic", r.lng("id"));
            List<JsonObject> comments = st.where("comment", c -> longValue(c, "did") == longValue(d, "id"));
            return obj("dynamicInfo", view(st, d, me), "commentList", Store.page("l", comments, 1).get("l"),
                    "count", Math.min(comments.size(), Store.PAGE), "totalCount", comments.size(),
                    "viewerIsAddToBlack", Store.contains(Store.idArray(st.priv(longValue(d, "uid")), "blackList"), me));
        });
        s.on("/dynamic/delete", r -> {
            JsonObject d = st.get("dynamic", r.lng("id"));
            if (longValue(d, "uid") != r.uid()) throw new StubServer.Fail(403, "not your dynamic");
            st.table("dynamic").remove(longValue(d, "id"));
            return obj("dynamicInfo", d);
        });
        s.on("/dynamic/postcomment", r -> {
            long me = r.uid();
            JsonObject d = st.get("dynamic", r.lng("id"));
            JsonObject u = st.user(me);
            JsonObject c = obj("did", longValue(d, "id"), "content", r.need("content"), "sender", me, "senderNick", u.get("nick"),
                    "senderPortraitUrl", u.get("portraitUrl192"), "senderSex", u.get("sex"), "time", System.currentTimeMillis());
            if (r.lng("replyId") != 0) {
                JsonObject to = st.get("comment", r.lng("replyId"));
                JsonObject ru = st.user(longValue(to, "sender"));
                c.add("receiver", to.get("sender"));
                c.add("receiverNick", ru.get("nick"));
                c.add("receiverSex", ru.get("sex"));
            }
            st.put("comment", c);
            d.addProperty("commentCount", st.where("comment", x -> longValue(x, "did") == longValue(d, "id")).size());
            notice(st, me, longValue(d, "uid"), d, 1, r.str("content"), longValue(c, "id"));
            return obj("commentInfo", c, "code", 0);
        });
        s.on("/dynamic/getcommentlist", r -> {
            st.get("dynamic", r.lng("id"));
            return Store.page("commentList", st.where("comment", c -> longValue(c, "did") == r.lng("id")), r.page());
        });
        s.on("/dynamic/praise", r -> {
            long me = r.uid();
            JsonObject d = st.get("dynamic", r.lng("id"));
            JsonArray by = Store.idArray(st.priv(me), "praised");
            JsonArray who = Store.idArray(praisers(st, d), "uids");
            if (Store.contains(who, me)) throw new StubServer.Fail(1106, "already praised");
            who.add(me);
            by.add(longValue(d, "id"));
            d.addProperty("praiseCount", who.size());
            notice(st, me, longValue(d, "uid"), d, 2, null, 0);
            return obj("code", 0, "did", longValue(d, "id"));
        });
        s.on("/dynamic/getpraiselist", r -> {
            JsonArray who = Store.idArray(praisers(st, st.get("dynamic", r.lng("id"))), "uids");
            List<JsonObject> list = new ArrayList<>();
            for (com.google.gson.JsonElement e : who) list.add(st.small(e.getAsLong()));
            return Store.page("list", list, r.page());
        });
        s.on("/dynamic/getnotices", r -> {
            long me = r.uid();
            List<JsonObject> mine = st.where("notice", n -> longValue(n, "to") == me);
            // Copied first, so a notice shows unread the first time it is listed.
            JsonObject out = Store.page("list", mine, r.page()).deepCopy();
            for (JsonObject n : mine) n.addProperty("isRead", true);
            return out;
        });
        s.on("/dynamic/getdynamicfriendlist", r -> {
            long me = r.uid();
            JsonArray hidden = Store.idArray(st.priv(me), "hiddenFriends");
            List<JsonObject> list = new ArrayList<>();
            for (long uid : friends(st, me)) {
                if (uid == me) continue;
                JsonObject f = st.small(uid);
                f.addProperty("dynamicShowStatus", !Store.contains(hidden, uid));
                f.addProperty("intimacy", ChatHandlers.conversation(st, me, uid).size());
                list.add(f);
            }
            return Store.page("list", list, r.page());
        });
        s.on("/dynamic/hidefrienddynamic", r -> {
            JsonArray hidden = Store.idArray(st.priv(r.uid()), "hiddenFriends");
            for (long uid : Store.ids(r.str("fids"))) if (!Store.contains(hidden, uid)) hidden.add(uid);
            return null;
        });
        s.on("/dynamic/showfrienddynamic", r -> {
            JsonArray hidden = Store.idArray(st.priv(r.uid()), "hiddenFriends");
            for (long uid : Store.ids(r.str("fids"))) Store.remove(hidden, uid);
            return null;
        });
        s.on("/dynamic/pia", r -> {
            long me = r.uid();
            JsonObject d = st.get("dynamic", r.lng("did"));
            JsonObject p = obj("sender", me, "uid", longValue(d, "uid"), "did", longValue(d, "id"), "content", r.need("content"),
                    "photoName", r.str("photoName"), "x", Double.parseDouble(r.params.getOrDefault("x", "0")),
                    "y", Double.parseDouble(r.params.getOrDefault("y", "0")), "direction", r.num("direction"),
                    "type", r.num("type"), "replyId", r.lng("replyId"), "time", System.currentTimeMillis());
            st.put("pia", p);
            notice(st, me, longValue(d, "uid"), d, 3, r.str("content"), 0);
            // A user's first pia of the day wins the reward coin (showWj), claimed with its token.
            JsonObject mine = st.priv(me);
            String today = java.time.LocalDate.now().toString();
            if (today.equals(stringValue(mine, "piaDay"))) return obj("piaInfo", p);
            mine.addProperty("piaDay", today);
            mine.addProperty("coinToken", "coin" + st.id());
            return obj("piaInfo", p, "showWj", true, "token", mine.get("coinToken"));
        });
        s.on("/dynamic/deletepia", r -> {
            for (long id : Store.ids(r.str("pids"))) {
                JsonObject p = st.table("pia").get(id);
                if (p != null && (longValue(p, "sender") == r.uid() || longValue(p, "uid") == r.uid())) st.table("pia").remove(id);
            }
            return null;
        });
        s.on("/dynamic/getChoicePia", r -> {
            long me = r.uid();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : st.where("pia", p -> longValue(p, "uid") == me)) {
                JsonObject d = st.table("dynamic").get(longValue(p, "did"));
                if (d == null) continue;
                // The photo the pia was left on, found by its name among the dynamic's photos.
                com.google.gson.JsonElement url = null;
                for (com.google.gson.JsonElement e : d.has("photoInfoList") ? d.getAsJsonArray("photoInfoList") : new JsonArray()) {
                    if (String.valueOf(stringValue(p, "photoName")).equals(stringValue(e.getAsJsonObject(), "photoName"))) url = e.getAsJsonObject().get("photoUrl");
                }
                list.add(obj("dynamicShortInfo", d, "smallPortraitInfo", st.small(longValue(p, "sender")), "photoInfo",
                        obj("photoName", p.get("photoName"), "photoUrl", url, "piaInfoList", Store.arr(java.util.Collections.singletonList(p)))));
            }
            return Store.page("choicePiaList", list, r.page());
        });

        // ---- circles ----
        s.on("/circle/validatename", r -> {
            String name = r.need("name");
            if (!st.where("circle", c -> name.equals(stringValue(c, "name"))).isEmpty()) throw new StubServer.Fail(3001, "name taken");
            return null;
        });
        s.on("/circle/checkcreatepermission", r -> {
            r.uid();
            return null;
        });
        s.on("/circle/create", r -> {
            long me = r.uid();
            String name = r.need("name");
            if (!st.where("circle", c -> name.equals(stringValue(c, "name"))).isEmpty()) throw new StubServer.Fail(3001, "name taken");
            JsonObject c = obj("name", name, "description", r.str("description"), "topicType", r.num("topicType"),
                    "dynamicType", r.num("dynamicType"), "portrait", r.str("portraitOriginal"), "portraitOriginal",
                    r.str("portraitOriginal"), "ownerId", me, "ownerName", st.user(me).get("nick"), "status", 0,
                    "createTime", System.currentTimeMillis());
            st.put("circle", c);
            follow(st, c, me, true);
            return obj("circleInfo", circle(st, c));
        });
        s.on("/circle/edit", r -> {
            JsonObject c = st.get("circle", r.lng("id"));
            if (longValue(c, "ownerId") != r.uid()) throw new StubServer.Fail(403, "not your circle");
            for (String k : new String[]{"description", "dynamicType", "portraitOriginal"}) {
                if (r.str(k) != null) c.add(k, UserHandlers.value(r.str(k)));
            }
            if (r.str("portraitOriginal") != null) c.addProperty("portrait", r.str("portraitOriginal"));
            return obj("circleInfo", circle(st, c));
        });
        s.on("/circle/getdetail", r -> {
            JsonObject c = st.get("circle", r.lng("cid"));
            return obj("circleInfo", circle(st, c), "isCircleOwner", longValue(c, "ownerId") == r.uid(),
                    "isFollow", Store.contains(Store.idArray(c, "followerIds"), r.uid()), "isOfficialCircle", c.has("officialCircleType"));
        });
        s.on("/circle/follow", r -> {
            // cid may be a list "1,2,3" (several recommended circles picked at once).
            for (long cid : Store.ids(r.str("cid"))) follow(st, st.get("circle", cid), r.uid(), r.num("type") != 0);
            return null;
        });
        s.on("/circle/followers", r -> {
            JsonObject c = st.get("circle", r.lng("cid"));
            List<JsonObject> list = new ArrayList<>();
            for (com.google.gson.JsonElement e : Store.idArray(c, "followerIds")) list.add(st.small(e.getAsLong()));
            return Store.page("list", list, r.page());
        });
        s.on("/circle/getindexlist", r -> {
            long me = r.uid();
            List<JsonObject> followed = circles(st, c -> Store.contains(Store.idArray(c, "followerIds"), me));
            List<JsonObject> created = circles(st, c -> longValue(c, "ownerId") == me);
            return obj("followList", Store.arr(followed), "myCreatedList", Store.arr(created), "followListTotalCount",
                    followed.size(), "myCreatedListTotalCount", created.size(), "count", followed.size(), "friends", new JsonArray());
        });
        s.on("/circle/followlist", r -> {
            long me = r.uid();
            List<JsonObject> followed = circles(st, c -> Store.contains(Store.idArray(c, "followerIds"), me));
            return obj("followList", Store.arr(followed), "followListTotalCount", followed.size(), "count", followed.size());
        });
        s.on("/circle/mycreatedlist", r -> {
            long me = r.uid();
            List<JsonObject> created = circles(st, c -> longValue(c, "ownerId") == me);
            return obj("myCreatedList", Store.arr(created), "myCreatedListTotalCount", created.size(), "count", created.size());
        });
        s.on("/circle/getcontentinfo", r -> {
            long me = r.uid();
            JsonObject c = st.get("circle", r.lng("cid"));
            JsonObject out = Store.page("list", views(st, st.where("dynamic", d -> longValue(d, "circleId") == longValue(c, "id")), me), r.page());
            out.add("circleInfo", circle(st, c));
            out.addProperty("isCircleOwner", longValue(c, "ownerId") == me);
            out.addProperty("isFollow", Store.contains(Store.idArray(c, "followerIds"), me));
            out.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
            // A circle stored as official (with officialCircleType) says so; one stored with a pia event
            // (piatyTitle, piatyDid) sends it: the first photo of that dynamic, with the pias left on it.
            if (c.has("officialCircleType")) {
                out.addProperty("isOfficialCircle", true);
                out.add("officialCircleType", c.get("officialCircleType"));
            }
            if (c.has("piatyDid")) {
                JsonObject photo = st.get("dynamic", longValue(c, "piatyDid")).getAsJsonArray("photoInfoList").get(0).getAsJsonObject().deepCopy();
                photo.add("piaInfoList", Store.arr(st.where("pia", p -> longValue(p, "did") == longValue(c, "piatyDid")
                        && String.valueOf(stringValue(p, "photoName")).equals(stringValue(photo, "photoName")))));
                out.add("piatyInfo", obj("title", c.get("piatyTitle"), "photoInfo", photo));
            }
            return out;
        });
        s.on("/circle/remove", r -> {
            JsonObject c = st.get("circle", r.lng("cid"));
            JsonObject d = st.get("dynamic", r.lng("did"));
            if (longValue(c, "ownerId") != r.uid() && longValue(d, "uid") != r.uid()) throw new StubServer.Fail(403, "not your circle");
            d.remove("circleId");
            d.remove("circleName");
            return null;
        });
        // Circle topics are the server's own reference data, picked first when a circle is created.
        String[] topics = {"Life", "Interests", "Sports"};
        for (int i = 0; i < topics.length; i++) st.put("topic", obj("id", i + 1, "type", i + 1, "title", topics[i]));
        s.on("/circle/categorys", r -> obj("list", Store.arr(st.table("topic").values())));
        s.on("/circle/category/list", r -> Store.page("list", circles(st, c -> longValue(c, "topicType") == r.lng("category")), r.page()));
        s.on("/circle/reclist", r -> {
            List<JsonObject> all = circles(st, c -> true);
            List<JsonObject> popular = new ArrayList<>(all);
            popular.sort((a, b) -> Long.compare(longValue(b, "followerCount"), longValue(a, "followerCount")));
            return obj("reclist", Store.arr(popular), "newlist", Store.page("l", all, 1).get("l"), "banner", new JsonArray());
        });
        s.on("/login/getrecommentcircle", r -> obj("recommendList", Store.arr(circles(st, c -> true))));
        s.on("/search/circle", r -> {
            String q = r.params.getOrDefault("content", "");
            return Store.page("list", circles(st, c -> String.valueOf(stringValue(c, "name")).contains(q)), r.page());
        });
        // Songs are never uploaded to this stand-in, so the search finds what was stored: none.
        s.on("/search/music", r -> Store.page("list", st.where("music", m -> String.valueOf(stringValue(m, "name"))
                .contains(r.params.getOrDefault("name", ""))), r.page()));
    }

    /** A dynamic as one viewer sees it. */
    static JsonObject view(Store st, JsonObject d, long me) {
        JsonObject v = d.deepCopy();
        v.add("user", st.user(longValue(d, "uid")));
        JsonArray who = Store.idArray(praisers(st, d), "uids");
        v.addProperty("hasPraise", Store.contains(who, me));
        v.addProperty("praiseCount", who.size());
        JsonArray names = new JsonArray();
        for (com.google.gson.JsonElement e : who) names.add(st.user(e.getAsLong()).get("nick"));
        v.add("praiseList", names);
        // Each photo with the pias left on it, found by the photo's name.
        if (v.has("photoInfoList")) for (com.google.gson.JsonElement e : v.getAsJsonArray("photoInfoList")) {
            e.getAsJsonObject().add("piaInfoList", Store.arr(st.where("pia", p -> longValue(p, "did") == longValue(d, "id")
                    && String.valueOf(stringValue(p, "photoName")).equals(stringValue(e.getAsJsonObject(), "photoName")))));
        }
        v.addProperty("commentCount", st.where("comment", c -> longValue(c, "did") == longValue(d, "id")).size());
        // The dynamic's own page on this server, which the app shares.
        v.addProperty("shareOutUrl", st.base + "/webviews/dynamic/" + longValue(d, "id"));
        return v;
    }

    static List<JsonObject> views(Store st, List<JsonObject> ds, long me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : ds) out.add(view(st, d, me));
        return out;
    }

    private static JsonObject praisers(Store st, JsonObject d) {
        return st.table("praise").computeIfAbsent(longValue(d, "id"), k -> new JsonObject());
    }

    /** Friends: the user and everyone the user has exchanged messages with. */
    static List<Long> friends(Store st, long me) {
        List<Long> out = new ArrayList<>();
        out.add(me);
        for (JsonObject m : st.table("message").values()) {
            if (m.has("groupId")) continue;
            long other = longValue(m, "sender") == me ? longValue(m, "receiver") : longValue(m, "receiver") == me ? longValue(m, "sender") : 0;
            if (other != 0 && !out.contains(other)) out.add(other);
        }
        return out;
    }

    private static void notice(Store st, long from, long to, JsonObject d, int type, String content, long commentId) {
        if (from == to) return;
        st.put("notice", obj("to", to, "senderInfo", st.small(from), "did", longValue(d, "id"), "dynamicOwner", to, "type", type,
                "content", content, "commentId", commentId, "time", System.currentTimeMillis(), "dynamicType", d.get("type")));
    }

    private static void follow(Store st, JsonObject c, long uid, boolean on) {
        JsonArray f = Store.idArray(c, "followerIds");
        if (on && !Store.contains(f, uid)) f.add(uid);
        if (!on) Store.remove(f, uid);
    }

    static JsonObject circle(Store st, JsonObject c) {
        JsonObject v = c.deepCopy();
        v.remove("followerIds");
        List<JsonObject> ds = st.where("dynamic", d -> longValue(d, "circleId") == longValue(c, "id"));
        v.addProperty("followerCount", Store.idArray(c, "followerIds").size());
        v.addProperty("dynamicCount", ds.size());
        long praises = 0;
        for (JsonObject d : ds) praises += Store.idArray(praisers(st, d), "uids").size();
        v.addProperty("dynamicPraiseCount", praises);
        return v;
    }

    private static List<JsonObject> circles(Store st, java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.where("circle", p)) out.add(circle(st, c));
        return out;
    }
}
