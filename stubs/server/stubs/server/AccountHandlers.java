// Stand-in for the app's backend: sign-up, sign-in (the account host's initMobApp /
// safeUserLoginForMob key=value protocol, with the app's AES encoding), the /login/ calls, and
// WeChat's token service (code to token), which the app asks at this server's address.
package stubs.server;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static stubs.server.Store.obj;

class AccountHandlers {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        Store st = s.store;
        StubServer.Handler code = r -> {
            String mobile = r.need("mobile");
            String[] c = {String.format("%06d", RANDOM.nextInt(1000000)), hex(16)};
            st.codes.put(mobile, c);
            // The stand-in's "text message": the code is shown on the server's console.
            System.out.println("[stub-server] verify code for " + mobile + ": " + c[0]);
            return obj("AESKey", c[1], "mobile", mobile);
        };
        s.on("/login/getverifycode", code);
        s.on("/login/sendPhoneCode", code);
        s.on("/login/verifyPhoneCode", r -> {
            String mobile = r.need("mobile");
            checkCode(st, mobile, r.str("code"));
            // Asked by a signed-in account (an email one, after 517): the mobile is bound to it and
            // signs it in with its password, as a phone account's does.
            Long uid = r.token != null ? st.sessions.get(r.token) : null;
            if (uid == null) return null;
            if (st.uids.containsKey(mobile)) throw new StubServer.Fail(1017, "already registered");
            for (String name : names(st, uid)) if (st.passwords.containsKey(name)) st.passwords.put(mobile, st.passwords.get(name));
            st.priv(uid).addProperty("mobile", mobile);
            st.uids.put(mobile, uid);
            return null;
        });
        s.on("/login/register", r -> {
            String mobile = r.need("mobile");
            String[] c = st.codes.get(mobile);
            if (c == null) throw new StubServer.Fail(1010, "no verify code was sent");
            Map<String, String> p = pairs(decrypt(r.str("encrypt"), c[1]));
            if (!mobile.equals(p.get("mobile"))) throw new StubServer.Fail(1013, "bad mobile number");
            checkCode(st, mobile, p.get("verifyCode"));
            if (st.uids.containsKey(mobile)) throw new StubServer.Fail(1017, "already registered");
            if (p.get("password") == null || p.get("password").isEmpty()) throw new StubServer.Fail(1014, "empty password");
            long uid = st.id();
            st.table("user").put(uid, obj("uid", uid, "coinBalance", 0, "usercp", 0, "level", 0, "photoCount", 0, "isNew", true));
            st.priv(uid).addProperty("mobile", mobile);
            st.passwords.put(mobile, p.get("password"));
            st.uids.put(mobile, uid);
            st.codes.remove(mobile);
            return obj("uid", uid);
        });
        s.on("/login/queryaccount", r -> {
            String mobile = r.need("mobile");
            if (!st.uids.containsKey(mobile)) throw new StubServer.Fail(502, "not registered");
            return obj("account", mobile);
        });

