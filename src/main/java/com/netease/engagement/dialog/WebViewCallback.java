package com.netease.engagement.dialog;

import android.app.Activity;

import com.netease.service.protocol.meta.OrderDCBean;

public interface WebViewCallback {
	/**
	 * handleUrl always passes an empty string here, before either payment order.
	 */
	public void onChargeStart(String chargeActionId);
	public void onWeixinOrder(OrderDCBean weixinOrder);
	public void onAlipayOrder(OrderDCBean alipayOrder);
	public void onAddButton(String data);
	public void onUploadPhoto(String data, String action, String type);
	public void onAddCommentBox(String content, String actionId, String receiverNick, String receiverSex, String receiverId, String display);
	public void onPhotoShare(String data);
	public void onHideLeftButton();
	public void onStargirlGift(Activity activity, String data);
	public void onPayUnavailable();
}
