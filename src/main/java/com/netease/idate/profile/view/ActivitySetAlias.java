/*
 * Lets the user edit an alias for another user, passed in by id along with the current alias.
 * onCreate reads the extras, sets the action bar title and save button, and prepares the input
 * field. Edits go through AliasTextWatcher and saves through SetAliasClickListener. Both receive
 * this activity and reach the package-private fields.
 */
package com.netease.idate.profile.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.util.KeyboardUtil;

public class ActivitySetAlias extends ActivityEngagementBase {
	private CustomActionBarView actionBarView;
	private InputMethodManager inputMethodManager;
	long userId;
	EditText aliasEdit;
	TextView tipText;
	private String aliasText;
	/**
	 * Created during field initialisation, so the watcher holds this activity before onCreate
	 * runs.
	 */
	private TextWatcher textWatcher = new AliasTextWatcher(this);

	public static void start(Context from, long userId, String alias) {
		Intent intent = new Intent(from, ActivitySetAlias.class);
		intent.putExtra("user_id", userId);
		intent.putExtra("text_string", alias);
		if (!(from instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		from.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initActionBar();

		Intent intent = getIntent();
		if (null != intent) {
			// A missing id reads as -1.
			userId = intent.getLongExtra("user_id", -1l);
			aliasText = intent.getStringExtra("text_string");
		}
		setupActionBar();
		this.setContentView(R.layout.activity_set_alias);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setupViews();
		this.initSwipeGesture();
	}

	private void setupActionBar() {
		actionBarView = this.getActionBarView();
		actionBarView.setTitle(R.string.set_alias);
		// The save handler works on this activity, reading the current edit text when tapped.
		actionBarView.setRightButtonTextAction(getString(R.string.rec_yuanfen_save), new SetAliasClickListener(this));
	}

	private void setupViews() {
		tipText = (TextView) findViewById(R.id.txt_num_tip);
		aliasEdit = (EditText) findViewById(R.id.self_intr_edit);
		if (!TextUtils.isEmpty(aliasText)) {
			aliasEdit.setText(aliasText);
			// Moves the cursor to the end of the prefilled alias.
			aliasEdit.setSelection(aliasEdit.getText().length());
		}
		// The counter starts from the prefilled length; for example, an alias of "abc" shows 3.
		tipText.setText(String.format(getString(R.string.alias_txt_num_tip), aliasEdit.getText().length()));
		// The watcher is attached after the prefill, so setting the initial text does not trigger
		// it.
		aliasEdit.addTextChangedListener(textWatcher);
		KeyboardUtil.showKeyboardDelayed(inputMethodManager, aliasEdit);
	}
}
