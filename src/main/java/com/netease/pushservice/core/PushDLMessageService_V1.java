/*
 * Runs a background Android service that keeps one push connection open through a client object,
 * deduplicates incoming payloads and rebroadcasts them to apps as intents whose action is a domain
 * plus a suffix. Start intents from other components and from AlarmManager arrive through onStart
 * or onStartCommand, and prepareStart dispatches them by their extras: acks, reconnect data,
 * cancel-bind, heartbeat, heartbeat timeout, reconnect, or a first connect. tryToConnect verifies
 * the connection, schedules the heartbeat and replays per-domain reconnect state kept in
 * reconnectData under reconnectLock. All heartbeat and retry timing comes from one-shot alarms
 * that send start intents back to this service.
 */
package com.netease.pushservice.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import com.d.a.a_2;
import com.d.a.af;
import com.netease.pushservice.util.LocalStore;
import com.netease.pushservice.util.Logger;
import com.netease.pushservice.util.PushUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushDLMessageService_V1 extends Service implements af {
	static final String TAG = Logger
			.tag(PushDLMessageService_V1.class);
	private SharedPreferences prefs;
	private PowerManager.WakeLock wakeLock = null;
	private NetworkReceiver networkReceiver;
	private ServiceStartReceiver serviceStartReceiver;
	/**
	 * When true, the next start intent without a recognized extra reruns onCreate, rebuilding the
	 * client from stored preferences, before connecting.
	 */
	boolean pendingRestart;
	
	/**
	 * Set by prepareStart and cleared by disconnectFromBroker; on releases below major version 4,
	 * onCreate calls prepareStart itself only while this is false.
	 */
	private boolean startPrepared;
	/**
	 * Major version parsed from the release string; below 4, start intents are handled only when
	 * they carry one of the recognized extras.
	 */
	private int androidMajorVersion;
	
	/**
	 * Set once this instance starts its first connect, so later plain start intents do not connect
	 * again; while it is false, a pomelo_has_service extra shuts this service down.
	 * disconnectFromBroker resets it.
	 */
	private boolean anotherServiceActive;
	
	/**
	 * Recently received broadcast, attachment and acked specify messages, kept for duplicate
	 * detection; addReceivedMessageToStore trims it to about 100 entries by dropping the oldest.
	 */
	private ConcurrentLinkedQueue<QueuedMessage> messageCache = new ConcurrentLinkedQueue<QueuedMessage>();
	/**
	 * Static per-domain status: 0 and 1 follow isConnected in getStatus, while 3 and 2 record a
	 * successful or failed registerack. doConnectionLostWork clears it.
	 */
	static Hashtable<String, Integer> statusCache = new Hashtable<String, Integer>();
	
	/**
	 * Null after a failed createClient or after disconnectFromBroker; start, sendMessage,
	 * tryToConnect and sendHeartBeat tear the service down when they find it null.
	 */
	a_2 mqttClient;
	
	/**
	 * Together with unverifiedDomainCount, gates specify messages from domains missing from
	 * verifiedDomains; tryToConnect sets it false, and sets it true when it can replay
	 * reconnectData.
	 */
	private boolean domainVerified;
	private int unverifiedDomainCount;
	
	private String clientId;
	
	/**
	 * Overwritten in onCreate with the resolved address when the preference still holds the
	 * default host.
	 */
	String host;
	private int pomeloPort;
	private String appKey;
	String deviceId;
	String sdkVersion;
	
	/**
	 * Addresses read from local_ip.dat, compared by checkDomain against a domain's resolved
	 * addresses.
	 */
	String[] localIps;
	
	/**
	 * Users read from uninstall.dat at connect time; sendUninstallMessage clears it once the
	 * message is sent.
	 */
	private Set<String> uninstallUsers;

	private long attachmentTimestamp;
	private long broadcastTimestamp;
	private long specifyTimestamp;
	
	/**
	 * Incremented by each reconnect alarm and reset to 0 after a connect attempt that did not
	 * throw; tryToReconnect picks the backoff delay from it.
	 */
	private int reconnectCount;
	private int reconnectDelay;
	/**
	 * Heartbeats sent since the interval last changed; after the round counter has reached 5,
	 * sendHeartBeat doubles heartbeatInterval.
	 */
	private int heartbeatRounds;
	static long heartbeatInterval = 60000;
	/**
	 * Prevents a second reconnect schedule while one is pending; tryToConnect and
	 * doConnectionLostWork set it back to false.
	 */
	boolean reconnecting;
	
	/**
	 * Per-domain reconnect state, null until first written. When null, tryToConnect asks apps by
	 * broadcast for their data; otherwise it sends the aggregated state itself. setReconnectData,
	 * getReconnectData and transformDataToReconnectMap change or read it under reconnectLock.
	 */
	Map<String, ReconnectState> reconnectData = null;
	private final Object reconnectLock = new Object();
	/**
	 * Domains taken from a reconnect2_ack "domains" field; tryToConnect resets it to null on each
	 * connect.
	 */
	List<String> verifiedDomains = null;
	/**
	 * Users of the fixed client-app.example domain that still have a bind timestamp; a
	 * reconnect2_ack reports which of them failed and then empties the list.
	 */
	private List<String> pendingUsers = new ArrayList<String>();
	
	private ServiceBinder binder = new LocalBinder(this);
	
	/**
	 * Loads host, port, SDK version and app key from private preferences, falling back to built-in
	 * defaults, then prepares the client id, device id and client.
	 */
	@Override
	public void onCreate() {
		// load shared preferences
		prefs = getSharedPreferences("NetEasePushService", MODE_PRIVATE);
		host = prefs.getString("NETEASE_POMELO_HOST",
				"push-gateway.example");
		pomeloPort = prefs.getInt("NETEASE_POMELO_PORT",
				6002);
		sdkVersion = prefs.getString("NETEASE_SDK_VERSION",
				"0.1.0");
		appKey = prefs.getString("NETEASE_SDK_KEY", "error");
		
		saveLocalIp();

		// tryToConnect passes clientId to the client, so it has to exist before any connect.
		generateClientId();
		deviceId = PushUtils.getDeviceId(this);
		
		// With the default host, resolution runs on a separate thread while ft.get blocks onCreate
		// until it finishes. An ExecutionException leaves the future done, so the loop ends and
		// host stays unchanged; an interrupt leaves it undone, so the wait repeats.
		if (host.equals("push-gateway.example")) {
			HostResolveTask task = new HostResolveTask(this);
			FutureTask<String> ft = new FutureTask<String>(task);
			Thread t = new Thread(ft);
			t.start();

			while (!ft.isDone()) {
				try {
					String result = ft.get();

					host = result;
				} catch (InterruptedException e) {
					Logger.info(TAG,
							"Http get request thread failed --> iterrupted exception",
							e);

				} catch (ExecutionException e) {
					Logger.info(TAG,
							"Http get request thread failed --> excution exception",
							e);
				}
			}
		}

		// On failure createClient leaves mqttClient null, and start later destroys the service
		// because of it.
		createClient(host, pomeloPort);
		
		try {
			// For example "4.4.2" splits to "4" and gives 4; a release string that cannot be
			// parsed falls back to 5, so the version-4-and-up path is taken.
			androidMajorVersion = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]);
		} catch (Exception e) {
			androidMajorVersion = 5;
		}
		
		// On older releases the start callbacks skip intents without recognized extras, so the
		// first prepareStart runs here with a bare service intent built from a null argument.
		if (androidMajorVersion < 4 && !startPrepared) {
			prepareStart(null, 1);
		}
	}

	@Override
	public void onStart(final Intent intent, final int startId) {
		Logger.debug(TAG, "onStart()...");
		
		// Same filter as onStartCommand: from version 4 every intent is handled, below it only
		// intents carrying one of the listed extras.
		if (androidMajorVersion >= 4 || (intent != null && (intent.hasExtra("pomelo_uninstall") || intent.hasExtra("pomelo_ack_message") || intent.hasExtra("pomelo_reconnect_message") || intent.hasExtra("com.netease.pomelo.cancle_bind_G6") || intent.hasExtra("com.netease.pomelo.heartbeat_G6") || intent.hasExtra("com.netease.pomelo.heartbeat.timeout_G6") || intent.hasExtra("com.netease.pomelo.reconnect_G6")))) {
			prepareStart(intent, startId);
		}
	}
	
	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		Logger.debug(TAG, "onStartCommand()...");
		
		// A null intent passes this filter only from version 4 on; prepareStart then substitutes
		// createServiceIntent.
		if (androidMajorVersion >= 4 || (intent != null && (intent.hasExtra("pomelo_uninstall") || intent.hasExtra("pomelo_ack_message") || intent.hasExtra("pomelo_reconnect_message") || intent.hasExtra("com.netease.pomelo.cancle_bind_G6") || intent.hasExtra("com.netease.pomelo.heartbeat_G6") || intent.hasExtra("com.netease.pomelo.heartbeat.timeout_G6") || intent.hasExtra("com.netease.pomelo.reconnect_G6")))) {
			// Exceptions from dispatch are logged so the start callback always returns
			// START_STICKY.
			try {
				prepareStart(intent, startId);
			} catch (Exception e) {
				Logger.info(TAG, "prepare start failed", e);
			}
		}
		
		return START_STICKY;
	}
	
	/**
	 * Dispatches one start intent. The uninstall extra is processed in addition to the rest; then
	 * at most one of the later branches runs, checked in order, so an intent with both ack and
	 * heartbeat extras is treated only as an ack.
	 */
	private void prepareStart(final Intent intent, final int startId) {
		Logger.debug(TAG, "prepareStart()...");
		
		startPrepared = true;
		
		// A bare service intent has none of the extras, so only the pendingRestart or
		// first-connect branch can match it.
		Intent _intent = intent == null ? createServiceIntent() : intent;
		
		// The receiver for the start-service action is registered once and removed in
		// disconnectFromBroker.
		if (serviceStartReceiver == null) {
			Logger.info(TAG, "register start service listener.");

			serviceStartReceiver = new ServiceStartReceiver(this);
			registerReceiver(serviceStartReceiver, new IntentFilter(
					"com.netease.pomelo.startservice_G6"));
		}
		
		if (_intent.hasExtra("logLevel")) {
			Logger.setLevel(_intent.getIntExtra("logLevel", Log.DEBUG));
		}
		
		// Only a service that has not yet started connecting stops itself here; one that is
		// already active ignores the extra.
		if (_intent.hasExtra("pomelo_has_service") && !anotherServiceActive) {
			Logger.debug(TAG, "device has another larger version service, no need this service");
			
			onDestroy();
			stopSelf();
			
			return;
		} 
		
		// The uninstall value is used as the reconnectData key to remove, and it is appended to
		// uninstall.dat so the next connect can report it until an uninstallack deletes the file.
		if (_intent.hasExtra("pomelo_uninstall")) {
			Logger.debug(TAG, "receive uninstall message");
			
			String user = _intent.getStringExtra("pomelo_uninstall");
			
			setReconnectData(user, MessageType.uninstall, null, null);
			LocalStore.append("uninstall.dat", user);
		}
		
		// Both extras are required; an ack without its domain falls through to the later checks.
		if (_intent.hasExtra("pomelo_ack_domain") && _intent.hasExtra("pomelo_ack_message")) {
			Logger.debug(TAG, "receive ack message extra");
			
			String domain = _intent.getStringExtra("pomelo_ack_domain");
			String message = _intent.getStringExtra("pomelo_ack_message");
			
			ackMessage(domain, message);
		} else if (_intent.hasExtra("pomelo_reconnect_message") && _intent.hasExtra("pomelo_reconnect_domain")) {
			Logger.debug(TAG, "receive reconnect message");
			
			transformDataToReconnectMap(_intent.getStringExtra("pomelo_reconnect_domain"), _intent.getStringExtra("pomelo_reconnect_message"));
			sendMessage(MessageType.reconnect2, null, _intent.getStringExtra("pomelo_reconnect_message"));
		} else if (_intent.hasExtra("com.netease.pomelo.cancle_bind_G6")) {
			Logger.debug(TAG, "receive cancel bind message");
			
			String content = _intent.getStringExtra("com.netease.pomelo.cancle_bind_G6");
			
			// The content must look like "domain:user", for example "d:u", which records user u
			// under d as a bind with an empty timestamp; anything else is ignored.
			if (content.contains(":") && content.split(":").length >= 2) {
				setReconnectData(content.split(":")[0], MessageType.bind, content.split(":")[1], "");
			}
		} else if (_intent.hasExtra("com.netease.pomelo.heartbeat_G6")) {
			Logger.debug(TAG, "Heartbeat receiver is running...");
			new Thread(new HeartbeatRunnable(this)).start();
		} else if (_intent.hasExtra("com.netease.pomelo.heartbeat.timeout_G6")) {
			Logger.debug(TAG, "Heartbeat timeout task is running...");
			// A timeout both starts the timeout task and schedules a reconnect, unless one is
			// already pending.
			new Thread(new HeartbeatTimeoutRunnable(this)).start();
			
			if (!reconnecting) {
				Logger.debug(TAG, "heart beat is timeout and try to reconnect");
				reconnecting = true;
				tryToReconnect();
			}
		} else if (_intent.hasExtra("com.netease.pomelo.reconnect_G6")) {
			Logger.debug(TAG, "Reconnect time receiver is running...");
			
			// Counted before the connection check, so the next backoff grows even when the task is
			// skipped.
			reconnectCount++;
			
			if (!isConnected()) {
				new Thread(new ReconnectRunnable(this)).start();
			}
		} else if (pendingRestart) {
			onCreate();

			connect(_intent, startId);
		} else if (!anotherServiceActive && PushUtils.getServiceCount(this) <= 1) {
			connect(_intent, startId);
			
			anotherServiceActive = true;
		}
	}
	
	/**
	 * Returns the cached status for the domain. A cached 0 is raised to 1 once the client is
	 * connected, and an unknown domain is cached as 0 or 1 according to isConnected. Cached values
	 * 1, 2 and 3 are returned unchanged here, even after a disconnect, until doConnectionLostWork
	 * clears the cache.
	 */
	final Integer getStatus(final String domain) {
		Logger.debug(TAG, "getStatus()...");
		
		Integer status = 0;
		
		if (statusCache.containsKey(domain)) {
			status = statusCache.get(domain);
			
			if (status == 0 && isConnected()) {
				status = 1;
				statusCache.put(domain, status);
			}
		} else {
			if (isConnected()) {
				status = 1;
			}
			statusCache.put(domain, status);
		}
			
		return status;
	}
	
	/**
	 * The action matches the intents built by setAlarm and cancelAlarm, so alarms and this intent
	 * reach the same service.
	 */
	public static Intent createServiceIntent() {
		Logger.debug(TAG, "getIntent()...");
		return new Intent("netease.pomelo.push.dl.messageservice_V1");
	}

	// MQTT callback: connection lost
	@Override
	public void a() {
		Logger.debug(TAG, "connectionLost()...");
		
		if (!isNetworkAvailable()) {
			Logger.info(TAG, "network is not available now, service will wait.");

			broadcastSystemInfo(MessageType.service_disconnect, 500);
		} else {
			if (!isConnected()) {
				doConnectionLostWork();

				broadcastSystemInfo(MessageType.service_disconnect, 510);

				if (!reconnecting) {
					Logger.debug(TAG, "connection is lost and try to reconnect");
					reconnecting = true;
					tryToReconnect();
				}
			}
		}
	}

	// MQTT callback: message arrived
	@Override
	public void a(String topic, byte[] payload, int qos, boolean retained) {
		Logger.debug(TAG, "publishArrived()...");

		// new String(payload) decodes with the platform default charset.
		String message = new String(payload);
		
		Logger.debug(TAG, "topic : " + topic + " message: " + message);
		
		// Topics without a slash are service-level types; others must be "domain/type".
		// MessageType.valueOf throws IllegalArgumentException for any name it does not know, and
		// this method does not catch it.
		if (!topic.contains("/")) {
			MessageType msgType = MessageType.valueOf(topic);
			
			switch (msgType) {
			case reconnect2_ack:
				// Domains are recorded before the code is checked, so they are added even when the
				// ack does not carry 400.
				parseDomains(message);
				
				// Code 400 lists failed users, for example "d:u1;d:u2". Each failed user loses its
				// bind and specify state and is announced on the domain's _S6 action. For the
				// fixed domain, failed users that are also in pendingUsers are joined with ';' and
				// broadcast once as failedUsers.
				if (isSuccess(message, 400)) {
					Map<String, List<String>> failedUsers = parseFailedUsers(message);
					String users = "";
					
					for (String domain : failedUsers.keySet()) {
						if (failedUsers.containsKey(domain)) {
							if (domain.equals("client-app.example")) {
								List<String> localPendingUsers = failedUsers.get(domain);
								
								for (int i = 0; i < localPendingUsers.size(); i++) {
									if (pendingUsers.contains(localPendingUsers.get(i))) {
										users += localPendingUsers.get(i);
										
										if (i != localPendingUsers.size() - 1) {
											users += ";";
										}
									}
								}
								
								pendingUsers.clear();
							}
							
							List<String> domainUsers = failedUsers.get(domain);
							
							for (String user : domainUsers) {
								setReconnectData(domain, MessageType.cancel_bindack, user, null);
								broadcastServiceMessage(domain, MessageType.cancel_bindack.toString(), domain + ":" + user, "_S6");
							}
						}
					}
					
					if (!users.equals("")) {
						broadcastServiceMessage("client-app.example", "failedUsers", users, "_G6");
					}
				}
				
				break;
			case uninstallack:
				Logger.debug(TAG, "it is a uninstallack message.");
				
				// Deleting the file stops the uninstall list from being sent again on the next
				// connect.
				LocalStore.delete("uninstall.dat");
				break;
			case pong:
				Logger.debug(TAG, "it is a heartbeat ack message");
				
				// Request code 1 and this action match the timeout alarm set in sendHeartBeat, so
				// a pong keeps the timeout from firing.
				cancelAlarm("com.netease.pomelo.heartbeat.timeout_G6", 1);
				break;
			default:
				break;
			}
		} else {
			String[] topicInfo = topic.split("/");
			
			if (topicInfo.length != 2) {
				Logger.info(TAG, "message arrived is missing information.");
			} else {
				String domain = topicInfo[0];
				String type = topicInfo[1];
				
				Logger.debug(TAG, "domain: " + domain + " type: " + type);
				
				MessageType msgType = MessageType.valueOf(type);
				
				Logger.debug(TAG, "it is a " + msgType + " message.");
				
				switch (msgType) {
				// For registerack, code 200 stores status 3 and any other code stores 2; a
				// successful cancel_bindack drops that user's state and notifies apps. The ack is
				// forwarded to the domain's /sys action in every case.
				case registerack:
				case cancel_bindack:
					if (isSuccess(message, 200)) {
						if (msgType == MessageType.registerack) {
							statusCache.put(domain, 3);
						} else if (msgType == MessageType.cancel_bindack) {
							String user = extractUser(message);
							setReconnectData(domain, MessageType.cancel_bindack, user, null);
							broadcastServiceMessage(domain, MessageType.cancel_bindack.toString(), domain + ":" + user, "_S6");
						}
					} else {
						if (msgType == MessageType.registerack) {
							statusCache.put(domain, 2);
						}
					}
					
					broadcastReceivedMessage(msgType, domain, topic, message);
					break;
				case bindack:
				case reportInfoack:
					broadcastReceivedMessage(msgType, domain, topic, message);
					break;
				case broadcast:
				case specify:
				// Broadcast and attachment payloads are stored and deduplicated without a check;
				// specify payloads must first pass the domain gate and are deduplicated but not
				// cached.
				case attachment:
					JSONArray result;
					
					if (msgType != MessageType.specify) {
						result = addReceivedMessageToStore(topic, message, false);
					} else {
						// A domain missing from verifiedDomains has its specify messages dropped;
						// the third such message in a row is also dropped but sets domainVerified,
						// and after that every domain passes.
						if (!domainVerified && (verifiedDomains == null || !verifiedDomains.contains(domain))) {
							Logger.debug(TAG, "domain is not verified, cannot receive message.");
							
							unverifiedDomainCount++;
							
							if (unverifiedDomainCount == 3) {
								domainVerified = true;
							}
							
							break;
						}
						
						result = addReceivedMessageToStore(topic, message, true);
					}
					
					// An empty result means everything was duplicated or unparsable, so nothing is
					// broadcast.
					if (result.length() != 0) {
						broadcastReceivedMessage(msgType, domain, topic, result.toString());
					} 
					
					break;
				default:
					Logger.info(TAG, "the message is error format.");
				}
			}
		}
	}
	
	// Verify whether result is successful
	private boolean isSuccess(String message, int code) {
		Logger.debug(TAG, "isSuccess()...");

		int result = 0;

		try {
			JSONObject jsonObject = new JSONObject(message);

			result = jsonObject.getInt("code");
		} catch (JSONException e) {
			Logger.debug(TAG, "get message code failed --> JSON exception", e);
		}

		if (result == code) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Appends the ';'-separated domains from the message's "domains" field to verifiedDomains,
	 * creating the list if needed; domains already present are added again.
	 */
	private void parseDomains(String message) {
		Logger.debug(TAG, "getDomains()...");

		if (verifiedDomains == null) {
			verifiedDomains = new ArrayList<String>();
		}

		try {
			JSONObject jsonObject = new JSONObject(message);
			String domainsStr = jsonObject.getString("domains");

			if (domainsStr != null && !domainsStr.equals("")) {
				if (!domainsStr.contains(";")) {
					verifiedDomains.add(domainsStr);
				} else {
					String[] domainInfos = domainsStr.split(";");

					for (String domainInfo : domainInfos) {
						verifiedDomains.add(domainInfo);
					}
				}
			}
		} catch (JSONException e) {
			Logger.info(TAG, "get message domains failed --> JSON exception",
					e);
		}
	}

	/**
	 * Groups "domain:user" entries by domain, for example "d1:u1;d2:u2;d1:u3" gives d1 → [u1, u3]
	 * and d2 → [u2]. Every entry must contain ':'. A JSON error or an empty "users" field returns
	 * an empty map.
	 */
	private Map<String, List<String>> parseFailedUsers(String message) {
		Logger.debug(TAG, "getFailedUsers()...");

		Map<String, List<String>> failedUsersMap = new HashMap<String, List<String>>();

		try {
			JSONObject jsonObject = new JSONObject(message);
			String usersStr = jsonObject.getString("users");

			if (usersStr != null && !usersStr.equals("")) {
				String[] usersInfos = usersStr.split(";");

				for (String userInfo : usersInfos) {
					String domain = userInfo.split(":")[0];
					String user = userInfo.split(":")[1];

					List<String> users = null;

					if (!failedUsersMap.containsKey(domain)) {
						users = new ArrayList<String>();
					} else {
						users = failedUsersMap.get(domain);
					}

					users.add(user);
					failedUsersMap.put(domain, users);
				}

				return failedUsersMap;
			}
		} catch (JSONException e) {
			Logger.info(TAG, "get message domains failed --> JSON exception",
					e);
		}

		return failedUsersMap;
	}

	/**
	 * Returns the message's "user" field, or null when the message cannot be parsed or has no such
	 * field.
	 */
	private String extractUser(String message) {
		Logger.debug(TAG, "extractUser()...");
		
		String user = null;
		
		try {
			JSONObject jsonObject = new JSONObject(message);
			
			user = jsonObject.getString("user");
		} catch (JSONException e) {
			Logger.debug(TAG, "get message user failed --> JSON exception", e);
		}

		return user;
	}

	private void createClient(String host, int port) {
		String domain = "tcp://" + host + "@" + port;

		try {
			mqttClient = com.d.a.k.a(domain, null);

			// This service, which implements af, is handed to the client here so the two a methods
			// below are called on it.
			mqttClient.a(this);
		} catch (com.d.a.o e) {
			mqttClient = null;

			Logger.info(TAG,
					"create client failed --> mqtt exception", e);
		}
	}

	/**
	 * The work runs on a thread named ServiceConnection, so the caller, often a start callback,
	 * does not block on network I/O.
	 */
	private void connect(final Intent intent, final int startId) {
		Logger.debug(TAG, "connect()...");

		Logger.debug(TAG, "client is connect to host: " + host
				+ ", port: " + pomeloPort);

		Thread t = new Thread(new ConnectTask(this, intent, startId), "ServiceConnection");

		t.start();
	}

	/**
	 * Synchronized on the service, like sendMessage. The broadcast action is the same one
	 * serviceStartReceiver was registered for in prepareStart. A connect is tried only when the
	 * network is up; the connectivity receiver is registered once.
	 */
	synchronized void start(final Intent intent, final int startId) {
		Logger.debug(TAG, "start()...");

		if (mqttClient == null) {
			Logger.info(TAG, "client is null, stop service.");

			onDestroy();
			stopSelf();
		} else {
			broadcastServiceAction("com.netease.pomelo.startservice_G6");

			if (isNetworkAvailable()) {
				tryToConnect();
			}

			if (networkReceiver == null) {
				Logger.info(TAG, "register network listener.");

				networkReceiver = new NetworkReceiver(this);
				registerReceiver(networkReceiver,
						new IntentFilter(
								ConnectivityManager.CONNECTIVITY_ACTION));
			}
		}
	}

	// broadcast the given action
	private void broadcastServiceAction(final String action) {
		Logger.debug(TAG, "broadcastServiceAction()...");

		Intent intent = new Intent();
		intent.setAction(action);
		sendBroadcast(intent);
	}

	/**
	 * With a null domain the topic is the type name, for example "ping"; otherwise
	 * PushUtils.buildTopic builds it. Each client exception is mapped to a code from 530 to 560
	 * and broadcast as service_send_failed. A null client calls onDestroy but does not stop the
	 * service.
	 */
	synchronized void sendMessage(final MessageType type,
			final String domain, final String message) {
		Logger.debug(TAG, "send()...");

		String topic = domain == null ? type.toString() : PushUtils.buildTopic(type, domain);

		Logger.debug(TAG, "send topic: " + topic + " domain: " + domain
				+ " message : " + message);

		try {
			if (mqttClient == null) {
				onDestroy();
				
				return;
			}
			
			acquireWakeLock();

			mqttClient.a(topic, message.getBytes(), 1, false);
		} catch (com.d.a.r e) {
			Logger.info(TAG, "send message failed --> connection is broken ", e);
			broadcastSystemInfo(MessageType.service_send_failed, 530);
		} catch (com.d.a.u e) {
			Logger.info(TAG, "send message failed --> persistence exception ", e);
			broadcastSystemInfo(MessageType.service_send_failed, 540);
		} catch (IllegalArgumentException e) {
			Logger.info(TAG, "send message failed --> illegalArgument exception ", e);
			broadcastSystemInfo(MessageType.service_send_failed, 550);
		} catch (com.d.a.o e) {
			Logger.info(TAG, "send message failed --> mqtt exception ", e);
			broadcastSystemInfo(MessageType.service_send_failed, 560);
		} finally {
			releaseWakeLock();
		}
	}

	/**
	 * Acks go to the domain's "/sys" action. For message types, the last array element's
	 * "timestamp" is recorded: broadcast and attachment here, specify in ackMessage. Its state is
	 * updated and announced on _S6, then the whole array is forwarded in chunks.
	 */
	private void broadcastReceivedMessage(final MessageType type,
			final String domain, final String topic, final String message) {
		Logger.debug(TAG, "broadcastReceivedMessage()...");

		final String RECEIVER_SUFFIX = "_G6";

		switch (type) {
		case registerack:
		case bindack:
		case cancel_bindack:
		case reportInfoack:
			broadcastServiceMessage(domain + "/sys",
					topic, message, RECEIVER_SUFFIX);
	
			break;
		case broadcast:
		case specify:
		case attachment:
			JSONArray messages = null;
			
			try {
				messages = new JSONArray(message);
				
				JSONObject timestampInfo = messages.getJSONObject(messages.length() - 1);
				
				if (type == MessageType.broadcast) {
					broadcastTimestamp = timestampInfo.getLong("timestamp");
					setReconnectData(domain, MessageType.broadcast, null, String.valueOf(broadcastTimestamp));
					
					broadcastServiceMessage(domain, MessageType.broadcast.toString(), String.valueOf(broadcastTimestamp), "_S6");
				} else if (type == MessageType.attachment) {
					attachmentTimestamp = timestampInfo.getLong("timestamp");
					setReconnectData(domain, MessageType.attachment, null, String.valueOf(attachmentTimestamp));
					
					broadcastServiceMessage(domain, MessageType.attachment.toString(), String.valueOf(attachmentTimestamp), "_S6");
				}
			} catch (JSONException e) {
				Logger.info(TAG, "new JSONObject failed --> JSON exception ", e);
			}
			
			broadcastMessages(domain, topic, messages);
			
			break;
		default:
			Logger.error(TAG,
					"broadcast message is error format --> Message is error.");
		}
	}
	
	// broadcast messages in chunks of at most 50
	private void broadcastMessages(final String domain, final String topic, JSONArray messages) {
		final String RECEIVER_SUFFIX = "_G6";
		
		if (messages != null) {
			// For example 120 messages become three broadcasts of 50, 50 and 20, each a JSON array
			// in the message extra.
			if (messages.length() <= 50) {
				broadcastServiceMessage(domain, topic, messages.toString(), RECEIVER_SUFFIX);
			} else {
				int messagesLength = messages.length();
				
				for (int i = 0; i < messagesLength; i += 50) {
					JSONArray theseMessages = new JSONArray();
					
					for (int j = 0; j < 50 && i + j < messagesLength; j++) {
						try {
							theseMessages.put(messages.get(i + j));
						} catch (JSONException e) {
							Logger.info(TAG, "get message failed --> JSON exception.", e);
						}
					}
					
					broadcastServiceMessage(domain, topic, theseMessages.toString(), RECEIVER_SUFFIX);
				}
			}
		}
	}

	// check connection
	protected boolean isConnected() {
		Logger.debug(TAG, "isConnected()...");

		// True only when a client exists and its b method returns true.
		return mqttClient != null && mqttClient.b() ? true : false;
	}

	// check network
	final boolean isNetworkAvailable() {
		Logger.debug(TAG, "isNetworkOpened()...");

		// Requires an active network that reports itself both available and connected; any
		// Throwable, including a missing service, counts as no network.
		try {
			ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			if (conManager.getActiveNetworkInfo() != null
					&& conManager.getActiveNetworkInfo().isAvailable()
					&& conManager.getActiveNetworkInfo().isConnected()) {
				Logger.debug(TAG, "network is available.");
				return true;
			} else {
				Logger.debug(TAG, "network is unavailable.");
				return false;
			}
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * Sends the verify message built from the app key, schedules the first heartbeat and clears
	 * the reconnect counters. It then replays reconnect state, or asks apps for it when
	 * reconnectData is null, and sends any pending uninstall list. It returns false after a client
	 * exception, which broadcasts 520, resets the connection and schedules a retry.
	 */
	final boolean tryToConnect() {
		Logger.debug(TAG, "tryToConnect()...");

		try {
			String message = PushUtils.buildMessage(MessageType.verify, null, null,
					appKey, String.valueOf(6002));

			if (mqttClient == null) {
				onDestroy();
				stopSelf();
				return false;
			}
			
			acquireWakeLock();
			
			domainVerified = false;
			verifiedDomains = null;

			mqttClient.a(clientId, false, (short) 32767, MessageType.verify.toString(), 1, message, false);
			
			// Request code 0 identifies the heartbeat alarm; cancelAlarm must use the same code to
			// remove it.
			setAlarm("com.netease.pomelo.heartbeat_G6", 0, heartbeatInterval);
			
			reconnecting = false;
			reconnectCount = 0;

			if (reconnectData == null) {
				broadcastServiceMessage("com.netease.pomelo.pushservice.reconnect",
						MessageType.reconnect.toString(), "", "_S6");
			} else {
				// Replaying known state also turns off the specify-message domain gate for this
				// connection.
				domainVerified = true;

				String data = getReconnectData();

				sendMessage(MessageType.reconnect2, null, data);
			}
			
			if (LocalStore.exists("uninstall.dat")) {
				uninstallUsers = LocalStore.readAll("uninstall.dat");					
				sendUninstallMessage();
			}
			
			broadcastSystemInfo(MessageType.service_connect, 200);
		} catch (com.d.a.o e) {
			Logger.info(TAG, "connect to the server failed --> mqtt exception ", e);

			broadcastSystemInfo(MessageType.service_connect_failed,
					520);

			doConnectionLostWork();

			tryToReconnect();

			return false;
		} finally {
			releaseWakeLock();
		}

		return true;
	}

	/**
	 * Chooses the retry delay from reconnectCount and arms the reconnect alarm with request code
	 * 2. Count 0 uses computeDelay(30000); counts 1 to 5 use computeDelay(60000 × count), for
	 * example count 3 gives computeDelay(180000); above 5 the delay is a fixed 300000 ms.
	 */
	private void tryToReconnect() {
		Logger.debug(TAG, "tryToReconnect()...");

		if (reconnectCount == 0) {
			reconnectDelay = PushUtils.computeDelay(30000);

			Logger.debug(TAG, "first time to reconnect and sleep " + reconnectDelay + "ms");
		} else {
			Logger.debug(TAG, "now it has retried " + reconnectCount + " times to connect to the server");
			
			if (reconnectCount <= 5) {
				reconnectDelay = PushUtils.computeDelay(60000 * reconnectCount);
			}
			
			if (reconnectCount > 5) {
				reconnectDelay = 300000;
			}

			Logger.debug(TAG, "now wait " + reconnectDelay + "ms");
		}

		setAlarm("com.netease.pomelo.reconnect_G6", 2, reconnectDelay);
	}

	// client id from the current time and the android id
	private void generateClientId() {
		Logger.debug(TAG, "generateClientId()...");

		if (clientId == null) {
			long currentTime = new Date().getTime();
			String timeStr = "" + currentTime;
			String androidId = Settings.System.getString(getContentResolver(), "android_id");

			clientId = timeStr + androidId;
			
			if (clientId.length() > 22) {
				clientId = clientId.substring(0, 22);
			}
			
			Logger.info(TAG, "client id is: " + clientId);
		}
	}

	/**
	 * The type argument receives the full topic, for example "d/specify". Each array element is
	 * wrapped and checked against messageCache. When the cache holds more than 100 entries, one
	 * oldest entry is dropped per element, so it stays near 101. Only new messages are returned;
	 * specify messages are returned but not cached. On a parse error, whatever was collected so
	 * far is returned.
	 */
	private JSONArray addReceivedMessageToStore(
			final String type, final String messages, final boolean isSpecify) {
		Logger.debug(TAG, "addReceivedMessageToStore()...");

		JSONArray messagesArray = new JSONArray();
		
		try {
			JSONArray jsonMessages = new JSONArray(messages);

			for (int i = 0; i < jsonMessages.length(); i++) {
				JSONObject message = jsonMessages.getJSONObject(i);
							
				QueuedMessage receivedMessage = new QueuedMessage(type, message);
				
				boolean isDuplicated = messageCache.contains(receivedMessage);
				
				if (isDuplicated) {
					Logger.debug(TAG, "message is duplicated and will be threw away.");
				}

				if (messageCache.size() > 100) {
					messageCache.poll();
				}

				if (!isDuplicated) {
					if (!isSpecify) {
						Logger.debug(TAG, "it is not a specify message, so add into cache queue.");
						messageCache.add(receivedMessage);
					}
					
					messagesArray.put(receivedMessage.getMessage());
				
					Logger.info(TAG, "add message to cache queue and prepare to broadcast. Right now the queue size is " + messageCache.size());
				}
			}
		} catch (JSONException e) {
			Logger.info(TAG, "new JSONArray failed --> JSON exception", e);
		}
		
		return messagesArray;
	}

	/**
	 * Both receivers are unregistered before the client. The finally block always nulls the client
	 * and clears the two flags, so a later start intent can prepare and connect from scratch.
	 */
	private void disconnectFromBroker() {
		Logger.debug(TAG, "disconnectFromBroker()...");

		try {
			if (networkReceiver != null) {
				Logger.info(TAG, "unregister NetworkConnectionIntentReceiver.");

				unregisterReceiver(networkReceiver);
				networkReceiver = null;
			}

			if (serviceStartReceiver != null) {
				Logger.info(TAG, "unregister ServiceStartReceiver.");

				unregisterReceiver(serviceStartReceiver);
				serviceStartReceiver = null;
			}
		} catch (Exception e) {
			Logger.info(TAG, "unregister failed", e);
		}

		try {
			if (mqttClient != null) {
				Logger.info(TAG, "disconnect from server.");
				mqttClient.a();
			}
		} catch (com.d.a.u e) {
			Logger.info(TAG,
					"disconnect failed --> persistence exception", e);
		} finally {
			mqttClient = null;
			
			anotherServiceActive = false;
			startPrepared = false;
		}
	}

	/**
	 * Builds one uninstall message from the device id and all pending users and drops their
	 * statusCache entries. The list is then cleared for this connection, but the file remains
	 * until an uninstallack arrives.
	 */
	private void sendUninstallMessage() {
		Logger.debug(TAG, "sendUninstallMessage()...");

		if (uninstallUsers == null || uninstallUsers.size() <= 0) {
			return;
		}

		String uninstallMessage = PushUtils.buildMessage(MessageType.uninstall, null, uninstallUsers, deviceId);
		
		Iterator<String> iter = uninstallUsers.iterator();
		
		while(iter.hasNext()) {
			statusCache.remove(iter.next());
		}
		
		sendMessage(MessageType.uninstall, null, uninstallMessage);
		
		uninstallUsers = null;
	}

	/**
	 * The action is the domain plus the suffix, for example "d" and "_G6" give "d_G6".
	 * FLAG_INCLUDE_STOPPED_PACKAGES also reaches apps that are in the stopped state, and only
	 * receivers holding the PERMISSION constant get the intent.
	 */
	private void broadcastServiceMessage(final String domain,
			final String topic, final String message,
			final String receiverSuffix) {
		Logger.debug(TAG, "broadcastServiceMessage()...");

		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		intent.setAction(domain + receiverSuffix);
		intent.putExtra("topic", topic);
		intent.putExtra("message", message);
		
		sendBroadcast(intent, NetEasePushMessageService_V1.PERMISSION);
	}

	/**
	 * Wraps the numeric code in a message built by PushUtils and sends it to a fixed action with
	 * the _G6 suffix, under the type's name as topic.
	 */
	private void broadcastSystemInfo(final MessageType type, final int code) {
		Logger.debug(TAG, "broadcastSystemInfo()...");

		String content = PushUtils.buildMessage(type, null, null, String.valueOf(code));

		broadcastServiceMessage("com.netease.pushservice.core.PushDLMessageService_V", type.toString(),
				content, "_G6");
	}

	/**
	 * Returns heartbeat timing to its starting values, clears every cached status and cancels the
	 * heartbeat and timeout alarms by the same codes (0 and 1) used to set them. It then calls the
	 * client's a method while holding the wake lock. Callers that want a retry set reconnecting
	 * again after this clears it.
	 */
	final void doConnectionLostWork() {
		Logger.debug(TAG, "doConnectionLostWork()...");
		
		heartbeatRounds = 0;
		heartbeatInterval = 60000;
		statusCache.clear();
		reconnecting = false;
		cancelAlarm("com.netease.pomelo.heartbeat.timeout_G6", 1);
		cancelAlarm("com.netease.pomelo.heartbeat_G6", 0);

		try {
			if (mqttClient != null) {
				acquireWakeLock();
				mqttClient.a();
			}
		} catch (com.d.a.u e) {
			Logger.info(TAG, "disconnect failed --> persistence exception", e);
		} finally {
			releaseWakeLock();
		}
		
		Logger.info(TAG, "reset heart beat and now the heart beat interval is " + heartbeatInterval + "ms");
	}

	/**
	 * A stored value such as "a&b" becomes ["a", "b"]; with no stored value the default address is
	 * written to the file and used.
	 */
	private void saveLocalIp() {
		Logger.debug(TAG, "saveLocalIP()...");

		String localIPStr = LocalStore.read("local_ip.dat",
				"serverIP");

		if (localIPStr != null) {
			if (localIPStr.indexOf("&") != -1) {
				localIps = localIPStr.split("&");
			} else {
				localIps = new String[] { localIPStr };
			}
		} else {
			LocalStore.write("local_ip.dat", "serverIP",
					"203.0.113.10");

			localIps = new String[] { "203.0.113.10" };
		}
	}

	/**
	 * Performs a name lookup, so it can block. It returns true when any resolved address string
	 * equals one of localIps, and false on lookup failure or when either list is null.
	 */
	final boolean checkDomain(final String domain) {
		Logger.debug(TAG, "checkDomain()...");

		InetAddress[] inetAddresses = null;
		
		try {
			inetAddresses = InetAddress.getAllByName(domain);
		} catch (UnknownHostException e) {
			Logger.error(TAG, "get ip address error");
		}

		if (inetAddresses != null && localIps != null) {
			for (String localIP : localIps) {
				for (InetAddress inetAddress : inetAddresses) {
					if (localIP.equals(inetAddress.getHostAddress())) {
						return true;
					}
				}
			}
		}

		return false;
	}
	
	/**
	 * The ack array is stored under the domain's specify topic but cached, so a repeated ack is
	 * dropped. For the last message's user, dbTime stays set only when the stored timestamp is
	 * older than lastTime: stored "100" and lastTime "150" pass "100" to SpecifyAckThread, while
	 * stored "200" passes null. The new timestamp is then recorded and announced as
	 * "domain:user/timestamp".
	 */
	private void ackMessage(String domain, String ack) {
		Logger.debug(TAG, "ackMessage()...");

		Logger.debug(TAG, "receive ack message : " + ack);

		try {
			JSONArray messages = addReceivedMessageToStore(domain + "/" + MessageType.specify.toString(), ack, false);
			
			if (messages.length() == 0) {
				Logger.debug(TAG, "ack message is duplicated");
			} else {
				JSONObject lastMessage = messages.getJSONObject(messages.length() - 1);
				String user = lastMessage.getString("user");
				String lastTime = null;
				
				if (lastMessage.has("lastTime")) {
					lastTime = lastMessage.getString("lastTime");
				}
				
				String dbTime = null;
				
				if (reconnectData != null) {
					ReconnectState reconnectState = reconnectData.get(domain);
					
					if (reconnectState != null) {
						dbTime = reconnectState.getSpecifyTimestamps().get(user);
						
						if (lastTime == null || dbTime == null || Long.parseLong(dbTime) >= Long.parseLong(lastTime)) {
							dbTime = null;
						}
					}
				}
				
				SpecifyAckThread ackThread = new SpecifyAckThread(this, domain, messages, dbTime);
				
				ackThread.start();
				
				specifyTimestamp = lastMessage.getLong("timestamp");
				setReconnectData(domain, MessageType.specify, user, String.valueOf(specifyTimestamp));
				
				broadcastServiceMessage(domain, MessageType.specify.toString(), domain + ":" + user + "/" + String.valueOf(specifyTimestamp), "_S6");
				Logger.info(TAG, "last received specify message timestamp: " + specifyTimestamp);
			}
		} catch (JSONException e) {
			Logger.info(TAG, "ack message is error format.", e);
		}
	}

	/**
	 * Also called directly by this class. disconnectFromBroker nulls the client first, so the
	 * client call inside doConnectionLostWork is skipped, while its timer and cache resets still
	 * run.
	 */
	@Override
	public void onDestroy() {
		Logger.debug(TAG, "onDestroy()...");

		disconnectFromBroker();
		doConnectionLostWork();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		Logger.debug(TAG, "onBind()...");
		
		return binder;
	}
	
	/**
	 * Returning false means onRebind is not called when clients bind again.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		Logger.debug(TAG, "onUnBind()...");
		
		return false;
	}
	
	/**
	 * Updates one domain's ReconnectState under reconnectLock, creating the map and entry as
	 * needed. uninstall removes the entry. broadcast and attachment keep the larger timestamp:
	 * stored "100" and new "90" stay at 100. bind stores user → timestamp and seeds a specify
	 * timestamp of "0". cancel_bindack removes the user from both maps. specify updates only a
	 * user who already has a timestamp, and only upward. Other types store the entry unchanged.
	 */
	private void setReconnectData(String domain, MessageType type, String user, String timestamp) {
		Logger.debug(TAG, "setReconnectData()...");
		synchronized (reconnectLock) {
		if (reconnectData == null) {
			reconnectData = new HashMap<String, ReconnectState>();
		}
		
		ReconnectState userReconnectState = null;
		
		if (reconnectData.containsKey(domain)) {
			userReconnectState = reconnectData.get(domain);
		} else {
			userReconnectState = new ReconnectState();
		}

		if (type == MessageType.uninstall) {
			if (reconnectData.containsKey(domain)) {			
				reconnectData.remove(domain);
			}
		} else {
			switch (type) {
			case broadcast:
				long originBroadcastTimestamp = Long.parseLong(userReconnectState.getBroadcastTimestamp());
				long nowBroadcastTimestamp = Long.parseLong(timestamp);

				if (nowBroadcastTimestamp > originBroadcastTimestamp) {
					userReconnectState.setBroadcastTimestamp(timestamp);
				}

				break;
			case attachment:
				long originAttachmentTimestamp = Long.parseLong(userReconnectState.getAttachmentTimestamp());
				long nowAttachmentTimestamp = Long.parseLong(timestamp);

				if (nowAttachmentTimestamp > originAttachmentTimestamp) {
					userReconnectState.setAttachmentTimestamp(timestamp);
				}

				break;
			case bind:
				Map<String, String> needBindUsers = userReconnectState.getBindUsers();
				needBindUsers.put(user, timestamp);
				
				userReconnectState.setBindUsers(needBindUsers);

				if (!userReconnectState.getSpecifyTimestamps().containsKey(user)) {
					userReconnectState.getSpecifyTimestamps().put(user, "0");
				}

				break;
			case cancel_bindack:
				Map<String, String> needCancelBindUsers = userReconnectState.getBindUsers();
				
				if (needCancelBindUsers.containsKey(user)) {
					needCancelBindUsers.remove(user);
				}
				
				Map<String, String> specifyTimestampInfo = userReconnectState.getSpecifyTimestamps();
				
				if (specifyTimestampInfo.containsKey(user)) {
					specifyTimestampInfo.remove(user);
				}

				userReconnectState.setSpecifyTimestamps(specifyTimestampInfo);
				userReconnectState.setBindUsers(needCancelBindUsers);
				
				break;
			case specify:
				Map<String, String> reconnectSpecifyTimestamp = userReconnectState.getSpecifyTimestamps();
				
				if (reconnectSpecifyTimestamp.get(user) != null && Long.parseLong(timestamp) > Long.parseLong(reconnectSpecifyTimestamp.get(user))) {
					reconnectSpecifyTimestamp.put(user, timestamp);
					
					userReconnectState.setSpecifyTimestamps(reconnectSpecifyTimestamp);
				}

				break;
			default:
			}

			reconnectData.put(domain, userReconnectState);
		}
		}
	}

	/**
	 * Serializes all reconnect state into three ';'-joined lists. For example domain d with user u
	 * (specify "5", bind empty), broadcast "7" and attachment "8" gives users "d:u:5:", broadcast
	 * "d:7" and attachment "d:8". Users of the fixed domain with a bind timestamp are also added
	 * to pendingUsers. reconnectData must be non-null, which tryToConnect checks before calling.
	 */
	private String getReconnectData() {
		Logger.debug(TAG, "getReconnectData()...");

		String attachmentTimestamp = "";
		String needBindUsers = "";
		String broadcastTimestamp = "";

		synchronized (reconnectLock) {
		for (String domain : reconnectData.keySet()) {
			if (!reconnectData.containsKey(domain)) {
				Logger.debug(TAG, domain + " reconnect map is null.");
				continue;
			}

			ReconnectState reconnectState = reconnectData.get(domain);

			Map<String, String> reconnectSpecifyTimestampMap = reconnectState.getSpecifyTimestamps();
			Map<String, String> needBindUsersMap = reconnectState.getBindUsers();

			Iterator<String> iter = reconnectSpecifyTimestampMap.keySet().iterator();

			while (iter.hasNext()) {
				String user = iter.next();
				String userSpecifyTimestamp = reconnectSpecifyTimestampMap.get(user) == null ? "0" : reconnectSpecifyTimestampMap.get(user);
				String needBindTimestamp = needBindUsersMap.get(user) == null ? "" : needBindUsersMap.get(user);
				
				if (domain.equals("client-app.example")) {
					if (!needBindTimestamp.equals("") && needBindTimestamp != null) {
						if (!pendingUsers.contains(user)) {
							pendingUsers.add(user);	
						}
					}
				}
				
				needBindUsers += domain + ":" + user + ":"
						+ userSpecifyTimestamp + ":" + needBindTimestamp
						+ ";";
			}
			
			broadcastTimestamp += domain + ":" + reconnectState.getBroadcastTimestamp() + ";";
			
			attachmentTimestamp += domain + ":" + reconnectState.getAttachmentTimestamp() + ";";
		}
		}

		// Each list is built with a trailing ';', which these three steps strip.
		if (!needBindUsers.equals("")) {
			needBindUsers = needBindUsers.substring(0,
					needBindUsers.length() - 1);
		}

		if (!broadcastTimestamp.equals("")) {
			broadcastTimestamp = broadcastTimestamp.substring(0,
					broadcastTimestamp.length() - 1);
		}

		if (!attachmentTimestamp.equals("")) {
			attachmentTimestamp = attachmentTimestamp.substring(0,
					attachmentTimestamp.length() - 1);
		}
		
		return PushUtils.buildMessage(MessageType.reconnect2, null, null, deviceId,
				broadcastTimestamp, attachmentTimestamp, needBindUsers);
	}
	
	/**
	 * Reverse of getReconnectData for one domain. "d:7" in broadcast becomes "7". A users entry
	 * "d:u:5:" becomes "u:5:", and split with -1 keeps the trailing empty field, giving [u, 5,
	 * ""]. Any entry that does not split into exactly three fields stops the method before the
	 * state is put back into the map.
	 */
	private void transformDataToReconnectMap(String domain, String data) {
		Logger.debug(TAG, "transformDataToReconnectMap()...");
		synchronized (reconnectLock) {
		if (reconnectData == null) {
			reconnectData = new HashMap<String, ReconnectState>();
		}
		
		ReconnectState userReconnectState = null;
		
		if (reconnectData.containsKey(domain)) {
			userReconnectState = reconnectData.get(domain);
		} else {
			userReconnectState = new ReconnectState();
		}

		try {
			JSONObject jsonData = new JSONObject(data);
			String broadcastData = "";
			String attachmentData = "";
			String spectifyData = "";
			
			if (jsonData.has("broadcast")) {
				broadcastData = jsonData.getString("broadcast");
				
				if (broadcastData.contains(domain + ":")) {
					broadcastData = broadcastData.replace(domain + ":", "");
					
					userReconnectState.setBroadcastTimestamp(broadcastData);
				}
			}
			
			if (jsonData.has("attachment")) {
				attachmentData = jsonData.getString("attachment");
				
				if (attachmentData.contains(domain + ":")) {
					attachmentData = attachmentData.replace(domain + ":", "");
					
					userReconnectState.setAttachmentTimestamp(attachmentData);
				}
			}

			if (jsonData.has("users")) {
				spectifyData = jsonData.getString("users");
				
				String[] users = null;
				
				if (spectifyData.contains(";")) {
					users = spectifyData.split(";");
				} else {
					users = new String[] {spectifyData};
				}
				
				for (String user : users) {
					if (user.contains(domain + ":")) {
						user = user.replace(domain + ":", "");
					}
					
					String[] userInfo = null;
					
					
					if (user.contains(":")) {
						userInfo = user.split(":", -1);
					}
					
					if (userInfo != null && userInfo.length == 3) {
						userReconnectState.getSpecifyTimestamps().put(userInfo[0], userInfo[1]);
						userReconnectState.getBindUsers().put(userInfo[0], userInfo[2]);
						
						if (domain.equals("client-app.example")) {
							if (userInfo[2] != null && !userInfo[2].equals("")) {
								if (!pendingUsers.contains(userInfo[0])) {
									pendingUsers.add(userInfo[0]);
								}
							}
						}
					} else {
						Logger.debug(TAG, "reconnect data is error format.");
						
						return;
					}
				}
			}
		} catch (JSONException e) {
			Logger.info(TAG, "transform data failed --> JSON exception", e);
		}
		
		reconnectData.put(domain, userReconnectState);
		}
	}
	
	/**
	 * Each alarm sends a start intent to this service with the action name as a true extra. The
	 * request code tells the alarms apart: 0 heartbeat, 1 heartbeat timeout, 2 reconnect.
	 * AlarmManager.RTC does not wake a sleeping device.
	 */
	private void setAlarm(final String alarmAction, final int requestCode, final long delay) {
		Logger.debug(TAG, "setAlarm()...");
		
		// PendingIntent
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intent = new Intent("netease.pomelo.push.dl.messageservice_V1");
		intent.putExtra(alarmAction, true);
		PendingIntent pendingIntent = PendingIntent.getService(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);

		// set alarm
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pendingIntent);
	}
	
	private void cancelAlarm(final String alarmAction, final int requestCode) {
		Logger.debug(TAG, "cancelAlarm()...");
		
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intent = new Intent("netease.pomelo.push.dl.messageservice_V1");
		intent.putExtra(alarmAction, true);
		// PendingIntent matching ignores extras, so the action and request code must equal those
		// used in setAlarm for the cancel to take effect.
		PendingIntent pendingIntent = PendingIntent.getService(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
		
		alarmManager.cancel(pendingIntent);
	}

	/**
	 * Arms a 20 s timeout alarm before sending the ping, so a pong can cancel it. Starting at
	 * 60000 ms, the first five calls only count rounds and the sixth doubles the interval. The
	 * interval then goes 120000, 240000, 480000 and is capped at 600000. The next heartbeat is
	 * always scheduled at the current interval.
	 */
	final void sendHeartBeat() {
		Logger.debug(TAG, "sendHeartBeat()...");
		
		Logger.debug(TAG, "send heat beat message to server.");
		
		if (mqttClient == null) {
			onDestroy();
		} else {
			setAlarm("com.netease.pomelo.heartbeat.timeout_G6", 1, 20000L);
			sendMessage(MessageType.ping, null, "{}");
			
			if (heartbeatRounds >= 5) {
				heartbeatInterval *= 2;

				if (heartbeatInterval > 600000L) {
					heartbeatInterval = 600000L;
				}

				Logger.info(TAG, "heart beat interval is now: " + heartbeatInterval + "ms");
				heartbeatRounds = 0;
			} else {
				heartbeatRounds++;
			}
			
			setAlarm("com.netease.pomelo.heartbeat_G6", 0, heartbeatInterval);
			Logger.debug(TAG, "heat beat has sent " + heartbeatRounds + " round normally, heartbeat interval is now: " + heartbeatInterval + "ms");
		}
	}
	
	/**
	 * Only one lock exists at a time. When tryToConnect holds it and calls sendMessage, the inner
	 * acquire does nothing and the inner release frees and nulls it, so the outer release finds
	 * nothing to do.
	 */
	private void acquireWakeLock() {
		Logger.debug(TAG, "acquireWakeLock()...");
		
		if (wakeLock == null) {
			Logger.debug(TAG, "Acquiring wake lock");
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}
	
	/**
	 * Any Throwable from releasing is ignored, so a finally block that calls this never throws.
	 */
	private void releaseWakeLock() {
		Logger.debug(TAG, "releaseWakeLock()...");
		
		try {
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
				wakeLock = null;
			}
		} catch (Throwable t) {}
	}
	
}
