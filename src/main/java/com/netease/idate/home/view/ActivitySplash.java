package com.netease.idate.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.common.cache.CacheManager;
import com.netease.common.cache.entry.CacheEntry;
import com.netease.common.image.ImageLoader;
import com.netease.common.log.Logger;
import com.netease.date.R;
import com.netease.engagement.widget.LoadingImageView;
import com.netease.idate.common.CommonBaseActivity;
import com.netease.idate.route.UriRouter;
import com.netease.launch.LaunchTracker;
import com.netease.service.app.UiUtils;
import com.netease.service.config.AppConfig;
import com.netease.service.db.account.AccountInfo;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.CoverAdPic;
import com.netease.stat.StatManager;
import com.netease.util.DeviceUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ActivitySplash extends CommonBaseActivity {
	
	ImageView channelIcon;
	private TextView channelText;
	long delayMillis = 500;
	private ProtocolListener protocolListener;
	private AccountInfo dbSession;
	View rootView;
	
	public ActivitySplash() {
		// Built in the constructor so it exists before onCreate registers it with ProtocolManager.
		protocolListener = new SplashProtocolCallback(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// super.onCreate and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_layout);
		
		rootView = findViewById(R.id.mViewRoot);
		channelIcon = (ImageView) findViewById(R.id.splash_channel_icon);
		channelText = (TextView) findViewById(R.id.splash_channel_text);
		channelIcon.setVisibility(View.VISIBLE);
		channelText.setVisibility(View.VISIBLE);
		
		if (UiUtils.getChannel(this).equals("qihu360")) {
			channelIcon.setBackgroundResource(R.drawable.icon_platform_logo_360);
			channelText.setText(R.string.splash_channel_360);
		} else if (UiUtils.getChannel(this).equals("qihu360a")) {
			channelIcon.setBackgroundResource(R.drawable.icon_platform_logo_360);
			channelText.setVisibility(View.GONE);
		} else if (UiUtils.getChannel(this).equals("android91")) {
			channelIcon.setBackgroundResource(R.drawable.icon_platform_logo_baidushouji);
			channelText.setText(R.string.splash_channel_91);
			channelText.setVisibility(View.GONE);
		} else if (UiUtils.getChannel(this).equals("nduo")) {
			channelIcon.setBackgroundResource(R.drawable.icon_platform_logo_nduoa);
			channelText.setText(R.string.splash_channel_nduo);
		} else if (UiUtils.getChannel(this).equals("goapk")) {
			channelIcon.setBackgroundResource(R.drawable.icon_platform_logo_anzhi);
			channelText.setText(R.string.splash_channel_anzhi);
		} else if (UiUtils.getChannel(this).equals("baidu") || UiUtils.getChannel(this).equals("shoujizhushou")) {
			channelIcon.setBackgroundResource(R.drawable.icon_platform_logo_baidushouji);
			channelText.setText(R.string.splash_channel_shoufa);
		} else if (UiUtils.getChannel(this).equals("hiapk")) {
			channelIcon.setBackgroundResource(R.drawable.icon_platform_logo_baidushouji);
			channelText.setText(R.string.splash_channel_91);
			channelText.setVisibility(View.GONE);
		} else if (UiUtils.getChannel(this).equals("qq")) {
			channelIcon.setBackgroundResource(R.drawable.icon_platform_logo_yingyongbao);
			channelText.setText(R.string.splash_channel_qq);
		} else if (UiUtils.getChannel(this).equals("ucandroid")) {
			channelIcon.setBackgroundResource(R.drawable.icon_platform_logo_ucandroid);
			channelText.setVisibility(View.GONE);
		} else if (UiUtils.getChannel(this).equals("ucandroid1")) {
			channelIcon.setBackgroundResource(R.drawable.icon_platform_logo_ucandroid1);
			channelText.setVisibility(View.GONE);
		} else if (UiUtils.getChannel(this).equals("lenovo")) {
			channelIcon.setBackgroundResource(R.drawable.icon_platform_logo_lenovo);
			channelText.setVisibility(View.GONE);
		} else {
			channelIcon.setVisibility(View.GONE);
			channelText.setVisibility(View.GONE);
		}
		
		dbSession = AccountManager.getInstance().getCurrentAccount();
		String path = "";
		Intent intent = getIntent();
		// Only an ACTION_VIEW intent with data counts as a deep link. Otherwise the path stays
		// empty, and routing then goes straight to home.
		if (intent != null && intent.getData() != null) {
			if (Intent.ACTION_VIEW.equals(intent.getAction())) {
				path = intent.getData().toString();
			}
		}
		final String uri = path;
		// Opacity stays at 1 and the duration is 0, so nothing visibly changes. The animation only
		// serves to call the listener, which receives the uri.
		Animation alphaAnimation = new AlphaAnimation(1f, 1f);
		alphaAnimation.setDuration(0);
		alphaAnimation.setAnimationListener(new SplashAnimationListener(this,uri));
		channelIcon.startAnimation(alphaAnimation);
		
		new SplashInitTask(this).execute();
		
		ProtocolManager.getInstance().addListener(protocolListener);
		fetchGlobalConfig();
		syncPendingData();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onAttachedToWindow()
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// rootView is set in onCreate, which runs before the window attaches, so it is not null
		// here.
		setupLayoutListener();
	}

	private void setupLayoutListener() {
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		final int screenHeight = dm.heightPixels;
		final ViewTreeObserver vto = rootView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new SplashLayoutListener(this, screenHeight, vto));
	}

	private void syncPendingData() {
		if (AppConfig.hasPendingData()) {
			ProtocolManager.getInstance().syncPendingData();
		}
	}
	
	private void fetchGlobalConfig() {
		long interval = (System.currentTimeMillis() - AppConfig
				.getGlobalConfigTime(getApplicationContext()));
		// 60 * 60 * 1000 = 3,600,000 ms: the global config is requested at most about once an
		// hour.
		if (interval >= 60 * 60 * 1000) {
			Logger.debug("ActivitySplash", " get  gloab config  start");
			ProtocolManager.getInstance().requestGlobalConfig();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Waits delayMillis (500 ms) before running the restart task.
		new Handler().postDelayed(new SplashRestartTask(this), delayMillis);
	}
	
	private void routeFromUri(String uri) {
		// Routing requires both a logged-in state and a stored account. Otherwise the welcome
		// screen opens and the splash finishes.
		if (AccountManager.getInstance().isLoggedIn() && dbSession != null) {
			if (TextUtils.isEmpty(uri)) {
				goToHome(-1);
			} else {
				int parseResult = UriRouter.route(this, uri);
				// A negative result means the router did not handle the uri, so home is opened
				// instead.
				if (parseResult < 0) {
					goToHome(-1);
				}
			}
		} else {
			ActivityWelcome.launch(this);
			finish();
		}
	}
	
	private static CoverAdPic parseCoverAd(String cachedContent) {
		if (!TextUtils.isEmpty(cachedContent)) {
			CoverAdPic pic = CoverAdPic.fromJson(cachedContent);
			// Rejects empty content, unparseable JSON, a missing url, or an expire time (epoch ms)
			// that has already passed.
			if (pic != null && !TextUtils.isEmpty(pic.getUrl()) && pic.getExpireTime() > System.currentTimeMillis()) {
				return pic;
			}
		}
		return null;
	}
	
	private CoverAdPic loadCoverAd() {
		CoverAdPic pic = null;
		long currentUserId = AccountManager.getInstance().getUserId();
		// Only logged-in users with a positive id get a cover ad or trigger the ad request.
		if (currentUserId > 0) {
			long lastAppLaunchTime = AppConfig.getLastLaunchTime(this);
			// 24 * 60 * 60 * 1000 = 86,400,000 ms. The ad is considered only if the last launch
			// was more than a day ago.
			if (System.currentTimeMillis() - lastAppLaunchTime > 24 * 60 * 60 * 1000) {//time to show cover ad
				long lastAdPicShowTime = AppConfig.getLastCoverAdShowTime(this);
				if (lastAdPicShowTime > 0) {
					Calendar now = Calendar.getInstance();
					Calendar pre = Calendar.getInstance();
					pre.setTimeInMillis(lastAdPicShowTime);
					// At most one ad per calendar day in the device time zone. This early return
					// also skips requestCoverAd.
					if (now.get(Calendar.YEAR) == pre.get(Calendar.YEAR) &&
							now.get(Calendar.DAY_OF_YEAR) == pre.get(Calendar.DAY_OF_YEAR)) {
						return pic;
					}
				}
				String cachedContent = AppConfig.getCachedCoverAd(this, currentUserId);
				pic = parseCoverAd(cachedContent);
				// The previously cached ad wins. The latest one is stored as the cache for the
				// next eligible launch and is only used now if the cached one is invalid.
				String latestContent = AppConfig.getLatestCoverAd(this, currentUserId);
				AppConfig.saveCachedCoverAd(this, currentUserId, latestContent);
				if (pic == null) {
					pic = parseCoverAd(latestContent);
				}
			}
			ProtocolManager.getInstance().requestCoverAd();
			if (pic != null) {
				// The url is rewritten for the screen width before the cache lookup, so the cache
				// key matches the sized image.
				pic.setUrl(LoadingImageView.buildImageUrl(null, pic.getUrl(), DeviceUtils.getScreenSize(this)[0], 0));
				CacheEntry cacheEntry = CacheManager.getEntry(pic.getUrl());
				// Ads are shown only once their image is already cached. Otherwise loading starts
				// now and the ad can appear on a later launch.
				if (cacheEntry == null || !cacheEntry.isValid()) {
					ImageLoader.getInstance().load(pic.getUrl(), -1, -1, false, null);
					pic = null;
				}
			}
		}
		return pic;
	}
	
	private void goToHome(int showtype) {
		//show cover
		CoverAdPic pic = loadCoverAd();
		if (pic != null) {
			ActivityHome.launch(this, false, pic.getUrl());
			// Disables the transition animation so the cover ad appears without one.
			overridePendingTransition(0, 0);
			//stat
			Map<String, String> event = new HashMap<String, String>();
			event.put("id", String.valueOf(pic.getPicId()));
			StatManager.getInstance().onEvent("cover_adpic", event);
		} else {
			ActivityHome.launch(this, false, null);
		}
		// The splash always finishes once home is launched, whether or not an ad is shown.
		finish();
	}
	
	@Override
	protected void onDestroy() {
		// Reported before super.onDestroy while the application context is still used.
		LaunchTracker.onSplashDestroy(getApplicationContext());
		ProtocolManager.getInstance().removeListener(protocolListener);
		super.onDestroy();
	}
}
