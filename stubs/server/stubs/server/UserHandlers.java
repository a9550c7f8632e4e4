// Stand-in for the app's backend: profile, photos (album), portrait and media uploads, and the
// user-related settings (black list, aliases, anti-harassment), all kept in the store.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static stubs.server.Store.obj;

class UserHandlers {
    static void register(StubServer s) {
        Store st = s.store;
        // The app's own accounts, which it names by id: the assistant (uid 0) and the broadcast help chat (uid 4).
        // They are nobody's match: recommendations, search and ranks leave them out.
        st.table("user").put(0L, obj("uid", 0, "nick", "Assistant", "official", true));
        st.table("user").put(4L, obj("uid", 4, "nick", "Help", "official", true));
        s.on("/user/getuserinfo", r -> {
            long me = r.uid(), uid = r.lng("uid") == 0 ? me : r.lng("uid");
            JsonObject u = st.user(uid);
            List<JsonObject> pub = photos(st, uid, 0), pri = photos(st, uid, 1);
            List<JsonObject> dyn = st.where("dynamic", d -> Store.longValue(d, "uid") == uid);
            List<JsonObject> gifts = st.where("giftRecord", g -> Store.longValue(g, "toUserId") == uid);
            List<JsonObject> awards = RewardHandlers.awards(st, a -> Store.longValue(a, "uid") == uid, me);
            return obj("userInfo", u, "publicPicList", Store.arr(pub), "publicPicCount", pub.size(),
                    // The page previews the latest three posts and counts the rest.
                    "privatePicList", Store.arr(pri), "dynamicList", Store.page("list",
                            FeedHandlers.views(st, dyn.subList(Math.max(0, dyn.size() - 3), dyn.size()), me), 1).get("list"),
                    "dynamicCount", dyn.size(), "giftList", Store.arr(gifts), "giftCount", gifts.size(),
                    // The page shows the latest award and counts the rest.
                    "awardList", Store.arr(awards.subList(Math.max(0, awards.size() - 1), awards.size())),
                    "awardCount", awards.size(), "loveList", loveList(st, uid),
                    "coverPicUrl", u.get("coverPicUrl"), "isBlack", Store.contains(Store.idArray(st.priv(me), "blackList"), uid),
                    "canSetAlias", me != uid, "alias", st.priv(me).get("aliasOf" + uid));
        });
        s.on("/user/geteditinfo", r -> {
            long uid = r.uid();
            return obj("userInfo", st.user(uid), "photoCount", photos(st, uid, -1).size(),
                    "dynamicCount", st.where("dynamic", d -> Store.longValue(d, "uid") == uid).size(),
                    "giftCount", st.where("giftRecord", g -> Store.longValue(g, "toUserId") == uid).size(),
                    "awardCount", st.where("award", a -> Store.longValue(a, "uid") == uid).size());
        });
        s.on("/user/updateuserinfo", r -> {
            JsonObject u = st.user(r.uid());
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                // hobby, favorDate and skill hold several choices, even when only one is sent.
                boolean many = e.getKey().equals("hobby") || e.getKey().equals("favorDate") || e.getKey().equals("skill");
                u.add(e.getKey(), many ? Store.tree(Store.ids(e.getValue())) : value(e.getValue()));
            }
            return u;
        });
        s.on("/user/updateportrait", r -> setPortrait(st, st.user(r.uid()), file(r, "portrait")));
        s.on("/user/updatesysportrait", r -> {
            JsonObject u = st.user(r.uid());
            JsonObject p = st.get("sysPortrait", r.lng("pid"));
            u.add("portraitUrl", p.get("url"));
            u.add("portraitUrl192", p.get("url"));
            return null;
        });
        s.on("/user/updatecoverpic", r -> {
            JsonObject u = st.user(r.uid());
            u.addProperty("coverPicUrl", st.saveFile(file(r, "picture"), "image/jpeg"));
            return obj("coverPicUrl", u.get("coverPicUrl"), "url", u.get("coverPicUrl"));
        });
        s.on("/user/uploadvoiceintroduce", r -> {
            JsonObject u = st.user(r.uid());
            u.addProperty("voiceIntroduce", st.saveFile(file(r, "voiceIntroduce"), "audio/aac"));
            u.addProperty("duration", r.num("duration"));
            return obj("voiceIntroduce", u.get("voiceIntroduce"));
        });
        s.on("/user/uploadvideointroduce", r -> {
            JsonObject u = st.user(r.uid());
            u.addProperty("videoIntroduce", st.saveFile(file(r, "videoIntroduce"), "video/mp4"));
            u.addProperty("videoCover", st.saveFile(r.files.get("videoCover"), "image/jpeg"));
            u.addProperty("videoDuration", r.lng("videoDuration"));
            return obj("videoIntroduce", u.get("videoIntroduce"), "videoCover", u.get("videoCover"),
                    "videoDuration", u.get("videoDuration"));
        });
        s.on("/user/getintroduce", r -> {
            JsonObject u = st.user(r.uid());
            return obj("introduceType", u.get("introduceType"), "voiceIntroduce", u.get("voiceIntroduce"),
                    "duration", u.get("duration"), "videoIntroduce", u.get("videoIntroduce"), "videoCover", u.get("videoCover"));
        });
        s.on("/user/switchintroduce", r -> {
            st.user(r.uid()).addProperty("introduceType", r.num("introduceType"));
            return null;
        });
        s.on("/user/updateintroduce", r -> {
            st.user(r.uid()).addProperty("introduce", r.str("content"));
            return null;
        });
        s.on("/user/updatechatskills", r -> {
            st.user(r.uid()).add("skill", Store.tree(Store.ids(r.str("chatSkills"))));
            return null;
        });
        s.on("/user/setalias", r -> {
            long uid = r.lng("uid");
            st.priv(r.uid()).addProperty("aliasOf" + uid, r.need("alias"));
            return obj("uid", uid, "alias", r.need("alias"), "nick", st.user(uid).get("nick"));
        });
        s.on("/user/sethide", r -> {
            st.priv(r.uid()).addProperty("hideFrom" + r.lng("uid"), true);
            return st.small(r.lng("uid"));
        });
        s.on("/user/setangel", r -> {
            // One angel at most: singleswitch 0 chooses uid, 1 (sent with uid 0) clears the choice.
            JsonArray angels = new JsonArray();
            if (r.num("singleswitch") == 0) angels.add(r.lng("uid"));
            st.priv(r.uid()).add("angels", angels);
            return null;
        });
        s.on("/user/getangellist", r -> {
            // The user's admirers to choose from, the chosen one flagged; singleswitch 1 when none is.
            JsonArray angels = Store.idArray(st.priv(r.uid()), "angels"), love = loveList(st, r.uid());
            for (JsonElement e : love) {
                e.getAsJsonObject().addProperty("isAngel", Store.contains(angels, Store.longValue(e.getAsJsonObject(), "uid")) ? 1 : 0);
            }
            return obj("list", love, "singleswitch", angels.size() == 0 ? 1 : 0, "totalCount", love.size());
        });
        s.on("/user/getlovelist", r -> {
            JsonArray love = loveList(st, r.lng("uid") == 0 ? r.uid() : r.lng("uid"));
            return obj("loveList", love, "count", love.size(), "totalCount", love.size());
        });
        // Money records only come from payments, and this stand-in takes none.
        s.on("/user/getmoneyrecords", r -> obj("list", Store.arr(st.where("moneyRecord", m -> Store.longValue(m, "uid") == r.uid())),
                "count", 0, "totalCount", 0));
        // Exchange codes are the server's own data, each redeemed once for the coins it grants.
        st.put("exchangeCode", obj("code", "WELCOME100", "coins", 100));
        st.put("exchangeCode", obj("code", "FRIEND50", "coins", 50));
        s.on("/user/redeem", r -> {
            for (JsonObject c : st.where("exchangeCode", c -> r.need("code").equals(Store.stringValue(c, "code")))) {
                if (c.has("usedBy")) throw new StubServer.Fail(1301, "code already used");
                c.addProperty("usedBy", r.uid());
                JsonObject u = st.user(r.uid());
                u.addProperty("coinBalance", Store.longValue(u, "coinBalance") + Store.longValue(c, "coins"));
                return obj("tips", Store.longValue(c, "coins") + " coins added to your account");
            }
            throw new StubServer.Fail(1300, "no such code");
        });
        s.on("/user/setwithdrawaccount", r -> {
            st.put("withdraw", obj("uid", r.uid(), "name", r.str("name"), "idCardNo", r.str("idCardNo")));
            return null;
        });

