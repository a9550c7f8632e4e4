/*
 * A text tip that slides in from the right by its own width and, when tapped, slides back out and
 * reports which of two tip ids was tapped to a listener. Each constructor makes the view its own
 * click listener.
 */
package com.netease.engagement.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.netease.date.R;

public class MsgTipTextView extends TextView implements View.OnClickListener{

	private MsgTextListener listener;
	
	public MsgTipTextView(Context context) {
		super(context);
		setupClick();
	}
	
	public MsgTipTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupClick();
	}
	
	public MsgTipTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupClick();
	} 
	
	private void setupClick(){
		setOnClickListener(this);
	}
	public void slideIn(){
		// measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth is the text's natural width,
		// which serves as the off-screen start.
		measure(0 , 0);
		
		ObjectAnimator anim = ObjectAnimator.ofFloat(this , "translationX" , 
				new float[]{getMeasuredWidth() , 0});
		anim.setDuration(500);
		anim.start();
	}
	
	public void slideOut(){
		measure(0, 0);
		ObjectAnimator anim = ObjectAnimator.ofFloat(this , "translationX" , 
				new float[]{0 , getMeasuredWidth()});
		anim.setDuration(500);
		anim.start();
		
		anim.addListener(new SlideOutListener(this));
	}
	
	@Override
	public void onClick(View v) {
		slideOut();
		
		if(listener == null)
			return;
		
		// Ids other than these two only slide out, and the slide starts even without a listener.
		switch(v.getId()){
		case R.id.msg_history_info:
			listener.onHistoryInfoClick();
			break;
		case R.id.msg_new_info:
			listener.onNewInfoClick();
			break;
		}
	}

	public void setMsgTextListener(MsgTextListener listener){
		this.listener = listener;
	}
}
