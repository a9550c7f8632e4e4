// Stand-in for the app's backend: chat. Sent messages are kept and come back in the chat list
// and the message lists of both sides; paid chat features answer unpaid.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.Store.longValue;
import static stubs.server.Store.obj;

/**
 * Registers the chat paths on the server. Each sent private or group message is stored in the
 * store's message table. The chat list, a conversation, a group's messages and the unread counts
 * are rebuilt from that table on every call. Per-user settings live in the caller's private object
 * as properties named by a prefix (deleted, read, star, dnd) and then mostly a conversation key,
 * "u" or "g" plus the other user's or the group's id; delchat and setreadflag write these, and
 * getlist and getmsglist filter and count by them. A private message also goes to the push broker
 * when the server has one. Paid calls, and sends carrying a gift or a private photo, fail with
 * code 506, so skill cards, imitations and pairs are only read or updated here, never created; pde
 * turns text to or from its encoded form with a fixed key, XOR and Base64.
 */
class ChatHandlers {
    static void register(StubServer s) {
        Store st = s.store;
        StubServer.Handler send = r -> {
            long me = r.uid();
            JsonObject u = st.user(me);
            JsonObject m = obj("sender", me, "type", r.num("msgType"), "chatType", r.num("chatType"),
                    "sendType", r.num("sendType"), "time", System.currentTimeMillis(), "status", 1, "ver", 1,
                    "nick", u.get("nick"), "sex", u.get("sex"), "avatar", u.get("portraitUrl192"));
            if (r.str("groupId") != null) {
                JsonObject g = st.get("group", r.lng("groupId"));
                if (!Store.contains(Store.idArray(g, "memberIds"), me)) throw new StubServer.Fail(2103, "not in this group");
                m.addProperty("groupId", r.lng("groupId"));
                m.addProperty("receiver", r.lng("groupId"));
            } else {
                st.user(r.lng("toUserId"));
                if (Store.contains(Store.idArray(st.priv(r.lng("toUserId")), "blackList"), me)) {
                    throw new StubServer.Fail(1109, "you are on this user's black list");
                }
                m.addProperty("receiver", r.lng("toUserId"));
            }
            // A gift, a private photo or a paid extra costs coins, which this stand-in spends none of.
            if (r.lng("giftId") != 0 || r.lng("privacyId") != 0) throw new StubServer.Fail(506, "not enough coins");
            // The text comes PDE-encoded and is kept so; ver 1 tells the app to decode it.
            if (r.str("text") != null) m.addProperty("msgContent", r.str("text"));
            String media = r.files.containsKey("data") ? st.saveFile(r.files.get("data"), "application/octet-stream") : r.str("mediaUrl");
            if (media != null) m.addProperty("mediaUrl", media);
            for (String k : new String[]{"duration", "faceId", "extraId", "did", "isCameraPhoto"}) {
                if (r.str(k) != null) m.add(k, UserHandlers.value(r.str(k)));
            }
            st.put("message", m);
            m.addProperty("msgId", longValue(m, "id"));
            if (!m.has("groupId")) push(s, st, m);
            return obj("messageInfo", m, "coinBalance", u.get("coinBalance"), "usercp", u.get("usercp"),
                    "userLevel", u.get("level"), "intimacy", conversation(st, me, longValue(m, "receiver")).size());
        };
        s.on("/chat/sendmsg", send);
        s.on("/chat/sendmsgspeedup", send);
        s.on("/chat/getlist", r -> {
            long me = r.uid();
            Map<String, JsonObject> last = new LinkedHashMap<>();
            for (JsonObject m : st.table("message").values()) {
                if (!visible(st, me, m)) continue;
                boolean group = m.has("groupId");
                long other = group ? longValue(m, "groupId") : longValue(m, "sender") == me ? longValue(m, "receiver") : longValue(m, "sender");
                String key = (group ? "g" : "u") + other;
                if (deletedBefore(st, me, key) >= longValue(m, "time")) continue;
                last.remove(key);
                last.put(key, m);
            }
            List<JsonObject> list = new ArrayList<>();
            for (Map.Entry<String, JsonObject> e : last.entrySet()) {
                JsonObject m = e.getValue();
                long other = Long.parseLong(e.getKey().substring(1));
                JsonObject item = obj("message", m, "notReadCount", unread(st, me, e.getKey()));
                if (e.getKey().startsWith("g")) item.add("groupInfo", GroupHandlers.groupInfo(st, st.get("group", other), me));
                else item.add("anotherUserInfo", chatUser(st, me, other));
                list.add(item);
            }
            java.util.Collections.reverse(list);
            return obj("chatList", Store.arr(list));
        });
        s.on("/chat/getmsglist", r -> {
            long me = r.uid(), other = r.lng("uid");
            JsonObject u = st.user(other);
            long since = deletedBefore(st, me, "u" + other);
            List<JsonObject> msgs = new ArrayList<>();
            for (JsonObject m : conversation(st, me, other)) if (longValue(m, "time") > since) msgs.add(m);
            JsonObject out = obj("msgList", Store.arr(msgs), "nick", u.get("nick"), "sex", u.get("sex"),
                    "portraitUrl192", u.get("portraitUrl192"), "crownId", u.get("crownId"), "intimacy", msgs.size(),
                    "black", Store.contains(Store.idArray(st.priv(me), "blackList"), other), "canSetAlias", true,
                    "alias", st.priv(me).get("aliasOf" + other));
            out.add("dnd", st.priv(me).get("dnd" + other));
            out.add("hasStared", st.priv(me).get("star" + other));
            return out;
        });
        s.on("/chat/getgrouplist", r -> {
            long me = r.uid(), gid = r.lng("id");
            JsonObject g = st.get("group", gid);
            if (!Store.contains(Store.idArray(g, "memberIds"), me)) throw new StubServer.Fail(2103, "not in this group");
            JsonArray list = new JsonArray();
            for (JsonObject m : st.where("message", m -> longValue(m, "groupId") == gid)) {
                list.add(obj("message", m, "senderInfo", chatUser(st, me, longValue(m, "sender"))));
            }
            return obj("list", list, "groupInfo", GroupHandlers.groupInfo(st, g, me));
        });
        s.on("/chat/delchat", r -> {
            long me = r.uid();
            String key = r.lng("gid") != 0 ? "g" + r.lng("gid") : "u" + r.lng("userId");
            st.priv(me).addProperty("deleted" + key, System.currentTimeMillis());
            return null;
        });
        s.on("/chat/delmsg", r -> {
            JsonObject m = st.get("message", r.lng("messageId"));
            // Either side may delete a message of its conversation (delType 1 from its sender, 0 from its receiver).
            if (!visible(st, r.uid(), m)) throw new StubServer.Fail(403, "not your message");
            st.table("message").remove(r.lng("messageId"));
            return new JsonObject();
        });
        s.on("/chat/setreadflag", r -> {
            long me = r.uid();
            String key = r.lng("gid") != 0 ? "g" + r.lng("gid") : "u" + r.lng("uid");
            long upTo = r.lng("messageId") != 0 ? r.lng("messageId") : Long.MAX_VALUE;
            st.priv(me).addProperty("read" + key, upTo);
            return null;
        });
        s.on("/chat/setallread", r -> {
            long me = r.uid();
            for (JsonObject m : st.table("message").values()) {
                if (visible(st, me, m)) st.priv(me).addProperty("read" + keyFor(me, m), Long.MAX_VALUE);
            }
            return null;
        });
        s.on("/chat/setstar", r -> {
            String key = r.lng("gid") != 0 ? "g" + r.lng("gid") : "" + r.lng("uid");
            st.priv(r.uid()).addProperty("star" + key, r.num("type") != 0);
            return null;
        });
        s.on("/chat/setuserdnd", r -> {
            st.priv(r.uid()).addProperty("dnd" + r.lng("uid"), r.num("dnd"));
            return null;
        });
        s.on("/chat/sendsysmsg", r -> {
            st.put("sysmsg", obj("from", r.uid(), "to", r.lng("uid"), "operFrom", r.num("operFrom")));
            return null;
        });
        s.on("/chat/getfiremsg", r -> {
            JsonObject m = st.get("message", r.lng("messageId"));
            if (!visible(st, r.uid(), m)) throw new StubServer.Fail(403, "not your message");
            return obj("mediaUrl", m.get("mediaUrl"));
        });
        // Its receiver has opened a burn-after-reading message: it is burnt, gone from both sides' lists.
        s.on("/chat/firemsg", r -> {
            JsonObject m = st.get("message", r.lng("messageId"));
            if (longValue(m, "receiver") != r.uid() || longValue(m, "sendType") != 1) throw new StubServer.Fail(403, "not a burn message of yours");
            st.table("message").remove(r.lng("messageId"));
            return null;
        });
        StubServer.Handler unpaid = r -> {
            r.uid();
            throw new StubServer.Fail(506, "not enough coins");
        };
        for (String p : new String[]{"/chat/paybroadcast", "/chat/paypair", "/chat/postimitation", "/chat/postskillcard"}) s.on(p, unpaid);
        // Skill cards, imitation shows and lucky pairs only come from paid calls, so none is stored.
        s.on("/chat/getskillcard", r -> obj("cardInfo", st.get("skillCard", r.lng("id"))));
        s.on("/chat/acceptskillcard", r -> obj("cardInfo", st.get("skillCard", r.lng("id"))));
        s.on("/chat/getpostimitation", r -> obj("showList", Store.arr(st.where("show", x -> true)), "giftList", new JsonArray()));
        s.on("/chat/getimitation", r -> obj("imitationInfo", st.get("imitation", r.lng("imitationId"))));
        s.on("/chat/uploadimitation", r -> {
            JsonObject i = st.get("imitation", r.lng("imitationId"));
            i.addProperty("videoUrl", st.saveFile(UserHandlers.file(r, "video"), "video/mp4"));
            return obj("chatItemInfo", obj("message", i));
        });
        s.on("/chat/getpair", r -> obj("pairInfo", st.get("pair", r.lng("id"))));
        s.on("/chat/sendpairmsg", r -> obj("chatItemInfo", obj("message", st.get("pair", r.lng("id")))));
        // The receiver's pick: a card of the catalogue's gifts, dealt at random and kept in the pair, which is then answered.
        s.on("/chat/choosepair", r -> {
            JsonObject p = st.get("pair", r.lng("id"));
            if (longValue(p, "status") != 1) throw new StubServer.Fail(1225, "this pair is answered already");
            JsonArray gifts = ConfigHandlers.gifts();
            JsonObject gift = gifts.get(new java.util.Random().nextInt(gifts.size())).getAsJsonObject();
            p.add("receiverGiftId", gift.get("id"));
            p.add("receiverGiftPrice", gift.get("price"));
            p.addProperty("status", 2);
            return obj("pairInfo", p, "giftId", gift.get("id"), "code", 0);
        });
        s.on("/chat/closepair", r -> {
            st.get("pair", r.lng("id")).addProperty("status", 2);
            return null;
        });
        s.on("/chat/checkpendingpair", r -> obj("cardList", new JsonArray(), "times", 0, "price", 0));
        // A skill card offers the catalogue's gifts and the invited user's chat skills.
        s.on("/chat/getskillcardgift", r -> {
            JsonArray skills = new JsonArray();
            JsonObject u = st.user(r.lng("uid"));
            if (u.has("skill")) for (com.google.gson.JsonElement id : u.getAsJsonArray("skill")) {
                // The skill's name is the profile option of that key (see /config/getuserconfig).
                List<JsonObject> named = st.where("option.skill", o -> longValue(o, "key") == id.getAsLong());
                skills.add(obj("id", id, "name", named.isEmpty() ? null : named.get(0).get("value")));
            }
            return obj("list", ConfigHandlers.gifts(), "chatSkills", skills);
        });
        s.on("/chat/getsortlist", r -> {
            long me = r.uid();
            JsonArray list = new JsonArray();
            for (long uid : Store.ids(r.str("uids"))) list.add(obj("uid", uid, "sorVvalue", conversation(st, me, uid).size()));
            return obj("sortList", list, "sortType", r.num("sortType"));
        });
    }

