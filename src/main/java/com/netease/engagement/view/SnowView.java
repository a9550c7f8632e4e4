/*
 * Animates a set of snowflake bitmaps falling across the view. setSnowImage looks for the image in
 * a cache file named after the last path segment of the URL and starts at once when that file has
 * content. Otherwise it creates the file and starts a download, unless one for that URL is already
 * running. start builds a random set of flakes, each with its own start time, speed and drift, and
 * schedules a FlakeTimerTask every 50 ms. onDraw places each flake by the time passed since its
 * own start, so positions follow the clock rather than the frame count.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.netease.common.net.download.RequestManager;
import com.netease.idate.common.EngagementApp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;

public class SnowView extends View {

    /**
     * Delays fall below 2500 ms, and each duration is drawn so that delay plus duration stays
     * under maxDuration. This needs maxDuration above delayRange plus minDuration, or nextInt in
     * createFlakes gets a bound of zero or less.
     */
    private static int delayRange = 2500;
    private static int minDuration = 1500;
    public static int maxDuration = 5000;
    /**
     * Together with flakeCountRange this gives 20 to 39 flakes per run.
     */
    private static int minFlakes = 20;
    private static int flakeCountRange = 20;
    private static final Random random = new Random();
    public static final String cacheDir = EngagementApp.getInstance().getFilesDir().getPath() + "/snow_dir";

    private List<SnowFlake> flakes = new ArrayList<SnowFlake>();
    private final Paint paint = new Paint();
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * While true, setSnowImage ignores new URLs and onDraw draws the flakes.
     */
    boolean snowing = false;
    Bitmap snowflakeBitmap;
    Timer timer;
    String imageUrl;
    long startTime;
    private int flakeCount;

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSnowing(boolean snowing) {
        this.snowing = snowing;
    }

    public void setSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /**
     * 设置雪花的图片
     */
    public void setSnowImage(String url) {
        if (!TextUtils.isEmpty(url) && !snowing) {
            imageUrl = url;
            loadImage(imageUrl);
        }
    }

    /**
     * The flakes are rebuilt before the timer starts, so the first tick sees the new set. Any
     * earlier timer is cancelled so only one task runs.
     */
    final void start() {
        createFlakes();
        startTime = System.currentTimeMillis();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        snowing = true;
        setVisibility(VISIBLE);
        timer = new Timer();
        timer.schedule(new FlakeTimerTask(this), 0, 50);
    }

    private void createFlakes() {
        flakes.clear();
        long beginDelay = System.currentTimeMillis();
        // flakeCount equals flakes.size() after this loop and bounds the loop in onDraw.
        flakeCount = minFlakes + random.nextInt(flakeCountRange);
        for (int i = 0; i < flakeCount; i++) {
            int tmpDelay = random.nextInt(delayRange);
            long startTime = beginDelay + tmpDelay;
            // With a 1000 ms delay the bound is 5000 - 1000 - 1500 = 2500, so the duration is 1500
            // to 3999 ms and the flake ends before 5000 ms.
            float duration = minDuration
                    + random.nextInt(maxDuration - tmpDelay - minDuration);
            // A 1000 px tall view and a 2500 ms duration give 0.4 px per ms, so the flake reaches
            // the bottom just as its duration ends.
            float fallSpeed = viewHeight / duration;
            // Speed is in px per ms. A zero height would give 0, so 1 is used instead.
            fallSpeed = fallSpeed == 0 ? 1 : fallSpeed;
            // viewWidth must be above 0 (call setSize first); nextInt throws for a zero bound.
            float startOffset = random.nextInt(viewWidth);
            // Horizontal px per ms from the start x to a random end x; moving from 100 to 300 over
            // 2000 ms gives 0.1.
            float drift = ((random.nextInt(viewWidth) - startOffset))
                    / duration;
            SnowFlake flake = new SnowFlake(this, startTime, startOffset, drift,
                    fallSpeed);
            flakes.add(flake);
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        if (snowing) {
            long now = System.currentTimeMillis();
            for (int i = 0; i < flakeCount; i++) {
                SnowFlake subFlake = flakes.get(i);
                // Flakes whose delay has not passed are skipped. Positions are not clamped, so a
                // flake past its duration is drawn below the view height.
                if (now >= subFlake.startTime) {
                    long timePassed = now - subFlake.startTime;
                    float x = subFlake.startOffset + subFlake.drift
                            * timePassed;
                    float y = subFlake.fallSpeed * timePassed;
                    if (null != snowflakeBitmap) {
                        c.drawBitmap(snowflakeBitmap, x, y, paint);
                    }
                }
            }
        }
    }

    private void loadImage(String tmpImageUrl) {
        if (!TextUtils.isEmpty(tmpImageUrl)) {
            // With no slash, index is -1 and the whole string becomes the file name.
            int index = tmpImageUrl.lastIndexOf("/");
            String name = tmpImageUrl.substring(index + 1);
            File imgFile = new File(cacheDir + "/" + name);
            // An empty file means no finished download, since the else branch creates the file
            // empty before downloading into it.
            if (imgFile.exists() && imgFile.length() > 0) {
                snowflakeBitmap = BitmapFactory.decodeFile(imgFile.getPath());
                start();
            } else {
                File dir = new File(cacheDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                try {
                    imgFile.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                if (!RequestManager.getInstance().isDownloading(tmpImageUrl)) {
                    RequestManager.getInstance().download(
                            tmpImageUrl,
                            null,
                            null,
                            new ImageDownloadCallback(this, imgFile,
                                    tmpImageUrl));
                }
            }
        }
    }
}
