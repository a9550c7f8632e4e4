/*
 * Shows pictures full screen in a pager, with an index text and an optional delete button. A
 * GalleryProvider arrives in the launch intent, the ImagePresenter built from it reports back
 * through the ImageListView callbacks, and GalleryPagerAdapter builds the pages. Closing takes two
 * steps: finish() hides the controls, stops the presenter and starts the exit animation, then
 * refresh() or showFocus() ends the activity with super.finish(). A delete goes from the button to
 * a confirm dialog, then to the presenter, and ends in onFinish().
 */
package com.netease.idate.image;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.album.viewer.view.widget.ImageViewPager;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.image.adapter.GalleryPagerAdapter;
import com.netease.idate.image.model.GalleryProvider;
import com.netease.idate.image.model.PictureItem;
import com.netease.idate.image.presenter.ImageListView;
import com.netease.idate.image.presenter.ImagePresenter;
import com.netease.idate.image.view.ImageAnimations;
import com.netease.idate.image.view.GalleryClickListener;
import com.netease.idate.image.view.Refreshable;
import com.netease.idate.image.view.SingleGalleryView;

import java.util.List;

/**
 * full-screen image gallery. {@link #finish()} plays the exit animation first; the activity
 * really closes once that animation reports back.
 */
public class GalleryActivity extends ActivityEngagementBase implements ImageListView, Refreshable, GalleryClickListener {
    /**
     * gallery provider of the picture info list and start index.
     */
    public static final String EXTRA_GALLERY_PROVIDER = "EXTRA_GALLERY_PROVIDER";

    /**
     * shown only when pictures may be deleted.
     */
    private ImageView deleteButton;

    private View background;

    /**
     * These fields are package-visible so the click and page listeners in this package can reach
     * the presenter, adapter and pager.
     */
    ImagePresenter presenter;

    GalleryPagerAdapter pagerAdapter;

    ImageViewPager viewPager;

    /**
     * shows current image index and all total.
     */
    private TextView indicator;

    /**
     * start method, only {@link GalleryProvider} param.
     *
     * @param context context to launch from
     * @param provider provider of all datas
     */

    public static void start(Context context, GalleryProvider provider) {
        Intent intent = new Intent(context, GalleryActivity.class);
        // GalleryProvider is Serializable, so the whole provider travels as one intent extra and
        // onCreate reads it back.
        intent.putExtra(EXTRA_GALLERY_PROVIDER, provider);
        context.startActivity(intent);
    }

    /**
     * start method,with {@link GalleryProvider} param and startForResult qualifier.
     *
     * @param baseFragment fragment instance, a base fragment
     * @param requestCode code for result retrieval
     * @param provider provider of all datas
     */
    public static void startForResult(BaseFragment baseFragment, int requestCode, GalleryProvider provider) {
        Intent intent = new Intent(baseFragment.getContext(), GalleryActivity.class);
        intent.putExtra(EXTRA_GALLERY_PROVIDER, provider);
        baseFragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // disable system default transition
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // The ImageListView callbacks write to viewPager, indicator and deleteButton, so the views
        // are found before the presenter exists.
        initViews();
        presenter = new ImagePresenter(this, (GalleryProvider) getIntent().getSerializableExtra(EXTRA_GALLERY_PROVIDER));
        presenter.onStart();
        presenter.showList();
        // Fades the background in from transparent; finish() runs the reverse fade.
        ImageAnimations.animateAlpha(background, 0F, 1F);
    }

    /**
     * find out views, including {@link #viewPager}, {@link #deleteButton}, {@link
     * #indicator}, {@link #background}
     */
    private void initViews() {
        viewPager = (ImageViewPager) findViewById(R.id.mImageViewPager);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        indicator = (TextView) findViewById(R.id.mTextViewIndicator);
        // The index text and delete button start GONE; showIndicator and showEmpty decide later
        // whether they appear.
        indicator.setVisibility(View.GONE);

        deleteButton = (ImageView) findViewById(R.id.mImageViewDelete);
        deleteButton.setVisibility(View.GONE);

        findViewById(R.id.mViewRoot).setOnClickListener(this);
        background = findViewById(R.id.mViewBackground);

    }

