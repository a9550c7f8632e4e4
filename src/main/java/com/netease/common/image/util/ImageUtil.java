/*
 * Decodes, resamples, crops, rotates, rounds and saves Android bitmaps, and rewrites image-server
 * URLs with thumbnail, blur, quality and WebP query parameters. Most decode paths first read only
 * the bounds with inJustDecodeBounds, derive an inSampleSize from them, decode the pixels, then
 * refine the result in memory with scaleCenterCrop, scaleToSide, scaleDownToLimit or a rotation
 * helper. Many helpers recycle their input once a new bitmap exists, so callers must keep using
 * only the returned bitmap. On OutOfMemoryError the code mostly logs through FileLog, often clears
 * the ImageLoader cache, and retries either once or with a larger sample size. Two static fields
 * are shared across calls: a cached OpenGL maximum texture size and a quality-mode flag mirrored
 * into AppSettings.
 */
package com.netease.common.image.util;

import android.app.Activity;
import android.backport.webp.WebPFactory;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.netease.common.storage.file.CacheFile;
import com.netease.common.image.ImageLoader;
import com.netease.common.log.FileLog;
import com.netease.common.request.RequestManager;
import com.netease.common.resource.ResourceUtil;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.EngagementApp;
import com.netease.service.app.AppContext;
import com.netease.service.helper.DensityUtils;
import com.netease.service.settings.AppSettings;
import com.netease.util.DeviceInfo;
import com.netease.util.ScreenSizeCache;
import com.netease.util.GifUtil;
import com.netease.util.NumberUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片相关的工具类
 */
public class ImageUtil {

    /**
     * Cached GL_MAX_TEXTURE_SIZE, filled lazily by getMaxTextureSize; it stays 0 until a query
     * returns a positive value, so a zero result is simply queried again on the next call.
     */
    private static int maxTextureSize;

    /**
     * In-memory copy of the quality mode used by buildQualityUrl; it starts false, is written back
     * to AppSettings only when buildQualityUrl changes it while a network is reported, and is
     * reloaded from AppSettings when no network is available.
     */
    private static boolean lowQualityMode = false;

    /**
     * 按最大边长缩放图片文件，修正EXIF旋转后以JPEG格式保存到指定路径。<p/>
     * 耗时操作，IO请放子线程
     *
     * @param imageScaleMaxSizePx 最大边长，小于等于0时不缩放
     * @param jpegQuality JPEG质量，小于等于0时使用95
     * @return 是否保存成功
     */
    public static boolean compressImageFile(String pathImageFromStorage,
            String pathImageScale, int imageScaleMaxSizePx, int jpegQuality) {
        // Stays false unless saveJpeg reports success; any Exception or OutOfMemoryError along the
        // way is logged and false is returned.
        boolean success = false;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            // -1 means no exact resize; both become positive only when the source exceeds the
            // limit, and the later scaleWidth > 0 test relies on that.
            int scaleWidth = -1;
            int scaleHeight = -1;
            if (imageScaleMaxSizePx > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pathImageFromStorage, options);

                // The target keeps the aspect ratio with the longer side equal to the limit.
                // Example: 4000x3000 with limit 1000 gives 1000x750, and calculateInSampleSize
                // then picks min(4000/1000, 3000/750) = 4 for the decode.
                if (options.outWidth > imageScaleMaxSizePx
                        || options.outHeight > imageScaleMaxSizePx) {
                    if (options.outWidth > options.outHeight) {
                        scaleWidth = imageScaleMaxSizePx;
                        scaleHeight = (imageScaleMaxSizePx * options.outHeight) / options.outWidth;
                    } else {
                        scaleHeight = imageScaleMaxSizePx;
                        scaleWidth = (imageScaleMaxSizePx * options.outWidth) / options.outHeight;
                    }
                    options.inSampleSize = calculateInSampleSize(options, scaleWidth, scaleHeight);
                }
                // Must be cleared before the real decode, otherwise decodeFile would again fill
                // only the bounds and return a null bitmap.
                options.inJustDecodeBounds = false;
            }

            // inSampleSize only brings the decode near the target size. Exact scaling to the
            // target size happens afterwards in memory.
            Bitmap srcBitmap = BitmapFactory.decodeFile(pathImageFromStorage, options);
            if (srcBitmap != null) {
                Bitmap scaledBitmap;
                // createScaledBitmap with filtering off gives the exact target size; the sampled
                // source is recycled only when a separate scaled bitmap came back, otherwise the
                // source itself is carried on.
                if (scaleWidth > 0) {
                    scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, scaleWidth, scaleHeight,
                            false);
                    if (scaledBitmap != null) {
                        srcBitmap.recycle();
                    } else {
                        scaledBitmap = srcBitmap;
                    }
                } else {
                    scaledBitmap = srcBitmap;
                }

