/*
 * Shows the signed-in user's personal center: a profile header plus rows for account, VIP,
 * identity, album, awards, dynamics, gifts, emotions, badge task and settings, laid out
 * differently for gender 0 and other values. onCreate registers the protocol callback and the
 * event bus, then reads the cached user info config or requests it. Private data is fetched when
 * the tab first becomes visible and on every select, reselect or double tap. refreshUserInfo fills
 * the views only once both configLoaded and privateDataLoaded are true, triggered by whichever of
 * the two arrives last. Changing the avatar is a two-step result chain: a pick (4128) scales,
 * rotates and caches the image, then a crop (4099) uploads it.
 */
package com.netease.idate.home.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.common.image.util.ImageUtil;
import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.engagement.b.ConfigManager;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.view.HeadView;
import com.netease.engagement.widget.PortraitChooseListener;
import com.netease.engagement.widget.SysPortraitPanel;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.album.crop.ImageCropActivity;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.LazyLoadFragment;
import com.netease.idate.home.HomeActions;
import com.netease.idate.model.SysPortraitHolder;
import com.netease.idate.model.UserPrivateHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DateFormatter;
import com.netease.service.helper.DensityUtils;
import com.netease.service.pref.AppSettings;
import com.netease.service.pref.UpdateFlags;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.SysPortraitInfo;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.protocol.meta.UserInfoConfig;
import com.netease.service.protocol.meta.UserPrivateData;
import com.netease.util.DeviceInfo;

