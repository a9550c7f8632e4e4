/*
 * Forwards grid touches to the controller. Up, cancel and outside events reset the preview and
 * clear highlights. Move events during a drag find the cell under the finger, highlight it and
 * update the preview.
 */
package com.netease.share.sticker.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

class GridTouchListener implements View.OnTouchListener {
    final GridPreviewController owner;
    GridTouchListener(GridPreviewController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                owner.reset();
                owner.clearThumbBackgrounds((GridView) v);
                break;
            case MotionEvent.ACTION_MOVE:
                if (owner.dragging) {
                    GridView gridView = (GridView) v;
                    // pointToPosition returns -1 when off every item. The controller then clears
                    // the highlight and hides the preview.
                    int pos = gridView.pointToPosition((int) event.getX(), (int) event.getY());
                    int firstVisiblePos = gridView.getFirstVisiblePosition();
                    View convertView = gridView.getChildAt(pos - firstVisiblePos);
                    owner.highlightItem(gridView, convertView);
                    owner.updatePreview(pos);
                    // Consumes the move so the grid does not also handle it.
                    return true;
                }
            // A move when not dragging falls through to here and returns false, so the grid
            // handles it normally.
            default:
                break;
        }
        return false;
    }
}
