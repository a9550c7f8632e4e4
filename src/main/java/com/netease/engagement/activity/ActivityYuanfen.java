/*
 * Hosts the fragment for the yuanfen screen in a container built in code and passes it the launch
 * extras as arguments, including whether the screen was opened from the come-in tip. Touches that
 * reach the activity hide the soft keyboard. The back key is sent to the fragment and then still
 * handled by the superclass. Both start overloads write the same extra; the Activity overload also
 * plays a push-up entry animation.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.netease.date.R;
import com.netease.engagement.fragment.YuanfenFragment;

public class ActivityYuanfen extends BaseActivity {
    private final int containerId = R.id.activity_yuanfen_container_id;
    private YuanfenFragment fragment; //缘分界面Fragment
    private InputMethodManager imm; //输入框管理类

    /**
     * Activity启动方法
     * @param isFromeGuide 是否从进入提示打开
     */
	public static void start(Activity caller, boolean isFromeGuide){
		Intent i = new Intent(caller, ActivityYuanfen.class);
		i.putExtra("extra_is_from_come_in_tip", isFromeGuide);
		if(!(caller instanceof Activity)){
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		caller.startActivity(i);
		// Called right after startActivity, this sets the transition for this launch.
		caller.overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
	}
	
   public static void start(Context ctx, boolean isComeInOption){
      Intent intent = new Intent(ctx, ActivityYuanfen.class);
      intent.putExtra("extra_is_from_come_in_tip", isComeInOption);
      // A context that is not an Activity needs NEW_TASK to start an activity.
      if(!(ctx instanceof Activity)){
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      ctx.startActivity(intent);
  }   
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once here so that onTouchEvent can reuse it.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        GuideStatsHelper.record();
        Bundle bundle = getIntent().getExtras();

        LinearLayout ll = new LinearLayout(this);
        ll.setId(containerId);
        ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setContentView(ll);

        if(findViewById(containerId) != null){
            // On restore the fragment field takes the restored fragment, for onKeyDown.
            if(savedInstanceState != null){
                fragment = (YuanfenFragment) getSupportFragmentManager().findFragmentById(containerId);
                return;
            }

            FragmentTransaction f = getSupportFragmentManager().beginTransaction();
            fragment = new YuanfenFragment();
            // Every extra, extra_is_from_come_in_tip included, becomes a fragment argument; with
            // no extras the fragment gets no arguments.
            if(bundle != null){
                fragment.setArguments(bundle);
            }

            f.add(containerId, fragment);
            f.commit();
        }
    }

    /*
     * 点击空白收起输入框
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches that no child view consumed, so this reacts to
        // ACTION_DOWN on blank areas; focus and window token are checked because hiding needs a
        // window token.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null){
                // hide virtual keyboard
                imm.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is not consumed here: the fragment is told first, then the superclass still handles
	    // the key.
	    if(keyCode == KeyEvent.KEYCODE_BACK && fragment != null){
	        fragment.onBackPressed();
	    }
		return super.onKeyDown(keyCode, event);
	}
}
