package com.netease.engagement.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.common.log.FileLog;
import com.netease.idate.animation.DeepLinkRouter;
import com.netease.idate.api.IdateApi;
import com.netease.idate.net.request.UserPrivateDataCallback;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.WeChatShare;
import com.netease.service.protocol.meta.OrderDCBean;

public class WebUrlHandler {

	public static int handleUrl(Activity activity, String url, WebViewCallback callback) {
		if (url == null || !url.startsWith("neteasedate://")) {
			return -1;
		}

		Uri url_data = null;
		try {
			url_data = Uri.parse(url);
		} catch (Exception e) {
			FileLog.logException(e);
			return -1;
		}

		if (url.contains("neteasedate://weixin_charge_page")) {
			// When callback is null, this payment branch orders nothing but still returns 0.
			if (callback != null) {
				// 回调 onChargeStart
				callback.onChargeStart("");

				// Without WeChat installed, no order is made and onPayUnavailable follows
				// onChargeStart.
				if (WeChatShare.getInstance().getApi().isWXAppInstalled()) {
					String goodId = url_data.getQueryParameter("goodId");
					String chargeType = url_data.getQueryParameter("chargeType");
					String payMethod = url_data.getQueryParameter("payMethod");
					String goodName = url_data.getQueryParameter("goodName");
					// rmb stays 0.0 when the parameter is missing or not a number: for rmb=abc,
					// parseDouble throws, the error is logged and 0.0 is used.
					double rmb = 0.0;
					try {
						rmb = Double.parseDouble(url_data.getQueryParameter("rmb"));
					} catch (Exception e) {
						FileLog.logException(e);
					}
					// The reply is posted later by WxPayCallback. The OrderDCBean handed over
					// right away records the query values with the fixed labels Weixin and USD.
					IdateApi.getInstance().createWxPayOrder(goodId, chargeType, payMethod, new WxPayCallback());
					OrderDCBean mOrderDCBean = new OrderDCBean(chargeType, "Weixin", goodName, "USD", rmb);
					callback.onWeixinOrder(mOrderDCBean);
				} else {
					callback.onPayUnavailable();
				}
			}
			return 0;
		} else if (url.contains("neteasedate://alipay_charge_page")) {
			// Unlike the WeChat branch, no installed-app check is made before the Alipay order is
			// created.
			if (callback != null) {
				callback.onChargeStart("");
				String goodId = url_data.getQueryParameter("goodId");
				String chargeType = url_data.getQueryParameter("chargeType");
				String payMethod = url_data.getQueryParameter("payMethod");
				String goodName = url_data.getQueryParameter("goodName");
				double rmb = 0.0;
				try {
					rmb = Double.parseDouble(url_data.getQueryParameter("rmb"));
				} catch (Exception e) {
					FileLog.logException(e);
				}
				IdateApi.getInstance().createAlipayOrder(goodId, chargeType, payMethod, new AlipayCallback());
				OrderDCBean mOrderDCBean = new OrderDCBean(chargeType, "Alipay", goodName, "USD", rmb);
				callback.onAlipayOrder(mOrderDCBean);
			}
			return 0;
		} else if (url.contains("neteasedate://reload_userinfo_page")) {
			AccountManager.getInstance().fetchUserPrivateData((UserPrivateDataCallback) null);
			return 0;
		} else if (url.equals("neteasedate://")) {
			// Only the exact bare scheme lands here; it refreshes user data but returns 1.
			AccountManager.getInstance().fetchUserPrivateData((UserPrivateDataCallback) null);
		} else if (url.contains("neteasedate://close_webview_page")) {
			// nothing to do
		} else if (url.contains("neteasedate://callback_award_post_page")) {
			// A missing or non-post action opens the award publish screen and returns 0.
			if ("post".equals(url_data.getQueryParameter("action"))) {
				LoopBackSender.send();
				AccountManager.getInstance().fetchUserPrivateData((UserPrivateDataCallback) null);
			} else {
				DeepLinkRouter.openAwardPublish(activity);
				return 0;
			}
		} else if(url.contains("neteasedate://reload_userinfo_page")) {
			AccountManager.getInstance().fetchUserPrivateData((UserPrivateDataCallback) null);
			return 0;
		} else if (url.contains("neteasedate://callback_webview_add_btn")) {
			if (callback != null) {
				// 加入右侧按钮
				callback.onAddButton(url);
			}
			return 0;
		} else if (url.contains("neteasedate://callback_webview_hide_leftbtn")) {
			if (callback != null) {
				// 去掉左侧按钮
				callback.onHideLeftButton();
			}
			return 0;
		} else if (url.contains("neteasedate://callback_photoshow_share")) {
			if (callback != null) {
				String data = url_data.getQueryParameter("data");
				// 照片秀分享
				callback.onPhotoShare(data);
			}
			return 0;
		} else if (url.contains("neteasedate://callback_upload_photo_page")) {
			// Parameters are read even when callback is null, and a missing one is passed on as
			// null.
			String actionId = url_data.getQueryParameter("actionId");
			String type = url_data.getQueryParameter("type");
			if (callback != null) {
				// 上传图片
				callback.onUploadPhoto(url, actionId, type);
			}
			return 0;
		} else if (url.contains("neteasedate://callback_webview_add_commentbox")) {
			String content = url_data.getQueryParameter("content");
			String actionId = url_data.getQueryParameter("actionId");
			String receiverNick = url_data.getQueryParameter("receiverNick");
			String receiverSex = url_data.getQueryParameter("receiverSex");
			String receiverId = url_data.getQueryParameter("receiverID");
			String display = url_data.getQueryParameter("display");
			if (callback != null) {
				// 评论框
				callback.onAddCommentBox(content, actionId, receiverNick, receiverSex, receiverId, display);
			}
			return 0;
		} else if (url.contains("neteasedate://callback_stargirl_gift")) {
			if (callback != null) {
				// 明星点进网页礼物
				callback.onStargirlGift(activity, url);
			}
			return 0;
		} else if (url.contains("neteasedate://callback_advanced_user_list")) {
			// Unlike most branches, this one falls through to return 1.
			DeepLinkRouter.openAdvancedUserList(activity);

		} else {
			DeepLinkRouter.handleDeepLink(activity, url);
			return 0;
		}

		return 1;
	}

