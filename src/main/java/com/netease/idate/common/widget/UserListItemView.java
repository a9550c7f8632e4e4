/*
 * List row showing one user's avatar, nickname, overseas mark, auth mark, level and a combined
 * sex-and-age label. bind reads a CircleFollowerInfo and passes each field to a protected setter,
 * and each setter also sets its view's visibility; subclasses may override them. bind does not
 * call the charm setter, so the charm view keeps its layout state unless a caller sets it.
 */
package com.netease.idate.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.idate.circle.common.module.CircleFollowerInfo;

public class UserListItemView extends FrameLayout {

    private HeadView headView;
    private TextView nickText;
    private TextView sexAgeText;
    private TextView authText;
    private TextView levelText;
    private TextView charmText;
    private TextView abroadText;

    public UserListItemView(Context context) {
        super(context);
        initViews();
    }

    public UserListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UserListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // Inflates with this view as root, which attaches by default, so the layout's root becomes
        // a child of this frame.
        LayoutInflater.from(getContext()).inflate(R.layout.item_common_user_list, this);
        headView = (HeadView) findViewById(R.id.rank_profile);
        nickText = (TextView) findViewById(R.id.rank_nickname);
        abroadText = (TextView) findViewById(R.id.rank_outsea);
        authText = (TextView) findViewById(R.id.rank_auth);
        levelText = (TextView) findViewById(R.id.rank_level);
        sexAgeText = (TextView) findViewById(R.id.rank_sex_age);
        charmText = (TextView) findViewById(R.id.rank_charm);
    }

    /**
     * 绑定数据
     * @param rankVo
     */
    public void bind(CircleFollowerInfo rankVo) {
        setHead(rankVo.getUid(), rankVo.isVip(), rankVo.getPortraitUrl192(), rankVo.getSex(), rankVo.getCrownId());
        setNickname(rankVo.getNick(), rankVo.isVip());
        setAbroad(rankVo.isAbroad());
        setAuth(rankVo.isHasVideoAuth());
        setLevel(rankVo.getLevel());
        // Sex and age share one text view, so their order does not matter: sex sets only the left
        // icon and age only the text.
        setSex(rankVo.getSex());
        setAge(rankVo.getAge());


    }

    protected void setAge(int age) {
        sexAgeText.setText(age + "");
        sexAgeText.setVisibility(VISIBLE);
    }

    protected void setSex(int sex) {
        // Only 0 gets the girl icon; every other value, including unknown ones, gets the boy icon.
        if (sex == 0) {
            //女
            sexAgeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v2_icon_platform_girl, 0, 0, 0);
        } else {
            sexAgeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.v2_icon_platform_boy, 0, 0, 0);
        }
        sexAgeText.setVisibility(VISIBLE);
    }

    protected void setLevel(int level) {
        // A level of 5 shows as Lv5.
        levelText.setText("Lv" + level);
        levelText.setVisibility(VISIBLE);
    }

    protected void setAuth(boolean isAuth) {
        if (isAuth) {
            authText.setVisibility(VISIBLE);
        } else {
            authText.setVisibility(GONE);
        }
    }

    protected void setAbroad(boolean isAbroad) {
        abroadText.setVisibility(isAbroad ? VISIBLE : GONE);
    }

    protected void setNickname(String nick, boolean isVip) {
        nickText.setText(nick);
        // VIP users get the VIP nickname colour, others the ct1 colour.
        nickText.setTextColor(getResources().getColor(isVip ? R.color.vip_nick_color : R.color.ct1));
        nickText.setVisibility(VISIBLE);
    }

    protected void setHead(long uid, boolean vipFlag, String headUrl, int gender, int crownId) {
        // The fixed 3 is passed through unchanged to the head view.
        headView.setProfileWithVip(uid, vipFlag, 3, headUrl, gender, crownId);
        headView.setVisibility(VISIBLE);
    }

    /**
     * The count is formatted as a string argument into the inm_num resource.
     */
    protected void setCharm(long charmNum) {
        charmText.setText(getResources().getString(R.string.inm_num, String.valueOf(charmNum)));
        charmText.setVisibility(VISIBLE);
    }
}
