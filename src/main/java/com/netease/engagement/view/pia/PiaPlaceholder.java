/*
 * Declares an empty package-private class with no members.
 */
package com.netease.engagement.view.pia;

class PiaPlaceholder {
}
