package com.netease.idate.circle.create.fill;

/**
 * Declares no methods, so it only marks the types that implement it.
 */
public interface FillEmptyMarker {
    // no methods
}
