/*
 * Shows either a user's visitor list or a praise list in one fragment, chosen by the id extra: -1
 * means visitors, any other value means praises. The title bar gets the matching title and a
 * left-click listener that receives this activity. The fragment is added into a container built in
 * code, on first creation only.
 */
package com.netease.engagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.netease.date.R;
import com.netease.engagement.fragment.VisitorsFragment;
import com.netease.engagement.widget.TitleBar;

/**
 * 访客列表或者喜欢列表的Activity
 */
public class ActivityVisitorsOrPraises extends BaseActivity {
    private final int containerId = R.id.activity_visitors_container_id;
    private long uid;//用户id
    private long id;//为-1时表示访客列表，否则表示喜欢列表
    public static void start(Context context, long uid, long id){
        Intent intent = new Intent(context, ActivityVisitorsOrPraises.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_uid", uid);
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initTitleBar();
        Bundle bundle = getIntent().getExtras();
        // Missing extras default to -1, so a launch without extra_id opens the visitors list.
        id = bundle.getLong("extra_id", -1);
        uid = bundle.getLong("extra_uid", -1);
        TitleBar titleBar = getTitleBar();
        if(id == -1){
            titleBar.setTitle(getString(R.string.title_visitors_list));
        } else {
            titleBar.setTitle(getString(R.string.title_praises_list));
        }
        titleBar.setLeftClickListener(new VisitorsTitleListener(this));
        // The right title-bar item is hidden.
        titleBar.setRightVisibility(View.INVISIBLE);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.white);

        LinearLayout ll = new LinearLayout(this);
        ll.setId(containerId);
        ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setContentView(ll);

        // On a restore the fragment manager brings back the saved fragment, so adding one here as
        // well would give two copies.
        if(findViewById(containerId) != null && savedInstanceState == null){
            VisitorsFragment fragment = VisitorsFragment.newInstance(uid, id);
            FragmentTransaction f = getSupportFragmentManager().beginTransaction();
            f.add(containerId, fragment);
            f.commit();
        }
        afterSetContentView();
    };
}
