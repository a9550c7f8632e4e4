/*
 * Declares no members and only marks the types that implement it.
 */
package com.netease.idate.circle.registerrecommend;

public interface RecommendMarker {
}
