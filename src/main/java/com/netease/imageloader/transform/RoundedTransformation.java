/*
 * A Glide Transformation that redraws a bitmap with chosen corners rounded, inset by a margin on
 * every side. transform takes a same-sized ARGB_8888 bitmap from the BitmapPool and paints the
 * source through a clamped BitmapShader, and drawCorners picks the shape from cornerType. Each
 * corner variant covers the inset rectangle with a mix of rounded rects, whose curved corners fall
 * only where rounding is wanted, and plain rects that square off the rest. getId feeds the
 * parameters into Glide's cache identity.
 */
package com.netease.imageloader.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class RoundedTransformation implements Transformation<Bitmap> {
    /**
     * Supplies and receives the output bitmap; the Context constructors use Glide's shared pool.
     */
    private BitmapPool bitmapPool;
    private int radius;
    /**
     * Derived in the constructor as radius * 2, the side of the square that one rounded corner
     * needs; for example, radius 10 gives 20.
     */
    private int diameter;
    private int margin;
    private CornerType cornerType;

    /**
     * 四个角都为圆角时使用这个构造器
     *
     * @param context
     * @param radius  圆角的半径
     * @param margin  图片Rect范围边缩小增加padding的值
     */
    public RoundedTransformation(Context context, int radius, int margin) {
        this(context, radius, margin, CornerType.ALL);
    }

    /**
     * 需要指定哪个圆角时使用此构造器
     * @param context
     * @param radius  圆角的半径
     * @param margin  图片Rect范围边缩小增加padding的值
     * @param cornerType  圆角类型
     */
    public RoundedTransformation(Context context, int radius, int margin, CornerType cornerType){
        this(Glide.get(context).getBitmapPool(), radius, margin, cornerType);
    }

    /**
     * 直接传入BitmapPool时使用此构造器
     * @param bitmapPool
     * @param radius  圆角的半径
     * @param margin  图片Rect范围边缩小增加padding的值
     * @param cornerType  圆角类型
     */
    public RoundedTransformation(BitmapPool bitmapPool, int radius, int margin, CornerType cornerType){
        this.bitmapPool = bitmapPool;
        this.radius = radius;
        this.diameter = this.radius * 2;
        this.margin = margin;
        this.cornerType = cornerType;
    }


    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Output size follows the source bitmap, not outWidth/outHeight: a 100x80 source yields a
        // 100x80 result whatever size Glide requests.
        Bitmap bitmap = resource.get();
        int dstWidth = bitmap.getWidth();
        int dstHeight = bitmap.getHeight();

        Bitmap.Config restConfig = Bitmap.Config.ARGB_8888;
        // Reuses a pooled bitmap when one of this size and config exists; null means none was
        // available, so a new one is allocated.
        Bitmap roundedCorner = bitmapPool.get(dstWidth, dstHeight, restConfig);
        if (roundedCorner == null) {
            roundedCorner = Bitmap.createBitmap(dstWidth, dstHeight, restConfig);
        }

        Canvas canvas = new Canvas(roundedCorner);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // With this shader, every shape drawn copies the source pixel at the same coordinates;
        // CLAMP repeats the edge pixels if a shape extends past the source.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);

        drawCorners(canvas, paint, dstWidth, dstHeight);
        // Wraps the result so that it goes back to the same pool when Glide releases it.
        return BitmapResource.obtain(roundedCorner, bitmapPool);
    }


    /**
     * Turns w and h from sizes into the right and bottom edges of the inset area. With width 100,
     * height 80 and margin 5, the drawable area runs from (5,5) to (95,75), and nothing outside it
     * is painted.
     */
    private void drawCorners(Canvas canvas, Paint paint, float w, float h) {
        w = w - margin;
        h = h - margin;
        switch (this.cornerType) {
            case ALL:
                canvas.drawRoundRect(new RectF(margin, margin, w, h), radius, radius, paint);
                break;

            case TOP_LEFT:
                drawTopLeft(canvas, paint, w, h);
                break;

            case TOP_RIGHT:
                drawTopRight(canvas, paint, w, h);
                break;

            case BOTTOM_LEFT:
                drawBottomLeft(canvas, paint, w, h);
                break;

            case BOTTOM_RIGHT:
                drawBottomRight(canvas, paint, w, h);
                break;

            case TOP:
                drawTop(canvas, paint, w, h);
                break;

            case BOTTOM:
                drawBottom(canvas, paint, w, h);
                break;

            case LEFT:
                drawLeft(canvas, paint, w, h);
                break;

            case RIGHT:
                drawRight(canvas, paint, w, h);
                break;

            case OTHER_TOP_LEFT:
                drawOtherTopLeft(canvas, paint, w, h);
                break;

            case OTHER_TOP_RIGHT:
                drawOtherTopRight(canvas, paint, w, h);
                break;

            case OTHER_BOTTOM_LEFT:
                drawOtherBottomLeft(canvas, paint, w, h);
                break;

            case OTHER_BOTTOM_RIGHT:
                drawOtherBottomRight(canvas, paint, w, h);
                break;

            case DIAGONAL_FROM_TOP_LEFT:
                drawDiagonalFromTopLeft(canvas, paint, w, h);
                break;

            case DIAGONAL_FROM_TOP_RIGHT:
                drawDiagonalFromTopRight(canvas, paint, w, h);
                break;

            // Reached only for a cornerType constant not listed above; it rounds all four corners,
            // like ALL.
            default:
                canvas.drawRoundRect(new RectF(margin, margin, w, h), radius, radius, paint);
                break;
        }
    }


    /**
     * With radius 10 and the 5..95 by 5..75 area, a rounded square 5..25 gives the curved top-left
     * corner. A strip x 5..15 from y 15 down fills the space below it, and x 15..95 covers the
     * rest with square corners.
     */
    private void drawTopLeft(Canvas canvas, Paint paint, float w, float h) {
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, margin + diameter), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin + radius, margin + radius, h), paint);
        canvas.drawRect(new RectF(margin + radius, margin, w, h), paint);
    }


    /**
     * Mirror of drawTopLeft: a rounded square at the top-right, then plain rects fill everything
     * left of w - radius and the right strip below margin + radius.
     */
    private void drawTopRight(Canvas canvas, Paint paint, float w, float h) {
        canvas.drawRoundRect(new RectF(w - diameter, margin, w, margin + diameter), radius,
                radius, paint);
        canvas.drawRect(new RectF(margin, margin, w - radius, h), paint);
        canvas.drawRect(new RectF(w - radius, margin + radius, w, h), paint);
    }


    private void drawBottomLeft(Canvas canvas, Paint paint, float w, float h) {
        canvas.drawRoundRect(new RectF(margin, h - diameter, margin + diameter, h), radius,
                radius, paint);
        canvas.drawRect(new RectF(margin, margin, margin + diameter, h - radius), paint);
        canvas.drawRect(new RectF(margin + radius, margin, w, h), paint);
    }


    private void drawBottomRight(Canvas canvas, Paint paint, float w, float h) {
        canvas.drawRoundRect(new RectF(w - diameter, h - diameter, w, h), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, w - radius, h), paint);
        canvas.drawRect(new RectF(w - radius, margin, w, h - radius), paint);
    }


    /**
     * A rounded rect of height diameter rounds both top corners; the plain rect from margin +
     * radius down squares its bottom corners and fills the rest.
     */
    private void drawTop(Canvas canvas, Paint paint, float w, float h) {
        canvas.drawRoundRect(new RectF(margin, margin, w, margin + diameter), radius, radius,
                paint);
        canvas.drawRect(new RectF(margin, margin + radius, w, h), paint);
    }


    private void drawBottom(Canvas canvas, Paint paint, float w, float h) {
        canvas.drawRoundRect(new RectF(margin, h - diameter, w, h), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, w, h - radius), paint);
    }


    /**
     * The same pattern turned sideways: the full-height rounded rect of width diameter rounds both
     * left corners, and the plain rect squares its right side.
     */
    private void drawLeft(Canvas canvas, Paint paint, float w, float h) {
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, h), radius, radius,
                paint);
        canvas.drawRect(new RectF(margin + radius, margin, w, h), paint);
    }


    private void drawRight(Canvas canvas, Paint paint, float w, float h) {
        canvas.drawRoundRect(new RectF(w - diameter, margin, w, h), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, w - radius, h), paint);
    }


    /**
     * Rounds three corners and leaves the top-left square. The bottom and right rounded rects
     * supply the curved corners, and the plain rect reaching to w - radius, h - radius fills the
     * top-left region with a square corner.
     */
    private void drawOtherTopLeft(Canvas canvas, Paint paint, float w, float h) {
        canvas.drawRoundRect(new RectF(margin, h - diameter, w, h), radius, radius, paint);
        canvas.drawRoundRect(new RectF(w - diameter, margin, w, h), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin, w - radius, h - radius), paint);
    }


    /**
     * The same three-corner pattern, leaving the top-right square by using the left and bottom
     * rounded rects.
     */
    private void drawOtherTopRight(Canvas canvas, Paint paint, float w, float h) {
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, h), radius, radius,
                paint);
        canvas.drawRoundRect(new RectF(margin, h - diameter, w, h), radius, radius, paint);
        canvas.drawRect(new RectF(margin + radius, margin, w, h - radius), paint);
    }


    private void drawOtherBottomLeft(Canvas canvas, Paint paint, float w, float h) {
        canvas.drawRoundRect(new RectF(margin, margin, w, margin + diameter), radius, radius,
                paint);
        canvas.drawRoundRect(new RectF(w - diameter, margin, w, h), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin + radius, w - radius, h), paint);
    }


    private void drawOtherBottomRight(Canvas canvas, Paint paint, float w, float h) {
        canvas.drawRoundRect(new RectF(margin, margin, w, margin + diameter), radius, radius,
                paint);
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, h), radius, radius,
                paint);
        canvas.drawRect(new RectF(margin + radius, margin + radius, w, h), paint);
    }


    /**
     * Rounds only the top-left and bottom-right corners. Each of the two overlapping plain rects
     * stops radius short of one rounded corner, so together they cover the area without squaring
     * either curve.
     */
    private void drawDiagonalFromTopLeft(Canvas canvas, Paint paint, float w, float h) {
        canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, margin + diameter),
                radius, radius, paint);
        canvas.drawRoundRect(new RectF(w - diameter, h - diameter, w, h), radius, radius, paint);
        canvas.drawRect(new RectF(margin, margin + radius, w - radius, h), paint);
        canvas.drawRect(new RectF(margin + radius, margin, w, h - radius), paint);
    }


    /**
     * Mirror of drawDiagonalFromTopLeft for the top-right and bottom-left corners.
     */
    private void drawDiagonalFromTopRight(Canvas canvas, Paint paint, float w, float h) {
        canvas.drawRoundRect(new RectF(w - diameter, margin, w, margin + diameter),
                radius, radius, paint);
        canvas.drawRoundRect(new RectF(margin, h - diameter, margin + diameter, h), radius,
                radius, paint);
        canvas.drawRect(new RectF(margin, margin, w - radius, h - radius), paint);
        canvas.drawRect(new RectF(margin + radius, margin + radius, w, h), paint);
    }

    @Override
    public String getId() {
        return "RoundedTransformation(radius=" + radius + ", margin=" + margin +
                ", diameter=" + diameter + ", cornerType=" + cornerType.name() + ")";
    }
}
