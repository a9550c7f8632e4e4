/*
 * Lets the user pick a contact from all chats stored locally, for one of two flows chosen by
 * shareMode. In share mode, a tap opens a chat session with the picked user carrying circleInfo. A
 * title-bar button also opens search by id, and a person picked there is handled the same way in
 * onActivityResult. Otherwise a tap returns the picked person to the calling activity in the
 * result intent. Both tap paths set RESULT_OK and finish the host activity.
 */
package com.netease.idate.circle.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.home.adapter.GlobalSearchAdapter;
import com.netease.idate.home.view.ActivitySearchById;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.util.List;

/**
 * 全局搜索<br/>
 * 如果是转口令模式是不能搜索的
 *
 */
public class AtSearchFragment extends BaseFragment {

    private View rootView;
    private ListView listView;
    private GlobalSearchAdapter adapter;
    /**
     * Filled from ChatDbWriter.getAllChats() in initAdapter; list positions index straight into
     * it, so it must be the same list the adapter shows.
     */
    List<SmallPortraitInfo> userList;
    private CustomActionBarView titleBar;
    private CircleInfo circleInfo;
    boolean shareMode;

    /**
     * circleInfo and shareMode are kept in the argument bundle, so a recreated fragment reads them again.
     */
    public static AtSearchFragment newInstance(CircleInfo circleInfo, boolean shareMode) {
        Bundle args = new Bundle();
        AtSearchFragment fragment = new AtSearchFragment();
        args.putSerializable("circleInfo", circleInfo);
        args.putBoolean("shareMode", shareMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set, as newInstance does; getArguments() returning null would
        // make this line throw.
        circleInfo = (CircleInfo) getArguments().getSerializable("circleInfo");
        shareMode = getArguments().getBoolean("shareMode");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_at_search_layout, null);
        initListView();
        return rootView;
    }

    private void initListView() {
        listView = (ListView) rootView.findViewById(R.id.at_global_search_listview);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initTitleBar reads shareMode, which onCreate set earlier in the lifecycle.
        initTitleBar();
        initAdapter();
    }

    private void initAdapter() {
        userList = ChatDbWriter.getAllChats();
        adapter = new GlobalSearchAdapter(getActivity(), userList);
        listView.setAdapter(adapter);
    }

    private void initTitleBar() {
        titleBar = getActionBarView();
        if (shareMode) {
            titleBar.setTitle(R.string.select_share);
            titleBar.setRightButtonTextAction(getString(R.string.search), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The search result comes back to this fragment's onActivityResult.
                    ActivitySearchById.startForResultFromFragment(AtSearchFragment.this, false, true, null);
                }
            });
        } else {
            titleBar.setTitle(R.string.select_translate);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as the user leaving the search, is ignored and
        // this screen stays open.
        if (resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
            // The picked person arrives under the same extra key that the non-share tap path
            // writes.
            openSession((SmallPortraitInfo) data.getSerializableExtra("at_persoon_key"));
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // position indexes userList directly; this fragment adds no header rows, so positions
            // match list entries.
            SmallPortraitInfo info = userList.get(position);
            if (shareMode) {
                // In share mode the result carries no intent data; the chosen user goes to
                // openSession instead.
                getActivity().setResult(Activity.RESULT_OK);
                openSession(info);
            } else {
                Intent mIntent = new Intent();
                mIntent.putExtra("at_persoon_key", info);
                getActivity().setResult(Activity.RESULT_OK, mIntent);
            }
            getActivity().finish();
        }
    };

    /**
     * Refuses to share with the signed-in user by comparing uid with AccountManager's current user
     * id, and shows a toast instead. Otherwise it opens a chat session with that uid passed twice,
     * the info's chat type and circleInfo attached.
     */
    final void openSession(SmallPortraitInfo info) {
        long uid = info.getUid();
        if (uid == AccountManager.getInstance().getUserIdLong()) {
            ToastUtil.showToastRes(getContext(), R.string.cannot_share_myself);
        } else {
            ActivitySession.start(getActivity(), uid, uid, info.getChatType(), false, circleInfo);
        }
    }
}
