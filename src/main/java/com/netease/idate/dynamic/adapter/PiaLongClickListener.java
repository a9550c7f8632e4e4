/*
 * Handles a long press on a page's photo. If the canvas recorded a press inside another user's tag
 * and the browser allows replies, a reply copy of that tag is added on top and the tags are
 * redrawn. A press on any tag stops at that point. Every other long press copies the image URL to
 * the clipboard.
 */
package com.netease.idate.dynamic.adapter;

import android.graphics.RectF;
import android.view.View;

import com.netease.engagement.view.pia.PiaCanvasView;
import com.netease.idate.common.EngagementApp;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.PiaInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PiaLongClickListener implements View.OnLongClickListener{

   	private String shareText;
   	/**
   	 * Weak, so the listener does not keep a discarded canvas alive; a collected canvas falls
   	 * through to the copy.
   	 */
   	private WeakReference<PiaCanvasView> itemRef;
	final PhotoPagerAdapter browser;


	public PiaLongClickListener(PhotoPagerAdapter adapter, String url, PiaCanvasView piaView){
    	this.browser = adapter;
    	this.shareText = url;
    	itemRef = new WeakReference<PiaCanvasView>(piaView);
    }

	@Override
	public boolean onLongClick(View photoView) {
		// Registered only on the canvas photo, which is a PhotoView, so the cast holds.
		final PhotoView view = (PhotoView)photoView;
		if(itemRef.get() != null){
    		PiaCanvasView piaView = itemRef.get();
    		
    		//为了实现长按回复功能
    		View canvasView = piaView.getCanvasView();
    		
    		if(piaView.pressed){
    			// The press point is taken relative to the canvas. Example: with the canvas at x=40
    			// on screen, a press at 100 maps to 60 in canvas coordinates.
    			int[] canvasLocation = new int[2];
    			canvasView.getLocationOnScreen(canvasLocation);
    			float posX = piaView.pressRawX - canvasLocation[0];//计算实际点击位置
    			float posY = piaView.pressRawY - canvasLocation[1];//计算实际点击位置
    			List<PiaInfo> piaInfoList = piaView.getPiaInfoList();
    			if (piaInfoList != null && piaInfoList.size()>0) {
    				for (int i = piaInfoList.size()-1; i >= 0 ; i--) {//倒序操作,尊重顶部的Pia的层级（类似ZOrder）
    					RectF rect = new RectF(piaInfoList.get(i).left, piaInfoList.get(i).top, piaInfoList.get(i).right, piaInfoList.get(i).bottom);
    					if (rect.contains(posX, posY)) {//判断当前点击是否在娃娃区域
    						if(piaInfoList.get(i).sender != AccountManager.getInstance().getUserIdLong() && browser.browserCallback != null && browser.browserCallback.canReply()){//判断当前点击的Pia是否是自己Pia
    							// The clone is changed and appended, so the original tag stays
    							// untouched and the copy, being last in the list, is drawn on top.
    							PiaInfo selectedPia = (PiaInfo) piaInfoList.get(i).clone();
    							selectedPia.isReplyLocal = true;//设置回复状态
    							piaView.setReplyPiaInfo(selectedPia);//设置需要回复的Pia信息
    							piaInfoList.add(selectedPia);//添加临时Pia
								piaView.showPiaInfos(piaInfoList, new PiaReplyListener(this, piaView));//再次显示调整层级后Pia
							}
    						// Any hit ends here without copying, even on one's own tag or when
    						// replies are off; returning false leaves the event unconsumed.
    						return false;
    					}
    				}
    			}          			
    		}       	
    	}
		
		//复制长按图片地址
		EngagementApp.getInstance().copyToClipboard(shareText);
		return false;
	}

}
