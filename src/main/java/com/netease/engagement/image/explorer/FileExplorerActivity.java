/*
 * Shows the device's image albums as a list. onCreate configures the title bar and layout, wires
 * the list's click listener, then loads the albums once. Loading queries external-storage images
 * from MediaStore grouped by bucket display name. Each row becomes an AlbumInfo holding the
 * bucket's name, id, image count and one image path for the thumbnail, and the list goes to an
 * AlbumListAdapter. Other activities open this screen for a result through startExplorer.
 */
package com.netease.engagement.image.explorer;

import android.app.Activity;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.engagement.activity.BaseActivity;
import com.netease.engagement.image.explorer.album.AlbumInfo;
import com.netease.engagement.image.explorer.album.AlbumListAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileExplorerActivity extends BaseActivity {

    private ListView fileListView;
    private AlbumListAdapter albumAdapter;
    List<AlbumInfo> albums = new ArrayList<AlbumInfo>();
    /**
     * Holds the names already turned into albums and keeps only the first row per name. It is
     * never cleared, so a repeated loadAlbums call would add nothing for names already seen.
     */
    private Set<String> bucketNames = new HashSet<String>();

    /**
     * Starts the activity for a result, so the caller gets requestCode back in its
     * onActivityResult.
     */
    public static void startExplorer(Activity activity, int requestCode) {
        Intent advancedExplorerIntent = new Intent(activity, FileExplorerActivity.class);
        activity.startActivityForResult(advancedExplorerIntent, requestCode);
    }

    @Override
    protected void onCreate(Bundle data) {
        super.onCreate(data);
        super.setupTitleBar();

        com.netease.engagement.widget.TitleBar topBar = getTitleBar();
        topBar.setTitle(R.string.album);
        topBar.setRightButtonVisibility(4);
        topBar.setBackClickListener(new BackClickListener(this));

        setContentView(R.layout.file_explorer);
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        // The list view must be looked up before loadAlbums runs, because loadAlbums sets its
        // adapter.
        initListView();
        loadAlbums();
    }

    private void initListView() {
        fileListView = (ListView) findViewById(R.id.fileExplorerLv);
        fileListView.setOnItemClickListener(new AlbumItemClickListener(this));
    }

    private void loadAlbums() {
        Cursor cursor = queryAlbums();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    long bucketId = cursor.getLong(cursor.getColumnIndex(""));
                    String thumbnailUrl = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // This name must match the aggregate expression in queryAlbums' projection
                    // exactly; otherwise getColumnIndex returns -1.
                    int count = cursor.getInt(cursor.getColumnIndex("count(" + MediaStore.Images.Media._ID + ")"));

                    if (!bucketNames.contains(bucketName)) {
                        bucketNames.add(bucketName);
                        albums.add(new AlbumInfo(bucketName, bucketId, count, thumbnailUrl));
                    }
                }

                // No adapter is set when the query finds no images, so the list stays empty.
                if (albums != null && albums.size() > 0) {
                    albumAdapter = new AlbumListAdapter(FileExplorerActivity.this, albums);
                    fileListView.setAdapter(albumAdapter);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

    }

    /**
     * Returns one row per bucket. The aggregate count(_id) gives the number of images in that
     * bucket, while DATA holds the value from whichever of the group's rows SQLite picks for a
     * non-aggregated column.
     */
    private Cursor queryAlbums() {
        String[] projection = {
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                "",
                MediaStore.Images.Media.DATA,
                "count(" + MediaStore.Images.Media._ID + ")"
        };

        // Selection closes the implicit WHERE parenthesis to group rows by bucket
        String orderBy = " 1=1 ) GROUP BY (" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME;

        // The string is passed as the selection, with no selection arguments and no sort order;
        // its 1=1 lets every image match before grouping.
        CursorLoader loader = new CursorLoader(FileExplorerActivity.this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, orderBy, null, null);

        // loadInBackground runs the query synchronously on the calling thread, here the UI thread
        // during onCreate. loadAlbums handles a null result.
        return loader.loadInBackground();
    }

}
