/*
 * Clip states; ClipList leaves INVALID clips out of its total duration.
 */
package com.netease.android.video.clip;

public enum ClipStatus {
    RECORDING, RECORDED, 
	SOFT_DELETED,
	INVALID
}
