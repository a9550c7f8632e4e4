/*
 * Handles a choice in the gallery's two-item dialog. The Integer tag on the clicked row picks
 * between fetching the image and adding it as a face, and the dialog is closed afterwards.
 */
package com.netease.idate.image.view;

import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.protocol.ProtocolManager;

import java.io.File;

class SaveOptionClickListener implements View.OnClickListener{
	SingleGalleryView gallery;
	String path;
	
	SaveOptionClickListener(SingleGalleryView galleryView, String path) {
		gallery = galleryView;
		this.path = path;
	}
	
	@Override
	public void onClick(View v) {
        // The tag must be a non-null Integer, or unboxing throws.
        int pos = (Integer) v.getTag();
        switch (pos)
        {
            case 0:
            	ProtocolManager.getInstance().fetchImage(path);
                break;

            case 1:
            	// The 2 MB limit applies only when a cached file exists; with no cache the size is
            	// unknown and the request goes ahead. For example, a cached 3,000,000-byte file
            	// exceeds 2,097,152 bytes and only shows a toast.
            	File cache = ImageLoader.getCachedFile(path);
        		if (cache == null || !cache.exists()) {
        			gallery.addToFace(path);
        		} else {
        			if (cache.length() > 2 * 1024 * 1024) {
        				ToastUtil.showToastIfNotEmpty(gallery.context, gallery.context.getString(R.string.too_large_to_add_to_face));
        			} else {
        				gallery.addToFace(path);
        			}
        		}
            	break;
            default:
            	break;
        }
        // Runs for every tag value, unknown ones included, so the dialog always closes.
        gallery.saveDialog.dismiss();
	}
}
