/*
 * Empty class with no fields, methods or behaviour of its own.
 */
package com.netease.service.media;

class Placeholder {
}
