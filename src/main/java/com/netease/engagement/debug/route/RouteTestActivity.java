/*
 * Debug screen for trying deep-link routes. It fills a list of route URLs, shows them in a
 * spinner, copies the selected one into an editable field, and passes the field's text to
 * DeepLinkRouter when the button is pressed. The three package-level helper classes reach back
 * into this activity through urlEditText and routeUrls. For that reason, both fields must be set
 * in onCreate before the spinner and button can call them.
 */
package com.netease.engagement.debug.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.EngagementApp;

import java.util.ArrayList;
import java.util.List;

public class RouteTestActivity extends ActivityEngagementBase {
    /**
     * Package-visible so RouteSelectListener can write it and RouteGoClickListener can read it.
     */
    EditText urlEditText;
    private Button goButton;
    private Spinner spinner;

    /**
     * Spinner positions index straight into this list in both the adapter and the selection
     * listener.
     */
    List<String> routeUrls = new ArrayList<String>();

    /**
     * Opens the screen with an explicit intent and no extras.
     */
    public static final void start(Context context) {
        Intent intent = new Intent(context, RouteTestActivity.class);
        context.startActivity(intent);
    }

    /**
     * Entries appear in the spinner in this order. Values such as xxx, or the empty id=, must be
     * edited in the field before pressing go. The list is never cleared, so a second call would
     * append duplicates.
     */
    private void initRouteUrls() {
        routeUrls.add("neteasedate://callback_account_page");
        routeUrls.add("neteasedate://callback_award_list_page");
        routeUrls.add("neteasedate://callback_award_detail_page?id=");
        routeUrls.add("neteasedate://callback_award_my_page");
        routeUrls.add("neteasedate://callback_award_his_page?uid=xxx&sex=0");
        routeUrls.add("neteasedate://callback_award_post_page?gift=xxx&uid=xxx&nick=xxx&sex=xxx");
        routeUrls.add("neteasedate://callback_award_notice_page");
        routeUrls.add("neteasedate://callback_badge_page");
        routeUrls.add("neteasedate://callback_chatlist_page");
        routeUrls.add("neteasedate://callback_chat_window_page?receiver=xxx");
        routeUrls.add("neteasedate://callback_check_version_page");
        routeUrls.add("neteasedate://callback_charm_page");
        routeUrls.add("neteasedate://callback_cert_page");
        routeUrls.add("neteasedate://callback_circle_status_list_page?id=xxx");
        routeUrls.add("neteasedate://callback_dynamic_post_page?type=xxx&keyword=xxx");
        routeUrls.add("neteasedate://callback_dynamic_detail_page?id=xxx&uid=xxx");
        routeUrls.add("neteasedate://callback_edit_userinfo_page");
        routeUrls.add("neteasedate://callback_edit_introduce_page");
        routeUrls.add("neteasedate://callback_fate_page");
        routeUrls.add("neteasedate://callback_feedback_page");
        routeUrls.add("neteasedate://callback_grade_page");
        routeUrls.add("neteasedate://callback_gift_list_page");
        routeUrls.add("neteasedate://callback_group_info_page?gid=xxx");
        routeUrls.add("neteasedate://callback_help_center_page");
        routeUrls.add("neteasedate://callback_home_page?mainIndex=xxx&subIndex=xxx");
        routeUrls.add("neteasedate://callback_money_list_page");
        routeUrls.add("neteasedate://callback_private_photo_page");
        routeUrls.add("neteasedate://callback_public_photo_page");
        routeUrls.add("neteasedate://callback_personal_center");
        routeUrls.add("neteasedate://callback_post_grouppocket?gid=xxx&coins=xxx&joinLimit=xxx&memberCount=xxx");
        routeUrls.add("neteasedate://callback_rank_detail_page?rankId=xxx&type=xxx&rankCount=xxx&sex=xxx&rankName=xxx");
        routeUrls.add("neteasedate://callback_rank_page?rankId=xxx&type=xxx");
        routeUrls.add("neteasedate://callback_recommend_page");
        routeUrls.add("neteasedate://callback_set_msg_push_page");
        routeUrls.add("neteasedate://callback_set_harassment_page");
        routeUrls.add("neteasedate://callback_set_appbox_page");
        routeUrls.add("neteasedate://callback_search_result_page?ageBegin=xxx&ageEnd=xxx&constellation=xxx&province=xxx&city=xxx&hasPrivatePhoto=xxx&income=xxx&isNewUser=xxx&hasDynamic=xxx&hasCert=xxx&tag=xxx&uid=xxx");
        routeUrls.add("neteasedate://callback_secret_garden_page?uid=xxx");
        routeUrls.add("neteasedate://callback_task_page");
        routeUrls.add("neteasedate://callback_user_page?uid=xxx&sex=xxx");
        routeUrls.add("neteasedate://callback_upload_intr_video_page");
        routeUrls.add("neteasedate://callback_vip_page");
        routeUrls.add("neteasedate://callback_open_webview_page?login=xxx&url=xxx");
        routeUrls.add("neteasedate://callback_open_browser_page?login=xxx&url=xxx");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is initialised before its view is fetched to set the title.
        super.initActionBar();
        this.getActionBarView().setTitle(EngagementApp.getInstance().getResources().getString(R.string.string_2145057844));
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_test_route);
        // The list is filled before the adapter is attached, so the spinner has entries when it
        // first lays out.
        initRouteUrls();
        urlEditText = (EditText) findViewById(R.id.mEditTextUrl);
        goButton = (Button) findViewById(R.id.mButtonGo);
        spinner = (Spinner) findViewById(R.id.mSpinner);
        spinner.setAdapter(new RouteListAdapter(this));
        // Registered after urlEditText is assigned. The spinner's selection callbacks, including
        // one for its initial selection, write into that field.
        spinner.setOnItemSelectedListener(new RouteSelectListener(this));
        // Clicking go uses whatever the field holds at that moment, selected or typed.
        goButton.setOnClickListener(new RouteGoClickListener(this));
    }
}
