/*
 * Tests the floating music window opened from the music search screen. start() seeds one song on a
 * FeedServer backend, searches for it and waits until its row appears; stop() dismisses the
 * singleton window and shuts the server down. windowShown() looks through the views held by
 * Robolectric's window manager for a FloatWebContainer. One test toggles playback with two taps on
 * the album image. The other makes the overlay check refuse, then follows the app's dialog to the
 * application-details settings.
 */
package com.netease.idate.music.floatwindow;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.android.internal.app.IAppOpsService;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.music.search.MusicSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import stubs.server.Store;

/** Playing a found song opens the floating music window; where overlays need leave, the app asks for it. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {
    private FeedServer feed;
    private MusicSearchActivity screen;
    private ListView list;

    @Before
    public void start() throws Exception {
        feed = new FeedServer();
        // The playUrl points at the local backend, so a play tap has a URL on the same server.
        feed.server.store.put("music", Store.obj("name", "Moon River", "artist", "Andy", "albumName", "Moon",
                "playUrl", feed.server.baseUrl() + "/song/1"));
        screen = Robolectric.buildActivity(MusicSearchActivity.class).setup().get();
        list = ((PullListView) screen.findViewById(R.id.mPullListView)).getRefreshableView();
        ((EditText) screen.findViewById(R.id.mEditTextContent)).setText("Moon");
        Finger.tap(screen.findViewById(R.id.mTextViewSearch));
        // Search results arrive asynchronously, and every test needs the row in place before
        // tapping it.
        feed.waitFor(() -> FeedServer.rowTexts(list, R.id.mTextViewMusicName).contains("Moon River"));
    }

    @After
    public void stop() {
        // The window is a singleton that outlives the screen; a fresh app has none open.
        FloatWindowManager.getInstance().dismiss();
        feed.stop();
    }

    /**
     * The floating window is looked for among the window manager's views, not in the activity's
     * own view tree.
     */
    private boolean windowShown() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            if (view instanceof FloatWebContainer) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void playOpensTheWindowAndASecondTapClosesIt() throws Exception {
        View album = FeedServer.find(list, R.id.mLoadingImageViewAlbum);
        Finger.tap(album);

        assertTrue(windowShown());
        // The row's status image is selected while its song plays and cleared again by the second
        // tap.
        assertTrue(FeedServer.find(list, R.id.mImageViewMusicStatus).isSelected());

        Finger.tap(FeedServer.find(list, R.id.mLoadingImageViewAlbum));
        assertFalse(FeedServer.find(list, R.id.mImageViewMusicStatus).isSelected());
        assertFalse(windowShown());
    }

    @Test
    public void withoutOverlayLeaveItAsksAndOpensTheAppSettings() throws Exception {
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V8");
        // The app asks the system's app-ops service itself (checkOp by reflection), which the sandbox answers
        // "allowed" for everything: this one stands in for a system where the overlay op is refused.
        AppOpsManager ops = (AppOpsManager) screen.getSystemService(Context.APP_OPS_SERVICE);
        // The proxy answers every int-returning call, checkOp included, with MODE_IGNORED and
        // every other call with null. It replaces the manager's mService field, so only this
        // AppOpsManager instance is affected.
        ReflectionHelpers.setField(ops, "mService", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IAppOpsService.class}, (proxy, method, args) ->
                        method.getReturnType() == int.class ? (Object) AppOpsManager.MODE_IGNORED : null));

        Finger.tap(FeedServer.find(list, R.id.mLoadingImageViewAlbum));

        // With the op refused no window is added. A dialog is shown instead, and its action button
        // starts the application-details settings screen.
        assertFalse(windowShown());
        Dialog dialog = ShadowDialog.getLatestDialog();
        Finger.tap(dialog.findViewById(R.id.dialog_action));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
