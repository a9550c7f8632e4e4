/*
 * Hosts the two-kind lucky pair page, where a user pays for a card, draws and sends the result.
 * newInstance stores most inputs as arguments and a few in static fields. onCreateView builds the
 * views and wires the start button to LuckyButtonClickListener, the draw reply to PairCardCallback
 * and the tips text to ShowPayDialogListener. showPayResult switches the page into its paid state.
 * onSaveInstanceState keeps the pay card, so a recreated page returns to that state.
 * showPocketDialog builds the pocket payment dialog only while the dialog field is empty.
 */
package com.netease.idate.chat.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.idate.chat.view.widget.LuckyPairCardView;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.pairing.PairingManager;
import com.netease.service.config.AppSettings;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.CheckPocket;
import com.netease.service.protocol.meta.GetLuckyCard;
import com.netease.service.protocol.meta.GroupInfo;
import com.netease.service.protocol.meta.PayLuckyCard;

public class LuckyPairTwoKindFragment extends BaseFragment {

    /**
     * Read from the arguments that newInstance sets. Other classes in the package read them
     * directly.
     */
    long senderId;
    long receiverId;
    /**
     * Decides in PairCardCallback whether the top head shows the receiver's profile or the group
     * portrait.
     */
    boolean isReceiver;
    /**
     * Gives the top head its group portrait when the user is not the receiver; PairCardCallback
     * checks it for null.
     */
    GroupInfo groupInfo;
    /**
     * isPaidMode, pairId and pocketId are static fields that hold the values of the latest
     * newInstance call for every instance; cardIds and freeCount are read from the arguments.
     */
    private static boolean isPaidMode;
    private static long pairId;
    /**
     * Handed to the card view as the ids of the cards to show.
     */
    private int[] cardIds;
    /**
     * Package-visible so that LuckyButtonClickListener can pass it to the pocket check; a value of
     * 0 makes showPocketDialog skip the dialog.
     */
    static int pocketId;
    /**
     * A positive count puts the number of free draws into the start button's text.
     */
    private int freeCount;

    LuckyPairCardView cardView;
    HeadView topHead;
    HeadView bottomHead;
    FrameLayout frame;
    Button startButton;
    private TextView luckyText;
    private TextView tipsText;
    private RelativeLayout bottomLayout;
    private CheckBox skipAnimationBox;
    private LinearLayout skipLayout;

    /**
     * Set only by showPayResult, which a recreated page runs again from its saved payCard.
     * LuckyButtonClickListener branches on it.
     */
    public boolean paid;
    public PayLuckyCard payCard;
    /**
     * The last draw reply with code 0, stored by PairCardCallback.
     */
    GetLuckyCard luckyCard;
    /**
     * The pocket payment dialog; while it is non-null, showPocketDialog builds no new one, and
     * showPayResult dismisses it.
     */
    Dialog dialog;
    /**
     * A positive value makes a paid send publish to that circle; together with a non-empty
     * circleName, it also puts the circle on the top head.
     */
    long circleId;
    String circleName;
    /**
     * Gates LuckyButtonClickListener and is cleared once a pocket check is sent.
     */
    boolean canClick = true;

