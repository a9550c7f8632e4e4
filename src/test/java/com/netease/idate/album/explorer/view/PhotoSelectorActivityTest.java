package com.netease.idate.album.explorer.view;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.netease.date.R;
import com.netease.idate.album.explorer.AlbumExplorer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Picking one picture from the phone's album hands its file back to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSelectorActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static File[] pictures;

    /** The phone's media store, holding the test pictures. */
    public static class PictureStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data"});
            for (int i = 0; i < pictures.length; i++) {
                cursor.addRow(new Object[] {i + 1, pictures[i].getPath()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void pickingAPictureReturnsItsFile() throws Exception {
        pictures = new File[] {picture("first.png"), picture("second.png")};
        Robolectric.setupContentProvider(PictureStore.class, "media");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        AlbumExplorer.start(host, 4096);
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PhotoSelectorActivity.class.getName(), request.getComponent().getClassName());

        PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class, request)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) selector.findViewById(R.id.multiPhotoUploadGridView);
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.mIv).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals(pictures[1].getPath(), shadowOf(selector).getResultIntent().getData().getPath());
    }

    private File picture(String name) throws Exception {
        File file = folder.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
