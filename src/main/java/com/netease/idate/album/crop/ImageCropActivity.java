/*
 * Decodes a local picture, shrunk by powers of two until its longest side is at most 2048 px,
 * shows it, and places a draggable frame of the requested aspect ratio over it once the image view
 * has been laid out. placeFrame sets the picture bounds and scale that the touch listener and
 * getCropRect read, so it must run before either. On confirm, the frame is converted to source
 * pixels, the matching part of the decoded bitmap is cut out, scaled down to the maximum width
 * when one is set, and written as JPEG to the output path.
 */
package com.netease.idate.album.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.ActivityEngagementBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a local picture with a frame of fixed aspect ratio that the user drags over it. The
 * result carries the saved crop under "data" and the frame in source pixels as "x&y&w&h" under
 * "coordinate".
 */
public class ImageCropActivity extends ActivityEngagementBase {
    /**
     * Intent extra keys shared by the start helpers and onCreate.
     */
    private static final String EXTRA_INPUT_PATH = "input_path";
    private static final String EXTRA_OUTPUT_PATH = "output_path";
    private static final String EXTRA_MIN_SIZE = "min_size";
    private static final String EXTRA_ASPECT = "aspect";
    private static final String EXTRA_MAX_WIDTH = "max_width";

    /** Longest side of the picture as it is shown. */
    private static final int DISPLAY_SIZE = 2048;

    private String outputPath;
    private int maxWidth;
    private float aspect;
    private Bitmap bitmap;
    /** Source pixels for each pixel of the shown bitmap. */
    private int sampleSize;
    private ImageView imageView;
    View frameView;
    /** Where the bitmap lies in the image view, and its scale there. */
    float imageLeft;
    float imageTop;
    float imageRight;
    float imageBottom;
    private float imageScale;

    /**
     * Aspect and maximum width are not set here, so onCreate falls back to aspect 1 and maximum
     * width 0, which means no scaling.
     */
    public static Intent createIntent(Context context, String inputPath, String outputPath, int minSize) {
        Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra(EXTRA_INPUT_PATH, inputPath);
        intent.putExtra(EXTRA_OUTPUT_PATH, outputPath);
        intent.putExtra(EXTRA_MIN_SIZE, minSize);
        return intent;
    }

    public static void start(Activity activity, int requestCode, String path, int minSize) {
        // A null output path makes onCreate pick a file in the cache directory.
        activity.startActivityForResult(createIntent(activity, path, null, minSize), requestCode);
    }

    /**
     * aspect is width over height: 2 gives a frame twice as wide as it is tall.
     */
    public static void start(Activity activity, int requestCode, String path, int minSize, int aspect,
            int maxWidth) {
        Intent intent = createIntent(activity, path, null, minSize);
        intent.putExtra(EXTRA_ASPECT, aspect);
        intent.putExtra(EXTRA_MAX_WIDTH, maxWidth);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, int requestCode, String path, int minSize) {
        fragment.startActivityForResult(createIntent(fragment.getActivity(), path, null, minSize), requestCode);
    }

