/*
 * Content observer on the SMS provider that, on each change, reads unread message bodies newest
 * first. It looks for a number that sits before or after a fixed keyword and hands the first match
 * to the handler as a message with what set to 1. Query and parse errors are logged, and the
 * cursor is always closed.
 */
package com.netease.service.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.netease.common.log.FileLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信数据变化的观察者.
 * 
 */
public class SmsObserver extends ContentObserver{

	public static final Uri smsUri = Uri.parse("content://sms/");
	
	private Handler handler;
	private Context context;
	
	public SmsObserver(Context context, Handler handler) {
		// With a handler supplied, onChange is delivered on that handler's thread.
		super(handler);
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		queryUnreadSms();
	}
	
	/**
	 * 查询未读短信内容.
	 */
	public void queryUnreadSms(){
		ContentResolver contentResolver = context.getContentResolver();
		Cursor c = null;
		try {
			// Reads only the body column of rows where read is 0, sorted by date descending, so
			// the newest unread message is checked first.
			c = contentResolver.query(smsUri, new String[]{"body"}, "read=0", null, "date desc");
			if(c == null){
				return;
			}
			
			if(c.moveToFirst()){
				do{
					String body = c.getString(0);
					String userId = parseUserId(body);
					if(!TextUtils.isEmpty(userId)){
						if(handler != null){
							Message msg = new Message();
							msg.what = 1;
							msg.obj = userId;
							handler.sendMessage(msg);
						}
						// Only the newest matching message is reported; older unread ones are not
						// examined.
						break;
					}
				}while(c.moveToNext());
			}
		} catch (Exception e) {
			FileLog.logException(e);
		} finally {
			// The finally block closes the cursor even after an early return or a caught
			// exception.
			if(c != null && !c.isClosed()){
				c.close();
			}
		}
	}
	
	/**
	 * 检测模式.
	 */
	private static final Pattern CHECK_PATTERN = Pattern.compile("(([0-9]+).*美聊)|(美聊\\D*([0-9]+))");
	
	/**
	 * 从短信内容中解析出数字串.
	 * @param content 短信内容.
	 * @return 解析出的数字串，未匹配时为null.
	 */
	private static String parseUserId(String content){
		String userId = null;
		
		Matcher m = CHECK_PATTERN.matcher(content);
		if(m.find()){
			// Group 2 holds digits that come before the keyword, and group 4 holds digits that
			// follow it with only non-digits in between; for example, a body holding "4821" then
			// the keyword yields "4821".
			userId = m.group(2);
			if(userId == null){
				userId = m.group(4);
			}
		}
		
		return userId;
	}
	
}
