/*
 * Declares an empty interface with no methods or constants, usable only as a type.
 */
package com.netease.idate.chat;

public interface ChatMarker {

}
