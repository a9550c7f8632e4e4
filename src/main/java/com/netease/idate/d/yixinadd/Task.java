/*
 * Interface for a unit of work with a single method that takes no arguments and returns nothing.
 */
package com.netease.idate.d.yixinadd;

public interface Task {
    void run();
}
