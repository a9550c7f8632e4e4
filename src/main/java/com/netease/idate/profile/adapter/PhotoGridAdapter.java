/*
 * Feeds a grid of square photo cells, sized for three per row, from head and tail picture arrays.
 * Callers set the arrays with setHeadPics and setTailPics and the totals with setTotals, then call
 * reloadPics to rebuild the shown list; appendMeat adds paged results afterwards. Three lists are
 * kept apart: shownPics drives the grid, allPics (tail plus appended) backs the gallery, and
 * publicPics (head plus appended) goes to the private viewer. Each cell picks its image URL by
 * picture type and blurs private items not yet viewed, and PhotoClickListener reads this adapter's
 * package-private fields to route taps.
 */
package com.netease.idate.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.idate.profile.view.PersonalDataFragment;
import com.netease.imageloader.options.RequestOptions;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.PersonPhotoMeat;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;

public class PhotoGridAdapter extends BaseAdapter {

    /**
     * Passed to the private media viewer on tap. Set through setSourceType.
     */
    int sourceType;

    /**
     * Tail pictures plus every appended page, in arrival order. The gallery opens over this list.
     */
    ArrayList<PictureInfo> allPics = new ArrayList<PictureInfo>();
    /**
     * Replaced in setHeadPics by a new list holding the head array, then grown by appendMeat.
     * Handed to the private viewer.
     */
    ArrayList<PictureInfo> publicPics = new ArrayList<PictureInfo>();

    /**
     * Both flags are recomputed by reloadPics and appendMeat. hasMore returns one of them
     * depending on mode.
     */
    private boolean hasMoreHead;
    private boolean hasMoreTail;
    /**
     * 1:按尾部照片判断是否还有更多
     * 其他:按头部照片判断是否还有更多
     */
    private int mode;

    /**
     * 图片网格布局参数
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Side of a square cell in pixels. PhotoClickListener also passes it to the gallery.
     */
    int imageSize;

    /**
     * Logged-in user's id, read once at construction. PhotoClickListener compares it with userId
     * to decide how a private tap opens.
     */
    long myUserId;

    // 展示的图片列表
    private ArrayList<PictureInfo> shownPics = new ArrayList<PictureInfo>();

    /**
     * 用户ID
     */
    long userId;

    /**
     * 宿主Fragment
     */
    BaseFragment host;

    /**
     * 对应的用户信息
     */
    UserInfo userInfo;

    /**
     * @param userId 所查看用户的userId
     */
    public PhotoGridAdapter(PersonalDataFragment host, final long userId) {
        // Uses mode 1, so hasMore follows the tail pictures.
        this(host, userId, 1);
    }

    public PhotoGridAdapter(BaseFragment host, final long userId, int mode) {
        this.host = host;
        this.userId = userId;
        myUserId = AccountManager.getInstance().getUserIdLong();
        this.mode = mode;

        // initImageSize reads the host's resources and activity, so the host must be attached when
        // the adapter is built.
        initImageSize();
    }

    private void initImageSize() {
        // Screen width minus 8 px, split three ways with integer division. For example, 1080 px
        // gives (1080 - 8) / 3 = 357 px per side.
        imageSize = (host.getResources().getDisplayMetrics().widthPixels - 4 * 2) / 3;
        // Inflates the cell layout once, only to get LayoutParams of RelativeLayout type. That
        // single params object is then shared by every cell in getView.
        View parent = LayoutInflater.from(host.getActivity()).inflate(
                R.layout.view_pri_video_pic, null);
        View viewForLayoutParams = parent.findViewById(R.id.data_pri_pic_imageview);
        layoutParams = (RelativeLayout.LayoutParams) viewForLayoutParams.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;
    }

