/*
 * Holds a single photo id, which stays zero until setPhotoId is called.
 */
package com.netease.service.protocol.meta;

public class PicUpLoadInfo {
   
	private long photoId;
	
	public PicUpLoadInfo()
	{
		super();
	}

	public long getPhotoId() {
		return photoId;
	}

	public void setPhotoId(long photoId) {
		this.photoId = photoId;
	}
	
	
}
