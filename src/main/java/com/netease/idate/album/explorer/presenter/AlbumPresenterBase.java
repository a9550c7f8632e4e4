/*
 * Turns album display events into selection changes on the shared MediaRepository singleton,
 * validates each chosen image, and ends either by handing items back to the display or by
 * uploading them through the subclass hooks uploadAll and startUpload. currentIndex is shared
 * state: loadBucket, onItemClick and setCurrentIndex set it, and confirmSelection and
 * cropCurrentItem act on the item there. Validation depends on the limits set by setOptions, so
 * that call should come before selection begins. The presenter registers itself with
 * ProtocolManager in onStart and when an upload begins, and removes itself in onStop and in
 * finishUpload.
 */
package com.netease.idate.album.explorer.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.idate.album.explorer.ExplorerSource;
import com.netease.idate.album.explorer.callback.ExplorerDisplay;
import com.netease.idate.album.explorer.callback.ExplorerView;
import com.netease.idate.album.explorer.media.MediaRepository;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;
import com.netease.util.GifUtil;

import java.io.File;
import java.util.ArrayList;

public abstract class AlbumPresenterBase extends ResultCallback implements ExplorerView {

    protected ExplorerDisplay view;

    protected int maxCount = 1;

    /**
     * Stays -1 until loadBucket, multi-select onItemClick or setCurrentIndex assigns a position.
     */
    protected int currentIndex = -1;

    /**
     * These defaults go to ImageUtil.checkUriSize. Float.MIN_VALUE is the smallest positive float,
     * not the most negative one.
     */
    protected float maxRatio = Float.MAX_VALUE;
    protected float minRatio = Float.MIN_VALUE;

    protected boolean singlePhoto;


    protected boolean cameraHidden;


    /**
     * Runs from finishSelection when uploadOnFinish is set, after the uploading indicator is shown
     * and this presenter is registered with ProtocolManager.
     */
    abstract protected void uploadAll();

    protected boolean galleryShown;

    /**
     * When true, confirming a selection or picking a camera path starts an upload instead of
     * returning items to the display.
     */
    protected boolean uploadOnFinish;

    protected int minSize;

    protected int maxSize;

    protected int uploadType;

    protected String buttonText;

    protected boolean gifAllowed;

    public AlbumPresenterBase(ExplorerDisplay view) {
        this.view = view;
    }

    @Override
    public void loadBucket(String title) {
        // A null title becomes an empty string, so the repository never receives null.
        if (title == null) {
            title = "";
        }
        MediaRepository.getInstance().loadBucket(title);
        // A freshly loaded bucket starts at its first image.
        currentIndex = 0;
    }

    @Override
    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public SelectedItem getItem(int position) {
        return MediaRepository.getInstance().getImage(position);
    }

    @Override
    public ArrayList<SelectedItem> getImages() {
        return MediaRepository.getInstance().getImages();
    }

    /**
     * Indexes the selected list, unlike getItem, which indexes every image in the repository.
     */
    public SelectedItem getSelectedItem(int index) {
        return MediaRepository.getInstance().getSelectedImage(index);
    }

    @Override
    public int getSelectedCount() {
        return MediaRepository.getInstance().getSelectedImages().size();
    }

    @Override
    public int getImageCount() {
        return MediaRepository.getInstance().getImages().size();
    }

    /**
     * In single-photo mode the view is told about the item only if it passes validation. In
     * multi-select mode the position becomes current and the gallery-shown flag is set. Always returns
     * true.
     */
    @Override
    public boolean onItemClick(int position) {
        if (singlePhoto) {
            if (isSelectable(position)) {
                view.finishWithItem(getItem(position));
            }
        } else {
            currentIndex = position;
            galleryShown = true;
            view.showGallery();
        }
        return true;
    }

