/*
 * Handles every pia control-button click by reading and writing PiaCanvasView's package-level
 * fields directly. The hide button toggles tag visibility, the button row and the hidden listener.
 * The new button forwards to editListener. The edit button enters delete mode: zooming and
 * clicking are turned off, deleteListener gets the canvas, and the edit row replaces the watch
 * row. Confirm and cancel both end the session, turning clicking back on and stopping rendering.
 */
package com.netease.engagement.view.pia;

import android.view.View;

import com.netease.date.R;

class ControlButtonListener implements View.OnClickListener {
    final PiaCanvasView piaCanvasView;

    ControlButtonListener(PiaCanvasView piaCanvasView) {
        this.piaCanvasView = piaCanvasView;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so a click from any id other than these five does nothing.
        int id = v.getId();
        if (id == R.id.pia_hide_btn) {
            // tagsVisible picks the direction of the toggle, and showTags follows it on both
            // branches.
            if (this.piaCanvasView.tagsVisible) {
                this.piaCanvasView.tagsVisible = false;
                this.piaCanvasView.editButton.setVisibility(View.GONE);
                this.piaCanvasView.addButton.setVisibility(View.GONE);
                this.piaCanvasView.hideButton.setText(this.piaCanvasView.context.getString(R.string.dynamic_pia_visable));
                this.piaCanvasView.showTags = false;
                // Clearing canvasView's bitmap drops the shown image. The show branch brings it
                // back through setPiaInfos with the kept piaInfos.
                this.piaCanvasView.canvasView.setImageBitmap(null);
                if (this.piaCanvasView.hiddenListener != null) {
                    this.piaCanvasView.hiddenListener.onHideChanged(true);
                }
            } else {
                this.piaCanvasView.tagsVisible = true;
                // editButton comes back only when addEnabled is true, while addButton always comes
                // back.
                if (this.piaCanvasView.addEnabled) {
                    this.piaCanvasView.editButton.setVisibility(View.VISIBLE);
                }
                this.piaCanvasView.addButton.setVisibility(View.VISIBLE);
                this.piaCanvasView.showTags = true;
                // showTags is already true when the stored piaInfos are re-applied here.
                this.piaCanvasView.setPiaInfos(this.piaCanvasView.piaInfos);
                this.piaCanvasView.hideButton.setText(this.piaCanvasView.context.getString(R.string.dynamic_pia_hide));
                if (this.piaCanvasView.hiddenListener != null) {
                    this.piaCanvasView.hiddenListener.onHideChanged(false);
                }
            }
        } else if (id == R.id.pia_new_btn) {
            if (this.piaCanvasView.editListener != null) {
                this.piaCanvasView.editListener.onAction();
            }
        } else if (id == R.id.pia_edt_btn) {
            // The view stays unclickable for the whole delete session, and confirm and cancel both
            // set it clickable again.
            this.piaCanvasView.self.setClickable(false);
            this.piaCanvasView.setPhotoZoomable(false);
            if (this.piaCanvasView.deleteListener != null) {
                this.piaCanvasView.deleteListener.onAttachView(this.piaCanvasView.self);
            }
            this.piaCanvasView.editButtonLayout.setVisibility(View.VISIBLE);
            this.piaCanvasView.watchButtonLayout.setVisibility(View.GONE);
            // The tag canvas is hidden before resetPias runs. editMode is set
            // only after that.
            this.piaCanvasView.setTagsCanvasVisibility(View.GONE);
            this.piaCanvasView.resetPias();
            this.piaCanvasView.deleteMode = true;
        } else if (id == R.id.pia_delete_confirm) {
            // A null or empty pending list means nothing was removed, so confirm behaves like
            // cancel. With pending tags, only onTagsDeleted is called, and deleteMode and the edit
            // row stay as they are.
            if (this.piaCanvasView.pendingPias == null || this.piaCanvasView.pendingPias.size() <= 0) {
                this.piaCanvasView.setPhotoZoomable(true);
                if (this.piaCanvasView.deleteListener != null) {
                    this.piaCanvasView.deleteListener.onClear();
                }
                this.piaCanvasView.deleteMode = false;
                this.piaCanvasView.editButtonLayout.setVisibility(View.GONE);
                this.piaCanvasView.watchButtonLayout.setVisibility(View.VISIBLE);
                this.piaCanvasView.pendingPias.clear();
                this.piaCanvasView.setTagsCanvasVisibility(View.VISIBLE);
                this.piaCanvasView.setTagsDeleteVisibility(View.GONE);
            } else if (this.piaCanvasView.deleteListener != null) {
                this.piaCanvasView.deleteListener.onTagsDeleted(this.piaCanvasView.pendingPias);
            }
            // This runs on both confirm paths, after the branch above.
            this.piaCanvasView.self.setClickable(true);
            this.piaCanvasView.stopRendering();
        } else if (id == R.id.pia_delete_cancle) {
            // Cancel always restores the watch row and empties pendingPias, whatever its size.
            this.piaCanvasView.setPhotoZoomable(true);
            if (this.piaCanvasView.deleteListener != null) {
                this.piaCanvasView.deleteListener.onClear();
            }
            this.piaCanvasView.deleteMode = false;
            this.piaCanvasView.editButtonLayout.setVisibility(View.GONE);
            this.piaCanvasView.watchButtonLayout.setVisibility(View.VISIBLE);
            this.piaCanvasView.pendingPias.clear();
            this.piaCanvasView.setTagsCanvasVisibility(View.VISIBLE);
            this.piaCanvasView.setTagsDeleteVisibility(View.GONE);
            this.piaCanvasView.self.setClickable(true);
            this.piaCanvasView.stopRendering();
        }
    }
}
