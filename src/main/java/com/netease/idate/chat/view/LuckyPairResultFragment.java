/*
 * Shows the outcome of a lucky pair card flip: two card images, a status line and an action
 * button. The pair info comes from the arguments. When only an id was given, a getLuckyPair
 * request fetches it, and its callback stores the info and calls bindResult. bindResult draws the
 * cards and picks the text and button from the pair's status. The action button runs a card check
 * whose answer goes to checkCallback, and the listener and callback classes in this package read
 * pairInfo and checkCallback directly.
 */
package com.netease.idate.chat.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.GiftImageLoader;
import com.netease.engagement.chat.LuckyPairResultView;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.CheckLuckyPairCardResult;
import com.netease.service.protocol.meta.LuckyPairInfo;

/**
 * 福卡翻牌结果
 */
public class LuckyPairResultFragment extends BaseFragment {

    /**
     * 提示文本
     */
    private TextView resultTips;

    /**
     * Clicking it starts a card check. It is hidden for status 1 and shown for statuses 2 and 3.
     */
    private Button actionButton;

    private ImageView senderCardImage;
    private ImageView receiverCardImage;

    /**
     * 根入口视图
     */
    private View rootView = null;

    /**
     * actionbar
     */
    private CustomActionBarView actionBar;

    /**
     * Stays -1 when the fragment was built from pair info instead of an id.
     */
    private long pairId = -1;

    /**
     * Shared with the package's helpers: ActionClickListener and CheckLuckyPairCallback read its
     * type and parties, and GetLuckyPairCallback replaces it.
     */
    LuckyPairInfo pairInfo;

    /**
     * Read from the arguments; -1 when they hold no card id.
     */
    private long cardId = -1;

    /**
     * Created with the fragment, so every view this instance inflates uses the same listener.
     */
    private View.OnClickListener actionListener = new ActionClickListener(this);

    /**
     * The fragment is passed twice: once as the owner whose pairInfo and activity are used, and
     * once as the lifecycle the callback is tied to.
     */
    LifecycleCallback<CheckLuckyPairCardResult> checkCallback = new CheckLuckyPairCallback(this, this);

    /**
     * An id-only instance fetches the pair in onCreateView. The other factories bind the given
     * info directly. The values are kept in the argument bundle, so a recreated fragment reads
     * them again.
     */
    public static LuckyPairResultFragment newInstance(long pairId) {
        LuckyPairResultFragment fragment = new LuckyPairResultFragment();
        Bundle args = new Bundle();
        args.putLong("pairId", pairId);
        fragment.setArguments(args);
        return fragment;
    }

    public static LuckyPairResultFragment newInstance(LuckyPairInfo info) {
        LuckyPairResultFragment fragment = new LuckyPairResultFragment();
        Bundle args = new Bundle();
        args.putSerializable("pairInfo", info);
        fragment.setArguments(args);
        return fragment;
    }

    public static LuckyPairResultFragment newInstance(LuckyPairInfo info, long cardId) {
        LuckyPairResultFragment fragment = new LuckyPairResultFragment();
        Bundle args = new Bundle();
        args.putSerializable("pairInfo", info);
        args.putLong("cardId", cardId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Each key falls back to its default when absent: -1 for the ids and null for the info. A
        // null info makes onCreateView fetch the pair by id.
        pairId = args.getLong("pairId", -1);
        pairInfo = (LuckyPairInfo) args.getSerializable("pairInfo");
        cardId = args.getLong("cardId", -1);
    }

    /**
     * 设置ActionBar
     */
    private void setupActionBar() {
        // The cast does not change the null check, which is false once the fragment is detached. A
        // non-null activity of another type would make the cast throw.
        if ((ActivityEngagementBase) getActivity() != null) {
            actionBar = ((ActivityEngagementBase) getActivity()).getActionBarView();
            actionBar.setTheme(2);
            actionBar.setTitle(R.string.luckypaircard);
            actionBar.setRightButtonTextAction(getString(R.string.close), new LuckyPairResultBackClickListener(this));
            actionBar.hideLeftButton();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_luckypaircard_result, container, false);
        setupActionBar();
        senderCardImage = (ImageView) rootView.findViewById(R.id.lucky_card1);
        receiverCardImage = (ImageView) rootView.findViewById(R.id.lucky_card2);
        resultTips = (TextView) rootView.findViewById(R.id.lucky_result_tips);
        actionButton = (Button) rootView.findViewById(R.id.lucky_button);
        actionButton.setOnClickListener(actionListener);
        // The views are looked up before this point because the fetch callback binds into them.
        if (pairInfo == null) {
            IdateApi.getInstance().getLuckyPair(pairId, new GetLuckyPairCallback(this, this));
        } else {
            bindResult();
        }
        return rootView;
    }

    /**
     * Needs pairInfo and all four views set. It is called from onCreateView or, after a fetch,
     * from GetLuckyPairCallback.
     */
    final void bindResult() {
        // Gift id 0 means no card dealt yet (the receiver has not answered): the card shows its back.
        if (pairInfo.getSenderGiftId() != 0) {
            GiftImageLoader.loadGiftImage(pairInfo.getSenderGiftId(), senderCardImage);
        } else {
            senderCardImage.setImageResource(R.drawable.v2_card_back);
        }
        if (pairInfo.getReceiverGiftId() != 0) {
            GiftImageLoader.loadGiftImage(pairInfo.getReceiverGiftId(), receiverCardImage);
        } else {
            receiverCardImage.setImageResource(R.drawable.v2_card_back);
        }
        // Status 1 waits for the receiver and hides the button, 2 is a flipped pair and 3 is timed
        // out. Any other status leaves the text and button as they were.
        switch (pairInfo.getStatus()) {
            case 1:
                resultTips.setText(getString(R.string.luckypaircard_status_receiver_no_open));
                actionButton.setVisibility(View.GONE);
                break;
            case 2:
                // Matched means both gift ids are equal. For example, 7 and 7 match and 7 and 9 do
                // not; two ids of 0 would also count as matched.
                boolean isMatched = (pairInfo.getSenderGiftId() == pairInfo.getReceiverGiftId());
                resultTips.setText(getString(isMatched ? R.string.luckypaircard_status_same :
                        R.string.luckypaircard_status_different));
                // Participants and onlookers get different button texts for the same outcome.
                if (isParticipant(pairInfo)) {
                    actionButton.setText(isMatched ? R.string.luckypaircard_result_matched_button :
                            R.string.luckypaircard_result_nomatched_button);
                } else {
                    actionButton.setText(isMatched ? R.string.luckypaircard_result_matched_button_with_me :
                            R.string.luckypaircard_result_nomatched_button_with_me);
                }
                actionButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                resultTips.setText(getString(R.string.luckypaircard_status_overtime));
                actionButton.setText(R.string.luckypaircard_result_nomatched_button);
                actionButton.setVisibility(View.VISIBLE);
                break;
            default: break;
        }

        // Each call builds a new LuckyPairResultView over the same root view and binds the pair
        // into it.
        LuckyPairResultView view = new LuckyPairResultView(getActivity(), rootView);
        view.bind(pairInfo);
    }


    /**
     * True when the signed-in uid equals the sender's or the receiver's uid. A null party is
     * skipped, so a pair with both parties null gives false.
     */
    public boolean isParticipant(LuckyPairInfo info) {
        long uid = AccountManager.getInstance().getUserIdLong();
        return (info.getSender() != null && uid == info.getSender().getUid()) ||
                (info.getReceiver() != null && uid == info.getReceiver().getUid());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
