/*
 * Row for even positions in the recommend grid. It inflates the left item layout and shows the
 * circle's name with either its portrait or a fixed selected icon. bind stores the source and
 * position, and the click listener reads both when the row is tapped; presses also trigger a scale
 * animation. The container's selected flag mirrors the source's selection for this position.
 */
package com.netease.idate.circle.registerrecommend;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.circle.create.util.CircleCreateHelper;
import com.netease.idate.loadimage.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 左边圈子列表Item
 */
public class CircleLeftViewHolder extends RecyclerView.ViewHolder {
	ViewGroup container;
	/**
	 * Set by bind; the click listener reads this and position at tap time, so a recycled holder
	 * acts on its latest binding.
	 */
	CircleSelectionSource presenter;
	int position;

	private TextView nameView;

    private CircleImageView avatarView;

    public CircleLeftViewHolder(ViewGroup container) {
		super(LayoutInflater.from(container.getContext()).inflate(
                R.layout.item_recommend_circle, container, false));
		this.container = (ViewGroup) itemView
				.findViewById(R.id.mViewGroupCircleItem);
		this.nameView = (TextView) itemView
				.findViewById(R.id.mTextViewCircleName);
        this.avatarView = (CircleImageView) itemView
                .findViewById(R.id.mCircleImageViewRight);

		// Listeners are attached once per holder, not on each bind.
		this.container.setOnClickListener(new CircleLeftClickListener(this));
		this.container.setOnTouchListener(new ScaleTouchListener(this.container));
	}

	public void bind(CircleSelectionSource presenter, int position) {
		this.presenter = CircleCreateHelper.checkNotNull(presenter);
		this.position = position;
		applySelection(presenter.isSelected(position),
				presenter.getPortrait(position));
		this.nameView.setText(presenter.getName(position));
	}

	/**
	 * When selected, a fixed icon replaces the portrait; otherwise the tag and bitmap are cleared
	 * first, so no image from an earlier binding stays visible while the portrait loads.
	 */
	void applySelection(boolean selected, String portrait) {
		this.container.setSelected(selected);
		CircleImageView image = avatarView;
		if (selected) {
			image.setImageResource(com.netease.date.R.drawable.v2_icon_platform_selected_64);
		} else {
			image.setTag(null);
			image.setImageBitmap(null);
			ImageLoader.load(image, portrait);
		}
	}
}
