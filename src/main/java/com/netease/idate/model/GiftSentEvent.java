package com.netease.idate.model;

/** A gift was sent; the gift keyboards refresh (GiftUpdateEvent and GiftListEvent subscribers). */
public class GiftSentEvent extends GiftUpdateEvent {
}
