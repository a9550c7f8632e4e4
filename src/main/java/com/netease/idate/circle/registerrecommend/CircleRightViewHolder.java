/*
 * Row for odd positions in the recommend grid, working like the left holder but with its own
 * layout and avatar view. bind stores the source and position for the click listener, sets the
 * name and the selection image, and gives position 1 alone a 30 dp top padding on its content.
 * Taps toggle selection, and presses trigger a scale animation.
 */
package com.netease.idate.circle.registerrecommend;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.android.util.DisplayUtils;
import com.netease.date.R;
import com.netease.idate.circle.create.util.CircleCreateHelper;
import com.netease.idate.loadimage.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 右边圈子列表Item
 */
public class CircleRightViewHolder extends RecyclerView.ViewHolder{
	private final int padding;
	ViewGroup container;
	CircleSelectionSource presenter;
	int position;
	private TextView nameView;
    private CircleImageView avatarView;
    private ViewGroup contentContainer;

    public CircleRightViewHolder(ViewGroup container) {
		super(LayoutInflater.from(container.getContext()).inflate(R.layout.item_recommend_circle_right, container, false));
        // 30 dp is converted to pixels once per holder.
        this.padding = DisplayUtils.dpToPx(30.0F);
		this.container = (ViewGroup) itemView.findViewById(R.id.mViewGroupCircleItem);
		this.nameView = (TextView) itemView.findViewById(R.id.mTextViewCircleName);
        this.avatarView = (CircleImageView) itemView.findViewById(R.id.mCircleImageViewLeft);

		this.container.setOnClickListener(new CircleRightClickListener(this));
		this.container.setOnTouchListener(new ScaleTouchListener(this.container));

		contentContainer = (ViewGroup) itemView.findViewById(R.id.mViewGroupContentContainer);
	}

	public void bind(CircleSelectionSource presenter, int position) {
		this.presenter = CircleCreateHelper.checkNotNull(presenter);
		this.position = position;
		applySelection(presenter.isSelected(position), presenter.getPortrait(position));
		this.nameView.setText(presenter.getName(position));
        // Padding is reset for every other position because holders are recycled; otherwise a
        // holder first bound at position 1 would keep the gap at positions 3, 5 and so on.
        if (position == 1) {
            contentContainer.setPadding(0, padding, 0, 0);
        } else {
            contentContainer.setPadding(0, 0, 0, 0);
        }
	}

	/**
	 * When selected, a fixed icon replaces the portrait; otherwise the tag and bitmap are cleared
	 * before the portrait loads, so no earlier image lingers.
	 */
	void applySelection(boolean selected, String portrait) {
		this.container.setSelected(selected);
		CircleImageView imageView = avatarView;
		if (selected) {
			imageView.setImageResource(com.netease.date.R.drawable.v2_icon_platform_selected_64);
		} else {
			imageView.setTag(null);
			imageView.setImageBitmap(null);
			ImageLoader.load(imageView, portrait);
		}
	}
}
