/*
 * Handles the server reply to a picture delete started by ImagePresenter.deleteItem, then updates
 * the presenter's shared item list and its view. On success it removes the picture at the index
 * captured when the request was made and redisplays the list. On failure it only ends the progress
 * state.
 */
package com.netease.idate.image.presenter;

import com.netease.idate.api.request.RequestCallback;
import com.netease.idate.image.model.PictureItem;

class DeleteCallback extends RequestCallback<Object> {

    DeleteCallback(ImagePresenter presenter, int currentIndex) {
        this.presenter = presenter;
        this.index = currentIndex;
    }

    final ImagePresenter presenter;
    final int index;

    @Override
    protected void onData(int code, String msg, Object obj) {
        presenter.view.onFinish();
        final PictureItem item = presenter.items.remove(index);
        if (presenter.items.isEmpty()) {
            presenter.view.setFavorite(item.getId(), true);
        } else {
            presenter.view.setFavorite(item.getId(), false);
        }
        // Keeps the same position if an item still sits there, else steps back to the new last
        // item; e.g. deleting index 2 of 3 gives 1, and emptying the list gives -1.
        final int newIndex = presenter.items.size() > index ? index : presenter.items.size() - 1;
        presenter.view.showList(presenter.items, newIndex, presenter.currentIndex, presenter.focusRect);
    }

    @Override
    protected void onError(int errorCode, String msg) {
        presenter.view.onFinish();
    }
}
