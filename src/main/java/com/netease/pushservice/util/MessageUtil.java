/*
 * Static helpers for a push client. They build outgoing JSON payloads and message ids, turn server
 * system replies into Event objects, and keep and notify per-Context listener lists that the
 * caller owns. They also scan running services to find the newest started push service's version
 * and package, and provide random delays and a plain HTTP GET. The only state they share is
 * msgIdCounter, which every id type draws from, so ids stay distinct across types until the
 * counter wraps.
 */
package com.netease.pushservice.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.netease.pushservice.event.Event;
import com.netease.pushservice.event.EventListener;
import com.netease.pushservice.event.EventType;
import com.netease.pushservice.event.PushError;
import com.netease.pushservice.core.MessageType;

public class MessageUtil {
	private static final String TAG = Logger.getTag(MessageUtil.class);

	// 定义一个静态变量用于存储消息id的动态增长值.
	private static long msgIdCounter = 0;
	
	/**
	 * 将topic与消息类型用"/"拼接.
	 */
	public static String transformTopic(MessageType type, String topic) {
		Logger.debug(TAG, "transformTopic()...");
		StringBuffer sb = new StringBuffer();
		// Topic comes first, then the type's toString(); a null topic is appended as the text
		// "null".
		sb.append(topic).append("/").append(type.toString());
		return sb.toString(); 
	}
	
	/**
	 * 系统消息的格式转换.
	 */
	public static Event transformEvent(MessageType type, String message) {
		Logger.debug(TAG, "transformEvent()...");
		Event event = new Event();
		JSONObject json = null;
		int code;
		try {
			json = new JSONObject(message);
			event.setJson(json);
			// getInt throws JSONException when "code" is missing or not numeric, so that case also
			// returns null.
			code = json.getInt("code");
		} catch (JSONException e) {
			Logger.error(TAG, "new JSONObject failed --> JSON exception ", e);
			return null;
		}
		
		// Only 200 counts as success; any other code, for example 500, becomes a PushError
		// carrying the code and the text ErrorCode maps it to.
		if(code == 200) { // 成功处理服务器返回的消息
			event.setSuccess(true);
			event.setError((PushError)null);
		} else { // 没有成功处理服务器返回的消息
			PushError error = new PushError();
			error.setCode(code);
			error.setMessage(ErrorCode.getMessage(code));
			event.setError(error);
		}
		
		switch(type) {
		case registerack:
			event.setType(EventType.REGISTER);
			break;
		case bindack:
			event.setType(EventType.BIND_ACCOUNT);
			break;
			
		case cancel_bindack:
			event.setType(EventType.CANCEL_BIND_ACCOUNT);
			break;
		case reportInfoack:
			event.setType(EventType.REPORT_INFORMATION);
			break;
		case service_connect:
			event.setType(EventType.SERVICE_CONNECT);
			break;
		case service_disconnect:
			event.setType(EventType.SERVICE_DISCONNECT);
			break;
		case service_connect_failed:
			event.setType(EventType.SERVICE_CONNECT_FAILED);
			break;
		case service_send_failed:
			event.setType(EventType.SERVICE_SEND_FAILED);
			break;
		case service_heartbeat_failed:
			event.setType(EventType.SERVICE_HEARTBEAT_FAILED);
			break;
		default:
			Logger.error(TAG, "error system message type");
			return null;
		}
		
		// getType() is never null here, because every type that reaches this line was given an
		// EventType by the switch.
		Logger.debug(TAG, "event success is : " + event.isSuccess() + " event type: " + event.getType().toString());
		return event;
	}
	
