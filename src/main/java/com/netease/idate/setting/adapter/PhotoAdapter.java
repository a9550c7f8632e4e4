/*
 * Lays out square photo cells, size pixels on a side, for a grid whose behaviour follows the
 * fragment's mode field. In mode 1 the first cell is an add button and photos follow one position
 * later. In mode 2 every cell is a photo with a checkbox. Private lists load the small picture URL
 * and show verification or unlock-count badges; public lists load the full URL. Each cell's views
 * are cached in a GridHolder stored as its tag.
 */
package com.netease.idate.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.idate.setting.view.PhotoListFragment;
import com.netease.imageloader.options.RequestOptions;
import com.netease.service.protocol.meta.PictureInfo;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {

	/**
	 * Side length used for the cell layout params and the requested thumbnail width and height.
	 */
	private int size;
	private AbsListView.LayoutParams params;
	List<PictureInfo> photos;
	/**
	 * Read on every call, so changing the fragment's mode and refreshing switches the layout
	 * without a new adapter.
	 */
	PhotoListFragment mode;

	private Context context;
	private LayoutInflater inflater;
	private boolean isPrivate;

	public PhotoAdapter(Context context, PhotoListFragment mode, List<PictureInfo> photos, int size, boolean isPrivate) {
		this.context = context;
		this.photos = photos;
		this.size = size;
		this.isPrivate = isPrivate;
		this.mode = mode;
		this.params = new AbsListView.LayoutParams(size, size);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setPhotos(List<PictureInfo> photos) {
		this.photos = photos;
	}

	@Override
	public int getCount() {
		// Mode 1 adds one cell for the add button, so 3 photos give 4 cells and a null list still
		// gives 1. Every other mode counts photos only.
		int count = 0;
		switch (mode.mode) {
		case 1:
			count = photos == null ? 1 : photos.size() + 1;
			break;
		case 2:
			count = photos == null ? 0 : photos.size();
			break;
		default:
			count = photos == null ? 0 : photos.size();
			break;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object result = null;
		switch (mode.mode) {
		case 1:
			// Mode 1's add cell has no photo, so it returns a new empty RelativeLayout; later
			// positions shift back by one, so position 1 maps to photo 0.
			if (position == 0) {
				result = new RelativeLayout(context);
			} else {
				result = photos != null ? photos.get(position - 1) : null;
			}
			break;
		case 2:
			result = photos != null ? photos.get(position) : null;
			break;
		default:
			result = photos != null ? photos.get(position) : null;
			break;
		}
		return result;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New cells get the square params once; recycled cells keep them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_view_photo_list, null);
			GridHolder holder = new GridHolder(this);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.mCb);
			holder.lockContainer = (LinearLayout) convertView.findViewById(R.id.unlock_count_container);
			holder.tipText = (TextView) convertView.findViewById(R.id.unlock_count);
			holder.countText = (TextView) convertView.findViewById(R.id.txt_tip_unverified);
			holder.durationText = (TextView) convertView.findViewById(R.id.mButtonItemAdd);
			convertView.setLayoutParams(params);
			convertView.setTag(holder);
		}

		GridHolder holder = (GridHolder) convertView.getTag();
		// Built on every bind; a failed load shows the failure icon.
		RequestOptions options = ImageLoader.newOptions().setErrorId(R.drawable.icon_photo_loaded_fail).build();
		switch (mode.mode) {
		case 1:
			// Mode 1 never shows the checkbox and clears it, so a cell recycled from mode 2 does
			// not keep a tick.
			holder.checkBox.setVisibility(View.GONE);
			holder.checkBox.setChecked(false);
			// the first cell is the "add photo" button
			if (position == 0) {
				convertView.setBackgroundResource(R.drawable.bg_myphoto_add);
				holder.lockContainer.setVisibility(View.INVISIBLE);
				holder.countText.setVisibility(View.INVISIBLE);
				holder.photo.setImageBitmap(null);
				holder.photo.setVisibility(View.INVISIBLE);
				holder.durationText.setVisibility(View.VISIBLE);
				holder.durationText
						.setText(isPrivate ? R.string.add_private_photo : R.string.add_public_photo);
			} else {
				// Resets what the add cell or an earlier photo left behind: the add background,
				// the hidden photo and the old bitmap, which would otherwise show until the new
				// load finishes.
				convertView.setBackgroundResource(0);
				holder.durationText.setVisibility(View.INVISIBLE);
				holder.photo.setVisibility(View.VISIBLE);
				com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(holder.photo, context.getResources().getDrawable(R.drawable.bg_photo_placeholder));
				holder.photo.setImageBitmap(null);
				// Offset by one for the add cell; with a null list getCount is 1, so this branch
				// is never reached.
				PictureInfo picInfo = photos.get(position - 1);
				if (isPrivate) {
					// Private photo with status 0: the view with the unverified tip id shows and
					// the unlock badge hides. Any other status shows the badge with the photo's
					// unlock count.
					if (picInfo.status == 0) {
						holder.lockContainer.setVisibility(View.INVISIBLE);
						holder.countText.setVisibility(View.VISIBLE);
					} else {
						holder.countText.setVisibility(View.INVISIBLE);
						holder.tipText.setText(String.valueOf(picInfo.unlockCount));
						holder.lockContainer.setVisibility(View.VISIBLE);
					}
					ImageLoader.loadWithListener(holder.photo, 
							ImageUtil.buildThumbnailUrl(picInfo.smallPicUrl, picInfo.smallPicUrl, size, size), options);
				} else {
					holder.lockContainer.setVisibility(View.INVISIBLE);
					ImageLoader.loadWithListener(holder.photo, 
							ImageUtil.buildThumbnailUrl(picInfo.picUrl, picInfo.picUrl, size, size), options);
				}
			}
			break;
		case 2:
			// Mode 2 has no add cell, so positions map straight to photos and every cell gets the
			// same resets as a mode 1 photo cell.
			convertView.setBackgroundResource(0);
			holder.durationText.setVisibility(View.INVISIBLE);
			holder.photo.setVisibility(View.VISIBLE);
			com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(holder.photo, context.getResources().getDrawable(R.drawable.bg_photo_placeholder));
			holder.photo.setImageBitmap(null);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.lockContainer.setVisibility(View.INVISIBLE);
			PictureInfo p = photos.get(position);
			if (isPrivate) {
				ImageLoader.loadWithListener(holder.photo, 
						ImageUtil.buildThumbnailUrl(photos.get(position).smallPicUrl, photos.get(position).smallPicUrl, size, size), options);
				// Status 0 shows the unverified tip; the unlock badge always stays hidden in this
				// mode.
				if (p.status == 0) {
					holder.countText.setVisibility(View.VISIBLE);
				} else {
					holder.countText.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.countText.setVisibility(View.INVISIBLE);
				ImageLoader.loadWithListener(holder.photo, 
						ImageUtil.buildThumbnailUrl(photos.get(position).picUrl, photos.get(position).picUrl, size, size), options);
			}
			// The checkbox mirrors the photo's choosed flag. A new PhotoCheckListener holding this
			// position replaces the one from the cell's previous binding.
			holder.checkBox.setChecked(p.choosed);
			holder.checkBox.setOnClickListener(new PhotoCheckListener(this, position));
			break;

		// Other modes leave a recycled cell as it was last bound.
		default:
			break;
		}
		return convertView;
	}
}
