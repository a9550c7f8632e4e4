/*
 * Keeps pixel sizes for laying out sticker and text replies over a picture, read once from app
 * resources when the class loads. It also fetches a sticker image sized to the sticker picture
 * width. downloadStickerImage posts work to the main thread, builds a thumbnail URL through
 * getStickerImageUrl and hands it to the image loader. Both callbacks ignore the result, so
 * callers get back no image and no error.
 */
package com.netease.service.protocol.meta;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.imageloader.callback.ProgressTarget;
import com.netease.service.helper.DensityUtils;

public class PiaCalculateUtil {
	
	/**
	 * These values are computed during class initialization, so EngagementApp.getInstance() must
	 * already return the application before this class is first used. The fields are public and
	 * not final, so other code can overwrite them.
	 */
	public static int PIA_PIC_WIDTH = EngagementApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.info_margin_36dp);
	public static int REPLY_PADDING = EngagementApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.info_margin_2dp);
	public static int PIA_TEXT_HEIGHT = EngagementApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.info_margin_22dp);
	public static int STICKER_EDIT_LAYOUT_SIZE = EngagementApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.info_margin_80dp);
	/**
	 * Offset that centres the picture inside the sticker edit layout: half the layout size minus
	 * half the picture width. For example, a 160 px layout and a 72 px picture give 80 - 36 = 44
	 * px, and integer division drops any odd half pixel.
	 */
	public static int STICKER_EDIT_LAYOUT_MARGIN_WITH_PIC = STICKER_EDIT_LAYOUT_SIZE / 2 - PIA_PIC_WIDTH / 2;
	public static int PIA_DELETE_BUTTOM_WIDTH = EngagementApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.info_margin_22dp);
	public static int PIA_DELETE_BUTTOM_PADDING_WITH_STICKER = EngagementApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.info_margin_4dp);
	/**
	 * Unlike the sizes above, these two convert dip literals through DensityUtils instead of
	 * reading dimension resources.
	 */
	public static int TEXT_REPLY_SERVER_POINT_MARGIN_WITH_LOCAL_LAYOUT = DensityUtils.dipToPx(EngagementApp.getInstance(), 12.0F);
	public static int TEXT_REPLY_POINT_HALF_WIDTH = DensityUtils.dipToPx(EngagementApp.getInstance(), 3.0F);

	public static void downloadStickerImage(final String url) {
		// Posting to a handler on the main looper starts the load on the UI thread, whichever
		// thread calls this, and the method returns before the load begins.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String imageUrl = PiaCalculateUtil.getStickerImageUrl(url);
				ImageLoader.loadInContext(EngagementApp.getInstance(),
						imageUrl, ImageLoader.newOptions()
								.setTarget(new SimpleTarget() {
									@Override
									public void onResourceReady(
											Object resource,
											GlideAnimation glideAnimation) {

									}
								}).build(), new ProgressTarget() {
									@Override
									public void onSuccess(Bitmap resource) {

									}

									@Override
									public void onError() {

									}

								});
			}
		});
	}

	/**
	 * 获取贴纸图片url
	 * 
	 * @param url
	 * @return
	 */
	public static String getStickerImageUrl(String url) {
		// Appends a square thumbnail size of PIA_PIC_WIDTH on both sides, so the requested image
		// matches the width of the sticker picture.
		return ImageUtil.appendThumbnailSize(url, PIA_PIC_WIDTH,
				PIA_PIC_WIDTH);
	}

}
