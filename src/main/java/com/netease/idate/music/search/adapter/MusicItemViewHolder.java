/*
 * Builds one search-result row and stores itself as the view's tag so it can be reused, then fills
 * its fields again for each MusicItem. The cover sends onPlay and the row body sends onChoose
 * through the listener. bind also checks FloatWindowManager, so the status icon marks the track
 * whose float window is open.
 */
package com.netease.idate.music.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.idate.music.floatwindow.FloatWindowManager;
import com.netease.service.protocol.meta.MusicItem;

class MusicItemViewHolder {
	private View itemView;
	private TextView nameText;
	private ImageView statusImage;
	private TextView artistText;
	private ImageView albumImage;
	private View dividerView;

	private int albumSize;
	MusicItem item;
	MusicItemActionListener listener;

	public MusicItemViewHolder(final MusicSearchAdapter adapter, ViewGroup parent, MusicItemActionListener listener) {
		this.listener = listener;
		itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_search_item, parent, false);
		itemView.setTag(this);

		nameText = (TextView) itemView.findViewById(R.id.mTextViewMusicName);
		albumImage = (ImageView) itemView.findViewById(R.id.mLoadingImageViewAlbum);
		// Read from the inflated layout's params. bind asks for a thumbnail twice this size, so a
		// width of 60 requests 120 by 120.
		albumSize = albumImage.getLayoutParams().width;
		statusImage = (ImageView) itemView.findViewById(R.id.mImageViewMusicStatus);
		artistText = (TextView) itemView.findViewById(R.id.mTextViewArtistAndAlbum);

		albumImage.setOnClickListener(new AlbumClickListener(this, adapter));
		itemView.findViewById(R.id.mViewGroupContainer).setOnClickListener(new ItemClickListener(this, adapter));
		dividerView = itemView.findViewById(R.id.mViewDivider);
	}

	public void bind(MusicItem item, boolean isLast) {
		this.item = item;
		nameText.setText(item.getName());
		artistText.setText(String.format("%s-%s", item.getArtist(), item.getAlbumName()));
		// Clears the old cover first, so a recycled row does not show the previous track's image
		// while the new one loads.
		albumImage.setImageBitmap(null);
		albumImage.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.load(albumImage, ImageUtil.buildThumbnailUrl(item.getAlbumPic(), item.getAlbumPic(),
				albumSize * 2, albumSize * 2));
		// Selected only when the float window's current token matches this item's play URL and the
		// token that onPlay stored.
		boolean selected = FloatWindowManager.getInstance().verifyToken(item.getPlayUrl(), item.getToken());
		statusImage.setSelected(selected);
		// The last row hides its divider but keeps the divider's space.
		dividerView.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
	}

	public View getItemView() {
		return itemView;
	}
}
