/*
 * Empty package-private class with no fields or methods.
 */
package com.netease.idate.common.imageloader.task;

class TaskPlaceholder {

}
