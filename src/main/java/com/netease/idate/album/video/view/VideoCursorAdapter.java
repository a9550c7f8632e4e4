/*
 * Grid adapter over a MediaStore video cursor that prepends a camera tile at position 0 when the
 * fragment's noCamera flag is false. getCount, getView and getVideoInfo all shift positions by one
 * in that case, so cursor rows start at grid position 1. Cells are square, sized from the
 * fragment's columnWidth, and each shows an ImageLoader thumbnail plus a formatted duration.
 * VideoListFragment supplies and replaces the cursor through swapCursor.
 */
package com.netease.idate.album.video.view;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.data.ProfileExploreFragment;
import com.netease.idate.common.imageloader.ImageLoader;

class VideoCursorAdapter extends CursorAdapter {

    private LayoutInflater inflater;
    private Bitmap placeholderBitmap;
    private AbsListView.LayoutParams itemLayoutParams;
    final VideoListFragment fragment;

    public VideoCursorAdapter(VideoListFragment fragment, Context context,
            Cursor cursor) {
        // The false argument turns off automatic requery; the cursor is instead replaced wholesale
        // through swapCursor.
        super(context, cursor, false);
        this.fragment = fragment;
        // columnWidth must already be computed when the adapter is built, because this square size
        // is fixed here for every video cell.
        itemLayoutParams = new AbsListView.LayoutParams(fragment.columnWidth, fragment.columnWidth);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        placeholderBitmap = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.bg_photo_placeholder);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        String path = cursor.getString(cursor
                .getColumnIndex(MediaStore.Video.Media.DATA));
        String id = cursor.getString(cursor
                .getColumnIndex(MediaStore.Video.Media._ID));
        long duration = cursor.getLong(cursor
                .getColumnIndex(MediaStore.Video.Media.DURATION));

        ImageLoader.display(fragment.getContext(), path, id, holder.thumb,
                placeholderBitmap);

        holder.durationView.setText(formatDuration(duration));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        // Inflated without a parent, so the square layout params have to be set explicitly on the
        // next line.
        View view = inflater.inflate(R.layout.item_view_video_list, null);
        view.setLayoutParams(itemLayoutParams);
        ViewHolder holder = new ViewHolder(this);
        holder.thumb = (ImageView) view.findViewById(R.id.thumb);
        holder.thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.durationView = (TextView) view.findViewById(R.id.duration);
        view.setTag(holder);
        return view;
    }

    public ProfileExploreFragment getVideoInfo(int offset) {
        ProfileExploreFragment item = new ProfileExploreFragment();
        Cursor cursor = getCursor();

        // Grid position p maps to cursor row p - 1 when the camera tile is shown, so position 1
        // reads row 0. If the row cannot be reached, the empty item is returned with default field
        // values.
        if (cursor.moveToPosition(fragment.noCamera ? offset : offset - 1)) {
            item.path = cursor.getString(cursor
                    .getColumnIndex(MediaStore.Video.Media.DATA));
            item.duration = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Video.Media.DURATION));
            item.size = cursor.getLong(cursor
                    .getColumnIndex(MediaStore.Video.Media.SIZE));
            item.resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
        }
        return item;
    }
    
    @Override
    public Object getItem(int position) {
        return getVideoInfo(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // Views are tagged 0 for the camera tile and 1 for a video cell. A recycled view is reused
        // only when its tag matches the kind needed here; otherwise a fresh one is inflated.
        if (!fragment.noCamera && position == 0) {
            if (convertView == null
                    || (Integer) convertView
                            .getTag(R.id.item_photo_explorer_view_type_key) != 0) {
                view = inflater.inflate(R.layout.item_view_video_list_camera,
                        null);
                view.setLayoutParams(new AbsListView.LayoutParams(fragment.columnWidth,fragment.columnWidth));
            } else {
                view = convertView;
            }
            view.setTag(R.id.item_photo_explorer_view_type_key, 0);
        } else {
            int offset = fragment.noCamera ? position : position - 1;
            if (convertView == null
                    || (Integer) convertView
                            .getTag(R.id.item_photo_explorer_view_type_key) != 1) {
                // Passing null makes CursorAdapter call newView, so a camera-tile view is never
                // handed to bindView, which expects a ViewHolder tag.
                view = super.getView(offset, null, parent);
            } else {
                view = super.getView(offset, convertView, parent);
            }
            view.setTag(R.id.item_photo_explorer_view_type_key, 1);
        }

        return view;
    }

    @Override
    public int getCount() {
        // One extra slot for the camera tile; with no cursor, the count is just that tile.
        return fragment.noCamera ? super.getCount() : super.getCount() + 1;
    }

    /**
     * Formats milliseconds as MM:SS, or as HH:MM:SS from one hour up, with each part zero-padded
     * to two digits and fractions of a second dropped. 3725000 ms is 3725 s: 1 hour, 2 minutes and
     * 5 seconds, giving "01:02:05". 65000 ms gives "01:05".
     */
    private String formatDuration(long duration) {
        StringBuilder out = new StringBuilder();

        int timeSeconds = (int) (duration / 1000);
        int hours = timeSeconds / 3600;
        if (hours > 0) {
            out.append(hours > 9 ? String.valueOf(hours) : "0" + hours)
                    .append(":");
        }

        timeSeconds -= hours * 60 * 60;
        int minutes = timeSeconds / 60;
        out.append(minutes > 9 ? String.valueOf(minutes) : "0" + minutes)
                .append(":");

        timeSeconds -= minutes * 60;
        out.append(timeSeconds > 9 ? timeSeconds : "0" + timeSeconds);
        return out.toString();
    }
}