        // The account host: hands out an app id and key, then signs in with AES-encoded params.
        s.on("/services/initMobApp", r -> {
            String id = hex(8), key = hex(16);
            st.appKeys.put(id, key);
            return new StubServer.Text("201\nid=" + id + "&key=" + key);
        });
        s.on("/services/safeUserLoginForMob", r -> {
            String key = st.appKeys.get(r.str("id"));
            if (key == null) return new StubServer.Text("411\nunknown app id");
            Map<String, String> p = pairs(decrypt(r.str("params"), key));
            String name = p.get("username");
            if (name == null || !st.uids.containsKey(name)) return new StubServer.Text("420\nno such user");
            if (!passwordMatches(st.passwords.get(name), p.get("password"))) return new StubServer.Text("460\nwrong password");
            String token = hex(16);
            st.sessions.put(token, st.uids.get(name));
            return new StubServer.Text("201\nresult=" + encrypt("username=" + name + "&token=" + token, key));
        });
        // Sign-in through another platform (target 1 QQ, 3 Weibo): the platform's token (the SDK
        // stand-ins give the same one on each sign-in of an install) names the user there; the
        // first sign-in makes a new account, which then fills in its profile as after sign-up.
        s.on("/outerLogin/oauth2/exchageMobLoginToken.do", r -> {
            String key = st.appKeys.get(r.str("id"));
            if (key == null) return new StubServer.Text(StubServer.GSON.toJson(obj("retCode", "411", "retDesc", "unknown app id")));
            Map<String, String> p = pairs(decrypt(r.str("params"), key));
            if (p.get("access_token") == null || p.get("access_token").isEmpty()) {
                return new StubServer.Text(StubServer.GSON.toJson(obj("retCode", "420", "retDesc", "no token")));
            }
            String name = "outer" + p.get("target") + ":" + p.get("access_token");
            String token = outerSession(st, name);
            String result = encrypt(StubServer.GSON.toJson(obj("username", name, "token", token)), key);
            return new StubServer.Text(StubServer.GSON.toJson(obj("retCode", "200", "result", result)));
        });
        // WeChat's token service (the app asks it at this server's address): the code of WeChat's
        // answer (the SDK stand-in's, the same on each sign-in of an install) names the WeChat user.
        s.on("/sns/oauth2/access_token", r -> {
            String wxCode = r.need("code");
            return new StubServer.Text(StubServer.GSON.toJson(obj("access_token", md5("token:" + wxCode), "openid", md5("openid:" + wxCode),
                    "expires_in", 7200, "refresh_token", md5("refresh:" + wxCode), "scope", "snsapi_userinfo")));
        });
        s.on("/interfaces/mobileapp/exchangeTicketByMobToken.do", r -> {
            String key = st.appKeys.get(r.str("id"));
            String token = key == null ? null : pairs(decrypt(r.str("params"), key)).get("token");
            if (token == null || !st.sessions.containsKey(token)) return new StubServer.Text("420\nbad token");
            // The ticket signs the user in on the app's web pages; it comes AES-encoded with the app key.
            String ticket = hex(16);
            st.sessions.put(ticket, st.sessions.get(token));
            return new StubServer.Text(StubServer.GSON.toJson(obj("ticket", encrypt(ticket, key))));
        });

