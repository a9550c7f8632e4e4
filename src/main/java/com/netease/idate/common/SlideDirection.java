/*
 * Direction of the latest scroll step. Only SlideRight can trigger swipe back.
 */
package com.netease.idate.common;

enum SlideDirection {
    NONE,
    SlideLeft,
    SlideRight,
    SlideUp,
    SlideDown
}