import java.io.File;
import java.net.URI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterFragment extends LazyLoadFragment implements
        PortraitChooseListener, HomeActions {

    /**
     * Account sex read in onCreate. It stays at its default 0 when no account is current, which
     * gives the gender 0 layout.
     */
    int gender;
    private ScrollView scrollView;
    private View profileLayout;
    HeadView headView;
    private View profileInfoLayout;
    private TextView nicknameView;
    private TextView myIdView;
    TextView levelCharmView;
    private TextView accountValueView;
    private TextView vipValueView;
    TextView authIndicatorView;
    TextView authValueView;
    private TextView awardCountView;
    private TextView dynamicCountView;
    private TextView giftCountView;
    private TextView albumCountView;
    private TextView vipIndicatorView;
    TextView settingNewView;
    /**
     * Last value delivered by the UserPrivateHolder event. It can be null even after
     * privateDataLoaded is set.
     */
    private UserPrivateData privateData;
    /**
     * Taken from privateData whenever the views refresh. The click listener reads it, and
     * ProtocolCallback adds to its usercp in place.
     */
    UserInfo userInfo;
    /**
     * Non-null while the VIP privilege dialog exists; VipPrivilegeDialogClickListener dismisses
     * the dialog and sets this back to null.
     */
    Dialog vipPrivilegeDialog;
    /**
     * Filled only from SysPortraitHolder events whose list type is 0.
     */
    SysPortraitInfo[] sysPortraits;
    AlertDialog portraitDialog;
    SysPortraitPanel helper;
    /**
     * Cache path of the picked image after scaling and rotation. The 4128 branch sets it and the
     * 4099 branch reads it back as the upload file, so both results must reach this same instance.
     */
    private String tempImagePath;
    /**
     * The crop screen's returned path. It is checked only for emptiness, and the upload sends
     * tempImagePath together with the crop coordinates.
     */
    private String croppedPath;
    UserInfoConfig userInfoConfig;
    /**
     * Together with privateDataLoaded, this gates refreshUserInfo on both callback paths. Neither
     * flag is cleared once set.
     */
    boolean configLoaded = false;
    boolean privateDataLoaded = false;
    private String cachedValue = null;

    /**
     * Created with the fragment, before any view exists. It reads the fragment's fields only when
     * a click happens.
     */
    private View.OnClickListener clickListener = new PersonalCenterClickListener(this);
    /**
     * Added to ProtocolManager in onCreate and removed in onDestroy, so live updates stop reaching
     * the fragment once it is destroyed.
     */
    private ResultCallback protocolCallback = new ProtocolCallback(this);

    public static PersonalCenterFragment newInstance() {
        return new PersonalCenterFragment();
    }

    /**
     * A null list or a list of any other type leaves the previous array in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SysPortraitHolder sysPortraitHolder) {
        if (sysPortraitHolder.getSysPortraitList() != null
                && sysPortraitHolder.getSysPortraitList().getType() == 0) {
            sysPortraits = sysPortraitHolder.getSysPortraitList().getSysPortraitList();
        }
    }

    /**
     * Marks private data as arrived even when it is null, and refreshes only if the config is
     * already in. It then shows the VIP privilege dialog when the data asks for it, and toasts a
     * network error if the device is offline at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPrivateHolder userPrivateHolder) {
        privateData = userPrivateHolder.getUserPrivateData();
        privateDataLoaded = true;
        if (configLoaded) {
            refreshUserInfo();
        }
        if (privateData != null && privateData.isShowVipPriv()) {
            showVipPrivilegeDialog();
        }
        if (!DeviceInfo.isNetworkAvailable(getActivity())) {
            showToastResId(R.string.network_error_common);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileLog.logVerbose("LIFECYCLE", "FragmentHomePersonalCenter onCreate");
        ProtocolManager.getInstance().addCallback(protocolCallback);
        // EventBus throws when the same subscriber registers twice, so registration happens only
        // when this instance is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // When no account is signed in, gender keeps its default 0.
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            gender = AccountManager.getInstance().getSex();
        }
        // A cached config sets configLoaded at once. Otherwise the config is requested, and
        // UserInfoConfigCallback sets the flag when valid data arrives.
        userInfoConfig = ConfigManager.getInstance().getUserInfoConfig();
        if (userInfoConfig == null) {
            IdateApi.getInstance().getUserInfoConfig(null,
                    new UserInfoConfigCallback(this, this));
        } else {
            configLoaded = true;
        }
    }

    /**
     * Starts the private data fetch with UserPrivateDataCallback, which toasts the error id on
     * failure. It runs on first visibility and on every tab select, reselect and double tap.
     */
    final void loadPrivateData() {
        AccountManager.getInstance().fetchUserPrivateData(
                new UserPrivateDataCallback(this, this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root's layout parameters are not resolved
        // against a container.
        View root = inflater.inflate(R.layout.fragment_personal_center, null);
        initViews(root);
        return root;
    }

    /**
     * Finds and labels each row, connects every clickable row to the shared listener, and shows or
     * hides rows by gender. gender must already be set, which onCreate does before this runs.
     */
    private void initViews(View root) {
        scrollView = (ScrollView) root
                .findViewById(R.id.personal_center_scrollview);

        profileLayout = root.findViewById(R.id.profile_layout);
        profileLayout.setOnClickListener(clickListener);
        // The profile header and the level text stay disabled until refreshUserInfo has data, so
        // clicks on them do nothing before then.
        profileLayout.setEnabled(false);
        headView = (HeadView) root.findViewById(R.id.profile);
        // Placeholder avatar with an empty URL and crown -1. The arguments match the later call in
        // refreshUserInfo, which supplies the real values.
        headView.setProfile(false, 4, "", AccountManager.getInstance().getSex(), -1);
        profileInfoLayout = root.findViewById(R.id.profile_info);
        profileInfoLayout.setOnClickListener(clickListener);
        nicknameView = (TextView) root.findViewById(R.id.nickname);
        myIdView = (TextView) root.findViewById(R.id.my_id);
        levelCharmView = (TextView) root.findViewById(R.id.level_charm);
        levelCharmView.setEnabled(false);

        // 账户余额/私密照
        LinearLayout account = (LinearLayout) root
                .findViewById(R.id.pcenter_account);
        TextView account_text = (TextView) account.findViewById(R.id.tag_title);
        accountValueView = (TextView) account.findViewById(R.id.tag_content);
        account_text.setText(R.string.account);
        account.setOnClickListener(clickListener);
        // VIP
        LinearLayout vip = (LinearLayout) root
                .findViewById(R.id.pcenter_cert_vip);
        TextView vip_text = (TextView) vip.findViewById(R.id.tag_title);
        View divider0 = vip.findViewById(R.id.divider);
        // The VIP row's divider shows only for gender 0, the same layout that also shows the auth
        // row.
        if (gender == 0) {
            divider0.setVisibility(View.VISIBLE);
        } else {
            divider0.setVisibility(View.GONE);
        }
        vipValueView = (TextView) vip.findViewById(R.id.tag_content);
        vipValueView.setVisibility(View.VISIBLE);
        vipIndicatorView = (TextView) vip.findViewById(R.id.tag_indicator);
        vip_text.setText(R.string.vip_service);
        vip.setOnClickListener(clickListener);
        // 身份认证
        LinearLayout auth = (LinearLayout) root
                .findViewById(R.id.pcenter_cert_auth);
        // authValueView and authIndicatorView are assigned only here, so they stay null for any
        // other gender. Code that uses them has to be limited to gender 0, as refreshUserInfo is.
        if (gender == 0) {
            auth.setVisibility(View.VISIBLE);
            TextView auth_text = (TextView) auth.findViewById(R.id.tag_title);
            authValueView = (TextView) auth.findViewById(R.id.tag_content);
            authValueView.setVisibility(View.VISIBLE);
            authIndicatorView = (TextView) auth.findViewById(R.id.tag_indicator);
            auth_text.setText(R.string.identity_auth);
            auth.setOnClickListener(clickListener);
        } else {
            auth.setVisibility(View.GONE);
        }
        // 相册
        LinearLayout pic = (LinearLayout) root.findViewById(R.id.pcenter_pic);
        TextView pic_text = (TextView) pic.findViewById(R.id.tag_title);
        albumCountView = (TextView) pic.findViewById(R.id.tag_content);

        pic_text.setText(R.string.album);
        pic.setOnClickListener(clickListener);
        // 我的奖杯
        LinearLayout award = (LinearLayout) root
                .findViewById(R.id.pcenter_award);
        TextView award_text = (TextView) award.findViewById(R.id.tag_title);
        awardCountView = (TextView) award.findViewById(R.id.tag_content);
        award_text.setText(R.string.my_awards);
        award.setOnClickListener(clickListener);
        // 我的动态
        LinearLayout dynamic = (LinearLayout) root
                .findViewById(R.id.pcenter_dynamic);
        TextView dynamic_text = (TextView) dynamic.findViewById(R.id.tag_title);
        dynamicCountView = (TextView) dynamic.findViewById(R.id.tag_content);

        dynamic_text.setText(R.string.my_dynamic);
        dynamic.setOnClickListener(clickListener);
        // 送出的礼物
        LinearLayout gift = (LinearLayout) root
                .findViewById(R.id.pcenter_gift);
        TextView gift_text = (TextView) gift.findViewById(R.id.tag_title);
        View divider1 = gift.findViewById(R.id.divider);
        divider1.setVisibility(View.INVISIBLE);
        giftCountView = (TextView) gift.findViewById(R.id.tag_content);

        gift_text.setText(R.string.send_gift);
        gift.setOnClickListener(clickListener);
        // 皮肤商城/我的表情
        LinearLayout emotion = (LinearLayout) root
                .findViewById(R.id.pcenter_emotion);
        TextView emotion_text = (TextView) emotion.findViewById(R.id.tag_title);
        emotion_text.setText(R.string.personal_emotions);
        emotion.setOnClickListener(clickListener);
        // Gender 1 hides the badge-task row and hides the emotion row's divider instead. Other
        // genders get a labelled, wired badge-task row with its own divider hidden.
        if (gender == 1) {
            emotion.findViewById(R.id.divider).setVisibility(
                    View.INVISIBLE);
            // 徽章和任务
            LinearLayout badge_task = (LinearLayout) root
                    .findViewById(R.id.pcenter_badge_task);
            badge_task.setVisibility(View.GONE);
        } else {
            // 徽章和任务
            LinearLayout badge_task = (LinearLayout) root
                    .findViewById(R.id.pcenter_badge_task);
            TextView badge_task_1 = (TextView) badge_task
                    .findViewById(R.id.tag_title);
            TextView badge_task_2 = (TextView) badge_task
                    .findViewById(R.id.tag_content);
            badge_task_1.setText(R.string.rec_female_badge_and_task);
            badge_task_2.setText(R.string.personal_task_content);
            badge_task_2.setVisibility(View.VISIBLE);
            badge_task.setOnClickListener(clickListener);
            badge_task.findViewById(R.id.divider).setVisibility(
                    View.INVISIBLE);
        }
        // 设置
        LinearLayout setting = (LinearLayout) root
                .findViewById(R.id.pcenter_setting);
        TextView setting_text = (TextView) setting
                .findViewById(R.id.tag_title);
        setting_text.setText(R.string.setting);
        setting.findViewById(R.id.divider).setVisibility(
                View.INVISIBLE);
        settingNewView = (TextView) setting.findViewById(R.id.tag_new);

        setting.setOnClickListener(clickListener);
        // The new marker starts hidden unless the flag is on; a click on the setting row hides the
        // marker and clears the flag again.
        if (UpdateFlags.hasNewSetting()) {
            settingNewView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the VIP and coin texts on each resume. A VIP row clicked before leaving then
        // shows the unused text, without fetching the data again.
        refreshVipText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreate.
        ProtocolManager.getInstance().removeCallback(protocolCallback);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills every data view from the private data. It returns early, leaving the views as they are,
     * when no private data or user info is known.
     */
    final void refreshUserInfo() {
        if (privateData != null) {
            // The user info is taken from privateData on every call. The check below still returns
            // early when either value is missing.
            userInfo = privateData.getUserInfo();
        }
        if (userInfo == null || privateData == null) {
            return;
        }
        profileLayout.setEnabled(true);
        levelCharmView.setEnabled(true);
        headView.setProfile(userInfo.isVip,
                4, userInfo.portraitUrl192, userInfo.sex, userInfo.crownId);
        nicknameView.setText(userInfo.nick);
        // The charm index set here is replaced a few lines below by the user id, so only the id is
        // visible.
        myIdView.setText(String.format(getResources().getString(
                R.string.charm_index), userInfo.usercp));
        levelCharmView.setText(levelCharmText());
        levelCharmView.setVisibility(View.VISIBLE);
        myIdView.setText(String.format(
                getResources().getString(R.string.user_id), userInfo.uid));
        // Each counter shows its count in a unit string when positive and is hidden at zero or
        // below. For example, a gift count of 3 is formatted into count_jian and shown.
        if (privateData.getGiftCount() > 0) {
            giftCountView
                    .setText(String.format(getString(R.string.count_jian),
                            privateData.getGiftCount()));
            giftCountView.setVisibility(View.VISIBLE);
        } else {
            giftCountView.setVisibility(View.GONE);
        }
        if (privateData.getPhotoCount() > 0) {
            albumCountView
                    .setText(String.format(getString(R.string.count_zhang),
                            privateData.getPhotoCount()));
            albumCountView.setVisibility(View.VISIBLE);
        } else {
            albumCountView.setVisibility(View.GONE);
        }
        if (privateData.getAwardCount() > 0) {
            awardCountView.setText(String.format(getString(R.string.count_tiao),
                    privateData.getAwardCount()));
            awardCountView.setVisibility(View.VISIBLE);
        } else {
            awardCountView.setVisibility(View.GONE);
        }
        if (privateData.getDynamicCount() > 0) {
            dynamicCountView.setText(String.format(
                    getString(R.string.count_tiao),
                    privateData.getDynamicCount()));
            dynamicCountView.setVisibility(View.VISIBLE);
        } else {
            dynamicCountView.setVisibility(View.GONE);
        }
        // For gender 0, account points go in the account row. certStatus 1 reads as in progress
        // and 2 as done, both with the indicator hidden; any other value, including 0, shows
        // unverified with the indicator. This matches the click listener, which opens auth only
        // for status 0.
        if (gender == 0) {
            accountValueView.setText(String.format(
                    getString(R.string.account_point), userInfo.accountPoint));
            switch (userInfo.certStatus) {
                case 1:
                    authIndicatorView.setVisibility(View.INVISIBLE);
                    authValueView.setText(R.string.rec_female_identity_authing);
                    break;
                case 2:
                    authIndicatorView.setVisibility(View.INVISIBLE);
                    authValueView.setText(R.string.rec_female_identity_authed);
                    break;
                default:
                    authIndicatorView.setVisibility(View.VISIBLE);
                    authValueView
                            .setText(R.string.rec_female_identity_unauthed);
                    break;
            }
        }
        // For gender 1, refreshVipText writes the coin balance into the account row, so the
        // account row is made visible here for every gender.
        refreshVipText();
        accountValueView.setVisibility(View.VISIBLE);
        vipValueView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the VIP row and, for gender 1, the coin balance. It returns unchanged while userInfo
     * is unknown, as on the first onResume before data loads. Because it uses getActivity, it must
     * run while the fragment is attached.
     */
    private void refreshVipText() {
        if (privateData != null) {
            userInfo = privateData.getUserInfo();
        }
        if (userInfo == null) {
            return;
        }
        if (gender == 1) {
            accountValueView.setText(String.format(getActivity().getResources()
                    .getString(R.string.coin_balance), userInfo.coinBalance));
        }
        // A VIP with a known end time sees the end date. A VIP whose vipEndTime is 0 gets the same
        // texts as a non-VIP.
        if (userInfo.isVip && userInfo.vipEndTime != 0) {
            vipValueView.setText(String.format(getActivity().getResources()
                            .getString(R.string.vip_end),
                    DateFormatter.formatDotDate(userInfo.vipEndTime)));
        } else {
            // Before the VIP row has ever been clicked this shows the discount text; after a click
            // it shows the unused text.
            if (AppSettings.isVipServiceClicked(getActivity().getApplicationContext())) {
                vipValueView.setText(getString(R.string.vip_service_unused));
            } else {
                vipValueView
                        .setText(getString(R.string.vip_service_discountinfo));
            }
        }
    }

    /**
     * Opens the user's own page with the account id and with sex as a string. It does nothing when
     * no account is current.
     */
    final void openProfile() {
        if (AccountManager.getInstance().getCurrentAccount() != null) {
            ActivityUserPage.start(this, AccountManager
                    .getInstance().getUserIdString(),
                    String.valueOf(AccountManager.getInstance().getSex()));
        }
    }

    /**
     * Formats level and usercp into one string. userInfo must be non-null, which holds after
     * refreshUserInfo has filled the views. ProtocolCallback calls this after each usercp change.
     */
    final String levelCharmText() {
        return getResources().getString(R.string.level_charm, userInfo.level, userInfo.usercp);
    }

    private void showVipPrivilegeDialog() {
        // Avoids stacking a second dialog while one is showing. VipPrivilegeDialogClickListener clears the
        // field on dismiss.
        if (vipPrivilegeDialog == null || !vipPrivilegeDialog.isShowing()) {
            // The dialog body is five string resources joined with no separator.
            StringBuilder s = new StringBuilder()
                    .append(EngagementApp.getInstance().getResources().getString(R.string.string_abs_1922137384))
                    .append(EngagementApp.getInstance().getResources().getString(R.string.string_145475019))
                    .append(EngagementApp.getInstance().getResources().getString(R.string.string_abs_726266184))
                    .append(EngagementApp.getInstance().getResources().getString(R.string.string_abs_1486687132))
                    .append(EngagementApp.getInstance().getResources().getString(R.string.string_1728315094));
            // Both buttons go to one listener, which tells them apart by tag and resets this field
            // on dismiss.
            vipPrivilegeDialog = DensityUtils.createConfirmDialog(getActivity(), getString(R.string.vip_privilege), s.toString(), getString(R.string.vip_all),
                    getString(R.string.close), new VipPrivilegeDialogClickListener(this));
            vipPrivilegeDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; every other result and request code goes straight to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Crop result. It needs a non-empty path under "data" and a "coordinate" value of
                // exactly four '&'-separated parts; anything else gets a crop error toast. For
                // example, "10&20&210&220" passes 10, 20, 210 and 220 to uploadPortrait. A part
                // that is not a number makes parseInt throw.
                case 4099:
                    if (data != null && data.getExtras() != null) {
                        Bundle bundle = data.getExtras();
                        croppedPath = bundle
                                .getString("data");
                        String coordinate = bundle
                                .getString("coordinate");
                        if (TextUtils.isEmpty(coordinate)
                                || coordinate.split("&").length != 4
                                || TextUtils.isEmpty(croppedPath)) {
                            ToastUtil.showToastRes(getActivity(), R.string.pic_crop_error);
                            break;
                        }

                        String[] strings = coordinate.split("&");
                        // tempImagePath can be a file URL or a plain path, and either form becomes
                        // a File.
                        File file = URLUtil.isFileUrl(tempImagePath) ? new File(
                                URI.create(tempImagePath)) : new File(
                                tempImagePath);
                        IdateApi.getInstance().uploadPortrait(file,
                                Integer.parseInt(strings[0]),
                                Integer.parseInt(strings[1]),
                                Integer.parseInt(strings[2]),
                                Integer.parseInt(strings[3]), new PortraitUploadCallback(this));
                        // 弹出等待对话框 等待网络回复
                        showDialog(
                                null,
                                EngagementApp.getInstance().getResources()
                                        .getString(R.string.string_1445020713),
                                false);
                        break;
                    }
                    // When the result has no extras, this returns without calling super; every
                    // other path ends in super.onActivityResult.
                    return;
                // Pick result. The image is decoded scaled with 2000 and a second limit of 480 for
                // gender 0 or 200 otherwise, then rotated by its stored orientation. It is saved
                // as temp_profile.jpg in the cache and the crop screen is started with request
                // 4099.
                case 4128:
                    if (data == null) {
                        break;
                    }
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        int degree = ImageUtil.getUriRotation(imageUri);
                        Bitmap bitmap = ImageUtil.decodeUriScaled(imageUri, 2000.0F,
                                gender == 0 ? 480 : 200);
                        // A null decode result shows the too-small-avatar toast and goes no
                        // further.
                        if (bitmap == null) {
                            showToastResId(R.string.reg_tip_avatar_too_small);
                            break;
                        }
                        if (degree > 0) {
                            bitmap = ImageUtil.rotateBitmap(bitmap, degree);
                        }
                        tempImagePath = ImageUtil.saveToCacheDir(
                                bitmap, "temp_profile.jpg");
                        // An empty save path skips cropping with no message.
                        if (!TextUtils.isEmpty(tempImagePath)) {
                            Intent intent = ImageCropActivity
                                    .createIntent(getActivity(), tempImagePath,
                                            tempImagePath, 200);
                            startActivityForResult(intent,
                                    4099);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The list dialog is built once and reused, so its items and AvatarMenuClickListener stay as
     * they were at first use.
     */
    final void showPhotoPicker() {
        if (portraitDialog == null) {
            portraitDialog = com.netease.service.util.DialogHelper
                    .createListDialog(getActivity(), getResources().getString(R.string.modify_pic), getResources()
                            .getStringArray(R.array.personal_portrait_array_male), new AvatarMenuClickListener(this));
        }
        portraitDialog.show();
    }

    @Override
    public void onPortraitChosen(SysPortraitInfo sysPortraitInfo) {
        // A system portrait is sent to the server directly, with no crop step;
        // ModifySuccessCallback handles the reply.
        IdateApi.getInstance().updateSysPortrait(sysPortraitInfo.getId(),
                new ModifySuccessCallback(this));
    }

    @Override
    public void onFirstVisible() {
        // Scrolls up, then reloads private data. onTabSelected, onTabReselected and
        // onTabDoubleTapped all repeat exactly this.
        scrollToTop();
        loadPrivateData();
    }

    private void scrollToTop() {
        // scrollView is null before the view is created, and in that case nothing scrolls.
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onTabSelected() {
        onFirstVisible();
    }

    @Override
    public void onTabReselected() {
        onFirstVisible();
    }

    @Override
    public void onTabDoubleTapped() {
        onFirstVisible();
    }
}
