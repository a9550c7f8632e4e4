/*
 * Receives the updated list of selected picture ids after a selection changes.
 */
package com.netease.idate.chat.view;

import java.util.ArrayList;

public interface SelectionCallback {

    /**
     * 处理选中的图片
     */
    void onSelectionChanged(ArrayList<Integer> selected);
}
