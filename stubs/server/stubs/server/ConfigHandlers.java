// Stand-in for the app's backend: the global config and the config downloads, the version check,
// feedback and complaints, data status, upload tokens and the upload host (bytes are kept and
// served back from this server).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static stubs.server.Store.longValue;
import static stubs.server.Store.obj;

class ConfigHandlers {
    /** The version of the gift package below; the other configs have nothing configured, so they are 0. */
    static final int GIFT_VERSION = 1;
    /** The gift package's gifts: group id, group name, gift id, name, price, and the colour of its image. */
    private static final Object[][] GIFTS = {{1, "Flowers", 7, "Rose", 10, Color.RED}, {1, "Flowers", 8, "Tulip", 20, Color.ORANGE},
            {2, "Sweets", 9, "Cake", 30, Color.PINK}, {2, "Sweets", 10, "Candy", 5, Color.BLUE}};

    /** The config versions the app is asked for (userConfigVer, ...) and the flags telling it to update. */
    private static final String[][] VERSIONS = {{"userConfigVer", "userConfigUpdate"}, {"emojiVer", "emojiUpdate"},
            {"faceVer", "faceUpdate"}, {"giftVer", "giftUpdate"}, {"topicVer", "topicUpdate"},
            {"hotfixVer", "hotfixUpdate"}, {"piaStickerVer", "piaStickerUpdate"}};

