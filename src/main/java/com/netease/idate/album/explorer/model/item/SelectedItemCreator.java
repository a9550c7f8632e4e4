/*
 * Rebuilds SelectedItem objects and arrays from a Parcel for SelectedItem.CREATOR.
 * createFromParcel and newArray delegate to helper methods that call the package-private Parcel
 * constructor or allocate a typed array.
 */
package com.netease.idate.album.explorer.model.item;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectedItemCreator implements Parcelable.Creator {

    SelectedItemCreator() {

    }

    @Override
    public SelectedItem createFromParcel(Parcel source) {
        return createItem(source);
    }

    @Override
    public SelectedItem[] newArray(int size) {
        return newItemArray(size);
    }

    public SelectedItem createItem(Parcel in) {
        return new SelectedItem(in);
    }

    public SelectedItem[] newItemArray(int size) {
        return new SelectedItem[size];
    }
}
