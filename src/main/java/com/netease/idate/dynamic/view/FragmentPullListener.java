package com.netease.idate.dynamic.view;

class FragmentPullListener implements com.handmark.pulltorefresh.library.f {
  final DynamicGardenFragment fragment;

  FragmentPullListener(DynamicGardenFragment parent) {
    fragment = parent;
  }

  @Override
  public void a() {
    fragment.loadDynamicList();
  }

  @Override
  public void G_() {
    fragment.onFirstVisible();
  }

  @Override
  public void c() {
    fragment.loadDynamicList();
  }
}
