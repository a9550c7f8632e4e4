/*
 * Bitmap helpers: reading the EXIF rotation of an image file, rotating a bitmap by a given angle,
 * and flipping one horizontally.
 */
package com.netease.idate.common.imageloader.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.netease.common.log.FileLog;

import java.io.File;

public class BitmapUtil {

    private static boolean fileExists(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            return file.exists();
        }
        return false;
    }

    /**
     * read图片角度
     */
    public static int getExifRotation(String filePath) {
        // Returns 0 when the file is missing or its orientation is normal or unlisted, 90, 180 or
        // 270 for the matching EXIF tags, and -1 if reading the EXIF data throws.
        int angle = 0;
        if (fileExists(filePath)) {
            try {
                ExifInterface exif = new ExifInterface(filePath);
                int ori = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);

                switch (ori) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        angle = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        angle = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        angle = 270;
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                angle = -1;
                FileLog.logException(e);
                Log.d("BitmapUtil", "readPictureDegree Exception", e);
            }

        }
        return angle;
    }

    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Bitmap result = null;
        if (null != bitmap) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The source is recycled whenever createBitmap made a new bitmap, so callers must use
            // only the returned one; a null input yields null.
            if (bitmap != result) {
                bitmap.recycle();
            }
        }
        return result;
    }

    public static Bitmap mirrorBitmap(Bitmap bitmap) {
        Canvas cv = new Canvas();
        // The mirror is always ARGB_8888 and the same size; the source is left intact and must not
        // be null.
        Bitmap reverse = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        cv.setBitmap(reverse);
        Matrix matrixReverse = new Matrix();
        // Scaling x by -1 mirrors about the left edge and translating by the width moves the image
        // back; for width 100, pixel x=10 lands at x=90.
        matrixReverse.postScale(-1, 1);
        matrixReverse.postTranslate(bitmap.getWidth(), 0);
        cv.drawBitmap(bitmap, matrixReverse, null);
        return reverse;
    }
}
