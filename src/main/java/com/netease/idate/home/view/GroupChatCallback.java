/*
 * Receives the group-chat response for the mention list. A group is handed to the fragment, which
 * first fills its list and then collects uids; this order matters because collectUids reads the
 * list that loadMembers fills. A missing result or missing group is reported through onError,
 * which shows the message and closes the screen.
 */
package com.netease.idate.home.view;

import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.GetGroupChatResult;

class GroupChatCallback extends LifecycleCallback<GetGroupChatResult>
{
  final AtContactsFragment fragment;

  GroupChatCallback(AtContactsFragment atContactsFragment, Fragment hostFragment)
  {
    super(hostFragment);
    this.fragment = atContactsFragment;
  }

  @Override
  protected void onData(int code, String message, GetGroupChatResult result)
  {
    if ((result == null) || (result.getGroupInfo() == null))
    {
      onError(-2, this.fragment.getString(R.string.net_error));
      return;
    }
    this.fragment.loadMembers(result.getGroupInfo());
    this.fragment.collectUids(result.getGroupInfo());
  }

  @Override
  protected void onError(int code, String message)
  {
    ToastUtil.showToast(this.fragment.getActivity(), message);
    this.fragment.getActivity().finish();
  }
}
