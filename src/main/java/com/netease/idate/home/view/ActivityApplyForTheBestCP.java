/*
 * Form screen for applying for a best CP. The user writes up to 400 characters, picks a person
 * through ActivityAtSearch, adds at least one photo and may give contact info, and submit then
 * sends it all with applyBestCp. Results from the person picker and the photo screens come back
 * through onActivityResult keyed by request code. The submitting flag blocks further sends while
 * it is set. Back asks for confirmation when content or nick is filled, and touches outside the
 * two text inputs hide the keyboard.
 */
package com.netease.idate.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.SoftUtilRelativeLayout;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.dynamic.adapter.ImageGridAdapter;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.util.ArrayList;

public class ActivityApplyForTheBestCP extends ActivityEngagementBase {
    private ImageButton addNickButton;
    private EditText nickEdit;
    private GridView picGrid;
    EditText contentEdit;
    TextView sendButton;
    TextView tipText;
    private EditText contactEdit;
    private SoftUtilRelativeLayout rootLayout;
    private CustomActionBarView actionBarView;
    /**
     * Uid of the person picked in ActivityAtSearch; it stays null until a person is picked and is
     * sent as it stands.
     */
    private Long targetUid;
    Dialog dialog;
    ImageGridAdapter picAdapter;
    /**
     * Set when an application goes out; submit does nothing while it is true, and
     * refreshSubmitState mirrors it on the send button.
     */
    boolean submitting = false;
    static int cpTypeDefault = 0;
    static int cpTypeAlt = 1;
    /**
     * Sent as cpType with applyBestCp.
     */
    int cpType = cpTypeDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setupActionBar, which fetches the bar that this call prepares.
        super.initActionBar();
        setContentView(R.layout.activity_apply_thebest_cp);
        setupActionBar();
        initViews();
    }

    private void setupActionBar() {
        actionBarView = getActionBarView();
        actionBarView.setLeftButton(new ApplyCpClickListener(this));
        actionBarView.setTitle(R.string.apply_bestcp_title);
    }

    private void initViews() {
        tipText = (TextView) findViewById(R.id.txt_num_tip);
        contentEdit = (EditText) findViewById(R.id.content_edit);
        // Formatted with the current content length, which is 0 on a fresh screen; contentWatcher
        // is attached next for later edits.
        tipText.setText(String.format(getString(R.string.apply_bestcp_txt_num_tip), contentEdit.getText().length()));
        // Caps the content at 400 characters, whether typed or pasted.
        contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(400) });
        contentEdit.addTextChangedListener(contentWatcher);
        nickEdit = (EditText) findViewById(R.id.cp_nick);
        addNickButton = (ImageButton) findViewById(R.id.add_nick);
        // Both buttons route to this activity's onClick.
        addNickButton.setOnClickListener(this);
        sendButton = (TextView) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        contactEdit = (EditText) findViewById(R.id.contact_info);
        initPicGrid();
        rootLayout = (SoftUtilRelativeLayout) findViewById(R.id.root_container);
        rootLayout.setOnKeyboardStateChangedListener(new BottomBarVisibilityListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.add_nick:
            // 4114 is the request code that onActivityResult reads the picked person from; it
            // passes no group (-1) and not a local search.
            ActivityAtSearch.startFromActivity(this, false, -1, 4114);
            break;
        case R.id.btn_send:
            submit();
            break;
        }
    }

    /**
     * A field initializer, so the watcher exists before initViews attaches it during onCreate.
     */
    private final TextWatcher contentWatcher = new ContentTextWatcher(this);

    final void showDialog() {
        // Only the first call builds and shows the dialog; later calls do nothing while the field
        // holds it.
        if (dialog == null) {
            dialog = DensityUtils.createDialog(this, null, EngagementApp.getInstance().getResources().getString(R.string.string_871334334),
                    getString(R.string.cancel), getString(R.string.confirm), dialogListener, true, false);
            dialog.show();
        }
    }

    /**
     * Set at construction, so it is ready whenever showDialog builds the dialog.
     */
    private View.OnClickListener dialogListener = new DialogButtonListener(this);

    private void initPicGrid() {
        picGrid = (GridView) findViewById(R.id.pic_list);
        picAdapter = new ImageGridAdapter(this, 6);
        picGrid.setAdapter(picAdapter);
        // The grid's column width comes from the adapter's item size, so cells match the picture
        // thumbnails.
        picGrid.setColumnWidth(picAdapter.getItemSize());
        picGrid.setOnItemClickListener(new CpPhotoItemClickListener(this));
    }

    private void addPhotos(ArrayList<SelectedItem> items) {
        // A null or empty selection adds nothing; otherwise each selected item adds its path.
        if (items != null && items.size() > 0) {
            for (SelectedItem item : items) {
                picAdapter.addItem(item.getPath());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            // 4096 brings either a list of selected items or a single picture whose path comes
            // from the Intent's data Uri.
            case 4096:
                if (data != null) {
                    if (data.hasExtra("pic_upload_key")) {
                        addPhotos(data.<SelectedItem> getParcelableArrayListExtra("pic_upload_key"));
                    } else if (data.hasExtra("local_pic_type") && data.getData() != null) {
                        picAdapter.addItem(data.getData().getPath());
                    }
                }
                break;
            // 4109 replaces all current pictures with the returned path list instead of adding to
            // it.
            case 4109:
                if (data != null && data.hasExtra("publish_image_list")) {
                    ArrayList<String> picPaths = data.getStringArrayListExtra("publish_image_list");
                    picAdapter.replaceItems(picPaths);
                }
                break;
            case 4114:
                // 4114 fills the nick field and the uid sent with the application; a null info
                // leaves both unchanged.
                SmallPortraitInfo info = (SmallPortraitInfo) data.getSerializableExtra("at_persoon_key");
                if (info != null) {
                    nickEdit.setText(info.getNick());
                    targetUid = info.getUid();
                }
                break;

            }
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    final void confirmExit() {
        // Leaves at once only when both content and nick are blank after trimming; contact and
        // photos are not checked.
        if (TextUtils.isEmpty(contentEdit.getText().toString().trim()) && TextUtils.isEmpty(nickEdit.getText().toString().trim())) {
            finish();
        } else {
            String content = getString(R.string.exit_edit);
            ExitDialogListener onButtonClickedListener = new ExitDialogListener(this);
            Dialog dlg = DensityUtils.createDialog(this, null, content, getString(R.string.cancel), getString(R.string.confirm), onButtonClickedListener,
                    true, false);
            dlg.show();
        }
    }

    final void submit() {
        // Taps while a request is out are ignored.
        if (!submitting) {
            hideSoftInput();
            // Checks run in the order content, nick, then photos, and only the first failure is
            // shown as a toast.
            if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
                ToastUtil.showToast(this, getString(R.string.apply_bestcp_no_content_tip));
            } else if (TextUtils.isEmpty(nickEdit.getText().toString().trim())) {
                ToastUtil.showToast(this, getString(R.string.apply_bestcp_no_select));
            } else {
                if (picAdapter.getDataCount() >= 1) {
                    // Set before the request goes out so a second tap cannot send it twice.
                    submitting = true;
                    showLoadingWithMessage(getString(R.string.reg_tip_waitting_register_fill_detail));
                    // Content is sent trimmed; a blank contact is sent as an empty string, and any
                    // other contact is trimmed.
                    IdateApi.getInstance().applyBestCp(contentEdit.getText().toString().trim(), picAdapter.getItems(), targetUid,
                            TextUtils.isEmpty(contactEdit.getText().toString()) ? "" : contactEdit.getText().toString().trim(), cpType,
                            new ApplyCpResponseHandler(this, this));
                } else {
                    ToastUtil.showToast(this, getString(R.string.apply_bestcp_no_photo));
                }
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches outside both the content and contact fields hide the keyboard; dispatch then
        // continues so the touch still reaches its target.
        if (!DensityUtils.isTouchInView(ev, contentEdit) && !DensityUtils.isTouchInView(ev, contactEdit)) {
            hideSoftInput();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The send button can be tapped again once no application is on its way. */
    final void refreshSubmitState() {
        sendButton.setEnabled(!submitting);
    }

    void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the given view's window token, only when the input method is
        // active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }
}
