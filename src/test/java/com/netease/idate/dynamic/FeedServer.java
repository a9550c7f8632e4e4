package com.netease.idate.dynamic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.netease.date.R;
import com.netease.engagement.b.ConfigManager;
import com.netease.engagement.util.NosTokenCache;
import com.netease.idate.api.ApiClient;
import com.netease.idate.loadimage.SimpleModule;
import com.netease.idate.net.okhttp.OkHttpEngine;
import com.netease.service.config.AppSettings;
import com.netease.service.db.MsgDbHelper;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.share.sticker.model.StickerManager;
import com.netease.share.sticker.util.CacheFiles;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ServerUrlConfig;
import com.netease.service.protocol.meta.UserInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The stand-in server with a signed-in user, for the feed and circle screen tests. */
public class FeedServer {
    public final StubServer server;
    public final long me;

    public FeedServer() throws Exception {
        // The same setting that points the app at its server (see ProtocolConfig) picks the port.
        server = StubServer.start(URI.create(System.getProperty("idate.server", "http://127.0.0.1:"
                + StubServer.DEFAULT_PORT)).getPort());
        me = user("Ann", 0);
        // Ann chose one of the backend's system portraits at sign-up: home asks a user with none for one first.
        JsonObject ann = server.store.user(me);
        ann.add("portraitUrl", server.store.where("sysPortrait", p -> true).get(0).get("url"));
        ann.addProperty("hasPortrait", true);
        ann.addProperty("portraitStatus", 1);
        server.store.sessions.put("token-ann", me);
        UserInfo info = new UserInfo();
        info.uid = me;
        info.nick = "Ann";
        info.sex = 0;
        AccountManager.getInstance().saveAccount(info, "ann", "", "token-ann", 0);
        ServerUrlConfig.getInstance().setCachedKey("token-ann");
        // The app id and key that the account server gave this install (initMobApp), kept since.
        server.store.appKeys.put("app-ann", "00112233445566778899AABBCCDDEEFF");
        AppSettings.setKeyUsername(RuntimeEnvironment.getApplication(), "app-ann");
        AppSettings.setKeyPassword(RuntimeEnvironment.getApplication(), "00112233445566778899AABBCCDDEEFF");
    }

    public long user(String nick, int sex) {
        JsonObject u = new JsonObject();
        u.addProperty("nick", nick);
        u.addProperty("sex", sex);
        server.store.put("user", u);
        long uid = u.get("id").getAsLong();
        u.addProperty("uid", uid);
        return uid;
    }

    /**
     * Runs the main looper (and lets the app's worker threads answer) until done says so, at most 30 s of
     * wall time: app time runs 100 ms a round for the first 6 s, then no faster than the wall clock.
     */
    public void waitFor(Callable<Boolean> done) throws Exception {
        long start = System.currentTimeMillis();
        long last = start;
        for (int i = 0; !done.call() && System.currentTimeMillis() - start < 30000; i++) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(i < 60 ? 100 : Math.max(1, now - last), TimeUnit.MILLISECONDS);
            last = now;
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the toast shown last (the app's toasts carry it in their own view). */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString();
    }

    /** The sticker store is made once a process, from what is on disk then; made again here. */
    public static void freshStickers() throws Exception {
        Constructor<StickerManager> make = StickerManager.class.getDeclaredConstructor(Context.class, String.class);
        make.setAccessible(true);
        Field instance = StickerManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, make.newInstance(CacheFiles.getContext(), CacheFiles.getRootDir()));
    }

    /** Loads the user config that sign-in loads, and waits until it is in. */
    public void loadUserConfig() throws Exception {
        ConfigManager.getInstance().loadUserConfig();
        waitFor(ConfigManager.getInstance()::isInitialized);
    }

    /** Lets the screen's first requests come back. */
    public void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The rows that the laid-out list shows: its children (headers included) once the looper has laid
     * the screen out, those shown with a size above 0. A list of 0 px shows none.
     */
    private static List<View> shownRows(ListView list) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        for (int i = 0; i < 5 && list.getRootView().isLayoutRequested(); i++) {
            looper.idleFor(ShadowChoreographer.getFrameDelay());
        }
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.isShown() && row.getWidth() > 0 && row.getHeight() > 0) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The view with the given id in the row, or null when it is not shown with a size above 0. */
    private static View shown(View row, int id) {
        View view = row.findViewById(id);
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 ? view : null;
    }

    /** The texts that the laid-out list's rows show in the view with the given id. */
    public static List<String> rowTexts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : shownRows(list)) {
            View text = shown(row, id);
            if (text instanceof TextView) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    /** The first laid-out row of the list whose view with the given id shows the text, or null. */
    public static View row(ListView list, int id, String text) {
        for (View row : shownRows(list)) {
            View view = shown(row, id);
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The first shown view with the given id in the laid-out list's rows (headers included), or null. */
    public static View find(ListView list, int id) {
        for (View row : shownRows(list)) {
            View view = shown(row, id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** True when none of the app's requests is running or queued: each answer has been handed to its callback. */
    public boolean requestsDone() throws ReflectiveOperationException {
        Field requester = ApiClient.class.getDeclaredField("requester");
        requester.setAccessible(true);
        Field client = OkHttpEngine.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(requester.get(null))).dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }

    public void stop() {
        // The app's requests still running end while the server is up, at most 3 s (one that failed
        // after the stop ran its error toast in the next test's start).
        try {
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end && !requestsDone(); ) {
                Thread.sleep(20);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        server.stop();
        // Screens that a test leaves open stay registered with the protocol singleton and would
        // answer the next test's loopbacks (a second pocket dialog, say); a fresh app has none.
        try {
            Field registryField = ProtocolManager.class.getDeclaredField("callbackRegistry");
            registryField.setAccessible(true);
            Object registry = registryField.get(ProtocolManager.getInstance());
            Field callbacks = registry.getClass().getDeclaredField("callbacks");
            callbacks.setAccessible(true);
            ((List<?>) callbacks.get(registry)).clear();
            // Glide keeps the first test's app and cache folder (gone after that test); a fresh app
            // builds its own.
            Method tearDown = Glide.class.getDeclaredMethod("tearDown");
            tearDown.setAccessible(true);
            tearDown.invoke(null);
            // Glide's disk cache is made once a process, in the first test's folder, and keeps
            // pictures by address, which the next test's stand-in gives again; a fresh app has none.
            if (SimpleModule.diskCache != null) {
                SimpleModule.diskCache.clear();
            }
            // Upload tokens are kept in a static cache, which a fresh app starts without.
            NosTokenCache.filterTokens(0);
            // The message database stays open on the last test's file (the same uid signs in each
            // time, so its helper and the chat writer's provider are kept); a fresh app opens its own.
            Field messages = MsgDbHelper.class.getDeclaredField("sInstance");
            messages.setAccessible(true);
            if (messages.get(null) != null) {
                ((MsgDbHelper) messages.get(null)).close();
                messages.set(null, null);
            }
            Field writer = ChatDbWriter.class.getDeclaredField("provider");
            writer.setAccessible(true);
            writer.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
