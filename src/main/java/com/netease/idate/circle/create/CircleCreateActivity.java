/*
 * Hosts the multi-step circle creation flow in one container: a topic screen is added first, a
 * picked topic makes the presenter ask for the category screen, and a picked category brings up
 * the fill screen. The activity is both the listener that fragments report to and the navigator
 * the presenter drives. Fragment callbacks therefore go into the presenter and come back out as
 * fragment transactions. The picked topic and category survive recreation through a map saved
 * under one bundle key.
 */
package com.netease.idate.circle.create;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.idate.circle.create.category.CategoryFragment;
import com.netease.idate.circle.create.category.CategoryInfo;
import com.netease.idate.circle.create.category.CategoryListener;
import com.netease.idate.circle.create.fill.CircleCreateCallback;
import com.netease.idate.circle.create.fill.CircleCreateFillFragment;
import com.netease.idate.circle.create.topic.TopicInfo;
import com.netease.idate.circle.create.topic.TopicSelectFragment;
import com.netease.idate.circle.create.topic.TopicSelectListener;
import com.netease.idate.common.ActivityEngagementBase;

import java.io.Serializable;
import java.util.HashMap;

public class CircleCreateActivity extends ActivityEngagementBase implements CategoryListener, CircleCreateNavigator, CircleCreateCallback, TopicSelectListener {

    private CircleCreatePresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, CircleCreateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_circle_create);

        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragments itself, so adding here again would stack a second topic screen.
        if (savedInstanceState == null) {
            TopicSelectFragment fragment = TopicSelectFragment.newInstance();
            // The topic screen is not put on the back stack, so back from it leaves the activity.
            getSupportFragmentManager().beginTransaction().add(R.id.mViewGroupContainer, fragment, TopicSelectFragment.class.getSimpleName()).commitAllowingStateLoss();
        }

        // The presenter is built anew every time and then refilled from the saved map, so its
        // topic and category match what the restored fragments show.
        presenter = new CircleCreatePresenterImpl(this);
        if (savedInstanceState != null) {
            presenter.restoreState((HashMap<String, Serializable>) savedInstanceState.getSerializable("KEY_STATE"));
        }
    }

    @Override
    public void onTopicSelected(TopicInfo topicInfo) {
        presenter.onTopicPicked(topicInfo);
    }

    @Override
    public void showCategory(TopicInfo topic) {
        CategoryFragment fragment = CategoryFragment.newInstance(topic);
        // Added on top rather than replacing, and pushed on the back stack so back pops to the
        // topic screen still underneath.
        getSupportFragmentManager().beginTransaction().add(R.id.mViewGroupContainer, fragment, CategoryFragment.class.getSimpleName()).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void showFill(TopicInfo topicInfo, CategoryInfo categoryInfo) {
        CircleCreateFillFragment fragment = CircleCreateFillFragment.newInstance(topicInfo, categoryInfo);
        getSupportFragmentManager().beginTransaction().add(R.id.mViewGroupContainer, fragment, CircleCreateFillFragment.class.getSimpleName()).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void onCategoryPicked(CategoryInfo categoryInfo) {
        presenter.onCategoryPicked(categoryInfo);
    }

    @Override
    public void onCancel() {
        // Confirm runs CancelDialogListener, which closes the dialog and finishes this activity;
        // the cancel button is given no callback.
        DialogHelper.showCallbackDialog(this, getString(R.string.text_circle_create_cancel_tip), R.string.confirm, new CancelDialogListener(this), R.string.cancel, null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The presenter writes into a fresh map, which is stored whole under KEY_STATE, the key
        // onCreate reads back.
        HashMap<String, Serializable> state = new HashMap<String, Serializable>();
        presenter.saveState(state);
        outState.putSerializable("KEY_STATE", state);
    }
}
