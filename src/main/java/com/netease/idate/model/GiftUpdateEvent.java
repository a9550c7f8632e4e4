/*
 * Adds no members to GiftListEvent, so only its type tells the two apart.
 */
package com.netease.idate.model;

import com.netease.idate.event.GiftListEvent;

public class GiftUpdateEvent extends GiftListEvent {
}
