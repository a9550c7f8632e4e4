/*
 * Loads the picture list from a GalleryProvider once, at construction, and drives an ImageListView
 * with it. onStart must run before showList, because it caches the start index and focus rectangle
 * that showList passes on. Focus rectangles come from each picture's stored bounds, or a zero-size
 * rectangle at the screen centre when there are none. Deletes go to the server through IdateApi,
 * and DeleteCallback edits this same items list when one succeeds.
 */
package com.netease.idate.image.presenter;

import android.graphics.Rect;

import com.netease.idate.api.IdateApi;
import com.netease.idate.api.UrlUtils;
import com.netease.idate.common.lifecycle.LifecycleCallback;
import com.netease.idate.common.util.PhoneUtils;
import com.netease.idate.image.model.GalleryProvider;
import com.netease.idate.image.model.ImageBounds;
import com.netease.idate.image.model.PictureItem;

import java.util.List;

public class ImagePresenter implements LifecycleCallback {

    public ImagePresenter(ImageListView view, final GalleryProvider model) {
        this.view = view;
        this.model = model;
        items = this.model.getPictures();
    }

    ImageListView view;
    private GalleryProvider model;
    Rect focusRect = null;
    int currentIndex = 0;
    List<PictureItem> items;

    @Override
    public void onStart() {
        view.showEmpty(model.isDeletable());
        currentIndex = model.getCurrentIndex();
        focusRect = computeFocusRect();
    }

    @Override
    public void onStop() {

    }

    public void showList() {
        view.showList(items, model.getCurrentIndex(), currentIndex, focusRect);
    }

    private Rect computeFocusRect() {
        Rect rect;
        final ImageBounds bounds = items.get(model.getCurrentIndex()).getBounds();
        if (bounds != null) {
            // Bounds carry width and height, while Rect wants right and bottom: left 10, top 20,
            // width 100, height 50 gives Rect(10, 20, 110, 70).
            rect = new Rect(bounds.left, bounds.top, bounds.left + bounds.width, bounds.top + bounds.height);
        } else {
            rect = defaultRect();
        }
        return rect;
    }

    public void showFocusItem(int currentIndex) {
        Rect rect = null;
        // An out-of-range index falls through to the centre rectangle instead of throwing.
        if (currentIndex >= 0 && currentIndex < items.size()) {
            final ImageBounds bounds = items.get(currentIndex).getBounds();
            if (bounds != null) {
                rect = new Rect(bounds.left, bounds.top, bounds.left + bounds.width, bounds.top + bounds.height);
            }
        }
        if (rect == null) {
            rect = defaultRect();
        }
        view.showFocus(rect);
    }

    private Rect defaultRect() {
        final Rect displayRect = PhoneUtils.getDisplayRect();
        final int cx = displayRect.width() / 2;
        final int cy = displayRect.height() / 2;
        // Zero width and height at the centre; on a 1080 by 1920 display this is (540, 960, 540,
        // 960).
        return new Rect(cx, cy, cx, cy);
    }

    public int getCurrentIndex() {
        return model.getCurrentIndex();
    }

    public void deleteItem(int currentIndex) {
        IdateApi.getInstance().deletePicture(0, UrlUtils.joinLongs(new long[]{items.get(currentIndex).getId()}), new DeleteCallback(this, currentIndex));
    }
}
