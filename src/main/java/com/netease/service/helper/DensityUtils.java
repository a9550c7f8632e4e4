/*
 * Static helpers grouped by use: converting dp and sp to pixels from the display metrics, parsing
 * text and versions, reading package data, building cache and camera paths under CacheStorage's
 * root, and building alert dialogs. Each dialog built here goes through build, which maps the left
 * label to the negative button and the right label to the positive one. The show methods also pass
 * through show, which adds an optional dismiss listener and a timed close. The last dialog built
 * is kept in the static dialog field, and the version dialog is also kept in versionDialog so
 * downloadVersion can close it.
 */
package com.netease.service.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.netease.common.storage.CacheStorage;
import com.netease.date.R;
import com.netease.service.config.AppSettings;
import com.netease.service.media.MediaManager;
import com.netease.service.protocol.meta.CheckPocket;
import com.netease.service.protocol.meta.VersionInfo;
import com.netease.util.CryptoUtil;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Display, app, path and dialog helpers shared across the app.
 */
public class DensityUtils {

    /** The last dialog shown by the helpers below; ActivityExitListener closes it. */
    public static Dialog dialog;

    // ---- density ----

    public static int dip2px(Context context, float dp) {
        // Adds 0.5 before the int cast so that non-negative results round to the nearest pixel.
        // For example, 10.3 dp at density 2.0 is 20.6 + 0.5 = 21.1, giving 21. dipToPx, dp2px and
        // dpToPx all forward here.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPixelSize(Context context, float dp) {
        // Unlike dip2px, the result is cut rather than rounded. For example, 1 dp at density 1.5
        // gives 1 here but 2 from dip2px, so the two can differ by a pixel.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int px2dip(Context context, float px) {
        // Inverse of dip2px with the same half-up rounding: 21 px at density 2.0 is 10.5 + 0.5 =
        // 11.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity also carries the user's font-size setting, so the same sp gives more
        // pixels when fonts are enlarged.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Side of a chat image thumbnail: the given size in dp, at most a third of the screen width. */
    public static int getImageSize(Context context, int sizeDp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: 120 dp at density 2.0 is 240 px, and on a screen 600 px wide the cap is 200, so
        // the side is 200.
        return Math.min(dip2px(context, sizeDp), dm.widthPixels / 3);
    }

    public static boolean isTouchInView(MotionEvent ev, View view) {
        if (view == null) {
            return false;
        }
        int[] loc = new int[2];
        // Compares the event's raw screen coordinates with the view's on-screen box, edges
        // included, so the result does not depend on which view received the event. A null view is
        // never hit.
        view.getLocationOnScreen(loc);
        float x = ev.getRawX();
        float y = ev.getRawY();
        return x >= loc[0] && x <= loc[0] + view.getWidth() && y >= loc[1] && y <= loc[1] + view.getHeight();
    }

    // ---- text ----

    /** Seconds as m:ss (h:mm:ss from an hour up). */
    public static String formatDuration(long seconds) {
        // Negative input is shown as 0:00. Example: 3725 seconds is 1 h, 2 min and 5 s, giving
        // 1:02:05, while 65 seconds gives 1:05.
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format("%d:%02d:%02d", h, m, s);
        }
        return String.format("%d:%02d", m, s);
    }

    public static String formatText(String text) {
        // null becomes an empty string, so callers can use the result without a null check.
        return text == null ? "" : text.trim();
    }

    /** Drops a trailing province/city suffix ("省", "市") from a region name. */
    public static String stripSuffix(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        // Names of two characters or fewer keep their suffix, so a one-character name plus suffix
        // is not cut down to a single character.
        if (name.length() > 2 && (name.endsWith("省") || name.endsWith("市"))) {
            return name.substring(0, name.length() - 1);
        }
        return name;
    }

