/*
 * Deletes the stickers currently selected in the MyStickersFragment grid by passing their ids from
 * the adapter to the fragment's presenter.
 */
package com.netease.idate.sticker.view;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final MyStickersFragment fragment;

    DeleteClickListener(MyStickersFragment myStickersFragment) {
        fragment = myStickersFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.deleteFaces(fragment.adapter.getSelectedIds());
    }
}
