/*
 * Builds and drives the settings screen. It inflates one layout, fills each reusable row with a
 * title, optional content text and switch, and routes row clicks in onClick to other screens,
 * dialogs or network requests. The account's gender decides which rows show. Package-private
 * fields are shared with helper classes: dialog is replaced by each confirm or list dialog and
 * cleared by their listeners and by onDestroy, pressDuration is written by ShakeTouchListener, and
 * userId is read by the switch listeners. Message status and access-right text are rendered on
 * bind and again on every resume.
 */
package com.netease.idate.setting.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.b.ConfigManager;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.engagement.b.SettingsFlags;
import com.netease.engagement.widget.SlideSwitch;
import com.netease.idate.animation.DeepLinkRouter;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.api.IdateApi;
import com.netease.idate.profile.view.ActivityPageInfo;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.preference.AppSettings;
import com.netease.service.preference.ScoreTipSettings;
import com.netease.service.protocol.meta.UserInfo;

/**
 * 设置界面的Fragment，主要处理界面导航，部分简单操作
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    private android.support.v4.app.FragmentManager fragmentManager;
    /**
     * This is the current account's id, captured once in onCreate; the gift-picture and
     * login-everyday switches key their stored values by it.
     */
    long userId;
    /**
     * When true, bindViews starts a version check as soon as the rows exist.
     */
    private boolean checkVersionOnStart;
    /**
     * Between a down and an up touch on the feedback row this holds the press start time in ms,
     * and after the up touch it holds the elapsed time.
     */
    long pressDuration;

    /**
     * This is the content text of the message row, and it stays null until bindViews runs, which
     * refreshMessageStatus checks for.
     */
    private TextView msgStatusView;
    /**
     * This is the content text of the access-right row; showAccessRight writes to it without a
     * null check, so it must be bound first.
     */
    private TextView accessRightView;
    /**
     * Each new clear-cache, score or logout dialog replaces this reference, and the listeners
     * dismiss and null it.
     */
    AlertDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
        userId = AccountManager.getInstance().getUserIdLong();

        // A null intent or a missing extra leaves checkVersionOnStart false.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            checkVersionOnStart = intent.getBooleanExtra("goto_setting_checkversion", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_main, container, false);
        // Rows are bound before the view is returned, so the status views exist when onResume
        // refreshes them.
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        // Gender is read once and decides every gender-dependent row below.
        boolean isMale = AccountManager.getInstance().isMale();
        // 消息通知
        LinearLayout msgSetting = (LinearLayout)view.findViewById(R.id.setting_msg);
        // Every row layout shares the same child ids, such as tag_title, tag_content and
        // tag_switch, so each lookup is scoped to its own row.
        TextView tvMsgTitle = (TextView)msgSetting.findViewById(R.id.tag_title);
        msgStatusView = (TextView)msgSetting.findViewById(R.id.tag_content);
        tvMsgTitle.setText(R.string.setting_msg);
        // This is called only after msgStatusView is assigned, otherwise it would do nothing.
        refreshMessageStatus();
        msgStatusView.setVisibility(View.VISIBLE);
        msgSetting.setOnClickListener(this);
        
        // 防骚扰
        LinearLayout harassSetting = (LinearLayout)view.findViewById(R.id.setting_anti_harassment);
        // Males get this anti-harassment row and females get the separate one below; both lead to
        // the same page in onClick.
        if (isMale) {
            ((TextView)harassSetting.findViewById(R.id.tag_title))
                    .setText(R.string.setting_anti_harassment);
            harassSetting.setOnClickListener(this);
        } else {
            harassSetting.setVisibility(View.GONE);
        }

        // 发动态 pia 开关
        LinearLayout piaSwitchSetting = (LinearLayout)view.findViewById(R.id.send_dynamic_pia_switcher);
        TextView tvpiaTips = (TextView) piaSwitchSetting.findViewById(R.id.tag_title);
        tvpiaTips.setText(R.string.setting_pia_switcher_tip);
        SlideSwitch piaSwitch = (SlideSwitch) piaSwitchSetting.findViewById(R.id.tag_switch);
        // The switch starts from the global SettingsFlags value, and PiaSwitchListener writes
        // changes back.
        piaSwitch.setCheck(SettingsFlags.isPiaSwitchOn());
        piaSwitch.setOnChangedListener(new PiaSwitchListener(this));


        // 动态视频/动图显示
        LinearLayout dynamicVideoOrGifSetting = (LinearLayout)view.findViewById(R.id.vedio_gif_wifi_setting);
        TextView tvVideoGifTitile = (TextView)dynamicVideoOrGifSetting.findViewById(R.id.tag_title);
        tvVideoGifTitile.setText(R.string.auto_play_setting);
        dynamicVideoOrGifSetting.setOnClickListener(this);

        // 防骚扰
        LinearLayout harassSettingForFemale = (LinearLayout)view.findViewById(R.id.setting_anti_harassment_female);
        if (!isMale) {
            ((TextView)harassSettingForFemale.findViewById(R.id.tag_title))
                    .setText(R.string.setting_anti_harassment);
            harassSettingForFemale.setOnClickListener(this);
            harassSettingForFemale.setVisibility(View.VISIBLE);
        } else {
            harassSettingForFemale.setVisibility(View.GONE);
        }


        /**
         * 语言设置
         */
        LinearLayout languageSetting = (LinearLayout)view.findViewById(R.id.setting_language);
        TextView tvLanguageTitile = (TextView)languageSetting.findViewById(R.id.tag_title);
        tvLanguageTitile.setText(R.string.language_setting);
        languageSetting.setOnClickListener(this);

        // 意见反馈
        LinearLayout feedbackSetting = (LinearLayout)view.findViewById(R.id.setting_feedback);
        TextView tvFeedbackTitle = (TextView)feedbackSetting.findViewById(R.id.tag_title);
        TextView tvFeedbackContent = (TextView)feedbackSetting.findViewById(R.id.tag_content);
        tvFeedbackTitle.setText(R.string.setting_feedback);
        feedbackSetting.setOnClickListener(this);
        // The touch listener returns false, so a normal tap still opens feedback, while holding
        // for 6 seconds or more also sends a request.
        feedbackSetting.setOnTouchListener(new ShakeTouchListener(this));

        // 检查新版本
        LinearLayout versionSetting = (LinearLayout)view.findViewById(R.id.setting_checkversion);
        TextView tvVersionTitle = (TextView)versionSetting.findViewById(R.id.tag_title);
        TextView tvVersionContent = (TextView)versionSetting.findViewById(R.id.tag_content);
        tvVersionTitle.setText(R.string.setting_checkversion);
        String version = AppSettings.getVersionSuffix(getContext());
        String format = "";
        // The suffix is added only when present. For an empty suffix, format stays "" and the row
        // shows just the version name inside setting_version_current.
        if (!TextUtils.isEmpty(version)) {
            format = String.format(getString(R.string.version_format), version);
        }
        tvVersionContent.setText(getResources().getString(R.string.setting_version_current,
                DensityUtils.getVersionName((Context)getActivity()) + format));
        tvVersionContent.setVisibility(View.VISIBLE);
        versionSetting.setOnClickListener(this);
        
        // 清空缓存
        LinearLayout cacheSetting = (LinearLayout)view.findViewById(R.id.setting_clearcache);
        TextView tvCacheTitle = (TextView)cacheSetting.findViewById(R.id.tag_title);
        TextView tvCacheContent = (TextView)cacheSetting.findViewById(R.id.tag_content);
        tvCacheTitle.setText(R.string.setting_clearcache);
        cacheSetting.setOnClickListener(this);
        
        // 去应用商店评分
        LinearLayout appScore = (LinearLayout)view.findViewById(R.id.setting_app_score);
        TextView tvAppScoreTitle = (TextView)appScore.findViewById(R.id.tag_title);
        TextView tvAppScoreContent = (TextView)appScore.findViewById(R.id.tag_content);
        tvAppScoreTitle.setText(R.string.setting_app_score);
        appScore.setOnClickListener(this);
        // The new-tip badge is shown here and is hidden again in onClick when the row is tapped.
        if(ScoreTipSettings.shouldShowNewTip())
        {
            ((TextView)appScore.findViewById(R.id.tag_newtips)).setVisibility(View.VISIBLE);
        }
        
        // 遇到问题
        LinearLayout helpSetting = (LinearLayout)view.findViewById(R.id.setting_helpcenter);
        TextView tvHelpTitle = (TextView)helpSetting.findViewById(R.id.tag_title);
        TextView tvHelpContent = (TextView)helpSetting.findViewById(R.id.tag_content);
        tvHelpTitle.setText(R.string.setting_helpcenter);
        helpSetting.setOnClickListener(this);

        // 礼物图片显示
        LinearLayout picToneSetting = (LinearLayout)view.findViewById(R.id.setting_gifts_pic_tone);
        // Males get the gift-picture switch, the broadcast row and the login-everyday switch. For
        // females only the gift-picture row is hidden, and the other two keep their layout
        // visibility.
        if (isMale) {
            ((TextView)picToneSetting.findViewById(R.id.tag_title))
                    .setText(R.string.setting_gits_pric_tone);
            // The divider is hidden on this row, as it is on the app-recommend row below.
            picToneSetting.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
            SlideSwitch giftsPicToneSwitch = (SlideSwitch)picToneSetting.findViewById(R.id.tag_switch);
            giftsPicToneSwitch.setCheck(AppSettings.isGiftsPicToneOn(getActivity(), userId));
            giftsPicToneSwitch.setOnChangedListener(new GiftsPicToneSwitchListener(this));
            LinearLayout broadcastAll = (LinearLayout)view.findViewById(R.id.setting_broadcast_all);
            broadcastAll.setVisibility(View.VISIBLE);
            ((TextView)broadcastAll.findViewById(R.id.tag_title))
                    .setText(R.string.setting_broadcast_all);
            broadcastAll.setOnClickListener(this);
            
            LinearLayout loginEveryday = (LinearLayout) view.findViewById(R.id.setting_login_everyday);
            loginEveryday.setVisibility(View.VISIBLE);
            ((TextView)loginEveryday.findViewById(R.id.tag_title))
                    .setText(R.string.setting_login_everyday_tips);
            SlideSwitch loginEverydaySwitch = (SlideSwitch) loginEveryday.findViewById(R.id.tag_switch);
            loginEverydaySwitch.setCheck(AppSettings.isLoginEverydayOn(getActivity(), userId));
            loginEverydaySwitch.setOnChangedListener(new LoginEverydaySwitchListener(this));
        } else {
            picToneSetting.setVisibility(View.GONE);
        }

        // 访问权限
        LinearLayout accessRightSetting = (LinearLayout)view.findViewById(R.id.setting_secret_garden_access_right);
        TextView tvAccessRightTitle = (TextView)accessRightSetting.findViewById(R.id.tag_title);
        tvAccessRightTitle.setText(R.string.setting_secrect_right);
        accessRightView = (TextView)accessRightSetting.findViewById(R.id.tag_content);
        accessRightView.setVisibility(View.VISIBLE);
        // The first render uses the stored value. For females, the request in onViewCreated may
        // replace it when its reply arrives.
        final int accessRight = AppSettings.getDynamicLimit(getActivity(), AccountManager.getInstance()
                .getUserIdLong());
        showAccessRight(accessRight);
        accessRightSetting.setOnClickListener(this);
        accessRightSetting.setVisibility(View.VISIBLE);
        accessRightSetting.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        
        // 应用推荐
        LinearLayout recommond = (LinearLayout)view.findViewById(R.id.setting_app_center);
        TextView tvRecomondTitle = (TextView)recommond.findViewById(R.id.tag_title);
        tvRecomondTitle.setText(R.string.setting_app_recommend);
        recommond.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
        recommond.setOnClickListener(this);

        // 碰缘分
        LinearLayout yuanfenSetting = (LinearLayout)view.findViewById(R.id.setting_yunfen);
        TextView tvYuanfenTitle = (TextView)yuanfenSetting.findViewById(R.id.tag_title);
        yuanfenSetting.setOnClickListener(this);
        // The click listener is set for everyone, but only females have the row made visible and
        // titled here.
        if (!isMale) {
            tvYuanfenTitle.setText(R.string.peng_yuanfen);
            yuanfenSetting.setVisibility(View.VISIBLE);
        }

        // 魅力攻略
        LinearLayout strategySetting = (LinearLayout)view.findViewById(R.id.setting_charm_strategy);
        TextView tvStrategyTitle = (TextView)strategySetting.findViewById(R.id.tag_title);
        strategySetting.setOnClickListener(this);
        // The title is set only for females, while the click listener is set for all users.
        if (!isMale) {
            tvStrategyTitle.setText(R.string.charm_strategy);
        }
        
        // 邀请特权
        LinearLayout inviteSetting = (LinearLayout)view.findViewById(R.id.setting_invite);
        TextView tvInviteTitle = (TextView)inviteSetting.findViewById(R.id.tag_title);
        inviteSetting.setOnClickListener(this);
        // This row is always hidden, although its title is still set by gender.
        inviteSetting.setVisibility(View.GONE);
        if (isMale) {
            tvInviteTitle.setText(R.string.invite_vip);
        } else {
            tvInviteTitle.setText(R.string.invite_user_female);
        }
        
        //兑换码
        LinearLayout useExchangeCode = (LinearLayout) view.findViewById(R.id.setting_exchange_code);
        TextView tvUseExchangeCodeTitle = (TextView) useExchangeCode.findViewById(R.id.tag_title);
        tvUseExchangeCodeTitle.setText(R.string.use_exchange_code);
        useExchangeCode.setOnClickListener(this);

        // 退出登录
        TextView tvExit = (TextView)view.findViewById(R.id.logout);
        tvExit.setOnClickListener(this);
        
        // The loading message is shown with empty text, and AutoVersionCheckCallback dismisses it
        // on either reply.
        if (checkVersionOnStart) {
            showLoadingMessage("");
            IdateApi.getInstance().checkAppVersion(new
                    AutoVersionCheckCallback(this, this));
        }
        
        LinearLayout debugSettings = (LinearLayout)view.findViewById (R.id.setting_debug);
        // The debug row is always hidden.
        debugSettings.setVisibility(View.GONE);
    }

    /**
     * Builds the message-row text from four stored flags: master notify, sound, vibrate and other
     * alerts. When notify is off, only the off text is shown.
     */
    private void refreshMessageStatus() {
        if (msgStatusView != null) {
            if (AppSettings.isMsgNotifyOn(getActivity())) {
                String str = getResources().getString(R.string.setting_msg_set_on);
                // The tests run from all three alerts on, through each pair, to each single alert,
                // and the first match wins. For example, sound and other alerts on with vibrate
                // off fails the first two tests and takes the third. With notify on but none of
                // the three alerts on, only the base on text is shown.
                if (AppSettings.isSoundOn(getActivity()) && AppSettings.isVibrateOn(getActivity()) && AppSettings.isOtherAlertOn(getActivity())) {
                    str += EngagementApp.getInstance().getResources().getString(R.string.string_1069658) + "声音、振动、" + EngagementApp.getInstance().getResources().getString(R.string.string_676410362);
                } else if (AppSettings.isSoundOn(getActivity()) && AppSettings.isVibrateOn(getActivity())) {
                    str += EngagementApp.getInstance().getResources().getString(R.string.string_1069658) + "声音、" + EngagementApp.getInstance().getResources().getString(R.string.string_26069639);
                } else if (AppSettings.isSoundOn(getActivity()) && AppSettings.isOtherAlertOn(getActivity())) {
                    str += EngagementApp.getInstance().getResources().getString(R.string.string_1069658) + "声音、" + EngagementApp.getInstance().getResources().getString(R.string.string_676410362);
                } else if (AppSettings.isVibrateOn(getActivity()) && AppSettings.isOtherAlertOn(getActivity())) {
                    str += EngagementApp.getInstance().getResources().getString(R.string.string_1069658) + "振动、" + EngagementApp.getInstance().getResources().getString(R.string.string_676410362);
                } else if (AppSettings.isSoundOn(getActivity())) {
                    // Single-alert cases join with ": " and one resource string instead of the
                    // prefix-and-list form used for pairs.
                    str += ": " + EngagementApp.getInstance().getResources().getString(R.string.string_24098845);
                } else if (AppSettings.isVibrateOn(getActivity())) {
                    str += ": " + EngagementApp.getInstance().getResources().getString(R.string.string_26069639);
                } else if (AppSettings.isOtherAlertOn(getActivity())) {
                    str += ": " + EngagementApp.getInstance().getResources().getString(R.string.string_676410362);
                }
                msgStatusView.setText(str);
            } else {
                msgStatusView.setText(R.string.setting_msg_set_off);
            }
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        ((ActivityEngagementBase)getActivity()).getTitleBar().setTitle(R.string.setting);
        // Both refreshes re-read AppSettings, so changes made in screens opened from here appear
        // when the user returns.
        refreshMessageStatus();
        refreshAccessRight();
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id, and ids with no case are ignored.
        switch (v.getId()) {
            case R.id.setting_msg:
                ActivityForCommonFragment.start(getActivity(), 0);
                break;
            case R.id.setting_secret_garden_access_right:
                DeepLinkRouter.openCommonPageFive(getActivity());
                break;
            case R.id.setting_anti_harassment:
            case R.id.setting_anti_harassment_female:
                DeepLinkRouter.openHarassmentSetting(getActivity());
                break;
            case R.id.setting_broadcast_all:
                DeepLinkRouter.openRechargePage(getActivity());
                break;
            case R.id.vedio_gif_wifi_setting:
                ActivityVideoGifSetting.start(getActivity());
                break;
            case R.id.setting_language:
                ActivityLanguageSettig.start(getContext());
                break;
            case R.id.setting_yunfen:
                ActivityYuanfen.startFromActivity(getActivity(), false);
                break;
            case R.id.setting_charm_strategy:
                // If no user info is cached in memory, the tap does nothing.
                UserInfo userInfo = MemoryDataCenter.getInstance().getUserInfo();
                if (userInfo != null) {
                    // The page type is passed as the string "4".
                    ActivityPageInfo.startFromContext(getActivity(), String.valueOf(4), userInfo);
                }
                break;
            case R.id.setting_invite:
                ActivityInvite.start(getActivity());
                break;
            case R.id.setting_exchange_code:
                ActivityForCommonFragment.start(getActivity(), 7);
                break;
            case R.id.setting_app_center:
                ActivityAppCenter.start(getActivity());
                break;
            case R.id.setting_feedback:
                ActivityForCommonFragment.start(getActivity(), 3);
                break;
            case R.id.setting_clearcache:
                // The dialog is stored in the field so ClearCacheConfirmListener can dismiss it
                // after either button.
                dialog = DensityUtils.showConfirmDialog(getActivity(), null,
                        getResources().getString(R.string.setting_clearcache_tip),
                        getResources().getString(R.string.setting_clearcache_no),
                        getResources().getString(R.string.setting_clearcache_yes),
                        new ClearCacheConfirmListener(this));
                dialog.show();
                break;
            case R.id.setting_app_score:
                // The badge is cleared only on a tap while it is visible, and it is also removed
                // from ScoreTipSettings.
                TextView tipView = (TextView)((LinearLayout)v).findViewById(R.id.tag_newtips);
                if(tipView.getVisibility() == View.VISIBLE)
                {
                    tipView.setVisibility(View.GONE);
                    ScoreTipSettings.clearNewTip();
                }
                // Item indexes from this array are the tags that ScoreDialogClickListener switches
                // on.
                dialog = DialogHelper.showListDialog(getActivity(), getActivity().getString(R.string.setting_score_dialog_title),
                        getActivity().getResources().getStringArray(R.array.setting_score_array), new ScoreDialogClickListener(this));
                dialog.show();
                break;
            case R.id.setting_helpcenter:
                ActivityForCommonFragment.start(getActivity(), 2);
                break;
            case R.id.setting_checkversion:
                // Manual checks use VersionCheckCallback, which dismisses this loading message on
                // either reply.
                showLoadingMessage("");
                IdateApi.getInstance().checkAppVersion(new VersionCheckCallback(this, this));
                break;
            case R.id.logout:
                // The dialog is stored in the field so LogoutClickListener can dismiss it after
                // either button.
                dialog = DensityUtils.showConfirmDialog(getActivity(),
                        null,
                        getResources().getString(R.string.setting_logout_tip),
                        getResources().getString(R.string.logout_no),
                        getResources().getString(R.string.logout_yes),
                        new LogoutClickListener(this));
                dialog.show();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any dialog still showing is closed here, so it does not outlive the fragment's window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * This is created with the fragment and posted with a delay by ClearCacheConfirmListener once
     * the cache is cleared.
     */
    Runnable clearCacheRunnable = new ClearCacheDoneRunnable(this);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only females ask the server, and males see only the locally stored limit.
        if (!AccountManager.getInstance().isMale()) {// 女生请求动态权限
            IdateApi.getInstance().getDynamicLimit(new
                    DynamicLimitCallback(this, this));
        }
    }

    /**
     * Looks up the label for accessRight among the configured dynamic-limit key and value pairs.
     * Every entry with a matching key writes its text, so the last match wins, and with no match
     * the row keeps its previous text. For example, entries with keys 1 and 2 and accessRight 2
     * show the second entry's value.
     */
    void showAccessRight(final int accessRight) {
        for (int i = 0; i < ConfigManager.getInstance().getUserInfoConfig().getDynamicLimit().length; i++) {
            if
            (ConfigManager.getInstance().getUserInfoConfig().getDynamicLimit()[i].getKey() == accessRight)
            {
                accessRightView.setText(ConfigManager.getInstance().getUserInfoConfig().getDynamicLimit()[i].getValue
                        ());
            }
        }
    }

    /**
     * This re-reads the stored limit for the current account, so the row reflects whatever
     * DynamicLimitCallback or another screen last saved.
     */
    public void refreshAccessRight() {
        final int accessRight = AppSettings.getDynamicLimit(getActivity(), AccountManager.getInstance()
                .getUserIdLong());
        showAccessRight(accessRight);
    }
}
