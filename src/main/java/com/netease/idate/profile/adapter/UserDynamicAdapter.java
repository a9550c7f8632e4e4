/*
 * Renders a user's dynamics as profile page rows, optionally led by a row of up to three public
 * photos and closed by an auth section row. Row 0 is the photo row when the profile owner is sex 0
 * and has public photos. The row at showLimit is the auth section, which states how many dynamics
 * are hidden and which permission path applies. Every other row is a compact DynamicItemRenderer
 * bound to the dynamic at its position, shifted past the photo row when there is one. As a
 * DynamicActionListener, the adapter applies praise changes to the matching dynamic and rebinds
 * its row when setParentView has supplied a root to search.
 */
package com.netease.idate.profile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.chat.DynamicActionListener;
import com.netease.engagement.chat.DynamicItemRenderer;
import com.netease.engagement.widget.ProgerssImageView;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.profile.view.PersonalDataFragment;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.PraiseResult;
import com.netease.service.protocol.meta.UserInfoDetail;
import com.netease.util.MessageUtil;

/**
 * 用户动态列表Adapter,动态超出预览数时显示权限提示
 */
public class UserDynamicAdapter extends BaseAdapter implements
        DynamicActionListener {
    /**
     * Shared by every "see more", upgrade and send-gift button in the auth section.
     */
    private View.OnClickListener clickListener;

    /**
     * Profile owner's uid. When it equals myUid, praising is disabled on each row.
     */
    long userUid;
    private long myUid;

    UserInfoDetail userDetail;
    BaseFragment host;
    private Context context;

    /**
     * Looked up and emptied each time the auth section is bound.
     */
    private LinearLayout dynamicListLayout;

    /**
     * Row index of the auth section. It grows by one when a public photo row exists, so that row
     * does not push a dynamic out.
     */
    private int showLimit = 10;

    private LinearLayout.LayoutParams photoParams;
    int photoSize;
    /**
     * One handler serves every photo-row image. Its view list is cleared and refilled each time
     * the photo row is built.
     */
    private DynamicPhotoClickListener publicPhotoClickHandler = new DynamicPhotoClickListener(
            this);

    private PictureInfo[] publicPhotos;
    private boolean hasPublicPhotoRow;
    /**
     * Refreshed each time the photo row is built. It is true when the public picture count exceeds
     * 3.
     */
    boolean hasMorePublic;

    /**
     * Dynamics beyond this count are described in the auth section rather than listed there.
     */
    private int dynamicPreviewLimit = 10;

    /**
     * Filled from AccountManager.getSex. Values 0 and 1 enter the dynamic permission prompt branch
     * in bindAuthSection.
     */
    private int myVipLevel;

    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    /**
     * 构造函数
     *
     * @param host       宿主Fragment
     * @param userDetail 对应的user信息
     */
    public UserDynamicAdapter(BaseFragment host, UserInfoDetail userDetail,
                              View.OnClickListener clickListener) {

        this.host = host;
        this.context = host.getContext();

        this.userDetail = userDetail;

        this.clickListener = clickListener;

        this.myUid = AccountManager.getInstance().getUserIdLong();
        // Dereferences userDetail and its user info, so neither may be null at construction.
        this.userUid = userDetail.getUserInfo().uid;

        publicPhotos = userDetail.getPublicPicList();

        myVipLevel = AccountManager.getInstance().getSex();

        // Runs before any getCount call, since it may raise showLimit.
        checkPublicPhotos();
        initPhotoSize();
    }

    /**
     * The photo row applies only to a sex 0 profile with at least one public photo. For example,
     * showLimit 10 becomes 11, which puts the auth row after the photo row and ten dynamics.
     */
    private void checkPublicPhotos() {
        if (userDetail != null && userDetail.getUserInfo() != null
                && publicPhotos != null && publicPhotos.length > 0
                && userDetail.getUserInfo().sex == 0) {
            hasPublicPhotoRow = true;
            showLimit++;
        }
    }

    private void initPhotoSize() {
        if (context == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A third of the screen width; for example, 1080 px gives 360 px squares. Without a
        // context, photoSize stays 0 and photoParams stays null.
        photoSize = dm.widthPixels / 3;
        photoParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        photoParams.width = photoSize;
        photoParams.height = photoSize;
    }

    @Override
    public int getCount() {
        int dyCount = userDetail.getDynamicCount();
        // Below the showLimit + 1 cap, the count is the dynamic count plus the photo row, if any.
        // With 5 dynamics and a photo row, the rows are the photo row plus dynamics 0 to 4.
        return Math.min(showLimit + 1, dyCount + (hasPublicPhotoRow ? 1 : 0));
    }

    @Override
    public Object getItem(int position) {
        return getDynamicItem(position);
    }

    /**
     * Indexes the raw array without the photo-row shift that getView applies.
     */
    public DynamicInfo getDynamicItem(int position) {
        return (userDetail.getDynamicList() == null ? null : userDetail
                .getDynamicList()[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicItemRenderer holder = null;
        // Each branch inflates a new view and overwrites convertView, so no row is recycled.
        if (position == 0 && hasPublicPhotoRow) {
            // Refreshed before the row is built, so the third tile knows whether to show the count
            // label.
            hasMorePublic = userDetail.getPublicPicCount() > 3;
            convertView = createPublicPhotoView();
        } else if (position == showLimit) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(
                    R.layout.view_item_girl_data_tab_dynamic, null);
            bindAuthSection(convertView);

        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.view_dynamic_item, null);
            holder = createDynamicItemHolder(convertView);
        }
        if (holder != null) {
            // The photo row shifts dynamic indexes down by one.
            bindDynamicItem(holder, hasPublicPhotoRow ? position - 1 : position);
        }
        return convertView;
    }

    private View createPublicPhotoView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView = inflater.inflate(
                R.layout.item_personal_publicphoto_view, null);
        // At most three tiles are filled. Any tile beyond the available photos keeps its inflated
        // state.
        int length = Math.min(publicPhotos.length, 3);

        int[] imageViewIds = new int[]{R.id.dynamic_public_photo_1,
                R.id.dynamic_public_photo_2, R.id.dynamic_public_photo_3};

        publicPhotoClickHandler.clearPhotoViews();

        for (int i = 0; i < length; i++) {
            PictureInfo picInfo = publicPhotos[i];
            ProgerssImageView progressImageView = (ProgerssImageView)convertView.findViewById(imageViewIds[i]);
            progressImageView.setVisibility(View.VISIBLE);
            progressImageView.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The third tile sits in its own layout with an overlay image sized to match. With
            // more than three public photos it shows the formatted total; otherwise the overlay is
            // hidden.
            if (i == 2) {
                RelativeLayout layout = (RelativeLayout)convertView.findViewById(R.id.dynamic_public_photo_3_layout);
                layout.setVisibility(View.VISIBLE);
                layout.setLayoutParams(photoParams);

                ImageView imageView = (ImageView) layout.findViewById(R.id.video_crop);
                RelativeLayout.LayoutParams layoutP = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutP.width = photoParams.width;
                layoutP.height = photoParams.height;
                imageView.setLayoutParams(layoutP);

                if (hasMorePublic) {
                    TextView textView = (TextView) layout.findViewById(R.id.media_private_lock_text);
                    textView.setVisibility(View.VISIBLE);
                    int formatedCount = MessageUtil.formatWan(userDetail.getPublicPicCount());
                    textView.setText(host.getString(R.string.public_photo_count, formatedCount));
                }else{
                    imageView.setVisibility(View.INVISIBLE);
                }
            }else{
                progressImageView.setLayoutParams(photoParams);
            }
            progressImageView.loadImage(picInfo.picUrl, photoSize, photoSize);

            publicPhotoClickHandler.addPhotoView(progressImageView);
            progressImageView.setOnClickListener(publicPhotoClickHandler);
        }
        return convertView;
    }

    /**
     * Only a PersonalDataFragment host gets its action bar rebuilt. Other hosts are left
     * unchanged.
     */
    final void notifyHostRefresh() {
        if (host instanceof PersonalDataFragment) {
            PersonalDataFragment personalDataFragment = (PersonalDataFragment) host;
            personalDataFragment.initActionBar();
        }
    }

    /**
     * 显示动态跟帖item
     *
     * @param holder   动态item
     * @param position 当前位置
     */
    private void bindDynamicItem(DynamicItemRenderer holder, int position) {
        holder.setMediaCallback(this);
        holder.setPraiseDisabled(userUid == myUid);
        // The top divider is hidden only for the first dynamic, and only when no photo row sits
        // above it.
        holder.setHideTopDivider(position == 0 && !hasPublicPhotoRow);
        // A position past the array end keeps the callbacks already set but binds no dynamic.
        if (position > userDetail.getDynamicList().length - 1)
            return;
        holder.setAdapter(this);
        holder.bind(userDetail.getDynamicList()[position]);
    }

    /**
     * 创建view holder实例
     *
     * @param convertView view容器
     * @return view holder
     */
    private DynamicItemRenderer createDynamicItemHolder(View convertView) {
        DynamicItemRenderer dynamicItemHolder = new DynamicItemRenderer(
                convertView);
        dynamicItemHolder.setCompact();
        return dynamicItemHolder;
    }

    /**
     * 绑定数据
     *
     * @param authLayout auth section view
     */
    private void bindAuthSection(View authLayout) {
        // Nothing is configured when the dynamic array is null, so the section stays as inflated.
        if (userDetail != null && userDetail.getDynamicList() != null) {
            Resources resources = context.getResources();
            dynamicListLayout = (LinearLayout) authLayout
                    .findViewById(R.id.user_page_dynamic_list);
            dynamicListLayout.removeAllViews();
            // At or under the preview limit the whole auth block is hidden. For example, 10
            // dynamics with limit 10 hides it, while 13 shows it with 3 hidden.
            if (userDetail.getDynamicCount() <= dynamicPreviewLimit) { //可以看到所有动态
                authLayout.findViewById(R.id.view_dynamic_auth_layout).setVisibility(View.GONE);
            } else {
                authLayout.findViewById(R.id.view_dynamic_auth_layout).setVisibility(View.VISIBLE);
                // Three cases follow. An open profile or the user's own profile shows the plain
                // "see more" with the hidden count. A VIP without dynamic auth sees the VIP
                // prompt. Anyone else goes to the pronoun and closeness prompt path.
                if (userDetail.getDynamicCloseRank() == 0 || AccountManager.getInstance().getUserIdLong() == userUid) {
                    //是自己或是对方没有设置动态权限
                    authLayout.findViewById(R.id.common_part).setVisibility(View.VISIBLE);
                    authLayout.findViewById(R.id.vip_part).setVisibility(View.GONE);
                    authLayout.findViewById(R.id.vip_upgrade_part).setVisibility(View.GONE);
                    authLayout.findViewById(R.id.view_dynamic_auth).setVisibility(View.GONE);
                    TextView dynamicTotalTv = (TextView) authLayout.findViewById(R.id.view_dynamic_total2);
                    dynamicTotalTv.setText(resources.getString(R.string.dynamic_total2, userDetail.getDynamicCount() - dynamicPreviewLimit));
                    dynamicTotalTv.setVisibility(View.VISIBLE);
                    TextView btnTv = (TextView) authLayout.findViewById(R.id.view_dynamic_seemore);
                    btnTv.setOnClickListener(clickListener);
                } else if (AccountManager.getInstance().isVip()
                        && userDetail.getDynamicCount() > dynamicPreviewLimit
                        && !userDetail.isHasDynamicAuth()) {// vip,无权限,动态数超过预览数
                    authLayout.findViewById(R.id.vip_part).setVisibility(View.VISIBLE);
                    authLayout.findViewById(R.id.common_part).setVisibility(View.GONE);
                    authLayout.findViewById(R.id.vip_upgrade_part).setVisibility(View.GONE);
                    ((TextView) authLayout.findViewById(R.id.txt_vip_tips))
                            .setText(resources
                                    .getString(R.string.dynamic_auth_vip_without_limit, userDetail.getDynamicCount() - dynamicPreviewLimit));
                    authLayout.findViewById(R.id.vip_dynamic_seemore).setOnClickListener(clickListener);
                } else {
                    authLayout.findViewById(R.id.vip_part).setVisibility(View.GONE);
                    TextView dynamicAuthTv = (TextView) authLayout.findViewById(R.id.view_dynamic_auth);
                    TextView txtView = (TextView) authLayout.findViewById(R.id.view_dynamic_total2);
                    TextView sendGiftView = (TextView) authLayout.findViewById(R.id.view_dynamic_sendgift);
                    // The pronoun follows the profile owner's sex: 1 uses the "he" string, and any
                    // other value uses "she".
                    String dynamic = "";
                    if (userDetail.getUserInfo().sex == 1) {
                        dynamic = resources.getString(R.string.he);
                    } else {
                        dynamic = resources.getString(R.string.she);
                    }
                    // For any other myVipLevel, this branch only hides vip_part and leaves the
                    // other parts as inflated.
                    if (myVipLevel == 1 || myVipLevel == 0) {//显示动态权限提示
                        // Without auth, the upgrade part shows the hidden count, pronoun, close
                        // rank and the closeness still needed. With auth, the common part shows
                        // the hidden count and close rank.
                        if (!userDetail.isHasDynamicAuth()) {
                            authLayout.findViewById(R.id.vip_upgrade_part).setVisibility(View.VISIBLE);
                            authLayout.findViewById(R.id.common_part).setVisibility(View.GONE);
                            authLayout.findViewById(R.id.btn_upgrade).setOnClickListener(clickListener);
                            authLayout.findViewById(R.id.btn_upgrade).setVisibility(View.VISIBLE);
                            TextView dynamicNOAuthTv = (TextView) authLayout.findViewById(R.id.vip_upgrade_tips);
                            TextView upgradeSendGiftTv = (TextView) authLayout.findViewById(R.id.view_dynamic_sendgift);
                            upgradeSendGiftTv.setText(resources.getString(R.string.send_gift_lift_privacy, dynamic));
                            TextView needPrivacyTv = (TextView) authLayout.findViewById(R.id.txt_need_privacy);
                            upgradeSendGiftTv.setOnClickListener(clickListener);
                            dynamicNOAuthTv.setText(resources.getString(R.string.dynamic_no_auth, userDetail.getDynamicCount() - dynamicPreviewLimit, dynamic, userDetail.getDynamicCloseRank()));
                            needPrivacyTv.setText(resources.getString(R.string.dynamic_no_auth_need_privacy, userDetail.getNeedMoreClose()));
                        } else {
                            authLayout.findViewById(R.id.vip_upgrade_part).setVisibility(View.GONE);
                            authLayout.findViewById(R.id.common_part).setVisibility(View.VISIBLE);
                            txtView.setVisibility(View.GONE);
                            dynamicAuthTv.setText(resources.getString(R.string.dynamic_has_auth, userDetail.getDynamicCount() - dynamicPreviewLimit, dynamic, userDetail.getDynamicCloseRank()));
                            authLayout.findViewById(R.id.view_dynamic_seemore).setOnClickListener(clickListener);

                        }
                    }
                }
            }
        }
    }


    /**
     * Forwards the praise direction to updateDynamicPraise. result must be non-null, since its did
     * is read.
     */
    public void onPraiseResult(int editType, int mode, PraiseResult result,
                               boolean isPraise) {
        if (isPraise)
            updateDynamicPraise(result.getDid(), true);
        else
            updateDynamicPraise(result.getDid(), false);
    }

    /**
     * 更新指定feed点赞数
     *
     * @param did    id
     * @param isPrai 点赞还是取消点赞
     */
    private void updateDynamicPraise(long did, boolean isPrai) {
        // Linear scan by id; only the first matching dynamic is updated.
        for (int i = 0; i < userDetail.getDynamicList().length; i++) {
            DynamicInfo item = userDetail.getDynamicList()[i];
            if (item.id != did)
                continue;

            if (isPrai)
                DynamicItemRenderer.addPraise(item, isPrai);
            else
                DynamicItemRenderer.removePraise(item);
            // The row is refreshed only when setParentView has been called and a row carries the
            // tag "DYNAMIC_" plus the id. The renderer is rebuilt on that row's parent; a row
            // scrolled out of sight has no view to rebind.
            if (parentView == null)
                break;
            View dynamicView = parentView.findViewWithTag("DYNAMIC_" + did);
            if (dynamicView == null)
                break;
            LinearLayout parent = (LinearLayout)dynamicView.getParent();

            DynamicItemRenderer holder = new DynamicItemRenderer(parent);
            holder.setMediaCallback(this);
            holder.bind(item);
            break;
        }
    }

    /**
     * Root view searched by tag; set through setParentView.
     */
    private View parentView;

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    /**
     * This callback and the two after it are empty, so voice, ad-close and removal events change
     * nothing in this adapter.
     */
    @Override
    public void onVoicePlayingChanged(boolean playing) {

    }

    @Override
    public void onAdClosed(DynamicInfo info) {

    }

    @Override
    public void onDynamicRemoved(long did) {

    }

    /**
     * Reports whether row 0 is the public photo row. This is fixed once at construction.
     */
    public boolean hasPublicPhotos() {
        return hasPublicPhotoRow;
    }
}
