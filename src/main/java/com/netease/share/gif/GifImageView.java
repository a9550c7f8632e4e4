/*
 * Picks a decoder by source, GifDecoder for GIFs and BitmapFactory otherwise, then shows the
 * result with setImageBitmap; a failure leaves the view empty.
 */
package com.netease.share.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * An ImageView that shows a GIF or a plain picture from the assets or from a file; a GIF shows
 * its first frame.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void loadAssetImage(String assetName) {
        Bitmap bitmap = null;
        try {
            // The suffix check is case-sensitive, so a name ending in .GIF takes the plain
            // decoding path.
            if (assetName.endsWith(".gif")) {
                bitmap = new GifDecoder(getContext().getAssets().openFd(assetName)).getBitmap();
            } else {
                InputStream in = getContext().getAssets().open(assetName);
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (IOException e) {
            // Any read or decode failure clears the image instead of keeping the previous one.
            bitmap = null;
        }
        setImageBitmap(bitmap);
    }

    public void loadFileImage(String filePath) {
        // A null or empty path clears the view without touching the file system.
        if (filePath == null || filePath.length() == 0) {
            setImageBitmap(null);
            return;
        }
        Bitmap bitmap;
        try {
            bitmap = new GifDecoder(filePath).getBitmap();
        } catch (IOException e) {
            // GifDecoder throws for anything that is not a GIF, so other pictures land here;
            // decodeFile returns null when it cannot decode, which clears the view.
            bitmap = BitmapFactory.decodeFile(filePath);
        }
        setImageBitmap(bitmap);
    }

    public void setImagePath(String filePath) {
        loadFileImage(filePath);
    }
}
