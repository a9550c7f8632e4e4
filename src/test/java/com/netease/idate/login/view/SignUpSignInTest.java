package com.netease.idate.login.view;

import com.netease.date.Finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.dynamic.FeedServer;
import com.netease.idate.album.FakeMediaStore;
import com.netease.idate.album.crop.ImageCropActivity;
import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
import com.netease.idate.circle.registerrecommend.RecommendActivity;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.home.view.ActivityWelcome;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.ServerUrlConfig;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import stubs.server.Store;
import stubs.server.StubServer;

/**
 * Sign-up by phone (with an avatar picked from the phone), then sign-in with the password; sign-in with an
 * email account that binds a phone first; against the backend stand-in, from the welcome screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpSignInTest {
    private static StubServer server;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() throws Exception {
        // The same setting that points the app at its server (see ProtocolConfig) picks the port.
        server = StubServer.start(URI.create(System.getProperty("idate.server", "http://127.0.0.1:"
                + StubServer.DEFAULT_PORT)).getPort());
    }

    @After
    public void signOut() {
        // The session that sign-in cached is not left to the tests that run after this one.
        AccountManager.getInstance().logout();
        ServerUrlConfig.getInstance().setCachedKey(null);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the app's looper until it starts an activity of the given type (at most 30 s of wall time). */
    private static Intent started(Class<?> type) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** Runs the app's looper until the condition holds (at most 30 s of wall time). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Signs in from a new welcome page with the account and password. */
    private static void signIn(String account, String password) {
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        Finger.tap(welcome.findViewById(R.id.login_btn));
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) welcome.findViewById(R.id.login_user_name)).setText(account);
        ((LoginFragment) welcome.getSupportFragmentManager().findFragmentById(R.id.login_register_container))
                .passwordInput.setText(password);
        Finger.tap(welcome.findViewById(R.id.login));
    }

    /** Fills in the details page (nick, the birthday that the date wheels show) and submits it. */
    private static void fillDetails(ActivityRegisterDetail detail, String nick) {
        ((EditText) detail.findViewById(R.id.register_detail_nick)).setText(nick);
        // The birthday opens the date wheels; their OK button takes the date that they show.
        TextView birthday = detail.findViewById(R.id.register_detail_birthday);
        Finger.tap(birthday);
        Dialog picker = ShadowDialog.getLatestDialog();
        Finger.tap(picker.findViewById(R.id.date_picker_ok));
        assertFalse(picker.isShowing());
        int year = Calendar.getInstance().get(Calendar.YEAR) - 20;
        assertEquals(year + "-01-01", birthday.getText().toString());
        assertTrue(detail.findViewById(R.id.register_detail_submit).isEnabled());
        Finger.tap(detail.findViewById(R.id.register_detail_submit));
    }

    @Test
    public void logInPageStaysShownWhenThePhoneIsTurnedTwice() {
        ActivityController<ActivityWelcome> welcome = Robolectric.buildActivity(ActivityWelcome.class).setup();
        Finger.tap(welcome.get().findViewById(R.id.login_btn));
        shadowOf(Looper.getMainLooper()).idle();
        welcome.recreate();
        welcome.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.get().findViewById(R.id.login_user_name).isShown());
    }

    @Test
    public void codeAndPasswordThenDetailsSignTheNewUserInAndOpenRecommendedCirclesThenHome() throws Exception {
        // A 4:3 phone picture, as most are.
        FakeMediaStore.pictures(folder.getRoot(), 1000, 750, "me.png");
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        // Log in opened and left by its Back: the welcome's Sign up is in reach again.
        Finger.tap(welcome.findViewById(R.id.login_btn));
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(welcome.findViewById(R.id.login_register_container).findViewById(R.id.actionbar_btn_left));
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(welcome.findViewById(R.id.register_btn));
        shadowOf(Looper.getMainLooper()).idle();
        RegisterEntranceFragment page = (RegisterEntranceFragment) welcome.getSupportFragmentManager()
                .findFragmentById(R.id.login_register_container);
        page.phoneInput.setText("13800000101");
        Finger.tap(welcome.findViewById(R.id.verify_btn));
        for (long end = System.currentTimeMillis() + 30000; page.aesKey == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        page.verifyInput.setText(server.store.codes.get("13800000101")[0]);
        page.passwordInput.setText("secret1");
        Finger.tap(page.registerButton);

        ActivityRegisterDetail detail = Robolectric.buildActivity(ActivityRegisterDetail.class,
                started(ActivityRegisterDetail.class)).setup().visible().get();
        // The avatar: the phone's picture, picked and cropped on the crop screen.
        Finger.tap(detail.findViewById(R.id.register_detail_avatar));
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        PhotoSelectorActivity photos = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup().visible().get();
        GridView grid = (GridView) photos.findViewById(R.id.multiPhotoUploadGridView);
        waitFor(() -> grid.getChildCount() > 0);
        Finger.tap(grid.getChildAt(0).findViewById(R.id.mIv));
        shadowOf(detail).receiveResult(pick, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        Intent cropping = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ImageCropActivity.class.getName(), cropping.getComponent().getClassName());
        ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, cropping).setup().visible().get();
        waitFor(() -> crop.findViewById(R.id.crop_frame).getWidth() > 0);
        Finger.tap(crop.findViewById(R.id.crop_ok));
        shadowOf(detail).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        fillDetails(detail, "Ann");

        // The new account is shown the recommended circles first; skipping them opens home.
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class,
                started(RecommendActivity.class)).setup().get();
        Finger.tap(recommend.findViewById(R.id.mTextViewSkip));
        started(ActivityHome.class);
        assertEquals("Ann", AccountManager.getInstance().getCurrentAccount().nickname);
        assertEquals(Long.valueOf(AccountManager.getInstance().getUserIdLong()), server.store.uids.get("13800000101"));
        assertTrue(server.store.user(server.store.uids.get("13800000101")).has("portraitUrl"));

        // Signed out, the same number and password sign in again and home opens.
        AccountManager.getInstance().logout();
        signIn("13800000101", "secret1");
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, started(ActivityHome.class)).setup().get();
        assertEquals("Ann", AccountManager.getInstance().getCurrentAccount().nickname);
        // Home opens with its five tabs: index, awards, circles, chats, me.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(5, ((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildCount());
    }

    @Test
    public void emailAccountVerifiesAPhoneThenFillsInDetailsAndSignsInStraightHomeAfter() throws Exception {
        // An account that the backend holds under an email address, with no mobile and no profile.
        long uid = server.store.id();
        server.store.table("user").put(uid, Store.obj("uid", uid));
        server.store.uids.put("bea@mail-a.example", uid);
        server.store.passwords.put("bea@mail-a.example", "secret2");
        signIn("bea@mail-a.example", "secret2");

        ActivityPhoneVerify verify = Robolectric.buildActivity(ActivityPhoneVerify.class,
                started(ActivityPhoneVerify.class)).setup().visible().get();
        // The country button lists the countries; a pick shows its code.
        Finger.tap(verify.findViewById(R.id.nation_tv));
        ListView nations = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        waitFor(() -> nations.getChildCount() > 0);
        assertEquals(5, nations.getAdapter().getCount());
        Finger.tap(nations.getChildAt(1));
        assertEquals("+852", verify.nationButton.getText().toString());
        // No phone: refused; a phone: the code is sent and the button counts down.
        Finger.tap(verify.verifyButton);
        assertEquals(verify.getString(R.string.reg_tip_mobile_is_empty), FeedServer.toast());
        verify.phoneInput.setText("13800000202");
        Finger.tap(verify.verifyButton);
        waitFor(() -> !verify.verifyButton.isEnabled());
        assertEquals(verify.getString(R.string.text_resend_verify_code, "(60)"), verify.verifyButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(verify.getString(R.string.text_resend_verify_code, "(59)"), verify.verifyButton.getText().toString());
        // A wrong code is refused; the right one goes on to the details page.
        String code = server.store.codes.get("13800000202")[0];
        verify.codeInput.setText(code.equals("000000") ? "111111" : "000000");
        Finger.tap(verify.nextButton);
        waitFor(() -> FeedServer.toast().equals(verify.getString(R.string.reg_tip_verify_error)));
        assertEquals(verify.getString(R.string.reg_tip_verify_error), FeedServer.toast());
        verify.codeInput.setText(code);
        Finger.tap(verify.nextButton);

        ActivityRegisterDetail detail = Robolectric.buildActivity(ActivityRegisterDetail.class,
                started(ActivityRegisterDetail.class)).setup().visible().get();
        fillDetails(detail, "Bea");
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class,
                started(RecommendActivity.class)).setup().get();
        Finger.tap(recommend.findViewById(R.id.mTextViewSkip));
        started(ActivityHome.class);
        assertEquals("Bea", AccountManager.getInstance().getCurrentAccount().nickname);
        assertEquals(Long.valueOf(uid), server.store.uids.get("13800000202"));

        // Signed out, the email account signs in again and goes straight home.
        AccountManager.getInstance().logout();
        signIn("bea@mail-a.example", "secret2");
        started(ActivityHome.class);
        assertEquals("Bea", AccountManager.getInstance().getCurrentAccount().nickname);
    }
}
