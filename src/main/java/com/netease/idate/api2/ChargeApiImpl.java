/*
 * Adds no members, so every ChargeApi request is inherited unchanged.
 */
package com.netease.idate.api2;

public final class ChargeApiImpl extends ChargeApi {
}