    /** The app's push domain (its NETEASE_DOMAIN meta-data). */
    static final String PUSH_DOMAIN = "com.netease.date";

    /** A private message also goes to the receiver through the push broker, when one runs. */
    static void push(StubServer s, Store st, JsonObject m) {
        if (s.push == null) return;
        long to = longValue(m, "receiver"), from = longValue(m, "sender");
        JsonObject alert = obj("title", st.user(from).get("nick"), "body", "New message");
        JsonObject content = obj("message", m, "anotherUserInfo", chatUser(st, to, from), "notReadCount", 1);
        s.push.pushSpecify(PUSH_DOMAIN, String.valueOf(to), obj("alert", alert.toString(), "content", content.toString()).toString());
    }
    static List<JsonObject> conversation(Store st, long a, long b) {
        return st.where("message", m -> !m.has("groupId")
                && (longValue(m, "sender") == a && longValue(m, "receiver") == b || longValue(m, "sender") == b && longValue(m, "receiver") == a));
    }

    static JsonObject chatUser(Store st, long me, long uid) {
        JsonObject u = st.small(uid);
        // A backend sends the do-not-disturb setting as a number: 0 until the user sets one.
        u.addProperty("dnd", longValue(st.priv(me), "dnd" + uid));
        u.add("hasStared", st.priv(me).get("star" + uid));
        return u;
    }

