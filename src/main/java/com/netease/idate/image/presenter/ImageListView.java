/*
 * Declares the display callbacks that ImagePresenter and DeleteCallback drive: showing the list
 * with a focus rectangle, focusing one rectangle, setting a picture's favorite flag, and the empty
 * state.
 */
package com.netease.idate.image.presenter;

import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.netease.idate.common.callback.BaseCallback;
import com.netease.idate.image.model.PictureItem;

import java.util.List;

public interface ImageListView extends BaseCallback {

    void showList(List<PictureItem> pictures, int itemPosition, int targetPosition, Rect targetRect);

    void showFocus(@NonNull Rect targetRect);

    void setFavorite(long aLong, boolean b);

    void showEmpty(boolean deletable);

}