    // the arguments are kept in the fragment's bundle, so a recreated fragment reads them again;
    // the paid mode, pair id and pocket id stay in static fields
    public static LuckyPairTwoKindFragment newInstance(long senderId, long receiverId,
            boolean isReceiver, GroupInfo groupInfo, boolean isPaidMode, long pairId,
            int[] cardIds, int pocketId, int freeCount) {
        LuckyPairTwoKindFragment fragment = new LuckyPairTwoKindFragment();
        Bundle args = new Bundle();
        args.putLong("senderId", senderId);
        args.putLong("receiverId", receiverId);
        args.putBoolean("isReceiver", isReceiver);
        args.putSerializable("groupInfo", groupInfo);
        LuckyPairTwoKindFragment.isPaidMode = isPaidMode;
        LuckyPairTwoKindFragment.pairId = pairId;
        args.putIntArray("cardIds", cardIds);
        LuckyPairTwoKindFragment.pocketId = pocketId;
        args.putInt("freeCount", freeCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CustomActionBarView actionBar = super.getActionBarView();
        if (actionBar != null) {
            actionBar.setTheme(2);
            actionBar.setTitle(R.string.luckypaircard);
            actionBar.hideLeftButton();
            // Close goes through BackClickListener, which asks ActivityLuckyPairCard to confirm
            // before leaving.
            actionBar.setRightButtonTextAction(getString(R.string.close), new BackClickListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment lifecycle runs this before onCreateView, which needs cardIds and freeCount
        // to be set.
        Bundle args = getArguments();
        senderId = args.getLong("senderId");
        receiverId = args.getLong("receiverId");
        isReceiver = args.getBoolean("isReceiver");
        groupInfo = (GroupInfo) args.getSerializable("groupInfo");
        cardIds = args.getIntArray("cardIds");
        freeCount = args.getInt("freeCount");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_two_kind, container, false);

        cardView = (LuckyPairCardView) rootView.findViewById(R.id.two_kind_view);
        cardView.setShowCardIds(cardIds);
        cardView.setGetLuckyCardAsyncObjectHandler(new PairCardCallback(this, this));
        if (isPaidMode) {
            cardView.bindCardGifts(false);
        } else {
            cardView.bindCardGifts(true);
        }

        topHead = (HeadView) rootView.findViewById(R.id.lucky_top);
        bottomHead = (HeadView) rootView.findViewById(R.id.lucky_bottom);
        frame = (FrameLayout) rootView.findViewById(R.id.frame_lucky);
        startButton = (Button) rootView.findViewById(R.id.lucky_btn);
        // For example, a freeCount of 3 puts 3 into the free-start text; zero or a negative count
        // shows the plain start text.
        if (freeCount > 0) {
            startButton.setText(getString(R.string.luckypaircard_free_start, freeCount));
        } else {
            startButton.setText(R.string.luckypaircard_start);
        }
        luckyText = (TextView) rootView.findViewById(R.id.lucky_txt);
        tipsText = (TextView)rootView.findViewById(R.id.tips_question);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.mBottomLayout);
        skipAnimationBox = (CheckBox) rootView.findViewById(R.id.mSkipAnimationCheckBox);
        // The listener is removed before setChecked, so restoring the saved value does not write
        // the setting back; it is attached again right after.
        skipAnimationBox.setOnCheckedChangeListener(null);
        skipAnimationBox.setChecked(AppSettings.isSkipLuckyCardAnimation());
        skipAnimationBox.setOnCheckedChangeListener(new SkipAnimationListener(this));
        skipLayout = (LinearLayout) rootView.findViewById(R.id.mSkipLuckyCardLayout);
        // The skip row is hidden unless PairingManager allows skipping; the checkbox still holds
        // the saved setting.
        boolean hasSkip = PairingManager.getInstance().isSkipAnimation();
        if (!hasSkip) {
            skipLayout.setVisibility(View.GONE);
        }

        // The first-time tip below gets the same listener instance as the start button.
        LuckyButtonClickListener clickListener = new LuckyButtonClickListener(this);
        startButton.setOnClickListener(clickListener);
        tipsText.setOnClickListener(new ShowPayDialogListener(this));
        if (!AppSettings.isLuckyCardTipShown(getActivity())) {
            DensityUtils.showLuckyCardTip(getActivity(), clickListener, true);
        }

        // Paid mode makes the cards clickable at once. A non-zero static pairId means the card is
        // already paid, so a pay card with code 0 and that pid is built and shown as the paid
        // state, with no request.
        if (isPaidMode) {
            cardView.enableCardClicks();
            if (pairId != 0) {
                PayLuckyCard payLuckyCard = new PayLuckyCard();
                payLuckyCard.setCode(0);
                payLuckyCard.setPid(pairId);
                showPayResult(payLuckyCard);
            }
        }
        // A page recreated after paying comes back paid, so leaving it still asks to confirm.
        if (savedInstanceState != null && savedInstanceState.getSerializable("pay_card") != null) {
            showPayResult((PayLuckyCard) savedInstanceState.getSerializable("pay_card"));
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a paid page that has a card saves it, under the same key that the restore step in
        // onCreateView checks.
        if (paid && payCard != null) {
            outState.putSerializable("pay_card", payCard);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Needs the views that onCreateView sets up. Afterwards the dialog field stays non-null, so
     * showPocketDialog builds no new dialog.
     */
    void showPayResult(PayLuckyCard data) {
        bottomLayout.setVisibility(View.GONE);
        paid = true;
        payCard = data;
        if(dialog != null){
            dialog.dismiss();
        }
        startButton.setVisibility(View.GONE);
        luckyText.setVisibility(View.VISIBLE);
        // The cover text is set only in paid mode; otherwise luckyText keeps its layout text.
        if(LuckyPairTwoKindFragment.isPaidMode) {
            luckyText.setText(getActivity().getResources().getString(R.string.luckypaircard_cover));
        }
        cardView.setActionViews(startButton, luckyText);
        cardView.setPid(data.getPid());
    }

    /**
     * Does nothing while a dialog exists. When pocketId is 0, it skips the dialog and calls the
     * send listener directly with a null view.
     */
    void showPocketDialog(CheckPocket data) {
        if (dialog == null) {
            if (pocketId == 0) {
                clickListener.onClick(null);
            } else {
                dialog = DensityUtils.createPocketDialog(getActivity(), data, pocketId, 4, clickListener, new DialogDismissListener(this));
            }
        }
    }


    /**
     * Declared after its use above, but field initializers run when the fragment is constructed,
     * so it is set before any method can call showPocketDialog.
     */
    private View.OnClickListener clickListener = new SendPocketClickListener(this);

    /**
     * circleId and circleName are read only when a paid card is sent or a draw reply arrives, so
     * setting them any time before that takes effect.
     */
    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setCircleName(String name) {
        this.circleName = name;
    }

}
