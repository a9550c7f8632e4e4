/*
 * Turns a tap on a show cell into the current choice, storing it in the shared MemoryDataCenter
 * and redrawing the pages.
 */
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
        // The grid's adapter maps the cell to its show, skipping the page's null entries.
        ShowInfo show = (ShowInfo) parent.getItemAtPosition(position);
        
        if (show != null) {
            // The show is stored under "sendaward_select_show_info" for later readers of the
            // choice; a null item changes nothing.
            MemoryDataCenter.getInstance().putValue("sendaward_select_show_info", show);
            // Only pages attached to the pager are redrawn.
            adapter.notifyPagesChanged((ViewPager) parent.getParent());
        }
    }
}
