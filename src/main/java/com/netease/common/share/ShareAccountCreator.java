/*
 * Parcelable creator for ShareAccount: it rebuilds an account through the account's Parcel
 * constructor and allocates typed ShareAccount arrays for Parcel array reads.
 */
package com.netease.common.share;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareAccountCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createAccount(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public ShareAccount createAccount(Parcel in) {
        return new ShareAccount(in);
    }

    public ShareAccount[] createArray(int size) {
        return new ShareAccount[size];
    }
}