    @Override
    public boolean trySelect(boolean isChecked, int index) {
        boolean wasSelected;
        if (isChecked) {
            // For example, with maxCount 3 and three images already selected, checking a fourth
            // shows the toast with 3 and returns false.
            if (getSelectedCount() >= maxCount) {
                view.showMaxCountToast(maxCount);
                wasSelected = false;
            } else {
                // wasSelected takes the validation result. The repository and the count callback
                // change only when the image passes.
                if (wasSelected = isSelectable(index)) {
                    MediaRepository.getInstance().selectImage(index);
                    view.onSelectedCountChanged(getSelectedCount());
                }
            }
        } else {
            // Unchecking always succeeds and reports true.
            MediaRepository.getInstance().deselectImage(index);
            view.onSelectedCountChanged(getSelectedCount());
            wasSelected = true;
        }
        return wasSelected;
    }

    private boolean isSelectable(int index) {
        SelectedItem item = getItem(index);
        return item != null && isValidImage(item.getPath());
    }

    /**
     * Validation can also show a message on the view, so each call may produce user feedback.
     * GIFs, when allowed, are judged only by file size. Every other case goes through the size and
     * ratio check.
     */
    private boolean isValidImage(final String path) {
        boolean isValidImage;
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        if (gifAllowed) {
            if (GifUtil.isGif(path)) {
                if (file.exists()) {
                    // The bounds are 10240 bytes and 10485760 bytes. A 5 KB GIF fails here with
                    // the too-small tip, and a 12 MB GIF fails with the too-large tip.
                    if (file.length() < 1024 * 10) {
                        view.showFormattedMessage(R.string.reg_tip_gif_too_small);
                        isValidImage = false;
                    } else if (file.length() > 1024 * 1024 * 10) {
                        view.showFormattedMessage(R.string.reg_tip_gif_too_large);
                        isValidImage = false;
                    } else {
                        isValidImage = true;
                    }
                } else {
                    // A GIF path with no file behind it is rejected without any message.
                    isValidImage = false;
                }
            } else {
                switch (ImageUtil.checkUriSize(uri, minSize, maxSize, minRatio, maxRatio)) {
                    case -2:
                        view.showFormattedMessage(R.string.reg_tip_avatar_wh_ration_not_suitable);
                        isValidImage = false;
                        break;
                    case -1:
                        view.showFormattedMessage(R.string.reg_tip_avatar_too_small);
                        isValidImage = false;
                        break;
                    case 0:
                        isValidImage = true;
                        break;
                    // Any other result code is rejected silently.
                    default:
                        isValidImage = false;
                        break;
                }
            }
        } else {
            // With GIFs disallowed, a GIF file gets the same dimension and ratio check as any
            // other image.
            switch (ImageUtil.checkUriSize(uri, minSize, maxSize, minRatio, maxRatio)) {
                case -2:
                    view.showFormattedMessage(R.string.reg_tip_avatar_wh_ration_not_suitable);
                    isValidImage = false;
                    break;
                case -1:
                    view.showFormattedMessage(R.string.reg_tip_avatar_too_small);
                    isValidImage = false;
                    break;
                case 0:
                    isValidImage = true;
                    break;
                default:
                    isValidImage = false;
                    break;
            }
        }
        return isValidImage;
    }

    /**
     * Used by pickPath to upload a single camera path, bypassing the repository selection.
     */
    protected abstract void startUpload(String path);


    @Override
    public void takePicture() {
        view.takePicture();
    }

    @Override
    public void toggleGalleryActionBar() {
        view.toggleGalleryActionBar();
    }

    @Override
    public void confirmSelection(ExplorerSource source) {
        // CORP always tries to add the current item. GALLERY adds it only when nothing is selected
        // yet, so confirming from the gallery with an empty selection picks the viewed image. Any
        // other source adds nothing. finishSelection runs in every case.
        switch (source) {
            case CORP:
                selectCurrentItem();
                break;
            case GALLERY:
                if (getSelectedCount() == 0) {
                    selectCurrentItem();
                }
                break;
            default:
        }
        finishSelection();
    }

    /**
     * Does nothing when there is no item at currentIndex; an image that fails validation is left
     * unselected.
     */
    private void selectCurrentItem() {
        SelectedItem item = getItem(currentIndex);
        if (item == null) {
            return;
        }
        String path = item.getPath();
        if (isValidImage(path)) {
            MediaRepository.getInstance().selectImage(currentIndex);
        }
    }