    private static boolean visible(Store st, long me, JsonObject m) {
        if (m.has("groupId")) {
            JsonObject g = st.table("group").get(longValue(m, "groupId"));
            return g != null && Store.contains(Store.idArray(g, "memberIds"), me);
        }
        return longValue(m, "sender") == me || longValue(m, "receiver") == me;
    }

    private static String keyFor(long me, JsonObject m) {
        if (m.has("groupId")) return "g" + longValue(m, "groupId");
        return "u" + (longValue(m, "sender") == me ? longValue(m, "receiver") : longValue(m, "sender"));
    }

    private static long deletedBefore(Store st, long me, String key) {
        return longValue(st.priv(me), "deleted" + key);
    }

    private static int unread(Store st, long me, String key) {
        long read = longValue(st.priv(me), "read" + key);
        int n = 0;
        for (JsonObject m : st.table("message").values()) {
            if (visible(st, me, m) && longValue(m, "sender") != me && key.equals(keyFor(me, m)) && longValue(m, "id") > read) n++;
        }
        return n;
    }

    /** The app's PDE text encoding (see com.netease.util.PDEEngine): UTF-8, XOR with the key, Base64. */
    static String pde(String text, boolean encode) {
        if (text == null) return null;
        byte[] key = "idate-pde-1".getBytes(StandardCharsets.US_ASCII);
        byte[] b;
        try {
            b = encode ? text.getBytes(StandardCharsets.UTF_8) : Base64.getDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            return text;
        }
        for (int i = 0; i < b.length; i++) b[i] ^= key[i % key.length];
        return encode ? Base64.getEncoder().encodeToString(b) : new String(b, StandardCharsets.UTF_8);
    }
}
