/*
 * Builds and shows the popups that can follow a login on one shared Dialog: channel tip, reward
 * and daily chest, lottery result, birthday, real-name auth prompt, avatar selection and upload,
 * fate guide and level change. showLoginTips and showLoginPopup pick at most one popup per call,
 * in a fixed priority order, and most show methods return early while a dialog is already showing.
 * The dialog field is shared with the listener classes, and some methods replace it with dialogs
 * built by helpers. The step field records the active flow, and handleActivityResult acts only
 * while an avatar dialog has set step to 1. Listener classes in this package read activity,
 * dialog, avatarPicker and chestInfoUrl directly and call back into its package-private methods.
 */
package com.netease.idate.d.yixinadd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.dc.DCManager;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.util.LevelUpState;
import com.netease.engagement.util.LevelUpType;
import com.netease.engagement.view.HeadView;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.home.view.HomeFragment;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.idate.setting.view.YuanfenFragment;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.AccountRecord;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.ServerUrlConfig;
import com.netease.service.protocol.meta.BirthdayRewardInfo;
import com.netease.service.protocol.meta.DailyLotteryGiftInfo;
import com.netease.service.protocol.meta.LoginUserInfo;
import com.netease.service.protocol.meta.PopupRewardDetailInfo;
import com.netease.util.MessageUtil;

import java.io.File;
import java.net.URI;

public class FateDialogController {
    /**
     * 1000 matches no case in handleActivityResult, so activity results are ignored until an
     * avatar dialog sets step to 1; the other flows write 3 or 7.
     */
    private int step = 1000;

    Activity activity;

    /**
     * Public and shared with the listeners; showCloseLotteryConfirm, showRealAuthDialog,
     * showBirthdayGift and showSelectAvatarWithCallback replace it, and LotteryCloseListener sets
     * it to null.
     */
    public Dialog dialog;

    BaseFragment host;

    /**
     * Package-visible so handleActivityResult can click it after a crop; each avatar-dialog
     * builder rebinds it to the new layout's button.
     */
    View avatarOkButton;
    private HeadView avatarView;
    /**
     * Set by showLoginPopup just before showSelectAvatar; the next avatar dialog hides its second
     * tip and clears the flag, so it applies once.
     */
    private boolean tipHidden;
    AvatarPicker avatarPicker;
    private PictureUploader avatarCallback;
    static boolean sInitialized;

    /**
     * Base address of the chest info page; LotteryQueryListener appends "?type=" and the reward
     * type.
     */
    final String chestInfoUrl = ServerUrlConfig.getInstance().buildUrl("activity/loginlottery/chestinfo");

