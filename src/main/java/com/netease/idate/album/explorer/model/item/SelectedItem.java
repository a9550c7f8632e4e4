/*
 * Parcelable record of one image in the album selection, identified by id and path and carrying a
 * checked flag and a temporary flag. Equality and hashing use only id and path, so two items with
 * different checked or temporary flags are still equal. Parcel round trips go through the CREATOR,
 * which calls the package-private Parcel constructor.
 */
package com.netease.idate.album.explorer.model.item;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectedItem implements Parcelable {

    private long id;

    private String path;

    private boolean checked;

    private boolean temporary;

    /**
     * The int id widens to the long field, so ids passed in always fit in 32 bits.
     */
    public SelectedItem(int id, String path) {
        this(id, path, false);
    }

    /**
     * Every new item starts unchecked, whatever the temporary flag.
     */
    public SelectedItem(int id, String path, boolean temporary) {
        super();
        this.id = id;
        this.path = path;
        this.checked = false;
        this.temporary = temporary;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isTemporary() {
        return temporary;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SelectedItem that = (SelectedItem) o;

        if (id != that.id) return false;
        if (path != null ? !path.equals(that.path) : that.path != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves. For id 5 this gives
        // 5, and the path hash is added as 31 * 5 + hash.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (path != null ? path.hashCode() : 0);
        return result;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (long, string, byte); changing
     * one side without the other corrupts the rest of the parcel.
     */
    SelectedItem(Parcel in) {
        id = in.readLong();
        path = in.readString();
        checked = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only id, path and checked are written, in this order, with checked stored as byte 1 or
        // 0.
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public static final Creator<SelectedItem> CREATOR = new SelectedItemCreator();

}
