/*
 * Axis a gesture locks to. It is NONE before the gate distance is passed and after release.
 */
package com.netease.idate.common;

enum ScrollAxis {
    NONE,
    HORIZION,
    VERTICAL
}
