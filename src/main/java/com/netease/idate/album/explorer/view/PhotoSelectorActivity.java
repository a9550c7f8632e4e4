/*
 * Hosts a photo picker whose rules come from Intent extras. The static launchers pack limits, size
 * and ratio bounds, mode flags and button text, and onCreate hands them to a
 * PictureUploadPresenter through setOptions. The activity shows a grid fragment first, pushes a
 * gallery fragment onto the back stack in showGallery, and sends the user to FileExplorerActivity
 * to pick an album. The ExplorerDisplay overrides supply toasts, loading dialogs, fragment
 * switches and finishing. Camera, crop and album results return through onActivityResult, and the
 * final pick goes back as a file Uri or a parcelable list.
 */
package com.netease.idate.album.explorer.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.album.crop.ImageCropActivity;
import com.netease.idate.album.explorer.ExplorerSource;
import com.netease.idate.album.explorer.callback.ExplorerDisplay;
import com.netease.idate.album.explorer.callback.ExplorerView;
import com.netease.idate.album.explorer.media.MediaRepository;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.album.explorer.presenter.PictureUploadPresenter;
import com.netease.idate.album.viewer.view.CameraLauncher;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.lifecycle.LifecycleCallback;
import com.netease.idate.common.lifecycle.LifecycleProvider;
import com.netease.service.db.EgmDBProviderExport;
import com.netease.service.helper.DensityUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoSelectorActivity extends ActivityEngagementBase implements ExplorerDisplay, LifecycleProvider {
    private static final String SINGLE_PHOTO_TYPE = "EXTRA_SINGLE_PHOTO_TYPE";

    private static final String EXTRA_PIC_MIN_SIZE = "EXTRA_PIC_MIN_SIZE";

    private static final String EXTRA_PIC_MAX_SIZE = "EXTRA_PIC_MAX_SIZE";

    private static final String EXTRA_PIC_MIN_WH_RATIO = "EXTRA_PIC_MIN_WH_RATIO";

    private static final String EXTRA_PIC_MAX_WH_RATIO = "EXTRA_PIC_MAX_WH_RATIO";

    private static final String EXTRA_MAX_LIMIT = "EXTRA_MAX_LIMIT";

    private static final String EXTRA_HIDE_CAMERA_PHOTO = "EXTRA_HIDE_CAMERA_PHOTO";

    /**
     * Read only in onCreate as the upload type. Only startUploadPicture sets it; -1 is the
     * fallback.
     */
    private static final String KEY_UPLOAD_PIC_TYPE = "KEY_UPLOAD_PIC_TYPE";

    /**
     * The caller's bundle, carried through this activity and copied into the result intent.
     */
    private static final String KEY_PASS_VALUES_BUNDLE = "KEY_PASS_VALUES_BUNDLE";

    private static final String KEY_SELECTOR_TYPE_UPLOAD = "KEY_SELECTOR_TYPE_UPLOAD";

    private static final String KEY_SELECTOR_BUTTON_TEXT = "KEY_SELECTOR_BUTTON_TEXT";

    private static final String KEY_SHOW_TOP_TIP = "KEY_SHOW_TOP_TIP";

    /**
     * Saved-state key for the open bucket name. It and mCameraPhotoKey are always written together
     * in onSaveInstanceState.
     */
    private static final String KEY_LAST_ALBUM_NAME = "KEY_LAST_ALBUM_NAME";

    private static final String KEY_ALLOW_GIF = "KEY_ALLOW_GIF";

    private static final String mCameraPhotoKey = "mCameraPhotoKey";

    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative one, so this default
     * lower ratio bound sits just above zero. Paired with Float.MAX_VALUE, the defaults span every
     * positive ratio.
     */
    private static final float DEFAULT_MIN_WH_RATIO_VALUE = Float.MIN_VALUE;

    private static final float DEFAULT_MAX_WH_RATIO_VALUE = Float.MAX_VALUE;

    /**
     * Created in onCreate and null until then. It is declared as ExplorerView but is also handed
     * out as the LifecycleCallback.
     */
    private ExplorerView presenter;

    /**
     * Grid fragment shown first. It is created in onCreate and never added to the back stack.
     */
    private GridPhotoFragment gridFragment;

    /**
     * Created lazily by showGallery and then reused. It is null until the gallery first opens,
     * which is why the callbacks null-check it.
     */
    private GalleryPhotoFragment albumFragment;

    private FragmentManager fragmentManager;

    /**
     * Timestamp name of the pending camera file. takePicture sets it, and it is kept across
     * recreation for the 4098 result.
     */
    private String cameraPhotoPath;

    private Bundle passBundle;

    /**
     * 默认
     * @param activity
     * @param requestCode
     * @param minSize 最小尺寸（w/h），小于该尺寸的图片被屏蔽
     * @param maxSize 最大尺寸（w/h）,超过该尺寸的图片被屏蔽
     * @param hideCamera 是否隐藏相机入口
     * @param text 按钮文字
     */
    public static void startSingleSelect(Activity activity, int requestCode, int minSize,
            int maxSize, float minWHRatio, float maxWHRatio, boolean hideCamera, String text) {
        startSingleSelectWithTip(activity, requestCode, minSize, maxSize, minWHRatio, maxWHRatio, hideCamera, text,
                false);
    }

    /**
     * 默认（可显示头像提示）
     * @param activity
     * @param requestCode
     * @param minSize 最小尺寸（w/h），小于该尺寸的图片被屏蔽
     * @param maxSize 最大尺寸（w/h）,超过该尺寸的图片被屏蔽
     * @param hideCamera 是否隐藏相机入口
     * @param text 按钮文字
     * @param showTip 是否显示头像提示
     */
    public static void startSingleSelectWithTip(Activity activity, int requestCode, int minSize,
            int maxSize, float minWHRatio, float maxWHRatio, boolean hideCamera, String text, boolean showTip) {
        Intent intent = new Intent(activity, PhotoSelectorActivity.class);
        // The limit is fixed at 1 and SINGLE_PHOTO_TYPE is true, so the presenter is configured
        // for a single pick.
        intent.putExtra(EXTRA_MAX_LIMIT, 1);
        intent.putExtra(EXTRA_PIC_MIN_SIZE, minSize);
        intent.putExtra(EXTRA_PIC_MAX_SIZE, maxSize);
        intent.putExtra(EXTRA_PIC_MIN_WH_RATIO, minWHRatio);
        intent.putExtra(EXTRA_PIC_MAX_WH_RATIO, maxWHRatio);
        intent.putExtra(SINGLE_PHOTO_TYPE, true);
        intent.putExtra(EXTRA_HIDE_CAMERA_PHOTO, hideCamera);
        intent.putExtra(KEY_SELECTOR_TYPE_UPLOAD, false);
        intent.putExtra(KEY_SELECTOR_BUTTON_TEXT, text);
        // showTip is read only in onCreate, where it goes to GridPhotoFragment.newInstance.
        intent.putExtra(KEY_SHOW_TOP_TIP, showTip);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 单张图片选择
     * @param activity
     * @param requestCode
     * @param minSize
     * @param hideCamera
     */
    public static void startSingleSelectWithMinSize(Activity activity, int requestCode, int minSize,
            boolean hideCamera) {
        // Fills in the 2000 upper size and the full ratio range, with no button text.
        startSingleSelect(activity, requestCode, minSize, 2000,
                DEFAULT_MIN_WH_RATIO_VALUE, DEFAULT_MAX_WH_RATIO_VALUE, hideCamera, null);
    }

    /**
     * 单张图片选择
     * @param activity
     * @param requestCode
     */
    public static void startSingleSelectHideCamera(Activity activity, int requestCode, boolean showTip) {
        startSingleSelectWithTip(activity, requestCode, 480, 2000,
                DEFAULT_MIN_WH_RATIO_VALUE, DEFAULT_MAX_WH_RATIO_VALUE, false, null, showTip);
    }

    public static void startSingleSelectForFragment(Fragment fragment, int requestCode, int minSize,
                                                    int maxSize, float minWHRatio, float maxWHRatio, boolean hideCamera, String text) {
        // When the fragment is detached, getContext returns null and nothing starts, so the caller
        // gets no result. Unlike the activity launchers, this one leaves out KEY_SHOW_TOP_TIP, so
        // the grid gets false.
        if (fragment.getContext() != null) {
            Intent intent = new Intent(fragment.getContext(), PhotoSelectorActivity.class);
            intent.putExtra(EXTRA_MAX_LIMIT, 1);
            intent.putExtra(EXTRA_PIC_MIN_SIZE, minSize);
            intent.putExtra(EXTRA_PIC_MAX_SIZE, maxSize);
            intent.putExtra(EXTRA_PIC_MIN_WH_RATIO, minWHRatio);
            intent.putExtra(EXTRA_PIC_MAX_WH_RATIO, maxWHRatio);
            intent.putExtra(SINGLE_PHOTO_TYPE, true);
            intent.putExtra(EXTRA_HIDE_CAMERA_PHOTO, hideCamera);
            intent.putExtra(KEY_SELECTOR_TYPE_UPLOAD, false);
            intent.putExtra(KEY_SELECTOR_BUTTON_TEXT, text);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public static void startSingleSelectForFragmentDefault(Fragment fragment, int requestCode) {
        startSingleSelectForFragment(fragment, requestCode, 480, 2000,
                DEFAULT_MIN_WH_RATIO_VALUE, DEFAULT_MAX_WH_RATIO_VALUE, false, null);
    }

    /**
     * passBundle is put back into the result intent unchanged by finishWithItem and finishWithItems.
     */
    public static void startMultiSelect(Activity activity, int requestCode, int maxLimit, int minSize,
            int maxSize, float minWHRatio, float maxWHRatio, boolean hideCamera, Bundle passBundle, String text) {
        // KEY_ALLOW_GIF is not set here, so onCreate reads it as false.
        Intent intent = new Intent(activity, PhotoSelectorActivity.class);
        intent.putExtra(EXTRA_MAX_LIMIT, maxLimit);
        intent.putExtra(EXTRA_PIC_MIN_SIZE, minSize);
        intent.putExtra(EXTRA_PIC_MAX_SIZE, maxSize);
        intent.putExtra(EXTRA_PIC_MIN_WH_RATIO, minWHRatio);
        intent.putExtra(EXTRA_PIC_MAX_WH_RATIO, maxWHRatio);
        intent.putExtra(SINGLE_PHOTO_TYPE, false);
        intent.putExtra(EXTRA_HIDE_CAMERA_PHOTO, hideCamera);
        intent.putExtra(KEY_SELECTOR_TYPE_UPLOAD, false);
        // passBundle may be null. In that case finishWithItem and finishWithItems add no bundle to
        // the result.
        intent.putExtra(KEY_PASS_VALUES_BUNDLE, passBundle);
        intent.putExtra(KEY_SELECTOR_BUTTON_TEXT, text);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 多张选择
     * @param activity
     * @param requestCode
     * @param maxLimit 最大完图片多选数
     * @param minSize
     * @param maxSize
     * @param hideCamera
     * @param passBundle
     * @param text
     */
    public static void startMultiSelectWithGif(Activity activity, int requestCode, int maxLimit, int minSize,
            int maxSize, float minWHRatio, float maxWHRatio, boolean hideCamera, Bundle passBundle, String text,
            boolean allowGif) {
        // The only launcher that sets KEY_ALLOW_GIF. Every other one leaves it to the false
        // default in onCreate.
        Intent intent = new Intent(activity, PhotoSelectorActivity.class);
        intent.putExtra(EXTRA_MAX_LIMIT, maxLimit);
        intent.putExtra(EXTRA_PIC_MIN_SIZE, minSize);
        intent.putExtra(EXTRA_PIC_MAX_SIZE, maxSize);
        intent.putExtra(EXTRA_PIC_MIN_WH_RATIO, minWHRatio);
        intent.putExtra(EXTRA_PIC_MAX_WH_RATIO, maxWHRatio);
        intent.putExtra(SINGLE_PHOTO_TYPE, false);
        intent.putExtra(EXTRA_HIDE_CAMERA_PHOTO, hideCamera);
        intent.putExtra(KEY_SELECTOR_TYPE_UPLOAD, false);
        intent.putExtra(KEY_PASS_VALUES_BUNDLE, passBundle);
        intent.putExtra(KEY_SELECTOR_BUTTON_TEXT, text);
        intent.putExtra(KEY_ALLOW_GIF, allowGif);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 默认多张选择
     * @param activity
     * @param requestCode
     * @param maxLimit 最大完图片多选数
     */
    public static void startMultiSelectDefault(Activity activity, int requestCode, int maxLimit) {
        // 480 and 2000 match the size defaults that onCreate uses when the extras are missing.
        startMultiSelect(activity, requestCode, maxLimit, 480, 2000,
                DEFAULT_MIN_WH_RATIO_VALUE, DEFAULT_MAX_WH_RATIO_VALUE, false, null, null);
    }

    /**
     * 多张选择
     * @param activity
     * @param requestCode
     * @param maxLimit 最大完图片多选数
     * @param minSize
     */
    public static void startMultiSelectWithLimit(Activity activity, int requestCode, int maxLimit, int minSize) {
        startMultiSelect(activity, requestCode, maxLimit, minSize, 2000,
                DEFAULT_MIN_WH_RATIO_VALUE, DEFAULT_MAX_WH_RATIO_VALUE, false, null,null);
    }

    /**
     * 默认多张选择
     * @param fragment
     * @param requestCode
     */
    public static void startMultiSelectForFragmentWithLimit(Fragment fragment, int requestCode, int maxLimit) {
        startMultiSelectForFragment(fragment, requestCode, maxLimit, 480, 2000,
                DEFAULT_MIN_WH_RATIO_VALUE, DEFAULT_MAX_WH_RATIO_VALUE,
                false, null, null);
    }

    /**
     * 多张选择
     * @param fragment
     * @param requestCode
     */
    public static void startMultiSelectForFragment(Fragment fragment, int requestCode, int maxLimit, int minSize,
                                                   int maxSize, float minWHRatio, float maxWHRatio,
                                                   boolean hideCamera, Bundle passBundle, String text) {
        // Same extras as startMultiSelect, but started from the fragment so the result reaches the
        // fragment's onActivityResult. A detached fragment starts nothing.
        if (fragment.getContext() != null) {
            Intent intent = new Intent(fragment.getContext(), PhotoSelectorActivity.class);
            intent.putExtra(EXTRA_MAX_LIMIT, maxLimit);
            intent.putExtra(EXTRA_PIC_MIN_SIZE, minSize);
            intent.putExtra(EXTRA_PIC_MAX_SIZE, maxSize);
            intent.putExtra(EXTRA_PIC_MIN_WH_RATIO, minWHRatio);
            intent.putExtra(EXTRA_PIC_MAX_WH_RATIO, maxWHRatio);
            intent.putExtra(SINGLE_PHOTO_TYPE, false);
            intent.putExtra(EXTRA_HIDE_CAMERA_PHOTO, hideCamera);
            intent.putExtra(KEY_SELECTOR_TYPE_UPLOAD, false);
            intent.putExtra(KEY_PASS_VALUES_BUNDLE, passBundle);
            intent.putExtra(KEY_SELECTOR_BUTTON_TEXT, text);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 上传图片
     * @param activity
     */
    public static void startUploadPicture(Activity activity, int type,
            int maxCount, int minSize, int maxSize, float minWHRatio, float maxWHRatio,
            boolean hideCamera, String text) {
        // Started with startActivity rather than startActivityForResult, so setResult in this
        // activity reaches no caller. No passBundle is sent on this path.
        Intent intent = new Intent(activity, PhotoSelectorActivity.class);
        intent.putExtra(EXTRA_MAX_LIMIT, maxCount);
        intent.putExtra(EXTRA_PIC_MIN_SIZE, minSize);
        intent.putExtra(EXTRA_PIC_MAX_SIZE, maxSize);
        intent.putExtra(EXTRA_PIC_MIN_WH_RATIO, minWHRatio);
        intent.putExtra(EXTRA_PIC_MAX_WH_RATIO, maxWHRatio);
        intent.putExtra(SINGLE_PHOTO_TYPE, false);
        intent.putExtra(EXTRA_HIDE_CAMERA_PHOTO, hideCamera);
        intent.putExtra(KEY_SELECTOR_TYPE_UPLOAD, true);
        intent.putExtra(KEY_UPLOAD_PIC_TYPE, type);
        intent.putExtra(KEY_SELECTOR_BUTTON_TEXT, text);
        activity.startActivity(intent);
    }

    /**
     * 上传图片
     * @param activity
     * @param type
     * @param maxCount
     */
    public static void startUploadPictureWithSize(Activity activity, int type, int maxCount, int minSize,
            int maxSize) {
        startUploadPicture(activity, type, maxCount, minSize, maxSize, DEFAULT_MIN_WH_RATIO_VALUE,
                DEFAULT_MAX_WH_RATIO_VALUE, false, null);
    }

    public static void startUploadPictureDefault(Activity activity, int type, int maxCount) {
        startUploadPicture(activity, type, maxCount, 480, 2000,
                DEFAULT_MIN_WH_RATIO_VALUE, DEFAULT_MAX_WH_RATIO_VALUE, false, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is set. Android rejects the
        // request once setContentView has run.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The presenter has to exist before setOptions, loadBucket and every callback below that
        // touches it.
        presenter = new PictureUploadPresenter(this);

        Intent intent = getIntent();
        // Missing extras fall back to one picture, sizes 480 to 2000, the full positive ratio
        // range, SINGLE_PHOTO_TYPE false, camera shown, no upload mode, upload type -1, no button
        // text and no GIFs.
        presenter.setOptions(intent.getIntExtra(EXTRA_MAX_LIMIT, 1), intent.getIntExtra(EXTRA_PIC_MIN_SIZE, 480),
                intent.getIntExtra(EXTRA_PIC_MAX_SIZE, 2000),
                intent.getFloatExtra(EXTRA_PIC_MIN_WH_RATIO, Float.MIN_VALUE),
                intent.getFloatExtra(EXTRA_PIC_MAX_WH_RATIO, Float.MAX_VALUE),
                intent.getBooleanExtra(SINGLE_PHOTO_TYPE, false), intent.getBooleanExtra(EXTRA_HIDE_CAMERA_PHOTO,
                        false), intent.getBooleanExtra(KEY_SELECTOR_TYPE_UPLOAD, false),
                intent.getIntExtra(KEY_UPLOAD_PIC_TYPE, -1), intent.getStringExtra(KEY_SELECTOR_BUTTON_TEXT),
                intent.getBooleanExtra(KEY_ALLOW_GIF, false));

        passBundle = intent.getBundleExtra(KEY_PASS_VALUES_BUNDLE);
        fragmentManager = getSupportFragmentManager();
        // The container is built in code and given a resource id so that fragment transactions can
        // target it.
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setId(R.id.activity_upload_picture_container_id);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(contentLayout);
        String lastAlbumName = "";
        // Both values are restored only when the bucket key exists, which holds whenever
        // onSaveInstanceState ran. Otherwise lastAlbumName keeps its initial value.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LAST_ALBUM_NAME)) {
            lastAlbumName = savedInstanceState.getString(KEY_LAST_ALBUM_NAME);
            cameraPhotoPath= savedInstanceState.getString(mCameraPhotoKey);
        }
        presenter.loadBucket(lastAlbumName);
        if (findViewById(R.id.activity_upload_picture_container_id) != null) {
            presenter.setGalleryShown(false);
            // The grid replaces the container's content without a back-stack entry. The gallery
            // flag is cleared first, so back opens the album list.
            gridFragment = GridPhotoFragment.newInstance(intent.getBooleanExtra(KEY_SHOW_TOP_TIP, false));
            fragmentManager.beginTransaction().replace(R.id.activity_upload_picture_container_id,
                    gridFragment).commit();
        }
    }

    /**
     * Stores the current bucket name and the pending camera file name for onCreate to restore.
     * Fragment state is left out on purpose: onCreate builds a fresh grid, and a restored
     * fragment would attach before the presenter exists (GalleryPhotoFragment needs its model).
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            // The bucket name is read from the MediaRepository singleton, not from a field of this
            // activity.
            outState.putString(KEY_LAST_ALBUM_NAME, MediaRepository.getInstance().getBucketName());
            outState.putString(mCameraPhotoKey, cameraPhotoPath);
        }
    }

    @Override public void onBackPressed() {
        // When isGalleryShown is false, back opens the album list instead of leaving. Leaving then happens
        // through the RESULT_CANCELED branch of onActivityResult.
        if (presenter.isGalleryShown()) {
            // Pops the gallery fragment that showGallery pushed, which returns to the grid, and
            // clears the flag to match.
            fragmentManager.popBackStack();
            presenter.setGalleryShown(false);
        } else {
            openFileExplorer();
        }
    }

    protected void openFileExplorer() {
        // 4113 is the request code that onActivityResult checks for a photo taken inside
        // FileExplorerActivity. isCameraHidden is passed as that activity's hide-camera flag.
        FileExplorerActivity.startExplorer(this, 4113, presenter.isCameraHidden());
    }

    @Override
    public void showUploading() {
        // showUploading and hideUploading map onto the base class's loading dialog.
        showLoadingWithMessage(getString(R.string.common_tip_is_updating));
    }

    @Override
    public void hideUploading() {
        dismissLoadingDialog();
    }

    @Override
    public void showFormattedMessage(int resId, Object... input) {
        // input fills the format placeholders of the string resource resId.
        ToastUtil.showCustomToast(getString(resId, input));
    }

    @Override
    public void showToast(String str) {
        ToastUtil.showCustomToast(str);
    }

    @Override
    public void showMaxCountToast(int countLimit) {
        // The limit is converted to text before it fills the string resource's placeholder.
        ToastUtil.showCustomToast(getString(R.string.rec_upload_picture_max_limit, String.valueOf(countLimit)));
    }

    @Override public void toggleGalleryActionBar() {
        // Does nothing until showGallery has created the gallery fragment.
        if (albumFragment != null) {
            albumFragment.toggleActionBar();
        }
    }

    @Override public void onSelectedCountChanged(int progress) {
        // Both existing fragments get the count, including a gallery fragment popped off the back
        // stack, so the reused instance is current when it is shown again.
        if (gridFragment != null) {
            gridFragment.setSelectedCount(progress);
        }
        if (albumFragment != null) {
            albumFragment.setSelectedCount(progress);
        }
    }

    @Override public void finishExplorer() {
        finish();
    }

    @Override public void enableSendButton() {
        // Only the grid fragment is told; the gallery fragment is left as it is.
        if (gridFragment != null) {
            gridFragment.enableSendButton();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // Photo taken from here. cameraPhotoPath holds the timestamp name that
                    // takePicture set.
                    case 4098:
                        // Pairs with the getPictureUri(1, cameraPhotoPath) call in takePicture.
                        // The restored cameraPhotoPath keeps this working if the activity was
                        // recreated while the camera ran.
                        String cameraPhotoPathTmp = DensityUtils.getPicturePath(1, cameraPhotoPath);
                        presenter.pickPath(cameraPhotoPathTmp);
                        break;
                    // Crop request started by startCrop. The cropped file ("data")
                    // stands in for the picture at the current position.
                    case 4099:
                        if (presenter != null) {
                            presenter.getItem(presenter.getCurrentIndex()).setPath(data.getStringExtra("data"));
                            presenter.confirmSelection(ExplorerSource.CORP);
                        }
                        break;
                    // Reached by request 4113 when ItemClickListener returns RESULT_OK. The extra
                    // holds the chosen album's path, which becomes the bucket to load before the
                    // grid refreshes. A null intent leaves the current bucket as it is.
                    default:
                        if (data != null) {
                            presenter.loadBucket(data.getStringExtra("bucket_display_name"));
                            gridFragment.onFirstVisible();
                        }
                        break;
                }
                break;

            case Activity.RESULT_CANCELED:
                // When isGalleryShown is true, or the camera or crop screen was cancelled, cancel is
                // ignored. Otherwise the stored bucket name is cleared before this activity
                // finishes with RESULT_CANCELED.
                if (!presenter.isGalleryShown() && requestCode != 4098 && requestCode != 4099) {
                    MediaRepository.getInstance().setBucketName("");
                    setResult(RESULT_CANCELED, data);
                    // The explorer's data intent, possibly null, is passed on as this activity's
                    // cancel result.
                    finish();
                }

                break;
            case 1:
                /**
                 * camera callback
                 */
                if(requestCode== 4113&&data!=null) {
                    // FileExplorerActivity builds this Uri with Uri.fromFile, so getPath yields
                    // the file path of its camera shot.
                    Uri uri = data.getData();
                    if (uri != null) {
                        presenter.pickPath(uri.getPath());
                    }
                }
                break;
        }
    }

    @Override public void showGallery() {
        if (albumFragment == null) {
            albumFragment = GalleryPhotoFragment.newInstance();
        }
        // Pushed onto the back stack so that onBackPressed's popBackStack returns to the grid. The
        // same instance is reused on every call.
        fragmentManager.beginTransaction().replace(R.id.activity_upload_picture_container_id,
                albumFragment).addToBackStack(null).commit();
    }

    @Override public void finishWithItem(SelectedItem item) {
        Intent intent = new Intent();
        // Temporary items get the same local_pic_type extra that FileExplorerActivity sets for its
        // camera shots.
        if (item.isTemporary()) {
            intent.putExtra("local_pic_type", getString(R.string.camer));
        }
        if (passBundle != null) {
            intent.putExtra(KEY_PASS_VALUES_BUNDLE, passBundle);
        }
        // The picture goes back as a file Uri in the intent data.
        intent.setData(Uri.fromFile(new File(item.getPath())));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override public void finishWithItems(ArrayList<SelectedItem> itemDatas) {
        Intent intent = new Intent();
        if (passBundle != null) {
            intent.putExtra(KEY_PASS_VALUES_BUNDLE, passBundle);
        }
        // Only the first item's temporary flag decides the tag. An empty or null list adds none,
        // and the list is still put under pic_upload_key.
        if (itemDatas != null && itemDatas.size() > 0 && itemDatas.get(0).isTemporary()) {
            intent.putExtra("local_pic_type", getString(R.string.camer));
        }
        intent.putParcelableArrayListExtra("pic_upload_key", itemDatas);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override public void startCrop(String filePath, int maxWidth) {
        // The cropped result returns under 4099. There, its data extra replaces the path of the
        // presenter's current item.
        ImageCropActivity.start(this, 4099, filePath, 480, 1, maxWidth);
    }

    @Override
    public void takePicture() {
        // Each call makes a new timestamp name, stored in the field and saved in
        // onSaveInstanceState for the 4098 result.
        cameraPhotoPath = String.valueOf(System.currentTimeMillis());
        CameraLauncher.takePicture(this, EgmDBProviderExport.getPictureUri(1, cameraPhotoPath),
                4098);
    }

    /**
     * Returning presenter compiles only because ExplorerView is a LifecycleCallback. It returns
     * null before onCreate sets the presenter.
     */
    @Override
    public LifecycleCallback getLifecycleCallback() {
        return this.presenter;
    }
}