        // ---- album ----
        s.on("/album/uploadphoto", r -> {
            long uid = r.uid();
            JsonObject p = obj("uid", uid, "type", r.num("type"), "time", System.currentTimeMillis(),
                    "praiseCount", 0, "stepCount", 0, "status", 0);
            if (r.files.containsKey("video")) {
                p.addProperty("videoUrl", st.saveFile(r.files.get("video"), "video/mp4"));
                p.addProperty("coverUrl", st.saveFile(r.files.get("videoCover"), "image/jpeg"));
                p.addProperty("videoDuration", r.num("videoDuration"));
            }
            String url = st.saveFile(r.files.get("picture"), "image/jpeg");
            p.addProperty("picUrl", url != null ? url : Store.stringValue(p, "coverUrl"));
            p.add("smallPicUrl", p.get("picUrl"));
            st.put("photo", p);
            countPhotos(st, uid);
            return obj("pictureInfo", p, "code", 0);
        });
        s.on("/album/getphotolist", r -> {
            long uid = r.str("userId") == null ? r.uid() : r.lng("userId");
            List<JsonObject> list = photos(st, uid, r.str("type") == null ? -1 : r.num("type"));
            // count is the page size: the app pages on while page * count is below the total.
            return obj("pictureInfos", Store.page("l", list, r.page()).get("l"), "count", Store.PAGE,
                    "totalCount", list.size(), "freeTimes", 0);
        });
        s.on("/album/getphotoinfo", r -> obj("privacyInfo", st.get("photo", r.lng("picId")), "freeTimes", 0));
        s.on("/album/delphoto", r -> {
            long uid = r.uid();
            for (long id : Store.ids(r.str("pictureIds"))) {
                JsonObject p = st.table("photo").get(id);
                if (p != null && Store.longValue(p, "uid") == uid) st.table("photo").remove(id);
            }
            countPhotos(st, uid);
            return null;
        });
        s.on("/album/praisephoto", r -> rate(st, r, "praiseCount"));
        s.on("/album/step", r -> rate(st, r, "stepCount"));
        s.on("/album/unlockprivatemedia", r -> {
            JsonObject p = st.get("photo", r.lng("pictureId"));
            if (Store.longValue(p, "uid") != r.uid()) throw new StubServer.Fail(506, "not enough coins");
            return p;
        });