    public static void start(Fragment fragment, int requestCode, String path, int minSize, int aspect) {
        Intent intent = createIntent(fragment.getActivity(), path, null, minSize);
        intent.putExtra(EXTRA_ASPECT, aspect);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        Intent intent = getIntent();
        String inputPath = intent.getStringExtra(EXTRA_INPUT_PATH);
        outputPath = intent.getStringExtra(EXTRA_OUTPUT_PATH);
        if (outputPath == null) {
            // The timestamp in the name gives each default output file its own name.
            outputPath = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg").getPath();
        }
        maxWidth = intent.getIntExtra(EXTRA_MAX_WIDTH, 0);
        // Stored as a float, so the frame sizes in placeFrame use float division.
        aspect = intent.getIntExtra(EXTRA_ASPECT, 1);
        int minSize = intent.getIntExtra(EXTRA_MIN_SIZE, 0);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the size without loading pixels, and sizes of zero or less
        // are taken as an unreadable file.
        options.inJustDecodeBounds = true;
        decode(inputPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            ToastUtil.showToastRes(this, R.string.reg_tip_avatar_get_error);
            finish();
            return;
        }
        // The minimum size is checked against the shorter side in source pixels, before any
        // sampling.
        if (Math.min(options.outWidth, options.outHeight) < minSize) {
            ToastUtil.showToastRes(this, R.string.reg_tip_avatar_too_small);
            finish();
            return;
        }
        sampleSize = 1;
        // Example: for 5000 by 3000, 5000 > 2048 and 2500 > 2048, but 1250 is not, so sampleSize
        // is 4 and the bitmap is 1250 by 750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > DISPLAY_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        bitmap = decode(inputPath, options);
        if (bitmap == null) {
            ToastUtil.showToastRes(this, R.string.reg_tip_avatar_get_error);
            finish();
            return;
        }
        imageView = (ImageView) findViewById(R.id.crop_image);
        imageView.setImageBitmap(bitmap);
        frameView = findViewById(R.id.crop_frame);
        frameView.setOnTouchListener(new CropFrameTouchListener(this));
        findViewById(R.id.crop_cancel).setOnClickListener(this);
        findViewById(R.id.crop_ok).setOnClickListener(this);
        // Posting waits until the image view has been laid out, so its width and height are known.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                placeFrame(imageView.getWidth(), imageView.getHeight());
            }
        });
    }

    /** The picture at path under the options, or null when it can't be read. */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        // A missing file throws FileNotFoundException, an IOException, so it also gives null.
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // read already
                }
            }
        }
    }

    /**
     * Fits the picture into the view and puts the largest frame of the aspect ratio in its middle.
     */
    void placeFrame(int viewWidth, int viewHeight) {
        // The smaller ratio fits the whole bitmap into the view. For 1250 by 750 in a 1000 by 1600
        // view it is min(0.8, 2.13) = 0.8, so the picture shows as 1000 by 600 with imageTop =
        // (1600 - 600) / 2 = 500.
        imageScale = Math.min((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight());
        float shownWidth = bitmap.getWidth() * imageScale;
        float shownHeight = bitmap.getHeight() * imageScale;
        imageLeft = (viewWidth - shownWidth) / 2;
        imageTop = (viewHeight - shownHeight) / 2;
        imageRight = imageLeft + shownWidth;
        imageBottom = imageTop + shownHeight;
        // This is the largest frame of the aspect ratio that fits the shown picture. With aspect 1
        // that is min(1000, 600) = 600, a 600 by 600 frame at x = 200 and y = 500.
        float frameWidth = Math.min(shownWidth, shownHeight * aspect);
        float frameHeight = frameWidth / aspect;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameView.getLayoutParams();
        params.width = Math.round(frameWidth);
        params.height = Math.round(frameHeight);
        frameView.setLayoutParams(params);
        frameView.setX(imageLeft + (shownWidth - frameWidth) / 2);
        frameView.setY(imageTop + (shownHeight - frameHeight) / 2);
    }

    /**
     * The frame in source pixels: x, y, width, height.
     */
    int[] getCropRect() {
        // Dividing by imageScale gives bitmap pixels, and multiplying by sampleSize gives source
        // pixels. With sampleSize 4 and imageScale 0.8 the factor is 5, so a 600 px frame spans
        // 3000 source pixels.
        float scale = sampleSize / imageScale;
        int x = Math.round((frameView.getX() - imageLeft) * scale);
        int y = Math.round((frameView.getY() - imageTop) * scale);
        int width = Math.round(frameView.getLayoutParams().width * scale);
        int height = Math.round(frameView.getLayoutParams().height * scale);
        return new int[] {Math.max(0, x), Math.max(0, y), width, height};
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.crop_cancel:
                // Cancelling returns no data.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.crop_ok:
                saveCrop();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    private void saveCrop() {
        int[] rect = getCropRect();
        // The source rectangle is divided back to bitmap pixels and clamped, so the region lies
        // inside the bitmap and is at least 1 px each way. Example: 3000 / 4 = 750 with top 0 on a
        // bitmap 750 high keeps a height of 750.
        int left = Math.min(rect[0] / sampleSize, bitmap.getWidth() - 1);
        int top = Math.min(rect[1] / sampleSize, bitmap.getHeight() - 1);
        int width = Math.max(1, Math.min(rect[2] / sampleSize, bitmap.getWidth() - left));
        int height = Math.max(1, Math.min(rect[3] / sampleSize, bitmap.getHeight() - top));
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        // Scaling keeps the aspect ratio: a 750 by 750 crop with maxWidth 640 becomes 640 by 640.
        if (maxWidth > 0 && cropped.getWidth() > maxWidth) {
            cropped = Bitmap.createScaledBitmap(cropped, maxWidth,
                    Math.round((float) cropped.getHeight() * maxWidth / cropped.getWidth()), true);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outputPath);
            // JPEG at quality 90.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // When the write fails, a toast is shown and the activity stays open with no result
            // set.
            ToastUtil.showToastRes(this, R.string.pic_crop_error);
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // the picture is written already
                }
            }
        }
        Intent data = new Intent();
        data.putExtra("data", outputPath);
        // The coordinate is the source rectangle from getCropRect, taken before the clamping to
        // the bitmap. The example above gives "1000&0&3000&3000".
        data.putExtra("coordinate", rect[0] + "&" + rect[1] + "&" + rect[2] + "&" + rect[3]);
        setResult(RESULT_OK, data);
        finish();
    }
}
