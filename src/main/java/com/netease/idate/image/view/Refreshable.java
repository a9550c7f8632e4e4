/*
 * Declares a single no-argument refresh operation for implementers to carry out.
 */
package com.netease.idate.image.view;

public interface Refreshable {

    void refresh();
}
