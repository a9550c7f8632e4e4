/*
 * Fills a grid of square cells from a list of PictureInfo, and the layout depends on host.mode,
 * which is read again on every call. In mode 1 an extra first cell shifts every entry down by one.
 * getCount, getItem and getView must all apply that same offset or they will index the wrong
 * entry. In mode 2 each cell's checkbox is bound to its entry's choosed flag through a
 * VideoCheckListener. Each cell is inflated once, tagged with a VideoHolder and then reused, so
 * every branch resets each view's visibility before drawing. Thumbnails load through ImageLoader
 * and show a failure drawable when loading fails.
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
import com.netease.idate.setting.view.PictureListFragment;
import com.netease.imageloader.options.RequestOptions;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.PictureInfo;

import java.util.List;

public class PictureAdapter extends BaseAdapter {

    private Context context;
    /**
     * Its mode decides the layout on each call. VideoCheckListener reports selection counts back
     * through it.
     */
    PictureListFragment host;
    /**
     * May be null. getView never indexes a null list, because getCount gives no entry positions
     * for it: mode 1 gives only the first cell, and other modes give 0 cells.
     */
    List<PictureInfo> pictures;

    private LayoutInflater inflater;

    /**
     * Edge length in pixels. It sizes the square cell layout params and is also the requested
     * thumbnail width and height.
     */
    private int itemSize;
    private AbsListView.LayoutParams itemParams;

    /**
     * Read only in mode 2. When it is false, cells there show neither a thumbnail nor the
     * unverified tip.
     */
    private boolean loadCovers;

    public PictureAdapter(Context c, PictureListFragment host, List<PictureInfo> pictures,
                          int size, boolean loadCovers) {
        this.context = c;
        this.pictures = pictures;
        this.itemSize = size;
        this.loadCovers = loadCovers;
        this.host = host;

        itemParams = new AbsListView.LayoutParams(size, size);
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // With 5 pictures, mode 1 gives 6 cells and other modes give 5. With a null list, mode 1
        // gives 1 cell and other modes give 0.
        int res = 0;
        switch (host.mode) {

            // mode 1: the first cell is the add button
            case 1:

                if (pictures == null) {
                    res = 1;
                }
                else {
                    res = pictures.size() + 1;
                }

                break;

            // mode 2: items can be checked
            case 2:

                if (pictures != null) {
                    res = pictures.size();
                }

                break;

            default:

                if (pictures != null) {
                    res = pictures.size();
                }

                break;
        }

        return res;
    }

    @Override
    public Object getItem(int position) {
        Object res = null;

        switch (host.mode) {

            case 1:

                if (position == 0) {
                    // The first cell returns a new empty RelativeLayout, not a PictureInfo, so
                    // callers that cast items must skip position 0 in mode 1.
                    res = new RelativeLayout(context);
                }
                else if (pictures != null) {
                    // Undoes the first-cell offset: position 3 maps to pictures.get(2).
                    res = pictures.get(position - 1);
                }

                break;

            case 2:

                if (pictures != null) {
                    res = pictures.get(position);
                }

                break;

            default:

                if (pictures != null) {
                    res = pictures.get(position);
                }

                break;
        }

        return res;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the position rather than the entry and changes
        // when the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_view_private_video_list, null);
            VideoHolder holder = new VideoHolder(this);
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);

            holder.checkBox = (CheckBox) convertView.findViewById(R.id.mCb);

            holder.unverifiedTip = (TextView) convertView.findViewById(R.id.txt_tip_unverified);
            holder.tipContainer = (RelativeLayout) convertView.findViewById(R.id.video_tip_container);

            holder.unlockContainer = (LinearLayout) convertView.findViewById(R.id.unlock_count_container);
            holder.unlockCount = (TextView) convertView.findViewById(R.id.unlock_count);

            holder.duration = (TextView) convertView.findViewById(R.id.video_duration);

            holder.addButton = (TextView) convertView.findViewById(R.id.mButtonItemAdd);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.mImageViewPlayIcon);

            convertView.setLayoutParams(itemParams);
            convertView.setTag(holder);
        }

        VideoHolder holder = (VideoHolder) convertView.getTag();
        // Options are built on every bind. The failure drawable replaces the thumbnail when a load
        // fails.
        RequestOptions options = ImageLoader.newOptions().setErrorId(Integer.valueOf(R.drawable.icon_photo_loaded_fail)).build();
        switch (host.mode) {
            case 1:

                // Mode 1 never shows the checkbox. Unchecking it clears any checked state left by
                // a mode 2 bind of this reused cell.
                holder.checkBox.setVisibility(View.GONE);
                holder.checkBox.setChecked(false);

                if (position == 0) {
                    convertView.setBackgroundResource(R.drawable.bg_myphoto_add);
                    holder.addButton.setVisibility(View.VISIBLE);

                    // Clears any thumbnail left from the entry this reused cell showed before, so
                    // only the add button is visible.
                    holder.photo.setImageBitmap(null);
                    holder.photo.setVisibility(View.INVISIBLE);
                    holder.unverifiedTip.setVisibility(View.INVISIBLE);
                    holder.tipContainer.setVisibility(View.INVISIBLE);
                    holder.unlockContainer.setVisibility(View.INVISIBLE);
                    holder.playIcon.setVisibility(View.INVISIBLE);
                }else {

                    convertView.setBackgroundResource(0);
                    holder.addButton.setVisibility(View.INVISIBLE);

                    holder.photo.setVisibility(View.VISIBLE);
                    // The placeholder background shows while the thumbnail loads. Setting a null
                    // bitmap on the next line removes the previous entry's image.
                    com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(holder.photo,
                            context.getResources().getDrawable(R.drawable.bg_photo_placeholder));
                    holder.photo.setImageBitmap(null);

                    // Position 1 is the first entry, because position 0 is the add cell.
                    PictureInfo info = pictures.get(position - 1);
                    // status 0: not yet verified
                    if (info.status == 0) {
                        holder.unverifiedTip.setVisibility(View.VISIBLE);
                        holder.tipContainer.setVisibility(View.INVISIBLE);
                        holder.unlockContainer.setVisibility(View.INVISIBLE);
                    } else {

                        // Any status other than 0 shows the unlock count instead of the unverified
                        // tip. The tip container stays hidden in both cases.
                        holder.unlockContainer.setVisibility(View.VISIBLE);
                        holder.unverifiedTip.setVisibility(View.INVISIBLE);
                        holder.unlockCount.setText(String.valueOf(info.unlockCount));
                        holder.tipContainer.setVisibility(View.INVISIBLE);
                    }

                    // The duration text is written only in this branch.
                    holder.duration.setText(DensityUtils.formatDuration(info.videoDuration));

                    // The cover URL is passed as both arguments, and the thumbnail is requested at
                    // itemSize by itemSize.
                    ImageLoader.loadWithListener(holder.photo,
                            ImageUtil.buildThumbnailUrl(info.coverUrl, info.coverUrl, itemSize, itemSize), options);
                    holder.playIcon.setVisibility(View.VISIBLE);

                }

                break;

            case 2:

                convertView.setBackgroundResource(0);
                holder.addButton.setVisibility(View.INVISIBLE);

                holder.photo.setVisibility(View.VISIBLE);
                // Mode 2 hides the unlock count and the tip container whatever the entry's status.
                holder.unlockContainer.setVisibility(View.INVISIBLE);
                com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(holder.photo,
                        context.getResources().getDrawable(R.drawable.bg_photo_placeholder));
                holder.photo.setImageBitmap(null);

                holder.checkBox.setVisibility(View.VISIBLE);

                holder.tipContainer.setVisibility(View.INVISIBLE);

                holder.unverifiedTip.setVisibility(View.INVISIBLE);

                PictureInfo cursor = pictures.get(position);

                // When loadCovers is false, the photo keeps only the placeholder background.
                if (loadCovers) {
                    ImageLoader.loadWithListener(holder.photo,
                            ImageUtil.buildThumbnailUrl(pictures.get(position).coverUrl,
                                    pictures.get(position).coverUrl, itemSize, itemSize), options);

                    if (cursor.status == 0) {
                        holder.unverifiedTip.setVisibility(View.VISIBLE);
                    }
                }

                // setChecked does not fire the OnClickListener, so binding never toggles the
                // entry. The listener is replaced on each bind with the current position, so a
                // reused cell toggles the entry it now shows.
                holder.checkBox.setChecked(cursor.choosed);
                holder.checkBox.setOnClickListener(new VideoCheckListener(this, position));
                holder.playIcon.setVisibility(View.VISIBLE);

                break;

            default:
                // Other modes return the cell as inflated or as it was last bound.
                break;
        }

        return convertView;
    }

}
