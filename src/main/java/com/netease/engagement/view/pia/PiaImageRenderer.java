/*
 * Renders pia overlays (sticker images and text bubbles placed by relative x/y coordinates) onto a
 * bitmap sized for an image. loadPiaBitmap builds a cache key and checks ImageLoader. On a hit it
 * calls the callback at once on the caller's thread. On a miss it queues a PiaRenderTask on a
 * thread pool; the task calls computeScale and then drawPia, and the result reaches the callback
 * through the main-looper handler. drawPia picks a position formula per item type and mode, draws
 * each item, and writes the drawn bounds back into that PiaInfo. Decoded tag, bubble and point
 * bitmaps and their sizes sit in fields shared by all worker threads.
 */
package com.netease.engagement.view.pia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.netease.common.cache.MemoryCache;
import com.netease.common.image.ImageLoader;
import com.netease.common.image.util.ImageUtil;
import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.imageloader.util.BitmapUtil;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.PiaCalculateUtil;
import com.netease.service.protocol.meta.PiaInfo;
import com.netease.util.NumberUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PiaImageRenderer {
    private static PiaImageRenderer instance;

    private String logTag = PiaImageRenderer.class.getSimpleName();

    /**
     * 线程池 最大线程数
     */
    private final int maxThreads = 5;
    /**
     * 水平间距
     */
    private final float horizontalPadding = 4;
    /**
     * 文字左右padding值
     */
    private final float textPadding = 8;
    /**
     * 气泡top、bottom的padding值
     */
    private final float bubblePadding = 8;
    /**
     * Static, so the dp-to-px value worked out from the first view's context in drawPia is reused
     * for all later renders. It is subtracted from a text item's y to get the item's top edge.
     */
    private static int baseOffset = 0;

    /**
     * 圆点距离气泡的y距离偏移值
     */
    private float pointOffset;

    /**
     * Tag bitmaps for left-direction text items, for reply, own and other senders, each decoded on
     * first use. tagWidth and tagHeight hold the size of whichever of the three was decoded last,
     * and measureBubbleWidth also reads them.
     */
    private Bitmap normalTagBitmap;
    private Bitmap selfTagBitmap;
    private Bitmap replyTagBitmap;
    private float tagWidth;
    private float tagHeight;

    /**
     * The same set for right-direction items, whose tag is drawn after the bubble instead of
     * before it.
     */
    private Bitmap normalLeftTagBitmap;
    private Bitmap selfLeftTagBitmap;
    private Bitmap replyLeftTagBitmap;
    private float leftTagWidth;
    private float leftTagHeight;

    /**
     * Nine-patch sources for left-direction bubbles, stretched across the measured text width by
     * NinePatch.draw.
     */
    private Bitmap normalPatchBitmap;
    private Bitmap selfPatchBitmap;
    private Bitmap replyPatchBitmap;

    /**
     * Nine-patch sources for right-direction bubbles, picked by the same reply-then-self order.
     */
    private Bitmap normalLeftPatchBitmap;
    private Bitmap selfLeftPatchBitmap;
    private Bitmap replyLeftPatchBitmap;
    /**
     * 圆点
     */
    private Bitmap pointBitmap;

    /**
     * Set together with pointWidth when pointBitmap is first decoded, and used in every text
     * layout sum.
     */
    private float pointHeight;

    private float pointWidth;

    /**
     * Mode that computeScale returns when any size is zero. Values other than 0 and 1 fall into
     * the default branch of both scale-aware position methods.
     */
    private int fallbackScaleMode = 2;

    private MemoryCache<Integer, Bitmap> bitmapCache = new MemoryCache<Integer, Bitmap>();

    /**
     * Bound to the main looper, so PiaResultHandler runs callbacks for rendered bitmaps on the UI
     * thread. PiaRenderTask sends it PiaLoadResult messages.
     */
    Handler handler = new PiaResultHandler(Looper.getMainLooper());

    /**
     * A fixed pool of maxThreads (5) workers. Further tasks wait in the pool's queue, and each
     * worker may block on a Glide download inside drawPia.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(maxThreads);

    /**
     * Lazily created singleton. Its cached bitmaps, handler and pool are shared by every caller.
     */
    public static PiaImageRenderer getInstance() {
        if (instance == null) {
            instance = new PiaImageRenderer();
        }
        return instance;
    }

    /**
     * @param key       pia头像缓存的key
     * @param list      pia列表
     */
    public void loadPiaBitmap(final boolean is4Browser, final WeakReference<ImageView> imageRef, String key, final List<PiaInfo> list, final WeakReference<PiaLoadCallback> callbackRef, final int imageViewHeight, final int imageViewWidth, final int bitmapHeight, final int bitmapWidth) {
        // The callback is read out of the weak reference here, so the queued task holds it
        // strongly until it has run.
        PiaLoadCallback callback = callbackRef.get();
        // The key includes the last item's time and the item count, so adding a pia to the list
        // gives a new key and forces a fresh render.
        final String picKey = buildCacheKey(key, list, is4Browser, bitmapHeight, bitmapWidth);
        final Bitmap cachedBitmap = getCachedBitmap(picKey);
        // 如果缓存中有该图片
        if (cachedBitmap != null) {
            // A hit is delivered synchronously, while a miss is delivered later on the main
            // thread.
            callback.onPiaLoaded(picKey, cachedBitmap);
        } else {
            // 如果缓存中没有
            final PiaRenderTask task = new PiaRenderTask(this, is4Browser, imageRef, picKey, list, callback, imageViewHeight, imageViewWidth, bitmapHeight, bitmapWidth);
            executor.execute(task);
        }
    }

    /**
     * Builds key + last item's time + "_" + item count; for example key "abc", last time 42 and
     * three items give "abc42_3". It returns null when isFor4Browser is true or when any item is a
     * local or dynamic reply, so only non-browser lists with no replies get a key. The last-item
     * read needs a non-empty list, which loadPia ensures before calling.
     */
    private String buildCacheKey(String key, final List<PiaInfo> list, boolean isFor4Browser, int bitmapHeight, int bitmapWidth) {
        boolean noReply = true;
        StringBuffer picKey = new StringBuffer();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isReplyLocal || list.get(i).isReplyDynamic) {// 又一个为true，就不是self pia
                    noReply = false;
                }
            }
        }

        picKey.append(key).append(String.valueOf(list.get(list.size() - 1).time)).append("_").append(String.valueOf(list.size()));
        if (isFor4Browser) {
            picKey.append("_is4Browser");
            picKey.append(bitmapHeight).append("" + bitmapWidth);
            return null;
        } else {
            if (!noReply) {
                return null;
            }
        }
        return picKey.toString();
    }

    /**
     * A recycled bitmap from the cache counts as a miss, so it is never handed to a view.
     */
    private Bitmap getCachedBitmap(final String picKey) {
        Bitmap b = ImageLoader.getInstance().getBitmap(picKey);
        if (b != null && b.isRecycled()) {
            b = null;
        }
        return b;
    }


    /**
     * 绘制pia
     */
    protected Bitmap drawPia(boolean isFor4Browser,
                             WeakReference<ImageView> imageRef, List<PiaInfo> piaListInBytes,
                             PiaScale scale, int imageViewWidth, int imageViewHeight,
                             Bitmap canvasBitmap, int bitmapWidth, int bitmapHeight) {

        // The view is needed only for its context and resources. If it has been collected, nothing
        // is drawn and null is returned, which makes PiaRenderTask skip both caching and the
        // callback.
        if (imageRef.get() == null) {
            return null;
        }
        ImageView imageView = imageRef.get();
        imageView.getContext();

        // Worked out once: on a density of 2.0, 11dp becomes 22 px.
        if (baseOffset == 0) {
            baseOffset = DensityUtils.dipToPx(imageRef.get().getContext(), 11f);
        }
        Canvas canvas = new Canvas(canvasBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The 12sp text size on this paint feeds every measureContentWidth call below, so bubble
        // widths depend on it.
        paint.setTextSize(DensityUtils.spToPx(imageView.getContext(), 12f));

        if (pointBitmap == null) {
            pointBitmap = BitmapFactory.decodeResource(imageRef.get().getResources(), R.drawable.v2_latest_tag_point);
            pointHeight = pointBitmap.getHeight();
            pointWidth = pointBitmap.getWidth();
        }

        // pointOffset is computed while it is still 0. It centres the point vertically on the
        // normal bubble, e.g. a 40 px bubble and a 12 px point give 20 - 6 = 14 (the height
        // halving is integer division). The normal bubble bitmap is decoded early here if needed.
        if (NumberUtil.isEqual(pointOffset, 0f)) {
            if (normalPatchBitmap == null) {
                normalPatchBitmap = BitmapFactory.decodeResource(imageView.getResources(), R.drawable.v2_latest_tag2);
            }
            pointOffset = (normalPatchBitmap.getHeight() / 2 - pointWidth / 2);
        }
        // Items are drawn in list order onto one canvas, so a later item paints over an earlier
        // one where they overlap.
        for (int i = 0; i < piaListInBytes.size(); i++) {
            PiaInfo item = piaListInBytes.get(i);
            if (item.type == PiaInfo.TYPE_STICKER) {// 如果是图片
                PiaPosition pt;
                // The browser flag selects the bitmap-relative formulas, which ignore scale;
                // otherwise the formulas that depend on the scale mode are used.
                if (isFor4Browser) {
                    pt = computeImagePosition(item, scale, imageViewWidth, imageViewHeight, paint, bitmapWidth, bitmapHeight);
                } else {
                    pt = computeStickerPosition(item, scale,
                            imageViewWidth, imageViewHeight, paint, bitmapWidth, bitmapHeight);
                }
                final float left = (float) pt.left;
                final float top = (float) pt.top;
                Bitmap piaBitmap = null;
                // Glide's get() blocks this worker thread until the sticker is loaded. A failure
                // is logged and the sticker is left undrawn, but its bounds are still recorded
                // below.
                try {
                    // 首先匹配本地缓存
                    File f = com.netease.idate.loadimage.ImageLoader.getCachedFile(PiaCalculateUtil.getStickerImageUrl(item.content));
                    // A locally cached file for the sticker URL is loaded first; otherwise the
                    // optimized URL is fetched. Either way the image is centre-cropped to a
                    // PIA_PIC_WIDTH square.
                    System.currentTimeMillis();
                    if (f != null && f.exists()) {
                        piaBitmap = com.bumptech.glide.Glide.with(EngagementApp.getAppInstance())
                                .load(f)
                                .asBitmap()
                                .centerCrop()
                                .into(PiaCalculateUtil.PIA_PIC_WIDTH, PiaCalculateUtil.PIA_PIC_WIDTH).get();
                    } else {

                        piaBitmap = com.bumptech.glide.Glide.with(EngagementApp.getAppInstance())
                                .load(ImageUtil.optimizeImageUrl(PiaCalculateUtil.getStickerImageUrl(item.content)))
                                .asBitmap()
                                .centerCrop()
                                .into(PiaCalculateUtil.PIA_PIC_WIDTH, PiaCalculateUtil.PIA_PIC_WIDTH).get();
                    }
                    // Right-facing stickers are mirrored horizontally before drawing.
                    if (item.direction == PiaInfo.Right) {
                        piaBitmap = BitmapUtil.mirrorBitmap(piaBitmap);
                    }
                    canvas.drawBitmap(piaBitmap, left, top, paint);
                } catch (Exception e) {
                    FileLog.logException(e);
                }
                // The recorded bounds are a PIA_PIC_WIDTH square from the computed top-left
                // corner, stored in both rectF and the four edge fields.
                RectF rectF = new RectF(left, top, left + PiaCalculateUtil.PIA_PIC_WIDTH, top + PiaCalculateUtil.PIA_PIC_WIDTH);
                item.rectF = rectF;
                item.left = left;
                item.top = top;
                item.right = left + PiaCalculateUtil.PIA_PIC_WIDTH;
                item.bottom = top + PiaCalculateUtil.PIA_PIC_WIDTH;
            } else if (item.type == PiaInfo.TYPE_TEXT) {
                final String text = item.content;
                PiaPosition pt;
                if (isFor4Browser) {
                    pt = computeTextPosition(item, scale, imageViewWidth, imageViewHeight, paint, bitmapWidth, bitmapHeight);
                } else {
                    pt = computeBubblePosition(item, scale,
                            imageViewWidth, imageViewHeight, paint, bitmapWidth, bitmapHeight);
                }
                final float left = (float) pt.left;
                final float top = (float) pt.top;
                // The reply check comes before the self check, so a reply sent by the current user
                // still gets the reply tag and bubble.
                boolean isReply = item.isReplyLocal || item.isReplyDynamic;
                boolean isSelf = (item.sender == AccountManager.getInstance().getUserIdLong());

                // Left items are laid out from left to right: point, then tag (after pointWidth
                // plus horizontalPadding), then bubble with centred white text.
                if (item.direction == PiaInfo.Left) {
                    //  pia圆点
                    canvas.drawBitmap(pointBitmap, left, pointOffset + top, paint);

                    //  pia标签
                    if (isReply) {
                        // The tag size fields are only refreshed when a bitmap is first decoded.
                        // Once all three are loaded, they keep the size of the last one decoded.
                        if (replyTagBitmap == null) {
                            replyTagBitmap = ((BitmapDrawable) imageView.getResources().getDrawable(R.drawable.v2_latest_tag5)).getBitmap();
                            tagWidth = replyTagBitmap.getWidth();
                            tagHeight = replyTagBitmap.getHeight();
                        }
                        canvas.drawBitmap(replyTagBitmap, left + pointWidth + horizontalPadding, top, paint);
                    } else if (isSelf) {
                        if (selfTagBitmap == null) {
                            selfTagBitmap = ((BitmapDrawable) imageView.getResources().getDrawable(R.drawable.v2_latest_tag3)).getBitmap();
                            tagWidth = selfTagBitmap.getWidth();
                            tagHeight = selfTagBitmap.getHeight();
                        }
                        canvas.drawBitmap(selfTagBitmap, left + pointWidth + horizontalPadding, top, paint);
                    } else {
                        if (normalTagBitmap == null) {
                            normalTagBitmap = ((BitmapDrawable) imageView.getResources().getDrawable(R.drawable.v2_latest_tag1)).getBitmap();
                            tagWidth = normalTagBitmap.getWidth();
                            tagHeight = normalTagBitmap.getHeight();
                        }
                        canvas.drawBitmap(normalTagBitmap, left + pointWidth + horizontalPadding, top, paint);
                    }
                    NinePatch np = null;
                    // pia气泡
                    if (isReply) {
                        if (replyPatchBitmap == null) {
                            replyPatchBitmap = BitmapFactory.decodeResource(imageView.getResources(), R.drawable.v2_latest_tag6);
                        }
                        np = new NinePatch(replyPatchBitmap, replyPatchBitmap.getNinePatchChunk(), null);
                    } else if (isSelf) {
                        if (selfPatchBitmap == null) {
                            selfPatchBitmap = BitmapFactory.decodeResource(imageView.getResources(), R.drawable.v2_latest_tag4);
                        }
                        np = new NinePatch(selfPatchBitmap, selfPatchBitmap.getNinePatchChunk(), null);
                    } else {
                        if (normalPatchBitmap == null) {
                            normalPatchBitmap = BitmapFactory.decodeResource(imageView.getResources(), R.drawable.v2_latest_tag2);
                        }
                        np = new NinePatch(normalPatchBitmap, normalPatchBitmap.getNinePatchChunk(), null);
                    }

                    // The bubble starts after the point, the padding and the tag. Its width is
                    // horizontalPadding + content width + two textPaddings, e.g. 4 + 50 + 16 = 70
                    // px, and its height follows the tag. The paddings are raw pixel values, not
                    // converted from dp.
                    RectF r = new RectF(left + pointWidth + tagWidth + horizontalPadding, top, left + horizontalPadding + horizontalPadding + pointWidth + tagWidth + measureContentWidth(paint, text) + textPadding + textPadding, tagHeight + top);
                    np.draw(canvas, r);

                    // 显示文字
                    String t = text;
                    // Empty text is drawn as an empty string, but measureContentWidth still gives
                    // it the minimum width.
                    if (TextUtils.isEmpty(t)) {
                        t = "";
                    }
                    r = new RectF(left + pointWidth + tagWidth + horizontalPadding, top, left + horizontalPadding + pointWidth + tagWidth + measureContentWidth(paint, t) + textPadding + textPadding, tagHeight + top);
                    paint.setColor(Color.WHITE);
                    Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();// 画笔的字体

                    // Vertical centring: baseline = (rect top + bottom - font bottom - font top) /
                    // 2. For a rect from 0 to 40 with font top -14 and bottom 4, this is (40 - 4 +
                    // 14) / 2 = 25.
                    float baseline = (r.bottom + r.top - fontMetrics.bottom - fontMetrics.top) / 2;
                    // The white colour and centre alignment stay on the shared paint for later
                    // items. Alignment does not change measureText results.
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(t, r.centerX(), baseline, paint);

                    // The recorded bounds run from the point's left edge to the end of the bubble,
                    // at tag height.
                    item.rectF = new RectF(left,
                            top, left + horizontalPadding + horizontalPadding + pointWidth + tagWidth + measureContentWidth(paint, t) + textPadding + textPadding, tagHeight + top);

                    item.left = left;
                    item.top = top;
                    item.right = left + horizontalPadding + horizontalPadding + pointWidth + tagWidth + measureContentWidth(paint, t) + textPadding + textPadding;
                    item.bottom = top + tagHeight;
                } else if (item.direction == PiaInfo.Right) {
                    // pia标签
                    if (isReply) {
                        if (replyLeftTagBitmap == null) {
                            replyLeftTagBitmap = ((BitmapDrawable) imageView.getResources().getDrawable(R.drawable.v2_latest_tag5_left)).getBitmap();
                            leftTagWidth = replyLeftTagBitmap.getWidth();
                            leftTagHeight = replyLeftTagBitmap.getHeight();
                        }
                    } else if (isSelf) {
                        if (selfLeftTagBitmap == null) {
                            selfLeftTagBitmap = ((BitmapDrawable) imageView.getResources().getDrawable(R.drawable.v2_latest_tag3_left)).getBitmap();
                            leftTagWidth = selfLeftTagBitmap.getWidth();
                            leftTagHeight = selfLeftTagBitmap.getHeight();
                        }
                    } else {
                        if (normalLeftTagBitmap == null) {
                            normalLeftTagBitmap = ((BitmapDrawable) imageView.getResources().getDrawable(R.drawable.v2_latest_tag1_left)).getBitmap();
                            leftTagWidth = normalLeftTagBitmap.getWidth();
                            leftTagHeight = normalLeftTagBitmap.getHeight();
                        }
                    }
                    // pia气泡
                    NinePatch np = null;
                    if (isReply) {
                        if (replyLeftPatchBitmap == null) {
                            replyLeftPatchBitmap = BitmapFactory.decodeResource(imageView.getResources(), R.drawable.v2_latest_tag6_left);
                        }
                        np = new NinePatch(replyLeftPatchBitmap, replyLeftPatchBitmap.getNinePatchChunk(), null);
                    } else if (isSelf) {
                        if (selfLeftPatchBitmap == null) {
                            selfLeftPatchBitmap = BitmapFactory.decodeResource(imageView.getResources(), R.drawable.v2_latest_tag4_left);
                        }
                        np = new NinePatch(selfLeftPatchBitmap, selfLeftPatchBitmap.getNinePatchChunk(), null);
                    } else {
                        if (normalLeftPatchBitmap == null) {
                            normalLeftPatchBitmap = BitmapFactory.decodeResource(imageView.getResources(), R.drawable.v2_latest_tag2_left);
                        }
                        np = new NinePatch(normalLeftPatchBitmap, normalLeftPatchBitmap.getNinePatchChunk(), null);
                    }

                    // Right items are laid out mirrored: the bubble starts at left with width
                    // content + two textPaddings, then the tag, then the point at the far right.
                    // Heights follow the right-direction tag.
                    RectF r = new RectF(left, top, left + measureContentWidth(paint, text) + textPadding + textPadding, leftTagHeight + top);
                    np.draw(canvas, r);

                    // 显示文字
                    String t = text;
                    if (TextUtils.isEmpty(t)) {
                        t = "";
                    }
                    r = new RectF(left, top, left + measureContentWidth(paint, t) + textPadding + textPadding, leftTagHeight + top);
                    paint.setColor(Color.WHITE);
                    Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();// 画笔的字体
                    float baseline = (r.bottom + r.top - fontMetrics.bottom - fontMetrics.top) / 2;
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(t, r.centerX(), baseline, paint);

                    // The tag is placed right after the bubble, using the right-direction tag
                    // bitmap decoded above for the same reply/self case.
                    if (isReply) {
                        canvas.drawBitmap(replyLeftTagBitmap, left + measureContentWidth(paint, t) + textPadding + textPadding, top, paint);
                    } else if (isSelf) {
                        canvas.drawBitmap(selfLeftTagBitmap, left + measureContentWidth(paint, t) + textPadding + textPadding, top, paint);
                    } else {
                        canvas.drawBitmap(normalLeftTagBitmap, left + measureContentWidth(paint, t) + textPadding + textPadding, top, paint);
                    }

                    // pia圆点
                    canvas.drawBitmap(pointBitmap, left + horizontalPadding + measureContentWidth(paint, t) + textPadding + textPadding + leftTagWidth, pointOffset + top, paint);
                    // The bounds span the bubble, the padding, the tag and the point.
                    RectF rectF = new RectF(left,
                            top, left + horizontalPadding + measureContentWidth(paint, t) + textPadding + textPadding + leftTagWidth + pointBitmap.getWidth(), leftTagHeight + top);
                    item.left = left;
                    item.top = top;
                    item.right = left + horizontalPadding + horizontalPadding + pointWidth + tagWidth + measureContentWidth(paint, t) + textPadding + textPadding;
                    item.bottom = top + leftTagHeight;
                    item.rectF = rectF;
                }
            }
        }
        // Returns the same bitmap that was passed in, now drawn on.
        return canvasBitmap;
    }

    /**
     * Returns the wider of the text and the resource string R.string.string_651716, both measured
     * with the given paint, so every bubble has a minimum width. Null or empty text is measured as
     * that string. The result depends on the caller's paint text size.
     */
    public static float measureContentWidth(Paint paint, String t) {
        if (TextUtils.isEmpty(t)) {
            t = EngagementApp.getAppInstance().getResources().getString(R.string.string_651716);
        }
        return paint.measureText(t) < paint.measureText(EngagementApp.getAppInstance().getResources().getString(R.string.string_651716)) ? paint.measureText(EngagementApp.getAppInstance().getResources().getString(R.string.string_651716)) : paint.measureText(t);
    }

    /**
     * 这个方法计算出一个scale, 要将图片缩小多少倍才能显示到当前的imageView上.
     */
    final PiaScale computeScale(final int imageViewWidth,
                                final int imageViewHeight, final int bitmapWidth, final int bitmapHeight) {
        PiaScale scale = new PiaScale(this);
        // If any dimension is zero, the ratio cannot be formed, so scale 1 and fallbackScaleMode
        // are returned.
        if (imageViewWidth == 0 || imageViewHeight == 0 || bitmapWidth == 0
                || bitmapHeight == 0) {
            scale.scale = 1f;
            scale.scaleMode = this.fallbackScaleMode;
            return scale;
        }

        // Bitmap-to-view ratio per axis, and the larger one wins. E.g. a 1080x1920 bitmap on a
        // 540x800 view gives 2.0 and 2.4, so mode 1 with scale 2.4.
        float widthActualScale = (bitmapWidth * 1.0f) / imageViewWidth;

        float heightActualScale = (bitmapHeight * 1.0f) / imageViewHeight;

        // On a tie, mode 1 is chosen.
        if (widthActualScale > heightActualScale) {
            scale.scale = widthActualScale;
            scale.scaleMode = 0;
        } else {
            scale.scaleMode = 1;
            scale.scale = heightActualScale;
        }
        return scale;
    }

    /**
     * Browser sticker position: centres the PIA_PIC_WIDTH square on (x*bitmapWidth,
     * y*bitmapHeight). Both directions give the same result, and scale is not read. E.g. x 0.5 on
     * a 600 px bitmap with a 100 px sticker gives left 250.
     */
    private PiaPosition computeImagePosition(final PiaInfo pia, final PiaScale scale, int imageViewWidth, int imageViewHeight, Paint paint, int bitmapWidth, int bitmapHeight) {
        PiaPosition pt = new PiaPosition(this);
        if (pia.direction == PiaInfo.Right) {
            pt.left = pia.x * bitmapWidth - PiaCalculateUtil.PIA_PIC_WIDTH / 2;
        } else {
            pt.left = pia.x * bitmapWidth - PiaCalculateUtil.PIA_PIC_WIDTH / 2;
        }
        pt.top = pia.y * bitmapHeight - PiaCalculateUtil.PIA_PIC_WIDTH / 2;
        return pt;
    }

    /**
     * Browser text position: the point's centre lands on x*bitmapWidth. A right item also moves
     * left by measureBubbleWidth, so with equal tag widths its far-right point centres on x as
     * well. The top is y*bitmapHeight minus baseOffset.
     */
    private PiaPosition computeTextPosition(final PiaInfo pia, final PiaScale scale, final int imageViewWidth, final int imageViewHeight, Paint paint, int bitmapWidth, int bitmapHeight) {
        PiaPosition pt = new PiaPosition(this);
        if (pia.direction == PiaInfo.Right) {
            pt.left = pia.x * bitmapWidth - pointWidth * 0.5
                    - measureBubbleWidth(pia, paint);
        } else {
            pt.left = pia.x * bitmapWidth - pointWidth * 0.5;
        }
        pt.top = pia.y * bitmapHeight - baseOffset;
        return pt;
    }

    /**
     * Width of the tag plus the bubble, without the point: tagWidth + content + horizontalPadding
     * + two textPaddings, e.g. 30 + 50 + 4 + 16 = 100.
     */
    private float measureBubbleWidth(PiaInfo piaInfo, Paint paint) {
        return tagWidth + measureContentWidth(paint, piaInfo.content) + horizontalPadding + textPadding + textPadding;
    }

    /**
     * Non-browser text position. Only the axis that computeScale did not choose needs the overflow
     * correction; the other maps straight onto the bitmap.
     */
    private PiaPosition computeBubblePosition(final PiaInfo pia, final PiaScale scale, final int imageViewWidth, final int imageViewHeight, Paint paint, int bitmapWidth, int bitmapHeight) {
        PiaPosition pt = new PiaPosition(this);
        switch (scale.scaleMode) {
            // Mode 0 (width ratio larger): x maps onto bitmap width, while y is scaled by the view
            // height and the centred overflow is removed. For a 1200x1600 bitmap on a 400x800
            // view, scale is 3. y 0.5 gives 0.5*800*3 - (2400-1600)/2 = 800, the bitmap's centre.
            case 0:
                if (pia.direction == PiaInfo.Right) {
                    pt.left = pia.x * bitmapWidth
                            - pointWidth * 0.5 - measureBubbleWidth(pia, paint);
                } else {
                    pt.left = pia.x * bitmapWidth
                            - pointWidth * 0.5;
                }
                pt.top = pia.y
                        * imageViewHeight
                        * scale.scale
                        - (imageViewHeight * scale.scale - bitmapHeight) / 2.0f - baseOffset;
                break;
            // Mode 1 mirrors mode 0: y maps onto bitmap height, and x is scaled by the view width
            // minus the centred horizontal overflow.
            case 1:
                pt.top = pia.y * bitmapHeight - baseOffset;
                if (pia.direction == PiaInfo.Right) {
                    pt.left = pia.x
                            * imageViewWidth
                            * scale.scale
                            - (imageViewWidth * scale.scale - bitmapWidth) / 2.0f
                            - pointWidth * 0.5 - measureBubbleWidth(pia, paint);
                } else {
                    pt.left = pia.x
                            * imageViewWidth
                            * scale.scale
                            - (imageViewWidth * scale.scale - bitmapWidth) / 2.0f
                            - pointWidth * 0.5;
                }
                break;
            // Fallback: x is multiplied by bitmapWidth and scale (1 from computeScale's zero-size
            // case), and y by imageViewWidth.
            default:
                if (pia.direction == PiaInfo.Right) {
                    pt.left = pia.x * bitmapWidth * scale.scale
                            - pointWidth * 0.5 - measureBubbleWidth(pia, paint);
                } else {
                    pt.left = pia.x * bitmapWidth * scale.scale
                            - pointWidth * 0.5;
                }
                pt.top = pia.y * imageViewWidth - baseOffset;
                break;
        }
        return pt;
    }

    /**
     * 贴图的坐标计算
     */
    private PiaPosition computeStickerPosition(final PiaInfo pia, final PiaScale scale, final int imageViewWidth, final int imageViewHeight, Paint paint, int bitmapWidth, int bitmapHeight) {
        PiaPosition pt = new PiaPosition(this);
        // The axis handling matches computeBubblePosition. Here both coordinates are offset by
        // half of PIA_PIC_WIDTH to centre the sticker, and direction never changes the result.
        switch (scale.scaleMode) {
            case 0:
                if (pia.direction == PiaInfo.Right) {
                    // minus half width of pia
                    pt.left = pia.x * bitmapWidth
                            - PiaCalculateUtil.PIA_PIC_WIDTH / 2;
                } else {
                    pt.left = pia.x * bitmapWidth
                            - PiaCalculateUtil.PIA_PIC_WIDTH / 2;
                }
                pt.top = pia.y
                        * imageViewHeight
                        * scale.scale
                        - (imageViewHeight * scale.scale - bitmapHeight) / 2.0f
                        - PiaCalculateUtil.PIA_PIC_WIDTH / 2;
                break;
            case 1:
                pt.top = pia.y * bitmapHeight - PiaCalculateUtil.PIA_PIC_WIDTH / 2;

                if (pia.direction == PiaInfo.Right) {
                    // minus half width of pia
                    pt.left = pia.x
                            * imageViewWidth
                            * scale.scale
                            - (imageViewWidth * scale.scale - bitmapWidth) / 2.0f
                            - PiaCalculateUtil.PIA_PIC_WIDTH / 2;
                } else {
                    pt.left = pia.x
                            * imageViewWidth
                            * scale.scale
                            - (imageViewWidth * scale.scale - bitmapWidth) / 2.0f
                            - PiaCalculateUtil.PIA_PIC_WIDTH / 2;
                }

                break;
            default:
                if (pia.direction == PiaInfo.Right) {
                    pt.left = pia.x * bitmapWidth * scale.scale
                            - PiaCalculateUtil.PIA_PIC_WIDTH / 2;
                } else {
                    pt.left = pia.x * bitmapWidth * scale.scale
                            - PiaCalculateUtil.PIA_PIC_WIDTH / 2;
                }
                pt.top = pia.y * imageViewWidth - PiaCalculateUtil.PIA_PIC_WIDTH / 2 ;
                break;
        }
        return pt;
    }

}
