/*
 * Scroll direction: UP when earlier rows come into view, DOWN when later rows do.
 */
package com.netease.idate.award.view.listener;

public enum ScrollDirection {
	UP, DOWN;
}
