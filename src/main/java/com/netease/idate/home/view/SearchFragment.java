/*
 * Runs the search screen: an input bar above a pager of result pages. onAttach reads the keyword
 * and starting tab from the activity's intent bundle, and these fill the input and seed the pager
 * adapter. Tapping search or switching tabs passes the text to the current page if that page
 * implements SearchQueryListener. Emptying the input, including through the clear button, finishes
 * the activity without a transition animation.
 */
package com.netease.idate.home.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.home.adapter.HomePagerAdapter;
import com.netease.util.KeyboardUtil;

public class SearchFragment extends CircleHomeFragment implements TextWatcher {

    protected EditText searchInput;
    private RelativeLayout searchActionBar;
    protected ImageView clearButton;
    private TextView backButton;


    private String keyword;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This needs the attached activity's intent. A missing bundle leaves keyword null and
        // currentTab as the base class set it.
        Bundle bundle = getActivity().getIntent().getBundleExtra("activity_bundle_key");
        if (bundle != null) {
            keyword = bundle.getString("circle_search_key");
            currentTab = bundle.getInt("circle_search_position_key");

        }
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_search_all, null);
        initViews();

        return rootView;
    }

    @Override
    protected void initViews() {
        bindViews();
        super.initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.search_clear:
                // Clearing the text fires afterTextChanged with empty text, which finishes the
                // activity.
                searchInput.setText("");
                break;
            case R.id.home_index_search:
                // The search only runs when the starting keyword and the input are both non-empty
                // and differ, so with no starting keyword the button does nothing.
                if (!TextUtils.isEmpty(keyword) && (!TextUtils.isEmpty(searchInput.getText().toString()))) {
                    if (!keyword.equals(searchInput.getText().toString())) {
                        // The page is notified only if it implements SearchQueryListener.
                        android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) pagerAdapter.instantiateItem(pager, currentTab);
                        if(fragment instanceof SearchQueryListener)
                            ((SearchQueryListener)fragment).onQueryChanged(searchInput.getText().toString());
                        KeyboardUtil.hideKeyboard(searchInput);
                        // Storing the submitted text makes a repeat tap with the same text do
                        // nothing.
                        keyword = searchInput.getText().toString();
                    }
                }
                break;
        }
    }

    private void bindViews() {
        searchActionBar = (RelativeLayout) rootView.findViewById(R.id.home_circle_actionbar);
        searchActionBar.setBackgroundResource(R.drawable.drw_cbg2);
        backButton = (TextView) rootView.findViewById(R.id.btn_back);
        clearButton = (ImageView) rootView.findViewById(R.id.search_clear);
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchInput = (EditText) rootView.findViewById(R.id.input_user_id);
        // The text is filled in before the watcher is added, so this first fill never reaches
        // afterTextChanged, which would finish the activity on empty text.
        searchInput.setText(keyword);
        if (!TextUtils.isEmpty(keyword)) {
            searchInput.setSelection(keyword.length());
            // The clear button's visibility is set here only for a non-empty keyword; otherwise it
            // keeps its layout state.
            clearButton.setVisibility(TextUtils.isEmpty(searchInput.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
        }
        searchInput.addTextChangedListener(this);
    }

    @Override
    protected void setupPager() {
        // The adapter receives the keyword only when it is non-empty.
        if (!TextUtils.isEmpty(keyword)) {
            pagerAdapter.setKeyword(keyword);
        }
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentTab);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void selectTab(int index) {
        // Reselecting the current page does nothing, so its query is not sent again.
        if (pager.getCurrentItem() == index) {
            // Already on that pager.
            return;
        }

        currentTab = index;
        pager.setCurrentItem(index);
        // The new page gets the typed text even if it was never submitted, and keyword stays
        // unchanged.
        if (!TextUtils.isEmpty(searchInput.getText().toString())) {
            android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) pagerAdapter.instantiateItem(pager, currentTab);
            if(fragment instanceof SearchQueryListener)
                ((SearchQueryListener)fragment).onQueryChanged(searchInput.getText().toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (searchView != null) {
            // searchView is inherited and may be null. When it exists, it is enabled only for
            // non-empty text.
            searchView.setEnabled(!TextUtils.isEmpty(searchInput.getText().toString()));
        }
        clearButton.setVisibility(TextUtils.isEmpty(searchInput.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
        // An empty input, whether typed or set by the clear button, closes the screen.
        if (TextUtils.isEmpty(s.toString())) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
        }

    }
}
