/*
 * No members are declared; instances are created through the implicit no-argument constructor.
 */
package com.netease.idate.model;

public class MarkerEvent {
}
