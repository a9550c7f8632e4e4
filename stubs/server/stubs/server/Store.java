// Stand-in for the app's backend: the in-memory store behind the local stub server. Everything
// read back comes from what the app wrote; nothing is preset but what a backend holds of its own
// (circle topics, system portraits, gifts, exchange codes, the app's own accounts).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    public static final int PAGE = 20;

    final String base;
    private long nextId = 1000;
    /** mobile -> {code, AES key} handed out by the verify-code calls. */
    public final Map<String, String[]> codes = new HashMap<>();
    /** sign-in name (mobile) -> password, and -> uid. */
    public final Map<String, String> passwords = new HashMap<>();
    public final Map<String, Long> uids = new HashMap<>();
    /** app id -> AES key (hex) handed out by initMobApp. */
    public final Map<String, String> appKeys = new HashMap<>();
    public final Map<String, Long> sessions = new HashMap<>();
    public final Map<Long, StubServer.Bytes> files = new HashMap<>();
    private final Map<String, Map<Long, JsonObject>> tables = new HashMap<>();

    Store(String base) {
        this.base = base;
    }

    public synchronized long id() {
        return ++nextId;
    }

    /** A table of stored objects by id, in the order they were written. */
    public Map<Long, JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    public JsonObject put(String table, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", id());
        table(table).put(o.get("id").getAsLong(), o);
        return o;
    }

    public JsonObject get(String table, long id) {
        JsonObject o = table(table).get(id);
        if (o == null) throw new StubServer.Fail(404, table + " " + id + " not found");
        return o;
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table).values()) if (p.test(o)) out.add(o);
        return out;
    }

    public JsonObject user(long uid) {
        return get("user", uid);
    }

    /** What the server keeps about a user that is not part of the user's public info. */
    public JsonObject priv(long uid) {
        user(uid);
        return table("priv").computeIfAbsent(uid, k -> new JsonObject());
    }

    /** Stores uploaded bytes and gives back the URL on this server that serves them. */
    public String saveFile(byte[] data, String type) {
        if (data == null) return null;
        long id = id();
        files.put(id, new StubServer.Bytes(data, type));
        return base + "/files/" + id;
    }

    /** The short form of a user that many answers embed (SmallPortraitInfo and alike). */
    public JsonObject small(long uid) {
        JsonObject u = table("user").get(uid);
        JsonObject s = new JsonObject();
        s.addProperty("uid", uid);
        if (u == null) return s;
        for (String k : new String[]{"nick", "portraitUrl192", "sex", "age", "crownId", "level",
                "levelName", "isVip", "usercp", "isNew", "hasPortrait"}) {
            if (u.has(k)) s.add(k, u.get(k));
        }
        return s;
    }

    // ---- JSON helpers ----

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    public static JsonElement tree(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : StubServer.GSON.toJsonTree(v);
    }

    public static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** One page of items, newest first, as {listKey:[..], count (the page size), totalCount}. */
    public static JsonObject page(String listKey, List<JsonObject> items, int page) {
        List<JsonObject> rev = new ArrayList<>(items);
        java.util.Collections.reverse(rev);
        int from = Math.min(rev.size(), (Math.max(page, 1) - 1) * PAGE);
        List<JsonObject> part = rev.subList(from, Math.min(rev.size(), from + PAGE));
        return obj(listKey, arr(part), "count", PAGE, "totalCount", items.size());
    }

    public static long longValue(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0;
    }

    public static String stringValue(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    /** Ids sent as "1,2,3". */
    public static List<Long> ids(String csv) {
        List<Long> out = new ArrayList<>();
        if (csv != null) for (String p : csv.split(",")) if (!p.trim().isEmpty()) out.add(Long.parseLong(p.trim()));
        return out;
    }

    public static JsonArray idArray(JsonObject o, String k) {
        if (!o.has(k)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    public static boolean contains(JsonArray a, long v) {
        for (JsonElement e : a) if (e.getAsLong() == v) return true;
        return false;
    }

    public static void remove(JsonArray a, long v) {
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsLong() == v) a.remove(i);
    }
}
