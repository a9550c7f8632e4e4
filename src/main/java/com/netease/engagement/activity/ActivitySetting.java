/*
 * Hosts the settings screen: it builds a full-size LinearLayout container in code and places a
 * FragmentSetting in it. Both start methods use FLAG_ACTIVITY_CLEAR_TOP. If an instance already
 * exists in the task, the activities above it are cleared instead of stacking a new one. A touch
 * that reaches the activity itself hides the soft keyboard.
 */
package com.netease.engagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.FragmentSetting;

/**
 * 设置Activity
 *
 */
public class ActivitySetting extends BaseActivity {

	/**
	 * 输入法管理器
	 */
	private InputMethodManager inputMethodManager;
	
	/**
	 * 启动方法
	 */
	public static void start(Context context) {
		Intent it = new Intent(context, ActivitySetting.class);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(it);
	}

    /**
     * 启动方法
     *
     * @param gotoCheckVersion 是否跳转到版本检查项
     */
    public static void startWithCheckVersion(Context context, boolean gotoCheckVersion) {
        Intent it = new Intent(context, ActivitySetting.class);
        // The boolean travels under the key "goto_setting_checkversion".
        it.putExtra("goto_setting_checkversion", gotoCheckVersion);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(it);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupWindow();
		LinearLayout content = new LinearLayout(this);
		// The container gets a fixed id so the fragment transaction below can target it.
		content.setId(R.id.activity_setting_container_id);
		content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(content);
		if (findViewById(R.id.activity_setting_container_id) != null) {
            // After a recreation the fragment manager restores the existing fragment itself, so
            // adding only when there is no saved state avoids a second FragmentSetting stacked in
            // the container.
            if (savedInstanceState == null) {
            	android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.activity_setting_container_id, new FragmentSetting());
                transaction.commit();
            }
        }
		inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only receives touches that no view consumed, so a tap on empty
		// space hides the keyboard. Only ACTION_DOWN is acted on.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
            	inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
            }
        }
        return super.onTouchEvent(event);
	}

}
