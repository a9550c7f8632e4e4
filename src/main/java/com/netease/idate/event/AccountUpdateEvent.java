/*
 * An empty marker event: subscribers act on its type alone.
 */
package com.netease.idate.event;

public class AccountUpdateEvent {
}
