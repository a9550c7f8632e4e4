/*
 * Declares an empty public interface that has no methods.
 */
package com.netease.idate.circle.create.fill.portrait;

public interface PortraitMarker {

}
