package com.netease.engagement.view.pia;

import android.graphics.RectF;

class PiaPhotoMatrixListener implements uk.co.senab.photoview.PhotoViewAttacher.OnMatrixChangedListener {
    PiaPhotoMatrixListener(PiaCanvasView arg) {
        this.panel = arg;
    }

    @Override
    public void onMatrixChanged(RectF rect) {
        // While scaled, tags, delete controls and buttons are hidden (8 is GONE); unscaled, delete
        // mode shows only the delete controls.
        if(this.panel.isPhotoScaled(this.panel.photoView)) {
            this.panel.setTagsCanvasVisibility(8);

            this.panel.setTagsDeleteVisibility(8); 
 
            this.panel.watchButtonLayout.setVisibility(8); 
            
        }
        else if(!this.panel.deleteMode) {
            this.panel.setTagsCanvasVisibility(0);
 
	        if(!this.panel.isEditing) {
	            this.panel.watchButtonLayout.setVisibility(0);
	        }
	        else {
	            this.panel.watchButtonLayout.setVisibility(8);
	        }
        }
        else {
            this.panel.setTagsDeleteVisibility(0);

        }

            // Set on every call, whichever branch ran.
            this.panel.scaleChanged = true;
    }

    final PiaCanvasView panel;
}
