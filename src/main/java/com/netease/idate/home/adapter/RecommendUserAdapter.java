/*
 * Shows recommended users in a list, optionally with one advanced-user banner slot inserted at the
 * banner's show index, and handles row taps. Adapter positions map onto the user list by skipping
 * that slot: positions below the index map directly, the index itself has no user, and later
 * positions map to one less. Each row shows a same-city or overseas label, a verification label, a
 * level and an age, with left margins chained so the first visible label sits flush. The
 * description can highlight a circle name and open that circle when tapped. The adapter registers
 * on the default EventBus so a purchase event marks the banner purchased, and tap positions are
 * shifted by headerOffset to account for list headers.
 */
package com.netease.idate.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.ConfigManager;
import com.netease.engagement.view.HeadView;
import com.netease.idate.animation.DeepLinkRouter;
import com.netease.idate.home.view.ActivityAdvancedUser;
import com.netease.idate.model.AdvancedUserEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.protocol.meta.AdvancedUserBanner;
import com.netease.service.protocol.meta.RecommendExtraInfo;
import com.netease.service.protocol.meta.RecommendUserInfo;
import com.netease.service.protocol.meta.UserInfoConfig;
import com.netease.service.statistics.SearchEventType;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendUserAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Null until addUsers is called and again after clearUsers; null is reported as zero rows.
     */
    private ArrayList<RecommendUserInfo> users;

    /**
     * Package-visible so ExtraInfoClickListener can start activities from it.
     */
    Context context;

    private UserInfoConfig userInfoConfig;

    /**
     * Its show index is an adapter position; that row shows the entrance icon instead of a user.
     */
    private AdvancedUserBanner banner;

    /**
     * The number of list header rows ahead of this adapter's rows; onItemClick subtracts it to
     * turn list positions into adapter positions.
     */
    private int headerOffset = 0;

    public RecommendUserAdapter(Context context) {
        this.context = context;
        userInfoConfig = ConfigManager.getInstance().getUserInfoConfig();
        // The check avoids registering the same instance twice, which EventBus rejects with an
        // exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    /**
     * Delivered on the main thread, the same thread that reads the flag in onItemClick; the banner
     * must already be set when this event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvancedUserEvent(AdvancedUserEvent event) {
        banner.setPurchased(true);
    }
    
    public void setBanner(AdvancedUserBanner banner) {
        this.banner = banner;
    }

    @Override
    public int getCount() {
        if (users == null) {
            return 0;
        }
        // The banner row is counted only when there are more users than the show index. For
        // example, index 3 with 5 users gives 6 rows, while index 3 with 3 users gives 3 rows and
        // no banner.
        if(banner != null && users.size() > banner.getShowIndex()) {
            return users.size() + 1;
        }
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        if (users == null) {
            return null;
        }
        // Compares against the banner-adjusted count, so positions past the last row return null.
        if (position >= getCount() || position < 0) {
            return null;
        }
        // With show index 2, position 1 returns users[1], position 2 returns null for the banner
        // slot, and position 3 returns users[2]. A negative index disables the shift.
        if(banner != null && banner.getShowIndex() >= 0) {
            if (position == banner.getShowIndex()) {
                return null;
            }else if (position > banner.getShowIndex()) {
                return users.get(position - 1);
            }
        }
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.person_recommed_layout_item, null, false);
            viewHolder = new RecommendViewHolder();
            viewHolder.headView = (HeadView) convertView.findViewById(R.id.mHeadView);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.mRecommendUsernameTextView);
            viewHolder.desView = (TextView) convertView.findViewById(R.id.mRecommendDesTextView);

            viewHolder.overseaLabel = (FrameLayout) convertView.findViewById(R.id.mOverseaLabelLayout);
            viewHolder.verifyLabel = (FrameLayout) convertView.findViewById(R.id.mVerifyLabelLayout);
            viewHolder.levelView = (TextView) convertView.findViewById(R.id.mTextViewLevel);
            viewHolder.ageView = (TextView) convertView.findViewById(R.id.mTextViewAge);

            viewHolder.entranceIcon = (ImageView) convertView.findViewById(R.id.item_advcanced_entr_imageview);
            
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecommendViewHolder) convertView.getTag();
        }
        
        // Set on every bind so a recycled row drops the icon; it is compared with the raw adapter
        // position, so the icon appears only in the banner slot.
        if(banner!= null && banner.getShowIndex() == position) {
            viewHolder.entranceIcon.setVisibility(View.VISIBLE);
        }else {
            viewHolder.entranceIcon.setVisibility(View.GONE);
        }
        
        RecommendUserInfo info = (RecommendUserInfo) getItem(position);
        // In the banner slot info is null, so only the entrance icon is updated.
        if (info != null) {

            // True means every label so far is hidden, so the next visible view is first in the
            // row and gets a zero left margin.
            boolean isLeftMarginGone = false;
            // Same city takes precedence over abroad. The same-city label reuses the overseas
            // layout and icon with different text, and gets a zero margin because it is always
            // first.
            if (info.isSameCity()) {
                showSameCityLabel(viewHolder.overseaLabel, true);
                isLeftMarginGone = false;
            } else if (info.isAbroad()) {
                showOverseasLabel(viewHolder.overseaLabel, true);
                isLeftMarginGone = false;
            } else {
                viewHolder.overseaLabel.setVisibility(View.GONE);
                isLeftMarginGone = true;
            }

            // Only sex 0 with video verification shows the verified label. For example, a user who
            // is neither local nor abroad but is verified gets this label flush left, and the
            // level label then gets the info_margin_4dp gap.
            if (info.getSex() == 0 && info.isHasVideoAuth()) {
                showVerifyLabel(viewHolder.verifyLabel, isLeftMarginGone);
                isLeftMarginGone = false;
            } else {
                viewHolder.verifyLabel.setVisibility(View.GONE);
            }

            // The level is always shown, and it is flush left only when neither earlier label is
            // visible.
            showLevel(viewHolder.levelView, info.getLevel(), isLeftMarginGone);

            showAge(viewHolder.ageView, info.getSex(), info.getAge());

            // Recording the user on the holder lets the row be matched to its user after binding.
            bindHead(viewHolder, info);
            viewHolder.user = info;
            viewHolder.nameView.setText(info.getNick());
            
            // Only type 1 extra info with a non-empty name changes the description here. A
            // positive id highlights the name inside the reason text; otherwise the plain reason
            // is shown.
            RecommendExtraInfo extra = info.getExtraInfo();
            if (extra != null && !TextUtils.isEmpty(extra.getName())) {
                if (extra.getType() == 1) {
                    if(extra.getId() > 0) {
                        viewHolder.desView.setText(highlightKeyword(info.getRecReason(), extra.getName()));
                    }else {
                        viewHolder.desView.setText(info.getRecReason());
                    }
                    // A new listener capturing this row's user and extra info is made on every
                    // bind.
                    viewHolder.desView.setOnClickListener(new ExtraInfoClickListener(this, info, extra));
                }
            } else {
                viewHolder.desView.setText(info.getRecReason());
            }
        }
        return convertView;
    }

    /**
     * Returns the reason text with one occurrence of the keyword colored ct6, or an empty builder
     * when there is no context or no text. A prefix match colors from 0 to the keyword's length, a
     * suffix match colors from the last occurrence to the end, and otherwise the first occurrence
     * is colored. For example, "Joined Hiking club" with "Hiking" is neither prefix nor suffix, so
     * indexOf gives 7 and characters 7 to 13 are colored.
     */
    private SpannableStringBuilder highlightKeyword(String fullText, String keyword) {
        SpannableStringBuilder builder;
        if (context != null && !TextUtils.isEmpty(fullText)) {
            builder = new SpannableStringBuilder(fullText);
            if (fullText.startsWith(keyword)) {
                builder.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.ct6)),
                        0,//起始点
                        Math.min(keyword.length(), fullText.length()),//结束点
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (fullText.endsWith(keyword)) {
                int startPoint = fullText.lastIndexOf(keyword);
                // Always positive here: endsWith guarantees a match, and a match at 0 would
                // already have taken the startsWith branch.
                if (startPoint > 0) {
                    builder.setSpan(
                            new ForegroundColorSpan(context.getResources().getColor(R.color.ct6)),
                            startPoint,//起始点
                            fullText.length(),//结束点
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                int startPoint = fullText.indexOf(keyword);
                // A result of -1 means the keyword is absent and the text stays plain; 0 cannot
                // occur because the startsWith branch handled it.
                if (startPoint > 0) {
                    builder.setSpan(
                            new ForegroundColorSpan(context.getResources().getColor(R.color.ct6)),
                            startPoint,//起始点
                            Math.min(startPoint + keyword.length(), fullText.length()),//结束点
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            // Missing text or context yields an empty description.
            builder = new SpannableStringBuilder("");
        }
        return builder;
    }

    private void bindHead(RecommendViewHolder holder, RecommendUserInfo info) {
        // Uses the full portrait URL rather than the 192 variant, and narrows the crown id to int.
        holder.headView.setProfile(info.isVip(), 5, info.getPortraitUrl(),
                info.getSex(), (int) info.getCrownId());
    }

    /**
     * Fills the shared label layout with the verification icon and text; see setLeftMargin for
     * what the flag does.
     */
    public void showVerifyLabel(@NonNull FrameLayout frameLayout, boolean marginEnable) {
        frameLayout.setVisibility(View.VISIBLE);
        ImageView mLabelImage = (ImageView) frameLayout.findViewById(R.id.mLabelImage);
        mLabelImage.setImageResource(R.drawable.v2_icon_attestation_1);
        TextView mLabelText = (TextView) frameLayout.findViewById(R.id.mLabelText);
        mLabelText.setText(R.string.text_verify);
        setLeftMargin(frameLayout, marginEnable);
    }

    public void showOverseasLabel(@NonNull FrameLayout frameLayout, boolean marginEnable) {
        frameLayout.setVisibility(View.VISIBLE);
        ImageView mLabelImage = (ImageView) frameLayout.findViewById(R.id.mLabelImage);
        mLabelImage.setImageResource(R.drawable.v2_icon_overseas_1);
        TextView mLabelText = (TextView) frameLayout.findViewById(R.id.mLabelText);
        mLabelText.setText(R.string.text_oversea);
        setLeftMargin(frameLayout, marginEnable);
    }


    public void showSameCityLabel(@NonNull FrameLayout frameLayout, boolean marginEnable) {
        frameLayout.setVisibility(View.VISIBLE);
        ImageView mLabelImage = (ImageView) frameLayout.findViewById(R.id.mLabelImage);
        // Uses the same icon as the overseas label; only the text differs.
        mLabelImage.setImageResource(R.drawable.v2_icon_overseas_1);
        TextView mLabelText = (TextView) frameLayout.findViewById(R.id.mLabelText);
        mLabelText.setText(R.string.text_same_city);
        setLeftMargin(frameLayout, marginEnable);
    }

    public void showLevel(@NonNull TextView textView, int level, boolean marginEnable) {
        textView.setVisibility(View.VISIBLE);
        // For example, level 12 shows "Lv12".
        textView.setText(String.format("Lv%d", level));
        setLeftMargin(textView, marginEnable);
    }


    public void showAge(@NonNull TextView textView, int sex, int age) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(String.valueOf(age));
        Drawable drawable;
        // Sex 1 gets the boy icon, and any other value, including 0, gets the girl icon.
        drawable = sex == 1 ?
                context.getResources().getDrawable(R.drawable.v2_icon_platform_boy)
                : context.getResources().getDrawable(R.drawable.v2_icon_platform_girl);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * True sets the left margin to 0 and false sets it to the info_margin_4dp offset. The view's
     * layout params must be LinearLayout params, because they are cast.
     */
    public void setLeftMargin(@NonNull View view, boolean isLeftMarginEnable) {
        if (isLeftMarginEnable) {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = 0;
        } else {
            ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.info_margin_4dp);
        }
    }

    public void setHeaderOffset(int offset) {
        headerOffset = offset;
    }

    /**
     * The first call adopts the caller's list itself; later calls append to it, and each call
     * refreshes the list.
     */
    public void addUsers(ArrayList<RecommendUserInfo> users) {
        if (this.users == null) {
            this.users = users;
        } else {
            this.users.addAll(users);
        }
        notifyDataSetChanged();
    }

    /**
     * This does not notify the list, so callers refresh it themselves.
     */
    public void clearUsers() {
        this.users = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, with one header and show index 2, tapping list position 3 maps to adapter
        // position 2 and selects the banner. A purchased banner opens the advanced-user screen;
        // otherwise its target URL, when present, opens as a web page.
        if(banner != null && banner.getShowIndex() == position - headerOffset) {
            //高进
            if(banner.isPurchased()) {
                ActivityAdvancedUser.start(context);
            }else {
                if(banner.getTargetUrl() != null) {
                    DeepLinkRouter.openWebPage(context, banner.getTargetUrl(), true);
                }
            }
        }else if (getItem(position - headerOffset) != null){
            RecommendUserInfo item = (RecommendUserInfo)getItem(position - headerOffset);
            ActivityUserPage.start(context, String.valueOf(item.getUid()), String.valueOf(1));
            // Reports the adapter position, which excludes headers, together with the user's uid
            // and algorithm tag.
            SearchEventType.report(1, "mainpage", item.getUid(), position - headerOffset, "small", item.getAlg());
        }
    }
}
