/*
 * Pager adapter for a dynamic's photos, backed by the renderer's photoUrls and info. Each page is
 * a RelativeLayout holding two stacked square ImageViews as wide as the screen. The lower view
 * shows the photo, and the upper one receives the Pia overlay through PiaImageTarget when Pia is
 * allowed and notifications are enabled. The adapter also holds the reply point animation that
 * ReplyPointRunnable starts.
 */
package com.netease.engagement.chat;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.netease.engagement.b.SettingsFlags;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.protocol.meta.DynamicInfo;

//照片展示模块
public class PhotoPagerAdapter extends PagerAdapter {
    final DynamicItemRenderer holder;
    //回复点出现时的渐隐缩小动画
    //--view:执行动画的视图
    void startEntryAnimation(View view) {
        // Alpha rises from 0.5 to 0.7 over 400 ms while the view shrinks from full size to zero
        // about its center over 600 ms. fillAfter keeps the final, fully shrunk state.
        AlphaAnimation alpha = new AlphaAnimation(0.5F, 0.7F);
        alpha.setDuration(400);
        alpha.setFillAfter(true);

        AnimationSet iconAnimSet = new AnimationSet(true);
        ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(600);
        animation.setFillAfter(true);
        iconAnimSet.addAnimation(alpha);
        iconAnimSet.addAnimation(animation);
        iconAnimSet.setFillAfter(true);

        view.startAnimation(iconAnimSet);
    }

    public PhotoPagerAdapter(DynamicItemRenderer holder) {
        this.holder = holder;
    }

    //获取图片的数量代码
    @Override
    public int getCount() {
        // Outside fullMode only the first photo is paged. For example, four URLs give 4 pages in
        // fullMode and 1 otherwise, and a null or empty array gives 0.
        return (holder.photoUrls == null || holder.photoUrls.length <= 0) ? 0 : (holder.fullMode ? holder.photoUrls.length : 1);
    }

    //显示对象，instantiateItem返回的对象
    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    // 创建并加载图片页
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final ImageView iv = new ImageView(holder.context);
        iv.setScaleType(ScaleType.CENTER_CROP);

        final RelativeLayout layout = new RelativeLayout(holder.context);
        // Clipping is off so children may draw outside the page's bounds.
        layout.setClipChildren(false);

        LayoutParams params = new LayoutParams(holder.screenWidth, holder.screenWidth);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(iv, params);

        //用来显示复杂动画所做的一个View
        final ImageView newView = new ImageView(holder.context);
        newView.setScaleType(ScaleType.CENTER_CROP);
        layout.addView(newView, params);

        // The Pia load indexes photoInfoList by pager position, so that list needs an entry for
        // each photo URL shown. Null entries and null Pia lists skip the overlay.
        if (holder.info.allowPia == DynamicInfo.ALLOW_PIA && SettingsFlags.isNotifyEnabled() &&
                holder.info.photoInfoList.get(position) != null && holder.info.photoInfoList.get(position).getPiaInfoList() != null) {
            ImageLoader.loadWithListener(iv, holder.photoUrls[position], ImageLoader.newOptions().setAsBitmap(true).setTarget(new PiaImageTarget(this, position, newView, layout)).build());
        }
        // The plain load runs in every case, so the photo shows even when the Pia path is skipped.
        ImageLoader.load(iv, holder.photoUrls[position]);

        // Each page's image view gets its own click listener bound to its position.
        iv.setOnClickListener(new PhotoClickListener(this, position, iv));

        container.addView(layout);//将显示内容添加进去
        return layout;
    }

    //销毁instantiateItem()创建的视图
    //--obj:对象
    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }
}
