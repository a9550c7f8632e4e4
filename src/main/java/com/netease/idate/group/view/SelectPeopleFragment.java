/*
 * Lets the user pick contacts to add to a group and returns them as the activity result. It lists
 * local contacts with a matching HeadView per row and shows picked heads in a horizontal strip.
 * Three picked sets are kept in step: row state, the static selectedUids and selectedInfos. Picks
 * made on GroupMemberSearchFragment arrive through onMemberBound, since this fragment registers
 * itself as that class's static listener.
 */
package com.netease.idate.group.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.engagement.view.PullListView;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.group.MemberBindCallback;
import com.netease.idate.home.adapter.MemberSelectAdapter;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.GlobalSearch;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused"})
public class SelectPeopleFragment extends BaseFragment implements MemberBindCallback {
    // 总布局
    HorizontalScrollView scrollView;
    // Strip holding the picked heads inside scrollView; ScrollAnimRunnable scrolls by its width.
    LinearLayout container;
    private PullListView listView;
    private MemberSelectAdapter adapter;
    private int pageIndex = 1;
    private ArrayList<GlobalSearch> searchResults;
    // Filled in init with one HeadView per searchResults row, so the same index addresses both
    // lists.
    private ArrayList<HeadView> headViews;
    private CustomActionBarView actionBarView;
    private Button confirmButton;
    // Picked members handed back under "add_group" by ConfirmClickListener; preset uids are not
    // added to it.
    ArrayList<SmallPortraitInfo> selectedInfos;
    // Uids passed to newInstance; their rows start with state 2 and they are counted in
    // selectedUids.
    private long[] uidArray;
    // Cap checked by ConfirmClickListener, where -1 means no cap.
    int limitCount;


    // Static, so the search screen's listeners and callback can read it. Each onCreateView
    // replaces it with a new list, so the latest picker owns it.
    protected static ArrayList<Long> selectedUids;

    public static SelectPeopleFragment newInstance(long[] uids,int limitCount) {
        SelectPeopleFragment fragment = new SelectPeopleFragment();
        Bundle args = new Bundle();
        args.putLongArray("user_list_id", uids);
        args.putInt("limitcount",limitCount);
        fragment.setArguments(args);
        return fragment;
    }

