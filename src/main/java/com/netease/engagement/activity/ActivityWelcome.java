/*
 * Shows a welcome screen where the user picks male or female, and the into-type extra given by
 * each start method decides what follows. handleSelection stores the sex on the app instance, then
 * opens the guide (1), opens the register entrance (2), or returns the sex as a result (3), and
 * finishes the activity in every case. A guide statistic is recorded on each creation.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.engagement.fragment.BaseFragment;

public class ActivityWelcome extends BaseActivity {
    
    /**
     * A context that is not an Activity needs NEW_TASK to start an activity.
     */
    public static void start(Context ctx, int intoType){
        Intent intent = new Intent(ctx, ActivityWelcome.class);
        intent.putExtra("extra_into_type", intoType);
        if(!(ctx instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
    
    /**
     * Takes a request code so that mode 3 can hand extra_sex_result back to the calling activity.
     */
    public static void startForResult(Activity ctx, int requestCode, int intoType){
        Intent intent = new Intent(ctx, ActivityWelcome.class);
        intent.putExtra("extra_into_type", intoType);
        ctx.startActivityForResult(intent, requestCode);
    }
    
    public static void start(BaseFragment fragment, int requestCode, int intoType){
        Intent intent = new Intent(fragment.getActivity(), ActivityWelcome.class);
        intent.putExtra("extra_into_type", intoType);
        if(!(fragment.getActivity() instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        fragment.startActivityForResult(intent, requestCode);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to mode 1, the guide.
        int intoType = getIntent().getExtras().getInt("extra_into_type", 1);
        GuideStatsHelper.record();
        setContentView(R.layout.activity_welcome_layout);
        findViewById(R.id.entrance_male).
            setOnClickListener(new WelcomeMaleClickListener(this, intoType));

        findViewById(R.id.entrance_female).
            setOnClickListener(new WelcomeFemaleClickListener(this, intoType));
    }
    
    private void handleSelection(int mode, int sex){
        //设置sex全局变量
        EngagementApp appClone = EngagementApp.getInstance();
        appClone.setSex(sex);
        // A mode other than 1, 2 or 3 opens nothing and sets no result, but the sex is still
        // stored and the page still closes.
        switch(mode){
        case 1:
            ActivityGuide.start(this, sex);
            break;
        case 2:
            ActivityRegisterEntrance.start(this, sex);
            break;
        case 3:
            Intent ret = new Intent();
            ret.putExtra("extra_sex_result", sex);
            // The caller receives RESULT_OK with the chosen sex under extra_sex_result.
            setResult(RESULT_OK, ret);
            break;
        }
        EngagementApp app = EngagementApp.getInstance();
        app.setSex(sex);
        finish();
    }
}
