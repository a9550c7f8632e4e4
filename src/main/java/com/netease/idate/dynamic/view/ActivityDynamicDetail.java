/*
 * Hosts DynamicDetailFragment for one dynamic. Each start overload puts the user id, extra id and
 * three flags into Intent extras, some also add a pia id, a highlight id or a photo name, and each
 * overload writes the static sourceTag, which onCreate passes to the fragment. Missing long extras
 * read as -1 and missing flags as false. Back key presses are forwarded to the fragment's goBack
 * before the normal key handling runs.
 */
package com.netease.idate.dynamic.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityDynamicDetail extends ActivityEngagementBase {

    private final int containerId = R.id.activity_dynamic_detail_container_id;
    private DynamicDetailFragment fragment;
    /**
     * Static and set by every start overload; it is empty for starts that pass no source.
     */
    private static String sourceTag = "";

    /**
     * Basic overload: without pia, highlight or photo name extras, onCreate reads pia_id and
     * highlightId as -1 and the photo name as empty.
     */
    public static void start(Context context, long uid, long extraId, boolean fromChat, boolean isShowEdit, boolean isFromActivityMashup) {
        sourceTag = "";
        Intent intent = new Intent(context, ActivityDynamicDetail.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity;
        // each overload repeats this check.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("user_id", uid);
        intent.putExtra("extra_id", extraId);
        intent.putExtra("is_from_chat", fromChat);
        intent.putExtra("IS_SHOW_EDIT", isShowEdit);
        intent.putExtra("is_from_activity_mashup", isFromActivityMashup);
        context.startActivity(intent);
    }
    /**
     * Adds a pia id; the highlight id is absent, so onCreate reads it as -1.
     */
    public static void start(Context context, long uid, long extraId, boolean fromChat, boolean isShowEdit, boolean isFromActivityMashup, long piaID) {
        sourceTag = "";
        Intent intent = new Intent(context, ActivityDynamicDetail.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("user_id", uid);
        intent.putExtra("extra_id", extraId);
        intent.putExtra("pia_id", piaID);
        intent.putExtra("is_from_chat", fromChat);
        intent.putExtra("IS_SHOW_EDIT", isShowEdit);
        intent.putExtra("is_from_activity_mashup", isFromActivityMashup);
        context.startActivity(intent);
    }

    /**
     * Adds both a pia id and a highlight pia id, which onCreate passes to the fragment together.
     */
    public static void start(Context context, long uid, long extraId, boolean fromChat, boolean isShowEdit, boolean isFromActivityMashup, long piaID, long highlightId) {
        sourceTag = "";
        Intent intent = new Intent(context, ActivityDynamicDetail.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("user_id", uid);
        intent.putExtra("extra_id", extraId);
        intent.putExtra("pia_id", piaID);
        intent.putExtra("highlight_pia_id", highlightId);
        intent.putExtra("is_from_chat", fromChat);
        intent.putExtra("IS_SHOW_EDIT", isShowEdit);
        intent.putExtra("is_from_activity_mashup", isFromActivityMashup);
        context.startActivity(intent);
    }
    /**
     * Only overload that takes a source: a non-empty source becomes sourceTag, while null or empty
     * resets it to empty. The name travels as photo_name; this overload sets no pia or highlight
     * id.
     */
    public static void start(Context context, long uid, long extraId, boolean fromChat, boolean isShowEdit, boolean isFromActivityMashup, String name, String source) {
        if (!TextUtils.isEmpty(source)) {
            sourceTag = source;
        } else {
            sourceTag = "";
        }
        Intent intent = new Intent(context, ActivityDynamicDetail.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("user_id", uid);
        intent.putExtra("extra_id", extraId);
        intent.putExtra("photo_name", name);
        intent.putExtra("is_from_chat", fromChat);
        intent.putExtra("IS_SHOW_EDIT", isShowEdit);
        intent.putExtra("is_from_activity_mashup", isFromActivityMashup);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();

        // Example: a launch through the six-argument start gives pia_id = -1, highlightId = -1 and
        // photoName = null below.
        long uid = getIntent().getLongExtra("user_id", -1);
        long extraId = getIntent().getLongExtra("extra_id", -1);
        long pia_id = getIntent().getLongExtra("pia_id", -1);
        long highlightId = getIntent().getLongExtra("highlight_pia_id", -1);
        boolean isFromChat = getIntent().getBooleanExtra("is_from_chat", false);
        boolean isShowEdit = getIntent().getBooleanExtra("IS_SHOW_EDIT", false);
        boolean isFromActivityMashup = getIntent().getBooleanExtra("is_from_activity_mashup", false);
        String photoName = getIntent().getStringExtra("photo_name");
        LinearLayout layout = new LinearLayout(this);
        layout.setId(containerId);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        // The layout set just above carries containerId, so this lookup finds it.
        if (findViewById(containerId) != null) {

            // Only a fresh start adds the fragment; after recreation the fragment manager restores
            // it and the fragment field stays null, so onKeyDown then does not reach it.
            if (savedInstanceState == null) {
                // Both branches differ only in the photo name argument: a null or empty name is
                // passed to the fragment as an empty string.
                if(!TextUtils.isEmpty(photoName)){
                    fragment = DynamicDetailFragment.newInstance(extraId, uid,highlightId, "", isFromChat, isShowEdit, isFromActivityMashup, pia_id,photoName,sourceTag);
                    getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
                }else {
                    fragment = DynamicDetailFragment.newInstance(extraId, uid,highlightId, "", isFromChat, isShowEdit, isFromActivityMashup, pia_id,"",sourceTag);
                    getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
                }

            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Calls fragment.goBack() on back and still returns the superclass result, so both the
        // fragment's handling and the default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            if(fragment!=null){
                fragment.goBack();
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
