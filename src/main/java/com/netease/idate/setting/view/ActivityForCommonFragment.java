/*
 * Hosts one of several setting screens, chosen by an integer id from the intent. onCreate maps ids
 * 0 to 8 to a fragment, some with swipe gestures or a custom action bar, and places it in the
 * common container. Any other id, including a missing extra, leaves the container empty. Back
 * presses go first to the last fragment the manager holds, which may consume them.
 */
package com.netease.idate.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.CommonUrls;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.webview.WebViewFragment;

import java.util.List;

public class ActivityForCommonFragment extends ActivityEngagementBase {

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, ActivityForCommonFragment.class);
        intent.putExtra("ID", id);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // getFragments can return null or an empty list, hence the check before taking the last
        // entry.
        List<Fragment> childenFragments = getSupportFragmentManager().getFragments();
        if(null != childenFragments && childenFragments.size() > 0) {
            Fragment last = childenFragments.get(childenFragments.size() - 1);
            // A BaseFragment that returns true from interceptBackPress has handled the press, so
            // the activity stays open.
            if (last instanceof BaseFragment && ((BaseFragment) last).interceptBackPress()) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.initActionBar();

        setContentView(R.layout.activity_common_container);

        BaseFragment baseFragment;
        // A missing extra gives -1, which falls to the default branch and returns before any
        // fragment is added.
        int id = getIntent().getIntExtra("ID", -1);
        switch (id) {
            case 0:
                baseFragment = new PushSettingFragment();
                break;
            case 1:
                baseFragment = new CommonFragmentSecond();
                break;
            case 2:
                baseFragment = new HelpFragment();
                break;
            case 3:
                baseFragment = new FeedbackFragment();
                break;
            case 4:
                // Only this screen gets a preset URL, plus its own title and back button through
                // setupActionBar.
                baseFragment = new WebViewFragment();
                ((WebViewFragment)baseFragment).setUrl(CommonUrls.dateCashAgreementUrl, false);
                setupActionBar(getResources().getString(R.string.webview_title_userterms));
                initSwipeGesture();
                break;
            case 5:
                // Cases 4, 5 and 7 turn on swipe gestures.
                baseFragment = new CommonFragmentFifth();
                initSwipeGesture();
                break;
            case 6:
                // Example: id 6 opens HelpFragment on the female chat skills URL.
                baseFragment = HelpFragment.newInstance(HelpFragment.femaleChatSkillsUrl);
                break;
            case 7:
                baseFragment = new ExchangeCodeFragment();
                initSwipeGesture();
                break;
            case 8:
                baseFragment = new CommonFragmentEighth();
                break;
            default:
                return;
        }
        // Replaces a restored fragment on recreation: case 4 sets its page url on this new one only.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_root, baseFragment).commit();

    }

    /**
     * Sets the given title and puts a BackClickListener on the left button.
     */
    private void setupActionBar(String title) {
        CustomActionBarView actionBar = getActionBarView();
        actionBar.setTitle(title);
        actionBar.setLeftButton(new BackClickListener(this));
    }

}
