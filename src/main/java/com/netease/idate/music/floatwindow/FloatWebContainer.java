/*
 * Builds the float window's content: a FrameLayout sized to the full usable screen and scaled down
 * to the requested small size, holding a configured WebView with a title bar inflated into it. The
 * scale on the inner container is the state other classes share: FloatResizer rescales it and
 * isFullScreen checks it. The title bar's close and scale-down buttons call back through the
 * listener field, which is set after construction.
 */
package com.netease.idate.music.floatwindow;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.common.util.PhoneUtils;

public class FloatWebContainer extends FrameLayout {
	private FrameLayout container;
	private TouchableWebView webView;
	private int targetWidth, targetHeight;

	/**
	 * Package-visible so the click listeners can read it; clicks that arrive before setListener
	 * has been called are ignored.
	 */
	FloatWindowListener listener;
	TextView titleView;

	public FloatWebContainer(Context context, int targetWidth, int targetHeight) {
		super(context);
		this.targetWidth = targetWidth;
		this.targetHeight = targetHeight;
		init();
	}

	private void init() {
		buildLayout();
	}

	private void buildLayout() {
		container = new FrameLayout(getContext());

		// Height excludes PhoneUtils' bottom offset, matching the screen height used by
		// FloatTouchListener and FloatWindowManager.
		int height = PhoneUtils.getDisplayRect().height() - PhoneUtils.getBottomOffset();
		int width = PhoneUtils.getDisplayRect().width();
		FrameLayout.LayoutParams containerLayout = new FrameLayout.LayoutParams(width, height);
		container.setScaleX((float) (targetWidth * 1.0 / width));
		container.setScaleY((float) (targetHeight * 1.0 / height));
		// Same centre-pivot margin correction that FloatResizer applies, so the scaled content
		// starts at the window's top-left corner.
		containerLayout.leftMargin = -(int) (width * 1.0 * (1 - container.getScaleX()) / 2);
		containerLayout.topMargin = -(int) (height * 1.0 * (1 - container.getScaleY()) / 2);
		container.setLayoutParams(containerLayout);
		addView(container);

		this.webView = new TouchableWebView(getContext());
		FloatWebViewClient client = new FloatWebViewClient(this);
		this.webView.setWebViewClient(client);
		this.webView.setWebChromeClient(new FloatWebChromeClient(this));
		configureWebSettings();
		container.addView(webView);

		// The title bar is attached inside the WebView itself, and its views are then looked up
		// through the container that holds the WebView.
		LayoutInflater.from(getContext()).inflate(R.layout.view_float_view_title, webView, true);
		titleView = (TextView) container.findViewById(R.id.mTextViewTitle);
		container.findViewById(R.id.mImageViewClose).setOnClickListener(new CloseClickListener(this));
		container.findViewById(R.id.mImageViewScaleDown).setOnClickListener(new ScaleDownClickListener(this));
	}

	private void configureWebSettings() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setBuiltInZoomControls(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			settings.setDisplayZoomControls(false);
		}
		settings.setDomStorageEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			settings.setMediaPlaybackRequiresUserGesture(false);
		}
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
		webView.requestFocus();
	}

	public FrameLayout getWebViewContainer() {
		return container;
	}

	public boolean isFullScreen() {
		// Compares scaleX to 1 within a small tolerance rather than exactly, since scales come
		// from float division.
		return container != null && container.getScaleX() > 0.9999f && container.getScaleX() < 1.0001f;
	}

	public void setWebTouchable(boolean webTouchable) {
		webView.setTouchable(webTouchable);
	}

	public void setListener(FloatWindowListener listener) {
		this.listener = listener;
	}

	public void destroyWebView() {
		webView.onPause();
		webView.destroy();
	}
}