    @Override
    public int getCount() {
        return shownPics.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the PictureInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // position indexes shownPics directly, so it must be below getCount.
        final PictureInfo pic = shownPics.get(position);
        PhotoViewHolder holder;
        // Recycled views carry their PhotoViewHolder as the tag, so the findViewById lookups run
        // only on first inflation.
        if (convertView == null) {
            holder = new PhotoViewHolder(this);
            convertView = LayoutInflater.from(host.getActivity()).inflate(
                    R.layout.view_pri_video_pic, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.data_pri_pic_imageview);
            holder.videoTipContainer = convertView.findViewById(R.id.video_tip_container);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.lockIcon = (ImageView) convertView.findViewById(R.id.media_private_lock);
            holder.lockText = (TextView) convertView.findViewById(R.id.media_private_lock_text);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        // The shared square params are reapplied on each bind, whether the view is new or
        // recycled.
        holder.imageView.setLayoutParams(layoutParams);

        RequestOptions photoOptions = ImageLoader.newOptions().setFallback(R.drawable.icon_photo_loaded_fail).build();

        // Type 2 (video) uses its cover URL and shows the duration badge. Type 1 uses picUrl once
        // stateChanged is set, otherwise smallPicUrl. Type 0 uses picUrl. Any other type keeps the
        // empty path and leaves the badge visibility untouched.
        String path = "";
        if(pic.type == 2){
            path = pic.coverUrl;
            holder.videoTipContainer.setVisibility(View.VISIBLE);
            // The duration view is looked up on every bind rather than kept in the holder.
            TextView durationText = (TextView) convertView.findViewById(R.id.video_duration);
            durationText.setText(DensityUtils.formatDuration(pic.videoDuration));
        }else if(pic.type == 1){
            holder.videoTipContainer.setVisibility(View.GONE);
            if(pic.stateChanged) {
                path = pic.picUrl;
            }else {
                path = pic.smallPicUrl;
            }
        }else if(pic.type == 0){
            holder.videoTipContainer.setVisibility(View.GONE);
            path = pic.picUrl;
        }
        // Private kinds show the lock icon until isViewed is set. An unviewed item loads a blurred
        // thumbnail URL instead of a plain one.
        if (pic.type == 1 || pic.type == 2) {
            holder.lockIcon.setVisibility(pic.isViewed ? View.GONE : View.VISIBLE);
            holder.lockText.setVisibility(View.INVISIBLE);
            if (pic.isViewed) {
                path = ImageUtil.buildThumbnailUrl(path, path, imageSize, imageSize);
            } else {
                path = ImageUtil.buildBlurThumbnailUrl(path, path, imageSize, imageSize, 10);
            }
            ImageLoader.loadWithListener(holder.imageView, path, photoOptions);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
            holder.lockText.setVisibility(View.INVISIBLE);
            path = ImageUtil.buildThumbnailUrl(path, path, imageSize, imageSize);
            ImageLoader.loadWithListener(holder.imageView, path, photoOptions);
        }

        // A new listener is attached on every bind, so a recycled view always routes to the
        // current picture, position and holder.
        convertView.setOnClickListener(new PhotoClickListener(this,pic,position,holder));
        return convertView;
    }

    /**
     * 设置头部照片
     *
     * @param headPics
     */
    private PictureInfo[] headPics;

    /**
     * Does not rebuild the grid; reloadPics must follow. headPics must be non-null, since
     * Arrays.asList is called on it.
     */
    public void setHeadPics(PictureInfo[] headPics) {
        this.headPics = headPics;
        this.publicPics = new ArrayList<>(Arrays.asList(headPics));
    }

    /**
     * 设置尾部照片，并加入allPics
     *
     * @param tailPics
     */
    private PictureInfo[] tailPics;

    /**
     * Appends to allPics without clearing it, so calling this twice leaves both arrays in allPics.
     * A null array throws in appendTailToAll.
     */
    public void setTailPics(PictureInfo[] tailPics) {
        this.tailPics = tailPics;
        appendTailToAll();
    }

    private void appendTailToAll() {
        for (int i = 0, length = tailPics.length; i < length; i++) {
            allPics.add(tailPics[i]);
        }
    }

    /**
     * 设置照片总数
     */
    private int headTotal;
    /**
     * headTotal and tailTotal come from setTotals. reloadPics compares them with how many head and
     * tail pictures it actually showed.
     */
    private int tailTotal;

    /**
     * 更加照片的总数量和列数重新刷新列表
     *
     * @param totalCount
     * @param columnCount
     */
    private int shownHeadCount;

    /**
     * Rebuilds shownPics from scratch: up to 15 head pictures first, then tail pictures filling
     * the rest of three rows of columnCount. For example, columnCount 3 with 4 head pictures
     * leaves 9 - 4 = 5 tail slots. If the head pictures already fill three rows, the tail limit is
     * zero or negative, no tail picture is added, and hasMoreTail becomes true for any
     * non-negative tailTotal.
     */
    public void reloadPics(int totalCount, int columnCount) {
        this.shownPics.clear();
        if (null != headPics) {
            shownHeadCount = headPics.length;
            shownHeadCount = Math.min(shownHeadCount, 15);
            for (int i = 0; i < shownHeadCount; i++) {
                shownPics.add(headPics[i]);
            }
            // Compares against the capped count, so a head total above 15 always reports more.
            this.hasMoreHead = this.headTotal > shownHeadCount;
        }
        if (null != tailPics) {
            int shownSize = Math.min(tailPics.length, columnCount * 3 - shownPics.size());
            for (int i = 0; i < shownSize; i++) {
                shownPics.add(tailPics[i]);
            }
            this.hasMoreTail = this.tailTotal > shownSize;
        }
        this.notifyDataSetChanged();
    }
    /**
     * 添加相册数据
     *
     * @param photoMetas 增加的照片数据
     */
    public void appendMeat(PersonPhotoMeat photoMetas) {
        // A null meta or a null picture array is ignored, and no notify is sent.
        if (null != photoMetas && null != photoMetas.getPictureInfos()) {
            for (int i = 0, len = photoMetas.getPictureInfos().length; i < len; ++i) {
                // Each new picture goes into all three lists, so the grid, gallery and
                // private-viewer lists grow together.
                shownPics.add(photoMetas.getPictureInfos()[i]);
                allPics.add(photoMetas.getPictureInfos()[i]);
                publicPics.add(photoMetas.getPictureInfos()[i]);
            }
            // Both flags come from this page's total count. The tail flag excludes the shown head
            // count, while the head flag compares against everything shown.
            this.hasMoreTail = photoMetas.getTotalCount() > (shownPics.size() - shownHeadCount);
            this.hasMoreHead = photoMetas.getTotalCount() > (shownPics.size());
            this.notifyDataSetChanged();
        }
    }

    /**
     * 是否还有更多照片
     */
    public boolean hasMore() {
        // mode 1 reports the tail flag; any other value reports the head flag.
        return mode == 1 ? hasMoreTail : hasMoreHead;
    }

    public boolean hasMoreTailPics() {
        return hasMoreTail;
    }
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setTotals(int head, int tail) {
        this.headTotal = head;
        this.tailTotal = tail;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 认证状态
     */
    int certStatus;

    public void setCertStatus(int certStatus) {
        this.certStatus = certStatus;
    }
}
