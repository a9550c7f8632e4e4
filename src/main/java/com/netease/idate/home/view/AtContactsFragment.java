/*
 * Shows a list of people the user can pick to mention and returns the pick to the hosting
 * activity. In group mode the list starts empty and is filled by a group-chat request, whose
 * callback calls loadMembers and then collectUids. Otherwise, when the group id is -1, the list is
 * filled from stored contacts at once. Taps are handled by a click listener that reads the static
 * member list. The action bar's search button opens a search screen, and that screen's result
 * comes back through onActivityResult and is passed on unless it names the current user.
 */
package com.netease.idate.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.home.adapter.GlobalSearchAdapter;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.protocol.meta.ChatGroupInfo;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.util.ArrayList;
import java.util.List;

public class AtContactsFragment extends BaseFragment
{
  /**
   * Shared through a static field: AtContactClickListener reads it by position, and
   * onActivityCreated reassigns it whenever it builds an adapter, so the adapter and the listener
   * see the same list.
   */
  static List<SmallPortraitInfo> memberList = new ArrayList<>();
  private CustomActionBarView actionBar;
  private GlobalSearchAdapter adapter;
  boolean groupMode;
  private long groupId;
  private ListView listView;
  /**
   * Uids of the loaded group members, handed to the search screen. collectUids appends without
   * clearing, so a second load adds the same uids again.
   */
  ArrayList<Long> selectedUids = new ArrayList<>();

  AdapterView.OnItemClickListener itemClickListener = new AtContactClickListener(this);

  public static AtContactsFragment newInstance(boolean groupMode, long groupId)
  {
    AtContactsFragment fragment = new AtContactsFragment();
    Bundle args = new Bundle();
    args.putBoolean("groupMode", groupMode);
    args.putLong("groupId", groupId);
    fragment.setArguments(args);
    // The fields are also set directly, so they already hold these values before the arguments are
    // read back in onActivityCreated.
    fragment.groupMode = groupMode;
    fragment.groupId = groupId;
    return fragment;
  }

  public static List<SmallPortraitInfo> getMemberList()
  {
    return memberList;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_at_search_layout, null);
    initViews(view);
    return view;
  }

  private void initViews(View view)
  {
    this.listView = ((ListView)view.findViewById(R.id.at_global_search_listview));
    this.listView.setOnItemClickListener(this.itemClickListener);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    if (getArguments() != null)
    {
      // Arguments take precedence; the current field values serve only as defaults when a key is
      // missing.
      this.groupMode = getArguments().getBoolean("groupMode", this.groupMode);
      this.groupId = getArguments().getLong("groupId", this.groupId);
    }
    initActionBar();
    if (this.groupMode)
    {
      memberList = new ArrayList<>();
      this.adapter = new GlobalSearchAdapter(getActivity(), memberList);
      this.listView.setAdapter(this.adapter);
      // The adapter is given the empty list first. loadMembers later fills this same list object
      // in place and notifies the adapter, so memberList must not be reassigned while the request
      // is pending.
      IdateApi.getInstance().getGroupChat(this.groupId, new GroupChatCallback(this, this));
    }
    else if (this.groupId == -1L)
    {
      memberList = ChatDbWriter.getContacts();
      this.adapter = new GlobalSearchAdapter(getActivity(), memberList);
      this.listView.setAdapter(this.adapter);
      this.adapter.notifyDataSetChanged();
    }
  }

  void collectUids(ChatGroupInfo groupInfo)
  {
    // Reads memberList rather than groupInfo, so it must run after loadMembers. The current user,
    // filtered out there, is therefore never among the collected uids.
    int size = memberList.size();
    for (int i = 0; i < size; i++)
    {
      this.selectedUids.add(Long.valueOf(memberList.get(i).getUid()));
    }
  }

  void loadMembers(ChatGroupInfo groupInfo)
  {
    if (groupInfo != null)
    {
      // Cleared in place rather than replaced, because the adapter holds this exact list object.
      memberList.clear();
      // Example: a group of 4 members that includes the current user leaves 3 entries in the list.
      int count = groupInfo.getMembers().length;
      long currentUid = AccountManager.getInstance().getUserIdLong();
      for (int i = 0; i < count; i++)
      {
        // the current user cannot be mentioned
        if (groupInfo.getMembers()[i].getUid() != currentUid)
          memberList.add(groupInfo.getMembers()[i]);
      }
      this.adapter.notifyDataSetChanged();
    }
    else
    {
      // A null group info closes the screen without setting a result.
      getActivity().finish();
    }
  }

  private void initActionBar()
  {
    // getActivity() returns null when the fragment is not attached; in that case no title or
    // search button is set.
    ActivityEngagementBase activity = (ActivityEngagementBase)getActivity();
    if (activity == null)
      return;
    this.actionBar = activity.getActionBarView();
    this.actionBar.setTitle(R.string.select_at_contacts);
    this.actionBar.setRightButtonTextAction(getString(R.string.search), new SearchButtonClickListener(this));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Only RESULT_OK, the code this screen's own picks report, is handled. The data is then read without
    // a null check.
    if (resultCode == Activity.RESULT_OK)
    {
      super.onActivityResult(requestCode, resultCode, data);
      SmallPortraitInfo portraitInfo = (SmallPortraitInfo)data.getSerializableExtra("at_persoon_key");
      // A pick of the current user shows a toast and keeps this screen open. Any other pick, or a
      // result without a portrait extra, is forwarded unchanged.
      if ((portraitInfo != null) && (portraitInfo.getUid() == AccountManager.getInstance().getUserIdLong()))
      {
        ToastUtil.showToastRes(getContext(), R.string.cannot_at_myself);
        return;
      }
      getActivity().setResult(Activity.RESULT_OK, data);
      getActivity().finish();
    }
  }
}
