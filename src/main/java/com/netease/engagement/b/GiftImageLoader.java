/*
 * Reads the unzipped gift package into static state and answers the gift keyboard's catalogue
 * queries from it. The group and card getters fill that state on first use through reload(), which
 * first calls GiftResourceManager.getInstance() so that unzipDir is set before any file is read.
 * preload() also asks the server for a newer config, passing the version kept in the "gift_config"
 * preferences; onConfigLoaded() then rereads the package and posts a GiftListEvent on the default
 * EventBus. The chosen gift and the special gifts are plain static fields, while the received and
 * sent id sets are string sets kept in the same preferences, and every image load goes through
 * Glide with the package's id-named png.
 */
package com.netease.engagement.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.event.GiftListEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.GiftConfigResult;
import com.netease.service.protocol.meta.GiftGroupInfo;
import com.netease.service.protocol.meta.GiftInfo;
import com.netease.service.protocol.meta.LuckyPairCardInfo;
import com.netease.service.protocol.meta.SpecialGift;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The gift catalogue: the gift groups and lucky-pair cards of the gift package that
 * {@link GiftResourceManager} unzips (gifts.json: the groups, cards.json: the cards, and one
 * image a gift named by its id), the gift chosen in the gift keyboard, and the gift images.
 */
public class GiftImageLoader {
    private static final String PREFS = "gift_config";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_RECEIVED = "received";
    private static final String KEY_SENT = "sent";

    /**
     * Set by preload() before it starts a server request; while it is true, later preload() calls
     * only reread the package and start no second request.
     */
    static boolean updating;

    /**
     * Null until the first reload(); after that never null, but an empty array when gifts.json is
     * missing or unreadable.
     */
    private static GiftGroupInfo[] giftGroups;
    /**
     * Null until the first reload(); after that an empty list when cards.json is missing or
     * unreadable.
     */
    private static ArrayList<LuckyPairCardInfo> cards;
    private static GiftInfo selectedGift;
    private static SpecialGift[] specialGifts;

    /** Reads the local package, then asks the server whether a newer one is out. */
    public static void preload() {
        // The local package is read before the request, so the catalogue is filled whatever the
        // request's outcome.
        reload();
        if (updating) {
            return;
        }
        updating = true;
        IdateApi.getInstance().getGiftConfig(version(), new GiftConfigCallback());
    }

    /** The version of the gift config kept last; "0" when none is kept. */
    public static String version() {
        String json = prefs().getString(KEY_CONFIG, null);
        // No kept config gives "0"; otherwise the version is parsed from the JSON that
        // saveGiftConfig() stored.
        return json == null ? "0" : String.valueOf(new Gson().fromJson(json, GiftConfigResult.class).getVersion());
    }

    /** Rereads the gift groups and cards of the unzipped package. */
    public static synchronized void reload() {
        // Called only for its side effect: the constructor sets unzipDir, which read() needs.
        GiftResourceManager.getInstance();
        GiftGroupInfo[] groups = read("gifts.json", GiftGroupInfo[].class);
        giftGroups = groups != null ? groups : new GiftGroupInfo[0];
        LuckyPairCardInfo[] cardArray = read("cards.json", LuckyPairCardInfo[].class);
        // A new list on each reload, so a list returned earlier by getLuckyCards() keeps its old
        // contents.
        cards = new ArrayList<LuckyPairCardInfo>();
        if (cardArray != null) {
            for (LuckyPairCardInfo card : cardArray) {
                cards.add(card);
            }
        }
    }