    @Override
    public void showList(List<PictureItem> itemList, int currentIndex, int startIndex, Rect startRect) {
        // The adapter is built only once. The first call fixes the start position and listeners;
        // later calls only swap the list and reattach the adapter, and POSITION_NONE makes the
        // pager rebuild its pages.
        if (pagerAdapter == null) {
            pagerAdapter = new GalleryPagerAdapter();
            pagerAdapter.setStartPosition(startIndex, startRect);
            pagerAdapter.setClickListener(this);
            pagerAdapter.setAnimatorListener(this);
        }
        pagerAdapter.setPictures(itemList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentIndex);
        showIndicator(currentIndex);

    }

    /**
     * show indicator of current item.
     *
     * @param index zero-based index of the current item.
     */
    void showIndicator(int index) {
        int count = pagerAdapter.getCount();
        // With zero or one picture the text is hidden but keeps its space; otherwise it is
        // one-based, so index 2 of 5 pages reads 3/5.
        if (count <= 1) {
            indicator.setVisibility(View.INVISIBLE);
        } else {
            indicator.setText(String.format("%d/%d", index + 1, count));
            indicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        // The controls are hidden so they do not stay visible during the exit animation.
        indicator.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        presenter.onStop();
        // pagerAdapter is null only if showList never ran; with no page to animate, the activity
        // closes at once without a transition.
        if (pagerAdapter != null) {
            ImageAnimations.animateAlpha(background, 1F, 0F);
            pagerAdapter.playEnterAnimation(viewPager.getCurrentItem());
        } else {
            overridePendingTransition(0, 0);
            super.finish();
        }
    }

    @Override
    public void showFocus(@NonNull Rect focusRect) {
        // Calls super.finish() directly, because the overridden finish() would stop the presenter
        // and start the exit animation again.
        overridePendingTransition(0, 0);
        super.finish();
    }

    @Override
    public void showEmpty( boolean empty) {
        if (empty) {
            // True shows the button and attaches a new DeleteClickListener; false only hides it.
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener( new DeleteClickListener(this));
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFavorite( long id,  boolean isFavor) {
        // Any favorite change marks the result OK for a caller that used startForResult; only
        // setting a favorite asks the presenter for focus item -1.
        setResult(RESULT_OK);
        if (isFavor) {
            presenter.showFocusItem(-1);
        }
    }

    /**
     * asks for confirmation before deleting the current picture through {@link #presenter}.
     */
    final void showDeleteDialog() {

        // Inflated with a null parent because the AlertDialog supplies its own container through
        // setView.
        LinearLayout promptRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.view_delete_pics_dialog_layout,
                null);
        final Dialog builder = new AlertDialog.Builder(this)
                .setView(promptRoot)
                .create();

        TextView cancelTextView = (TextView) promptRoot.findViewById(R.id.cancel);
        cancelTextView.setOnClickListener( new CancelClickListener(this, builder));
        TextView okTextView = (TextView) promptRoot.findViewById(R.id.ok);
        okTextView.setOnClickListener( new ConfirmDeleteClickListener(this, builder));
        builder.show();

    }

    @Override
    public void onItemClick( SingleGalleryView view,  int index) {
        // A tap on any page closes the gallery the same way as a tap on the root view.
        onBackPressed();
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onFinish() {
        // Drops the loading dialog that ConfirmDeleteClickListener opened before the delete
        // request.
        dismissLoadingDialog();
    }

    @Override
    public void onError( String msg) {

    }

    @Override
    public void onClick( View view) {
        switch (view.getId()) {
            case R.id.mViewRoot:
                onBackPressed();
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    public void refresh() {
        // Runs once the exit animation reports back; it calls super.finish() so the overridden
        // finish() does not restart the animation.
        overridePendingTransition(0, 0);
        super.finish();
    }
}
