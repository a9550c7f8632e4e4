package com.netease.date.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android does, under Robolectric: the Application named in the manifest, then
 * the activity with the MAIN/LAUNCHER filter. It then runs the app's own timers and navigation;
 * for each screen shown it prints its class, texts and visible views, and saves a screenshot in
 * target/start/. Run it with the README's "Start the app" command (not part of `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class StartApp {
    /** How long (app time) the last screen stays without navigation before the run ends. */
    private static final long QUIET_MS = 8000;
    private static final int MAX_SCREENS = 8;

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("START FAILED: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Android creates the manifest's content providers as the app starts (the Facebook SDK's
        // init provider among them); Robolectric makes them only when they are asked for.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                    provider.authority);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError("the manifest has no MAIN/LAUNCHER activity");
        }
        File dir = new File("target/start");
        dir.mkdirs();
        Looper main = Looper.getMainLooper();
        int screens = 0;
        while (intent != null && screens < MAX_SCREENS) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            screens++;
            show(activity, new File(dir, screens + "-" + type.getSimpleName() + ".png"));
            intent = null;
            long quiet = 0;
            while (intent == null && quiet < QUIET_MS) {
                shadowOf(main).idleFor(Duration.ofMillis(100));
                Thread.sleep(5); // lets the app's own worker threads post their answers
                quiet += 100;
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent != null) {
                System.out.println("  -> starts " + intent.getComponent().getClassName()
                        + (activity.isFinishing() ? " (and finishes)" : ""));
            }
        }
        System.out.println("Done: " + screens + " screen(s); screenshots in " + dir.getPath());
    }

    private static void show(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println();
        System.out.println("Screen " + activity.getClass().getName()
                + (activity.getTitle() != null ? "  title: \"" + activity.getTitle() + "\"" : ""));
        print(root, "  ");
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + png.getPath());
        }
    }

    /** Prints the shown views, one a line: class, id, text, and the visible children below. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                line.append(" \"").append(text.getText()).append('"');
            } else if (text.getHint() != null) {
                line.append(" hint \"").append(text.getHint()).append('"');
            }
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() == null
                && view.getBackground() == null) {
            line.append(" (empty)");
        }
        line.append("  [").append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