    /**
     * Returns null for a missing file and for any open or parse failure, so a malformed gifts.json
     * makes reload() fall back to an empty array; a failure to close the reader is ignored.
     */
    private static <T> T read(String name, Class<T> type) {
        File file = new File(GiftResourceManager.unzipDir, name);
        if (!file.exists()) {
            return null;
        }
        Reader reader = null;
        try {
            // UTF-8 is named so that decoding does not depend on the platform's default charset.
            reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            return new Gson().fromJson(reader, type);
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    static void saveGiftConfig(String json) {
        prefs().edit().putString(KEY_CONFIG, json).apply();
    }

    static void onConfigLoaded(GiftConfigResult config) {
        // The rereading comes before the post, so handlers of GiftListEvent already read the new
        // groups.
        reload();
        EventBus.getDefault().post(new GiftListEvent());
    }

    private static SharedPreferences prefs() {
        return EngagementApp.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static GiftGroupInfo[] groups() {
        if (giftGroups == null) {
            reload();
        }
        return giftGroups;
    }

    public static GiftGroupInfo[] getGiftGroups() {
        // Returns the internal array itself, so changes a caller makes to it show in the
        // catalogue.
        return groups();
    }

    /** The visible gifts of a group, in the package's order. */
    public static List<GiftInfo> getGifts(GiftGroupInfo group) {
        ArrayList<GiftInfo> list = new ArrayList<GiftInfo>();
        // A null group or a null gift array gives an empty list, never null; gifts whose
        // isVisible() is false are skipped.
        if (group != null && group.getGifts() != null) {
            for (GiftInfo gift : group.getGifts()) {
                if (gift.isVisible()) {
                    list.add(gift);
                }
            }
        }
        return list;
    }

    /** The group names, which the gift keyboard shows as its categories. */
    public static String[] getCategories() {
        GiftGroupInfo[] groups = groups();
        // Entry i is the name of groups()[i]; a group without a name gives a null entry.
        String[] names = new String[groups.length];
        for (int i = 0; i < groups.length; i++) {
            names[i] = groups[i].getGiftGroupName();
        }
        return names;
    }

    public static ArrayList<GiftInfo> getGiftsByCategory(String category) {
        // The first group whose name equals category wins, and TextUtils.equals lets a null
        // category match a null name; the cast holds because getGifts() builds an ArrayList.
        for (GiftGroupInfo group : groups()) {
            if (TextUtils.equals(group.getGiftGroupName(), category)) {
                return (ArrayList<GiftInfo>) getGifts(group);
            }
        }
        return new ArrayList<GiftInfo>();
    }

    public static GiftInfo getGiftById(int id) {
        // Searches all groups, invisible gifts included, and returns the first gift with a
        // matching id.
        for (GiftGroupInfo group : groups()) {
            if (group.getGifts() != null) {
                for (GiftInfo gift : group.getGifts()) {
                    if (gift.getId() == id) {
                        return gift;
                    }
                }
            }
        }
        return null;
    }

    public static GiftInfo getGiftInfo(int id) {
        return getGiftById(id);
    }

    /** The dearest crown gift, or null when the package has none. */
    public static GiftInfo getCrownGift() {
        GiftInfo crown = null;
        for (GiftGroupInfo group : groups()) {
            if (group.getGifts() != null) {
                for (GiftInfo gift : group.getGifts()) {
                    // The price must be strictly greater, so a tie keeps the crown found first:
                    // with crowns priced 100, 300 and 300, the first 300 is returned.
                    if (gift.isCrown() && (crown == null || gift.getPrice() > crown.getPrice())) {
                        crown = gift;
                    }
                }
            }
        }
        return crown;
    }

    public static boolean isCrownGift(int id) {
        GiftInfo gift = getGiftById(id);
        // An id that is not in the catalogue gives false.
        return gift != null && gift.isCrown();
    }

    public static boolean isCrownId(int id) {
        return isCrownGift(id);
    }

    public static boolean isValidCrown(int crownId) {
        return isCrownGift(crownId);
    }

    public static LuckyPairCardInfo getCardInfo(int giftId) {
        if (cards == null) {
            reload();
        }
        // The first card whose gift id matches wins; none gives null.
        for (LuckyPairCardInfo card : cards) {
            if (card.getGiftId() == giftId) {
                return card;
            }
        }
        return null;
    }

    public static ArrayList<LuckyPairCardInfo> getLuckyCards() {
        if (cards == null) {
            reload();
        }
        // Returns the internal list, not a copy.
        return cards;
    }

    public static GiftInfo getSelectedGift() {
        return selectedGift;
    }

    public static void setSelectedGift(GiftInfo gift) {
        selectedGift = gift;
    }

    public static void setGift(GiftInfo gift) {
        setSelectedGift(gift);
    }

    /** Takes the changed state of a gift into the catalogue, and makes it the chosen one. */
    public static void refreshGift(GiftInfo giftInfo) {
        if (giftInfo != null) {
            for (GiftGroupInfo group : groups()) {
                GiftInfo[] gifts = group.getGifts();
                for (int i = 0; gifts != null && i < gifts.length; i++) {
                    // Every entry with the same id is replaced in place in the groups' arrays, so
                    // later lookups return the new object.
                    if (gifts[i].getId() == giftInfo.getId()) {
                        gifts[i] = giftInfo;
                    }
                }
            }
        }
        // Runs whether or not the id was found; a null giftInfo skips the replacement and clears
        // the choice.
        selectedGift = giftInfo;
    }

    public static void setSpecialGifts(SpecialGift[] gifts) {
        specialGifts = gifts;
    }

    public static void preloadGifts(SpecialGift[] gifts) {
        setSpecialGifts(gifts);
    }

    public static void preloadSpecialGifts(SpecialGift[] gifts) {
        setSpecialGifts(gifts);
    }

    /** Whether a gift of this id came in before; the first call for an id records it. */
    public static boolean hasReceivedGift(int giftId) {
        // addId() returns true only for an id not yet recorded, so for gift 7 the first call
        // returns false and records 7, and every later call returns true.
        return !addId(KEY_RECEIVED, giftId);
    }

    /** Records that the user sent a gift to this user, which makes the name card free for him. */
    public static void markGiftSent(int uid) {
        // Ids are kept as decimal strings, so uid 42 is stored as "42".
        addId(KEY_SENT, uid);
    }

    public static boolean isFreeCard(int uid) {
        // Only reads the set; an id that was never recorded, or a missing set, gives false.
        return prefs().getStringSet(KEY_SENT, new HashSet<String>()).contains(String.valueOf(uid));
    }

    private static boolean addId(String key, int id) {
        // The set from getStringSet must not be changed in place, so a copy is changed and written
        // back.
        Set<String> ids = new HashSet<String>(prefs().getStringSet(key, new HashSet<String>()));
        boolean added = ids.add(String.valueOf(id));
        // The set is written even when the id was already there; apply() saves it in the
        // background.
        prefs().edit().putStringSet(key, ids).apply();
        return added;
    }

    public static File getGiftImageFile(int giftId) {
        GiftResourceManager.getInstance();
        // Only builds the path; the file exists only once the package holding that gift is
        // unzipped.
        return new File(GiftResourceManager.unzipDir, giftId + ".png");
    }

    /** Puts the image of a gift into the image cache. */
    public static void cacheGiftImage(int giftId) {
        // Uses the application as Glide's context, so the preload is not tied to any screen.
        Glide.with(EngagementApp.getInstance()).load(getGiftImageFile(giftId)).preload();
    }

    public static void load(int giftId, ImageView imageView) {
        load(giftId, imageView, true);
    }

    public static void load(int giftId, GiftInfo gift, ImageView imageView) {
        load(giftId, imageView, true);
    }

    /** Shows the image of a gift; animate false shows it at once, without the fade. */
    public static void load(int giftId, ImageView imageView, boolean animate) {
        // The request is built with the ImageView's context, so Glide ties the load to that
        // screen.
        DrawableRequestBuilder<File> request = Glide.with(imageView.getContext())
                .load(getGiftImageFile(giftId));
        if (!animate) {
            // dontAnimate() returns the builder, which is kept so the request goes on without the
            // fade.
            request = request.dontAnimate();
        }
        request.into(imageView);
    }

    public static void loadGiftImage(int giftId, GiftInfo gift, ImageView imageView) {
        load(giftId, imageView, true);
    }

    public static void loadGiftImage(int giftId, ImageView imageView) {
        load(giftId, imageView, true);
    }

    public static void loadGiftImage(int giftId, ImageView imageView, boolean animate) {
        load(giftId, imageView, animate);
    }

    public static void loadImage(int giftId, ImageView imageView) {
        load(giftId, imageView, true);
    }

    public static void loadGiftIcon(int giftId, ImageView imageView) {
        load(giftId, imageView, true);
    }
}
