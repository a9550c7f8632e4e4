/*
 * Bodyless class carrying no data; its type alone distinguishes it from other objects.
 */
package com.netease.idate.model;

public class NoticeEvent {
}