    // All sets are rebuilt here, and this fragment becomes GroupMemberSearchFragment's listener
    // before init fills them. A fragment without arguments throws on getArguments().
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_globalsearch, container, false);

        headViews = new ArrayList<HeadView>();
        searchResults = new ArrayList<GlobalSearch>();
        selectedUids = new ArrayList<Long>();
        selectedInfos = new ArrayList<SmallPortraitInfo>();
        Bundle bundle = getArguments();
        uidArray = bundle.getLongArray("user_list_id");
        limitCount = bundle.getInt("limitcount");
        GroupMemberSearchFragment.setSelectListener(this);

        init(view);
        return view;
    }

    private void init(View view) {


        listView = (PullListView) view.findViewById(R.id.global_search_listview);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.search_scroll);
        container = (LinearLayout) view.findViewById(R.id.search_group_people);
        confirmButton = (Button) view.findViewById(R.id.search_btn);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        LinearLayout.LayoutParams headParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        headParam.rightMargin = DensityUtils.dp2px(getActivity(), 8);

        List<SmallPortraitInfo> list = ChatDbWriter.getAllContacts();
        List<SmallPortraitInfo> filterList = new ArrayList<SmallPortraitInfo>();

        // 过滤掉uid为0~4的联系人
        for (int i = 0; i < list.size(); i++) {
            long uid = list.get(i).getUid();
            // Contacts with uid 0 through 4 are left out of both the rows and the heads.
            if (uid == 0 || uid == 1 || uid == 2 || uid == 3 || uid == 4) {

            } else {
                filterList.add(list.get(i));
            }
        }

        if (filterList != null) {
            for (int i = 0; i < filterList.size(); i++) {
                GlobalSearch gs = new GlobalSearch();
                gs.setSmallPortraitInfo(filterList.get(i));
                gs.setState(0);
                searchResults.add(gs);

                // Each row gets its head now, so a later pick only attaches an existing view.
                HeadView headView = new HeadView(getActivity());
                headView.setLayoutParams(headParam);
                headView.bindViews();
                headView.setProfileWithVip(searchResults.get(i).getSmallPortraitInfo().getUid(), searchResults.get(i).getSmallPortraitInfo().isVip(), searchResults.get(i).getSmallPortraitInfo().getSex(), searchResults.get(i).getSmallPortraitInfo().getPortraitUrl192(), 0);
                headViews.add(headView);
            }
        }
        // Each preset uid marks every matching row with state 2; n presets against m rows means
        // n·m comparisons.
        if (uidArray != null) {
            for (int j = 0; j < uidArray.length; j++) {
                for (int i = 0; i < searchResults.size(); i++) {
                    long uid = uidArray[j];
                    if (searchResults.get(i).getSmallPortraitInfo().getUid() == uid) {
                        searchResults.get(i).setState(2);
                    }
                }
            }
        }
        // Presets also go into selectedUids, so ConfirmClickListener's limit counts them.
        if(uidArray != null &&selectedUids != null){
            for(int i = 0; i < uidArray.length; i++){
                selectedUids.add(Long.valueOf(uidArray[i]));
            }
        }



        // 列表配置+按钮点击监听器
        HeadSelectClickListener headSelectListener = new HeadSelectClickListener(this);
        // The last argument fills the slot where GroupMemberSearchFragment passes atAwardSearch.
        adapter = new MemberSelectAdapter(getActivity(), searchResults, headSelectListener,false);

        listView.setShowIndicator(false);
        listView.getRefreshableView().setDivider(null);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.showContent();

    }

    // Undoes addSelected for row i: state 0, the head is removed from the strip, and the uid is
    // removed by value. Long.valueOf keeps remove(int) from treating the uid as an index, and the
    // info is removed by equals.
    final void removeSelected(int i) {
        GlobalSearch vo = searchResults.get(i);
        vo.setState(0);
        HeadView head = headViews.get(i);
        container.removeView(head);
        long uid = vo.getSmallPortraitInfo().getUid();
        selectedUids.remove(Long.valueOf(uid));
        //刷新ListView
        adapter.notifyDataSetChanged();
        selectedInfos.remove(vo.getSmallPortraitInfo());
    }

    // Marks row i picked and attaches its prebuilt head through addHeadViewAnimated. That method
    // hides the head, appends it to the strip and posts a ScrollAnimRunnable 100 ms later.
    void addSelected(int i) {
        GlobalSearch vo = searchResults.get(i);
        vo.setState(1);
        HeadView head = headViews.get(i);
        long uid = vo.getSmallPortraitInfo().getUid();
        selectedUids.add(Long.valueOf(uid));
        /**
         * 添加动画和滚动
         */
        addHeadViewAnimated(head, i, -1);
        //刷新ListView
        adapter.notifyDataSetChanged();
        selectedInfos.add(vo.getSmallPortraitInfo());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActionBar();
    }

    // The action bar is set up only while an activity is attached; its right button opens the
    // search screen.
    private void initActionBar() {
        if ((ActivityEngagementBase) getActivity() == null) {
            // do nothing
        } else {
            actionBarView = ((ActivityEngagementBase) getActivity()).getActionBarView();
            actionBarView.setTitle(R.string.select_people);

            //右侧跳转到搜索
            actionBarView.setRightButtonTextAction(getString(R.string.search),
                    new SearchClickListener(this));

        }
    }

    // Called by HeadClickListener with the head it built and the picked member. When the uid
    // matches a listed row, that row and its prebuilt head are used; otherwise the passed head is
    // added or removed. selectedInfos changes in both cases.
    @Override
    public void onMemberBound(boolean check, HeadView view, SmallPortraitInfo vo) {

        if (check == true) {
            /**
             * 选中添加
             */
            //在搜索结果中查找，找到了修改state并且刷新,没找到就把当前的view添加进去
            boolean toProcess = true;
            for (int i = 0; i < searchResults.size(); i++) {
                GlobalSearch gv = searchResults.get(i);
                if (gv.getSmallPortraitInfo().getUid() == vo.getUid()) {
                    gv.setState(1);
                    HeadView head = headViews.get(i);
                    // getUid is boxed to Long here and in the removals below, so selectedUids is
                    // always changed by value.
                    selectedUids.add(vo.getUid());
                    /**
                     * 添加HeadView
                     */
                    addHeadViewAnimated(head, i, -1);
                    //刷新ListView
                    adapter.notifyDataSetChanged();
                    toProcess = false;
                }
            }
            if (toProcess) {
                selectedUids.add(vo.getUid());
                /**
                 * 添加HeadView
                 */
                addHeadViewAnimated(view, -1, vo.getUid());
            }
            // vo is the object built by the search screen, not the listed row's own info.
            selectedInfos.add(vo);
        } else {
            /**
             * 移除
             */
            //在searchResults中查找，找到修改state,并且从头像区域删除，没找到直接删除
            boolean toProcess = true;
            for (int i = 0; i < searchResults.size(); i++) {
                GlobalSearch gv = searchResults.get(i);
                if (gv.getSmallPortraitInfo().getUid() == vo.getUid()) {
                    gv.setState(0);
                    HeadView head = headViews.get(i);
                    container.removeView(head);
                    selectedUids.remove(vo.getUid());
                    //刷新ListView
                    adapter.notifyDataSetChanged();
                    toProcess = false;
                }
            }
            if (toProcess) {
                container.removeView(view);
                selectedUids.remove(vo.getUid());
            }
            selectedInfos.remove(vo);
        }
    }

    /**
     * 添加头像，目前来说list是横线的
     * @param view  headView
     * @param pos   索引，不在搜索结果中时为-1
     * @param uid   不在搜索结果中时为成员uid，否则为-1
     */
    private void addHeadViewAnimated(HeadView view, int pos , long uid) {
        //先隐藏headView
        view.setVisibility(View.INVISIBLE);
        //添加headView,放到总的linearlayout中的最后一个，linelayout包在scrollView上面
        container.addView(view);
        //根据container的宽度进行移动
        container.postDelayed(new ScrollAnimRunnable(this,view, pos, uid) , 100l);
    }
}
