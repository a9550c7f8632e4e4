package com.netease.idate.dynamic.view;

class PullRefreshListener implements com.handmark.pulltorefresh.library.f {
  final DynamicDetailFragment owner;

  PullRefreshListener(DynamicDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void a() {
    owner.pageIndex = 1;
    owner.loadDetail();

    owner.commentEdit.clearFocus();
    owner.listView.requestFocus();
  }

  @Override
  public void G_() {
    owner.pageIndex = 1;
    owner.loadDetail();
  }

  @Override
  public void c() {
    // A pageIndex of zero or less stops loading instead of requesting more comments.
    if (owner.pageIndex > 0) {
      owner.loadComments();
    } else {
      owner.listView.t();
      owner.listView.a(false);
    }
  }
}
