/*
 * Screen where the user fills in a new circle's portrait, name and description before creating it.
 * The fragment is the passive view: it forwards clicks, text changes and activity results to
 * CircleCreatePresenterImpl and PortraitPresenterImpl. Those presenters call back through
 * CircleCreateView and PortraitView to update the widgets. The selected topic and category arrive
 * as arguments from newInstance, and the presenter's form state is saved into a HashMap under
 * KEY_STATE and restored on re-creation. Most view callbacks check isAdded first because they can
 * arrive from asynchronous requests after the fragment has left its activity.
 */
package com.netease.idate.circle.create.fill;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.view.SoftUtilRelativeLayout;
import com.netease.engagement.widget.PortraitChooseListener;
import com.netease.engagement.widget.SysPortraitPanel;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.album.crop.ImageCropActivity;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.circle.create.category.CategoryInfo;
import com.netease.idate.circle.create.fill.portrait.PortraitPresenter;
import com.netease.idate.circle.create.fill.portrait.PortraitPresenterImpl;
import com.netease.idate.circle.create.fill.portrait.PortraitView;
import com.netease.idate.circle.create.topic.TopicInfo;
import com.netease.idate.circle.detail.view.ActivityCircleDynamicList;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.protocol.meta.SysPortraitInfo;
import com.netease.util.KeyboardUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 是一个展示头像/圈子名/圈子介绍的界面。
 */
