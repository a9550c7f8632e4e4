/*
 * Shows a choice list for one UserInfo by hosting a ChoiceListFragment. A fragment starts this
 * screen for a result, with the choice value doubling as the request code. onCreate reads the
 * choice and user from the intent and creates the fragment on first creation only.
 * setChoiceFragment lets a fragment register itself later. Back-key events go to that fragment
 * instead of the default back handling, and finish plays a slide-out that matches the slide-in
 * used by start.
 */
package com.netease.engagement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.ChoiceListFragment;
import com.netease.service.protocol.meta.UserInfo;

public class ActivityChoiceList extends BaseActivity {

    private int choiceType;
    private UserInfo userInfo;
    ChoiceListFragment choiceFragment;

    public static void start(android.support.v4.app.Fragment host, int choice, UserInfo userInfo) {
        Intent intent = new Intent(host.getActivity(), ActivityChoiceList.class);
        intent.putExtra("self_page_choice", choice);
        intent.putExtra("self_page_userinfo", userInfo);
        // The choice doubles as the request code, so the host's onActivityResult can tell which
        // choice returned.
        host.startActivityForResult(intent, choice);
        host.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.keep_still);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupWindow();
        choiceType = getIntent().getIntExtra("self_page_choice", 0);
        userInfo = (UserInfo) getIntent().getParcelableExtra("self_page_userinfo");
        if (choiceType == 0 || userInfo == null) {
            finish();
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.activity_choice_list_container_id);
        setContentView(container);
        if ((findViewById(R.id.activity_choice_list_container_id) != null)
                && savedInstanceState == null) {
            choiceFragment = ChoiceListFragment.newInstance(choiceType, userInfo);
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_choice_list_container_id, choiceFragment).commit();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_right_out);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key-down returns true without reaching super, and key-up calls handleBackPress, so
        // the default back handling never runs and only the fragment can end the screen; a null
        // fragment makes back do nothing.
        boolean handled = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            if (choiceFragment != null) {
                choiceFragment.handleBackPress();
            }
        } else {
            handled = super.dispatchKeyEvent(event);
        }
        return handled;
    }

    /**
     * A null argument is ignored, so the current fragment reference is kept.
     */
    public void setChoiceFragment(ChoiceListFragment fragment) {
        if (fragment != null) {
            choiceFragment = fragment;
        }
    }
}
