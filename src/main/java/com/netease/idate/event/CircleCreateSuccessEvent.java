/*
 * Adds no fields or methods to the model class it extends.
 */
package com.netease.idate.event;

public class CircleCreateSuccessEvent extends com.netease.idate.model.CircleCreateSuccessEvent {
}
