/*
 * Declares nothing, so an instance holds no state and its type is its whole content.
 */
package com.netease.idate.model;

public class NudgeEvent {
}
