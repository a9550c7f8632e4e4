/*
 * Marker annotation placed on the size-check methods returning 0, -1 or -2.
 */
package com.netease.common.image.util;

public @interface SizeResult {
}
