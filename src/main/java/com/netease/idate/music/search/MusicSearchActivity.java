/*
 * Lets the user search for music and pick a track, using one PullListView that shows either the
 * search history or the search results. The activity asks MusicSearchPresenter for history,
 * searches and more pages, and the answers come back through the SearchHistoryView and
 * SearchResultView callbacks here. The showingResults flag records which adapter is attached, and
 * it steers back presses, load-more and float-window refreshes. Play taps go through
 * FloatWindowManager. A chosen track is returned as an activity result or passed on to
 * ActivitySendDynamic.
 */
package com.netease.idate.music.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.dynamic.view.ActivitySendDynamic;
import com.netease.idate.music.floatwindow.FloatDismissListener;
import com.netease.idate.music.floatwindow.FloatWindowManager;
import com.netease.idate.music.search.adapter.HistoryActionListener;
import com.netease.idate.music.search.adapter.MusicItemActionListener;
import com.netease.idate.music.search.adapter.MusicSearchAdapter;
import com.netease.idate.music.search.adapter.SearchHistoryAdapter;
import com.netease.idate.music.search.presenter.MusicSearchPresenter;
import com.netease.idate.music.search.presenter.SearchHistoryView;
import com.netease.idate.music.search.presenter.SearchResultView;
import com.netease.service.protocol.meta.MusicItem;
import com.netease.util.KeyboardUtil;

import java.util.List;

