/*
 * Lists the device's image albums, one row per bucket name, and returns the chosen one to the
 * activity that started it. onCreate reads the hide-camera flag first, builds the action bar from
 * it, then queries MediaStore grouped by bucket and fills the list through AlbumListAdapter.
 * Tapping a row (ItemClickListener) finishes with RESULT_OK and the album's path. The camera
 * button (CameraClickListener) puts a timestamp file name in cameraPhotoPath, which
 * onSaveInstanceState keeps, and onActivityResult turns the shot into result code 1 carrying a
 * file Uri.
 */
package com.netease.idate.album.explorer.view;

import android.app.Activity;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.album.explorer.adapter.AlbumListAdapter;
import com.netease.idate.album.explorer.model.item.ExplorerItem;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.service.helper.DensityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileExplorerActivity extends ActivityEngagementBase {
    /**
     * Despite its name, this is the Intent extra key for the hide-camera flag. Its value equals
     * PhotoSelectorActivity's EXTRA_HIDE_CAMERA_PHOTO key.
     */
    private static final String REQUEST_CODE = "EXTRA_HIDE_CAMERA_PHOTO";

    private ListView listView;

    /**
     * Package-visible so that ItemClickListener can map a clicked position back to its album. It
     * is filled once, in loadAlbums.
     */
    List<ExplorerItem> albumList = new ArrayList();

    /**
     * Bucket names already added, so each album name yields at most one row even if the cursor
     * repeats it.
     */
    private Set<String> bucketNames = new HashSet();

    private ArrayList<SelectedItem> selectedItems = new ArrayList<>();

    private AlbumListAdapter adapter;

    private boolean hideCameraPhoto;

    /**
     * Timestamp file name for the pending camera shot. CameraClickListener sets it, and it is
     * saved across recreation so that onActivityResult can still find the picture.
     */
    String cameraPhotoPath;

    /**
     * hideCamera travels as an extra. The result comes back to the caller's onActivityResult under
     * requestCode.
     */
    public static void startExplorer(Activity activity, int requestCode, boolean hideCamera) {
        Intent intent = new Intent(activity, FileExplorerActivity.class);
        intent.putExtra(REQUEST_CODE, hideCamera);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera name when the activity was recreated while the camera was
        // open.
        if (savedInstanceState != null) {
            cameraPhotoPath = savedInstanceState.getString("camera_photo_path");
        }
        super.initActionBar();
        // This must be read before setupActionBar, which uses it to decide whether to add the
        // camera button.
        hideCameraPhoto = getIntent().getBooleanExtra(REQUEST_CODE, false);
        setupActionBar();
        setContentView(R.layout.file_explorer);
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        initListView();
        loadAlbums();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_photo_path", cameraPhotoPath);
    }

    private void setupActionBar() {
        CustomActionBarView view = getActionBarView();
        if (!hideCameraPhoto) {
            view.setRightButtonTextAction(getString(R.string.camer), new CameraClickListener(this));
        }
        view.setTitle(R.string.album);
        view.setLeftButtonTextAction(getString(R.string.cancel), new CancelClickListener(this));
    }


    private void initListView() {
        listView = (ListView) findViewById(R.id.fileExplorerLv);
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Walks the grouped cursor and builds one ExplorerItem per new bucket name from that row's
     * _id, _data and image count. A null cursor leaves the list empty, and no adapter is set.
     */
    private void loadAlbums() {
        Cursor cursor = queryAlbumCursor();
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                    long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    String albumPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    // Read by its literal projection name. It holds the number of images in the
                    // bucket only because of the GROUP BY in queryAlbumCursor.
                    int albumCount = cursor.getInt(cursor.getColumnIndex("count(_id)"));
                    if (!bucketNames.contains(bucketName)) {
                        bucketNames.add(bucketName);
                        albumList.add(new ExplorerItem(bucketName, albumId, albumCount, albumPath));
                    }
                }
                // With no albums the list view keeps no adapter. The finally block closes the
                // cursor even if reading a column throws.
                if (albumList != null && albumList.size() > 0) {
                    adapter = new AlbumListAdapter(this, albumList);
                    listView.setAdapter(adapter);
                }
            } finally {
                cursor.close();
            }
        }
    }

    // The selection closes the WHERE clause early so that the rows are grouped by album
    private Cursor queryAlbumCursor() {
        String[] projection = {"bucket_display_name", "_id", "_data", "count(_id)"};
        CursorLoader cursorLoader = new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection
                , " 1=1 ) GROUP BY (bucket_display_name", null, null);
        // Called directly, the loader runs the query at once and returns its cursor, so the album
        // list is ready before onCreate returns.
        return cursorLoader.loadInBackground();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 4098 is the code CameraClickListener passes to takePicture. Other request codes
                // and non-OK results leave this activity open.
                case 4098:
                    String cameraPhotoPathTmp = DensityUtils.getPicturePath(1, cameraPhotoPath);
                    Intent intent = new Intent();
                    intent.setData(Uri.fromFile(new File(cameraPhotoPathTmp)));
                    intent.putExtra("local_pic_type", getString(R.string.camer));
                    // Result code 1 with the file Uri is what PhotoSelectorActivity's case 1
                    // branch reads for request 4113.
                    setResult(1, intent);
                    finish();
                    break;
            }
        }
    }
}
