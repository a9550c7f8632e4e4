/*
 * Empty marker interface for category selection; it declares no methods.
 */
package com.netease.idate.circle.create.category;

public interface CategorySelectMarker {
}