                // Rotation runs after scaling so the matrix works on the smaller bitmap. saveJpeg
                // is told to recycle, so the final bitmap is freed here whether or not compression
                // succeeds, as long as the destination path is non-empty.
                scaledBitmap = fixExifRotation(pathImageFromStorage, scaledBitmap);
                success = saveJpeg(scaledBitmap, pathImageScale, jpegQuality, true);
            }
        } catch (Exception e) {
            FileLog.logException(e);
        } catch (OutOfMemoryError e) {
            FileLog.logException(e);
        }
        return success;
    }

    /**
     * 根据srcWidth、srcHeight得到 inSampleSize 的值
     *
     * @param options 原始图片长宽的选项
     * @param reqWidth 预估压缩宽度 ;小于等于0 表示不限定宽度
     * @param reqHeight 预估压缩高度;小于等于0 表示不限定高度
     * @return 最接近目标（可能比目标小一点） 的 inSampleSize 比例。
     * @see android.graphics.BitmapFactory.Options#inSampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth,
                                            int reqHeight) {
        // Uses integer division of source over requested size and, when both sides are given, the
        // smaller quotient so neither side falls below its request. Example: 4000x3000 for
        // 1000x1000 gives min(4, 3) = 3. A source smaller than the request yields 0, which
        // BitmapFactory treats like 1.
        int inSampleSize = 1;
        if (reqWidth > 0) {
            if (reqHeight > 0) {
                inSampleSize = Math.min(options.outWidth / reqWidth, options.outHeight / reqHeight);
            } else {
                inSampleSize = options.outWidth / reqWidth;
            }
        } else {
            if (reqHeight > 0) {
                inSampleSize = options.outHeight / reqHeight;
            }
        }
        return inSampleSize;
    }

    /**
     * 最基本 中心点切图算法<br/> 宽高与原图相同时不处理。
     *
     * @param srcBitmap 源头的bitmap，生成新图后会被recycle
     * @param dstWidth 目的的宽度，小于等于0时不处理
     * @param dstHeight 目的的高度，小于等于0时不处理
     * @return 新的Bitmap，如果srcBitmap为null或处理失败，则返回srcBitmap
     */
    private static Bitmap scaleCenterCrop(Bitmap srcBitmap, int dstWidth, int dstHeight) {
        // Proceeds only for a non-null source and a positive target that differs from the source
        // in at least one dimension; every other input returns the source untouched.
        if (srcBitmap != null
                && dstWidth > 0
                && dstHeight > 0
                && ((srcBitmap.getWidth() == dstWidth
                ? (srcBitmap.getHeight() != dstHeight && dstHeight != 0)
                : (srcBitmap.getHeight() != dstHeight || dstWidth != 0)))) {
            Matrix matrix = new Matrix();
            // useRate is the smaller source/target ratio, so the crop window is the largest
            // rectangle with the target's aspect ratio that fits the source. Example: source
            // 1000x500, target 100x100 gives ratios 10 and 5, useRate 5, crop 500x500, then the
            // matrix scales by 1/5 to 100x100.
            float dWDivSrcW = (float) srcBitmap.getWidth() / (float) dstWidth;
            float dHDivSrcH = (float) srcBitmap.getHeight() / (float) dstHeight;
            float useRate = dWDivSrcW < dHDivSrcH ? dWDivSrcW : dHDivSrcH;

            int cropWidth = (int) (dstWidth * useRate);
            int cropHeight = (int) (dstHeight * useRate);
            // Keeps the crop window inside the source, since createBitmap rejects a region that
            // extends past the bitmap's edges.
            if (cropWidth > srcBitmap.getWidth()) {
                cropWidth = srcBitmap.getWidth();
            }
            if (cropHeight > srcBitmap.getHeight()) {
                cropHeight = srcBitmap.getHeight();
            }

            matrix.setScale(1 / useRate, 1 / useRate);
            // Horizontally centred, but vertically the crop's middle sits at one third of the
            // height, favouring the upper part of the picture. Example: height 900, crop 450 gives
            // y = 300 - 225 = 75; a crop taller than two thirds of the height makes y negative, so
            // it is clamped to 0.
            int x = (srcBitmap.getWidth() - cropWidth) >> 1; //x轴居中
            int y = srcBitmap.getHeight() / 3 - cropHeight / 2;  //y轴处在上方1/3
            if (y < 0) {
                y = 0;
            }
            Bitmap scaleBitmap = null;
            // The source is recycled only when createBitmap returns a different object; on
            // OutOfMemoryError the ImageLoader cache is cleared and the same crop is attempted
            // once more.
            try {
                scaleBitmap = Bitmap.createBitmap(srcBitmap,
                        x, y, cropWidth, cropHeight, matrix, true);
                if (scaleBitmap != srcBitmap) {
                    srcBitmap.recycle();
                }
            } catch (OutOfMemoryError outOfMemoryError) {
                FileLog.logException(outOfMemoryError);
                ImageLoader.getInstance().clear();
                try {
                    scaleBitmap = Bitmap.createBitmap(srcBitmap,
                            x, y, cropWidth, cropHeight, matrix, true);
                    if (scaleBitmap != srcBitmap) {
                        srcBitmap.recycle();
                    }
                } catch (OutOfMemoryError ee) {
                    FileLog.logException(ee);
                    if (scaleBitmap != null) {
                        scaleBitmap.recycle();
                        scaleBitmap = null;
                    }
                }
            }
            // When both attempts fail, scaleBitmap is still null and the uncropped source is
            // returned, so callers can receive a bitmap that does not match the requested size.
            if (scaleBitmap != null) {
                srcBitmap = scaleBitmap;
            }
        }
        return srcBitmap;
    }


    /**
     * 将系统 {@link Resources} 文件解压成Bitmap<br/> 如果内存不够，会启动处理
     *
     * @param dstWidth 缩略图宽
     * @param dstHeight 缩略图高
     * @return 如果无法解析，则返回null
     */
    public static Bitmap decodeResourceSampled(Resources res,
                                               int resId,
                                               int dstWidth,
                                               int dstHeight) {
        Bitmap bitmap = null;
        ResourceUtil.checkResources(res);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // When either target is positive, a bounds-only decode feeds calculateInSampleSize and the
        // flag is cleared again before the real decode; with no target the resource is decoded at
        // full size.
        if (dstWidth > 0 || dstHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);

            options.inSampleSize = calculateInSampleSize(options, dstWidth, dstHeight);
            options.inJustDecodeBounds = false;
        } else {
            options.inJustDecodeBounds = false;
        }

        Bitmap srcBitmap = null;
        try {
            srcBitmap = BitmapFactory.decodeResource(res, resId, options);
            // scaleCenterCrop does nothing when either target is non-positive, so a one-sided
            // target only gets the sample-size reduction.
            bitmap = scaleCenterCrop(srcBitmap, dstWidth, dstHeight);
        } catch (OutOfMemoryError outOfMemoryError) {
            FileLog.logException(outOfMemoryError);
            ImageLoader.getInstance().clear();
            // The retry reuses the same options and sample size after the ImageLoader cache has
            // been cleared; a second failure leaves bitmap null, and any source decoded before
            // that failure is recycled.
            try {
                srcBitmap = BitmapFactory.decodeResource(res, resId, options);
                bitmap = scaleCenterCrop(srcBitmap, dstWidth, dstHeight);
            } catch (OutOfMemoryError ee) {
                FileLog.logException(ee);
                if (srcBitmap != null) {
                    srcBitmap.recycle();
                    srcBitmap = null;
                }
            }
        }
        return bitmap;
    }

    /**
     * 将流文件解压成Bitmap<br/> 如果内存不够，会启动处理
     *
     * @param dstWidth 缩略图宽
     * @param dstHeight 缩略图高
     * @param forceARGB8888 是否强制 {@link Bitmap.Config#ARGB_8888},如果false，则默认
     * @return 如果无法解析，则返回null
     */
    public static Bitmap decodeStreamSampled(InputStream is,
                                             int dstWidth,
                                             int dstHeight,
                                             boolean forceARGB8888) {
        Bitmap bitmap = null;
        // A null stream returns null without calling BitmapFactory.
        if (is != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (forceARGB8888) {
                // Without forceARGB8888 the decoder's default config is kept, unlike
                // decodeFileSampled, which then picks RGB_565.
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            }
            if (dstWidth > 0 || dstHeight > 0) {
                options.inJustDecodeBounds = true;
                // The bounds pass consumes the stream, so reset() rewinds it before the full
                // decode; this needs a stream that supports mark/reset with a mark set before this
                // call, and an IOException from reset is only logged.
                BitmapFactory.decodeStream(is, null, options);

                try {
                    is.reset();
                } catch (IOException e) {
                    FileLog.logException(e);
                }
                options.inSampleSize = calculateInSampleSize(options, dstWidth, dstHeight);
                options.inJustDecodeBounds = false;
            } else {
                options.inJustDecodeBounds = false;
            }

            Bitmap srcBitmap = null;
            try {
                srcBitmap = BitmapFactory.decodeStream(is, null, options);
                bitmap = scaleCenterCrop(srcBitmap, dstWidth, dstHeight);
            } catch (OutOfMemoryError outOfMemoryError) {
                FileLog.logException(outOfMemoryError);
                // After clearing the cache the stream is rewound again, because the failed decode
                // may already have read part of it.
                ImageLoader.getInstance().clear();
                try {
                    is.reset();
                } catch (IOException e) {
                    FileLog.logException(e);
                }
                try {
                    srcBitmap = BitmapFactory.decodeStream(is, null, options);
                    bitmap = scaleCenterCrop(srcBitmap, dstWidth, dstHeight);
                } catch (OutOfMemoryError ee) {
                    FileLog.logException(ee);
                    if (srcBitmap != null) {
                        srcBitmap.recycle();
                        srcBitmap = null;
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * 将图片文件解压成Bitmap <br/> 如果内存不够，会启动处理
     *
     * @param dstWidth 缩略图宽
     * @param dstHeight 缩略图高
     * @param forceARGB8888 是否强制 {@link Bitmap.Config#ARGB_8888},如果false，则使用RGB_565
     * @return 如果无法解析，则返回null
     */
    public static Bitmap decodeFileSampled(File file,
                                           int dstWidth,
                                           int dstHeight,
                                           boolean forceARGB8888) {
        Bitmap bitmap = null;
        if (file != null) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            if (forceARGB8888) {
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            } else {
                // RGB_565 uses half the memory of ARGB_8888 but has no alpha channel.
                options.inPreferredConfig = Bitmap.Config.RGB_565;
            }
            if (dstWidth > 0 || dstHeight > 0) {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                options.inSampleSize = calculateInSampleSize(options, dstWidth, dstHeight);
                options.inJustDecodeBounds = false;
            } else {
                options.inJustDecodeBounds = false;
            }
            // EXIF rotation is read once and applied after the crop, so dstWidth and dstHeight
            // describe the bitmap before rotation; a 90 or 270 degree photo comes back with the
            // two sides swapped.
            int degree = getFileRotation(file.getPath());
            try {
                bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                bitmap = scaleCenterCrop(bitmap, dstWidth, dstHeight);
                if (degree > 0) {
                    bitmap = rotateBitmap(bitmap, degree);
                }
            } catch (OutOfMemoryError outOfMemoryError) {
                FileLog.logException(outOfMemoryError);
                ImageLoader.getInstance().clear();
                try {
                    // Each OutOfMemoryError doubles the sample size, e.g. 3 becomes 6 and then 12;
                    // Math.max first lifts an unset 0 to 1 so the doubling has an effect.
                    options.inSampleSize = Math.max(options.inSampleSize, 1) * 2;
                    bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                    bitmap = scaleCenterCrop(bitmap, dstWidth, dstHeight);
                    if (degree > 0) {
                        bitmap = rotateBitmap(bitmap, degree);
                    }
                } catch (OutOfMemoryError ee) {
                    FileLog.logException(ee);
                    try {
                        options.inSampleSize *= 2;
                        bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                        bitmap = scaleCenterCrop(bitmap, dstWidth, dstHeight);
                        if (degree > 0) {
                            bitmap = rotateBitmap(bitmap, degree);
                        }
                    } catch (OutOfMemoryError e) {
                        FileLog.logException(e);
                        if (bitmap != null) {
                            bitmap.recycle();
                            bitmap = null;
                        }
                    }
                }
            }
        }
        // Whenever BitmapFactory produced nothing, the WebP backport decoder is tried on the same
        // path; any exception it throws, including from a null file, is logged and null is
        // returned.
        if (bitmap == null) {
            try {
                bitmap = WebPFactory.nativeDecodeFile(file.getPath(), null);
            } catch (Exception e) {
                FileLog.logException(e);
            }
        }

        return bitmap;
    }


    /**
     * 将Bitmap 处理成圆角 <p> 注意，如果内存不足，返回null
     *
     * @param src 将自己recycle掉
     * @param corner 圆角 半径，如果小于等于0，则使用5
     * @return 新的Bitmap，如果内存不足，则返回null。
     */
    public static Bitmap toRoundedCorners(Bitmap src, float corner) {
        // src must be non-null; it is recycled only after the output has been drawn, so on total
        // failure the caller still owns the original bitmap.
        corner = (corner <= 0) ? 5f : corner;
        int widthSrc = src.getWidth();
        int heightSrc = src.getHeight();

        final Rect rect = new Rect(0, 0, widthSrc, heightSrc);
        final RectF rectF = new RectF(rect);

        // The colour only has to be opaque: the rounded rectangle acts as a mask, and SRC_IN then
        // keeps source pixels only where that mask was drawn, leaving the corners transparent.
        final int color = 0xFF424242;  //初始化颜色
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        Bitmap output = null;
        try {
            output = Bitmap.createBitmap(widthSrc, heightSrc, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            // Clears the new ARGB_8888 canvas to fully transparent before the mask is drawn.
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, corner, corner, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(src, rect, rect, paint);
            src.recycle();
        } catch (OutOfMemoryError outOfMemoryError) {
            FileLog.logException(outOfMemoryError);
            ImageLoader.getInstance().clear();
            // The retry uses a fresh Paint because the first one may already carry the SRC_IN
            // transfer mode, which would change how the mask itself is drawn.
            final Paint paint2 = new Paint();
            paint2.setAntiAlias(true);
            paint2.setColor(color);
            try {
                output = Bitmap.createBitmap(widthSrc, heightSrc, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                canvas.drawARGB(0, 0, 0, 0);
                canvas.drawRoundRect(rectF, corner, corner, paint2);
                paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(src, rect, rect, paint2);
                src.recycle();
            } catch (OutOfMemoryError ee) {
                FileLog.logException(ee);
                if (output != null) {
                    output.recycle();
                    output = null;
                }
            }
        }
        return output;
    }

    /**
     * 将Bitmap 处理成圆形，取宽和高的最小边 <p> 注意，如果内存不足，返回null
     *
     * @param src 将自己recycle掉
     * @return 新的Bitmap，如果内存不足，则返回null。
     */
    public static Bitmap toCircle(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        int minSide = Math.min(width, height);
        // Offsets centre a minSide square in the source. Example: 800x600 gives minSide 600,
        // offWidth 100, offHeight 0, so the source rectangle is (100,0)-(700,600).
        int offWidth = 0;
        int offHeight = 0;
        if (src.getWidth() > minSide) {
            offWidth = (src.getWidth() - minSide) / 2;
        }
        if (src.getHeight() > minSide) {
            offHeight = (src.getHeight() - minSide) / 2;
        }
        final Rect rect = new Rect(offWidth, offHeight, offWidth + minSide, offHeight + minSide);
        final RectF rectF = new RectF(0, 0, minSide, minSide);
        Paint gPaint = new Paint();
        Bitmap output = null;
        try {
            output = Bitmap.createBitmap(minSide, minSide, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            gPaint.setAntiAlias(true);
            // The circle of radius minSide/2 is the mask; after switching to SRC_IN the cropped
            // square is drawn and survives only inside that circle.
            canvas.drawCircle(minSide / 2, minSide / 2, minSide / 2, gPaint);
            gPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(src, rect, rectF, gPaint);
            src.recycle();
        } catch (OutOfMemoryError outOfMemoryError) {
            FileLog.logException(outOfMemoryError);
            // The retry repeats the same allocation with a fresh Paint; the ImageLoader cache is
            // not cleared on this path.
            try {
                output = Bitmap.createBitmap(minSide, minSide, Bitmap.Config.ARGB_8888);
                final Paint paint2 = new Paint();
                Canvas canvas = new Canvas(output);
                paint2.setAntiAlias(true);
                canvas.drawCircle(minSide / 2, minSide / 2, minSide / 2, paint2);
                paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(src, rect, rectF, paint2);
                src.recycle();
            } catch (OutOfMemoryError ee) {
                FileLog.logException(ee);
                if (output != null) {
                    output.recycle();
                    output = null;
                }
            }
        }
        return output;
    }

    /**
     * 将 {@link Bitmap} 保存到指定路径的硬盘文件
     *
     * @param bitmap 将要保存到硬盘的文件
     * @param filePath 指定的硬盘路径及文件名
     * @return 是否保存成功
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String filePath) {
        // A null or recycled bitmap returns false before any file or directory is touched.
        if (bitmap != null && !bitmap.isRecycled()) {
            boolean success = false;
            FileOutputStream out = null;
            try {
                File file = new File(filePath);
                File parent = file.getParentFile();
                // A path without a parent makes getParentFile return null; the resulting exception
                // is caught below and reported as false.
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                out = new FileOutputStream(filePath);
                // The format follows hasAlpha: PNG keeps transparency, everything else is written
                // as JPEG at quality 100.
                success = bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG
                        : Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                FileLog.logException(e);
                success = false;
            } finally {
                // A failure while closing also turns the result into false.
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (Exception e) {
                    FileLog.logException(e);
                    success = false;
                }
            }
            return success;
        }
        return false;
    }

    /**
     * 将 {@link Bitmap} 压缩写入缓存文件的输出流
     *
     * @param bitmap 将要保存的图片
     * @param quality 有效的范围为：[0..100]，带透明通道时使用100
     * @param outCacheFile 输出流文件
     * @return 是否保存成功
     */
    public static boolean compressToStream(Bitmap bitmap, int quality, CacheFile outCacheFile) {
        boolean res = true;
        OutputStream out = null;
        try {
            // The CacheFile is closed at the end in every path that returns normally, including
            // when opening its stream failed.
            out = outCacheFile.openOutputStream();
        } catch (IOException e) {
            res = false;
            FileLog.logException(e);
        }
        if (out != null) {
            Bitmap.CompressFormat type = Bitmap.CompressFormat.JPEG;
            // Bitmaps with alpha go to PNG, where the quality value has no effect, so it is pinned
            // to 100; others use JPEG with the caller's quality.
            if (bitmap.hasAlpha()) {
                type = Bitmap.CompressFormat.PNG;
                quality = 100;
            }
            res = bitmap.compress(type, quality, out);
        } else {
            res = false;
        }

        outCacheFile.close();
        return res;
    }

    /**
     * 从硬盘文件解析图片文件
     */
    public static Bitmap decodeFileSafe(String fileName) {
        // Decodes at full size with default options; an empty name or an OutOfMemoryError gives
        // null, and other failures give BitmapFactory's own null result.
        Bitmap r = null;
        if (!TextUtils.isEmpty(fileName)) {
            try {
                r = BitmapFactory.decodeFile(fileName);
            } catch (OutOfMemoryError outOfMemoryError) {
                FileLog.logException(outOfMemoryError);
            }
        }
        return r;
    }

    /**
     * 获取系统相册的uri解析
     *
     * @param sizeLimit 图高、宽的限制值。为了防止上传图片过大，
     * 我们可以把图高、宽限定在某值内，然 后通过inSampleSize参数对图作缩小压缩
     */
    public static Bitmap decodeUriSampled(Context context, Uri uri, int sizeLimit) {
        // The content stream is opened once for the bounds and again for each decode attempt,
        // since a consumed ContentResolver stream is not rewound here.
        InputStream input;
        try {
            input = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            FileLog.logException(e);
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap bitmap = null;
        if (sizeLimit > 0) {
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeStream(input, null, options);
            options.inJustDecodeBounds = false;
            try {
                input.close();
            } catch (IOException e) {
                FileLog.logException(e);
            }

            // The larger ratio is rounded up unless its fraction is under 0.1. Example: 3000x2000
            // with limit 1000 gives 3.0 + 0.9 = 3.9, so 3; 2500 wide gives 2.5 + 0.9 = 3.4, also
            // 3; 2050 wide gives 2.95, so 2.
            float ratioW = (float) options.outWidth / sizeLimit;
            float ratioH = (float) options.outHeight / sizeLimit;
            if (ratioW > 1 || ratioH > 1) {
                if (ratioW > ratioH) {
                    options.inSampleSize = (int) (ratioW + 0.9f);
                } else {
                    options.inSampleSize = (int) (ratioH + 0.9f);
                }
            }
        } else {
            try {
                input.close();
            } catch (IOException e) {
                FileLog.logException(e);
            }
        }

        bitmap = null;
        // Up to eleven attempts: each OutOfMemoryError adds one to inSampleSize, a missing file
        // stops at once, and an IOException retries with the same options; the stream of each
        // attempt is closed in finally.
        for (int i = 0; i <= 10; i++) {
            try {
                input = context.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(input, null, options);
                break;
            } catch (OutOfMemoryError om) {
                options.inSampleSize++;
                FileLog.logException(om);
            } catch (FileNotFoundException e) {
                FileLog.logException(e);
                break;
            } catch (IOException e) {
                FileLog.logException(e);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        FileLog.logException(e);
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * 图片旋转,如果旋转的角度为{@code 0},则原样返回
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Zero degrees or a null bitmap returns the argument as is. The rotation pivots on the
        // centre, and createBitmap sizes the result to the rotated bounds, so 90 or 270 degrees
        // swap width and height.
        if (degree != 0 && bitmap != null) {
            Bitmap retImg = null;
            Matrix m = new Matrix();
            m.setRotate(degree, ((float) bitmap.getWidth()) / 2,
                    ((float) bitmap.getHeight()) / 2);
            try {
                retImg = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), m, true);
                // The input is recycled only when a new bitmap was produced; on OutOfMemoryError
                // the unrotated input is returned.
                if (bitmap != retImg) {
                    bitmap.recycle();
                    bitmap = retImg;
                }
            } catch (OutOfMemoryError e) {
                FileLog.logException(e);
            }
        }
        return bitmap;
    }

    /**
     * Returns null for a null bitmap, for a side under minLimit, or when shrinking the longer side
     * to limit would push the other under minLimit; returns the same bitmap when both sides
     * already fit. Example: 3000x1000 with limit 1000 and minLimit 400 gives 1000x333, so null.
     * The input is never recycled, and if scaling fails the input itself comes back.
     */
    public static Bitmap scaleDownToLimit(Bitmap bitmap, float limit, float minLimit) {
        Bitmap ret = null;
        if (bitmap != null) {
            float srcWidth = bitmap.getWidth();
            float srcHeight = bitmap.getHeight();
            if (srcWidth >= minLimit && srcHeight >= minLimit) {

                float dstWidth = 0f;
                float dstHeight = 0f;

                float ratioW = srcWidth / limit;
                float ratioH = srcHeight / limit;
                if (ratioW > 1 || ratioH > 1) {
                    if (ratioW > ratioH) {
                        dstWidth = limit;
                        dstHeight = limit / srcWidth * srcHeight;
                    } else {
                        dstHeight = limit;
                        dstWidth = limit / srcHeight * srcWidth;
                    }

                    if (dstWidth < minLimit || dstHeight < minLimit) {
                        return null;
                    }
                } else {
                    return bitmap;
                }

                try {
                    ret = Bitmap.createScaledBitmap(bitmap, (int) dstWidth, (int) dstHeight, false);
                } catch (OutOfMemoryError e) {
                    ImageLoader.getInstance().clear();
                    FileLog.logException(e);
                    ret = bitmap;
                } catch (Exception e) {
                    FileLog.logException(e);
                    ret = bitmap;
                }
            }
        }
        return ret;
    }

    /**
     * 获取系统相册的uri解析，同时对图片进行压缩
     *
     * @param limit 图高、宽的限制值。 通过inSampleSize参数对图作缩小压缩
     */
    public static Bitmap decodeUriScaled(Uri uri, float limit, float minLimit) {
        InputStream input = null;
        try {
            input = AppContext.getContext().getContentResolver()
                    .openInputStream(uri);
        } catch (FileNotFoundException e) {
            FileLog.logException(e);
            return null;
        }

        // The rotation is read before any decode, through getUriRotation on the same URI.
        int degree = getUriRotation(uri);

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, options);
        if (input != null) {
            try {
                input.close();
            } catch (IOException e1) {
                FileLog.logException(e1);
            }
        }

        float sizeLimit = 0f;
        float srcWidth = options.outWidth;
        float srcHeight = options.outHeight;
        // Images too small on either side return null before any pixel decode; a failed bounds
        // decode leaves outWidth and outHeight at -1, which also ends here for any non-negative
        // minLimit.
        if (srcWidth < minLimit || srcHeight < minLimit) {
            return null;
        }

        float ratioW = srcWidth / limit;
        float ratioH = srcHeight / limit;

        // The sample is the truncated larger ratio, at least 1. Example: 4500x3000 with limit 1000
        // gives 4.5, so 4, decoding about 1125x750, which scaleDownToLimit later brings to
        // 1000x666.
        float ratio = Math.max(ratioH, ratioW);
        sizeLimit = (int) ratio;
        sizeLimit = sizeLimit == 0 ? 1 : sizeLimit;

        Bitmap pic = null;
        // Up to five decode attempts, adding one to the sample after each OutOfMemoryError; if all
        // fail pic stays null, and rotateBitmap and scaleDownToLimit both pass null through.
        for (int i = 0; i < 5; i++) {
            try {
                options.inSampleSize = (int) sizeLimit;
                options.inJustDecodeBounds = false;
                input = AppContext.getContext().getContentResolver()
                        .openInputStream(uri);
                pic = BitmapFactory.decodeStream(input, null, options);
                break;
            } catch (OutOfMemoryError om) {
                FileLog.logException(om);
                sizeLimit += 1;
            } catch (FileNotFoundException e) {
                FileLog.logException(e);
                return null;
            } catch (IOException e) {
                FileLog.logException(e);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        FileLog.logException(e);
                    }
                }
            }
        }

        pic = rotateBitmap(pic, degree);

        // Exact scaling is skipped when the original already fit within limit, because then the
        // sample was 1 and the decoded size is already in range.
        if (ratioW > 1 || ratioH > 1) {
            pic = scaleDownToLimit(pic, limit, minLimit);
        }
        return pic;
    }

    /**
     * 获取系统相册的uri解析，同时对图片进行压缩并保存到缓存目录
     *
     * @param limit 图高、宽的限制值。 通过inSampleSize参数对图作缩小压缩
     * @return 处理后图片的路径，无需压缩时返回原路径，图片过小或失败时返回null
     */
    public static String processAvatarUri(Uri uri, float limit, float minLimit) {
        InputStream input = null;
        // The default result is the URI's own path, returned when the image already fits within
        // limit; only larger images are decoded, shrunk and written to a cache file.
        String strReturn = uri.getPath();

        try {
            input = AppContext.getContext().getContentResolver()
                    .openInputStream(uri);
        } catch (FileNotFoundException e) {
            FileLog.logException(e);
            return null;
        }

        int degree = getUriRotation(uri);

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, options);
        if (input != null) {
            try {
                input.close();
            } catch (IOException e1) {
                FileLog.logException(e1);
            }
        }

        float sizeLimit = 0f;
        float srcWidth = options.outWidth;
        float srcHeight = options.outHeight;
        if (srcWidth < minLimit || srcHeight < minLimit) {
            // Besides returning null, a too-small image shows a toast built from a string
            // resource.
            ToastUtil.showCustomToast(AppContext.getContext().getString(R.string.reg_tip_avatar_too_small));
            return null;
        }

        float ratioW = srcWidth / limit;
        float ratioH = srcHeight / limit;
        if (ratioW > 1 || ratioH > 1) {
            float ratio = Math.max(ratioH, ratioW);
            sizeLimit = (int) ratio;
            sizeLimit = sizeLimit == 0 ? 1 : sizeLimit;

            Bitmap pic = null;
            // Only two decode attempts here, so at most one extra sample step after an
            // OutOfMemoryError.
            for (int i = 0; i < 2; i++) {
                try {
                    options.inSampleSize = (int) sizeLimit;
                    options.inJustDecodeBounds = false;
                    input = AppContext.getContext().getContentResolver()
                            .openInputStream(uri);
                    pic = BitmapFactory.decodeStream(input, null, options);
                    break;
                } catch (OutOfMemoryError om) {
                    FileLog.logException(om);
                    sizeLimit += 1;
                } catch (FileNotFoundException e) {
                    FileLog.logException(e);
                    return null;
                } catch (IOException e) {
                    FileLog.logException(e);
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            FileLog.logException(e);
                        }
                    }
                }
            }

            pic = rotateBitmap(pic, degree);
            pic = scaleDownToLimit(pic, limit, minLimit);
            // Every call writes the same cache file name, so each result overwrites the previous
            // one; saveToCacheDir returns null when pic is null or saving fails. The bitmap is
            // recycled afterwards because only the path is handed back.
            strReturn = saveToCacheDir(pic, "temp_profile.jpg");
            if (pic != null) {
                pic.recycle();
            }
        }
        return strReturn;
    }

    public static String saveToCacheDir(Bitmap bitmap, String fileName) {
        // No separator is inserted between the cache directory path and fileName. Returns the full
        // path on success and null when saveBitmapToFile fails.
        String filename = DensityUtils.getCacheDirPath() + fileName;
        if (!saveBitmapToFile(bitmap, filename)) {
            return null;
        }
        return filename;
    }

    /**
     * @param maxLimit 缩略图边长上限
     * @param minLimit 缩略图边长下限
     */
    public static Bitmap loadThumbnail(Activity activity, String path, int maxLimit,
                                       int minLimit) {
        // Aims to keep each side between minLimit and maxLimit, branching on whether the long side
        // is under twice the short side: moderate images are scaled whole, elongated ones are
        // scaled and then centre-cropped. On any Exception or OutOfMemoryError the value assigned
        // so far is returned.
        Bitmap thumbnail = null;
        try {
            // path is parsed as a URI both for the rotation lookup and for resolving a file path
            // through getRealPathFromUri.
            int degree = getUriRotation(Uri.parse(path));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;

            String realPath = getRealPathFromUri(activity, Uri.parse(path));
            BitmapFactory.decodeFile(realPath, options);
            int width = options.outWidth;
            int height = options.outHeight;
            // Already inside both limits: decoded at full size with default options and without
            // applying rotation.
            if (width <= maxLimit && width >= minLimit
                    && height <= maxLimit && height >= minLimit) {
                options.inJustDecodeBounds = false;
                thumbnail = BitmapFactory.decodeFile(realPath);
            } else {
                // 长边不超过短边两倍
                if (((width / height) < 2) && ((height / width) < 2)) {
                    // The aspect test above uses integer division, so 3000x1600 gives 3000/1600 =
                    // 1 and counts as moderate. With both sides over maxLimit the sample is the
                    // long side over maxLimit, then the long side is scaled to exactly maxLimit;
                    // e.g. 3000x2000 with maxLimit 1000 ends at 1000x666.
                    if ((width > maxLimit) && (height > maxLimit)) {
                        options.inSampleSize = Math.max(width, height) / maxLimit;
                        options.inJustDecodeBounds = false;
                        thumbnail = BitmapFactory.decodeFile(realPath, options);
                        thumbnail = scaleToSide(thumbnail, maxLimit, true);
                        if (degree != 0) {
                            thumbnail = rotateBitmap(thumbnail, degree);
                        }
                    } else if ((width < minLimit) && (height < minLimit)) {
                        thumbnail = BitmapFactory.decodeFile(realPath);
                        thumbnail = scaleToSide(thumbnail, minLimit, false);
                        if (degree != 0) {
                            thumbnail = rotateBitmap(thumbnail, degree);
                        }
                    } else {
                        if (width <= maxLimit && height <= maxLimit && width >= minLimit
                                && height >= minLimit) {
                            thumbnail = null;
                        } else {
                            // One side out of range: if any side exceeds maxLimit the long side is
                            // shrunk to maxLimit, otherwise the short side is enlarged to
                            // minLimit; the other side is not rechecked afterwards.
                            if (width > maxLimit || height > maxLimit) {
                                thumbnail = BitmapFactory.decodeFile(realPath);
                                thumbnail = scaleToSide(thumbnail, maxLimit, true);
                            } else {
                                thumbnail = BitmapFactory.decodeFile(realPath);
                                thumbnail = scaleToSide(thumbnail, minLimit, false);
                            }
                        }

                        if (degree != 0) {
                            thumbnail = rotateBitmap(thumbnail, degree);
                        }
                    }
                } else {
                    // For images with an aspect ratio of 2 or more, the short side is scaled to
                    // maxLimit and the long side is centre-cropped to maxLimit, giving a square.
                    // For example, 6000x2000 with limits 1000/200 gives sample 2, so 3000x1000,
                    // then 1000x1000. No EXIF rotation is applied in
                    // this branch.
                    if (width > maxLimit && height > maxLimit) {
                        options.inSampleSize = Math.min(width, height) / maxLimit;
                        options.inJustDecodeBounds = false;
                        thumbnail = BitmapFactory.decodeFile(realPath, options);
                        thumbnail = scaleToSide(thumbnail, maxLimit, false);

                        // The longer side is centre-cropped to maxLimit; a square result is left
                        // as it is.
                        if (thumbnail.getWidth() > thumbnail.getHeight()) {
                            thumbnail = Bitmap.createBitmap(thumbnail,
                                    (thumbnail.getWidth() - maxLimit) / 2, 0, maxLimit,
                                    thumbnail.getHeight());
                        } else if (thumbnail.getWidth() < thumbnail.getHeight()) {
                            thumbnail = Bitmap.createBitmap(thumbnail, 0,
                                    (thumbnail.getHeight() - maxLimit) / 2, thumbnail.getWidth(),
                                    maxLimit);
                        }
                    } else if (width < minLimit && height < minLimit) {
                        thumbnail = BitmapFactory.decodeFile(realPath);
                        thumbnail = scaleToSide(thumbnail, minLimit, false);
                        if (thumbnail.getWidth() > maxLimit) {
                            thumbnail = Bitmap.createBitmap(thumbnail,
                                    (thumbnail.getWidth() - maxLimit) / 2, 0, maxLimit,
                                    thumbnail.getHeight());
                        } else if (thumbnail.getHeight() > maxLimit) {
                            thumbnail = Bitmap.createBitmap(thumbnail, 0,
                                    (thumbnail.getHeight() - maxLimit) / 2, thumbnail.getWidth(),
                                    maxLimit);
                        }
                    } else {
                        // The remaining elongated cases decode at full size, so the original width
                        // and height equal the decoded size and can be used for the crop offsets
                        // below.
                        thumbnail = BitmapFactory.decodeFile(realPath);
                        int tempMax = Math.max(width, height);
                        int tempMin = Math.min(width, height);

                        // Long side at or above maxLimit with the short side above minLimit: only
                        // a centre crop of the long side to maxLimit, no scaling. Example:
                        // 3000x800 with limits 1000 and 200 becomes 1000x800.
                        if (tempMax >= maxLimit && tempMin > minLimit) {
                            if (width > height) {
                                thumbnail = Bitmap.createBitmap(thumbnail,
                                        (width - maxLimit) / 2,
                                        0,
                                        maxLimit,
                                        thumbnail.getHeight());
                            } else {
                                thumbnail = Bitmap.createBitmap(thumbnail, 0,
                                        (height - maxLimit) / 2, thumbnail.getWidth(), maxLimit);
                            }
                        } else if (tempMax < maxLimit) {
                            thumbnail = scaleToSide(thumbnail, minLimit, false);
                            if (thumbnail.getWidth() > maxLimit) {
                                thumbnail = Bitmap.createBitmap(thumbnail,
                                        (thumbnail.getWidth() - maxLimit) / 2, 0, maxLimit,
                                        thumbnail.getHeight());
                            } else if (thumbnail.getHeight() > maxLimit) {
                                thumbnail = Bitmap.createBitmap(thumbnail, 0,
                                        (thumbnail.getHeight() - maxLimit) / 2,
                                        thumbnail.getWidth(), maxLimit);
                            }
                        } else if (tempMax >= maxLimit && tempMin <= minLimit) {
                            if (thumbnail.getWidth() > maxLimit) {
                                thumbnail = Bitmap.createBitmap(thumbnail,
                                        (thumbnail.getWidth() - maxLimit) / 2,
                                        0,
                                        maxLimit,
                                        thumbnail.getHeight());
                            } else if (thumbnail.getHeight() > maxLimit) {
                                thumbnail = Bitmap.createBitmap(thumbnail,
                                        0,
                                        (thumbnail.getHeight() - maxLimit) / 2,
                                        thumbnail.getWidth(),
                                        maxLimit);
                            }
                            thumbnail = scaleToSide(thumbnail, minLimit, false);
                            if (thumbnail.getWidth() > maxLimit) {
                                thumbnail = Bitmap.createBitmap(thumbnail,
                                        (thumbnail.getWidth() - maxLimit) / 2,
                                        0,
                                        maxLimit,
                                        thumbnail.getHeight());
                            } else if (thumbnail.getHeight() > maxLimit) {
                                thumbnail = Bitmap.createBitmap(thumbnail,
                                        0,
                                        (thumbnail.getHeight() - maxLimit) / 2,
                                        thumbnail.getWidth(),
                                        maxLimit);
                            }
                        }
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            ImageLoader.getInstance().clear();
            FileLog.logException(e);
        } catch (Exception e) {
            FileLog.logException(e);
        }
        return thumbnail;
    }

    public static String getRealPathFromUri(Activity activity, Uri contentUri) {
        // Stays empty when the query gives no cursor or no rows.
        String filePath = "";
        // file URIs become paths by removing the scheme text; any other URI is queried and the
        // second column of the first row is used, so the result depends on the provider's column
        // order.
        if (contentUri.toString().startsWith("file://")) {
            filePath = contentUri.toString().replace("file://", "");
        } else {
            Cursor cursor = activity.getContentResolver().query(contentUri, null, null,
                    null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(1);
                }
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * outside true scales so the longer side equals limit, false so the shorter side does; both
     * directions are possible, e.g. 400x200 with limit 300 and outside false gives 600x300. The
     * source is never recycled, a source already matching is returned as is, and an
     * OutOfMemoryError yields null.
     */
    public static Bitmap scaleToSide(Bitmap src, int limit, boolean outside) {
        if (src == null)

        {
            return null;
        }

        Bitmap retImg = null;
        float ratio = 1;
        int width = src.getWidth();
        int height = src.getHeight();
        int side = 0;
        if (outside) {
            side = Math.max(width, height);
        } else {
            side = Math.min(width, height);
        }

        if (side == limit) {
            return src;
        } else {
            ratio = (limit * 1.0f) / side;
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            try {
                retImg = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix,
                        false);
            } catch (OutOfMemoryError e) {
                ImageLoader.getInstance().clear();
                FileLog.logException(e);
            }
            return retImg;
        }
    }

    /**
     * 评论图片大小验证
     *
     * @return 0 尺寸符合要求; -1 原始尺寸不满足最低要求; -2 比例或缩放后尺寸不满足要求
     */
    public static
    @SizeResult
    int checkImageSize(int width, int height, int minLimit, int maxLimit,
                       float ratioMin, float ratioMax) {
        // Logs every argument, then checks in order: the raw minimum, the aspect ratio as short
        // over long side (always within 0 to 1), and whether shrinking the long side to maxLimit
        // keeps the short side at minLimit or above.
        Log.d("DEBUG_ERROR_LOG", "ImageUtil.checkImageSize------> called with: width = [" + width + "], height = [" + height + "], minSize = [" + minLimit + "], maxSize = [" + maxLimit + "], minRatio = [" + ratioMin + "], maxRatio = [" + ratioMax + "]");
        if (width < minLimit || height < minLimit) {
            Log.d(EngagementApp.getInstance().getResources().getString(R.string.string_695464739), "ImageUtil.checkImageSize------>原始尺寸不满足最低的要求");
            return -1;
        }
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        // Example: 1200x400 gives ratio 0.333; with ratioMin 0.5 this returns -2 before the size
        // projection runs.
        float ratio = (float) (1.0 * shortSide / longSide);
        if (ratio < ratioMin || ratio > ratioMax) {
            Log.d(EngagementApp.getInstance().getResources().getString(R.string.string_695464739), "ImageUtil.checkImageSize------>比例不满足要求");
            return -2;
        }
        // Example: 4000x1000 with maxLimit 1000 and minLimit 300, if the ratio passes, projects
        // the short side to 250 and returns -2; images whose long side is within maxLimit skip
        // this projection.
        if (longSide > maxLimit) {
            int newShortSide = (int) (shortSide * (1.0 * maxLimit / longSide));
            if (newShortSide < minLimit) {
                Log.d(EngagementApp.getInstance().getResources().getString(R.string.string_695464739), "ImageUtil.checkImageSize------>等比缩放后不满足最小尺寸要求");
                return -2;
            }
        }
        Log.d(EngagementApp.getInstance().getResources().getString(R.string.string_695464739), "ImageUtil.checkImageSize------>尺寸符合要求");
        return 0;
    }


    public static
    @SizeResult
    int checkUriSize(Uri uri, int minLimit, int maxLimit,
                     float ratioMin, float ratioMax) {
        // When the stream cannot be opened the bounds stay 0, so any positive minLimit makes the
        // check return -1.
        BitmapFactory.Options options = readImageOptions(uri);
        int width = options.outWidth;
        int height = options.outHeight;
        return checkImageSize(width, height, minLimit, maxLimit, ratioMin, ratioMax);
    }

    /**
     * Returns options filled with bounds only, never pixels; if the URI cannot be opened the
     * unfilled options are still returned instead of null.
     */
    public static BitmapFactory.Options readImageOptions(Uri uri) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        InputStream input;
        try {
            input = AppContext.getContext().getContentResolver()
                    .openInputStream(uri);
        } catch (FileNotFoundException e) {
            FileLog.logException(e);
            return options;
        }
        BitmapFactory.decodeStream(input, null, options);
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                FileLog.logException(e);
            }
        }
        return options;
    }

    /**
     * Maps the EXIF ROTATE_90, ROTATE_180 and ROTATE_270 tags to degrees, reading the URI's path
     * as a file. Without an orientation tag the URI is queried and the media-store orientation
     * column is parsed; any other tag value, such as normal or mirrored, gives 0, as does an
     * IOException.
     */
    public static int getUriRotation(Uri uri) {
        int degree = 0;
        try {
            if (uri != null) {
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    ExifInterface exifInterface = new ExifInterface(path);
                    int rotationValue = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);
                    switch (rotationValue) {
                        case ExifInterface.ORIENTATION_ROTATE_90: {
                            return 90;
                        }

                        case ExifInterface.ORIENTATION_ROTATE_180: {
                            return 180;
                        }
                        case ExifInterface.ORIENTATION_ROTATE_270: {
                            return 270;
                        }
                        case ExifInterface.ORIENTATION_UNDEFINED: {
                            // EXIF 中无方向信息时从媒体库读取
                            Cursor cursor = AppContext.getContext().getContentResolver().query(uri,
                                    null, null, null, null);
                            if (cursor != null) {
                                cursor.moveToFirst();
                                String s = cursor.getString(cursor.getColumnIndex(
                                        MediaStore.Images.ImageColumns.ORIENTATION));
                                cursor.close();
                                degree = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s);
                            }
                            return degree;
                        }
                    }
                }
            }
        } catch (IOException e) {
            FileLog.logException(e);
        }
        return degree;
    }

    /**
     * Same EXIF mapping as getUriRotation for a plain path, without the media-store fallback; an
     * empty path, unreadable file or other orientation gives 0.
     */
    public static int getFileRotation(String path) {
        int result = 0;
        try {
            if (!TextUtils.isEmpty(path)) {
                ExifInterface exifInterface = new ExifInterface(path);
                int rotationValue = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                switch (rotationValue) {
                    case ExifInterface.ORIENTATION_ROTATE_90: {
                        return 90;
                    }
                    case ExifInterface.ORIENTATION_ROTATE_180: {
                        return 180;
                    }
                    case ExifInterface.ORIENTATION_ROTATE_270: {
                        return 270;
                    }
                }
            }
        } catch (IOException e) {
            FileLog.logException(e);
        }
        return result;
    }

    /**
     * 将 {@code bitmap}以JPEG格式存在{@code dstFile}中。
     *
     * @param quality 有效的范围为：[0..100]，小于等于0时使用95
     * @param isSaveAndRecycle 保存之后进行 recycle
     * @return compress成功与否
     */
    public static boolean saveJpeg(Bitmap bitmap,
                                   String dstFile,
                                   int quality,
                                   boolean isSaveAndRecycle) {
        // A null bitmap or empty path returns false without recycling, even when isSaveAndRecycle
        // is set.
        if (bitmap == null || TextUtils.isEmpty(dstFile)) {
            return false;
        }
        File file = new File(dstFile);
        File parent = file.getParentFile();
        // Missing parent directories are created; if that fails, the FileOutputStream constructor
        // throws and the exception is logged as a failed save.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        boolean isSuccess = false;
        BufferedOutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(file));
            // Quality 0 or below becomes 95; values above 100 are passed on, and the exception
            // compress throws for them is caught below.
            if (quality <= 0) {
                quality = 95;
            }
            isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        } catch (Exception e) {
            FileLog.logException(e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    FileLog.logException(e);
                }
            }
            // Recycling sits in finally, so with isSaveAndRecycle the bitmap is gone after this
            // call whether compression succeeded, failed or threw.
            if (isSaveAndRecycle) {
                bitmap.recycle();
            }
        }

        return isSuccess;
    }

    /**
     * 将 {@code bitmap}以质量70的JPEG格式存在{@code dstFile}中。
     *
     * @param recycle 在 compress之后进行 recycle
     * @return compress成功与否
     */
    public static boolean saveJpeg70(Bitmap bitmap, String dstFile, boolean recycle) {
        if (bitmap == null || TextUtils.isEmpty(dstFile)) {
            return false;
        }
        File file = new File(dstFile);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        boolean isSuccess = false;
        BufferedOutputStream output = null;
        try {
            output = new BufferedOutputStream(new FileOutputStream(file));
            // Only FileNotFoundException is caught here; other runtime failures from compress
            // propagate after finally has closed the stream and, if requested, recycled the
            // bitmap.
            isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, output);
        } catch (FileNotFoundException e) {
            FileLog.logException(e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    FileLog.logException(e);
                }
            }
            if (recycle) {
                bitmap.recycle();
            }
        }
        return isSuccess;
    }

    /**
     * 获取OpenGl能支持的最大宽、高
     */
    public static final int getMaxTextureSize() {
        // Only a positive cached value short-circuits the GL query.
        if (maxTextureSize > 0) {
            return maxTextureSize;
        }

        int[] maxSize = new int[1];
        // glGetIntegerv writes the limit into the one-element array; the value comes from the GL
        // context current on the calling thread.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        maxTextureSize = maxSize[0];

        return maxTextureSize;
    }

    /**
     * 加载并压缩本地图片
     */
    public static Bitmap decodeSampledFile(String filePath) {
        // Passes true, so the screen-based sample is also capped by the GL maximum texture size.
        return decodeFileAdaptive(filePath, true);
    }

    /**
     * 修正部分照片旋转问题
     *
     * @return 旋转后的图片；路径为空或bitmap为null时返回null
     */
    public static Bitmap fixExifRotation(String filePath, Bitmap bitmap) {
        // Unlike rotateBitmap, an empty path or null bitmap returns null rather than the input.
        if (TextUtils.isEmpty(filePath) || bitmap == null) {
            return null;
        }
        try {
            final ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            float degrees = exifToDegrees(orientation);
            if (!NumberUtil.isZero(degrees)) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                // createBitmap places the rotated image at the origin of a bitmap sized to the
                // rotated bounds. The original is recycled only after the rotated copy exists; on
                // IOException or OutOfMemoryError the unrotated bitmap is returned.
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, false);
                if (rotated != null) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    bitmap = rotated;
                }
            }
        } catch (IOException e) {
            FileLog.logException(e);
        } catch (OutOfMemoryError error) {
            FileLog.logException(error);
        }
        return bitmap;
    }


    /**
     * 根据限制宽、高适配加载图片文件
     *
     * @param reportError 是否按OpenGL最大纹理尺寸修正取样率
     */
    public static Bitmap decodeFileAdaptive(String filePath, boolean reportError) {
        // Screen-derived budgets: an image at least five times wider than tall may be four screens
        // wide by one tall, a tall one the reverse, and anything else two by two screens.
        int screenWidth = ScreenSizeCache.getScreenWidth(RequestManager.getAppContext());
        int screenHeight = ScreenSizeCache.getScreenHeight(RequestManager.getAppContext());
        int[][] sizeBounds = {
                {screenWidth * 4, screenHeight},
                {screenWidth, screenHeight * 4},
                {screenWidth * 2, screenHeight * 2}
        };
        int[] imageDimensions = getImageDimensions(filePath);
        int[] sizeBound = pickSizeBucket(imageDimensions, sizeBounds, 5.0f);
        int reqWidth = sizeBound[0];
        int reqHeight = sizeBound[1];
        int imgWidth = imageDimensions[0];
        int imgHeight = imageDimensions[1];
        // Example: screen 1080x1920 and photo 4000x3000 pick the 2160x3840 bucket; rounded ratios
        // are 1 and 2, the minimum is 1, and 12M pixels stay under the 16.6M cap, so the sample is
        // 1.
        int inSampleSize = calculateSampleSize(imgWidth, imgHeight, reqWidth, reqHeight);
        // With reportError the sample also grows until both sides fit the GL maximum texture size
        // and is then rounded up to a power of two.
        if (reportError) {
            inSampleSize = getSafeSampleSize(inSampleSize, imgWidth, imgHeight);
        }
        Bitmap bitmap = decodeFileWithSample(filePath, inSampleSize);
        // 失败则继续尝试更大的sample size降低内存占用
        int retryTimes = 5;
        while (bitmap == null && retryTimes > 0) {
            inSampleSize++;
            retryTimes--;
            bitmap = decodeFileWithSample(filePath, inSampleSize);
        }
        return bitmap;
    }

    /**
     * Decodes the picture at path scaled down toward width by height. A missing file throws.
     */
    public static Bitmap decodeBitmap(Context context, String path, int width, int height) throws java.io.IOException {
        // Existence is checked up front so a missing file surfaces as FileNotFoundException
        // instead of null; a later decode failure still returns null. The result is only sampled,
        // decoded as RGB_565, with no exact resize and no EXIF rotation.
        if (TextUtils.isEmpty(path) || !new java.io.File(path).exists()) {
            throw new java.io.FileNotFoundException(path);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        return decodeFileWithSample(path, calculateSampleSize(bounds.outWidth, bounds.outHeight, width, height));
    }

    public static Bitmap decodeFileWithSample(String filePath, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 has no alpha; an OutOfMemoryError is logged and reported as null so callers can
        // retry with a larger sample.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError error) {
            FileLog.logException(error);
        }
        return bitmap;
    }

    private static int[] pickSizeBucket(int[] imageDimensions, int[][] bucketSizes, float threshold) {
        // A zero side gives ratio 0 instead of dividing by zero, so such dimensions fall through
        // to the last bucket. Example: 6000x1000 with threshold 5 gives width ratio 6 and index 0.
        float widthRatio = imageDimensions[1] == 0 ? 0 : 1f * imageDimensions[0] / imageDimensions[1];
        float heightRatio = imageDimensions[0] == 0 ? 0 : 1f * imageDimensions[1] / imageDimensions[0];
        int bucketSizeIndex = 0;
        if (widthRatio >= threshold) {
            bucketSizeIndex = 0;
        } else if (heightRatio >= threshold) {
            bucketSizeIndex = 1;
        } else {
            bucketSizeIndex = 2;
        }
        return bucketSizes[bucketSizeIndex];
    }

    /**
     * 计算加载图片的取样率，保证取样后的像素数不超过指定宽高像素数的两倍
     * 参考 {@link android.graphics.BitmapFactory.Options#inSampleSize }
     */
    public static int calculateSampleSize(int rawWidth, int rawHeight, int reqWidth, int reqHeight) {
        // Non-positive raw sizes, or no requested size on either side, give 1.
        int inSampleSize = 1;
        if (rawWidth <= 0
                || rawHeight <= 0
                || (reqWidth <= 0 && reqHeight <= 0)) {
            return inSampleSize;
        }
        // A missing requested side is derived from the aspect ratio and rounded; e.g. raw
        // 4000x3000 with reqHeight 600 gives reqWidth 800.
        if (reqWidth <= 0) {
            reqWidth = (int) ((float) (rawWidth * reqHeight) / rawHeight + 0.5f);
        } else if (reqHeight <= 0) {
            reqHeight = (int) ((float) (rawHeight * reqWidth) / rawWidth + 0.5f);
        }
        if (rawHeight > reqHeight || rawWidth > reqWidth) {
            final int heightRatio = Math.round((float) rawHeight / (float) reqHeight);
            final int widthRatio = Math.round((float) rawWidth / (float) reqWidth);
            // Starts from the smaller rounded ratio, then increments until the sampled pixel count
            // is at most twice the requested one. Example: 4000x3000 to 800x600 gives ratios 5 and
            // 5, and 12M / 25 = 480000 is under the 960000 cap, so 5.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            if (inSampleSize == 0) {
                inSampleSize = 1;
            }
            final float totalPixels = rawWidth * rawHeight;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    private static final int roundUpPowerOfTwo(int value) {
        // Powers of two and 0 pass through unchanged; otherwise the result is 1 shifted by the
        // value's bit length, e.g. 5 (three bits) becomes 8 and 12 (four bits) becomes 16.
        if ((value - 1 & value) != 0) {
            int i = 0;
            while (value > 0) {
                value >>= 1;
                i += 1;
            }
            value = 1 << i;
        }
        return value;
    }

    /**
     * 计算安全的取样率，参考 {@link android.graphics.BitmapFactory.Options#inSampleSize }
     */
    public static final int getSafeSampleSize(int inSampleSize, int rawWidth, int rawHeight) {
        int maxSize = getMaxTextureSize();
        // Skipped when the texture size is unknown or when both sides are no larger than the
        // current sample.
        if (maxSize <= 0
                || (rawHeight <= inSampleSize
                && rawWidth <= inSampleSize)) {
            return inSampleSize;
        }
        // Example: 9000x3000 with maximum 4096 and sample 1: 9000/2 = 4500 is still too large, 3
        // gives 3000, and rounding up turns 3 into 4.
        while ((rawHeight / (float) inSampleSize) > maxSize
                || (rawWidth / (float) inSampleSize) > maxSize) {
            inSampleSize++;
        }
        inSampleSize = roundUpPowerOfTwo(inSampleSize);
        return inSampleSize;
    }


    /**
     * Only the three pure rotation tags map to degrees; normal, undefined and mirrored
     * orientations all give 0, so mirroring is never undone.
     */
    public static float exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    /**
     * Bounds-only decode; an unreadable file yields -1 for both entries, which the sample-size
     * helpers treat as unknown and answer with 1.
     */
    public static int[] getImageDimensions(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static String buildBlurThumbnailUrl(String url, String originalUrl,
                                               int width,
                                               int height, int blurDegree) {
        // Only originalUrl is rewritten, and only when its host prefix matches. Both sizes
        // non-positive return it unchanged, while one non-positive side is still written into the
        // thumbnail value.
        if (width <= 0 && height <= 0) {
            return originalUrl;
        }
        // 针对图片服务器原图
        if (originalUrl != null
                && (originalUrl.startsWith("http://images.storage.example")
                || originalUrl.startsWith("https://images.cdn.example"))) {
            // Everything from the first question mark is dropped, so the result always gets a
            // fresh ?imageView section; e.g. width 200, height 100, blur 5 appends
            // ?imageView&thumbnail=200x100&blur=5x5.
            try {
                // 去除后缀添加参数
                originalUrl = originalUrl.split("\\?")[0];
            } catch (Exception e) {
                FileLog.logException(e);
            }
            StringBuilder sb = new StringBuilder(originalUrl);
            if (originalUrl.contains("?imageView")) {
                sb.append("&thumbnail=").append(width).append("x").append(height);
            } else {
                sb.append("?imageView").append("&thumbnail=").append(width).append("x").append(height);
            }
            sb.append("&blur=" + blurDegree + "x" + blurDegree);
            return sb.toString();
        }
        return originalUrl;
    }

    public static String buildThumbnailUrl(String url, String originalUrl, int width, int height) {
        if (width <= 0 && height <= 0) {
            return originalUrl;
        }
        // 针对图片服务器原图
        if (originalUrl != null
                && (originalUrl.startsWith("http://images.storage.example")
                || originalUrl.startsWith("https://images.cdn.example"))) {
            // Here any existing query is kept: if it already holds ?imageView only &thumbnail=WxH
            // is appended, otherwise the marker is added first. Null and non-matching URLs come
            // back unchanged.
            StringBuilder sb = new StringBuilder(originalUrl);
            if (originalUrl.contains("?imageView")) {
                sb.append("&thumbnail=").append(width).append("x").append(height);
            } else {
                sb.append("?imageView").append("&thumbnail=").append(width).append("x").append(height);
            }
            return sb.toString();
        }
        return originalUrl;
    }

    /**
     * 根据指定url追加用于加载缩略图的参数
     */
    public static String appendThumbnailSize(String url, int width, int height) {
        // Same rewrite as buildThumbnailUrl applied to url directly; e.g. width 300 and height 0
        // still append thumbnail=300x0, and only both sizes non-positive skip it.
        if (width <= 0 && height <= 0) {
            return url;
        }
        // 针对图片服务器原图
        if (url != null &&
                (url.startsWith("http://images.storage.example")
                        || url.startsWith("https://images.cdn.example"))) {
            StringBuilder sb = new StringBuilder(url);
            if (url.contains("?imageView")) {
                sb.append("&thumbnail=").append(width).append("x").append(height);
            } else {
                sb.append("?imageView").append("&thumbnail=").append(width).append("x").append(height);
            }
            return sb.toString();
        }
        return url;
    }

    public static String optimizeImageUrl(String url) {
        // Uses the network-dependent quality choice and always asks for WebP.
        return buildQualityUrl(url, false);
    }

    /**
     * 创建画质优化后的图片地址
     *
     * @param skipWebp 为true时仅在系统版本高于17时使用WEBP格式
     */
    public static String buildQualityUrl(String url, boolean skipWebp) {
        // GIF URLs come back unchanged before any host check.
        if (GifUtil.isGif(url)) {
            return url;
        }
        // 针对图片服务器原图
        if (url != null
                && (url.startsWith("http://images.storage.example")
                || url.startsWith("https://images.cdn.example"))) {
            // Quality stays 100 with skipWebp or on Wi-Fi, is 50 on any other available network,
            // and with no network follows the saved mode: 100 if set, else 50. The flag is
            // persisted only when it changes.
            int quality = 100;
            StringBuilder sb = new StringBuilder(url);
            try {
                Context context = RequestManager.getAppContext();
                if (skipWebp || DeviceInfo.isWifiNetwork(context)) {
                    if (!lowQualityMode) {
                        lowQualityMode = true;
                        AppSettings.setLowQualityMode(lowQualityMode);
                    }
                } else if (!DeviceInfo.isNetworkAvailable(context)) {
                    lowQualityMode = AppSettings.isLowQualityMode();
                    quality = lowQualityMode ? 100 : 50;
                } else {
                    if (lowQualityMode) {
                        lowQualityMode = false;
                        AppSettings.setLowQualityMode(lowQualityMode);
                    }
                    quality = 50;
                }
            } catch (Exception e) {
                FileLog.logException(e);
            }
            if (url.contains("?imageView")) {
                sb.append("&quality=").append(quality);
            } else {
                sb.append("?imageView").append("&quality=").append(quality);
            }
            // WebP is requested unless skipWebp is set on API 17 or lower; e.g. skipWebp on API 16
            // yields only the quality parameter.
            if (!skipWebp || Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                sb.append("&type=").append("webp");
            }
            return sb.toString();
        }
        return url;
    }


}
