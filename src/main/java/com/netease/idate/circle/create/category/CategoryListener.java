/*
 * Callbacks the category screen makes to its host: a category was picked, or the flow was
 * cancelled.
 */
package com.netease.idate.circle.create.category;

public interface CategoryListener {

    void onCategoryPicked(CategoryInfo categoryInfo);

    void onCancel();
}
