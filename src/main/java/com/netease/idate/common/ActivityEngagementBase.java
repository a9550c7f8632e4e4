/*
 * Base activity with an optional action bar or title bar whose back buttons both lead to goBack, a
 * single loading dialog, portrait locking, media pausing and an opt-in swipe-back gesture. The
 * gesture works through shared package fields. dispatchTouchEvent feeds every event to a
 * GestureDetector whose SlideGestureListener sets scrollAxis, slideDirection and hasScrolled, and
 * on release the activity reads them to decide whether to call BackCallback. initSwipeGesture must
 * run before any of this takes effect, because slideEnabled starts false. handleConfigUpdate turns
 * server config flags into staggered delayed reloads.
 */
package com.netease.idate.common;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.framework.activity.BaseActivity;
import com.netease.idate.api.IdateApi;
import com.netease.idate.pairing.PairingManager;
import com.netease.idate.common.actionbar.ActionBarController;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.engagement.widget.TitleBar;
import com.netease.idate.music.floatwindow.FloatWindowManager;
import com.netease.service.preference.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.media.MediaManager;
import com.netease.service.protocol.meta.GloabConfig;
import com.netease.util.MessageUtil;

public abstract class ActivityEngagementBase extends BaseActivity implements View.OnClickListener {
    /**
     * Holds at most one dialog: showLoadingDialog dismisses the previous one before creating the
     * next, and dismissLoadingDialog clears the reference.
     */
    Dialog loadingDialog;
    protected ActionBarController actionBar;
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run before the title setters below. Until actionBar exists, getActionBarView returns
     * null and titles are dropped without error.
     */
    protected void initActionBar() {
        actionBar = new ActionBarController(this, getSupportActionBar());
        actionBar.setLeftButtonAction(this);
    }

    /** Puts the title bar at the top of the screen; its back button goes back. */
    protected void initTitleBar() {
        getTitleBar();
    }

    /**
     * Creates the bar on the first call only and reuses it afterwards, so repeated calls never add
     * a second bar. Clicks on its back button reach onClick.
     */
    public TitleBar getTitleBar() {
        if (titleBar == null) {
            titleBar = new TitleBar(this);
            titleBar.setOnBackClickListener(this);
            setTitleLayout(titleBar);
        }
        return titleBar;
    }

    public CustomActionBarView getActionBarView() {
        return null == actionBar ? null : actionBar.getView();
    }

    public void setActionBarTitle(String title) {
        CustomActionBarView view = getActionBarView();
        if (null != view) {
            view.setTitle(title);
        }
    }

    public void setActionBarTitleRes(int resId) {
        CustomActionBarView view = getActionBarView();
        if (null != view) {
            view.setTitle(resId);
        }
    }

    /**
     * Routes the platform title to the custom action bar. title must not be null, because toString
     * is called on it.
     */
    @Override
    public void setTitle(CharSequence title) {
        setActionBarTitle(title.toString());
    }

    @Override
    public void setTitle(int resId) {
        setActionBarTitleRes(resId);
    }

