/*
 * Has an empty body, leaving only the inherited Object methods and the default constructor.
 */
package com.netease.idate.model;

public class PokeEvent {
}
