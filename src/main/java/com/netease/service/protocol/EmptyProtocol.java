/*
 * Package-private class with no fields, methods or behaviour.
 */
package com.netease.service.protocol;

class EmptyProtocol {
}
