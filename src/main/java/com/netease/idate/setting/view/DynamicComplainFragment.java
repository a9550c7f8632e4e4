/*
 * Builds the complaint form for a posted dynamic on top of ComplainBaseFragment and fills that
 * base class's fields (dynamicInfo, target ids, gender, contentEdit, numTip). readArguments takes
 * the DynamicInfo and target type from the host activity's intent and picks a preview image and
 * title text; onBindExtraViews inflates the extra form section from a ViewStub and shows them;
 * onSubmit hands a DynamicComnplainInfo to a ComplainPresenter. The presenter reports back through
 * onRequestStart, onFinish, onError and onItem, and onItem shows a success toast and closes the
 * activity.
 */
package com.netease.idate.setting.view;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.callback.ItemCallback;
import com.netease.idate.common.lifecycle.ResultCallback;
import com.netease.idate.home.model.meta.DynamicComnplainInfo;
import com.netease.idate.home.presenter.ComplainPresenter;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.protocol.meta.DynamicInfo;

public class DynamicComplainFragment extends ComplainBaseFragment implements ItemCallback {
	private LinearLayout dynamicComplainLayout;
	private ImageView complainImage;
	private EditText complainEdit;
	private TextView complainTitle;

	private String imageUrl;
	private String complainText;
	private int complainType;
	private ResultCallback<DynamicComnplainInfo> complainPresenter;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	protected void readArguments() {
		super.readArguments();
		// The bundle comes from the activity's intent under "activity_bundle_key", not from this
		// fragment's own arguments.
		Bundle bundle = getActivity().getIntent().getBundleExtra("activity_bundle_key");
		dynamicInfo = (DynamicInfo) bundle
				.getParcelable("dynmic_complain");
		complainTargetType = bundle
				.getInt("dynmic_complain_target_type");
		// complainPresenter is created only inside this branch, so onSubmit relies on a
		// DynamicInfo having been passed.
		if (dynamicInfo != null) {
			complainText = dynamicInfo.text;
			complainType = dynamicInfo.type;
			// The preview source depends on the type: 0 uses the first photo URL, 4 uses the
			// author's 192 portrait, and any other type uses coverUrl; type 4 with a null user
			// leaves imageUrl null and no image is loaded.
			if (complainType == 0) {
				if (dynamicInfo.photoUrlList != null) {
					imageUrl = dynamicInfo.photoUrlList[0];
				}
			} else if (complainType == 4) {
				if (dynamicInfo.user != null) {
					imageUrl = dynamicInfo.user.getPortraitUrl192();
				}
			} else {
				imageUrl = dynamicInfo.coverUrl;
			}
			if (dynamicInfo.user != null) {
				userGender = dynamicInfo.user.sex;
			}
			// The dynamic's own id is stored as targetUserId, which onSubmit sends as the
			// complaint target.
			targetUserId = dynamicInfo.id;
			complainPresenter = new ComplainPresenter(this);
		}
	}

	@Override
	public void onSubmit(String complainContent) {
		super.onSubmit(complainContent);
		// selectedType is set by the base class; the presenter receives the complaint through
		// onResult and answers through this fragment's callbacks.
		complainPresenter.onResult(new DynamicComnplainInfo(selectedType,
				targetUserId, complainTargetType, complainContent));
	}

	@Override
	public void onBindExtraViews(View layout) {
		super.onBindExtraViews(layout);
		// A ViewStub can be inflated only once, since it replaces itself with its layout, so this
		// method must run once per view hierarchy.
		dynamicComplainLayout = (LinearLayout) ((ViewStub) layout
				.findViewById(R.id.mDynamicComplainLayout)).inflate();
		complainImage = (ImageView) dynamicComplainLayout
				.findViewById(R.id.mComplainImg);
		// The field is also stored as the base class's contentEdit, and the base class's
		// textWatcher is attached to it below, so the shared counting logic works on this field.
		complainEdit = contentEdit = (EditText) dynamicComplainLayout
				.findViewById(R.id.mDynamicComplainEt);
		complainTitle = (TextView) dynamicComplainLayout
				.findViewById(R.id.mComplainTitle);
		numTip = (TextView) dynamicComplainLayout.findViewById(R.id.mDynamicTip);
		complainEdit.addTextChangedListener(textWatcher);
		// Input is capped at 2000 characters.
		complainEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				2000) });
		complainEdit.setOnTouchListener(new ComplainTouchListener(this));
		if (!TextUtils.isEmpty(imageUrl)) {
			ImageLoader.load(complainImage, imageUrl);
		}
		// The dynamic's text is preferred as the title; if it is empty, a formatted string with
		// the author's nickname is used, and with no user the layout's default title stays.
		if (!TextUtils.isEmpty(complainText)) {
			complainTitle.setText(complainText);
		} else {
			if (dynamicInfo.user != null) {
				complainTitle.setText(getString(R.string.dynamic_complain,
						dynamicInfo.user.getNick()));
			}
		}
		if (shamView != null) {
			shamView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRequestStart() {
		showCancelableLoading();
	}

	@Override
	public void onFinish() {
		dismissLoadingDialog();
	}

	@Override
	public void onError(String message) {
		ToastUtil.showToast(getActivity(), message);
	}

	/**
	 * onItem is the success path of the presenter callback.
	 */
	@Override
	public void onItem(Object object) {
		ToastUtil.showToast(getActivity(), getActivity().getString(R.string.complain_submit_success));
		getActivity().finish();
	}
}