    static void register(StubServer s) throws IOException {
        Store st = s.store;
        // The backend's own system portraits (offered for users and groups): eight solid-colour images.
        for (int i = 0; i < 8; i++) st.put("sysPortrait", obj("url", st.saveFile(png(Color.getHSBColor(i / 8f, 0.6f, 0.9f)), "image/png")));
        s.on("/config/launch", r -> {
            JsonObject out = obj("isssl", false, "grayfeaturelist", new JsonArray());
            // A part needs updating when the app holds another version than the server's.
            for (String[] v : VERSIONS) out.addProperty(v[1], r.lng(v[0]) != (v[0].equals("giftVer") ? GIFT_VERSION : 0));
            return out;
        });
        s.on("/config/getuserconfig", r -> {
            JsonObject out = obj("version", 0, "groupLimit", GroupHandlers.GROUP_LIMIT, "vipGroupLimit", GroupHandlers.GROUP_LIMIT,
                    "vipChargeUrl", st.base + "/webviews/charge/vip", "coinChargeUrl", st.base + "/webviews/charge/coins",
                    "epayUrl", st.base + "/webviews/charge/epay");
            for (String k : new String[]{"constellation", "cup", "favorDate", "hobbyFemale", "hobbyMale", "income",
                    "satisfiedPart", "skill", "femaleCrownUrl", "maleCrownUrl", "dynamicLimit"}) {
                // The profile options ({key, value}) kept under "option.<name>", none by default.
                out.add(k, Store.arr(st.where("option." + k, o -> true)));
            }
            return out;
        });
        s.on("/config/getemotionconfig", r -> obj("emoticonGroupList", Store.arr(st.where("emoticonGroup", g -> true)), "version", 0));
        s.on("/config/getgiftconfig", r -> obj("version", GIFT_VERSION, "url", st.base + "/packages/gifts.zip"));
        s.on("/packages/gifts.zip", r -> new StubServer.Bytes(giftPackage(), "application/zip"));
        s.on("/config/gettopic", r -> obj("version", 0, "list", Store.arr(st.where("topic", t -> true))));
        s.on("/config/getsysportrait", r -> obj("type", r.num("type"), "sysPortraitList", Store.arr(st.where("sysPortrait", p -> true))));
        s.on("/config/getpatch", r -> obj("list", new JsonArray()));
        s.on("/config/getchatbackground", r -> obj("chatBackgroundVOs", Store.arr(st.where("chatBackground", b -> true))));
        s.on("/setting/checkwhiteright", r -> obj("reclist", new JsonArray(), "newlist", new JsonArray(), "isWhiteUser", false));
        s.on("/setting/getversion", r -> obj("hasNew", false, "forceUpdate", false));
        s.on("/setting/feedback", r -> {
            st.put("feedback", obj("uid", r.uid(), "content", r.need("content"), "deviceInfo", r.str("deviceInfo")));
            return null;
        });
        s.on("/setting/complain", r -> {
            JsonObject c = obj("uid", r.uid(), "content", r.str("content"), "type", r.num("type"), "postId", r.lng("postId"),
                    "targetType", r.num("targetType"));
            for (String k : r.files.keySet()) c.addProperty(k, st.saveFile(r.files.get(k), "image/jpeg"));
            st.put("complaint", c);
            return null;
        });
        s.on("/share/callback", r -> {
            st.put("share", obj("uid", r.uid(), "type", r.num("type"), "url", r.str("url"), "channel", r.str("channel")));
            return null;
        });
        s.on("/setting/getdatastatus", r -> {
            long me = r.uid();
            List<JsonObject> praise = st.where("notice", n -> longValue(n, "to") == me && longValue(n, "type") == 2 && !n.has("isRead"));
            String latest = null;
            List<Long> friends = FeedHandlers.friends(st, me);
            for (JsonObject d : st.table("dynamic").values()) {
                if (longValue(d, "uid") != me && friends.contains(longValue(d, "uid"))) latest = Store.stringValue(st.user(longValue(d, "uid")), "portraitUrl192");
            }
            return obj("finishTask", 0, "hasNewDynamicPraise", !praise.isEmpty(), "latestFriendsDynamicPortrait", latest,
                    "hideFriendsDynamicPortal", false, "isWhiteUser", false, "lotteryStatus", 0,
                    "hasAwardNotice", !st.where("awardNotice", n -> longValue(n, "to") == me && !n.has("isRead")).isEmpty(),
                    "list", Store.arr(st.where("broadcast", b -> longValue(b, "time") > r.lng("lastBoardcastTime"))));
        });

        // ---- uploads: tokens for the upload host, the upload host itself, and stored files ----
        // The upload host: PUT or POST the bytes (raw or as one multipart file) to
        // {server}/nos/{bucket}/{objectName}?token={token}; the token's url then serves them.
        s.on("/config/getnostokens", r -> {
            long me = r.uid();
            JsonArray tokens = new JsonArray();
            for (int i = 0; i < 5; i++) {
                String object = me + "-" + st.id(), token = AccountHandlers.hex(8);
                st.put("nosToken", obj("token", token, "object", object));
                tokens.add(obj("bucket", r.num("resourceType"), "objectName", object, "token", token,
                        "url", st.base + "/nos/" + r.num("resourceType") + "/" + object));
            }
            return obj("tokens", tokens);
        });
        s.on("nos", r -> {
            String object = r.path.substring(r.path.lastIndexOf('/') + 1);
            byte[] body = r.files.isEmpty() ? null : r.files.values().iterator().next();
            if (body == null) {
                JsonObject f = st.table("nosFile").values().stream().filter(x -> object.equals(Store.stringValue(x, "object"))).findFirst()
                        .orElseThrow(() -> new StubServer.Fail(404, "no such object"));
                return st.files.get(longValue(f, "file"));
            }
            String token = r.str("token") != null ? r.str("token") : r.token;
            if (st.where("nosToken", t -> object.equals(Store.stringValue(t, "object")) && Store.stringValue(t, "token").equals(token)).isEmpty()) {
                throw new StubServer.Fail(403, "bad upload token");
            }
            String url = st.saveFile(body, "application/octet-stream");
            st.put("nosFile", obj("object", object, "file", Long.parseLong(url.substring(url.lastIndexOf('/') + 1))));
            return obj("url", st.base + r.path);
        });
        s.on("files", r -> {
            StubServer.Bytes b = st.files.get(Long.parseLong(r.path.substring(r.path.lastIndexOf('/') + 1)));
            if (b == null) throw new StubServer.Fail(404, "no such file");
            return b;
        });
    }

    /** The gifts of the catalogue, as the lists that offer gifts answer them. */
    static JsonArray gifts() {
        JsonArray list = new JsonArray();
        for (Object[] g : GIFTS) list.add(gift(g));
        return list;
    }

    private static JsonObject gift(Object[] g) {
        return obj("id", g[2], "name", g[3], "price", g[4], "visible", true);
    }

    /** The gift package as the app unzips it: gifts.json (the groups and their gifts) and a solid-colour id.png a gift. */
    static byte[] giftPackage() throws IOException {
        JsonArray groups = new JsonArray();
        JsonObject group = null;
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (Object[] g : GIFTS) {
                if (group == null || group.get("giftGroupId").getAsInt() != (int) g[0]) {
                    group = obj("giftGroupId", g[0], "giftGroupName", g[1], "gifts", new JsonArray());
                    groups.add(group);
                }
                group.getAsJsonArray("gifts").add(gift(g));
                out.putNextEntry(new ZipEntry(g[2] + ".png"));
                out.write(png((Color) g[5]));
            }
            out.putNextEntry(new ZipEntry("gifts.json"));
            out.write(groups.toString().getBytes(StandardCharsets.UTF_8));
        }
        return zip.toByteArray();
    }

    /** A 48x48 PNG of one colour. */
    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) image.setRGB(x, y, color.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
