/*
 * Both callbacks take no arguments and return nothing, so a presenter learns only the timing from
 * the page.
 */
package com.netease.idate.common.presenter;

/**
 * 随页面开始和停止的presenter
 */
public interface BasePresenter {
    void onStart();

    void onStop();
}
