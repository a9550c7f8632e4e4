/*
 * Splash screen activity. When the launch only brings an existing task to front, onCreate finishes
 * at once. Otherwise it sets up the views, records the current account and any VIEW deep-link URL,
 * and starts the global-config and startup-data fetches. A zero-length animation's end then
 * schedules enterNextPage after delayMillis. enterNextPage sends users without an account to the
 * welcome screen; otherwise a CoverAdPresenter takes over, and a loaded ad image reveals a skip
 * button. skipCover runs at most once, guarded by finished, and opens home either plainly or with
 * the deep link.
 */
package com.netease.idate.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.common.image.util.ImageUtil;
import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.engagement.dialog.AppInfo;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.home.view.ActivityWelcome;
import com.netease.idate.launcher.cover.CoverAdPresenter;
import com.netease.idate.launcher.cover.CoverAdView;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.AccountRecord;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.CoverAdPic;
import com.netease.util.DeviceInfo;

public class ActivitySplash extends ActivityEngagementBase implements CoverAdView{
	
	/**
	 * Measured by KeyboardLayoutListener to find the visible frame's bottom.
	 */
	View rootView;
	
	/**
	 * Carries the zero-length animation whose end schedules the next page, plus the test-mode
	 * channel badge.
	 */
	ImageView channelIcon;
	
    /**
     * 500 ms wait before enterNextPage, used after the animation ends and again after onRestart.
     */
    long delayMillis = 500;
    /**
     * Captured once in onCreate; null sends enterNextPage to the welcome screen.
     */
    private AccountRecord userRecord;
    private CoverAdPresenter launchPresenter;
    
    /**
     * AdLoadCallback makes it visible and attaches the skip handler once the ad image loads.
     */
    TextView skipText;
    private ImageView adImage;
    
    /**
     * Deep-link URL from a VIEW intent, or empty; it decides how skipCover opens home.
     */
    private String schemeUrl;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // When the launch only brought an existing task to the front, the splash closes without
        // building its layout.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash_layout);
        initLayout();
        rootView = findViewById(R.id.mViewRoot);
        channelIcon = (ImageView) findViewById(R.id.splash_channel_icon);
        adImage = (ImageView) findViewById(R.id.mLoadingImageViewAd);
        skipText = (TextView) findViewById(R.id.mTextViewSkip);
        TextView copyText = (TextView) findViewById(R.id.copyRightTextView);
        copyText.setTypeface(Typeface.createFromAsset(getAssets(),"fontsConf/HelveticaNeueLTStd-Roman.ttf"));
        updateChannelIcon();
        userRecord = AccountManager.getInstance().getCurrentAccount();
        Intent startIntent = getIntent();
    	// Only an ACTION_VIEW intent with data sets a URL. A missing intent, missing data or any
    	// other action leaves it empty.
    	if (startIntent == null || startIntent.getData() == null) {
    		schemeUrl = "";
    	} else if (Intent.ACTION_VIEW.equals(startIntent.getAction())){
    		schemeUrl = startIntent.getData().toString();
    	} else {
    		schemeUrl = "";
    	}
        
        // An alpha change from 1.0 to 1.0 with zero duration shows nothing; it only supplies the
        // end callback that schedules the next page.
        Animation alphaAnimtion = new AlphaAnimation(1.0f, 1.0f);
        alphaAnimtion.setDuration(0);// 动画持续时间
        
        alphaAnimtion.setAnimationListener(new SplashAnimationListener(this));
        
