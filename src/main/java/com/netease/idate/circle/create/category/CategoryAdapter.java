/*
 * Feeds the category list with rows of two cells each, so the list has half as many rows as the
 * data source has categories, rounded up.
 */
package com.netease.idate.circle.create.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class CategoryAdapter extends BaseAdapter {

    private CategoryDataSource dataSource;

    @Override
    public int getCount() {
        if (dataSource == null) {
            return 0;
        }
        else {
            int count = dataSource.getCount();
            // Rounds up: 4 categories give 2 rows, 5 give 3, and the view holder hides the last
            // row's right cell.
            return count % 2 == 0 ? count / 2 : count / 2 + 1;
        }
    }

    @Override
    public Object getItem(int i) {
        // Item and id are just the row index; the holder reads the actual categories from the data
        // source.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CategoryViewHolder holder;
        if (view == null) {
            holder = new CategoryViewHolder(viewGroup);
            view = holder.getView();
            view.setTag(holder);
        }
        else {
            holder = (CategoryViewHolder) view.getTag();
        }
        // Rebinds on every call, recycled or not, since one row view is reused for different
        // positions.
        holder.bind(dataSource, i);

        return view;
    }

    public void setDataSource(CategoryDataSource dataSource) {
        this.dataSource = dataSource;
    }
}