        // ---- settings about other users ----
        s.on("/setting/blockuser", r -> {
            JsonArray black = Store.idArray(st.priv(r.uid()), "blackList");
            long bid = r.lng("bid");
            if (r.num("type") == 1) Store.remove(black, bid);
            else if (!Store.contains(black, bid)) black.add(bid);
            return null;
        });
        s.on("/setting/getblacklist", r -> {
            JsonArray black = Store.idArray(st.priv(r.uid()), "blackList");
            return obj("userList", users(st, black), "count", black.size(), "totalCount", black.size());
        });
        s.on("/setting/getantiharassment", r -> {
            JsonObject u = st.priv(r.uid());
            return obj("noPortrait", u.get("noPortrait"), "levelLimit", u.get("levelLimit"), "realAuthLimit", u.get("realAuthLimit"));
        });
        s.on("/setting/updateantiharassment", r -> {
            JsonObject u = st.priv(r.uid());
            for (String k : new String[]{"noPortrait", "levelLimit", "realAuthLimit"}) u.addProperty(k, r.num(k));
            return null;
        });
        s.on("/setting/getdynamiclimit", r -> obj("dynamicLimit", st.priv(r.uid()).get("dynamicLimit")));
        s.on("/setting/updatedynamiclimit", r -> {
            st.priv(r.uid()).addProperty("dynamicLimit", r.num("dynamicLimit"));
            return null;
        });
        s.on("/setting/updatenoticepush", r -> {
            st.priv(r.uid()).addProperty("noticePush" + r.lng("systemUser"), r.num("opType"));
            return null;
        });
        s.on("/setting/setbroadcast", r -> {
            st.priv(r.uid()).addProperty("broadcastOp", r.num("opType"));
            return null;
        });
        s.on("/setting/getbroadcast", r -> obj("opType", st.priv(r.uid()).get("broadcastOp")));
        s.on("/setting/setpia", r -> {
            st.priv(r.uid()).addProperty("allowPia", r.num("opType"));
            return null;
        });
    }

    static JsonObject setPortrait(Store st, JsonObject u, byte[] image) {
        String url = st.saveFile(image, "image/jpeg");
        for (String k : new String[]{"portraitUrl", "portraitUrl192", "portraitUrl640"}) u.addProperty(k, url);
        u.addProperty("hasPortrait", true);
        u.addProperty("portraitStatus", 1);
        return obj("portraitUrl", url, "portraitUrl192", url, "isOpenFate", false);
    }

    /** The user's public and private photo counts, from the photos held. */
    private static void countPhotos(Store st, long uid) {
        st.user(uid).addProperty("photoCount", photos(st, uid, 0).size());
        st.user(uid).addProperty("privatePhotoCount", photos(st, uid, 1).size());
    }

    /** The users who keep uid as their angel. */
    static JsonArray loveList(Store st, long uid) {
        JsonArray love = new JsonArray();
        for (long other : st.table("user").keySet()) {
            if (Store.contains(Store.idArray(st.priv(other), "angels"), uid)) {
                JsonObject admirer = st.small(other);
                admirer.addProperty("isAngel", 1);
                love.add(admirer);
            }
        }
        return love;
    }

    /** Photos of a user: type 0 public, 1 private, -1 all. */
    static List<JsonObject> photos(Store st, long uid, int type) {
        return st.where("photo", p -> Store.longValue(p, "uid") == uid && (type < 0 || Store.longValue(p, "type") == type));
    }

    static JsonArray users(Store st, JsonArray uids) {
        JsonArray a = new JsonArray();
        for (JsonElement e : uids) a.add(st.small(e.getAsLong()));
        return a;
    }

    static byte[] file(StubServer.Req r, String name) {
        byte[] b = r.files.get(name);
        if (b == null) throw new StubServer.Fail(400, "missing " + name);
        return b;
    }

    private static JsonObject rate(Store st, StubServer.Req r, String counter) {
        JsonObject p = st.get("photo", r.lng("picId"));
        JsonArray by = Store.idArray(p, counter + "By");
        if (!Store.contains(by, r.uid())) {
            by.add(r.uid());
            p.addProperty(counter, by.size());
        }
        return obj("picInfo", p);
    }

    /** Numbers stay numbers ("1,2" a list of numbers), true/false stay booleans, the rest is text. */
    static JsonElement value(String v) {
        if ("true".equals(v) || "false".equals(v)) return Store.tree(Boolean.parseBoolean(v));
        if (v.matches("-?\\d+(,-?\\d+)+")) return Store.tree(Store.ids(v));
        try {
            return Store.tree(Long.parseLong(v));
        } catch (NumberFormatException e) {
            return Store.tree(v);
        }
    }
}