        channelIcon.startAnimation(alphaAnimtion);
        // These requests run alongside the next-page timer; enterNextPage does not wait for their
        // results.
        fetchGlobalConfig();
        fetchStartupData();
    }

    private void initLayout() {
		
	}
	private void updateChannelIcon() {
		// The channel icon shows only in test mode. A channel with no match keeps the icon visible
		// with no background set, and the channel is re-read for each comparison.
		if (AppInfo.isTestMode()) {
			channelIcon.setVisibility(View.VISIBLE);
			if (DensityUtils.getChannel((Context) this).equals("android91")) {
				channelIcon.setBackgroundResource(R.drawable.splash_baishou_icon);
			} else if (DensityUtils.getChannel((Context) this).equals("baidu") || DensityUtils.getChannel((Context) this).equals("shoujizhushou")) {
				channelIcon.setBackgroundResource(R.drawable.splash_baidu_icon);
			} else if (DensityUtils.getChannel((Context) this).equals("hiapk")) {
				channelIcon.setBackgroundResource(R.drawable.splash_baishou_icon);
			} else if (DensityUtils.getChannel((Context) this).equals("ucandroid")) {
				channelIcon.setBackgroundResource(R.drawable.splash_pp_shoufa_icon);
			} else if (DensityUtils.getChannel((Context) this).equals("ucandroid1")) {
				channelIcon.setBackgroundResource(R.drawable.splash_pp_icon);
			}
		}
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// rootView was assigned in onCreate, so it can be observed here.
		listenKeyboard();
	}
	
	/**
	 * measures once how far the visible window frame ends above the screen bottom
	 */
	private void listenKeyboard() {
		// The display height in pixels is the reference from which KeyboardLayoutListener
		// subtracts the visible frame's bottom.
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		final ViewTreeObserver observer = rootView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new KeyboardLayoutListener(this, screenHeight, observer));
	}
    
    private void fetchStartupData() {
    	// Fetches only while settings flag startup data as needed; SplashConfigCallback calls
    	// setNeedStartupFetch(false) on a successful response.
    	if (AppSettings.isStartupDataNeeded()){
    		IdateApi.getInstance().getLoginActivity(0, new SplashConfigCallback(this, this));
    	}
    }
    
    private void fetchGlobalConfig() {
    	long lastConfigTime = AppSettings.getLastConfigTime(getApplicationContext());
        long offsetTime = System.currentTimeMillis() - lastConfigTime;
        // At most once an hour: 1000*60*60 = 3,600,000 ms. A last fetch 59 minutes ago gives
        // 3,540,000 and skips the request.
        if (offsetTime >= 1000 * 60 * 60) {//间隔一小时，更新一次
        	FileLog.logVerbose("ActivitySplash"," get  gloab config  start");
            String ip = AppSettings.getConfigIp(EngagementApp.getInstance().getApplicationContext());
            String method = AppSettings.getConfigMethod(EngagementApp.getInstance().getApplicationContext());
            String url = AppSettings.getConfigUrl(EngagementApp.getInstance().getApplicationContext());
            String cs = AppSettings.getConfigCs(EngagementApp.getInstance().getApplicationContext());
            String data = AppSettings.getConfigData(EngagementApp.getInstance());
            String multiPartParams = AppSettings.getConfigMultiPartParams(EngagementApp.getInstance());
            String contentType = AppSettings.getConfigContentType(EngagementApp.getInstance());
            IdateApi.getInstance().getGlobalConfig(ip, url,
                    cs, method, data, multiPartParams, contentType, new GloabConfigCallback(this));
        }
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        // onCreate does not run on restart, so the animation is not replayed; the same delay leads
        // straight to enterNextPage.
        new Handler().postDelayed(new NextPageRunnable(this), delayMillis);
    }
    
    final void enterNextPage() {
    	// With no stored accounts or no current record, the welcome screen opens and the splash
    	// finishes.
    	if(!AccountManager.getInstance().hasAccounts() || userRecord == null) {
        		ActivityWelcome.launch(getApplicationContext());
    			finish();
        } else {
        	// Each call replaces any earlier presenter, and onStop and skipCover stop only the
        	// latest one.
        	launchPresenter = new CoverAdPresenter(this);
        	launchPresenter.onStart();
        	launchPresenter.startLoading();
        }
    }
    
    private void goHome(int action) {
    	ActivityHome.launch(this, false, null, AppSettings.getHomeRoute());
    	finish();
    }
    
    @Override
    public void onRequestStart() {
    	
    }
    
    @Override
    public void showCover(final CoverAdPic coverAdPic) {
    	// The ad is requested at screen width, so a 1080-pixel-wide screen asks for a 1080-wide
    	// thumbnail.
    	int screenWidth = DeviceInfo.getScreenSize(this)[0];
    	String url = ImageUtil.buildThumbnailUrl(null, coverAdPic.getUrl(), screenWidth, 0);
    	// A loaded image reveals the skip button through AdLoadCallback; a failed load changes
    	// nothing.
    	ImageLoader.loadWithListener(adImage, url, new AdLoadCallback(this));
    }

	@Override
	public void onError(String msg) {
		
	}
	
	@Override
	public void skipCover() {
		// The check-and-set under the activity lock lets the rest run at most once, even with
		// repeated or concurrent calls.
		synchronized (this) {
			if (finished) {
				return;
			}
			finished = true;
		}
		if (launchPresenter != null) {
			launchPresenter.onStop();
		}
    	// With no deep link, home opens through goHome; otherwise the URL is handed to
    	// ActivityHome.launchWithUrl.
    	if (TextUtils.isEmpty(schemeUrl)) {
			goHome(-1);
		} else {
			ActivityHome.launchWithUrl(this, false, -1, AppSettings.getHomeRoute(), schemeUrl);
			finish();
		}
	}
	
	@Override
	public void onFinish() {
		
	}
	
	@Override
    protected void onStop(){
		super.onStop();
		// Stops the presenter whenever the activity leaves the foreground; a later onRestart
		// schedules enterNextPage, which builds a fresh presenter.
		if (launchPresenter != null) {
			launchPresenter.onStop();
		}
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    
    /**
     * Set only by skipCover under the activity lock and never reset.
     */
    private boolean finished = false;
}
