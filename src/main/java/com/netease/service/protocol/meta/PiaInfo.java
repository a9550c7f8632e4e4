/*
 * Describes one reply placed on a picture, either text or a sticker, with its position, bounds,
 * margins and sender. It moves between components through a Parcel or through standard
 * serialization. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order. Only ten fields travel through a Parcel, so the others come back at their defaults.
 */
package com.netease.service.protocol.meta;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.netease.common.log.FileLog;
import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

public class PiaInfo implements Parcelable,Protectable,Serializable,Cloneable
{

	public static final int ID_LOCAL = -1;

	public static final int TYPE_TEXT = 0;
	public static final int TYPE_STICKER = 1;
	
	public static final int Left = 0;
	public static final int Right = 1;
	
	public long id;
	public long sender;
    public long time;
    public long uid;
    public String content;
    public String photoName;
	public float x;
	public float y;
	public float top;
	public float right;
	public float bottom;
	public float left;
	public int type;
	public long updateTime;
	public int leftMargin;
	public int rightMargin;
	public int topMargin;
	public int bottomMargin;
	
	public long replyId;
	
	public int direction;
	
	public static final Parcelable.Creator<PiaInfo> CREATOR = new PiaInfoCreator();
	
	/**
	 * Transient, so Java serialization skips it because RectF is not Serializable; writeToParcel
	 * still includes it.
	 */
	transient public RectF rectF;

    public PiaInfo()
    {
        super();
    }
    
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the reads in the Parcel constructor field for field, so any
		// new field goes at the same position in both.
		dest.writeLong(id);
		dest.writeString(content);
		dest.writeFloat(x);
		dest.writeFloat(y);
		dest.writeString(photoName);
		dest.writeLong(updateTime);
		dest.writeInt(direction);
		dest.writeLong(time);
		dest.writeLong(sender);
		dest.writeParcelable(rectF, flags);
	}
	
	/**
	 * Package-private so PiaInfoCreator can build instances; it reads values in exactly the order
	 * writeToParcel writes them.
	 */
	PiaInfo(Parcel in){
		this.id = in.readLong();
		this.content = in.readString();
		this.x = in.readFloat();
		this.y = in.readFloat();
		this.photoName = in.readString();
		this.updateTime = in.readLong();
		this.direction  = in.readInt();
		this.time = in.readLong();
		this.sender = in.readLong();
		this.rectF = in.readParcelable(RectF.class.getClassLoader());
	}
	
    /**
     * Makes a shallow copy through Object.clone, which works because the class implements
     * Cloneable. The strings and rectF are shared with the original, so changing rectF on one
     * object changes it on both.
     */
    @Override  
    public Object clone() {
    	PiaInfo o = null;
		try {  
			o = (PiaInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			FileLog.logException(e);
		}
        return o;
    }

	/**
	 * Both flags start false on every construction path, including the Parcel constructor, because
	 * neither flag is written to the Parcel.
	 */
	public boolean isReplyDynamic = false;
	public boolean isReplyLocal = false;
}