	public static void addActionBarButton(final Context context, CustomActionBarView actionBarView, final WebView webView,
			String url) {
		// Any exception from parsing, resource lookup or the action bar is logged and swallowed.
		try {
			Uri data = Uri.parse(url);
			String btnImgName = data.getQueryParameter("btnImgName");
			String actionId = data.getQueryParameter("actionId");
			String params = data.getQueryParameter("data");

			String script = "javascript:YH.appCallback(\"" + escapeJsString(actionId) + "\",\"" + escapeJsString(params) + "\")";
			// getIdentifier returns 0 when no drawable has that name.
			int resId = context.getResources().getIdentifier(btnImgName, "drawable", context.getPackageName());

			actionBarView.setRightButtonIcon(resId, new LoadUrlClickListener(webView, script));
			actionBarView.showRightButton();
		} catch (Exception e) {
			FileLog.logException(e);
		}

	}

	public static void resetActionBar(CustomActionBarView actionBarView) {
		actionBarView.hideLeftButton();
	}

	private static String escapeJsString(String value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * "42" gives 42, while a missing parameter, "abc" or "3000000000" (beyond int range) gives 0,
	 * and the parse errors are logged.
	 */
	public static int getIntParam(Uri uri, String param) {
		int result = 0;
		String s = uri.getQueryParameter(param);
		if (!TextUtils.isEmpty(s)) {
			try {
				result = Integer.parseInt(s);
			} catch (Exception e) {
				FileLog.logException(e);
			}
		}
		return result;
	}

	/**
	 * Same rules with long range, so "3000000000" parses here.
	 */
	public static long getLongParam(Uri uri, String param) {
		long result = 0;
		String s = uri.getQueryParameter(param);
		if (!TextUtils.isEmpty(s)) {
			try {
				result = Long.parseLong(s);
			} catch (Exception e) {
				FileLog.logException(e);
			}
		}
		return result;
	}

}
