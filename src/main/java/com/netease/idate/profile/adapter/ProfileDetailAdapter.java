/*
 * Lists one user's profile fields as title and value rows. Titles come from a string array chosen
 * by the user's sex, and values come from ProfileFormatter in matching index order, so bindItem
 * pairs titles.get(i) with detailItems.get(i). Rows with certain titles change their divider,
 * birthday or age label, hint text and edit indicator. Several of those choices differ when the
 * profile belongs to the logged-in user.
 */
package com.netease.idate.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.widget.ProfileFormatter;
import com.netease.idate.profile.model.PhotoItem;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.service.protocol.meta.UserInfoConfig;

import java.util.Arrays;
import java.util.List;

/**
 * 个人资料详情Adapter
 */
public class ProfileDetailAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> titles;
    private List<PhotoItem> detailItems;
    private UserInfo userInfo;
    private UserInfoConfig userInfoConfig;

    /**
     * The title at a fixed index per sex: 8 for sex 0, 6 for sex 1. Its row gets the background
     * divider, like the self-introduction row.
     */
    private String skipTitle;
    private Context context;

    /**
     * 构造方法
     *
     * @param context
     * @param userInfo
     * @param userInfoConfig
     */
    public ProfileDetailAdapter(Context context, UserInfo userInfo, UserInfoConfig userInfoConfig) {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;

        this.userInfo = userInfo;
        this.userInfoConfig = userInfoConfig;

        // Any sex other than 0 or 1 leaves titles null, and getCount then reports zero rows.
        switch (userInfo.sex) {
            case 0:
                titles = Arrays.asList(context.getResources().getStringArray(R.array.main_page_detail_girl));
                skipTitle = titles.get(8);
                break;
            case 1:
                titles = Arrays.asList(context.getResources().getStringArray(R.array.main_page_detail_man));
                skipTitle = titles.get(6);
                break;
            default:
                break;
        }
        buildDetailItems();
    }

    //生成各项资料的内容
    private void buildDetailItems() {

        detailItems = ProfileFormatter.buildProfileItems(context, userInfo, userInfoConfig);
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles == null ? null : titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated. bindItem sets every view's text or visibility because a
        // recycled row keeps state from its previous position.
        if (convertView == null) {
            convertView = this.createItemView();
        }
        bindItem(convertView, position);
        return convertView;
    }

    /**
     * 加载resource生成新的convertView
     *
     * @return
     */
    private View createItemView() {
        View view = inflater.inflate(
                R.layout.item_view_page_list_detail_info, null);
        ProfileDetailViewHolder holder = new ProfileDetailViewHolder(this);
        holder.nameView = (TextView) view.findViewById(R.id.tag_name);
        holder.contentView = (TextView) view.findViewById(R.id.tag_content);
        holder.contentDesView = (TextView) view.findViewById(R.id.tag_content_des);
        holder.indicatorView = (TextView) view.findViewById(R.id.tag_indicator);
        holder.bgDividerView = view.findViewById(R.id.bg_divider);
        holder.dividerView = view.findViewById(R.id.divider);
        view.setTag(holder);
        return view;
    }

    /**
     * 渲染某个Title和内容
     *
     * @param view
     * @param position
     */
    private void bindItem(View view, int position) {
        ProfileDetailViewHolder holder = (ProfileDetailViewHolder) view.getTag();
        // detailItems must have at least as many entries as titles, or get(position) throws.
        holder.nameView.setText(titles.get(position));

        PhotoItem detailItem = detailItems.get(position);

        // PhotoItem's url field carries the display text here. selected picks colour ct1,
        // otherwise ct3.
        holder.contentView.setText(detailItem.url);
        holder.contentView.setTextColor(context.getResources().getColor(detailItem.selected ? R.color.ct1 : R.color.ct3));

        // The self-introduction and skipTitle rows swap the thin divider for the background
        // divider; every other row does the reverse.
        if (titles.get(position).equals(context.getResources().getString(R.string.self_introduce)) ||
                titles.get(position).equals(skipTitle)) {
            holder.bgDividerView.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.bgDividerView.setVisibility(View.GONE);
        }

        // The hint line is visible only on the logged-in user's own profile.
        if (userInfo.uid == AccountManager.getInstance().getUserIdLong()) {
            holder.contentDesView.setVisibility(View.VISIBLE);
        } else {
            holder.contentDesView.setVisibility(View.GONE);
        }

        // A birthday or age title is relabelled by viewer. On their own profile the user sees
        // "birthday" with the modify tip; anyone else sees "age" with an empty hint.
        if (titles.get(position).equals(context.getResources().getString(R.string.birthday)) ||
                titles.get(position).equals(context.getResources().getString(R.string.user_page_age))) {//生日单独标记
            if (userInfo.uid == AccountManager.getInstance().getUserIdLong()) {
                holder.nameView.setText(context.getResources().getString(R.string.birthday));
                holder.contentDesView.setText(context.getResources().getString(R.string.birthday_modify_tips));
            } else {
                holder.contentDesView.setText("");
                holder.nameView.setText(context.getResources().getString(R.string.user_page_age));
            }
        } else {
            // Cleared on every other row because a recycled view may still carry the birthday tip.
            holder.contentDesView.setText("");
        }

        String title=titles.get(position);
        boolean isSpecialTitle=title.equals(context.getResources().getString(R.string.tag_level)) ||
                title.equals(context.getResources().getString(R.string.favor_date)) ||
                title.equals(context.getResources().getString(R.string.interest_hobby)) ||
                title.equals(context.getResources().getString(R.string.wanna_skill)) ||
                title.equals(context.getResources().getString(R.string.adept_skill)) ||
                title.equals(context.getResources().getString(R.string.self_introduce));
        // The edit indicator appears only on the user's own profile and only for the listed
        // titles. Otherwise it is INVISIBLE rather than GONE, so the row keeps its space.
        if (userInfo.uid == AccountManager.getInstance().getUserIdLong() && isSpecialTitle){
            holder.indicatorView.setVisibility(View.VISIBLE);
        }else{
            holder.indicatorView.setVisibility(View.INVISIBLE);
        }
    }

    public void setUserInfo(UserInfo userInfo) {
        // Rebuilds the value list from the passed user and redraws. Titles and skipTitle stay as
        // they were built in the constructor.
        detailItems = ProfileFormatter.buildProfileItems(context, userInfo, userInfoConfig);
        this.notifyDataSetChanged();
    }

}
