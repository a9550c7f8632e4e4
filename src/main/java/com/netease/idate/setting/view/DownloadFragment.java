/*
 * Shows and drives a file download. Its options come from the host activity's intent:
 * download_cancelable (default true) and update_url. The download starts as soon as the views are
 * bound, writing into the cache download directory with DownloadProgressListener attached, and
 * setProgress updates the text and bar. showCancelConfirm opens a cancel confirmation only when
 * cancelling is allowed, and onDestroy dismisses that dialog if it is still open.
 */
package com.netease.idate.setting.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.common.download.DownloadListener;
import com.netease.common.download.DownloadManager;
import com.netease.common.storage.CacheStorage;
import com.netease.date.R;
import com.netease.idate.common.BaseFragment;
import com.netease.service.helper.DensityUtils;

public class DownloadFragment extends BaseFragment {
	String updateUrl;
	private boolean cancelable;
	private TextView progressText;
	private ProgressBar progressBar;
	AlertDialog cancelDialog;
	/**
	 * Created with the fragment and handed to DownloadManager in bindViews.
	 */
	DownloadListener downloadListener = new DownloadProgressListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getActivity().getIntent();
		if (intent != null) {
			this.cancelable = intent.getBooleanExtra("download_cancelable", true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout view = (LinearLayout) inflater.inflate(
				R.layout.fragment_download, container, false);
		bindViews(view);
		return view;
	}

	private void bindViews(View view) {
		progressText = (TextView) view.findViewById(R.id.download_progress_text);
		progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
		// updateUrl is read here, just before the download starts with it.
		Intent intent = this.getActivity().getIntent();
		if (intent != null) {
			this.updateUrl = intent.getStringExtra("update_url");
		}

		String path = CacheStorage.getDownloadDir();
		DownloadManager.getInstance().start(this.updateUrl, path, "",
				downloadListener);
	}

	/**
	 * Clamps the value to 0 through 100 before display; for example, -5 shows 0% and 130 shows
	 * 100%.
	 */
	void setProgress(int value) {
		if (value < 0) {
			value = 0;
		}

		if (value > 100) {
			value = 100;
		}

		progressText.setText(value + "%");
		progressBar.setProgress(value);
	}

	public void showCancelConfirm() {
		// When cancelling is not allowed, the call does nothing.
		if (cancelable) {
			cancelDialog = DensityUtils.createConfirmDialog(this.getActivity(), this
					.getResources().getString(R.string.tip),
					this.getResources()
							.getString(R.string.download_cancel_confirm),
					this.getResources().getString(R.string.cancel), this
							.getResources().getString(R.string.confirm),
					new ExitDialogClickListener(this));
			cancelDialog.show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed and the field cleared only when it is still showing.
		if (cancelDialog != null && cancelDialog.isShowing()) {
			cancelDialog.dismiss();
			cancelDialog = null;
		}
	}
}
