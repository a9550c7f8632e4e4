/*
 * Declares no methods, so implementing it adds no behavior.
 */
package com.netease.idate.chat.view2;

public interface ChatDetailView {

}