public class CircleCreateFillFragment extends BaseFragment implements View.OnClickListener,
        PortraitChooseListener, CircleCreateView, PortraitView {

    private CircleImageView iconView;
    private View submitView;
    private EditText nameInput;
    private TextView nameTipView;

    private CustomActionBarView actionBar;
    private CircleCreatePresenter presenter;
    /**
     * Package-private so ShowKeyboardClickListener can check its focus and open the keyboard on
     * it.
     */
    EditText descInput;
    private TextView descTipView;
    /**
     * Portrait source dialog. showPortraitPicker sets it, and PortraitSourceClickListener
     * dismisses and clears it after a choice.
     */
    Dialog portraitDialog;

    /**
     * Package-private so PortraitSourceClickListener can ask it for the system portrait list.
     */
    PortraitPresenter portraitPresenter;
    /**
     * Set in onAttach only when the host context implements CircleCreateCallback and cleared in
     * onDetach, so users such as CancelClickListener must check it for null.
     */
    CircleCreateCallback callback;

    /**
     * Both infos are stored as Serializable arguments. onCreateView reads them back under the same
     * keys and passes them to the presenter, which dereferences both to build the title, so
     * neither may be null.
     */
    public static CircleCreateFillFragment newInstance(TopicInfo topicInfo, CategoryInfo categoryInfo) {
        CircleCreateFillFragment fragment = new CircleCreateFillFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_CATEGORY_INFO", categoryInfo);
        args.putSerializable("KEY_TOPIC_INFO", topicInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_circle_create_fill, container, false);
        // Touches on the root that no child consumes hide the soft keyboard. The listener returns
        // true, so the event stops there.
        root.setOnTouchListener(new HideKeyboardOnTouchListener(this));

        initViews(root);
        // The presenter's constructor already calls setSubmitEnabled, so initViews must have bound
        // submitView before this line.
        presenter = new CircleCreatePresenterImpl(this);
        presenter.onStart();

        final Bundle bundle = getArguments();
        TopicInfo topicInfo = (TopicInfo) bundle.getSerializable("KEY_TOPIC_INFO");
        CategoryInfo categoryInfo = (CategoryInfo) bundle.getSerializable("KEY_CATEGORY_INFO");
        // Topic and category are set before restoreState. restoreState then replaces the
        // presenter's whole CircleCommitInfo with the saved copy, which carries its own topic and
        // category.
        presenter.setTopicAndCategory(topicInfo, categoryInfo);

        if (savedInstanceState != null) {
            presenter.restoreState((HashMap<String, Serializable>) savedInstanceState.getSerializable("KEY_STATE"));
        }
        // restoreState starts its own name check from the saved name, so this watcher only handles
        // edits made after it is attached.
        nameInput.addTextChangedListener(new NameTextWatcher(presenter, nameInput));

        portraitPresenter = new PortraitPresenterImpl(this);
        // Fetches a random system portrait. showRandomPortrait applies it only while no portrait
        // is set, so a restored or user-picked portrait is kept.
        portraitPresenter.loadRandomPortrait(2);

        return root;
    }

    private void initViews(View root) {
        actionBar = (CustomActionBarView) root.findViewById(R.id.mCustomActionBarView);
        actionBar.setLeftButton(new BackPressClickListener(this));
        actionBar.setRightButtonTextAction(
                getString(R.string.cancel),
                new CancelClickListener(this));

        iconView = (CircleImageView) root.findViewById(R.id.mImageViewIcon);
        iconView.setOnClickListener(this);

        submitView = root.findViewById(R.id.mViewSubmit);
        submitView.setOnClickListener(this);

        nameInput = (EditText) root.findViewById(R.id.mEditTextCircleName);
        nameTipView = (TextView) root.findViewById(R.id.mTextViewCircleNameTip);

        descInput = (EditText) root.findViewById(R.id.mEditTextDesc);
        descTipView = (TextView) root.findViewById(R.id.mTextViewDescTip);
        // The tip starts hidden for an empty description, and DescriptionLengthWatcher keeps it in
        // step afterwards.
        descTipView.setVisibility(TextUtils.isEmpty(descInput.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
        descInput.addTextChangedListener(new DescriptionLengthWatcher(descInput, descTipView));

        bindDescListeners(root);
    }

    /**
     * The top view is hidden when the description is clicked or gains focus. It is shown again
     * when the root layout reports index -2 to KeyboardStateListener.
     */
    private void bindDescListeners(View root) {
        final View topView = root.findViewById(R.id.mViewTop);
        descInput.setOnClickListener(new ShowKeyboardClickListener(this, topView));
        descInput.setOnFocusChangeListener(new FocusHideListener(this, topView));
        ((SoftUtilRelativeLayout) root.findViewById(R.id.mViewRoot)).setOnKeyboardStateChangedListener(new KeyboardStateListener(this, topView));
    }

    @Override
    public void setTitle(String title) {
        if (isAdded()) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showCustomToast(message);
    }

    @Override
    public void startCrop(String fillPath) {
        if (isAdded()) {
            // 4099 is the request code that onActivityResult handles as the crop result, which
            // carries the cropped path and coordinates.
            ImageCropActivity.start(this, 4099, fillPath, 200);
        }
    }

    @Override
    public void showPortrait(String path) {
        if (isAdded()) {
            // Both branches clear the image first. An empty path, as sent after a failed preview
            // upload, leaves the portrait blank.
            if (TextUtils.isEmpty(path)) {
                iconView.setImageBitmap(null);
            } else {
                iconView.setImageBitmap(null);
                iconView.setImageBitmap(ImageUtil.decodeFileSafe(path));
            }
        }
    }

    @Override
    public void loadPortraitUrl(String original) {
        if (isAdded()) {
            iconView.setTag(null);
            ImageLoader.load(iconView, original);
        }
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        if (isAdded()) {
            submitView.setEnabled(enabled);
        }
    }

    @Override
    public void showNameAvailable(boolean available) {
        if (isAdded()) {
            // An empty name hides the tip whatever the availability. Otherwise the tip gets a
            // success or failure icon, bounded to its minimum size as setCompoundDrawables
            // requires, plus the matching text.
            if (TextUtils.isEmpty(nameInput.getText().toString())) {
                nameTipView.setVisibility(View.INVISIBLE);
            } else {
                if (available) {
                    Drawable img = getResources().getDrawable(R.drawable.v2_icon_coterie_success_tip);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    nameTipView.setCompoundDrawables(img, null, null, null);
                    nameTipView.setText(R.string.text_circle_create_name_available_tip);
                } else {
                    Drawable img = getResources().getDrawable(R.drawable.v2_icon_coterie_fail_tip);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    nameTipView.setCompoundDrawables(img, null, null, null);
                    nameTipView.setText(R.string.text_circle_create_name_unavailable_tip);
                }
                nameTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreateSuccess(CircleInfo circleInfo) {
        if (isAdded()) {
            ToastUtil.showCustomToast(getString(R.string.text_circle_create_success));
            // Opens the new circle's dynamic list by id and name, then finishes the host activity.
            ActivityCircleDynamicList.startFromCreate(getContext(), circleInfo.getId(), circleInfo.getName());
            getActivity().finish();
        }
    }

    @Override
    public void showError(String message) {
        if (isAdded()) {
            ToastUtil.showToast(getContext(), message);
        }
    }

    @Override
    public String getDescription() {
        // Read only at submit time. The presenter copies it into the commit info just before
        // sending, so the description is not tracked while typing.
        return descInput.getText().toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mImageViewIcon:
                descInput.setFocusable(false);
                showPortraitPicker();
                break;
            case R.id.mViewSubmit:
                // Hides the keyboard before submit shows its loading dialog.
                KeyboardUtil.hideKeyboard(getView());
                presenter.submit();
                break;
        }
    }

    private void showPortraitPicker() {
        // The item click listener switches on the clicked item's Integer tag: 0 opens the album
        // and 1 shows the system portraits.
        portraitDialog = DialogHelper.showListDialog(getActivity(),
                getResources().getString(R.string.modify_pic),
                getResources().getStringArray(R.array.set_group_chat_portrait_array),
                new PortraitSourceClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match those used to start AlbumExplorer (4096) and ImageCropActivity
        // (4099). Other codes, and results without data, are ignored.
        switch (requestCode) {
            // image picked from the album
            case 4096: {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // The presenter decodes, rotates, scales and caches the image, then starts
                        // the crop with the cached path.
                        presenter.handleImageUri(uri);
                    }
                }
                break;
            }
            // crop result
            case 4099: {
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    String path = bundle.getString("data");
                    String coordinate = bundle.getString("coordinate");
                    // The crop returns the cropped file path under "data" and a coordinate string.
                    // The presenter splits that string on '&' into x, y, width and height.
                    presenter.onCropResult(path, coordinate);
                }
                break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        KeyboardUtil.hideKeyboard(getView());
    }

    @Override
    public void showPortraits(List<SysPortraitInfo> list) {
        if (isAdded()) {
            // Opens the system portrait panel with the list as an array; a pick comes back through
            // onPortraitChosen.
            new SysPortraitPanel(this, list.toArray(new SysPortraitInfo[list.size()]), 0).show();
        }
    }

    @Override
    public void showRandomPortrait(SysPortraitInfo info) {
        if (isAdded() && !presenter.isPortraitSet()) {
            presenter.selectSysPortrait(info);
        }
    }

    @Override
    public void onRequestStart() {
        if (isAdded()) {
            showLoadingMessage(getString(R.string.loading));
        }
    }

    @Override
    public void onFinish() {
        if (isAdded()) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onPortraitChosen(SysPortraitInfo item) {
        presenter.selectSysPortrait(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CircleCreateCallback) {
            callback = (CircleCreateCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its CircleCommitInfo into this map. onCreateView reads it back from
        // the same key when the fragment is re-created.
        HashMap<String, Serializable> stateHolder = new HashMap<>();
        presenter.saveState(stateHolder);
        outState.putSerializable("KEY_STATE", stateHolder);
    }
}
