package com.netease.idate.image.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable because it is passed to GalleryActivity as an intent extra.
 */
public interface GalleryProvider extends Serializable {

    /**
     * picture item list.
     *
     * @return all pictures, maybe null
     */
    List<PictureItem> getPictures();

    /**
     * get start index; the item at this index carries the start bounds.
     *
     * @return start index
     */
    int getCurrentIndex();

    /**
     * get count.
     *
     * @return count
     */
    int getCount();

    /**
     * if satisfy delete policy.
     *
     * @return is deletable.
     */
    boolean isDeletable();

}
