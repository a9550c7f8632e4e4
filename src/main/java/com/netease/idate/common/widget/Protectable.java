package com.netease.idate.common.widget;

/**
 * 标记接口
 */
public interface Protectable {

}
