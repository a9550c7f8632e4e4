package com.netease.engagement.view.pia;

import android.view.View;

/**
 * Class used to wrap views.
 */
public class ViewWrapper2 
{
	/**
	 * The wrapped view.
	 */
	private View view;
	
	/**
	 * Create ViewWrapper2 from a given View object.
	 * @param view	View	View to be wrapped.
	 */
	public ViewWrapper2(View view) 
	{
		// The wrapper keeps the view reachable for as long as it lives.
		this.view = view;
	}
	
}
