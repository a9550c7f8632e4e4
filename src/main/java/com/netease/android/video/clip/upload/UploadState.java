/*
 * Named stages of uploading a clip.
 */
package com.netease.android.video.clip.upload;

public enum UploadState {
	NOT_UPLOADED, UPLOADED, CONFIGURED, CREATED_MEDIA, UPLOADED_VIDEO

}
