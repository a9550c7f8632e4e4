/*
 * Holds one IdateApi instance, created when this class first initializes.
 */
package com.netease.idate.api;

class ApiClientHolder {

    static final IdateApi INSTANCE = new IdateApi();
}