    @Override
    protected void setupLayout() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so a subclass that allows rotation has to override
        // lockPortrait.
        lockPortrait();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any playing media is paused whenever this activity leaves the foreground.
        if (null != MediaManager.getInstance()) {
            MediaManager.getInstance().pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onClick(View view) {
        // Both the action bar left button and the title bar back button lead to goBack. Other ids
        // do nothing here.
        switch (view.getId()) {
            case R.id.actionbar_btn_left:
            case R.id.title_bar_back: {
                goBack();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 隐藏软键盘后返回，没有回退栈时关闭页面.
     */
    public void goBack() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Pops one fragment per call. finish only runs once the back stack is empty, and the
        // finish override also collapses a full-screen float window.
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finish();
        }

    }

    /**
     * 加载等待
     */
    public void showLoading() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(boolean cancelable) {
        if ((null != loadingDialog) && (null != getWindowManager())) {
            // Replaces an existing dialog so only one is referenced. The window manager check
            // matches the one in dismissLoadingDialog.
            dismissLoadingDialog();
            loadingDialog = null;
        }
        loadingDialog = MessageUtil.createLoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(cancelable);
        // The dialog is created and kept even while finishing, but it is only shown when the
        // activity is not finishing.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    public void showLoadingWithMessage(String msg) {
        showLoadingDialog(true);
    }

    public void showProgressDialog(String title, String msg, boolean indeterminate) {
        showLoadingDialog(indeterminate);
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog is held or the window manager is gone.
        if ((null != loadingDialog) && (null != getWindowManager())) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 隐藏软键盘
     */
    protected boolean hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // True only when the input method is active and a view has focus, which is exactly when a
        // hide request is sent.
        boolean inputShowing = imm.isActive() && getCurrentFocus() != null;
        if (inputShowing) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return inputShowing;
    }

    /**
     * Gesture state shared with SlideGestureListener, which writes scrollAxis, slideDirection and
     * hasScrolled. dispatchTouchEvent reads them and resets them on each release.
     */
    SlideDirection slideDirection;
    ScrollAxis scrollAxis;
    int slideGateDistance;
    private boolean slideEnabled;
    boolean hasScrolled;
    private GestureDetector gestureDetector;
    private float touchStartX;
    private SwipeBackListener slideListener;

    public void initSwipeGesture() {
        slideDirection = SlideDirection.NONE;
        scrollAxis = ScrollAxis.NONE;
        // Minimum distance from the touch-down point that a drag must cover before it is locked to
        // an axis.
        slideGateDistance = getResources().getDimensionPixelSize(R.dimen.slide_gesture_horizion_gate);
        setSlideEnabled(true);
        gestureDetector = new GestureDetector(this, new SlideGestureListener(this));
        // Swipe back pops the fragment back stack or finishes, the same as goBack but without
        // hiding the keyboard.
        setSlideListener(new BackCallback(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With sliding enabled, the activity decides which events its children get and reports
        // every event as consumed.
        if (isSlideEnabled()) {
            if (gestureDetector != null) {
                // The detector sees each event first, so onScroll has already updated the axis and
                // direction before the switch below reads them.
                gestureDetector.onTouchEvent(ev);
            }
            int action = ev.getActionMasked();
            switch (action) {

                case MotionEvent.ACTION_DOWN: {
                    touchStartX = ev.getX();
                    // The down x is kept for the 10 px cancel threshold in ACTION_MOVE.
                    dispatchTouchToSuper(ev);
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Swipe back fires only when the gesture locked horizontal, no step moved left
                    // by more than 5 px, and the last step moved right. A steady 100 px drag to
                    // the right passes this test, while a drag that first went left does not. When
                    // the test passes but the last step was not rightward, the release is
                    // swallowed and not passed on.
                    if (slideListener != null && !hasScrolled && scrollAxis == ScrollAxis.HORIZION) {
                        if (slideDirection == SlideDirection.SlideRight) {
                            slideListener.onSwipeBack();
                        }
                    } else {
                        dispatchTouchToSuper(ev);
                    }
                    // Reset so that the next gesture starts unlocked.
                    scrollAxis = ScrollAxis.NONE;
                    slideDirection = SlideDirection.NONE;
                    hasScrolled = false;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {

                    // 横向滑动时给子视图发送取消事件
                    if (Math.abs(ev.getX() - touchStartX) > 10 && scrollAxis == ScrollAxis.HORIZION) {
                        MotionEvent obtain = MotionEvent.obtain(ev.getEventTime(), ev.getEventTime(),
                                                                MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(), 0);
                        dispatchTouchToSuper(obtain);
                        obtain.recycle();
                    } else {
                        dispatchTouchToSuper(ev);
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN:
                case MotionEvent.ACTION_POINTER_UP: {
                    dispatchTouchToSuper(ev);
                    break;
                }
            }
            return true;
        } else {
            // With sliding off, exceptions thrown while the views handle the event are logged and
            // the event is reported as not consumed.
            try {
                return super.dispatchTouchEvent(ev);
            } catch (Exception e) {
                FileLog.logException(e);
            }
        }
        return false;
    }

    @Override
    public void finish() {
        // A full-screen float window is collapsed before the activity finishes. The manager is
        // only queried when it already exists.
        if (FloatWindowManager.isInstantiated()) {
            FloatWindowManager manager = FloatWindowManager.getInstance();
            if (manager.isFloatFullScreen()) {
                manager.collapseIfExpanded();
            }
        }
        super.finish();
    }

    /**
     * Calls the platform dispatch directly, so events reach the view hierarchy without passing
     * through this class's gesture logic again.
     */
    void dispatchTouchToSuper(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
    }

    /**
     * Euclidean distance: offsets of 30 and 40 give 50.
     */
    float calculateDistance(float offsetX, float offsetY) {
        return (float) Math.sqrt((offsetX * offsetX) + (offsetY * offsetY));
    }

    void setSlideListener(SwipeBackListener listener) {
        slideListener = listener;

    }

    public void setSlideEnabled(boolean enabled) {
        slideEnabled = enabled;
    }

    public boolean isSlideEnabled() {
        return slideEnabled;
    }

    public int handleConfigUpdate(GloabConfig config, boolean isEnforceUpdate) {
        // A null config does nothing. The method returns 0 in every case.
        if (config != null) {
            boolean isIgnoredUpdate = config.isEmojiUpdate() & config.isHotfixUpdate() & config.isTopicUpdate()
                    & config.isGiftUpdate() & config.isssl() & config.isFaceUpdate();
            // The SSL setting is stored on every non-null config, whatever the other flags say.
            AppSettings.setSslEnabled(this, config.isssl());
            // Patches are requested only when the hotfix flag is set and the caller enforces
            // updates. The result arrives through PatchInfoCallback.
            if (config.isHotfixUpdate()&& isEnforceUpdate) {
                FileLog.logVerbose("ActivityEngagementBase", " get  hotfixUpdate config  success ");
                IdateApi.getInstance().getPatchList(AccountManager.getInstance().getUserId(),
                                               new PatchInfoCallback(this));
            }
            // Reloads are spread out at 200, 600, 1000 and 1500 ms, so they start one after
            // another. Each new Handler posts to the looper of the calling thread, which must have
            // one.
            if (config.isUserConfigUpdate()) {
                new Handler().postDelayed(new UserConfigRunnable(this), 200);
            }
            if (config.isGiftUpdate()) {
                new Handler().postDelayed(new GiftUpdateRunnable(this), 600);
            }
            if (config.isFaceUpdate() || config.isEmojiUpdate() || config.isPiaStickerUpdate()) {
                new Handler().postDelayed(new FaceUpdateRunnable(this), 1000);
            }
            if (config.isTopicUpdate()) {
                new Handler().postDelayed(new TopicUpdateRunnable(this), 1500);
            }
            // Gray feature tags and the update time are saved on every non-null config.
            PairingManager.getInstance().saveTags(config.getGrayfeaturelist());
            AppSettings.setConfigUpdateTime(EngagementApp.getInstance().getApplicationContext(), System.currentTimeMillis());
        }
        return 0;
    }

}
