/*
 * Badge screen that loads the user's badge tasks. Finished badges appear in a four-column grid
 * inside a list header, unfinished ones in the list itself, and a lottery area follows the
 * server's lottery status. Loading starts from onCreateView and from the retry empty view, and the
 * result comes back through the badge callback into showBadgeList. The finished-badge adapter
 * reads finishList on each call, so that field must be assigned before the adapter is attached.
 * The gain button and the lottery callback update the lottery area through updateLotteryStatus.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.idate.api.IdateApi;
import com.netease.service.protocol.meta.FemaleBadgeInfoList;
import com.netease.service.protocol.meta.UserTaskInfo;
import com.netease.util.MessageUtil;

import java.util.ArrayList;

public class FemaleBadgeFragment extends BaseFragment {

    /**
     * Creates the fragment with no arguments.
     */
    public static FemaleBadgeFragment newInstance() {
        FemaleBadgeFragment fragment = new FemaleBadgeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Holds the header with the grid and the lottery area; the callback sets its empty view after
     * a failed load.
     */
    ListView listView;
    View emptyView;

    private ViewGroup finishTitleBar;
    private TextView finishTagView;
    private ViewGroup unfinishTitleBar;
    private GridView gridView;
    private View gridDivider;
    private ViewGroup lotteryLayout;
    private TextView gainButton;
    private TextView resultView;

    private UnfinishedBadgeAdapter adapter;
    private FemaleBadgeAdapter finishAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the activity result as OK once the activity is created, whatever then happens on
        // the screen.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_femalebadge_layout, container, false);
        listView = (ListView) view.findViewById(R.id.femalebadge_listview);
        // Inflated against the list for its layout parameters but not attached; addHeaderView adds
        // it later.
        View header = inflater.inflate(R.layout.grid_female_badge, listView, false);

        finishTitleBar = (ViewGroup) header.findViewById(R.id.femalebadge_finish_titlebar);
        finishTagView = (TextView) header.findViewById(R.id.femalebadge_finish_tag);
        unfinishTitleBar = (ViewGroup) header.findViewById(R.id.femalebadge_unfinish_titlebar);
        gridView = (GridView) header.findViewById(R.id.femalebadge_gridview);
        gridDivider = header.findViewById(R.id.femalebadge_gridview_divider);
        lotteryLayout = (ViewGroup) header.findViewById(R.id.femalebadge_lottery_layout);
        gainButton = (TextView) header.findViewById(R.id.badgetask_gain);
        // Uses the field listener, which is initialized at construction and so is already set
        // here.
        gainButton.setOnClickListener(gainClickListener);
        resultView = (TextView) header.findViewById(R.id.badgetask_result);

        gridView.setGravity(Gravity.CENTER);
        // Four columns with 24 dp horizontal and 16 dp vertical spacing, converted to pixels for
        // the current screen.
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(MessageUtil.dpToPx(getActivity(), 24.0F));
        gridView.setVerticalSpacing(MessageUtil.dpToPx(getActivity(), 16.0F));

        // Added here, before showBadgeList sets the list adapter, as older Android list views
        // require.
        listView.addHeaderView(header);
        emptyView = view.findViewById(R.id.empty_tip);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyText.setText(getResources().getText(R.string.net_error_click_refresh));
        emptyView.setOnClickListener(new BadgeRetryClickListener(this));
        // Starts the badge request while the view is created, so the callback works on the fields
        // assigned above.
        onFirstVisible();
        return view;
    }

    @Override
    public void onFirstVisible() {
        // Any exception from showing the loading message or starting the request is logged to the
        // file log instead of being thrown.
        try {
            // The loading message is skipped when the fragment has no activity, but the request
            // still starts.
            if (getActivity() != null)
                showLoadingMessage(getActivity().getString(R.string.common_tip_is_waitting));
            IdateApi.getInstance().getFemaleBadges(new FemaleBadgeCallback(this, this));
        } catch (Exception e) {
            FileLog.logException(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    ArrayList<UserTaskInfo> finishList;
    ArrayList<UserTaskInfo> unfinishList;

    void showBadgeList(FemaleBadgeInfoList bigList) {
        // Both lists are taken from the response as they arrive. finishList must be set before the
        // grid adapter reads it.
        finishList = bigList.getFinishList();
        unfinishList = bigList.getUnfinishList();

        // 已点亮徽章
        if (finishList == null || finishList.size() == 0) {
            // With no finished badges, the title, grid and divider are hidden and no grid adapter
            // is set.
            finishTitleBar.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            gridDivider.setVisibility(View.GONE);
        } else {
            finishTitleBar.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            finishAdapter = new FemaleBadgeAdapter(this, getActivity());
            gridView.setAdapter(finishAdapter);
            gridDivider.setVisibility(View.VISIBLE);
        }
        // 未点亮徽章
        if (unfinishList == null || unfinishList.size() == 0) {
            // A null unfinished list is replaced by an empty one before the list adapter is built
            // from this fragment.
            if (unfinishList == null) unfinishList = new ArrayList<UserTaskInfo>();
            unfinishTitleBar.setVisibility(View.GONE);
            // The divider is hidden again when there are no unfinished badges, even if finished
            // badges made it visible above.
            gridDivider.setVisibility(View.GONE);
            // Replaces the finished title tag with the text used when no unfinished badges remain.
            finishTagView.setText(getResources().getString(R.string.rec_female_badge_getall2));
        } else {
            unfinishTitleBar.setVisibility(View.VISIBLE);
        }
        // 抽奖入口
        if (bigList.getLotteryStatus() == 2) {
            // Status 2 hides the whole lottery area; any other status shows it and passes the
            // status and tips on.
            lotteryLayout.setVisibility(View.GONE);
        } else {
            lotteryLayout.setVisibility(View.VISIBLE);
            updateLotteryStatus(bigList.getLotteryStatus(), bigList.getLotteryTips());
        }
        // A new list adapter is created on every load, so a retry rebinds the list to the fresh
        // data.
        adapter = new UnfinishedBadgeAdapter(this, getActivity());
        listView.setAdapter(adapter);
    }

    /**
     * Status 1 shows the gain button, while 2 and every other value show the result view instead.
     * The result text is replaced only when it is non-empty, so empty or null text keeps the
     * previous one. For example, status 2 with null leaves whatever resultView already showed.
     */
    final void updateLotteryStatus(int status, String result) {
        switch (status) {
            case 1:
                gainButton.setVisibility(View.VISIBLE);
                resultView.setVisibility(View.GONE);
                break;
            case 2:
            default:
                gainButton.setVisibility(View.GONE);
                resultView.setVisibility(View.VISIBLE);
                if (result != null && !"".equals(result))
                    resultView.setText(result);
                break;
        }
    }

    /**
     * Initialized with this fragment at construction and shared as the gain button's listener.
     */
    private View.OnClickListener gainClickListener = new BadgeGainClickListener(this);

    void showBadgeDialog(UserTaskInfo task) {
        // Builds a new dialog on every tap. Its close view hides it, and setCancelable lets the
        // back key close it too.
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_femalebadge_dialog,
                null, false);

        ImageView icon = (ImageView) view.findViewById(R.id.dialog_image);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        TextView content = (TextView) view.findViewById(R.id.dialog_content);
        TextView close = (TextView) view.findViewById(R.id.dialog_close);

        // Fills the icon, name and detail from the tapped task before the view is set as the
        // dialog content.
        ImageLoader.load(icon, task.icon);
        title.setText(task.name);
        content.setText(task.detail);
        close.setOnClickListener(new DialogCloseClickListener(this, dialog));

        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.show();
    }
}
