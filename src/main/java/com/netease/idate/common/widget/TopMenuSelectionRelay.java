/*
 * Stores the filter choices made in the menu's list into TopMenuView. TopMenuRunnable later sends
 * them to the confirm listener.
 */
package com.netease.idate.common.widget;

import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.home.view.filter.FilterListener;

/**
 * 筛选框 item监听
 */
class TopMenuSelectionRelay implements FilterListener {

    final TopMenuView menuView;

    TopMenuSelectionRelay(TopMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onSexSelected(boolean checked,View view,int position) {
        // getChildAt counts only the rows currently on screen, so this is the second visible row,
        // which is null when that row is not laid out.
        View v = menuView.listView.getChildAt(1);
        if (v != null) {
            TextView twiceChild = (TextView)v.findViewById(R.id.container);
            if(twiceChild != null){
                twiceChild.setEnabled(checked);
                // When sex is unchecked, the second row's option is disabled and deselected, and a
                // click is sent to languageSettingLayout1 in its place.
                if(!checked) {
                    twiceChild.setSelected(checked);
                    TextView twiceTwo = (TextView)v.findViewById(R.id.languageSettingLayout1);
                    twiceTwo.performClick();
                }
            }
        }
    }

    @Override
    public void onItemSelected(int position) {
        // 位置0按1处理
        if (position == 0) {
            // So selectedArea is never 0: positions 0 and 1 both give 1.
            menuView.selectedArea = 1;
        } else {
            menuView.selectedArea = position;
        }
    }
    @Override
    public void onSubItemSelected(int position) {
        // 0与1互换, 其余原样保存
        if (position == 0) {
            // For example, position 0 stores 1 and position 1 stores 0, while 2 and up are stored
            // as they are.
            menuView.selectedAuth = 1;
        } else if (position == 1) {
            menuView.selectedAuth = 0;
        } else if (position == 2) {
            menuView.selectedAuth = position;
        }  else {
            menuView.selectedAuth = position;
        }
    }

    @Override
    public void onItemChanged(int position) {
        menuView.selectedSex = position;
    }

}
