/*
 * Feeds every touch on the view to the gesture detector and returns false, so the event is not
 * consumed and the view's own touch and click handling still run.
 */
package com.netease.idate.chat.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener
{
final ChatSessionFragment	owner;
final GestureDetector		detector;

GestureTouchListener(ChatSessionFragment owner, GestureDetector detector)
{
	this.owner = owner;
	this.detector = detector;
}

@Override
public boolean onTouch(View v, MotionEvent event)
{
	detector.onTouchEvent(event);
	return false;
}

}
