/*
 * Builds and shows a dialog for claiming one red pocket, then redraws it as the pocket's state
 * changes. show creates a fresh dialog, stores the context, pocket and state for the listeners and
 * the claim callback, wires the close, list and catch controls, and binds the current state.
 * bindPocket fills in the sender's avatar and nick, then shows the catch button while the state is
 * Catch and the status tips otherwise. The showing flag is set by show and cleared by
 * PocketDismissListener.
 */
package com.netease.engagement.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.service.protocol.meta.PocketInfo;
import com.netease.service.protocol.meta.PocketState;

public class PocketDialog {

    Context context;
    PocketInfo pocket;
    Dialog dialog;
    boolean showing = false;

    PocketState pocketState;

    private Button catchButton;
    private TextView tipsView;
    private TextView nickView;
    private HeadView headView;
    private LinearLayout pocketContainer;

    public void show(Context context, PocketState state, PocketInfo pocket) {
        // Each call builds a new Dialog and replaces the reference that the listeners and the
        // claim callback read.
        dialog = new Dialog(context, R.style.CustomDialog3);

        this.context = context;
        this.pocket = pocket;
        this.pocketState = state;
        showing = true;

        View view = LayoutInflater.from(context).inflate(R.layout.view_gain_pocket_dlg, null, false);

        headView = (HeadView) view.findViewById(R.id.pocket_male);
        nickView = (TextView) view.findViewById(R.id.nick_pocket);

        pocketContainer = (LinearLayout) view.findViewById(R.id.pocket_lin);

        tipsView = (TextView) view.findViewById(R.id.gain_pocket_tips);

        TextView goToListView = (TextView) view.findViewById(R.id.go_to_gain_pocket_list);
        catchButton = (Button) view.findViewById(R.id.catch_pocket);

        ImageView bgCancelButton = (ImageView) view.findViewById(R.id.btn_gain_cancel);
        bgCancelButton.setOnClickListener(new DialogCancelListener(this));

        // Binding runs only after every view is looked up, because bindPocket writes to them.
        bindPocket(state, pocket);

        goToListView.setOnClickListener(new GoToPocketListListener(this));
        catchButton.setOnClickListener(new CatchPocketListener(this, pocket));

        dialog.setOnDismissListener(new PocketDismissListener(this));
        // Touches outside the dialog don't close it; any dismissal runs PocketDismissListener,
        // which clears showing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    final void bindPocket(PocketState stateInfo, PocketInfo pocket) {

        // When the pocket or its sender is null, the avatar and nick are left unchanged.
        if (pocket != null && pocket.getSender() != null) {
            headView.setProfileWithVip(pocket.getSender().getUid(), pocket.getSender().isVip(), 2, pocket.getSender().getPortraitUrl192(), pocket
                    .getSender().getSex(), pocket.getSender().getCrownId());
            nickView.setText(pocket.getSender().getNick());
        }

        if (stateInfo.getStatus() == PocketState.Catch) {
            pocketContainer.setVisibility(View.GONE);
            catchButton.setVisibility(View.VISIBLE);
        } else {
            pocketContainer.setVisibility(View.VISIBLE);
            catchButton.setVisibility(View.GONE);
            tipsView.setText("" + stateInfo.getStatusTips());
        }
    }
}