	/**
	 * 按消息类型将消息内容转换为JSON字符串.
	 * @param type 消息类型
	 * @param map 额外写入的键值对
	 * @param set 以";"拼接后写入的字符串集合
	 * @param values 按消息类型依次写入的字段值
	 * @return JSON字符串
	 */
	public static String transformJSONData(MessageType type, Map map, Set<String> set, String... values) {
		Logger.debug(TAG, "transformJSONData()...");
		JSONObject json = new JSONObject();
		if(map != null) {
			for(Object item : map.entrySet()) {
				Entry entry = (Entry) item;
				try {
					// Map keys and values are cast to String, so a non-String entry throws
					// ClassCastException; only JSONException is caught, and it is just printed.
					json.put(((String) entry.getKey()).toString(), ((String) entry.getValue()).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		String[] items = null;
		// Stays empty when set is null, so uninstall and ack still write an empty "domains" or
		// "msgIds".
		String joined = "";
		if(set != null) {
			items = set.toArray(new String[set.size()]);
			// Joins with ";" and no trailing separator, e.g. {"a","b"} gives "a;b" or "b;a",
			// following the set's iteration order.
			for(int i=0;i<items.length;i++) {
				if(i != items.length - 1)
					joined = joined + items[i] + ";";
				else
					joined = joined + items[i];
			}
		}
		
		switch(type) {
		case service_connect:
		case service_disconnect:
		case service_connect_failed:
		case service_send_failed:
		case service_heartbeat_failed:
			try {
				// Service events carry only a code; values[0] is stored as a string, while
				// transformEvent reads "code" with getInt, which org.json converts from a numeric
				// string.
				json.put("code", values[0]);
			} catch (JSONException e) {
				Logger.error(TAG, "add service_event message failed --> JSON exception ", e);
			}
			break;
		case register:
		case bind:
			try {
				json.put("deviceId", values[0]);
				json.put("deviceModel", values[1]);
				json.put("osVersion", values[2]);
				json.put("sdkVersion", values[3]);
				json.put("productVersion", values[4]);
				json.put("productKey", values[5]);
				json.put("msgId", values[6]);
				// Bind reuses the seven register fields at indexes 0 to 6 and appends five more at
				// indexes 7 to 11.
				if(type == MessageType.bind) {
					json.put("user", values[7]);
					json.put("timestamp", values[8]);
					json.put("signature", values[9]);
					json.put("nonce", values[10]);
					json.put("expire_time", values[11]);
				}
			} catch (JSONException e) {
				Logger.error(TAG, "add register|bind message failed--> JSON exception ", e);
			}
			break;
		case reg_bind:
			try {
				// values[0] is a flag and not a field, so the payload fields start at index 1.
				json.put("user", values[1]);
				json.put("deviceId", values[2]);
				json.put("timestamp", values[3]);
				json.put("msgId", values[4]);
				json.put("signature", values[5]);
				json.put("productKey", values[6]);
				json.put("nonce", values[7]);
				json.put("expire_time", values[8]);
				// When the flag is "yes" the nonce just written is removed again, so the payload
				// has no nonce.
				if(values[0].equals("yes") && json.has("nonce"))
					json.remove("nonce");
			} catch (JSONException e) {
				Logger.error(TAG, "add reg_bind message failed--> JSON exception ", e);
			}
			break;
		case cancel_bind:
			try {
				json.put("user", values[0]);
				json.put("msgId", values[1]);
				json.put("deviceId", values[2]);
			} catch (JSONException e) {
				Logger.error(TAG, "add cancel_bind message failed --> JSON exception ", e);
			}
			break;
		case reconnect:
			try {
				json.put("deviceId", values[0]);
				json.put("broadcast", values[1]);
				json.put("attachment", values[2]);
				// "users" is written only when a set was given, even an empty one, in which case
				// it is "".
				if(items != null)
					json.put("users", joined);
			} catch (JSONException e) {
				Logger.error(TAG, "add reconnect message failed --> JSON exception ", e);
			}
			break;
		case reconnect2:
			try {
				json.put("deviceId", values[0]);
				// Empty strings drop the optional fields here, unlike reconnect, which always
				// writes them.
				if(!values[1].equals(""))
					json.put("broadcast", values[1]);
				if(!values[2].equals(""))
					json.put("attachment", values[2]);
				if(!values[3].equals(""))
					json.put("users", values[3]);
				json.put("mobile", values[4]);
				json.put("ip", values[5]);
			} catch (JSONException e) {
				Logger.error(TAG, "add reconnect2 message failed --> JSON exception ", e);
			}
			break;
		case offline:
			try {
				json.put("deviceId", values[0]);
				json.put("broadcast", values[1]);
				json.put("attachment", values[2]);
				if(items != null)
					json.put("users", joined);
			} catch (JSONException e) {
				Logger.error(TAG, "add offline message failed --> JSON exception ", e);
			}
			break;
		case uninstall:
			try {
				json.put("deviceId", values[0]);
				json.put("domains", joined);
			} catch (JSONException e) {
				Logger.error(TAG, "add uninstall message failed --> JSON exception ", e);
			}
			break;
		case ack:
			try {
				json.put("user", values[0]);
				json.put("msgIds", joined);
				json.put("types", values[1]);
				// A null timestamp leaves the key out of the payload.
				if(values[2] != null)
					json.put("timestamp", values[2]);
			} catch (JSONException e) {
				Logger.error(TAG, "add ack message failed --> JSON exception ", e);
			}
			break;
		case verify:
			try {
				json.put("key", values[0]);
				json.put("platform", values[1]);
			} catch (JSONException e) {
				Logger.error(TAG, "add verify message failed --> JSON exception ", e);
			}
			break;
		case ordinary:
			try {
				json.put("msgId", values[0]);
				json.put("domain", values[1]);
				json.put("deviceId", values[2]);
			} catch (JSONException e) {
				Logger.error(TAG, "add ordinary message failed --> JSON exception ", e);
			}
			break;
		case reportInfo:
			try {
				json.put("msgId", values[0]);
				json.put("domain", values[1]);
				json.put("deviceId", values[2]);
			} catch (JSONException e) {
				Logger.error(TAG, "add report information message failed --> JSON exception ", e);
			}
			break;
		// Unhandled types still return the JSON built from the map alone, or "{}".
		default:
			Logger.debug(TAG, "error message type");
			break;
		}
		return json.toString();
	}
	
	/**
	 * 随机变量.用于生成随机等待时间, 取值在maxValue的一半到maxValue之间.
	 * @param maxValue
	 * @return
	 */
	public static int randomWaitTime(int maxValue) {
		Logger.debug(TAG, "randomWaitTime()...");
		Random random = new Random();
		// nextDouble is in [0,1); lifting the lower half by 0.5 keeps the value in [0.5,1). For
		// maxValue 1000, a draw of 0.2 becomes 0.7 and gives 700.
		double value = random.nextDouble();
		if(value < 0.5) 
			value = value + 0.5;
		// The cast truncates, so maxValue 1 always yields 0, and a negative maxValue gives a
		// result between maxValue and maxValue/2.
		int result = (int)(value * maxValue);
		Logger.debug(TAG, "generate a random long number : " + result);
		return result;
	}
	
	/**
	 * 将系统消息传递给所有已经注册的监听器.
	 * @param type
	 */
	public static void processEvent(Map<Context, List<EventListener>> map, EventType type) {
		Logger.debug(TAG, "processEvent()...");
		Event event = null;
		Iterator<Entry<Context, List<EventListener>>> iterator = map.entrySet().iterator();
		while(iterator.hasNext()) {
			Entry<Context, List<EventListener>> entry = iterator.next();
			List<EventListener> list = entry.getValue();
			if(list!=null) {
				Iterator<EventListener> listIterator = list.iterator();
				while(listIterator.hasNext()) {
					EventListener listener = listIterator.next();
					// A new Event per listener keeps one listener's changes to its event from
					// reaching the next.
					event = new Event();
					event.setSuccess(true);
					event.setType(type);
					event.setError((PushError)null);
					listener.onEvent(event);
				}
			}
		}
	}
	
	/**
	 * 将注册的事件监听器按照应用的上下文存入到map中.
	 * @param map 需要存储事件的map
	 * @param context 应用的上下文
	 * @param listener 事件监听器
	 */
	public static void addEvent(Map<Context, List<EventListener>> map, Context context, EventListener listener) {
		Logger.debug(TAG, "addEvent()...");
		List<EventListener> list = null;
		if(!map.containsKey(context))
			list = new ArrayList<EventListener>();
		else list = map.get(context);
		list.add(listener);
		// The put is needed for a newly created list; for an existing one it stores the same list
		// again.
		map.put(context, list);
	}
	
	/**
	 * 获取所有已经注册的域. 
	 * @return 
	 */
	public static Set<String> getAllRegisterDomains() {
		Logger.debug(TAG, "getAllRegisterDomains()...");
		Set<String> set = null;
		// Each property value is decoded, and empty results are skipped.
		Properties properties = PushFileStore.loadProperties("register_domain.dat");
		if(properties!=null) {
			Set<Object> keys = properties.keySet();
			set = new HashSet<String>();
			String str = null;
			String domain = null;
			for(Object entry : keys) {
				str = entry.toString();
				domain = PushFileStore.decodeValue(properties.getProperty(str));
				if(!domain.equals("") && domain!=null)
					set.add(domain);
			}
			// An empty result is returned as null, the same as when the file could not be loaded,
			// so callers only need a null check.
			if(set.size()==0)
				set = null;
		}
		return set;
	}
	
	/**
	 * 生成对应类型的消息的id.
	 * @param type
	 * @return
	 */
	public static String generateMsgId(MessageType type) {
		Logger.debug(TAG, "generateMsgId()...");
		String msgId = null;
		// Resetting before the increment keeps the counter from ever going past Long.MAX_VALUE
		// into negatives.
		if(msgIdCounter==Long.MAX_VALUE)
			msgIdCounter = 0;
		switch (type) {
		case register:
			// Post-increment: with the counter at 5 this gives "r5" and leaves 6.
			msgId = "r" + msgIdCounter++;
			break;
		case bind:
			msgId = "b" + msgIdCounter++;
			break;
		case cancel_bind:
			msgId = "c" + msgIdCounter++;
			break;
		case ordinary:
			msgId = "s" + msgIdCounter++;
			break;
		case reportInfo:
			msgId = "i" + msgIdCounter++;
			break;
		// Other types return null and do not use up a counter value.
		default:
			Logger.debug(TAG, "error message type to generate message id.");
			break;
		}
		return msgId;
	}
	
	/**
	 * 判断是否有新版本的推送服务service.
	 * @param context
	 * @return
	 */
	public static boolean hasLargerVersionService(Context context) {
		Logger.debug(TAG, "hasLargerVersionService()...");
		// getServiceVersion returns -1 when no matching service is running, so that case gives
		// false as well.
		int version = getServiceVersion(context);
		if(version > 1) return true;
		else return false;
	}
	
	/**
	 * 获取正在运行的NetEasePushService的版本.
	 * @param context
	 * @return
	 */
	public static  int getServiceVersion(Context context) {
		Logger.debug(TAG, "getServiceVersion()...");
		int version = -1;
		ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(Integer.MAX_VALUE);
		if(list==null||list.size()==0)
			return version;
		ActivityManager.RunningServiceInfo info;
		ComponentName cn;
		int nextVersion;
		for(int i=0;i<list.size();i++) {
			info = list.get(i);
			cn = info.service;
			// Only started services whose class name contains the versioned prefix count; the text
			// after the prefix is parsed as the version.
			if(cn.getClassName().contains("com.netease.pushservice.core.NetEasePushMessageService_V")&&info.started) {
				nextVersion = 
						Integer.parseInt(cn.getClassName().substring("com.netease.pushservice.core.NetEasePushMessageService_V".length()));
				// Keeps the highest version among all matching services.
				if(nextVersion > version) {
					version = nextVersion;
				}
			}
		}
		return version;
	}
	
	/**
	 * 获得指定service所在的应用包名.
	 * @return
	 */
	public static String getPackageName(Context context) {
		Logger.debug(TAG, "getPackageName()...");
		String packageName = null;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList 
		= activityManager.getRunningServices(Integer.MAX_VALUE);
		if(serviceList == null)
			return packageName;
		for(int i=0;i<serviceList.size();i++) {
			ActivityManager.RunningServiceInfo info = serviceList.get(i);
			ComponentName cn = info.service;
			// Any started service with a non-negative version suffix matches. The loop does not
			// stop, so when several match, the last one in the list supplies the package name.
			if(cn.getClassName().contains("com.netease.pushservice.core.NetEasePushMessageService_V")&&info.started
					&&(Integer.parseInt(cn.getClassName().substring("com.netease.pushservice.core.NetEasePushMessageService_V".length())) 
							> -1)) {
				packageName = cn.getPackageName();
			}
		}
		return packageName;
	}
	
	/**
	 * 通过设备信息来生成产品对应设备的唯一uuid.
	 * @param context
	 * @return
	 */
	public static String generateUUID(Context context) {
		Logger.debug(TAG, "generateUUID()...");
		String uuid =
				DeviceInfo.getDeviceId(context)+"_G7";
		Logger.debug("uuid is :", uuid);
		return uuid;
	}
	
	/**
	 * http get 请求
	 */
	public static String getHttpResponse(String urlStr) {
		Logger.debug(TAG, "getHttpResponse()...");
		URL url = null;  
		HttpURLConnection urlConnection = null;  
		String file = "";  
		try {  
		        url = new URL(urlStr);  
		        // The connection is passed through the Bugtags HttpInstrumentation wrapper before
		        // use.
		        urlConnection = (HttpURLConnection)HttpInstrumentation.openConnection(url.openConnection());  
		        // Connect timeout is 5 seconds and read timeout 3 seconds.
		        urlConnection.setConnectTimeout( 5000 ) ;   
		        urlConnection.setReadTimeout( 3000 ) ; 
		        urlConnection.setRequestMethod("GET"); 
		        BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));     
		        String line = "";  
		        while ((line = in.readLine()) != null){  
		                // Lines are joined with no separator, so line breaks in the body are lost.
		                file += line;  
		        }  
		        in.close(); 
		} catch (Exception e) {  
		        // Any failure is logged and not rethrown. The caller gets "" or whatever was read
		        // before the failure, and cannot tell it from an empty body.
		        Logger.error(TAG, "http request error", e);  
		} finally {    
		        if (urlConnection != null)
		                urlConnection.disconnect();  
		}  
		return file; 
	}

	/**
	 * 生成0~bound之间的随机整数.
	 * @param bound 上限值
	 * @return 生成的随机整数
	 */
	public static int randomInt(int bound) {
		Random random = new Random();
		// Result is in [0, bound); bound must be positive or nextInt throws
		// IllegalArgumentException.
		return random.nextInt(bound);
	}

}
