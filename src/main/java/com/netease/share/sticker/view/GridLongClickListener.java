/*
 * Long-press handler for the sticker grid that turns on drag mode in the controller, previews the
 * pressed cell and highlights it. Returning true consumes the long click.
 */
package com.netease.share.sticker.view;

import android.view.View;
import android.widget.AdapterView;

class GridLongClickListener implements AdapterView.OnItemLongClickListener {
    final GridPreviewController owner;
    GridLongClickListener(GridPreviewController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        owner.dragging = true;
        owner.updatePreview(position);
        owner.highlightItem(owner.gridView, view);
        return true;
    }
}
