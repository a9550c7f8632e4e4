package com.netease.idate.album.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.netease.date.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cropping a picture: the kept square comes back as a file and as source-pixel coordinates. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void cropKeepsTheCentredSquareInSourcePixels() throws Exception {
        File picture = folder.newFile("wide.png");
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        File output = new File(folder.getRoot(), "crop.jpg");

        Intent intent = ImageCropActivity.createIntent(RuntimeEnvironment.getApplication(), picture.getPath(),
                output.getPath(), 200);
        ActivityController<ImageCropActivity> controller = Robolectric.buildActivity(ImageCropActivity.class, intent)
                .setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        ImageCropActivity activity = controller.get();
        activity.findViewById(R.id.crop_ok).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(output.getPath(), result.getStringExtra("data"));
        String[] rect = result.getStringExtra("coordinate").split("&");
        int x = Integer.parseInt(rect[0]);
        int width = Integer.parseInt(rect[2]);
        assertTrue(Math.abs(x - 100) <= 2);
        assertEquals(0, Integer.parseInt(rect[1]));
        assertEquals(width, Integer.parseInt(rect[3]));
        assertTrue(Math.abs(width - 600) <= 2);
        FileInputStream in = new FileInputStream(output);
        Bitmap cropped = BitmapFactory.decodeStream(in);
        in.close();
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }

    @Test
    public void tooSmallPictureIsRefused() throws Exception {
        File picture = folder.newFile("small.png");
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = ImageCropActivity.createIntent(RuntimeEnvironment.getApplication(), picture.getPath(), null, 200);
        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
