/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.netease.share.sticker.model;

class EmptyStub {
}
