package com.netease.idate.chat.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.netease.engagement.b.MemoryDataCenter;
import com.netease.service.protocol.meta.ShowInfo;

class ShowInfoItemClickListener implements AdapterView.OnItemClickListener {
    final ShowInfoPagerAdapter adapter;
    
    ShowInfoItemClickListener(ShowInfoPagerAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Expects the grid's parent to be the ViewPager; otherwise the cast throws.
        int currentItem = ((ViewPager) parent.getParent()).getCurrentItem();
        
        // Must use the adapter's per-page count: with 4 per page, page 1, cell 2 is show 6.
        int dataPos = currentItem * adapter.columnCount + position;
        
        ShowInfo show = adapter.shows.get(dataPos);
        
        if (show != null) {
            // No toggle here. Tapping the same show again stores it again and redraws.
            MemoryDataCenter.getInstance().putValue("sendaward_select_show_info", show);
            adapter.notifyPagesChanged((ViewPager) parent.getParent());
        }
    }
}
