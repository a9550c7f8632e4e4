/*
 * Collects a best-CP application: a text with a live character count, a partner chosen through
 * ActivityAtSearch, pictures in a grid, and optional contact text. Results from the partner search
 * and the picture screens arrive in onActivityResult and fill nickEdit, targetUid and picAdapter.
 * submit validates the form and calls ProtocolManager.applyForBestCp with sendMode. The reply goes
 * to an ApplyBestCpCallback that is registered in onCreate and removed in onDestroy. Confirming
 * the resubmit dialog switches sendMode to stateReady and calls submit again.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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
import com.netease.engagement.adapter.PicGridAdapter;
import com.netease.engagement.view.SoftUtilRelativeLayout;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.service.util.DialogUtils;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.SmallPortraitInfo;
import com.netease.framework.widget.ToastUtils;

import java.util.ArrayList;

/**
 * <ul>
 * <li> 最佳CP申报表单页
 */
public class ActivityApplyForTheBestCP extends BaseActivity {
	private CustomActionBarView actionBar;
	private SoftUtilRelativeLayout rootLayout;
	private GridView picGrid;
	PicGridAdapter picAdapter;
	TextView numTip;
	EditText contentEdit;
	private EditText nickEdit;
	private ImageButton addNickButton;
	TextView sendButton;
	private EditText contactEdit;
	Dialog confirmDialog;
	/**
	 * Uid of the partner picked in ActivityAtSearch. It stays null until a result with a non-null
	 * SmallPortraitInfo arrives, and it is passed as is to applyForBestCp; submit checks
	 * nickEdit's text, not this field.
	 */
	private Long targetUid;

	/**
	 * Id that applyForBestCp returned for the latest request sent.
	 */
	int requestId;
	/**
	 * Set when a request is sent; while it is true, submit returns at once, so further taps on the
	 * send button send nothing.
	 */
	boolean submitting = false;
	/**
	 * Mode passed to applyForBestCp: stateIdle for the first attempt, stateReady once the resubmit
	 * dialog is confirmed.
	 */
	int sendMode = stateIdle;
	
	static int stateIdle = 0;
	static int stateReady = 1;

	/**
	 * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, because Android requires it
	 * when starting an activity from outside an activity.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, ActivityApplyForTheBestCP.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupActionBar();

		setContentView(R.layout.activity_apply_thebest_cp);

		initActionBar();
		// The field instance registered here is the same one onDestroy removes, so replies stop
		// reaching this screen after it is destroyed.
		ProtocolManager.getInstance().registerCallback(protocolListener);

		initViews();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ProtocolManager.getInstance().removeCallback(protocolListener);
	}

	private void initActionBar() {
		actionBar = getActionBarView();
		actionBar.setLeftButton(new NavigationClickListener(this));
		actionBar.setTitle(R.string.apply_bestcp_title);
	}

	private void initViews() {
		numTip = (TextView) findViewById(R.id.txt_num_tip);
		contentEdit = (EditText) findViewById(R.id.content_edit);
		// Shows the count for the field's initial text (0 when it starts empty); contentWatcher
		// keeps the tip current from then on.
		numTip.setText(String.format(
				getString(R.string.apply_bestcp_txt_num_tip),
				contentEdit.getText().length()));
		// The 400-character LengthFilter bounds what afterTextChanged can report, so the tip
		// always shows a value from 0 to 400.
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(400) });
		contentEdit.addTextChangedListener(contentWatcher);
		nickEdit = (EditText) findViewById(R.id.cp_nick);
		addNickButton = (ImageButton) findViewById(R.id.add_nick);
		addNickButton.setOnClickListener(this);
		sendButton = (TextView) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		contactEdit = (EditText) findViewById(R.id.contact_info);
		initPicGrid();

		rootLayout = (SoftUtilRelativeLayout) findViewById(R.id.root_container);
		rootLayout
				.setOnKeyboardStateChangedListener(new KeyboardStateListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_nick:
			// onActivityResult matches request code 4114 to read back the chosen person.
			ActivityAtSearch.launch(this, false, -1, 4114);
			break;
		case R.id.btn_send:
			submit();
			break;
		}
	}
	
	/**
	 * Builds and shows the dialog only when none is held. Both of its buttons dismiss it and clear
	 * confirmDialog, so a later call can show it again.
	 */
	final void showResubmitDialog() {
		if (confirmDialog == null) {
			confirmDialog = DialogUtils.createConfirmDialog(
					this,
					null,
					"已经提交申请，是否需要重新提交",
					getString(R.string.cancel),
					getString(R.string.confirm), 
					dialogClickListener, 
					true, false);
			confirmDialog.show();
		}
	}

	private void initPicGrid() {
		picGrid = (GridView) findViewById(R.id.pic_list);
		picAdapter = new PicGridAdapter(this, 6);
		picGrid.setAdapter(picAdapter);
		picGrid.setColumnWidth(picAdapter.getColumnWidth());
		picGrid.setOnItemClickListener(new PicItemClickListener(this));

	}