public class MusicSearchActivity extends ActivityEngagementBase implements FloatDismissListener,
		HistoryActionListener, MusicItemActionListener, SearchHistoryView, SearchResultView {
	private SearchHistoryAdapter historyAdapter;
	private MusicSearchAdapter musicAdapter;
	private PullListView musicList;
	/**
	 * These are package-private so the click and load-more listeners in this package can read
	 * them.
	 */
	TextView searchButton;
	EditText searchEdit;
	ImageView clearButton;
	private View noMusicView;
	/**
	 * True while musicAdapter is attached to musicList and false while the history is shown; it
	 * starts false because onCreate shows history first.
	 */
	boolean showingResults = false;
	MusicSearchPresenter presenter;
	private boolean fromSendDynamic = false;

	/**
	 * For callers that want the chosen track back, onChoose puts it in the result intent under
	 * SELECTED_MUSIC_ITEM.
	 */
	public static void start(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, MusicSearchActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void startFromFragment(BaseFragment fragment, int requestCode) {
		Intent intent = new Intent(fragment.getActivity(), MusicSearchActivity.class);
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * Starts without asking for a result; the two extras make onChoose forward the track and
	 * circleId to ActivitySendDynamic instead of setting a result.
	 */
	public static void startForSendDynamic(Context context, long circleId) {
		Intent intent = new Intent(context, MusicSearchActivity.class);
		intent.putExtra("send_dynamic_music", true);
		intent.putExtra("circleId", circleId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_search);
		if (getIntent() != null) {
			fromSendDynamic = getIntent().getBooleanExtra("send_dynamic_music", false);
		}
		// The presenter gets both view roles and initViews runs before the first showHistory, so
		// musicList and noMusicView are set before any callback touches them.
		presenter = new MusicSearchPresenter();
		presenter.setHistoryView(this);
		presenter.setResultView(this);
		initViews();
		presenter.showHistory();
		// Paired with removeListener in onDestroy; this registration is what makes
		// onFloatDismissed fire.
		FloatWindowManager.getInstance().addListener(this);
	}

	private void initViews() {
		musicList = (PullListView) findViewById(R.id.mPullListView);
		musicList.getRefreshableView().setDivider(null);
		// LoadMoreListener asks the presenter for the next page only while results are showing.
		musicList.setOnLoadingListener(new LoadMoreListener(this));

		searchEdit = (EditText) findViewById(R.id.mEditTextContent);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		KeyboardUtil.showKeyboardDelayed(imm, searchEdit);
		searchButton = (TextView) findViewById(R.id.mTextViewSearch);
		searchButton.setOnClickListener(new SearchClickListener(this));
		clearButton = (ImageView) findViewById(R.id.mClear);
		clearButton.setOnClickListener(new ClearClickListener(this));

		noMusicView = findViewById(R.id.mViewNoMusic);
		findViewById(R.id.mTextViewBack).setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void showHistory(List<String> history) {
		// History and results share musicList, so the history adapter is created and attached
		// once, then attached again only when switching back from results.
		if (historyAdapter == null) {
			historyAdapter = new SearchHistoryAdapter();
			historyAdapter.setListener(this);
			musicList.setAdapter(historyAdapter);
		}
		if (showingResults) {
			musicList.setAdapter(historyAdapter);
		}
		historyAdapter.setHistory(history);
		historyAdapter.notifyDataSetChanged();
		// History never pages, so load-more and pull modes are turned off and the no-music view is
		// hidden.
		musicList.setHasMore(false);
		musicList.setMode(Mode.DISABLED);
		noMusicView.setVisibility(View.GONE);
		showingResults = false;
	}

	@Override
	public void onRequestStart() {
		showLoadingWithMessage(getResources().getString(R.string.loading));
	}

	@Override
	public void onFinish() {
		dismissLoadingDialog();
	}

	@Override
	public void onError(String message) {
		// Ends the list's loading state before the message is shown.
		musicList.onLoadingComplete();
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void searchKeyword(String keyword) {
		// Reached from the history row's delete option, so this removes the keyword from history.
		presenter.removeHistoryItem(keyword);
	}

	@Override
	public void fillSearchText(String keyword) {
		// Puts the tapped keyword in the box with the cursor at its end, then takes the same path
		// as the search button, so the keyword is searched again exactly as shown.
		searchEdit.setText(keyword);
		Editable etext = searchEdit.getText();
		Selection.setSelection(etext, etext.length());

		searchButton.performClick();
	}

	@Override
	public void showResults(List<MusicItem> items, boolean hasMore) {
		if (musicAdapter == null) {
			musicAdapter = new MusicSearchAdapter();
			musicAdapter.setListener(this);
		}
		// Attaches musicAdapter only when switching from history, so a later page updates the rows
		// in place without resetting the list.
		if (!showingResults) {
			musicList.setAdapter(musicAdapter);
		}
		musicAdapter.setItems(items);
		musicAdapter.notifyDataSetChanged();
		musicList.onRefreshComplete();
		// hasMore lets the list offer load-more, which LoadMoreListener turns into
		// presenter.loadMore(); pull-to-refresh stays disabled.
		musicList.setHasMore(hasMore);
		musicList.setMode(Mode.DISABLED);
		// A null or empty list shows the no-music view, for example a query with zero matches.
		if (items == null || items.isEmpty()) {
			noMusicView.setVisibility(View.VISIBLE);
		} else {
			noMusicView.setVisibility(View.GONE);
		}
		showingResults = true;
	}

	@Override
	public void onPlay(MusicItem item) {
		FloatWindowManager manager = FloatWindowManager.getInstance();
		// A matching token means the float window already has this item open, so a second tap
		// dismisses it. Otherwise the window opens and the returned token is stored on the item,
		// so that MusicItemViewHolder.bind marks the row selected.
		if (manager.verifyToken(item.getPlayUrl(), item.getToken())) {
			manager.dismiss();
		} else {
			String token = manager.open(item.getPlayUrl(), this);
			item.setToken(token);
		}
		presenter.selectMusic(item);
	}

	@Override
	public void onChoose(MusicItem item) {
		Intent intent = new Intent();
		intent.putExtra("SELECTED_MUSIC_ITEM", item);
		intent.putExtra("music_remark_info", presenter.getRemarkInfo());
		// When opened from the dynamic-posting flow, the track goes on to ActivitySendDynamic with
		// the circle id (0 if the extra is missing); other callers get the intent as this
		// activity's result.
		if (fromSendDynamic) {
			intent.putExtra("circleId", getIntent().getLongExtra("circleId", 0));
			intent.setClass(this, ActivitySendDynamic.class);
			ActivitySendDynamic.startWithMusic(this, intent);
		} else {
			setResult(RESULT_OK, intent);
		}
		KeyboardUtil.hideKeyboardIfShown(this);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back first collapses a full-screen float window, then leaves results for history, and
		// only after that closes the activity.
		if (FloatWindowManager.isInstantiated()) {
			FloatWindowManager manager = FloatWindowManager.getInstance();
			if (manager.isFloatFullScreen()) {
				manager.collapseIfExpanded();
				return;
			}
		}
		if (showingResults) {
			presenter.showHistory();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		// Hides the keyboard on every exit path, including BackClickListener and onChoose.
		KeyboardUtil.hideKeyboardIfShown(this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		FloatWindowManager.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onFloatDismissed(String listenerTag) {
		// Redrawing the result rows runs verifyToken again, so the status icon clears once the
		// window closes; history rows have no icon, which is why showingResults is checked.
		if (showingResults) {
			musicAdapter.notifyDataSetChanged();
		}
	}
}
