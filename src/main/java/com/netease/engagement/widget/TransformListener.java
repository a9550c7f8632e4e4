package com.netease.engagement.widget;

/**
 * 图片视图的数据变化监听器
 * 
 */
public interface TransformListener {

    /**
     * 缩放比例改变
     */
    void onScale(float scale);

    /**
     * 位置偏移值改变
     */
    void onTranslate(float verticalY, float horizonalX, float dragRatio);

    /**
     * 快速滑动标记的触发
     */
    void onFlingStart(float dragRatio, float velocityY, float velocityX, boolean inRestoreProgress);

    /**
     * 旋转时的度数改变
     */
    void onRotate(float degree, float verticalY, int horizonalX);

    /**
     * 是否处于允许拖动的状态
     */
    void onEnabledChange(boolean isEnable);

}
