/*
 * Holds the one shared RequestFactory, created when getInstance first touches this class.
 */
package com.netease.idate.net.okhttp;

final class RequestFactoryHolder {
    static final RequestFactory instance = new RequestFactory();
}
