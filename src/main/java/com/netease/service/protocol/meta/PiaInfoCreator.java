/*
 * Rebuilds PiaInfo objects from a Parcel for PiaInfo.CREATOR and allocates PiaInfo arrays of the
 * requested size.
 */
package com.netease.service.protocol.meta;

import android.os.Parcel;
import android.os.Parcelable;

final class PiaInfoCreator implements Parcelable.Creator<PiaInfo> {

	@Override
	public PiaInfo createFromParcel(Parcel source) {
		return new PiaInfo(source);
	}

	@Override
	public PiaInfo[] newArray(int size) {
		return new PiaInfo[size];
	}
}
