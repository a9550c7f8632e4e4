/*
 * What the category presenter drives: title text, the list's data source, and the picked category.
 */
package com.netease.idate.circle.create.category;

public interface CategoryView {

    void setTitle(String title);

    void setDataSource(CategoryDataSource dataSource);

    void onCategoryPicked(CategoryInfo category);
}