        s.on("/login/getmyinfo", r -> {
            long uid = r.uid();
            JsonObject u = st.user(uid);
            location(st, u, r);
            // An account signed in under an email address binds a mobile first (517, phone verification).
            if (!st.priv(uid).has("mobile") && names(st, uid).stream().anyMatch(n -> n.matches("[^@:\\s]+@[^@:\\s]+"))) {
                throw new StubServer.Fail(517, "bind a mobile first");
            }
            // A user who has not filled in the profile yet goes to the registration detail.
            if (!u.has("nick")) throw new StubServer.Fail(508, "profile not filled in");
            return loginInfo(st, u);
        });
        s.on("/login/filluserinfo", r -> {
            Long uid = r.token != null ? st.sessions.get(r.token) : null;
            if (uid == null) uid = st.uids.get(r.need("mobile"));
            if (uid == null) throw new StubServer.Fail(502, "not registered");
            JsonObject u = st.user(uid);
            u.addProperty("nick", r.need("nick"));
            u.addProperty("sex", r.num("sex"));
            if (r.str("birthday") != null) {
                u.addProperty("birthday", r.lng("birthday"));
                u.addProperty("age", Math.max(0, (int) ((System.currentTimeMillis() - r.lng("birthday")) / (365.25 * 86400000L))));
            }
            if (r.str("inviteCode") != null) st.priv(uid).addProperty("inviteCode", r.str("inviteCode"));
            if (r.files.containsKey("portrait")) UserHandlers.setPortrait(st, u, r.files.get("portrait"));
            location(st, u, r);
            return loginInfo(st, u);
        });
        s.on("/login/bindmobile", r -> {
            JsonObject u = st.user(r.uid());
            String mobile = r.need("mobile");
            checkCode(st, mobile, r.str("verifyCode"));
            if (st.uids.containsKey(mobile)) throw new StubServer.Fail(1017, "already registered");
            st.priv(Store.longValue(u, "uid")).addProperty("mobile", mobile);
            st.uids.put(mobile, Store.longValue(u, "uid"));
            return null;
        });
        s.on("/login/uploadlocation", r -> {
            location(st, st.user(r.uid()), r);
            return null;
        });
        s.on("/login/logout", r -> {
            st.sessions.remove(r.token);
            return null;
        });
        s.on("/login/getpushinfo", r -> obj("uid", r.uid()));
        // The cover ad: the last one put in the store's "ad" table (url, expireTime), else none.
        s.on("/login/getadpic", r -> {
            JsonObject ad = new JsonObject();
            for (JsonObject a : st.table("ad").values()) ad = a;
            return ad;
        });
        s.on("/login/activity", r -> null);
        // Facebook sign-in: the Facebook token (the SDK's stand-in gives the same one on each
        // sign-in of an install) names the user there, as above; the answer is PDE-encoded.
        s.on("/login/queryfburs", r -> {
            String token = outerSession(st, "facebook:" + r.need("params"));
            return obj("result", ChatHandlers.pde("username=facebook:" + r.str("params") + "&token=" + token, true));
        });
        s.on("/login/uploadlogbeforelogin", r -> {
            st.put("log", obj("logs", r.str("logs"), "time", r.lng("timestamp")));
            return null;
        });
    }

    /** A session of the account that an outside sign-in name stands for; the first makes the account. */
    private static String outerSession(Store st, String name) {
        Long uid = st.uids.get(name);
        if (uid == null) {
            uid = st.id();
            st.table("user").put(uid, obj("uid", uid, "coinBalance", 0, "usercp", 0, "level", 0, "photoCount", 0, "isNew", true));
            st.uids.put(name, uid);
        }
        String token = hex(16);
        st.sessions.put(token, uid);
        return token;
    }

    /** The sign-in names (mobile, email address, outside name) that stand for the account. */
    private static List<String> names(Store st, long uid) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, Long> e : st.uids.entrySet()) if (e.getValue() == uid) names.add(e.getKey());
        return names;
    }

    static JsonObject loginInfo(Store st, JsonObject u) {
        // Plain numbers, so that they read as text or as numbers alike; expire is in seconds.
        return obj("userInfo", u, "nonce", RANDOM.nextInt(Integer.MAX_VALUE), "expire", System.currentTimeMillis() / 1000 + 86400,
                "signature", RANDOM.nextInt(Integer.MAX_VALUE), "openFate", RewardHandlers.fateOpen(st, Store.longValue(u, "uid")));
    }

    /** Province, city and district codes go into the user's info, the position stays private. */
    private static void location(Store st, JsonObject u, StubServer.Req r) {
        for (String k : new String[]{"latitude", "longtitude", "province", "city", "district"}) {
            if (r.str(k) == null) continue;
            if (k.startsWith("l")) st.priv(Store.longValue(u, "uid")).addProperty(k, r.str(k));
            else u.add(k, UserHandlers.value(r.str(k)));
        }
    }

    private static void checkCode(Store st, String mobile, String code) {
        String[] c = st.codes.get(mobile);
        if (c == null || !c[0].equals(code)) throw new StubServer.Fail(1010, "wrong verify code");
    }

    /** The app may send the password as typed or as its MD5 digest. */
    private static boolean passwordMatches(String stored, String sent) {
        if (stored == null || sent == null) return false;
        return sent.equals(stored) || sent.equalsIgnoreCase(md5(stored));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> pairs(String text) {
        Map<String, String> m = new HashMap<>();
        if (text != null) for (String p : text.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) m.put(p.substring(0, i), p.substring(i + 1));
        }
        return m;
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return String.format("%0" + (bytes * 2) + "X", new BigInteger(1, b));
    }

    /** AES as the app's CryptoUtil does it: the key and the cipher text are upper-case hex. */
    static String encrypt(String text, String hexKey) throws Exception {
        Cipher c = Cipher.getInstance("AES");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(unhex(hexKey), "AES"));
        byte[] out = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : out) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    static String decrypt(String hexText, String hexKey) {
        if (hexText == null || hexText.isEmpty()) throw new StubServer.Fail(400, "missing encrypted params");
        try {
            Cipher c = Cipher.getInstance("AES");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(unhex(hexKey), "AES"));
            return new String(c.doFinal(unhex(hexText)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new StubServer.Fail(400, "cannot decrypt params");
        }
    }

    static byte[] unhex(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
