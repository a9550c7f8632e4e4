/*
 * Two fixed pages for a profile header. Page 0 shows the avatar, CP avatar, sex, age,
 * constellation, location, level, usercp count, video-auth badge, CP guard row and the voice or
 * video intro button; page 1 shows the introduction text and, on one's own profile, the edit
 * entry. Pages are built from the UserInfo taken from userDetail at construction, and every
 * notifyDataSetChanged rebuilds them. Each header build reassigns the view fields, so playVoice,
 * resetVoice, stopVoice and the loading methods act on the latest header page. The caller's one
 * click listener is attached to every tappable part.
 */
package com.netease.idate.profile.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.engagement.widget.ProfileFormatter;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.AddressFormatter;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.protocol.meta.UserInfoConfig;
import com.netease.service.protocol.meta.UserInfoDetail;
import com.netease.util.MessageUtil;

public class ProfilePagerAdapter extends PagerAdapter {

    private Context context;
    private UserInfo userInfo;
    private TextView describeText;
    private TextView authenticText;
    private AnimationDrawable voiceAnimation;
    private UserInfoConfig userInfoConfig;
    private TextView levelText;
    private TextView glamorousText;
    private LinearLayout detailLayout;
    private HeadView headView;
    private HeadView cpHeadView;
    private ImageView sexIcon;
    private TextView constellationText;
    private TextView birthdayText;
    private TextView addressText;
    private LinearLayout cpGuardLayout;
    private LinearLayout headBelowLayout;
    private TextView cpGuardText;
    private ImageView audioIcon;
    private RelativeLayout audioBackLayout;
    private ProgressBar audioProgress;
    private LinearLayout cpGuardParentLayout;
    private UserInfoDetail userDetail;
    private View.OnClickListener clickListener;

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key.
        return view == object;
    }

    private View createHeaderPage() {
        // Inflated without a parent; ViewPager supplies layout params when instantiateItem adds
        // the page.
        View view = LayoutInflater.from(context).inflate(R.layout.personal_data_header_page_one, null);

        authenticText = (TextView) view.findViewById(R.id.personal_data_new_authentic);
        levelText = (TextView) view.findViewById(R.id.personal_level);
        detailLayout = (LinearLayout) view.findViewById(R.id.personal_data_detail_layout);
        glamorousText = (TextView) view.findViewById(R.id.personal_glamorous);
        cpGuardText = (TextView) view.findViewById(R.id.personal_cp_guard);
        headView = (HeadView) view.findViewById(R.id.profile);
        cpHeadView = (HeadView) view.findViewById(R.id.profile_cp);
        cpGuardLayout = (LinearLayout) view.findViewById(R.id.personal_cp_guard_layout);
        cpGuardParentLayout = (LinearLayout) view.findViewById(R.id.personal_cp_guard_layout_parent);
        birthdayText = (TextView) view.findViewById(R.id.personal_birthday);
        addressText = (TextView) view.findViewById(R.id.personal_address);
        constellationText = (TextView) view.findViewById(R.id.personal_constellation);
        audioProgress = (ProgressBar) view.findViewById(R.id.audio_progress_bar);
        sexIcon = (ImageView) view.findViewById(R.id.personal_sex);

        String address = formatLocation(userInfo);
        addressText.setText(address);
        constellationText.setText(ProfileFormatter.formatConstellation(userInfo, userInfoConfig));
        birthdayText.setText(context.getString(R.string.age_unit, userInfo.age));

        audioBackLayout = (RelativeLayout) view.findViewById(R.id.audio_back);
        audioIcon = (ImageView) view.findViewById(R.id.audio_icon);
        // updateIntroduceView may replace this default voice button, so it must run only after
        // audioIcon, audioProgress and audioBackLayout are found.
        audioIcon.setBackgroundResource(R.drawable.v2_btn_info_voice);
        audioIcon.setOnClickListener(clickListener);

        // Sex 0 picks the girl icon and 1 the boy icon; any other value leaves the layout's image.
        if (userInfo.sex == 0) {
            sexIcon.setImageResource(R.drawable.v2_icon_platform_girl);
        } else if (userInfo.sex == 1) {
            sexIcon.setImageResource(R.drawable.v2_icon_platform_boy);
        }

        updateIntroduceView();

        headBelowLayout = (LinearLayout) view.findViewById(R.id.pesonal_head_below);

        headView.setProfileWithVip(userInfo.uid,
                userInfo.isVip, 4,
                userInfo.portraitUrl192,
                userInfo.sex, userInfo.crownId);

        // The CP avatar uses the CP info's portrait but this user's uid and VIP flag.
        if (userDetail.getCpInfo() != null) {
            cpHeadView.setProfileWithVip(userInfo.uid,
                    userInfo.isVip, 0,
                    userDetail.getCpInfo().getPortraitUrl(),
                    0);
        }
        headView.setOnClickListener(clickListener);
        headBelowLayout.setOnClickListener(clickListener);
        detailLayout.setOnClickListener(clickListener);
        levelText.setText(context.getString(R.string.level_num, userInfo.level));
        glamorousText.setText(MessageUtil.formatCount(userInfo.usercp));
        authenticText.setVisibility(userInfo.hasVideoAuth ? View.VISIBLE : View.GONE);
        // With CP info, the CP row shows and is tappable; without it, the row shows the admirer
        // count formatted by MessageUtil.formatWan instead.
        if (userDetail.getCpInfo() != null) {
            cpGuardParentLayout.setOnClickListener(clickListener);
            cpGuardLayout.setVisibility(View.VISIBLE);
            cpGuardText.setVisibility(View.GONE);
        } else {
            if (canShowCpGuard()) {
                cpGuardParentLayout.setOnClickListener(clickListener);
            }
            cpGuardLayout.setVisibility(View.GONE);
            cpGuardText.setVisibility(View.VISIBLE);
            cpGuardText.setText(context.getString(R.string.cp_guards_wait, MessageUtil.formatWan(userDetail.getAdmirerCount())));
            // The row ends up tappable only when there is at least one admirer; for example, a
            // count of 0 clears the listener.
            if (userDetail.getAdmirerCount() <= 0) {
                cpGuardParentLayout.setOnClickListener(null);
            } else {
                cpGuardParentLayout.setOnClickListener(clickListener);
            }
        }
        return view;
    }

    private String formatLocation(UserInfo userInfo) {
        // A null user yields null text; users abroad are formatted by ProfileFormatter, and others
        // from province and city.
        if (userInfo == null) {
            return null;
        }
        if (userInfo.isAbroad) {
            return ProfileFormatter.formatLocation(context, userInfo);
        }
        return AddressFormatter.formatAddress(context, userInfo.province, userInfo.city);
    }

    // introduceType: 2 = voice, 1 = video, otherwise none
    private void updateIntroduceView() {
        if (userInfo.introduceType == 2) {
            // The animation is only prepared here, and playVoice starts it. An empty voice URL, or
            // a duration of 0 or less, leaves the default voice button without animation.
            if (!TextUtils.isEmpty(userInfo.voiceIntroduce) && userInfo.duration > 0) {
                startVoiceAnim(audioIcon);
            }
            if (isSelf()) {
                // On one's own profile the progress bar loses its indeterminate drawable.
                clearProgressDrawable();
            }
        } else if (userInfo.introduceType == 1) {
            // Without a video URL, the type-1 icon stays the default voice button set by
            // createHeaderPage.
            if (!TextUtils.isEmpty(userInfo.videoIntroduce)) {
                audioProgress.setVisibility(View.INVISIBLE);
                audioIcon.setBackgroundResource(R.drawable.v2_btn_info_video);
            }
        } else {
            audioProgress.setVisibility(View.INVISIBLE);
            // Other types show an edit button to the profile owner and hide the button and its
            // backdrop for everyone else.
            if (isSelf()) {
                audioIcon.setBackgroundResource(R.drawable.v2_btn_info_edit);
            } else {
                audioBackLayout.setVisibility(View.INVISIBLE);
                audioIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    private View createDetailPage() {
        View view = LayoutInflater.from(context).inflate(R.layout.personal_data_detail_layout, null);

        describeText = (TextView) view.findViewById(R.id.personal_data_new_describle);
        ImageView gotoButton = (ImageView) view.findViewById(R.id.personal_data_new_goto_edit);
        // The whole page is tappable for everyone, while the middle block and the edit button are
        // active only on one's own profile.
        view.setOnClickListener(clickListener);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.personal_data_detail_middle);
        // An empty introduction shows a hint instead: the owner's prompt, or one chosen by sex for
        // others. Sex values other than 0 and 1 get no hint.
        if (TextUtils.isEmpty(userInfo.introduce)) {
            // 显示默认语句
            if (isSelf()) {
                // 自己的资料页
                describeText.setHint(R.string.myself_no_content_left);
            } else {
                if (userInfo.sex == 0) {
                    describeText.setHint(R.string.male_no_content_left);
                } else if (userInfo.sex == 1) {
                    describeText.setHint(R.string.female_no_content_left);
                }
            }
        } else {
            // 显示用户的描述
            describeText.setText(userInfo.introduce);
        }
        if (isSelf()) {
            linearLayout.setOnClickListener(clickListener);
        }
        gotoButton.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        return view;
    }

    public ProfilePagerAdapter(View.OnClickListener clickListener, Context context, UserInfoDetail userDetail, UserInfoConfig userInfoConfig) {
        this.clickListener = clickListener;
        this.context = context;
        this.userDetail = userDetail;
        // userDetail must be non-null, and page building also expects its UserInfo to be non-null.
        this.userInfo = userDetail.getUserInfo();
        this.userInfoConfig = userInfoConfig;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View view = null;
        // Only positions 0 and 1 exist, matching getCount, and the view must be added to the
        // container before it is returned.
        if (i == 1) {
            view = createDetailPage();
        } else if (i == 0) {
            view = createHeaderPage();
        }
        viewGroup.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object object) {
        viewGroup.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every data-set change reinflate both pages, which replaces the view
        // fields and voiceAnimation with new instances.
        return PagerAdapter.POSITION_NONE;
    }

    public void playVoice() {
        // voiceAnimation stays null until a header page with a playable voice intro is built, so
        // these calls do nothing before that.
        if (voiceAnimation != null) {
            voiceAnimation.start();
        }
    }

    public void resetVoice() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
            // Rewinds to the first frame so that a later start begins from it.
            voiceAnimation.selectDrawable(0);
        }
    }

    public void stopVoice() {
        if (voiceAnimation != null && voiceAnimation.isRunning()) {
            voiceAnimation.stop();
        }
    }

    private boolean isSelf() {
        // Compares the logged-in account id with the profile's uid.
        return userInfo != null && AccountManager.getInstance().getUserIdLong() == userInfo.uid;
    }

    private void startVoiceAnim(ImageView audioIcon) {
        // A new AnimationDrawable is made on each header build and set as the icon background.
        voiceAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.personal_voice_play_anim);
        audioIcon.setBackgroundDrawable(voiceAnimation);
    }

    /**
     * Needs the header page to have been built, since audioProgress is null until then.
     */
    public void clearProgressDrawable() {
        audioProgress.setIndeterminateDrawable(null);
    }

    private boolean canShowCpGuard() {
        // True for one's own profile or when the user has admirers.
        return userInfo.uid == AccountManager.getInstance().getUserIdLong() || userDetail.getAdmirerCount() > 0;
    }

    /**
     * Rebuilds both pages (getItemPosition answers POSITION_NONE), so they show the current user
     * info.
     */
    public void refreshViews() {
        notifyDataSetChanged();
    }

    public void updateRelation() {
        // Only rebuilds the pages; nothing relation-specific happens in this adapter.
        refreshViews();
    }

    /**
     * Shows the voice progress while the voice introduction is being prepared. The header page
     * may not be built yet.
     */
    public void startLoading() {
        if (audioProgress != null) {
            audioProgress.setVisibility(View.VISIBLE);
        }
    }

    public void stopLoading() {
        if (audioProgress != null) {
            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            audioProgress.setVisibility(View.INVISIBLE);
        }
    }

    public void release() {
        // Only halts a running voice animation.
        stopVoice();
    }
}
