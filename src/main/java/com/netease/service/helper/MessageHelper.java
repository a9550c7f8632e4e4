/*
 * Static helpers for messages: one moves a message's cached media file to a new name and saves the
 * new path, and the other passes a message back into the protocol layer as a loop-back event.
 */
package com.netease.service.helper;

import android.text.TextUtils;

import com.netease.common.storage.CacheStorage;
import com.netease.common.storage.file.CacheFile;
import com.netease.engagement.b.CacheInfo;
import com.netease.service.db.account.MessageDao;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.MessageInfo;

/**
 * 消息相关逻辑处理器.
 * 
 */
public class MessageHelper {

	/**
	 * 设置消息的附件相关属性.
	 * @param msg 消息.
	 * @param fileName 媒体文件名.
	 */
	public static void setMessageAttach(MessageInfo msg, String fileName){
		CacheInfo info = msg.getMsgAttach();
		if(info != null){
			if(!TextUtils.isEmpty(info.getLocalPath())){
				CacheFile sour = CacheStorage.getFile(info.getLocalPath());
				CacheFile dest = CacheStorage.getFile(fileName);
				
				// The file is moved only when both cache handles resolve and the source exists;
				// otherwise nothing moves, yet the new path is still saved.
				if((sour != null && dest != null) && (sour.exists())){
					sour.moveTo(dest);
				}
			}
		}else{
			// A message with no attachment gets a fresh CacheInfo that holds only the new path.
			info = new CacheInfo();
		}
		
		//修改缓存信息并更新附件信息到数据库
		info.setLocalPath(fileName);
		MessageDao.updateAttachment(msg, info);
	}
	
	/**
	 * 消息派发.
	 * @param msgInfo 消息实例对象.
	 */
	public static void dispatchMessage(MessageInfo msgInfo) {
		LoopBack loopBack = new LoopBack();
		// Type 10 tags this loop-back as carrying the MessageInfo given in setData.
		loopBack.setType(10);
		loopBack.setData(msgInfo);
		ProtocolManager.getInstance().sendLoopBack(loopBack);
	}

}
