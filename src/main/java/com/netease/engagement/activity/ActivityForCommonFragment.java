/*
 * Maps an integer "ID" extra to one of nine content fragments and shows it in the layout's
 * container_root view under the custom title bar. Cases 3, 4, 5 and 7 also call finishContentSetup
 * after building their fragment. Case 4 additionally restyles the title bar through setupTitleBar
 * for an agreement web page. An unknown or missing ID returns before any fragment is committed,
 * which leaves the container empty.
 */
package com.netease.engagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.date.R;
import com.netease.engagement.fragment.BaseFragment;
import com.netease.engagement.fragment.CommonFragmentEight;
import com.netease.engagement.fragment.CommonFragmentFive;
import com.netease.engagement.fragment.CommonFragmentOne;
import com.netease.engagement.fragment.CommonFragmentSeven;
import com.netease.engagement.fragment.CommonFragmentTwo;
import com.netease.engagement.fragment.CommonFragmentZero;
import com.netease.engagement.fragment.FireSettingsFragment;
import com.netease.engagement.fragment.WebAgreementFragment;
import com.netease.engagement.widget.TitleBar;

public class ActivityForCommonFragment extends BaseActivity {

    /**
     * Adds no new-task flag, unlike most starters in this package, so ctx is expected to be an
     * Activity.
     */
    public static void startFragment(Context ctx,int id){
        Intent intent = new Intent(ctx,ActivityForCommonFragment.class);
        intent.putExtra("ID",id);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupCustomTitleBar();

        setContentView(R.layout.activity_common_container);

        // A missing extra gives -1, which falls to the default branch.
        int id = getIntent().getIntExtra("ID",-1);

        BaseFragment contentFragment = null;
        switch(id){
            case 0:
                contentFragment = new CommonFragmentZero();
                break;
            case 1:
                contentFragment = new CommonFragmentOne();
                break;
            case 2:
                contentFragment = new CommonFragmentTwo();
                break;
            case 3:
                contentFragment = new FireSettingsFragment();
                // Here finishContentSetup runs before the fragment is committed below. Cases 0, 1,
                // 2, 6 and 8 never call it.
                finishContentSetup();
                break;
            case 4:
                //协议
                contentFragment = new WebAgreementFragment();
                String url = "http://help.example/views/webviews/helper/datecashagreement.html";
                ((WebAgreementFragment) contentFragment).setUrl(url,false,false);
                // Case 4 is the only branch that changes the title bar's look.
                setupTitleBar(getResources().getString(R.string.webview_title_userterms));
                finishContentSetup();
                break;
            case 5:
                contentFragment = new CommonFragmentFive();
                finishContentSetup();
                break;
            case 6:
                String chatSkillUrl = "http://help.example/views/webviews/helper/helpfemaledata.html#chatskills";
                // Reuses the CommonFragmentTwo type, but builds it through the factory with a help
                // page address, while case 2 uses the plain constructor.
                contentFragment = CommonFragmentTwo.newInstanceWithUrl(chatSkillUrl);
                break;
            case 7:
                contentFragment = new CommonFragmentSeven();
                finishContentSetup();
                break;
            case 8:
                contentFragment = new CommonFragmentEight();
                break;
            default:
                return;
        }

        // Replaces a restored fragment: case 4 sets its page url on this new one only.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_root,contentFragment).commit();
    }

    /**
     * Restyles the shared title bar: a coloured background, a back button with its label, and a
     * black title at size 20, followed by refresh. The left click listener is attached after
     * refresh and receives this activity.
     */
    private void setupTitleBar(String title) {
        TitleBar bar = getTitleBar();
        bar.getBarView().setBackgroundColor(getResources().getColor(R.color.pri_info_choice_title_color));
        bar.setButtonBackground(R.drawable.titlebar_a_selector);
        bar.setLeftButton(R.drawable.bar_btn_back_a, R.string.back);
        bar.setTitleColor(getResources().getColor(R.color.black));
        bar.setTitleText(title);
        bar.setTitleSize(20);
        bar.refresh();
        bar.setOnLeftClickListener(new CommonFragmentLeftClickListener(this));
    }

}
