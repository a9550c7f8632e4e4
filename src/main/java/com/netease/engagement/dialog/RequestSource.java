/*
 * Two plain constants, From_Pull and From_Push, with no fields or methods.
 */
package com.netease.engagement.dialog;

public enum RequestSource {
	From_Pull, From_Push
}