	/**
	 * Appends each item's path to the grid; a null or empty list adds nothing.
	 */
	private void addPictures(ArrayList<SelectedItem> items) {
		if (items != null && items.size() > 0) {
			for (SelectedItem item : items) {
				picAdapter.addPath(item.getPath());
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies are handled; any other result code leaves the form unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 4114:
				// The visible nick and targetUid are set together from the same SmallPortraitInfo,
				// so the shown name matches the uid that gets sent.
				SmallPortraitInfo info = (SmallPortraitInfo) data
						.getSerializableExtra("at_persoon_key");
				if (info != null) {
					nickEdit.setText(info.getNick());
					this.targetUid = info.getUid();
				}
				break;
			case 4096:
				if (data != null) {
					// A 4096 reply carries either a list of selected items or a single picture in
					// the intent's data Uri. If both are present, the list wins.
					if (data.hasExtra("pic_upload_key")) {
						ArrayList<SelectedItem> items = data
								.getParcelableArrayListExtra("pic_upload_key");
						addPictures(items);
					} else if (data.hasExtra("local_pic_type")) {
						if (data.getData() != null) {
							picAdapter.addPath(data.getData().getPath());
						}
					}
				}
				break;
			case 4109:
				if (data != null) {
					if (data.hasExtra("publish_image_list")) {
						ArrayList<String> urlList = data
								.getStringArrayListExtra("publish_image_list");
						// A 4109 reply adds a whole list of path strings in one adapter call.
						picAdapter.addPaths(urlList);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	/**
	 * Finishes at once when content and nick are both blank after trimming. Otherwise it asks
	 * first, and ExitEditConfirmListener handles the answer. Pictures or contact text alone do not
	 * bring up the dialog.
	 */
	final void confirmExit() {
		if (TextUtils.isEmpty(contentEdit.getText().toString().trim())
				&& TextUtils.isEmpty(nickEdit.getText().toString().trim())) {
			finish();
		} else {
			DialogUtils.createConfirmDialog(this, null, getString(R.string.exit_edit),
					getString(R.string.cancel), getString(R.string.confirm),
					new ExitEditConfirmListener(this), true, false).show();
		}
	}

	/**
	 * Checks run in a fixed order (content, nick, then at least one picture), and only the first
	 * failure is shown as a toast. For example, blank content with no pictures shows only the
	 * no-content tip. When all checks pass, it sets submitting and shows progress. It then sends
	 * the trimmed content, the adapter's paths, targetUid, the contact text and sendMode.
	 */
	final void submit() {
		if (submitting)
			return;
		closeSoftKeyboard();
		if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, getString(R.string.apply_bestcp_no_content_tip));
		} else if (TextUtils.isEmpty(nickEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, getString(R.string.apply_bestcp_no_select));
		} else if (picAdapter.getPicCount() < 1) {
			ToastUtils.showToast(this, getString(R.string.apply_bestcp_no_photo));
		} else {
			submitting = true;
			showProgress(getString(R.string.reg_tip_waitting_register_fill_detail));

			// The contact check tests the untrimmed text. Whitespace-only contact text is not
			// empty, but trimming it still sends "".
			requestId = ProtocolManager.getInstance().applyForBestCp(contentEdit.getText().toString().trim(),
							picAdapter.getPaths(), targetUid,
							TextUtils.isEmpty(contactEdit.getText().toString()) ? ""
									: contactEdit.getText().toString().trim(), 
									sendMode);
		}
	}

	/**
	 * Both buttons dismiss and clear confirmDialog. Confirm also sets sendMode to stateReady
	 * before calling submit, so the retry goes out in that mode.
	 */
	private View.OnClickListener dialogClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_confirm) {
				if (confirmDialog != null) {
					confirmDialog.dismiss();
					confirmDialog = null;
				}
				sendMode = stateReady;
				submit();
			} else if (v.getId() == R.id.btn_cancel) {
				if (confirmDialog != null) {
					confirmDialog.dismiss();
					confirmDialog = null;
				}
			}
		}
	};

	/**
	 * Kept in a field so the exact instance registered in onCreate can be removed in onDestroy.
	 */
	private final ProtocolCallback protocolListener = new ApplyBestCpCallback(this);

	private final TextWatcher contentWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			// s is the text after the length filter has applied, so the count never passes 400.
			numTip.setText(String.format(
					getString(R.string.apply_bestcp_txt_num_tip), s.length()));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	};

	/**
	 * Hides the soft keyboard through the given view's window token, but only when the input
	 * method manager reports itself active.
	 */
	private void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch outside both contentEdit and contactEdit closes the keyboard. nickEdit is not
		// in this check, so a touch there also closes it. The event is always passed on to the
		// superclass.
		if (!DialogUtils.isTouchInView(ev, contentEdit)
				&& !DialogUtils.isTouchInView(ev, contactEdit)) {
			closeSoftKeyboard();
		}
		return super.dispatchTouchEvent(ev);
	}
}
