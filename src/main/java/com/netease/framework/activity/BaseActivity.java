/*
 * Base for app screens that wraps each screen's content in a shared frame with a title area and a
 * content area. It registers the activity in ActivityStack and hooks lifecycle events into crash
 * reporting, stats and active-time tracking. Subclass layouts passed to setContentView go into the
 * content area instead of replacing the frame. Attached fragments are tracked so that Retainable
 * ones can release data when the activity retains its non-configuration instance. The back key
 * needs a matching down and up before onBackPressed runs.
 */
package com.netease.framework.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bugtags.library.Bugtags;
import com.netease.stats.StatsAgent;
import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.dc.DCManager;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.music.floatwindow.FloatWindowManager;
import com.netease.service.helper.DensityUtils;

import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity {

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    protected LayoutInflater inflater;

    private LinearLayout titleLayout;
    private LinearLayout contentLayout;

    /**
     * Wall-clock millis of the latest onResume, which onPause subtracts to get the time spent in
     * the foreground.
     */
    private long resumeTime = 0;

    /**
     * True only between a back-key down and its up, so a stray up with no down is ignored.
     */
    private boolean backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so subclasses can prepare window settings first.
        setupLayout();
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().pushActivity(this);
        // Calls the superclass so the frame itself becomes the window content. The overridden
        // setContentView would try to put it inside contentLayout.
        super.setContentView(R.layout.frame_base);
        titleLayout = (LinearLayout) this.findViewById(R.id.title_lay);
        contentLayout = (LinearLayout)findViewById(R.id.content_lay);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        StatsAgent.init(this, "", DensityUtils.getScreenWidth(this), DensityUtils.getScreenHeight((Context) this));
        if (this instanceof ActivityHome){
            DCManager.getInstance().onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        FloatWindowManager.getInstance().scheduleShow();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Bugtags.onResume(this);
        StatsAgent.getInstance().onResume();

        resumeTime = System.currentTimeMillis();
        // Reports zero here, and the real duration is added in onPause.
        DCManager.getInstance().addActiveTime(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FloatWindowManager.getInstance().scheduleHide();
    }

    @Override
    protected void onPause() {
        super.onPause();

        Bugtags.onPause(this);
        StatsAgent.getInstance().onPause();

        // Example: resumed at 10000 ms and paused at 13500 ms adds 3500 ms.
        Long periodTime = System.currentTimeMillis() - resumeTime;  // time duration
        DCManager.getInstance().addActiveTime(periodTime);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // The list is null after onDestroy, so late attach callbacks are ignored, and a fragment
        // already in the list is not added twice.
        if (fragments != null)
            if (!fragments.contains(fragment)) {
                fragments.add(fragment);
            }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof Retainable) {
                    ((Retainable) fragment).release();
                }
            }
        }
        return super.onRetainCustomNonConfigurationInstance();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
        if (fragments != null) {
            fragments.clear();
        }
        fragments = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    protected abstract void setupLayout();

    @Override
    public void setContentView(int layoutResID) {

        // Inflated with contentLayout as parent but not attached, so the root gets LinearLayout
        // params from its XML attributes, which the View overload then casts to.
        setContentView(inflater.inflate(layoutResID, contentLayout, false));

    }

    @Override
    public void setContentView(View view) {

        if (view != null) {

            // Before onCreate has built the frame, contentLayout is null and the view replaces the
            // whole window content instead.
            if (contentLayout != null) {

                contentLayout.removeAllViews();

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();

                // A view built in code with no params fills the content area.
                if (params == null) {
                    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                }

                contentLayout.addView(view, params);

            } else {
                super.setContentView(view);
            }
        }
    }

    public void setTitleLayout(View titleView) {

        if (titleView != null) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Needs onCreate to have run, since titleLayout is looked up there. Any earlier title
            // view is replaced.
            titleLayout.removeAllViews();

            titleLayout.addView(titleView, params);
        }
    }

    /**
     * Package-private so TipClickListener and TipDismissListener can dismiss and clear it. It is
     * null when no tip is showing.
     */
    PopupWindow tipWindow;

    public void showFullScreenTip(View tipView) {

        if (tipView != null) {

            // Only one tip shows at a time, so a visible earlier tip is dismissed first.
            if (tipWindow != null && tipWindow.isShowing()) {

                tipWindow.dismiss();
            }

            tipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            tipView.setOnClickListener(new TipClickListener(this));

            tipWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tipWindow.setBackgroundDrawable(new BitmapDrawable());
            tipWindow.setTouchable(true);
            tipWindow.setFocusable(true);
            tipWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);

            // The listener clears tipWindow however the popup closes.
            tipWindow.setOnDismissListener(new TipDismissListener(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consumed without acting, and the action waits for the matching key-up.
                backPressed = true;
                return true;
            default:
                backPressed = false;
                return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // onBackPressed runs only after a down seen by this activity, and not while it is
                // finishing.
                if (backPressed && !isFinishing()) {
                    onBackPressed();
                }
                backPressed = false;
                return true;
            default:
                backPressed = false;
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {

        boolean retVal = false;
        try {
            // Exceptions from the platform's menu setup are logged to file and reported as false
            // instead of propagating.
            retVal = super.onCreatePanelMenu(featureId, menu);

        } catch (Exception e) {
            FileLog.logException(e);

        }
        return retVal;
    }
}
