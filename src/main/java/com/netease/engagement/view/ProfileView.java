/*
 * Draws a round portrait with a ring frame and an optional VIP badge, all built as child views of
 * this RelativeLayout. showPortrait turns a type code into a pixel size and resizes the view. It
 * then removes the image and frame from the previous call and adds a new image, a new frame and,
 * for VIP users, the badge, in that order so each sits above the one before. The image first shows
 * a round placeholder decoded at the target size, which the caller's bitmap replaces when one is
 * given. setIsUserCenter changes the frame drawable and margins only from the next showPortrait
 * onward.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.common.image.util.BitmapUtil;
import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.engagement.widget.LoadingImageView;
import com.netease.service.util.DialogHelper;

/**
 * 带边框和VIP标识的头像view
 */
public class ProfileView extends RelativeLayout {

    private int size;
    private Bitmap bitmap;
    private int portraitType;
    private boolean isUserCenter = false;
    /**
     * Three dp in pixels, truncated by the cast, so density 1.5 gives 4 px. It is used as the
     * inset and margin for the image and the frame.
     */
    private int margin = (int) (3 * EngagementApp.getInstance().getResources().getDisplayMetrics().density);//边距
    private ImageView vipIcon;
    private ImageView frameView;
    private Context context;

    public LoadingImageView loadingImageView;
    private int padding;

    public ProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        padding = context.getResources().getDimensionPixelSize(R.dimen.padding_15);
    }

    public void showPortrait(boolean isVip, int drawableId,
                             Bitmap bitmap) {
        // Types 1 to 4 map to 48, 64, 96 and 102 dp. Any other value leaves size as it was after
        // the previous call, already in pixels, which is why the dip conversion below is limited
        // to types 1 to 4.
        this.portraitType = drawableId;
        switch (portraitType) {
            case 1:
                size = 48;
                break;
            case 2:
                size = 64;
                break;
            case 3:
                size = 96;
                break;
            case 4:
                size = 102;
                break;
            default:
                break;
        }
        // Width and height are written into the existing layout params, so the view must already
        // have params, as it does once inflated into a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (portraitType >= 1 && portraitType <= 4) {
            size = DialogHelper.dip2px(getContext(), size);
        }
        layoutParams.width = size;
        layoutParams.height = size;
        setLayoutParams(layoutParams);
        this.bitmap = BitmapUtil.toRoundBitmap(BitmapUtil.decodeBitmap(EngagementApp.getInstance().getResources(), R.drawable.bg_portrait_ai_200, size, size));

        // Removing the old image and frame keeps repeated calls from stacking children.
        if (loadingImageView != null) {
            removeView(loadingImageView);
        }
        if (frameView != null) {
            removeView(frameView);
        }
        loadingImageView = new LoadingImageView(getContext());

        // At density 2, type 2 gives a size of 128 px and a 122 px image (128 minus the 6 px
        // margin).
        loadingImageView.setImageSize(size - margin, size - margin);
        loadingImageView.setImageBitmap(this.bitmap);
        loadingImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams params = new LayoutParams(size - padding, size - padding);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.bottomMargin = margin;
        params.rightMargin = margin;
        addView(loadingImageView, params);

        addFrame(drawableId);
        // An existing badge is removed and added again so it lands above the frame just added,
        // since later children draw on top.
        if (isVip) {
            if (vipIcon != null) {
                vipIcon.setVisibility(VISIBLE);
                removeView(vipIcon);
                addVipIcon();
            } else {
                addVipIcon();
            }
        } else {
            if (vipIcon != null) {
                removeView(vipIcon);
                vipIcon = null;
            }
        }
        // The parameter shadows the field. The field keeps the placeholder, while the caller's
        // bitmap, rounded, replaces it on screen.
        if (null != bitmap) {
            Bitmap realBitmap = BitmapUtil.toRoundBitmap(bitmap);
            loadingImageView.setImageBitmap(realBitmap);
        }
    }

    /**
     * 添加头像的框
     */
    private void addFrame(int drawableId) {
        // Picks the small ring for types 1 and 2 and the 200-size ring otherwise, using the slim
        // one in user center mode. The frame spans the full size and is kept in frameView so the
        // next showPortrait can remove it.
        ImageView frame = new ImageView(getContext());
        int frameRId;
        switch (portraitType) {
            case 1:
            case 2:
                frameRId = R.drawable.bg_portrait_circle_136x136;
                break;
            default:
                frameRId = isUserCenter ? R.drawable.bg_portrait_circle_slim_200x200 : R.drawable.bg_portrait_circle_200x200;
                break;
        }
        frame.setImageDrawable(this.context.getResources().getDrawable(frameRId));
        frame.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams params = new LayoutParams(size,
                size);
        // Type 4 gets no margin, except in user center mode, where a doubled margin is applied to
        // every type and overrides this.
        if (drawableId != 4) {
            params.bottomMargin = margin;
            params.rightMargin = margin;
        }

        if (isUserCenter) {
            params.bottomMargin = margin * 2;
            params.rightMargin = margin * 2;
        }

        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        frameView = frame;
        addView(frame, params);
    }

    /**
     * 添加vip图标
     */
    private void addVipIcon() {
        // The badge keeps its drawable's own size and is pinned to the bottom right corner. Types
        // 1 and 2 use the small icon.
        vipIcon = new ImageView(getContext());
        Drawable mDrawable;
        switch (portraitType) {
            case 1:
            case 2:
                mDrawable = this.context.getResources()
                        .getDrawable(R.drawable.icon_portrait_vip_30x30);
                break;
            default:
                mDrawable = this.context.getResources()
                        .getDrawable(R.drawable.icon_vip_big);
                break;
        }

        vipIcon.setImageDrawable(mDrawable);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(vipIcon, params);
    }

    /**
     * Only addFrame reads this, so call it before showPortrait.
     */
    public void setIsUserCenter(boolean isUserCenter) {
        this.isUserCenter = isUserCenter;
    }
}