    /** Compares dotted version names part by part; missing parts count as 0. */
    public static int compareVersion(String v1, String v2) {
        // A null version counts as no parts, which compares like all zeros. Parts are compared as
        // numbers, not as text. For example, "1.10" against "1.9" compares 10 with 9 and returns
        // 1, and "2.0" against "2" returns 0.
        String[] a = v1 == null ? new String[0] : v1.split("\\.");
        String[] b = v2 == null ? new String[0] : v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseLeadingInt(a[i]) : 0;
            int y = i < b.length ? parseLeadingInt(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseLeadingInt(String s) {
        int n = 0;
        // Reads digits up to the first non-digit, so "3beta" gives 3 and an empty or non-numeric
        // part gives 0.
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }

    /**
     * Both patterns are matched against the trimmed input, so surrounding spaces are accepted.
     * MOBILE accepts exactly 11 digits starting with 1.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmailAddress(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    public static boolean isMobileNumber(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isMobileValid(String s) {
        return isMobileNumber(s);
    }

    public static String getMd5(String s) {
        // getMd5 and encodePassword give the same CryptoUtil.md5 value for the same input.
        return CryptoUtil.md5(s);
    }

    public static String encodePassword(String password) {
        return CryptoUtil.md5(password);
    }

    /** Hex text to bytes, the form CryptoUtil writes keys and AES payloads in. */
    public static byte[] decodeBytes(String hex) {
        return CryptoUtil.hexToBytes(hex);
    }

    // ---- app ----

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing package entry and a null versionName both give an empty string rather than
            // null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** The CHANNEL meta-data of the application in the manifest ("" when absent). */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (app.metaData != null) {
                // Meta-data values can be read back as numbers, so toString is used instead of a
                // string getter, and a numeric channel still comes out as its text.
                Object v = app.metaData.get("CHANNEL");
                if (v != null) {
                    return v.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no channel
        }
        return "";
    }

    public static String getChannelId(Context context) {
        return getChannel(context);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            // Any failure, not only a missing package, counts as not installed.
            return false;
        }
    }

    /** Installed and able to start (has a launcher activity). */
    public static boolean isAppAvailable(Context context, String packageName) {
        // getLaunchIntentForPackage is null for packages without a launcher entry, so such an
        // installed package is reported as unavailable.
        return isAppInstalled(context, packageName)
                && context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    public static void openWeixin(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The component is named explicitly, so only that package's launcher activity can answer.
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        // NEW_TASK lets a non-activity context start the activity. A failing start is swallowed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // not installed
        }
    }

    /** Toggles voice playback between loudspeaker and earpiece (the earpiece mode setting). */
    public static void switchAudioMode(Context context) {
        // The setting is written before MediaManager.getStreamType is called, so the stream type
        // is taken after the toggle and applied to the running MediaManager at once.
        boolean earpiece = !AppSettings.isAudioPlayModeOn(context);
        AppSettings.setAudioPlayModeOn(context, earpiece);
        MediaManager.getInstance().setStreamType(MediaManager.getStreamType(context));
    }

