/*
 * Supplies the category screen with a fixed list of four categories and turns a selected index
 * into a pick on the view. onStart builds the list and also hands this presenter to the view as
 * its data source. Until then every lookup sees a count of zero.
 */
package com.netease.idate.circle.create.category;

import com.netease.date.R;
import com.netease.idate.circle.create.topic.TopicInfo;
import com.netease.idate.circle.create.util.CircleCreateHelper;
import com.netease.idate.common.EngagementApp;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenter implements CategoryDataSource {

    private CategoryView view;

    private List<CategoryInfo> categories;

    public CategoryPresenter(CategoryView view) {
        this.view = CircleCreateHelper.checkNotNull(view);
    }

    @Override
    public void onStart() {
        categories = new ArrayList<CategoryInfo>();
        // Each category gets an id, a localized name and an icon; the ids used are 0, 1, 5 and 2.
        CategoryInfo category1 = new CategoryInfo(0,
                EngagementApp.getInstance().getResources().getString(R.string.string_23321303), R.drawable.v2_icon_coterie_photo);
        CategoryInfo category2 = new CategoryInfo(1,
                EngagementApp.getInstance().getResources().getString(R.string.string_36118165), R.drawable.v2_icon_coterie_video);
        CategoryInfo category5 = new CategoryInfo(5,
                EngagementApp.getInstance().getResources().getString(R.string.string_39016355), R.drawable.v2_icon_coterie_music);
        CategoryInfo category3 = new CategoryInfo(2,
                EngagementApp.getInstance().getResources().getString(R.string.string_36642778), R.drawable.v2_icon_coterie_voice);
        // List order sets display order, so the id 5 entry comes third and id 2 fourth; positions
        // therefore differ from ids.
        categories.add(category1);
        categories.add(category2);
        categories.add(category5);
        categories.add(category3);

        view.setDataSource(this);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onTopicChanged(TopicInfo initialTopic) {
        // The topic's title is formatted into the title string, so the topic must not be null.
        view.setTitle(EngagementApp.getInstance().getResources().getString(R.string.text_circle_create_category_title, initialTopic.getTitle()));
    }

    @Override
    public int getCount() {
        // Zero before onStart builds the list, so the adapter then shows no rows.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public String getName(int position) {
        // An out-of-range position returns null instead of throwing; position 4 of the four
        // entries gives null.
        return position < 0 || position >= getCount() ? null : categories.get(position).getName();
    }

    @Override
    public void select(int position) {
        // An out-of-range index is ignored, so no pick is reported.
        if (position >= 0 && position < getCount()) {
            view.onCategoryPicked(categories.get(position));
        }
    }

    @Override
    public int getImageResId(int position) {
        // -1 marks an out-of-range position, as null does in getName.
        return position < 0 || position >= getCount() ? -1 : categories.get(position).getImageResId();
    }
}
