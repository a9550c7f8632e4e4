/*
 * A full-screen pager shows a list of pictures, given either as PictureInfo records or as plain
 * URLs, with optional single delete, multi-select delete and cover replacement. The newInstance
 * factories pack the inputs into arguments, onCreate unpacks them into fields, and onCreateView
 * builds the action bar and the pager. The listener and callback classes in this package read and
 * change the package-private fields directly. When imageUrls is built from pictureInfos the two
 * lists share indexes, and the single-delete path edits both together. Results go back to the
 * calling activity through setResult on delete, on back press and after a cover upload.
 */
package com.netease.idate.album.viewer.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.chat.DynamicItemRenderer;
import com.netease.idate.album.crop.ImageCropActivity;
import com.netease.idate.album.viewer.browser.PhotoPagerAdapter;
import com.netease.idate.album.viewer.view.widget.ImageViewPager;
import com.netease.idate.api.IdateApi;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.statistics.SearchEventLogger;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ImageBrowserFragment extends BaseFragment {
    /**
     * Read once when the fragment object is built; compared with userId to tell the viewer's own
     * pictures from another user's.
     */
    long selfUserId = AccountManager.getInstance().getUserIdLong();
    private CustomActionBarView actionBar;
    private TextView rightButton;
    /**
     * Null when a URL factory was used; holds the choosed flags that the multi-delete paths read
     * and change.
     */
    ArrayList<PictureInfo> pictureInfos;
    /**
     * One URL per page and the adapter's data; built from pictureInfos when the arguments carry no
     * URL list.
     */
    ArrayList<String> imageUrls;
    private TextView tipView;
    private ImageView deleteImage;
    ImageViewPager pager;
    PhotoPagerAdapter adapter;
    /**
     * Target size handed to every adapter; -1 when the arguments carry none.
     */
    int clipWidth;
    int clipHeight;
    private LinearLayout dialogView;
    private int selectIndex;
    private boolean girlPage;
    private boolean canDelete;
    private boolean needStatistic;
    private boolean uploading;
    boolean isUserCover;
    long userId;
    String coverImagePath;
    /**
     * Built on first use in showDeleteDialog and kept for later shows.
     */
    AlertDialog deleteDialog;
    private RelativeLayout bottomLayout;
    private TextView sendView;
    private TextView selectCountView;
    private TextView corpView;
    private DynamicInfo dynamicInfo;
    /**
     * Static, so it is shared by every instance; it is cleared when the fragment is destroyed. Only
     * the six-argument URL factory assigns it.
     */
    static DynamicItemRenderer parentPager;
    /**
     * Page index to thumbnail rectangle, passed to each adapter; null when the arguments carry
     * none.
     */
    HashMap<Integer, Rect> thumbRects;
    /**
     * Set only by the seven-argument factory; switches the action bar to a checkbox and the bottom
     * bar to a delete button.
     */
    boolean multiDelete;
    private int theme = 1;
    /**
     * Kept in a field so adapters rebuilt after a delete get the same tap handling.
     */
    uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener tapListener=new PhotoTapListener(this);
    /**
     * Stays -1 until initViews sets the first page; PageChangeListener updates it and compares
     * against it to detect a real page change.
     */
    int currentPage = -1;
    /**
     * One callback instance serves both the single and the multi delete requests.
     */
    LifecycleCallback<Object> deleteCallback = new DeleteRequestCallback(this,this);

    /**
     * PictureInfo factory without multi-delete; showShare is stored under need_statistic.
     */
    public static ImageBrowserFragment newInstance( ArrayList<PictureInfo> pictureInfos, int selectIndex, long userId, boolean girlPage, boolean canDelete, boolean showShare) {
        ImageBrowserFragment fragment = new ImageBrowserFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("picture_info_list", pictureInfos);
        args.putInt("self_page_selectindex", selectIndex);
        args.putLong("user_id", userId);
        args.putBoolean("image_list_girl_page", girlPage);
        args.putBoolean("image_list_can_delete", canDelete);
        args.putBoolean("need_statistic", showShare);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the factory above plus the multi-delete flag; no other factory sets
     * image_list_multi_delete.
     */
    public static ImageBrowserFragment newInstance( ArrayList<PictureInfo> pictureInfos, int selectIndex, long userId, boolean girlPage, boolean canDelete, boolean multiDelete, boolean showShare) {
        ImageBrowserFragment fragment = new ImageBrowserFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("picture_info_list", pictureInfos);
        args.putInt("self_page_selectindex", selectIndex);
        args.putLong("user_id", userId);
        args.putBoolean("image_list_girl_page", girlPage);
        args.putBoolean("image_list_can_delete", canDelete);
        args.putBoolean("image_list_multi_delete", multiDelete);
        args.putBoolean("need_statistic", showShare);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * URL factory for clipped images; the clip sizes and thumbnail rectangles reach the adapter.
     * No user id is stored, so userId reads as 0 and onCreateView hides the action bar unless the
     * account id is also 0.
     */
    public static ImageBrowserFragment newInstance( ArrayList<String> imageUrls, int selectIndex, int clipWidth, int clipHeight, HashMap<Integer, Rect> indexPositionMap) {
        ImageBrowserFragment fragment = new ImageBrowserFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("image_urls", imageUrls);
        args.putInt("self_page_selectindex", selectIndex);
        args.putInt("serverClipWidth", clipWidth);
        args.putInt("serverClipHeight", clipHeight);
        args.putSerializable("indexPosition", indexPositionMap);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like the previous factory, but also stores pager in the static parentPager so that page
     * changes are reported to it.
     */
    public static ImageBrowserFragment newInstance( ArrayList<String> imageUrls,int selectIndex, DynamicItemRenderer pager,int clipWidth, int clipHeight, HashMap<Integer, Rect> indexPositionMap) {
        parentPager = pager;
        ImageBrowserFragment fragment = new ImageBrowserFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("image_urls", imageUrls);
        args.putInt("self_page_selectindex", selectIndex);
        args.putInt("serverClipWidth", clipWidth);
        args.putInt("serverClipHeight", clipHeight);
        args.putSerializable("indexPosition", indexPositionMap);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Cover factory: with isUserCover set, the page tip is hidden and, for the viewer's own id, a
     * tap opens the album picker. Clip sizes are absent and read as -1.
     */
    public static ImageBrowserFragment newInstance( ArrayList<String> imageUrls, long userId,  int selectIndex, boolean isUserCover, HashMap<Integer, Rect> indexPositionMap) {
        ImageBrowserFragment fragment = new ImageBrowserFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("image_urls", imageUrls);
        args.putInt("self_page_selectindex", selectIndex);
        args.putLong("user_id", userId);
        args.putBoolean("is_user_cover", isUserCover);
        args.putSerializable("indexPosition", indexPositionMap);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // At least one of the two lists is required; with neither, the activity is finished at
        // once and the fields keep their defaults.
        if (bundle != null && (bundle.<PictureInfo>getParcelableArrayList("picture_info_list") != null
                || bundle.getStringArrayList("image_urls") != null)) {
            pictureInfos = bundle.getParcelableArrayList("picture_info_list");
            imageUrls = bundle.getStringArrayList("image_urls");
            selectIndex = bundle.getInt("self_page_selectindex", 0);
            girlPage = bundle.getBoolean("image_list_girl_page");
            canDelete = bundle.getBoolean("image_list_can_delete");
            needStatistic = bundle.getBoolean("need_statistic", false);
            userId = bundle.getLong("user_id");
            isUserCover = bundle.getBoolean("is_user_cover", false);
            dynamicInfo = bundle.getParcelable("DynamicInfo");
		    // Missing clip sizes read as -1.
		    clipWidth=bundle.getInt("serverClipWidth",-1);
		    clipHeight=bundle.getInt("serverClipHeight",-1);
            multiDelete=bundle.getBoolean("image_list_multi_delete");
            thumbRects=(HashMap<Integer, Rect>) bundle.getSerializable("indexPosition");
        } else {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.fragment_image_browser, container, false);
        initActionBar(root);
        initViews(root);
        // Another user's pictures get an invisible action bar unless in multi-delete mode;
        // INVISIBLE still reserves its space in the layout.
        if (userId != selfUserId && !multiDelete) {
            actionBar.setVisibility(View.INVISIBLE);
        }
        return root;
    }

    @Override
    public void onDestroy() {
        // Clears the static reference so the renderer of a destroyed screen is neither held nor
        // notified.
        parentPager = null;
        super.onDestroy();
    }

    private void initViews( View root) {
        // URL factories supply imageUrls; PictureInfo factories need it built here.
        if (imageUrls == null) {
            imageUrls = buildImageUrls();
        }

        tipView = (TextView) root.findViewById(R.id.tip);
        deleteImage = (ImageView) root.findViewById(R.id.delete_image);
        if (canDelete) {
            deleteImage.setVisibility(View.VISIBLE);
            deleteImage.setOnClickListener(new ShowDeleteDialogListener(this));
        }
        if (isUserCover) {
            tipView.setVisibility(View.GONE);
        }else{
            tipView.setVisibility(View.VISIBLE);
        }
        pager = (ImageViewPager) root.findViewById(R.id.pager);
        pager.setOnPageChangeListener(new PageChangeListener(this));
        adapter = new PhotoPagerAdapter(getActivity(), imageUrls);
        adapter.setTargetWidth(clipWidth);
        adapter.setTargetHeight(clipHeight);
        adapter.setThumbnailRects(thumbRects);
        adapter.setViewTapListener(tapListener);
        pager.setAdapter(adapter);
        pager.setCurrentItem(selectIndex);
        updatePageIndex(selectIndex,imageUrls.size());
        // reportPageView logs the picture at currentPage, so this field must be set before the
        // call below.
        currentPage = selectIndex;
        if (pictureInfos != null) {
            reportPageView();
        }
        bottomLayout= (RelativeLayout) root.findViewById(R.id.bottomLayoutPic);
        // Multi-delete hides the tip and trash icon, turns the bottom bar's send button into the
        // delete button, and syncs the count and title with the flags passed in.
        if(multiDelete){
            tipView.setVisibility(View.GONE);
            deleteImage.setVisibility(View.GONE);
            selectCountView= (TextView) root.findViewById(R.id.pic_select_count);
            sendView= (TextView) root.findViewById(R.id.pic_send_tv);
            corpView= (TextView) root.findViewById(R.id.mPicCorp);
            // The crop view may be absent from the layout, so it is null-checked.
            if(corpView!=null){
                corpView.setVisibility(View.GONE);
            }
            sendView.setText(R.string.delete);
            sendView.setOnClickListener(new MultiDeleteClickListener(this));
            updateSelectCount(countChosen());
            updateTitle(selectIndex);
        }else{
            bottomLayout.setVisibility(View.GONE);
        }

    }

    /**
     * position is zero-based: position 0 with total 4 shows "1/4". The tip is hidden for zero or
     * one image, and in cover mode.
     */
    final void updatePageIndex(int position, int total) {
        if (total > 1 && !isUserCover) {
            tipView.setText(String.format("%d/%d", position + 1, total));
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    /**
     * Logs one view event for the picture at currentPage; an index outside the list logs nothing.
     */
    private void reportPageView() {
        if (currentPage < 0 || currentPage >= pictureInfos.size()) {
            return;
        }
        PictureInfo info = pictureInfos.get(currentPage);
        SearchEventLogger.logEvent(2, "user-detail", userId, info.id, "pub_free", 0);
    }

    /**
     * Assigns the field as well as returning it. URLs are added in picture order, so page i
     * matches pictureInfos index i; null or empty input gives an empty list.
     */
    private ArrayList<String> buildImageUrls() {
        imageUrls = new ArrayList<String>();
        if (pictureInfos == null || pictureInfos.size() == 0) {
            return imageUrls;
        }
        for (PictureInfo info : pictureInfos) {
            imageUrls.add(info.picUrl);
        }
        return imageUrls;
    }

    /**
     * The dialog and its button listeners are built once. The title is picked on every show from
     * the chosen count: one text when more than one picture is chosen, another otherwise.
     * canDelete and multiDelete come only from PictureInfo factories, so pictureInfos is present
     * here.
     */
    final void showDeleteDialog() {
        if (deleteDialog == null) {
            dialogView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.view_delete_pics_dialog_layout, null);
            ((TextView) dialogView.findViewById(R.id.cancel)).setOnClickListener(new CancelDeleteListener(this));
            ((TextView) dialogView.findViewById(R.id.ok)).setOnClickListener(new ConfirmDeleteListener(this));
            deleteDialog = new AlertDialog.Builder(getActivity()).setView(dialogView).create();
        }
        TextView textView = (TextView) dialogView.findViewById(R.id.title);
        if(countChosen()>1) {
            textView.setText(EngagementApp.getInstance().getResources().getString(R.string.string_1585103307));
        }else{
            textView.setText(EngagementApp.getInstance().getResources().getString(R.string.string_1195706320));
        }
        deleteDialog.show();

    }

    /**
     * Two-step cover change: the album picker (request 4096, started by PhotoTapListener) returns
     * a URI that goes to the cropper as request 4099, and the crop result carries a file path
     * under "data", which is uploaded. The super call runs only for RESULT_OK, and the early
     * returns skip it.
     */
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 4096:
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        ImageCropActivity.start(this, 4099, uri.getPath(), 480, 1);
                    }
                }
                break;
            case 4099:// 裁图
                if (data == null) {
                    ToastUtil.showToastRes(getActivity(), R.string.reg_tip_avatar_get_error);
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    coverImagePath = bundle.getString("data");
                    if (!TextUtils.isEmpty(coverImagePath)) {
                        uploading = true;
                        uploadCover(coverImagePath);
                    }
                } else {
                    return;
                }
                break;
            default:
                break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows a loading message, compresses the crop to a temp file and uploads it;
     * UploadCoverCallback dismisses the message and sets the result.
     */
    private void uploadCover( String coverPath) {
        String tip = getString(R.string.common_tip_is_updating);
        showLoadingMessage(tip);
        String scaledImage = FileUtil.compressImageToTemp(coverPath);
        File file = new File(scaledImage);
        IdateApi.getInstance().uploadUserCover(file, new UploadCoverCallback(this, this));
    }

    /**
     * Every mode gets a back button; multi-delete adds the theme and a checkbox right button whose
     * selected state updateTitle keeps in step with the visible picture.
     */
    private void initActionBar( View root) {
        actionBar = (CustomActionBarView) root.findViewById(R.id.custom_actionbar);
        if(multiDelete) {
            actionBar.setTheme(theme);
        }
        actionBar.setLeftButton(new BackClickListener(this));
        if(multiDelete) {
            actionBar.setRightButtonIcon(R.drawable.icon_photo_checkbox48_selector,new ChooseClickListener(this));
            rightButton=actionBar.getRightButton();
            // rightButton stays null outside multi-delete, so updateTitle can only run in that
            // mode.
            actionBar.getRightButton().setBackgroundResource(R.color.trans);
        }
    }

    /**
     * Shows the count badge and enables the delete button only while at least one picture is
     * chosen; these views are looked up only in multi-delete mode.
     */
    public void updateSelectCount(int count){
        if(count>0){
            selectCountView.setText(String.valueOf(count));
            selectCountView.setVisibility(View.VISIBLE);
            sendView.setEnabled(true);
            sendView.setSelected(true);
        }else{
            selectCountView.setVisibility(View.GONE);
            sendView.setEnabled(false);
            sendView.setSelected(false);
        }
    }

    /**
     * index + 1 and the list size fill album_title's two arguments, so index 0 of 5 passes 1 and
     * 5.
     */
    void updateTitle(int index){
        actionBar.setTitle(getString(R.string.album_title,index+1,pictureInfos.size()));
        PictureInfo info = pictureInfos.get(index);
        if (info != null) {
            rightButton.setSelected(info.choosed);
        }
    }

    /**
     * Counts pictures whose choosed flag is set; pictureInfos must be non-null.
     */
    final int countChosen() {
        int count = 0;
        for (PictureInfo picture : pictureInfos) {
            if (picture.choosed) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Two passes: count first, then fill an array of exactly that size in list order. For example,
     * flags false, true, true give the ids of items 1 and 2. The result is null, not an empty
     * array, when nothing is chosen, and ConfirmDeleteListener checks for that.
     */
    final long[] chosenIds() {
        int count = 0;
        for (PictureInfo picture : pictureInfos) {
            if (picture.choosed) {
                ++count;
            }
        }

        long[] result = null;
        if (count == 0) {
            return result;
        }

        result = new long[count];

        int index = 0;
        for (int i = 0; i < pictureInfos.size(); i++) {
            if (pictureInfos.get(i).choosed) {
                result[index] = pictureInfos.get(i).id;
                ++index;
            }
        }
        return result;
    }

    /**
     * Removes chosen pictures through the iterator, which avoids a
     * ConcurrentModificationException, and returns how many went; DeleteRequestCallback returns
     * that count. imageUrls is left unchanged, and the activity then finishes.
     */
    final int removeChosen() {
        int count = 0;
        Iterator<PictureInfo> it = pictureInfos.iterator();
        while (it.hasNext()) {
            if (it.next().choosed) {
                it.remove();
                ++count;
            }
        }
        return count;
    }

    /**
     * In either delete mode, back returns the current list with its choosed flags as RESULT_OK;
     * the return value still comes from the base class.
     */
    @Override
    public boolean interceptBackPress() {
        if(multiDelete || canDelete) {
            Bundle data = new Bundle();
            data.putParcelableArrayList("picture_info_list", pictureInfos);
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(data));
        }
        return super.interceptBackPress();
    }

    /**
     * Hides the page tip and asks the adapter to cancel loading of the visible page; onCreateView
     * must have run first.
     */
    public void resetCurrentPage(){
        tipView.setVisibility(View.GONE);
        adapter.cancelLoad(pager.getCurrentItem());
    }
}