    /**
     * Sets only the activity; dialog, host, avatarPicker and avatarCallback stay null.
     * showSelectAvatarWithCallback creates both the dialog and the picker itself, so it works from
     * this state.
     */
    public FateDialogController(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The activity comes from the host fragment. The dialog is created up front and does not close
     * on an outside touch, so every popup built later inherits that.
     */
    public FateDialogController(BaseFragment fr, AccountRecord ar, PictureUploader cb, AvatarPicker ap) {
        super();
        host = fr;
        activity = host.getActivity();
        avatarCallback = cb;
        avatarPicker = ap;
        dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * This and finishAvatarCallback forward host lifecycle events to the PictureUploader given to
     * the four-argument constructor.
     */
    public void startAvatarCallback() {
        avatarCallback.onResume();
    }

    public void finishAvatarCallback() {
        avatarCallback.onDestroy();
    }

    /**
     * The guide is recorded as shown before it is displayed, so the isFateGuideShown check in
     * showLoginPopup skips it next time even if the user never taps anything. Unlike the reward
     * popups it is cancelable, and it reports a "female_fate" popup-open event.
     */
    private void showOpenFateGuide() {
        if (dialog != null && dialog.isShowing()) return;
        step = 3;
        AppSettings.markFateGuideShown(activity, AccountManager.getInstance().getUserIdLong());

        View child = LayoutInflater.from(activity).inflate(R.layout.view_dialog_guide_open_yuanfen, null, false);
        bindCloseButton(child);

        child.findViewById(R.id.open_yuanfen_ok).setOnClickListener(new OpenFateClickListener(this));
        dialog.setCancelable(true);
        dialog.setContentView(child);
        dialog.show();
        reportEvent("female_fate");
    }

    /**
     * The picker must process the result first, because that fills avatarBitmap, resultPath and
     * coordinates for cropAvatar. performClick then runs the confirm button's listener even though
     * the button is GONE. After showSelectAvatar that listener is AvatarOkClickListener, which
     * uploads; after showSelectAvatarWithCallback it is UploadClickListener.
     */
    public void handleActivityResult(final int requesCode, final int resultCode, final Intent data) {
        switch (step) {
            case 1:
                avatarPicker.onActivityResult(requesCode, resultCode, data);
                cropAvatar();
                // A cancelled pick leaves no bitmap, so nothing is uploaded.
                if( avatarPicker.avatarBitmap != null ){
                    avatarOkButton.performClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Linear scan that returns the first element whose key equals key, and null for a null array
     * or no match. For example, with rewards [pvt_keys, beginner_gift] and key "beginner_gift",
     * the second element is returned. key must be non-null because equals is called on it.
     */
    private PopupRewardDetailInfo findRewardByKey(String key, PopupRewardDetailInfo[] rewards) {
        if (rewards != null) {
            for( int i=0; i<rewards.length; i++ ){
                if( key.equals(rewards[i].getKey()) ){
                    return rewards[i];
                }
            }
            return null;
        }
        return null;
    }


    /**
     * Skipped when a popup is already up or info is null. The reward's extra is used as an image
     * URL, requested as a thumbnail sized by the 240dp and 212dp dimensions, with the same
     * drawable as placeholder and error image. The dialog is not cancelable, so the back key does
     * not close it and only the close icon does.
     */
    public void showChannelTip(PopupRewardDetailInfo info) {
        if(dialog.isShowing() || info == null ) return;
        View child = LayoutInflater.from(activity).inflate(R.layout.view_dialog_channel_tip, null, false);
        if(!TextUtils.isEmpty(info.getExtra())){
            ImageLoader.loadWithListener( (ImageView) child.findViewById(R.id.mChannelTipsPic),
                    ImageUtil.buildThumbnailUrl(info.getExtra(), info.getExtra(), activity.getResources().getDimensionPixelOffset(R.dimen.dimen_240dp), activity.getResources().getDimensionPixelOffset(R.dimen.dimen_212dp)),
                    ImageLoader.newOptions().setPlaceholder(R.drawable.v2_popup_60vip).setErrorId(R.drawable.v2_popup_60vip).build());
        }

        if( !TextUtils.isEmpty(info.getInfo())){
            ((TextView) child.findViewById(R.id.mChannelLayerInfo)).setText(info.getInfo());
        }
        child.findViewById(R.id.dialog_close).setOnClickListener(new DismissDialogClickListener(this));
        dialog.setCancelable(false);
        dialog.setContentView(child);
        dialog.show();
    }

    /**
     * Builds the new-user gift layout first. If lottery info is also present and the gift dialog
     * is enabled, that layout is replaced by the daily chest layout.
     */
    private void showRewardDialog(LoginUserInfo loginUserInfo) {
        if (dialog.isShowing()) return;
        if(loginUserInfo == null ) return ;
        // The gift layout is the default content; each reward key below reveals its own section.
        View child = LayoutInflater.from(activity).inflate(R.layout.view_dialog_male_channel_gift_tip, null, false);
        TextView title = (TextView) child.findViewById(R.id.title);
        // The layout's default title is kept unless the server sends a non-empty one.
        if( loginUserInfo.getRewardInfo() != null && !TextUtils.isEmpty(loginUserInfo.getRewardInfo().getTitle())){
            title.setText(loginUserInfo.getRewardInfo().getTitle());
        }

        //新手礼包
        if (loginUserInfo.getRewardInfo() != null && loginUserInfo.getRewardInfo().getRewards() != null) {
            if (findRewardByKey("beginner_gift", loginUserInfo.getRewardInfo().getRewards()) != null) {
                child.findViewById(R.id.gift_balloon).setVisibility(View.VISIBLE);
                ((TextView) child.findViewById(R.id.begin_gift)).setText(findRewardByKey("beginner_gift", loginUserInfo.getRewardInfo().getRewards()).getInfo());
            }

            //解锁钥匙展示
            if (findRewardByKey("pvt_keys", loginUserInfo.getRewardInfo().getRewards()) != null) {
                (child.findViewById(R.id.top_container)).setVisibility(View.VISIBLE);
                PopupRewardDetailInfo pvt_keys = findRewardByKey("pvt_keys", loginUserInfo.getRewardInfo().getRewards());
                TextView unlock_title = (TextView) child.findViewById(R.id.unlock_title);
                unlock_title.setVisibility(View.VISIBLE);
                unlock_title.setText(pvt_keys.getInfo());
                if (!TextUtils.isEmpty(pvt_keys.getExtra())) {
                    TextView unlock_content = (TextView) child.findViewById(R.id.unlock_content);
                    unlock_content.setText(pvt_keys.getExtra());
                    unlock_content.setVisibility(View.VISIBLE);
                }
            }

            //每日惊喜提醒
            if (findRewardByKey("surprise", loginUserInfo.getRewardInfo().getRewards()) != null) {
                (child.findViewById(R.id.login_everyday_guide)).setVisibility(View.VISIBLE);
                ((TextView) child.findViewById(R.id.login_everyday_tips)).setText(findRewardByKey("surprise", loginUserInfo.getRewardInfo().getRewards()).getInfo());
            }

            // The OK button is wired only when a reward list exists.
            child.findViewById(R.id.freshman_gif_ok).setOnClickListener(new DismissClickListener(this));
        }

        //每日宝箱提醒
        if (loginUserInfo.getLotteryInfo() != null && loginUserInfo.getLotteryInfo().getRewards() != null && AppSettings.isGiftDialogEnabled(activity, AccountManager.getInstance().getUserIdLong())) {
            // Replaces child, discarding every section built above, so the chest layout wins
            // whenever lottery rewards exist and the gift dialog flag is on.
            child = LayoutInflater.from(activity).inflate(R.layout.view_dialog_login_daily_gift_guide, null, false);
            if (findRewardByKey("silver_chest", loginUserInfo.getLotteryInfo().getRewards()) != null) {
                ((TextView) child.findViewById(R.id.tips_first_line)).setText(findRewardByKey("silver_chest", loginUserInfo.getLotteryInfo().getRewards()).getInfo());
                ((ImageView) child.findViewById(R.id.icon_content)).setImageResource(R.drawable.v2_icon_popup_acknowledge);
            }
            // Checked after silver_chest, so when both are present gold's text overwrites silver's
            // first line and also shows its extra on the second line.
            if (findRewardByKey("gold_chest", loginUserInfo.getLotteryInfo().getRewards()) != null) {
                ((TextView) child.findViewById(R.id.tips_first_line)).setText(findRewardByKey("gold_chest", loginUserInfo.getLotteryInfo().getRewards()).getInfo());
                TextView tips_second_line = ((TextView) child.findViewById(R.id.tips_second_line));
                tips_second_line.setVisibility(View.VISIBLE);
                tips_second_line.setText(findRewardByKey("gold_chest", loginUserInfo.getLotteryInfo().getRewards()).getExtra());
                ((ImageView) child.findViewById(R.id.icon_content)).setImageResource(R.drawable.v2_icon_popup_acknowledge);
            }

            child.findViewById(R.id.confirm).setOnClickListener(new LotteryClickListener(this));
        }
        // Looked up on whichever layout survived, because the gift and chest layouts are
        // different.
        ImageView closeBt = (ImageView) child.findViewById(R.id.dialog_close);
        if(closeBt != null) {
            closeBt.setOnClickListener(new HideAndCheckClickListener(this));
        }
        // A beginner gift hides the close icon, so the popup must be closed through its own
        // button.
        if( loginUserInfo.getRewardInfo() != null && loginUserInfo.getRewardInfo().getRewards()!= null && findRewardByKey("beginner_gift", loginUserInfo.getRewardInfo().getRewards()) != null ){
            closeBt.setVisibility(View.GONE);
        }
        dialog.setCancelable(false);
        dialog.setContentView(child);
        dialog.show();
    }



    /**
     * Runs only with a bitmap, a result path and exactly four coordinates. The coordinates are
     * strings read as x, y, width and height, and the identity Matrix copies without scaling. For
     * example, {"10","20","200","200"} yields the 200x200 region starting at (10,20).
     * Integer.valueOf throws NumberFormatException on non-numeric text, and createBitmap throws
     * IllegalArgumentException if the region leaves the source bitmap.
     */
    private void cropAvatar() {
        if (avatarPicker.avatarBitmap != null && !TextUtils.isEmpty(avatarPicker.resultPath) && avatarPicker.coordinates != null && avatarPicker.coordinates.length == 4) {
            /* 裁剪头像 */
            final Bitmap bitmapCropped = Bitmap.createBitmap(
                    avatarPicker.avatarBitmap,
                    Integer.valueOf(avatarPicker.coordinates[0]),
                    Integer.valueOf(avatarPicker.coordinates[1]),
                    Integer.valueOf(avatarPicker.coordinates[2]),
                    Integer.valueOf(avatarPicker.coordinates[3])
                    , new Matrix(), false);
            avatarOkButton.setEnabled(true);
            avatarView.setProfileBitmap(false, 4, bitmapCropped, AccountManager.getInstance().getSex());
            avatarView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Clears the waiting indicator that AvatarOkClickListener shows before uploading.
     */
    public void dismissLoading() {
        MessageUtil.dismissLoading();
    }

    /**
     * Reward types 0 and 1 share one icon. Types 2, 3 and 4 show the back frame and hide the front
     * one, and type 3 loads the gift picture by its id narrowed to int. Any other type keeps the
     * layout's default icon. The dialog is not cancelable, so the close, confirm and query buttons
     * are the ways out.
     */
    void showLotteryGift(DailyLotteryGiftInfo info) {
        if (dialog != null && dialog.isShowing()) return;
        View child = LayoutInflater.from(activity).inflate(R.layout.view_dialog_login_daily_gift_get, null);
        ((TextView) child.findViewById(R.id.tips_first_line)).setText(info.getRewardDesc());
        ImageView iconContent = (ImageView) child.findViewById(R.id.icon_content);
        switch (info.getRewardType()) {
            case 0:
                iconContent.setImageResource(R.drawable.v2_icon_popup_acknowledge);
                break;
            case 1:
                iconContent.setImageResource(R.drawable.v2_icon_popup_acknowledge);
                break;
            case 2:
                iconContent.setImageResource(R.drawable.icon_guide_key);
                child.findViewById(R.id.icon_back).setVisibility(View.VISIBLE);
                child.findViewById(R.id.icon_front).setVisibility(View.GONE);
                break;
            case 3:
                GiftImageLoader.loadGiftIcon((int) info.getGiftId(), iconContent);
                child.findViewById(R.id.icon_back).setVisibility(View.VISIBLE);
                child.findViewById(R.id.icon_front).setVisibility(View.GONE);
                break;
            case 4:
                iconContent.setImageResource(R.drawable.icon_guide_ball);
                child.findViewById(R.id.icon_back).setVisibility(View.VISIBLE);
                child.findViewById(R.id.icon_front).setVisibility(View.GONE);
                break;
            case 5:
                iconContent.setImageResource(R.drawable.icon_vip_xl);
                break;
        }

        TextView close = (TextView) child.findViewById(R.id.close);
        if(close != null) {
            close.setOnClickListener(new HideAndLevelChangeClickListener(this));
        }
        child.findViewById(R.id.confirm).setOnClickListener(new LotteryConfirmListener(this));
        child.findViewById(R.id.qurry).setOnClickListener(new LotteryQueryListener(this, info));

        if (dialog != null) {
            dialog.setContentView(child);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Replaces the shared dialog with a confirm dialog only when nothing is showing.
     * LotteryCloseListener reads the clicked button from the view tag and clears the field
     * afterwards.
     */
    final void showCloseLotteryConfirm() {
        if ( dialog == null || !dialog.isShowing()) {
            dialog = DensityUtils.showConfirmDialog(activity,
                    null,
                    activity.getResources().getString(R.string.close_lottery_tips),
                    activity.getResources().getString(R.string.yes),
                    activity.getResources().getString(R.string.rec_tip_think_twice),
                    new LotteryCloseListener(this));
            dialog.show();
        }
    }

    /**
     * Layouts without a dialog_close view are left without a close handler.
     */
    private void bindCloseButton(View child) {
        ImageView close = (ImageView) child.findViewById(R.id.dialog_close);
        if (close != null) {
            close.setOnClickListener(new CloseButtonClickListener(this));
        }
    }

    /***
     * @param status   头像审核状态
     * @param rejectMR 显示的提醒文字
     */
    public void showSelectAvatar(int status, String rejectMR) {
        // Created lazily, so this also works after LotteryCloseListener has nulled the field.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.CustomDialog);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog.isShowing()) return;

        // Routes the upcoming picker result through handleActivityResult.
        step = 1;
        // Clears any earlier selection, so a stale bitmap or coordinates are not uploaded again.
        avatarPicker.reset();
        View child = LayoutInflater.from(activity).inflate(R.layout.view_dialog_select_avatar, null, false);
        TextView tip = (TextView) child.findViewById(R.id.select_avatar_tip);
        tip.setVisibility(View.GONE);
        TextView tip2 = (TextView) child.findViewById(R.id.select_avatar_tip_2);
        bindCloseButton(child);
        if (tipHidden) {
            tip2.setVisibility(View.INVISIBLE);
            tipHidden = false;
        }
        if (status == 0) {
            tip.setText(R.string.rec_tip_select_avatar3);
        }
        tip2.setText(rejectMR);
        avatarView = (HeadView) child.findViewById(R.id.select_avatar);
        View frame = child.findViewById(R.id.mFrameLayoutAvatar);
        frame.setVisibility(View.GONE);
        avatarOkButton = child.findViewById(R.id.select_avatar_ok);
        avatarOkButton.setOnClickListener(new AvatarOkClickListener(this));
        // Hidden; it is reached through performClick once a picture has been chosen and cropped.
        avatarOkButton.setVisibility(View.GONE);

        View panelPhotos = child.findViewById(R.id.mLinearLayoutAvatarOptions);
        panelPhotos.setVisibility(View.VISIBLE);
        View panelCancel = child.findViewById(R.id.mTextViewUpload);
        panelCancel.setOnClickListener(new CancelClickListener(this));
        bindLogoutButton(activity, child);
        dialog.setCancelable(false);
        dialog.setContentView(child);
        dialog.show();
        ((HomeFragment) host).showCoverView();
        // Set after show, and it replaces any earlier dismiss listener on this reused Dialog.
        dialog.setOnDismissListener(new DismissRefreshListener(this));
    }

    public void showSelectAvatarWithCallback(Activity activity, int status, String rejectMR, DismissCallback callback) {
        // Reuses the dialog only if it is already an AwardUserAvatarUploadDialog; otherwise it is
        // replaced. There is no isShowing check, so a visible dialog gets new content.
        if (this.dialog == null || ! (dialog instanceof AwardUserAvatarUploadDialog) ) {
            dialog = new AwardUserAvatarUploadDialog(activity, R.style.CustomDialog);
            dialog.setCanceledOnTouchOutside(false);
        }
        // Each call builds a fresh picker; the resolution limit is 480 when getSex() returns 0 and
        // 200 otherwise.
        int resolutionLimit = AccountManager.getInstance().getSex() == 0 ? 480 : 200;
        avatarPicker = new AvatarPicker(activity, 2000, resolutionLimit);

        step = 1;
        avatarPicker.reset();
        // Inflation, the dialog and the logout binding use the activity argument, which shadows
        // the field. Listeners still reach the field through the controller.
        View child = LayoutInflater.from(activity).inflate(R.layout.view_dialog_select_avatar, null, false);
        TextView tip = (TextView) child.findViewById(R.id.select_avatar_tip);
        tip.setVisibility(View.GONE);
        TextView tip2 = (TextView) child.findViewById(R.id.select_avatar_tip_2);
        bindCloseButton(child);
        if (tipHidden) {
            tip2.setVisibility(View.INVISIBLE);
            tipHidden = false;
        }
        if (status == 0) {
            tip.setText(R.string.rec_tip_select_avatar3);
        }
        tip2.setText(rejectMR);
        avatarView = (HeadView) child.findViewById(R.id.select_avatar);
        View frame = child.findViewById(R.id.mFrameLayoutAvatar);
        frame.setVisibility(View.GONE);
        avatarOkButton = child.findViewById(R.id.select_avatar_ok);
        avatarOkButton.setOnClickListener(new UploadClickListener(this, callback));
        avatarOkButton.setVisibility(View.GONE);

        View panelPhotos = child.findViewById(R.id.mLinearLayoutAvatarOptions);
        panelPhotos.setVisibility(View.VISIBLE);
        View panelCancel = child.findViewById(R.id.mTextViewUpload);
        panelCancel.setOnClickListener(new PanelCancelListener(this));
        bindLogoutButton(activity, child);
        dialog.setCancelable(false);
        dialog.setContentView(child);
        dialog.show();
        // Unlike showSelectAvatar, this flow does not show the home cover view and installs its
        // own dismiss listener.
        dialog.setOnDismissListener(new DismissNoopListener(this));
    }

    private void bindLogoutButton(Context context, View child) {
        // The logout listener receives the caller's context rather than always the field.
        child.findViewById(R.id.mTextViewLogout).setOnClickListener(new LogoutClickListener(this, context));
    }

    void uploadAvatar(final DismissCallback callback) {
        File file;
        if (URLUtil.isFileUrl(avatarPicker.resultPath)) {
            file = new File(URI.create(avatarPicker.resultPath));
        } else {
            file = new File(avatarPicker.resultPath);
        }

        IdateApi.getInstance().uploadPortrait(file,
                Integer.parseInt(avatarPicker.coordinates[0]),
                Integer.parseInt(avatarPicker.coordinates[1]),
                Integer.parseInt(avatarPicker.coordinates[2]),
                Integer.parseInt(avatarPicker.coordinates[3]),
                new PortraitUploadCallback(this, callback));
    }

    /**
     * Returns the already showing dialog unchanged; otherwise it builds the avatar layout with
     * both tips visible and returns the shown dialog so the caller can keep it.
     */
    public Dialog showTwoLineDialog(String firstTip, String secondTip, View.OnClickListener listener) {
        if (dialog != null && dialog.isShowing()) {
            return dialog;
        }

        step = 1;
        avatarPicker.reset();
        View child = LayoutInflater.from(activity).inflate(R.layout.view_dialog_select_avatar, null, false);
        TextView tip = (TextView) child.findViewById(R.id.select_avatar_tip);
        tip.setVisibility(View.GONE);
        TextView tip2 = (TextView) child.findViewById(R.id.select_avatar_tip_2);
        bindCloseButton(child);
        tip.setText(firstTip);
        tip.setVisibility(View.VISIBLE);
        tip2.setText(secondTip);
        avatarView = (HeadView) child.findViewById(R.id.select_avatar);
        View frame = child.findViewById(R.id.mFrameLayoutAvatar);
        frame.setVisibility(View.GONE);
        avatarOkButton = child.findViewById(R.id.select_avatar_ok);
        avatarOkButton.setOnClickListener(new UploadSelectClickListener(this));
        avatarOkButton.setVisibility(View.GONE);

        View panelPhotos = child.findViewById(R.id.mLinearLayoutAvatarOptions);
        panelPhotos.setVisibility(View.VISIBLE);
        View panelCancel = child.findViewById(R.id.mTextViewUpload);
        panelCancel.setOnClickListener(new SelectCancelClickListener(this));
        bindLogoutButton(activity, child);
        dialog.setCancelable(false);
        dialog.setContentView(child);
        dialog.show();
        return dialog;
    }

    /**
     * State stored for another user id is discarded. For this user, only male level-down and first
     * level-up are handled: the level dialog is shown unless it was already shown, and the state
     * is reset either way. Other types are kept for later checks.
     */
    final void handleLevelDownGift() {
        final long uid = AccountManager.getInstance().getUserIdLong();
        LevelUpState levelUpState = LevelUpState.getInstance();
        if( levelUpState.getTargetId() != uid ){
            levelUpState.reset();
        }else{
            if( levelUpState.getType() == LevelUpType.Male_Level_Down || levelUpState.getType() == LevelUpType.Male_Level_Up_1 ){

                if (!AppSettings.isLevelDialogShown()) {
                    DialogHelper.showLevelChangeDialog(host.getContext(), levelUpState.getType(), levelUpState.getLevel(), levelUpState.getValue());
                }
                levelUpState.reset();
            }
        }
    }

    /**
     * loginUserInfo must be non-null. Birthday tips take priority, and the normal popup chain runs
     * when there is no birthday info or its type is neither 0 nor 1.
     */
    public void showLoginTips(LoginUserInfo loginUserInfo) {
        if ((dialog != null && dialog.isShowing()) || EngagementApp.getInstance().isTipsSuppressed()) {
            return;
        }

        if (loginUserInfo.getBirthdayTipsInfo() != null) {
            if (handleBirthdayTips(loginUserInfo)) {
                return;
            }
        }
        showLoginPopup(loginUserInfo);
    }


    /**
     * Priority order: channel layer tip, then reward or chest popup, then male level handling.
     * After that the chain runs real-name auth, missing portrait, first-time portrait mark,
     * rejected portrait, female level-up and fate guide. Each call shows at most one of them.
     */
    final void showLoginPopup(LoginUserInfo loginUserInfo) {
        if (loginUserInfo.getChannelLayerInfo() != null && loginUserInfo.getChannelLayerInfo().getRewards() != null && findRewardByKey("channel_layer", loginUserInfo.getChannelLayerInfo().getRewards()) != null) {
            showChannelTip(findRewardByKey("channel_layer", loginUserInfo.getChannelLayerInfo().getRewards()));
            return;
        }
        if (loginUserInfo.getRewardInfo() != null || (loginUserInfo.getLotteryInfo() != null && AppSettings.isGiftDialogEnabled(activity, AccountManager.getInstance().getUserIdLong()))) {
            showRewardDialog(loginUserInfo);
            return;
        }

        // Users whose sex value is 1 stop after the level check and never reach the portrait or
        // fate prompts.
        if (AccountManager.getInstance().getSex() == 1) {
            ///处理降级的礼包
            handleLevelDownGift();
            return;
        }

        //获取yuanfen体验状态
        YuanfenFragment.setEnabled(loginUserInfo.isOpenFate());


        LevelUpState levelUpState = LevelUpState.getInstance();
        final long uid = AccountManager.getInstance().getUserIdLong();
        // Drops level state saved for a different account before the female level-up branch reads
        // it.
        if( levelUpState.getTargetId() != uid ){
            levelUpState.reset();
        }

        if( !TextUtils.isEmpty(loginUserInfo.getForceRealAuthTips() ) ) {
            showRealAuthDialog(loginUserInfo);
        } else if (!loginUserInfo.getUserInfo().hasPortrait && loginUserInfo.getUserInfo().portraitStatus == 0) {
            tipHidden = true;
            showSelectAvatar(loginUserInfo.getUserInfo().portraitStatus, loginUserInfo.getUserInfo().portraitTips);
            step = 1;
        } else if (!AppSettings.isPortraitChecked(activity, AccountManager.getInstance().getUserIdLong())) {
            AppSettings.setPortraitChecked(activity, AccountManager.getInstance().getUserIdLong(), true);
        } else if (!loginUserInfo.getUserInfo().hasPortrait && loginUserInfo.getUserInfo().portraitStatus == 3) {
            //头像审核失败，进行头像审核失败提示
            showSelectAvatar(loginUserInfo.getUserInfo().portraitStatus, loginUserInfo.getUserInfo().portraitTips);
            step = 1;
        } else if( levelUpState.getType() == LevelUpType.Female_Level_Up ){
            if (!AppSettings.isLevelDialogShown()) {
                DialogHelper.showLevelChangeDialog(host.getContext(), levelUpState.getType(), levelUpState.getLevel(), levelUpState.getValue());
            }
            levelUpState.reset();
            step = 7;
        } else if (!loginUserInfo.isOpenFate() && !AppSettings.isFateGuideShown(activity, AccountManager.getInstance().getUserIdLong())) {
            //lastly, open fate guide
            showOpenFateGuide();
            step = 3;
        }
    }

    //处理生日提示的类型
    private boolean handleBirthdayTips(LoginUserInfo info) {
        if (info == null) return false;
        BirthdayRewardInfo rewardInfo = info.getBirthdayTipsInfo();
        if (rewardInfo == null) return false;

        int type = rewardInfo.getType();
        if (type == 0) {
            showBirthdayGreeting(info);
            AppSettings.setBirthdayGreetingShown(rewardInfo.getUid(), true);
        } else if (type == 1) {
            showBirthdayGift(info);
            AppSettings.setBirthdayGiftShown(rewardInfo.getUid(), true);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The dismiss listener keeps loginUserInfo so it can use it once the greeting closes.
     */
    private void showBirthdayGreeting(LoginUserInfo loginUserInfo) {
        if (loginUserInfo == null) return;
        DialogHelper.showBirthdayRewardDialog(activity, loginUserInfo.getBirthdayTipsInfo(), new LoginUserDismissListener(this, loginUserInfo));
    }

    private void showBirthdayGift(LoginUserInfo loginUserInfo) {
        if (loginUserInfo == null || loginUserInfo.getBirthdayTipsInfo() == null) return;
        // The HTML content is flattened to plain text by toString, so its markup styling is not
        // kept in the dialog.
        Spanned content = Html.fromHtml(loginUserInfo.getBirthdayTipsInfo().getContent());
        BirthdayClickListener ok = new BirthdayClickListener(this, loginUserInfo);

        // The shared dialog becomes the custom dialog returned by the helper, built on the host
        // fragment's activity.
        dialog = DensityUtils.showCustomDialog(host.getActivity(), content.toString(), R.drawable.v2_icon_popup_birthdaygift, R.string.send_rightnow, ok, R.string.send_later, -1L, new UserInfoDismissListener(this, loginUserInfo));

    }

    /**
     * Skipped when there is no tip text or a popup is already up. The "later" label is passed
     * before "now", and IdentityAuthClickListener handles both buttons. The dialog cannot be
     * dismissed by the back key or an outside touch.
     */
    private void showRealAuthDialog(LoginUserInfo loginUserInfo) {
        if (TextUtils.isEmpty(loginUserInfo.getForceRealAuthTips()) || (dialog != null && dialog.isShowing())) return;
        dialog = DensityUtils.showConfirmDialog(activity,
                null,
                loginUserInfo.getForceRealAuthTips(),
                activity.getResources().getString(R.string.rec_female_auth_later),
                activity.getResources().getString(R.string.rec_female_auth_now),
                new IdentityAuthClickListener(this));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void scheduleDelayedCheck() {
        // 3 * 1000 is a 3000 ms delay, and the main Looper makes ResetFlagRunnable run on the UI
        // thread whichever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(new ResetFlagRunnable(this), 3 * 1000);
    }

    /**
     * Unlike showOpenFateGuide, it leaves step alone, reports no event and uses
     * YuanfenClickListener. The guide is marked shown even when no dialog exists and nothing is
     * displayed.
     */
    public void showFateGuideAgain() {
        if (dialog != null && dialog.isShowing()) return;
        View child = LayoutInflater.from(activity).inflate(R.layout.view_dialog_guide_open_yuanfen, null, false);
        child.findViewById(R.id.open_yuanfen_ok).setOnClickListener(new YuanfenClickListener(this));
        bindCloseButton(child);
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.setContentView(child);
            dialog.show();
        }

        ///记录弹窗状态
        AppSettings.markFateGuideShown(activity, AccountManager.getInstance().getUserIdLong());
    }



    /**
     * dot log
     */

    public static void reportEvent(String pageName) {
        // Records that the named popup was opened.
        DCManager.getInstance().trackPopupOpen(pageName);
    }


    public static void reportEventDetail(String pageName, String label) {
        // Records which option was picked in the named popup.
        DCManager.getInstance().trackPopupSelect(pageName, label);
    }


    public static void reportFateEvent(String label, String detail, int userId, int uid2) {
        // Both ids are sent as decimal strings, and the second field is always null.
        DCManager.getInstance().logPopupFinish(label, null, detail, "" + userId, "" + uid2);
    }
}
