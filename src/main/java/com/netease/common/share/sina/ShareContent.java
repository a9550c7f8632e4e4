/*
 * Abstract share payload: subclasses report one of the three TYPE_ codes, which
 * WeiboShareApi.share switches on, plus text, link and image data.
 */
package com.netease.common.share.sina;

public abstract class ShareContent {
    public static final int TYPE_TEXT = 1;//文本
    public static final int TYPE_PIC = 2;//图片
    public static final int TYPE_PIC_TEXT = 3;//图文

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    ShareContent() {
    }

    //分享的类型
    protected abstract int getType();

    //描述
    protected abstract String getDescription();

    //标题
    protected abstract String getTitle();

    //导航连接
    protected abstract String getActionUrl();

    //图片资源ID
    protected abstract int getImageResId();

}
