package com.netease.idate.image.provider;

import android.graphics.Rect;

import com.netease.common.image.util.ImageUtil;
import com.netease.idate.image.model.GalleryProvider;
import com.netease.idate.image.model.ImageBounds;
import com.netease.idate.image.model.PictureItem;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.util.GifUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the gallery's picture list from plain URL strings, from parallel original and thumbnail
 * URL lists, or from PictureInfo records. Each constructor copies its input in order into
 * PictureItem objects. Only the item at index receives ImageBounds made from origin; when origin
 * is null, ImageBounds uses a zero-size rect at the screen centre. Deletable stays false until
 * setDeletable is called, and the whole object is serialized into the gallery's intent.
 */
public class PictureListProvider implements GalleryProvider {

    public PictureListProvider(List<String> iamgeList, int index, Rect origin,  int maxWidth,  int maxHeight) {
        this.currentIndex = index;
        this.pictures = new ArrayList<>();
        // A null list leaves pictures empty rather than null, so getCount returns 0; an index
        // outside the list gives no item bounds.
        if (iamgeList != null) {
            for ( int i = 0, count = iamgeList.size(); i < count; i++) {
                PictureItem info = new PictureItem();
                info.setUrl(iamgeList.get(i));
                info.setThumbUrl(ImageUtil.buildThumbnailUrl(null, iamgeList.get(i), maxWidth, maxHeight));
                // gif: build the thumb url from the stripped url instead
                if(GifUtil.isGif(iamgeList.get(i))){
                    info.setThumbUrl(ImageUtil.buildThumbnailUrl(null, GifUtil.stripGifSuffix(iamgeList.get(i)), maxWidth, maxHeight));
                }
                if (index == i) {
                    info.setBounds(new ImageBounds(origin));
                }
                this.pictures.add(info);
            }
        }
    }

    public PictureListProvider(List<String> originImageList, List<String> thumbImageList, int index, Rect origin) {
        this.currentIndex = index;
        this.pictures = new ArrayList<PictureItem>();
        if (originImageList != null) {
            int count = originImageList.size();
            for (int i = 0; i < count; i++) {
                PictureItem info = new PictureItem();
                info.setUrl(originImageList.get(i));
                // thumbImageList is read at the same index, so it must be non-null and at least as
                // long as originImageList, or get throws.
                info.setThumbUrl(thumbImageList.get(i));
                if (index == i) {
                    info.setBounds(new ImageBounds(origin));
                }
                this.pictures.add(info);
            }
        }
    }

    public PictureListProvider( PictureInfo[] picArr, int index, Rect origin,  int maxWidth,
             int maxHeight) {
        // Delegates with needMyCareSmall false, so the thumbnails are built from picUrl.
        this(picArr, index, origin, maxWidth, maxHeight, false);
    }

    public PictureListProvider( PictureInfo[] picArr, int index, Rect origin,  int maxWidth,
             int maxHeight,  boolean needMyCareSmall) {
        this.currentIndex = index;
        this.pictures = new ArrayList<PictureItem>();
        if (picArr != null) {
            for ( int i = 0, count = picArr.length; i < count; i++) {
                PictureItem info = new PictureItem();
                // The flag only chooses the thumbnail source, smallPicUrl or picUrl; the full url
                // is picUrl either way.
                if (needMyCareSmall) {
                    info.setUrl(picArr[i].picUrl);
                    info.setThumbUrl(ImageUtil.buildThumbnailUrl(null, picArr[i].smallPicUrl, maxWidth, maxHeight));
                } else {
                    info.setUrl(picArr[i].picUrl);
                    info.setThumbUrl(ImageUtil.buildThumbnailUrl(null, picArr[i].picUrl, maxWidth, maxHeight));
                }
                // Only the PictureInfo constructors set ids; items built from strings keep id 0.
                info.setId(picArr[i].id);
                if (index == i) {
                    info.setBounds(new ImageBounds(origin));
                }
                this.pictures.add(info);
            }
        }
    }

    /**
     * picture item list.
     */
    private ArrayList<PictureItem> pictures;

    /**
     * start index.
     */
    private int currentIndex = 0;

    /**
     * if satisfy delete policy.
     */
    private boolean deletable;

    public void setDeletable( boolean isDelete) {
        this.deletable = isDelete;
    }

    @Override
    public List<PictureItem> getPictures() {
        // Returns the list instance itself, so changes made through it also change this provider.
        return pictures;
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public boolean isDeletable() {
        return deletable;
    }
}
