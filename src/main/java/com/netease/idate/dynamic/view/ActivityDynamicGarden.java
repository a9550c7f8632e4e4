package com.netease.idate.dynamic.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.CommonBaseActivity;

/**
 * 动态花园
 */
public class ActivityDynamicGarden extends CommonBaseActivity {
	private FragmentDynamicGarden gardenFragment;
	private final int containerId = R.id.activity_dynamic_garden_container_id;

	public static void launch(Context context, int sortType, int sexType) {
		// Browse by sort and sex with no topic: subjectId is -1 and there is no stat source.
		launch(context, -1l, sortType, sexType, null);
	}
	public static void launch(Context context,long subjectId){
		// Topic view: sort type 0, sex -1, no stat source.
		launch(context, subjectId, 0, -1, null);
	}
	/**
	 * 启动方法
	 * @param context
	 * @param subjectId  话题ID
	 * @param sortType   排序类别
	 * @param sexType    男 or 女
	 * @param statId   数据统计来源
	 */
	public static void launch(Context context,long subjectId, int sortType, int sexType,String statId){
		Intent intent=new Intent(context, ActivityDynamicGarden.class);
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if(!(context instanceof Activity)){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("Subject_Id", subjectId);
		intent.putExtra("SortType_Id", sortType);
		intent.putExtra("SexType_Id", sexType);
		intent.putExtra("statid", statId);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupWindow();
		
		final long subjectId=getIntent().getLongExtra("Subject_Id", -1l);
		final int sortType=getIntent().getIntExtra("SortType_Id", -1);
		final int sexType=getIntent().getIntExtra("SexType_Id", -1);
		statId = getIntent().getStringExtra("statid");
		
		LinearLayout ll=new LinearLayout(this);
		ll.setId(containerId);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(ll);
		// On restore gardenFragment is never assigned and stays null, so onActivityResult below
		// skips forwarding.
		if (findViewById(containerId) != null && savedInstanceState == null) {
			gardenFragment = FragmentDynamicGarden.newInstance(subjectId, sortType,sexType,statId);
			getSupportFragmentManager().beginTransaction().add(containerId, gardenFragment).commit();
		}
		onContentCreated();
		// Always reports RESULT_OK to a caller that started this screen for a result.
		setResult(Activity.RESULT_OK);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (null != gardenFragment) {
			gardenFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
