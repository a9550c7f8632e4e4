/*
 * Orders FaceInfo objects by last-selected time, ascending; used to sort the selected custom
 * faces.
 */
package com.netease.idate.sticker.adapter;

import com.netease.service.protocol.meta.FaceInfo;

import java.util.Comparator;

class StickerSelectedTimeComparator implements Comparator {
    final CustomStickerAdapter adapter;

    StickerSelectedTimeComparator(CustomStickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object a, Object b) {
		return compareSelectedTime((FaceInfo) a, (FaceInfo) b);		
	}

    public int compareSelectedTime(FaceInfo a, FaceInfo b) {
		long diff = a.getLastSelectedTime() - b.getLastSelectedTime();
		
		// The difference is reduced to its sign so the result fits an int. For example, times 1000
		// and 400 give 1.
		return diff > 0 ? 1 : (diff == 0 ? 0 : -1);
	}
}
