/*
 * Click handler for one cell; it hands the category index it was built with to its view holder.
 */
package com.netease.idate.circle.create.category;

import android.view.View;

class CategoryCellClickListener implements View.OnClickListener {

    final CategoryViewHolder holder;
    final int index;

    CategoryCellClickListener(CategoryViewHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        holder.select(index);
    }
}
