/*
 * Empty interface that declares no methods, so implementing it requires no code.
 */
package com.netease.idate.meida.player;

public interface PlayerBase {
}
