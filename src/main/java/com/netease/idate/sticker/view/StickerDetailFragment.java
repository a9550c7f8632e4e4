/*
 * Shows one sticker group's details and lets the user download and unpack its archive. The group
 * id, download state and URL come from the arguments. onActivityCreated sets up the adapter and
 * toolbar and sends the detail request, whose result arrives as a FaceGroupHolder event on the
 * main thread and fills the header, the grid and faceGroupInfo. The start button stays disabled
 * until faceGroupInfo is set, because startDownload reads its id. Downloads report through
 * DetailDownloadListener, which copies the file into the sticker store and extracts it on a
 * background thread via UnzipTask.
 */
package com.netease.idate.sticker.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.common.log.FileLog;
import com.netease.common.net.download.DownloadListener;
import com.netease.common.download.DownloadManager;
import com.netease.date.R;
import com.netease.util.FileUtil;
import com.netease.engagement.util.StickerStore;
import com.netease.engagement.view.GridViewWithHeaderAndFooter;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.model.FaceGroupHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.idate.sticker.adapter.StickerDetailAdapter;
import com.netease.service.protocol.meta.FaceGroupInfo;
import com.netease.service.protocol.meta.FaceInfo;
import com.netease.share.sticker.model.Sticker;
import com.netease.share.sticker.model.StickerIdentity;
import com.netease.share.sticker.util.CacheFiles;
import com.netease.share.sticker.util.PathType;
import com.netease.share.sticker.view.GridPreviewController;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StickerDetailFragment extends BaseFragment {
    private String stickerId;
    /**
     * Null until the detail event arrives; startDownload, bindDetail and DetailDownloadListener
     * read it only after that.
     */
    FaceGroupInfo faceGroupInfo;
    private String downloadUrl;
    /**
     * The download state: 3 means downloaded, 2 means downloading, and any other value, such as 0,
     * shows the start button.
     */
    int downloadStatus;
    private LinearLayout rootLayout;
    private StickerDetailAdapter adapter;
    private GridViewWithHeaderAndFooter gridView;
    private ImageView coverView;
    private LinearLayout bottomLayout;
    private CustomActionBarView actionBar;
    private TextView descView;
    private TextView headBottomView;
    private GridPreviewController stickerView;
    ProgressBar progressBar;
    TextView startButton;

    /**
     * The three values are kept in the arguments bundle as well as in the fields set here.
     */
    public static StickerDetailFragment newInstance(String stickerId, int downloadStatus, String downloadUrl) {
        Bundle args = new Bundle();
        args.putString("stickerId", stickerId);
        args.putInt("downloadStatus", downloadStatus);
        args.putString("downloadUrl", downloadUrl);
        StickerDetailFragment fragment = new StickerDetailFragment();
        fragment.setArguments(args);
        fragment.stickerId = stickerId;
        fragment.downloadStatus = downloadStatus;
        fragment.downloadUrl = downloadUrl;

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        Bundle arguments = getArguments();
        // When Android recreates this fragment it uses the no-argument constructor, so the fields
        // set in newInstance are lost and must be read back from the arguments.
        if (arguments != null && arguments.containsKey("stickerId")) {
            stickerId = arguments.getString("stickerId");
            downloadStatus = arguments.getInt("downloadStatus");
            downloadUrl = arguments.getString("downloadUrl");
        }
        // Registration has to happen before loadDetail runs in onActivityCreated, so that the
        // FaceGroupHolder posted by FaceGroupCallback has a subscriber. The check avoids
        // registering twice, and onDestroy unregisters.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflateViews(inflater);
        return rootLayout;
    }

    private void inflateViews(LayoutInflater inflater) {
        rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_sticker_detail_layout, null);
        gridView = (GridViewWithHeaderAndFooter) rootLayout.findViewById(R.id.sticker_detail_grid);

        LinearLayout topView = (LinearLayout) inflater.inflate(R.layout.fragment_sticker_detail, null);
        startButton = (TextView) topView.findViewById(R.id.sticker_detail_start);
        startButton.setOnClickListener(startClickListener);
        // Disabled at first because startDownload needs faceGroupInfo, which is set only when the
        // detail event arrives.
        startButton.setEnabled(false);
        progressBar = (ProgressBar) topView.findViewById(R.id.sticker_detail_progress);
        coverView = (ImageView) topView.findViewById(R.id.sticker_detail_cover);
        descView = (TextView) topView.findViewById(R.id.sticker_detail_desc);
        headBottomView = (TextView) topView.findViewById(R.id.sticker_head_bottom);
        gridView.addHeaderView(topView);
        // Called after the header views exist, because updateStatus touches the button and the
        // progress bar. With faceGroupInfo still null, the default case keeps the button disabled.
        updateStatus(downloadStatus);

        bottomLayout = (LinearLayout) inflater.inflate(R.layout.sticker_detail_bottom, null);
        gridView.addFooterView(bottomLayout);
    }

    // callbacks
    View.OnClickListener startClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startDownload();
        }
    };

    /**
     * If a non-empty archive already exists at StickerStore.baseDir/face_<id>.zip, extracts it
     * into <id>/res in the sticker cache. Otherwise it creates an empty file at that path and
     * starts the download. The length check means that empty placeholder is never taken for a
     * finished archive. If creating the file fails, the error is logged and the download still
     * starts.
     */
    final void startDownload(){
        File zipDir = new File(StickerStore.baseDir + "/" + buildZipFileName(faceGroupInfo.getId()));
        String saveDir = CacheFiles.getStickerDir() + faceGroupInfo.getId() + File.separator + "res";
        //如果存在 直接打开
        if(zipDir.exists() && zipDir.length()>0){
            unzip(zipDir, saveDir);
        }else{
            try {
                zipDir.createNewFile();
            } catch (IOException ex){
                FileLog.logException(ex);
            }
            DownloadManager.getInstance().start(downloadUrl, null, null, downloadListener);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The adapter must exist before loadDetail, because the event handler calls
        // adapter.setModel when the group arrives.
        initAdapter();
        loadDetail();
        initToolbar();
        super.onActivityCreated(savedInstanceState);
    }

    private void initToolbar() {
        actionBar = ((ActivityEngagementBase) getActivity()).getActionBarView();
        actionBar.setLeftButton(new BackClickListener(this));
        actionBar.setTitle(R.string.sticker_detail);
    }

    private void loadDetail() {
        IdateApi.getInstance().getFaceGroupInfo(this.stickerId, new FaceGroupCallback(this,this));
    }

    private void initAdapter() {
        Sticker model = new Sticker();
        adapter = new StickerDetailAdapter(getActivity(), model);
        gridView.setAdapter(adapter);
    }

    /**
     * Runs on the main thread. Enables the download button unless already downloaded, then fills the header, the grid and
     * the stored group from the loaded info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FaceGroupHolder faceGroupHolder) {
        startButton.setEnabled(downloadStatus != 3);
        // Set before bindDetail, which reads the field instead of taking a parameter.
        faceGroupInfo = faceGroupHolder.getFaceGroupInfo();
        bindDetail();
        loadFaces(faceGroupHolder.getFaceGroupInfo());
        downloadFaceGroup(faceGroupHolder.getFaceGroupInfo());
    }

    /**
     * Passes the group and the path of its res folder to StickerStore.saveFaceGroup; no download
     * is started here.
     */
    private void downloadFaceGroup(FaceGroupInfo faceGroupInfo) {

        String folderPath = CacheFiles.getStickerDir() + File.separator + faceGroupInfo.getId() + File.separator + "res";
        StickerStore.getInstance().saveFaceGroup(faceGroupInfo, folderPath);

    }

    private void bindDetail() {
        ImageLoader.load(coverView, faceGroupInfo.getBannerUrl());
        descView.setText(faceGroupInfo.getDescription());
        headBottomView.setText(faceGroupInfo.getName());
    }

    /**
     * Builds the Sticker for the grid from the group and appends one StickerIdentity per face. It
     * then gives the model to the adapter and to a GridPreviewController over the grid. Nothing
     * happens for a null group.
     */
    private void loadFaces(FaceGroupInfo faceGroupInfo) {
        if(faceGroupInfo != null) {
            int size = faceGroupInfo.getFaceList().size();
            Sticker sticker = StickerStore.getInstance().buildSticker(faceGroupInfo);
            List<StickerIdentity> identities = sticker.getStickerItems();

            for(int i = 0; i < size; i++){
                FaceInfo faceInfo = faceGroupInfo.getFaceList().get(i);
                // 1 表示 gif 表情
                if(faceInfo.getUrl().contains("gif") && sticker.getStickerType() != 1){
                    sticker.setStickerType(1);
                }
                // The extension is set before buildFaceItem because that method reads it back
                // through getExtraInfo; for a URL ending in a.gif it is .gif.
                sticker.setExtraInfo(faceInfo.getUrl().substring(faceInfo.getUrl().lastIndexOf("."), faceInfo.getUrl().length()));

                identities.add(buildFaceItem(faceInfo, sticker));
            }

            adapter.setModel(sticker);
            stickerView = new GridPreviewController(
                    getActivity(),
                    gridView,
                    rootLayout,
                    sticker,
                    -4
            );
        }
    }

    /**
     * The name is the face id plus the current extension, so face 12 with .gif becomes 12.gif. The
     * sort key prefers the cached thumbnail 12_120x120.png under <sticker id>/res, and falls back
     * to the name when that file is not found.
     */
    private StickerIdentity buildFaceItem(FaceInfo faceInfo, Sticker results) {
        StickerIdentity sticker = new StickerIdentity();
        sticker.setCategory(results.getId());
        sticker.setName(faceInfo.getId()+results.getExtraInfo());
        sticker.setSortKey(faceInfo.getId()+"_120x120.png");
        if (TextUtils.isEmpty(CacheFiles.getExistingFile(results.getId()+ File.separator+"res"+File.separator+sticker.getSortKey(), PathType.Sticker))) {
            sticker.setSortKey(sticker.getName());
        }
        sticker.setDesc(faceInfo.getName());
        sticker.setTitle(faceInfo.getUrl());
        return sticker;
    }

    /**
     * When the fragment has no activity this does nothing, not even store the new status, so
     * download callbacks that arrive after detach leave the views alone.
     */
    void updateStatus(int downloadStatus) {
        if(getActivity() != null) {
            this.downloadStatus = downloadStatus;
            switch (downloadStatus) {
                // 已下载
                case 3:
                    startButton.setText(R.string.sticker_downloaded);
                    startButton.setEnabled(false);
                    startButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    break;
                // 下载中
                case 2:
                    // Attaches this fragment's listener to the download for this URL, so that
                    // progress and completion reach this screen.
                    DownloadManager.getInstance().addListener(downloadUrl, downloadListener);
                    startButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                default:
                    startButton.setText(R.string.download_start);
                    // Enabled only once the group info has loaded, because startDownload needs its
                    // id.
                    startButton.setEnabled(faceGroupInfo != null);
                    break;
            }
        }
    }

    DownloadListener downloadListener = new DetailDownloadListener(this);

    /**
     * Returns face_<id>.zip, for example face_12.zip for id 12, or null when the id is null or
     * empty.
     */
    private String buildZipFileName(String id) {
        String filename = null;
        if (!TextUtils.isEmpty(id)) {
            StringBuilder builder = new StringBuilder();
            builder.append("face_").append(id).append(".zip");
            filename = builder.toString();
        }
        return filename;
    }

    private void unzip(File zipFile, String folderPath) {
        Thread unzipThread = new Thread(new UnzipTask(this,folderPath,zipFile));
        unzipThread.start();
    }

    /**
     * Called with the downloaded file's path. It copies that file to the store's face_<id>.zip and
     * extracts it only if the copy reports success.
     */
    void unpackZip(String path) {

        // Uses the id from the arguments when the detail has not loaded yet, and gives up when
        // neither id is available.
        String id = null;
        if (faceGroupInfo != null) {
            id = faceGroupInfo.getId();
        } else {
            id = stickerId;
        }

        if (TextUtils.isEmpty(id)) {
            return;
        }
        File zipDir = new File(StickerStore.baseDir + "/" + buildZipFileName(id));
        String saveDir = CacheFiles.getStickerDir() + id + File.separator + "res";
        if (FileUtil.copyFile(path, zipDir.getPath())) {
            unzip(zipDir, saveDir);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
