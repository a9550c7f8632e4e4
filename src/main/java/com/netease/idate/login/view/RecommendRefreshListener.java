package com.netease.idate.login.view;

class RecommendRefreshListener implements com.handmark.pulltorefresh.library.f {
        final RecommendListFragment fragment;
        RecommendRefreshListener(RecommendListFragment fragment) {
            this.fragment=fragment;
        }
        /**
         * a and G_ restart from page 1, while c continues with the current pageIndex.
         */
        @Override
        public void a() {
            fragment.pageIndex = 1;
            fragment.loadRecommendList();
        }

        @Override
        public void G_() {
            fragment.pageIndex = 1;
            fragment.loadRecommendList();
        }

        @Override
        public void c() {
            fragment.loadRecommendList();
        }
    }
