/*
 * Abstract base requiring every entity subclass to expose a long identifier.
 */
package com.netease.idate.common.model.meta;

public abstract class BaseEntity {
    public abstract long getId();
}
