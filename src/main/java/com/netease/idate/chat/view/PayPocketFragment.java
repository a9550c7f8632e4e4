/*
 * Pay screen for a group red pocket. The user enters an amount per pocket and a count, and the
 * send button starts a check whose answer drives the pay dialog. Text watchers are attached to
 * both fields, and a pair of animations slides the tip in and out. Values given to newInstance are
 * read back from the arguments in onCreate. When AccountManager reports sex 0, a check with -1
 * values and an empty lucky string runs as soon as the view is built.
 */
package com.netease.idate.chat.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.CheckPocket;

/**
 * 发红包支付页面
 *
 */
public class PayPocketFragment extends BaseFragment {

    //填写的单个金额
    EditText goldEdit;
    //填写的红包个数
    EditText peopleEdit;
    //计算总金额的文本框
    TextView totalGoldText;

    //显示底部提示信息
    TextView tipsText;

    //支付按钮
    private Button payButton;

    //限定男士红包用户文本框
    TextView joinText;
    //限定红包个数文本框
    TextView peopleText;
    //限定单个红包金额文本框
    TextView goldText;
    //限定红包可参与用户数文本框
    TextView countText;
    //女士红包使用前提提示文本框
    TextView femaleTipsText;



    // actionbar
    private CustomActionBarView actionBar;

    /**
     * Read from the "group_id" argument, with 0 when absent; every pocket check is sent for this
     * group.
     */
    long groupId;

    /**
     * Built once by showPayDialog and reused while it stays non-null.
     */
    Dialog dialog;
    /**
     * Passed to the pocket dialog as its level; starts at 0.
     */
    int pocketLevel = 0;
    int pocketCount = 0;
    boolean pending = false;

    private boolean showDialog = false;
    private int joinLimit = 0;
    private int coins = 0;
    private long joinPeople = 0;

    /**
     * Reset in onCreate and set true only when the sex 0 check starts in onCreateView.
     */
    boolean loading = false;

    /**
     * The same listener instance goes to every pay dialog this fragment creates.
     */
    private View.OnClickListener clickListener = new PocketPayClickListener(this);


    /**
     * Each value is stored under its own key in the arguments, so onCreate reads it back after the
     * fragment is recreated.
     */
    public static PayPocketFragment newInstance(long groupId, boolean showDialog, int
            joinLimit, int coins, long joinPeople) {

        PayPocketFragment fragment = new PayPocketFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        bundle.putBoolean("isShowDialog", showDialog);
        bundle.putInt("JoinLimit", joinLimit);
        bundle.putInt("Coins", coins);
        bundle.putLong("JoinPeople", joinPeople);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getArguments().getLong("group_id", 0);
        showDialog = getArguments().getBoolean("isShowDialog", false);
        joinLimit = getArguments().getInt("JoinLimit", 0);
        coins = getArguments().getInt("Coins", 0);
        joinPeople = getArguments().getLong("JoinPeople", 0);
        loading = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_pay_pocket, container, false);

        goldEdit = (EditText) rootView.findViewById(R.id.edit_gold);
        peopleEdit = (EditText) rootView.findViewById(R.id.edit_people);
        totalGoldText = (TextView) rootView.findViewById(R.id.txt_pocket_golod);
        tipsText = (TextView) rootView.findViewById(R.id.tips_for_pocket);
        payButton = (Button) rootView.findViewById(R.id.btn_pay_pocket);

        joinText = (TextView) rootView.findViewById(R.id.pocket_join);
        peopleText = (TextView) rootView.findViewById(R.id.pocket_people);
        goldText = (TextView) rootView.findViewById(R.id.pocket_gold);
        countText = (TextView) rootView.findViewById(R.id.pocket_count);
        femaleTipsText = (TextView) rootView.findViewById(R.id.pocket_female_tips);

        goldEdit.addTextChangedListener(new PocketCountWatcher(this));
        peopleEdit.addTextChangedListener(new PocketPeopleWatcher(this));

        Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.pull_in_from_top);
        final Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.pull_out_to_top);
        inAnimation.setAnimationListener(new TipAnimationListener(this, outAnimation));
        outAnimation.setAnimationListener(new TipHideListener(this));
        payButton.setOnClickListener(new PocketSendClickListener(this, inAnimation));

        String txt = String.format(getString(R.string.pay_pocket_edit_people), joinPeople);
        peopleEdit.setHint("" + txt);

        // The fields are filled before performClick so the send listener sees the passed values.
        // This happens in onCreateView, before onActivityCreated sets up the action bar.
        if (showDialog) {
            peopleEdit.setText(joinLimit + "");
            goldEdit.setText(coins + "");
            payButton.performClick();
        }
        if (AccountManager.getInstance().getSex() == 0) {
            // The flag is set before the request, so it reads true until the check's callback
            // handles the answer.
            loading = true;
            showLoadingMessage(EngagementApp.getInstance().getResources().getString(R.string.string_697459796));
            requestPocket(groupId, -1, -1, "");
        }


        return rootView;
    }


    /**
     * Pocket checks go through here, each with a new PocketCheckCallback tied to this fragment's
     * lifecycle.
     */
    final void requestPocket(long groupId, int coins, int join, String lucky) {
        IdateApi.getInstance().checkRedPocket(groupId, coins, join, lucky,
                new PocketCheckCallback(this, this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化actionbar
        setupActionBar();
    }

    private void setupActionBar() {
        if ((ActivityEngagementBase) getActivity() != null) {
            actionBar = ((ActivityEngagementBase) getActivity()).getActionBarView();
            actionBar.setTitle(R.string.send_gold);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    final void showPayDialog(CheckPocket data) {
        // A dialog is created only when none is held. Its dismiss listener is a
        // PayPocketDismissListener.
        if (dialog == null) {
            dialog = DensityUtils.createPocketDialog(getActivity(),
                    data, pocketLevel, 3, clickListener, new PayPocketDismissListener(this));
        }
    }
}