    public static void showToast(Context context, String msg) {
        // A null context or an empty message shows nothing.
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    // ---- paths (all end with "/") ----

    public static String getBaseDir() {
        // The directory getters append a fixed folder to CacheStorage's root and create it if
        // needed, so callers can write into the path straight away.
        return ensure(CacheStorage.getRootDir() + "media/");
    }

    public static String getCacheDirPath() {
        return ensure(CacheStorage.getRootDir() + "cache/");
    }

    public static String getCacheDir() {
        return getCacheDirPath();
    }

    public static String getTempDir() {
        return ensure(CacheStorage.getRootDir() + "temp/");
    }

    public static String getImageDir() {
        // These are relative folder names without the root; isCached and isSaved join them to
        // CacheStorage's root.
        return "image/";
    }

    public static String getSubDir() {
        return "save/";
    }

    /** Chat backgrounds are read where ImageSaveTask downloads them. */
    public static String getBackgroundDir() {
        return getSubDir();
    }

    /** Local file name of a remote url (its md5). */
    public static String getFileName(String url) {
        // The name is the md5 of the whole url, so the same url always maps to the same file. A
        // null url gives null, which makes the existence checks below false.
        return url == null ? null : CryptoUtil.md5(url);
    }

    public static boolean isLocalPath(String url) {
        return url != null && (url.startsWith("/") || url.startsWith("file://"));
    }

    public static boolean isInlineData(String url) {
        return url != null && url.startsWith("data:");
    }

    public static boolean isFilePath(String path) {
        return path != null && (path.startsWith("/") || path.startsWith("file://"));
    }

    /** True when the image of url is already in the image cache directory. */
    public static boolean isCached(String url) {
        // Either extension counts, so an image stored as .gif is also found.
        String dir = CacheStorage.getRootDir() + getImageDir();
        String name = getFileName(url);
        return name != null && (new File(dir + name + ".jpg").exists() || new File(dir + name + ".gif").exists());
    }

    /** True when the image of url has been saved to the save directory. */
    public static boolean isSaved(String url) {
        String name = getFileName(url);
        // Looks one folder deeper than isCached, in the save folder inside the image folder, and
        // checks only for .jpg.
        return name != null
                && new File(CacheStorage.getRootDir() + getImageDir() + getSubDir() + name + ".jpg").exists();
    }

    /** True when the chat background behind url has been downloaded. */
    public static boolean isFileExists(String url) {
        String name = getFileName(url);
        return name != null
                && new File(CacheStorage.getRootPath() + getImageDir() + getBackgroundDir() + name + ".jpg").exists();
    }

    /** File of a camera capture: type 1 is a photo named by the given id. */
    public static String getPicturePath(int type, String name) {
        // Any type other than 1 is a video with .mp4. For example, type 1 with name "abc" gives
        // the root plus "camera/abc.jpg". The camera folder is created before the name is
        // appended, but the file itself is not created.
        return ensure(CacheStorage.getRootDir() + "camera/") + name + (type == 1 ? ".jpg" : ".mp4");
    }

    public static String getCapturePath(int type, String name) {
        return getPicturePath(type, name);
    }

    public static String getMediaPath(int type, String name) {
        return getPicturePath(type, name);
    }

    private static String ensure(String dir) {
        File f = new File(dir);
        if (!f.exists()) {
            // The result of mkdirs is not checked, and the path is returned either way.
            f.mkdirs();
        }
        return dir;
    }

    // ---- dialogs ----
    // Buttons: the left one is BUTTON_NEGATIVE, the right one BUTTON_POSITIVE. A View.OnClickListener
    // gets the pressed button with its DialogInterface constant as tag.

    private static AlertDialog build(Context context, CharSequence title, CharSequence message, int icon,
            CharSequence left, CharSequence right, final View.OnClickListener listener,
            DialogInterface.OnClickListener dialogListener, boolean cancelable, boolean outside) {
        // The shared builder for every dialog here. It also stores the dialog in the static dialog
        // field before returning it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // An empty title adds no title bar, and icon ids of 0 or below are ignored.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        if (icon > 0) {
            builder.setIcon(icon);
        }
        DialogInterface.OnClickListener click = dialogListener;
        // A DialogInterface listener is used as it is. Otherwise the View listener is wrapped so
        // it receives the pressed button with its which constant as tag. With neither listener,
        // the buttons only close the dialog.
        if (click == null && listener != null) {
            click = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    // getButton returns the button view for which. The tag is set before the call
                    // so that SplitListener and other listeners can tell the buttons apart.
                    View button = ((AlertDialog) d).getButton(which);
                    button.setTag(which);
                    listener.onClick(button);
                }
            };
        }
        // An empty or null label leaves that button out, so a dialog can have one, two or no
        // buttons.
        if (!TextUtils.isEmpty(left)) {
            builder.setNegativeButton(left, click);
        }
        if (!TextUtils.isEmpty(right)) {
            builder.setPositiveButton(right, click);
        }
        AlertDialog d = builder.create();
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(outside);
        dialog = d;
        return d;
    }

    private static String text(Context context, int res) {
        // Resource ids of 0 or below give null, which build turns into no button.
        return res > 0 ? context.getString(res) : null;
    }

    private static AlertDialog show(AlertDialog d, long autoDismissMs, DialogInterface.OnDismissListener dismiss) {
        // The dismiss listener is set before show, so no dismissal is missed.
        if (dismiss != null) {
            d.setOnDismissListener(dismiss);
        }
        d.show();
        if (autoDismissMs > 0) {
            final AlertDialog target = d;
            // Posted on the main looper so the dismissal runs on the UI thread. The isShowing
            // check skips a dialog the user has already closed.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (target.isShowing()) {
                        target.dismiss();
                    }
                }
            }, autoDismissMs);
        }
        return d;
    }

    public static AlertDialog createDialog(Context context, String title, String message, String left,
            String right, View.OnClickListener listener) {
        // Closes on back and on a touch outside.
        return build(context, title, message, 0, left, right, listener, null, true, true);
    }

    public static AlertDialog createDialog(Context context, String title, String message, String left,
            String right, View.OnClickListener listener, boolean cancelable, boolean outside) {
        return build(context, title, message, 0, left, right, listener, null, cancelable, outside);
    }

    /** Message with two buttons that each have their own listener; a null listener just closes. */
    public static AlertDialog createDialog(Context context, String message, int leftRes,
            View.OnClickListener leftListener, int rightRes, View.OnClickListener rightListener, boolean cancelable) {
        // The cancelable flag also decides whether a touch outside closes the dialog.
        AlertDialog d = build(context, null, message, 0, text(context, leftRes), text(context, rightRes),
                new SplitListener(leftListener, rightListener), null, cancelable, cancelable);
        return d;
    }

    public static AlertDialog createDialog(Context context, String message, int leftRes,
            View.OnClickListener leftListener, int rightRes, DialogInterface.OnDismissListener dismiss) {
        AlertDialog d = build(context, null, message, 0, text(context, leftRes), text(context, rightRes),
                new SplitListener(leftListener, null), null, true, true);
        // Replaces any earlier dismiss listener. The right button only closes, because
        // SplitListener has no right listener here.
        d.setOnDismissListener(dismiss);
        return d;
    }

    public static AlertDialog showDialog(Context context, String message, int leftRes,
            View.OnClickListener leftListener, int rightRes, View.OnClickListener rightListener) {
        // Builds the dialog with createDialog and shows it without a timer.
        return show(createDialog(context, message, leftRes, leftListener, rightRes, rightListener, true), 0, null);
    }

    public static AlertDialog createAlertDialog(Context context, String title, String message, String left,
            String right, View.OnClickListener listener) {
        return build(context, title, message, 0, left, right, listener, null, true, true);
    }

    public static AlertDialog createAlertDialog(Context context, String title, String message, String left,
            String right, View.OnClickListener listener, boolean cancelable, boolean outside) {
        return build(context, title, message, 0, left, right, listener, null, cancelable, outside);
    }

    public static AlertDialog createAlertDialog(Context context, String title, String message, String left,
            String right, DialogInterface.OnClickListener listener, boolean cancelable, boolean outside) {
        // This overload passes the DialogInterface listener straight through, so it gets the which
        // constant instead of a tagged view.
        return build(context, title, message, 0, left, right, null, listener, cancelable, outside);
    }

    public static AlertDialog createConfirmDialog(Context context, String title, String message, String left,
            String right, View.OnClickListener listener) {
        return build(context, title, message, 0, left, right, listener, null, true, true);
    }

    public static AlertDialog createConfirmDialog(Context context, String title, String message, String left,
            String right, View.OnClickListener listener, boolean cancelable, boolean outside) {
        return build(context, title, message, 0, left, right, listener, null, cancelable, outside);
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String left,
            String right) {
        // No listener is given, so both buttons just close the dialog.
        return show(build(context, title, message, 0, left, right, null, null, true, true), 0, null);
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String left,
            String right, View.OnClickListener listener) {
        return show(build(context, title, message, 0, left, right, listener, null, true, true), 0, null);
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String left,
            String right, DialogInterface.OnClickListener listener) {
        return show(build(context, title, message, 0, left, right, null, listener, true, true), 0, null);
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String left,
            String right, View.OnClickListener listener, boolean cancelable, boolean outside) {
        return show(build(context, title, message, 0, left, right, listener, null, cancelable, outside), 0, null);
    }

    public static AlertDialog showTwoButtonDialog(Context context, String title, String message, String left,
            String right, View.OnClickListener listener) {
        return showConfirmDialog(context, title, message, left, right, listener);
    }

    public static AlertDialog showResendDialog(Context context, String title, String message, String left,
            String right, View.OnClickListener listener, boolean cancelable, boolean outside) {
        return showConfirmDialog(context, title, message, left, right, listener, cancelable, outside);
    }

    /** Message with up to two resource-labelled buttons (-1: none) and a dismiss hook. */
    public static AlertDialog showAlertDialog(Context context, String message, int leftRes,
            View.OnClickListener leftListener, int rightRes, DialogInterface.OnDismissListener dismiss) {
        return show(build(context, null, message, 0, text(context, leftRes), text(context, rightRes),
                new SplitListener(leftListener, null), null, true, true), 0, dismiss);
    }

    public static AlertDialog showMessageDialog(Context context, String message, int leftRes,
            View.OnClickListener leftListener, int rightRes, DialogInterface.OnDismissListener dismiss) {
        return showAlertDialog(context, message, leftRes, leftListener, rightRes, dismiss);
    }

    public static AlertDialog showErrorDialog(Context context, String message) {
        // A single right button labelled with the platform's OK text.
        return show(build(context, null, message, 0, null, context.getString(android.R.string.ok), null, null,
                true, true), 0, null);
    }

    /** Icon dialog; autoDismissMs &gt; 0 closes it by itself after that time. */
    public static AlertDialog showImageDialog(Context context, String message, int icon, int leftRes,
            View.OnClickListener leftListener, int rightRes, long autoDismissMs,
            DialogInterface.OnDismissListener dismiss) {
        // Only the left button has a listener; the right one just closes.
        return show(build(context, null, message, icon, text(context, leftRes), text(context, rightRes),
                new SplitListener(leftListener, null), null, true, true), autoDismissMs, dismiss);
    }

    public static AlertDialog showCustomDialog(Context context, String message, int icon, int leftRes,
            View.OnClickListener leftListener, int rightRes, long autoDismissMs,
            DialogInterface.OnDismissListener dismiss) {
        return showImageDialog(context, message, icon, leftRes, leftListener, rightRes, autoDismissMs, dismiss);
    }

    public static AlertDialog showIconTipDialog(Context context, String message, int icon, int leftRes,
            View.OnClickListener leftListener, int rightRes, boolean cancelable, long autoDismissMs,
            DialogInterface.OnDismissListener dismiss) {
        return show(build(context, null, message, icon, text(context, leftRes), text(context, rightRes),
                new SplitListener(leftListener, null), null, cancelable, cancelable), autoDismissMs, dismiss);
    }

    public static AlertDialog showPopupDialog(Context context, String message, int icon,
            DialogInterface.OnDismissListener dismiss) {
        // No buttons at all: the dialog closes by back, by a touch outside or when the caller
        // dismisses it.
        return show(build(context, null, message, icon, null, null, null, null, true, true), 0, dismiss);
    }

    /** The skill card offer that SkillCardDialog.showCardDialog shows. */
    public static Dialog getCardDialog() {
        return SkillCardDialog.getDialog();
    }

    public static boolean isCardDialogShowing() {
        // Calls SkillCardDialog twice and gives false when it has no dialog.
        return getCardDialog() != null && getCardDialog().isShowing();
    }

    // ---- lucky pair cards and red pockets ----

    /** Explains lucky pair cards once; the button goes to listener (null: just closes). */
    public static AlertDialog showLuckyCardTip(Context context, View.OnClickListener listener, boolean cancelable) {
        // Marks the tip as shown before building it, so it counts as shown even if the dialog is
        // closed without a press.
        AppSettings.setLuckyCardTipShown(context);
        // The single button is the right one, so listener goes into the right slot of
        // SplitListener.
        return show(build(context, null, context.getString(R.string.lucky_card_tip), 0, null,
                context.getString(R.string.confirm), new SplitListener(null, listener), null, cancelable,
                cancelable), 0, null);
    }

    /** Explains that a paid lucky pair costs coins; the button goes to listener (null: just closes). */
    public static AlertDialog showPayDialog(Context context, View.OnClickListener listener, boolean cancelable) {
        return show(build(context, null, context.getString(R.string.lucky_card_pay_tip), 0, null,
                context.getString(R.string.confirm), new SplitListener(null, listener), null, cancelable,
                cancelable), 0, null);
    }

    /**
     * Asks to pay for a red pocket with coins: the price, or the server's tip when the balance is
     * too low. Pay (right button) goes to listener; cancel closes.
     */
    public static Dialog createPocketDialog(FragmentActivity activity, CheckPocket pocket, int level, int type,
            View.OnClickListener listener, DialogInterface.OnDismissListener dismiss) {
        return showPocketDialog(activity, pocket, level, type, listener, dismiss);
    }

    public static Dialog showPocketDialog(FragmentActivity activity, CheckPocket pocket, int level, int type,
            View.OnClickListener listener, DialogInterface.OnDismissListener dismiss) {
        // Example: a pocket whose balance is not enough and whose balance tip is non-empty shows
        // that tip. Otherwise the price text is filled with getPayFree, or with 0 when pocket is
        // null.
        String message = pocket != null && !pocket.isEnough() && !TextUtils.isEmpty(pocket.getBalanceTips())
                ? pocket.getBalanceTips()
                : activity.getString(R.string.pocket_pay_message, pocket != null ? pocket.getPayFree() : 0);
        // Cancel is the left button with no listener, so it only closes the dialog.
        return show(build(activity, null, message, 0, activity.getString(R.string.cancel),
                activity.getString(R.string.pocket_pay), new SplitListener(null, listener), null, true, true),
                0, dismiss);
    }

    /** Asks for a portrait before taking part. */
    public static AlertDialog showPortraitTip(FragmentActivity activity) {
        return show(build(activity, null, activity.getString(R.string.portrait_tip), 0, null,
                activity.getString(R.string.confirm), null, null, true, true), 0, null);
    }

    // ---- version updates ----

    /** The dialogs of version updates; their listeners close and clear them. */
    static Dialog updateDialog;
    static Dialog finishDialog;
    static Dialog versionDialog;

    /**
     * Tells of a new version: download (right button, tag -1) or later (left, tag -2). A forced
     * update has no later button and cannot be closed.
     */
    public static void showUpdateDialog(Activity activity, VersionInfo info) {
        // Nothing is shown without both an activity and version info.
        if (activity == null || info == null) {
            return;
        }
        boolean force = info.isForceUpdate();
        // A forced update has no later button and cannot be cancelled by back. A touch outside
        // never closes the dialog in either case.
        AlertDialog d = build(activity, null, activity.getString(R.string.version_update_message), 0,
                force ? null : activity.getString(R.string.version_update_later),
                activity.getString(R.string.version_update_now),
                new VersionUpdateClickListener(activity, info), null, !force, false);
        // Kept so that downloadVersion can close it.
        versionDialog = d;
        show(d, 0, null);
    }

    /**
     * Opens the download of the new version. Unless checking goes on (a forced update), the
     * version dialog stays open so the old version can't be used on.
     */
    public static void downloadVersion(Context context, String url, boolean keepChecking) {
        // An empty url skips the download. When no app can open the url, the url itself is shown
        // as a toast.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showToast(context, url);
            }
        }
        // The version dialog is dismissed and cleared only when keepChecking is true; otherwise it
        // stays as it is.
        if (keepChecking && versionDialog != null) {
            versionDialog.dismiss();
            versionDialog = null;
        }
    }

    /** Left button goes to its own listener, right button to another; null closes only. */
    private static final class SplitListener implements View.OnClickListener {
        final View.OnClickListener left;
        final View.OnClickListener right;

        SplitListener(View.OnClickListener left, View.OnClickListener right) {
            this.left = left;
            this.right = right;
        }

        @Override
        public void onClick(View v) {
            // The tag is compared as an Integer with BUTTON_NEGATIVE, so the left button goes to
            // left, and any other tag, including none, goes to right.
            View.OnClickListener l = Integer.valueOf(DialogInterface.BUTTON_NEGATIVE).equals(v.getTag()) ? left : right;
            if (l != null) {
                l.onClick(v);
            }
        }
    }
}
