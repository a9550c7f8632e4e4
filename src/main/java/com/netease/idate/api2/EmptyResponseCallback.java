/*
 * Final subclass of BaseApi that adds no members of its own.
 */
package com.netease.idate.api2;

public final class EmptyResponseCallback extends BaseApi {

}
