/*
 * Supplies one list row per fixed-length time chunk of a video, each showing a frame from that
 * chunk. getView binds a row to the placeholder, tags its ImageView with the position, then shows
 * the cached frame or starts a ThumbnailLoadTask. The task reads this adapter's package fields and
 * fills bitmapCache, and the tag lets it skip rows that were rebound to another position
 * meanwhile.
 */
package com.netease.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.date.R;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 视频缩略图列表适配器
 * 按时间把视频分片，每个分片异步解码一张缩略图，并用ConcurrentHashMap缓存
 */
public class VideoThumbnailAdapter extends BaseAdapter {
  private Context context;
  private LayoutInflater inflater;
  /**
   * 缩略图加载完成前显示的占位图
   */
  private Bitmap placeholder;
  /**
   * 分片个数
   */
  int pageCount;
  /**
   * 按分片序号缓存的缩略图
   */
  ConcurrentHashMap<Integer, Bitmap> bitmapCache = new ConcurrentHashMap<Integer, Bitmap>();
  /**
   * 每个分片的时长
   */
  long chunkSize = 2500000L;
  /**
   * 视频长度
   */
  long videoLength;
  /**
   * Frame size handed to the decoder; thumbWidth is kept as a float and cast back to int at each
   * use.
   */
  int thumbHeight;
  float thumbWidth;

  String videoPath;

  public VideoThumbnailAdapter(Context context, int videoHeight, int videoWidth, String videoFileName, long videoTotalSize) {
    this.thumbHeight = videoHeight;
    this.thumbWidth = videoWidth;
    this.videoLength = videoTotalSize;
    // Ceiling division: videoLength 6000000 with chunkSize 2500000 leaves a remainder of 1000000,
    // so 1 + 2 = 3 pages, and a length of 0 gives no rows.
    pageCount = videoLength % chunkSize > 0 ? 1 : 0;//有余数时多算一个分片
    pageCount = (int) (pageCount + videoLength / chunkSize);
    this.context = context;
    this.videoPath = videoFileName;
    inflater = LayoutInflater.from(this.context);
    placeholder = ((BitmapDrawable) this.context.getResources().getDrawable(R.drawable.video_listview_item)).getBitmap();
    // Scaled to the video dimensions once here and shared by every row.
    placeholder = ThumbnailUtils.extractThumbnail(placeholder, videoWidth, videoHeight);
  }

  @Override
  public int getCount() {
    return pageCount;
  }

  @Override
  public Object getItem(int position) {
    // Null for pages whose frame has not been cached yet.
    return bitmapCache.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ThumbnailViewHolder holder;
    if (convertView == null) {
      //初始化列表项
      holder = new ThumbnailViewHolder(this);
      convertView = inflater.inflate(R.layout.video_listview_item, null);
      holder.thumbnail = (ImageView) convertView.findViewById(R.id.video_listview_item);
      convertView.setTag(holder);
    } else {
      holder = (ThumbnailViewHolder) convertView.getTag();
    }
    holder.thumbnail.setImageBitmap(placeholder);
    // Retagging on every bind, recycled rows included, is what makes an older task for this view
    // skip its result.
    holder.thumbnail.setTag(R.id.video_listview_item, position);
    Bitmap thumbnail = bitmapCache.get(position);
    if (thumbnail != null) {
      holder.thumbnail.setImageBitmap(thumbnail);
    } else {
      // Each bind that misses the cache starts its own task; the task takes the view and the page
      // index from the first two arguments.
      new ThumbnailLoadTask(this).execute(holder.thumbnail, position, thumbHeight, (int) thumbWidth, position);
    }
    return convertView;
  }
}
