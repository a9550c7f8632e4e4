/*
 * Empty marker interface; it declares no methods and no behavior of its own.
 */
package com.netease.idate.circle.create;

public interface CircleCreateMarker {
}
