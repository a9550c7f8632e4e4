/*
 * Opens one profile-editing page chosen by a numeric tag passed in the launch intent, together
 * with the UserInfo it edits. onCreate parses the tag and puts the matching fragment into a
 * FrameLayout built in code. The for-result launchers reuse the same parsed tag as the request
 * code, so the caller can tell which page returned. Touching outside an input hides the soft
 * keyboard. onDestroy sets the profile-editing flag to false through AccountUtil.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.BaseFragment;
import com.netease.engagement.fragment.IntroduceFragment;
import com.netease.engagement.fragment.IntroduceTypeFragment;
import com.netease.engagement.fragment.UserInfoFragment;
import com.netease.service.util.AccountUtil;
import com.netease.service.protocol.meta.UserInfo;

public class ActivityPageInfo extends BaseActivity {

  private InputMethodManager inputManager;
  private String tagId;
  private UserInfo userInfo;

  public static void launchFromFragment(BaseFragment fragment, String tagId,
      UserInfo userInfo) {
    Intent intent = new Intent(fragment.getActivity(), ActivityPageInfo.class);
    // NEW_TASK is added only when getActivity() is not an Activity, the requirement for starting
    // from a non-Activity context.
    if (!(fragment.getActivity() instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("self_page_tagid", tagId);
    intent.putExtra("self_page_userinfo", userInfo);
    fragment.startActivity(intent);
  }

  public static void launchForResult(BaseFragment fragment, String tagId,
      UserInfo userInfo) {
    Intent intent = new Intent(fragment.getActivity(), ActivityPageInfo.class);
    if (!(fragment.getActivity() instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("self_page_tagid", tagId);
    intent.putExtra("self_page_userinfo", userInfo);
    // The tag doubles as the request code. A non-numeric tag makes parseInt throw
    // NumberFormatException before anything starts.
    fragment.startActivityForResult(intent, Integer.parseInt(tagId));
  }
  
  // 以上拉动画打开，并等待返回结果
  public static void launchForResultAnimated(BaseFragment fragment, String tagId,
      UserInfo userInfo) {
    Intent intent = new Intent(fragment.getActivity(), ActivityPageInfo.class);
    if (!(fragment.getActivity() instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("self_page_tagid", tagId);
    intent.putExtra("self_page_userinfo", userInfo);
    fragment.startActivityForResult(intent, Integer.parseInt(tagId));
    
    // The slide-up transition is applied only while the fragment still has an activity.
    if (null == fragment.getActivity()) return;
    fragment.getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
  }

  public static void launch(Context context, String tagId, UserInfo userInfo) {

    Intent intent = new Intent(context, ActivityPageInfo.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("self_page_tagid", tagId);
    intent.putExtra("self_page_userinfo", userInfo);
    context.startActivity(intent);
  }

  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.useCustomTitleBar();

    tagId = this.getIntent().getStringExtra("self_page_tagid");
    userInfo = (UserInfo) this.getIntent().getParcelableExtra(
        "self_page_userinfo");

    // With no tag, onCreate stops before setting a content view, and completeSetup is not called.
    if (TextUtils.isEmpty(tagId)) {
      return;
    }

    FrameLayout fl = new FrameLayout(this);
    fl.setId(R.id.activity_pageinfo_container_id);
    setContentView(fl);

    // Tag 3 shows UserInfoFragment, 2 shows IntroduceFragment and 4 shows IntroduceTypeFragment.
    // For example, tag "2" with a null userInfo opens IntroduceFragment with an empty text.
    int i = Integer.parseInt(tagId);
    android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    BaseFragment fragment = null;
    switch (i) {
     
      case 3: {
        fragment = UserInfoFragment.newInstance(userInfo);
        break;
      }

      case 2: {
        if (userInfo != null) {
          fragment = IntroduceFragment.newInstance(userInfo.introduce);
        } else {
          fragment = IntroduceFragment.newInstance("");
        }
        break;
      }
      case 4: {
        if (userInfo != null) {
          fragment = IntroduceTypeFragment
              .newInstance(userInfo.introduceType);
        }else{
          fragment = IntroduceTypeFragment
              .newInstance(0);
        }
        break;
      }
     
    }
    // replace rather than add, so a page already in the container is swapped out.
    ft.replace(R.id.activity_pageinfo_container_id, fragment);
    ft.commit();

    // Fetched only on the full path. After the early return it stays null, which is why
    // onTouchEvent checks it.
    inputManager = (InputMethodManager) this
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    completeSetup();
  }

  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    AccountUtil.setProfileEditing(this, false);
  }

  // 点击空白区域关闭键盘
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only the first touch-down is handled. The focus and window-token checks keep the hide call
    // from running when nothing is focused or attached.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (inputManager != null && getCurrentFocus() != null
          && getCurrentFocus().getWindowToken() != null) {
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
    // The event is still passed to the base class after the keyboard is hidden.
    return super.onTouchEvent(event);
  }
}
