/*
 * Loads one page's thumbnail on a background thread and shows it on the UI thread. execute expects
 * the ImageView first and the page index as an Integer second, and loadPage keeps both in fields
 * for displayBitmap. Seek time, frame size and path come from the adapter, and the adapter's
 * bitmapCache is shared, so a page decoded once is reused by later rows.
 */
package com.netease.android.widget;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;

import com.netease.android.video.util.MediaUtils;
import com.netease.date.R;

class ThumbnailLoadTask extends AsyncTask {
    private ImageView imageView;
    private Integer pageIndex;
    final VideoThumbnailAdapter adapter;

    ThumbnailLoadTask(VideoThumbnailAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.loadPage(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.displayBitmap((Bitmap) result);
    }

    protected Bitmap loadPage(Object[] params) {
        this.imageView = (ImageView) params[0];
        this.pageIndex = ((Integer) params[1]);

        // The int index is widened to long before multiplying: page 3 with a chunkSize of 2500000
        // seeks to 7500000.
        long seekTime = pageIndex * adapter.chunkSize;

        if (pageIndex == 0) {
                seekTime = 1;
        }

        // Above GINGERBREAD_MR1 the last page seeks to videoLength instead of its chunk start, and
        // this also overrides the page-0 value when there is only one page.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
                && (pageIndex == adapter.pageCount - 1)) {
            seekTime = adapter.videoLength;
        }

            Bitmap thumb = adapter.bitmapCache.get(pageIndex);
            // A failed decode returns null and is not cached, so the next bind of that page tries
            // again.
            if (thumb == null) {
                thumb = MediaUtils.getVideoFrame(adapter.videoPath, seekTime, adapter.thumbHeight, (int) adapter.thumbWidth);
                if (thumb != null) {
                    adapter.bitmapCache.put(pageIndex, thumb);
                }
            }

            return thumb;

    }

    /**
     * Runs on the UI thread. A row reused for another page since keeps its own; otherwise a null
     * result is passed to setImageBitmap unchanged.
     */
    protected void displayBitmap(Bitmap result) {
        super.onPostExecute(result);
        if (pageIndex.equals(imageView.getTag(R.id.video_listview_item))) {
            imageView.setImageBitmap( result);
        }
    }
}
