/*
 * Empty package-private class; it declares no fields, methods or behavior.
 */
package com.netease.idate.music.floatwindow;

class FloatMarker {
}
