/*
 * Holds one list row with two category cells and binds them to a pair of data source positions.
 * The row is inflated once per holder and cell heights are fixed from the screen width. Each bind
 * rewires the cells' text, icon and click handler for the new row. A click goes back through
 * select to the data source.
 */
package com.netease.idate.circle.create.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.android.util.DisplayUtils;
import com.netease.date.R;
import com.netease.idate.circle.create.util.CircleCreateHelper;
import com.netease.idate.common.util.PhoneUtils;

public class CategoryViewHolder {

    private View rowView;
    private View leftCell;
    private View rightCell;

    private CategoryDataSource dataSource;
    private int rowIndex;

    public CategoryViewHolder(ViewGroup parent) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_circle_create_category_item, parent, false);

        // Half the screen width less a 1 dp gap: on a 1080 px wide screen where 1 dp is 3 px, each
        // cell is (1080 - 3) / 2 = 538 px tall, as integer division drops the half.
        int side = (PhoneUtils.getDisplayRect().width() - DisplayUtils.dpToPx(1.0F)) / 2;

        leftCell = rowView.findViewById(R.id.mViewCategory1);
        ViewGroup.LayoutParams lp1 = leftCell.getLayoutParams();
        lp1.height = side;
        leftCell.setLayoutParams(lp1);
        rightCell = rowView.findViewById(R.id.mViewCategory2);
        ViewGroup.LayoutParams lp2 = rightCell.getLayoutParams();
        lp2.height = side;
        rightCell.setLayoutParams(lp2);
    }

    public View getView() {
        return rowView;
    }

    public void bind(CategoryDataSource dataSource, int position) {
        this.dataSource = CircleCreateHelper.checkNotNull(dataSource);
        this.rowIndex = position;

        // Row n covers positions 2n and 2n + 1, so row 1 binds categories 2 and 3.
        bindCell(leftCell, position * 2);
        bindCell(rightCell, position * 2 + 1);
    }

    private void bindCell(View view, int position) {
        // With an odd count the last row's right cell is past the end: with 5 categories, row 2
        // binds position 4 on the left and hides position 5.
        if (position < dataSource.getCount()) {
            view.setVisibility(View.VISIBLE);

            TextView title = (TextView)view.findViewById(R.id.mTextViewCategoryName);
            title.setText(dataSource.getName(position));

            ImageView image = (ImageView)view.findViewById(R.id.mImageViewCategoryIcon);
            image.setImageResource(dataSource.getImageResId(position));

            // A new listener on each bind carries the current position, so a recycled cell never
            // reports the position of its previous row.
            view.setOnClickListener(new CategoryCellClickListener(this, position));
        }
        else {
            // The click handler is removed too, so a hidden cell can't select a stale position.
            view.setVisibility(View.GONE);
            view.setOnClickListener(null);
        }
    }

    final void select(int position) {
        dataSource.select(position);
    }
}
