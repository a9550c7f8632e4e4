/*
 * Reacts to every photo matrix change by choosing which overlays the canvas shows, then flags that
 * the scale changed.
 */
package com.netease.engagement.view.pia;

import android.graphics.RectF;
import android.view.View;

class PiaPhotoMatrixListener implements uk.co.senab.photoview.PhotoViewAttacher.OnMatrixChangedListener {
    PiaPhotoMatrixListener(PiaCanvasView arg) {
        this.panel = arg;
    }

    @Override
    public void onMatrixChanged(RectF rect) {
        // While scaled, tags, delete controls and buttons are hidden; unscaled, delete mode shows
        // only the delete controls.
        if(this.panel.isPhotoScaled(this.panel.photoView)) {
            this.panel.setTagsCanvasVisibility(View.GONE);

            this.panel.setTagsDeleteVisibility(View.GONE); 
 
            this.panel.watchButtonLayout.setVisibility(View.GONE); 
            
        }
        else if(!this.panel.deleteMode) {
            this.panel.setTagsCanvasVisibility(View.VISIBLE);
 
	        // The watch button also stays hidden at normal scale while editing.
	        if(!this.panel.isEditing) {
	            this.panel.watchButtonLayout.setVisibility(View.VISIBLE);
	        }
	        else {
	            this.panel.watchButtonLayout.setVisibility(View.GONE);
	        }
        }
        else {
            this.panel.setTagsDeleteVisibility(View.VISIBLE);

        }

            // Set on every matrix change, scaled or not.
            this.panel.scaleChanged = true;
    }

    final PiaCanvasView panel;
}
