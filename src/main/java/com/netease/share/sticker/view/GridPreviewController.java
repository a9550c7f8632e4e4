/*
 * Shows a floating toast preview of a sticker while the user long-presses and then drags across
 * one page of a sticker grid. The constructor installs a touch listener and a long-click listener
 * on the grid. The long click sets dragging and passes the pressed position to updatePreview, and
 * later move events pass the position under the finger. updatePreview builds a toast above that
 * cell, loads its image and starts a timer that shows it again every second. Position -1 or reset
 * removes the toast. The package-visible fields dragging and previewToast are read and written by
 * the listeners and the timer task.
 */
package com.netease.share.sticker.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.share.sticker.DrawableResources;
import com.netease.share.sticker.LayoutResources;
import com.netease.share.sticker.ViewResources;
import com.netease.share.sticker.model.CustomStickerRegistry;
import com.netease.share.sticker.model.Sticker;
import com.netease.share.sticker.model.StickerIdentity;
import com.netease.share.sticker.util.CacheFiles;
import com.netease.share.sticker.util.DisplayInfo;
import com.netease.share.sticker.util.PathType;

import java.io.File;
import java.util.Timer;

public class GridPreviewController {
    private Context context;
    GridView gridView;
    private ViewGroup parentView;
    private Timer previewTimer;
    Toast previewToast = null;
    private View previewView = null;
    /**
     * The grid position currently shown in the preview, or -1 when none is shown. updatePreview
     * compares against it, so moving within the same cell does not rebuild the toast.
     */
    private int pressedPosition = -1;
    /**
     * Set to true only by the long click and cleared only by reset. Move events change the preview
     * only while it is true.
     */
    boolean dragging = false;
    private Sticker stickers;
    /**
     * Index of this page's first item in the sticker list. It is added to a grid position to reach
     * the real item.
     */
    private int offset;
    private View.OnTouchListener touchListener = new GridTouchListener(this);

    public GridPreviewController(Context context, GridView gridView, ViewGroup parentView, Sticker stickers, int offset) {
        this.context = context;
        this.gridView = gridView;
        this.parentView = parentView;
        this.stickers = stickers;
        this.offset = offset;
        bindListeners();
    }

    private void bindListeners() {
        gridView.setOnTouchListener(touchListener);
        gridView.setOnItemLongClickListener(new GridLongClickListener(this));
    }

    private void startPreviewTimer() {
        // Any earlier timer is cancelled first, so only one timer re-shows the toast. A cancelled
        // Timer cannot be scheduled again, so a new one is created each time.
        cancelPreviewTimer();
        previewTimer = new Timer();
        PreviewTimerTask task = new PreviewTimerTask(this);
        // The first run comes after 1000 ms and then repeats every 1000 ms until
        // cancelPreviewTimer.
        previewTimer.schedule(task, 1000, 1000);
    }

    private void cancelPreviewTimer() {
        if (previewTimer != null) {
            previewTimer.cancel();
            previewTimer = null;
        }
    }

    void updatePreview(int position) {
        // On a custom sticker set, the first cell of the page at offset 0 never gets a preview.
        // The method returns before touching any state.
        if (stickers.isCustom() && position == 0 && offset == 0) {
            return;
        }
        if (position != -1 && position != pressedPosition) {
            pressedPosition = position;
            showPreviewToast(position);
            previewToast.show();

            startPreviewTimer();
            // Stops the parent from intercepting the rest of this gesture, so the drag keeps
            // reaching the grid.
            parentView.requestDisallowInterceptTouchEvent(true);
        } else if (position == -1) {
            cancelPreviewTimer();
            if (previewToast != null) {
                previewToast.cancel();
                previewToast = null;
            }
            pressedPosition = -1;
        }
    }

    /**
     * Runs on finger up, cancel or outside touches. Besides clearing the preview state, it lets
     * the parent intercept touches again.
     */
    public void reset() {
        cancelPreviewTimer();
        if (previewToast != null) {
            previewToast.cancel();
            previewToast = null;
        }
        pressedPosition = -1;
        dragging = false;
        if (parentView != null) {
            parentView.requestDisallowInterceptTouchEvent(false);
        }
    }

