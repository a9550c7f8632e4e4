/*
 * Supplies pages for a ViewPager banner built from a list of activity entries. Each page is
 * inflated with an image that is loaded at screen width and half that height. With two or more
 * entries the pager reports a huge page count and maps each position back onto the list with a
 * modulo, so swiping wraps around; with zero or one entry it reports the real size. Every page is
 * tagged with its position and shares the click listener passed in, and a BannerLoadCallback hides
 * the page's spinner when its load ends.
 */
package com.netease.idate.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.helper.ScreenUtils;
import com.netease.service.protocol.meta.RecommendActivityInfo;

import java.util.List;

/**
 * 推荐页banner adapter
 *
 */
public class ActivityBannerAdapter extends PagerAdapter {

    private Context context;
    private List<RecommendActivityInfo> activities;
    private View.OnClickListener clickListener;
    /**
     * Captured once in the constructor, so entries added to or removed from the list later do not
     * change the page count.
     */
    private int count;
    private int imageWidth;
    private int imageHeight;

    public ActivityBannerAdapter(Context context, List<RecommendActivityInfo> activities, View.OnClickListener clickListener) {
        this.context = context;
        this.activities = activities;
        this.clickListener = clickListener;
        count = activities.size();
        imageWidth = ScreenUtils.getScreenWidth(context);
        // Example: on a 1080-pixel-wide screen the thumbnail is requested at 1080 by 540.
        imageHeight = (int) (0.5f * imageWidth);
    }
    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages make the banner seem endless; a single entry yields one page
        // that cannot be swiped.
        return count <= 1 ? count : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = container;
        if (count != 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_recommend_show_pic, null, false);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setOnClickListener(clickListener);
            // The tag is the raw pager position, not the list index, so with wrapping it can be
            // far larger than the list size.
            view.setTag(position);
            ImageView imageView = (ImageView) view.findViewById(R.id.content_competition);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar_in_pic_showoff);

            progressBar.setVisibility(View.INVISIBLE);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            progressBar.setVisibility(View.VISIBLE);
            // Example: with 3 entries, pager position 7 shows entry 7 % 3 = 1.
            String url = activities.get(position % count).getImgUrl();
            url = ImageUtil.buildThumbnailUrl(url, url, imageWidth, imageHeight);
            ImageLoader.loadWithListener(imageView, url, new BannerLoadCallback(this, progressBar));
        }
        return view;
    }
}