    private void finishSelection() {
        if (uploadOnFinish) {
            view.showUploading();
            ProtocolManager.getInstance().addCallback(this);
            uploadAll();
        } else {
            // Outside upload mode, an empty selection returns nothing, and the explorer stays
            // open.
            ArrayList<SelectedItem> list = MediaRepository.getInstance().getSelectedImages();
            if (list != null && !list.isEmpty()) {
                view.finishWithItems(list);
            }
        }
    }

    @Override
    public void onStart() {
        // Paired with removeCallback in onStop, so registration follows the start and stop
        // lifecycle.
        ProtocolManager.getInstance().addCallback(this);
    }

    @Override
    public void onStop() {
        ProtocolManager.getInstance().removeCallback(this);
    }

    /**
     * Hides the indicator, unregisters from ProtocolManager, closes the explorer, then re-enables
     * the send button, in that order.
     */
    protected void finishUpload() {
        view.hideUploading();
        ProtocolManager.getInstance().removeCallback(this);
        view.finishExplorer();
        view.enableSendButton();
    }

    @Override
    public void pickPath(String name) {
        // A null or empty name is ignored entirely.
        if (!TextUtils.isEmpty(name)) {
            if (uploadOnFinish) {
                view.showUploading();
                ProtocolManager.getInstance().addCallback(this);
                startUpload(name);
            } else if (singlePhoto) {
                // The id comes from the path's hashCode, so two temporary items for the same path
                // are equal.
                view.finishWithItem(new SelectedItem(name.hashCode(), name, true));
            } else {
                // Multi-select mode still returns a list, here holding the single captured image.
                ArrayList<SelectedItem> arrayList = new ArrayList<SelectedItem>(1);
                arrayList.add(new SelectedItem(name.hashCode(), name, true));
                view.finishWithItems(arrayList);
            }
        }
    }

    @Override
    public void setGalleryShown(boolean galleryShown) {
        this.galleryShown = galleryShown;
    }

    /**
     * Reports the flag set by setGalleryShown or by multi-select onItemClick.
     */
    @Override
    public boolean isGalleryShown() {
        return galleryShown;
    }

    /**
     * Writes currentIndex; maxCount changes only through setOptions.
     */
    @Override
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public boolean isCameraHidden() {
        return cameraHidden;
    }

    @Override
    public boolean isSinglePhoto() {
        return singlePhoto;
    }

    @Override
    public boolean isUploadOnFinish() {
        return uploadOnFinish;
    }

    @Override
    public String getButtonText() {
        return buttonText;
    }

    /**
     * Until this is called, defaults apply: maxCount 1, minSize 0, no single-photo mode, no GIFs.
     */
    @Override
    public void setOptions(int maxCount, int minSize, int maxSize, float minRatio, float maxRatio, boolean singlePhoto, boolean cameraHidden, boolean uploadOnFinish, int uploadType, String buttonText, boolean gifAllowed) {
        this.maxCount = maxCount;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.minRatio = minRatio;
        this.maxRatio = maxRatio;
        this.singlePhoto = singlePhoto;
        this.cameraHidden = cameraHidden;
        this.uploadOnFinish = uploadOnFinish;
        this.uploadType = uploadType;
        this.buttonText = buttonText;
        this.gifAllowed = gifAllowed;
    }


    /**
     * The path argument is used only when there is no current item. Otherwise the item's own path
     * replaces it.
     */
    @Override
    public void cropCurrentItem(String path) {
        if (isSelectable(currentIndex)) {
            SelectedItem item = getItem(currentIndex);
            // getMaxCount returns maxCount, so this passes while the selection is below the limit
            // or when the current item is already checked.
            if (getSelectedCount() != getMaxCount() || item.isChecked()) {
                if (item != null) {
                    path = item.getPath();
                    // An item with an empty path aborts the crop without any feedback.
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                }
                // The crop receives maxSize as its size limit.
                view.startCrop(path, maxSize);
            }
        }
    }

}