    private void showPreviewToast(int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A fresh preview layout is inflated on every call, while the Toast object itself is
        // reused until it is cancelled.
        previewView = inflater.inflate(LayoutResources.emoticon_preivew_layout, null);
        if (previewToast == null) {
            previewToast = new Toast(context);
            previewToast.setDuration(Toast.LENGTH_SHORT);
        }

        final RelativeLayout bgLayout = (RelativeLayout) previewView.findViewById(ViewResources.emoticon_bg_layout);
        // Picks the bubble background from position % 4. For example, position 4 gives 0 (left), 7
        // gives 3 (right), and 5 gives 1 (center).
        int semiPosition = position % 4;
        if (semiPosition == 0) {
            bgLayout.setBackgroundResource(DrawableResources.emoticon_bg_left);
        } else if (semiPosition == 3) {
            bgLayout.setBackgroundResource(DrawableResources.emoticon_bg_right);
        } else {
            bgLayout.setBackgroundResource(DrawableResources.emoticon_bg_center);
        }

        int firstVisiblePos = gridView.getFirstVisiblePosition();
        View convertView = gridView.getChildAt(position - firstVisiblePos);

        // Bubble height in pixels: the larger of the center drawable's intrinsic height plus 40
        // and 130 dp.
        int bgHeight = Math.max(context.getResources().getDrawable(DrawableResources.emoticon_bg_center).getIntrinsicHeight() + 40, DisplayInfo.dpToPx(130.0F));
        int[] location = new int[2];
        convertView.getLocationInWindow(location);
        // Toast offsets with CENTER gravity are measured from the screen center. For example, a
        // cell at x=300 with width 100 on a 1080-wide screen gives 50 + 300 - 540 = -190.
        int xOffset = convertView.getWidth() / 2 + location[0] - DisplayInfo.screenWidth / 2;
        // The toast center ends up at the cell's top minus half the bubble height, so the bubble's
        // bottom edge sits on the top of the cell.
        int yOffset = location[1] - bgHeight / 2 - DisplayInfo.screenHeight / 2;

        previewToast.setGravity(Gravity.CENTER, xOffset, yOffset);
        previewToast.setView(previewView);
        loadPreviewImage(previewView, position);
    }

    /**
     * Removes the thumbnail background from every child view the grid currently holds.
     */
    void clearThumbBackgrounds(GridView gridView) {
        if (gridView != null) {
            for (int i = 0; i < gridView.getChildCount(); i++) {
                View c = gridView.getChildAt(i);
                View thumbView = c.findViewById(ViewResources.sticker_thumb_image);
                if (thumbView != null) {
                    thumbView.setBackgroundDrawable(null);
                }
            }
        }
    }

    // 当用户拖动到某个格子中时，将该格子高亮显示
    void highlightItem(GridView gridView, View convertView) {
        // Clearing all cells first means at most one cell is highlighted. A null convertView, such
        // as when the finger is off every item, leaves them all cleared.
        clearThumbBackgrounds(gridView);

        if (convertView != null) {
            View thumbView = convertView.findViewById(ViewResources.sticker_thumb_image);
            if (thumbView != null) {
                thumbView.setBackgroundResource(DrawableResources.emoji_ck_bg);
            }
        }
    }

    private void loadPreviewImage(View convertView, int position) {
        if (position >= 0) {
            StickerImageView imageView = (StickerImageView) convertView.findViewById(ViewResources.sticker_base_iamge_view);
            ProgressBar pb = (ProgressBar) convertView.findViewById(ViewResources.sticker_preview_progressbar);
            if (stickers.isCustom()) {
                pb.setVisibility(View.GONE);
                // Both branches give position + offset. The registry is read at that index minus
                // one, so position 2 on a page at offset 8 reads registry entry 9.
                int realPos = offset != 0 ? position + offset : position;
                imageView.loadStickerAsync(CustomStickerRegistry.getSticker(realPos - 1).getId());
            } else {
                int realPos = position + offset;
                // For non-custom sets, the item is read at the absolute index position + offset.
                StickerIdentity item = stickers.getStickerItems().get(realPos);
                String stickerPath = item.getPath();
                // If the sticker is already available at its path, it is shown directly. Otherwise
                // loadStickerImage points the view at the cached file path.
                if (imageView.isStickerAvailable(stickerPath)) {
                    pb.setVisibility(View.GONE);
                    imageView.setStickerImage(context, false, stickerPath);
                } else {
                    pb.setVisibility(View.GONE);
                    loadStickerImage(convertView, realPos);
                }
            }

        }
    }

    private void loadStickerImage(View convertView, int position) {
        // Resolves the item's URL by its title, then calls CacheFiles.getOrCreateDir with the
        // item's path before the image path is set.
        stickers.resolveUrl(stickers.getStickerItems().get(position).getTitle());

        StickerImageView image = (StickerImageView) convertView.findViewById(ViewResources.sticker_base_iamge_view);
        ProgressBar pb = (ProgressBar) convertView.findViewById(ViewResources.sticker_preview_progressbar);

        CacheFiles.getOrCreateDir(stickers.getStickerItems().get(position).getPath(), PathType.Sticker);
        StickerIdentity item = stickers.getStickerItems().get(position);

        // The path is built as <sticker dir>/<set id>/res/<item name>.
        image.setImagePath(CacheFiles.getStickerDir() + File.separator + stickers.getId() + File.separator + "res" + File.separator + item.getName());
    }
}
