/*
 * Shows LuckyCardFragment for a user id and a LuckyPairInfo card, both taken from the intent. The
 * container is a full-size LinearLayout built in code with a fixed id, and the fragment is added
 * only on a fresh start. After recreation the fragment manager restores the earlier one.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.LuckyCardFragment;
import com.netease.service.protocol.meta.LuckyPairInfo;

public class ActivityGetLuckyCard extends BaseActivity {


    private final int containerId = R.id.activity_getcard;

    /**
     * Does nothing at all for a non-Activity context, because overridePendingTransition needs an
     * Activity. The transition call comes right after startActivity so it applies to this launch.
     */
    public static void startWithCard(Context ctx, long uid, LuckyPairInfo cardInfo){
        if(ctx instanceof Activity){
            Intent intent = new Intent(ctx,ActivityGetLuckyCard.class);
            intent.putExtra("Pid",uid);
            intent.putExtra("LuckyPairInfo",cardInfo);
            ctx.startActivity(intent);
            //从底部弹出 渐隐消失
            ((Activity)ctx).overridePendingTransition(R.anim.push_up_in,R.anim.fake_fade_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupCustomTitleBar();

        Intent intent = getIntent();
        long uid = intent.getLongExtra("Pid",-1);
        // The cast card is null if the extra is missing, and it is passed on as is.
        LuckyPairInfo cardInfo = (LuckyPairInfo) intent.getSerializableExtra("LuckyPairInfo");

        LinearLayout container = new LinearLayout(this);
        container.setId(containerId);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(container);
        // Skipped on recreation, when the restored fragment already fills the container.
        if(findViewById(containerId) != null && savedInstanceState == null){
            LuckyCardFragment cardFragment = LuckyCardFragment.newInstance(uid,cardInfo);
            getSupportFragmentManager().beginTransaction().add(containerId,cardFragment).commit();
        }
        finishContentSetup();
    }
}
