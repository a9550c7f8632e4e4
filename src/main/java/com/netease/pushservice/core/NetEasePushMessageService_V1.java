/*
 * Runs an Android background service that keeps one MQTT connection to a push server, passes what
 * arrives to apps on the device as permission-guarded broadcasts, and publishes their requests
 * back. Start intents reach prepareStart through onStartCommand or onStart, and it acts on their
 * extras, including extras set by its own AlarmManager alarms for heartbeat, heartbeat timeout and
 * reconnect. messageArrived splits "domain/type" topics, drops duplicate messages and updates
 * per-domain reconnect state (last broadcast, attachment and per-user times). tryToConnect sends
 * that state back to the server after each connect. reconnectLock guards reconnectData in the
 * methods that build or rewrite it; statusCache and heartbeatInterval are static and so shared by
 * every instance in the process.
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

import com.netease.pushservice.util.DeviceInfo;
import com.netease.pushservice.util.Logger;
import com.netease.pushservice.util.MessageUtil;
import com.netease.pushservice.util.PushFileStore;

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

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * createClient registers the service as the callback of its own MQTT client, so connectionLost and
 * messageArrived are driven by the client, while start intents and alarms arrive through the
 * Service lifecycle.
 */
public class NetEasePushMessageService_V1 extends Service implements MqttCallback {

    /**
     * Log tag in this class.
     */
    static final String TAG = Logger.getTag(NetEasePushMessageService_V1.class);

    /**
     * newServiceIntent, setAlarm and cancelAlarm all build their intents with this action, so
     * alarms come back to this service as start commands.
     */
    static final String ACTION = "netease.pomelo.push.dl.new.messageservice_V1";

    /**
     * The signature-level permission (declared in the manifest) that a receiver of push data must hold.
     */
    static final String PERMISSION = "com.netease.pushservice.permission.PUSH_MESSAGE";

    /**
     * The cache keeps track of the status of each domain.
     * <p/>
     */
    static Hashtable<String, Integer> statusCache = new Hashtable<String, Integer>();

    /**
     * The interval between two heart beats.
     * <p/>
     */
    static long heartbeatInterval = 60 * 1000;

    private final String mqttScheme = "tcp";

    /**
     * The version of SDK.
     */
    String sdkVersion;

    /**
     * The flag of whether connection is broken.
     * <p/>
     */
    boolean reconnecting;

    /**
     * The flag of whether the service has stopped.
     */
    boolean restartPending;

    /**
     * The flag of whether need to pre started process.
     * <p/>
     */
    private boolean prepared;

    /**
     * Set once prepareStart has asked for a connection, so later plain starts do not open a second
     * one; disconnectFromBroker clears it. While it is set, a "pomelo_has_service" intent does not
     * stop this instance.
     */
    private boolean serviceStarted;

    /**
     * The current time of reconnection.<br/>
     * It will be set to 0 when the connection is established. And each time
     * when the client tries to reconnect to the server, it will increase 1.
     * <p/>
     */
    private int reconnectCount;

    /**
     * Last delay in milliseconds chosen by tryToReconnect and handed to the reconnect alarm; after
     * more than five retries it is fixed at 300000.
     */
    private int reconnectDelay;

    /**
     * Heartbeats sent since the interval last changed; sendHeartBeat doubles heartbeatInterval
     * when this reaches 5 and sets it back to 0, and so does doConnectionLostWork.
     */
    private int heartbeatRound;

    /**
     * The key of the SDK.
     * <p/>
     */
    private String sdkKey;

    /**
     * The major version of the Android platform.
     * <p/>
     */
    private int sdkMajorVersion;

    /**
     * The timestamp of last received broadcast message. <br/>
     * <b>Precondition:</b> The message is sorted in timestamp ascending order.
     * <p/>
     */
    private long broadcastTimestamp;

    /**
     * The timestamp of last received attachment message. <br/>
     * <b>Precondition:</b> The message is sorted in timestamp ascending order.
     * <p/>
     */
    private long attachmentTimestamp;

    /**
     * The timestamp of last received specify message. <br/>
     * <b>Precondition:</b> The message is sorted in timestamp ascending order.
     * <p/>
     */
    private long specifyTimestamp;

    /**
     * Incremented for each specify message that messageArrived drops because its domain is not in
     * verifiedDomains.
     */
    private int rejectedDomainCount;

    /**
     * When set, specify messages are accepted without checking the verified domains.
     * <p/>
     */
    private boolean domainBlocked;

    /**
     * Network connectivity receiver that listens for change in network
     * connectivity and tries to reconnect if the client is not connected.
     */
    private NetworkChangeReceiver networkReceiver;

    /**
     * Listens for the "com.netease.pomelo.startservice_G7" broadcast; prepareStart registers it at
     * most once and disconnectFromBroker unregisters it.
     */
    private VersionCheckReceiver startReceiver;

    /**
     * The wake lock held while talking to the server.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * Null when creation failed or after disconnectFromBroker; send, tryToConnect, start and
     * sendHeartBeat test for null and tear the service down instead of using it.
     */
    MqttClient mqttClient = null;

    /**
     * The cache of received message ids, used to drop duplicated messages.
     * <p/>
     */
    private ConcurrentLinkedQueue<MessageId> messageCache = new ConcurrentLinkedQueue<MessageId>();

    /**
     * The map store the reconnect params
     * <p/>
     */
    Map<String, PushParams> reconnectData = null;

    /**
     * Held while setReconnectData, getReconnectData and transformDataToReconnectMap read or change
     * reconnectData, because these run from MQTT callbacks, start intents and the connect path.
     */
    private final Object reconnectLock = new Object();

    /**
     * Domains confirmed by the server in its reconnect2_ack reply. tryToConnect resets this to
     * null, so specify messages are refused until that reply arrives, unless domainBlocked is set.
     */
    List<String> verifiedDomains = null;

    /**
     * Users of "client.example" with non-empty extras in the reconnect data. A reconnect2_ack uses
     * this list to pick which reported failures go into the "failedUsers" broadcast, then clears
     * it.
     */
    private List<String> failedUsers = new ArrayList<String>();

    /**
     * Entries read from "uninstall.dat" on connect; held only until sendUninstallMessage sends
     * them and sets the field back to null.
     */
    private Set<String> uninstallTopics;

    /**
     * Private preferences from which onCreate reads host, port, SDK version and key, each with a
     * default when absent.
     */
    private SharedPreferences prefs;

    /**
     * The service host address of the push server.
     */
    String host;

    /**
     * The service port of the push server.
     */
    private int port;

    /**
     * 当前设备的id
     */
    String deviceId;

    /**
     * Server ip address array.
     */
    String[] serverIps;

    /**
     * 设备端生成的客户端Id
     */
    private String clientId;

    /**
     * MQTT service stub.
     */
    private MessageServiceStub binder = new PushServiceStub(this);

    @Override
    public void onCreate() {
        this.prefs = getSharedPreferences("NetEasePushService", Context.MODE_PRIVATE);
        this.host = prefs.getString("NETEASE_POMELO_HOST", "push.example");
        this.port = prefs.getInt("NETEASE_POMELO_PORT", 6002);
        this.sdkVersion = prefs.getString("NETEASE_SDK_VERSION", "0.1.0");
        this.sdkKey = prefs.getString("NETEASE_SDK_KEY", "error");
        saveLocalIp();
        // The client id must exist before createClient runs at the end of onCreate, because it is
        // passed to the MqttClient constructor. A second onCreate keeps the first id, since
        // generateClientId only fills a null field.
        generateClientId();
        deviceId = MessageUtil.generateUUID(this);
        // When no host was stored, the default is replaced by the result of DomainIpResolver,
        // which runs on a separate thread.
        if (host.equals("push.example")) {
            DomainIpResolver task = new DomainIpResolver(this);
            FutureTask<String> ft = new FutureTask<String>(task);
            Thread thread = new Thread(ft);
            thread.start();
            // ft.get() blocks until the resolver finishes, so onCreate waits for it, and the next
            // isDone() check ends the loop. If get throws, the error is logged and host keeps its
            // previous value.
            while (true) {
                if (ft.isDone()) {
                    break;
                } else {
                    try {
                        host = ft.get();
                    } catch (InterruptedException e) {
                        Logger.error(TAG, "Http get request thread failed --> iterrupted exception", e);
                    } catch (ExecutionException e) {
                        Logger.error(TAG, "Http get request thread failed --> excution exception", e);
                    }
                }
            }
        }
        // The client is built even when resolution failed; on MqttException createClient leaves
        // mqttClient null, which later callers treat as a reason to stop.
        createClient(this.host, this.port);
        try {
            // The major version comes from the release string, e.g. "4.4.2" splits on dots to 4. A
            // release string that does not parse falls back to 5, which counts as version 4 or
            // above.
            this.sdkMajorVersion = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]);
        } catch (Exception e) {
            this.sdkMajorVersion = 5;
        }
        // Below major version 4 the service sets itself up here, because the start callbacks on
        // such platforms only act on intents that carry one of the listed extras. prepareStart
        // replaces the null intent with newServiceIntent().
        if (sdkMajorVersion < 4) {
            if (!prepared) {
                this.prepareStart((Intent)null, 1);
            }
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Logger.debug(TAG, "onStart()...");

        // From major version 4 every start is handled. Below that, only intents carrying an
        // uninstall, ack, reconnect, cancel-bind or alarm extra reach prepareStart; a plain start
        // intent on a 2.3 device is ignored.
        boolean shouldStart = this.sdkMajorVersion >= 4 ||
                (intent != null &&
                        (intent.hasExtra("pomelo_uninstall") ||
                                intent.hasExtra("pomelo_ack_message") ||
                                intent.hasExtra("pomelo_reconnect_message") ||
                                intent.hasExtra("com.netease.pomelo.cancle_bind_G7") ||
                                intent.hasExtra("com.netease.pomelo.heartbeat_G7") ||
                                intent.hasExtra("com.netease.pomelo.heartbeat.timeout_G7") ||
                                intent.hasExtra("com.netease.pomelo.reconnect_G7")));
        if (shouldStart) {
            this.prepareStart(intent, startId);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "onStartCommand()...");
        // Same gate as in onStart; any exception from prepareStart is swallowed so it does not
        // escape onStartCommand.
        boolean shouldStart = this.sdkMajorVersion >= 4 ||
                (intent != null &&
                        (intent.hasExtra("pomelo_uninstall") ||
                                intent.hasExtra("pomelo_ack_message") ||
                                intent.hasExtra("pomelo_reconnect_message") ||
                                intent.hasExtra("com.netease.pomelo.cancle_bind_G7") ||
                                intent.hasExtra("com.netease.pomelo.heartbeat_G7") ||
                                intent.hasExtra("com.netease.pomelo.heartbeat.timeout_G7") ||
                                intent.hasExtra("com.netease.pomelo.reconnect_G7")));

        if (shouldStart) {
            try {
                this.prepareStart(intent, startId);
            } catch (Exception e) {
                // do nothing;
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed. Such restarts
        // can deliver a null intent, which prepareStart replaces with newServiceIntent().
        return START_STICKY;
    }

    /**
     * The uninstall extra is handled first and on its own. After it, at most one of the ack,
     * reconnect, cancel-bind, heartbeat, heartbeat-timeout and reconnect-alarm branches runs. An
     * intent with none of these falls through to starting, or restarting, the connection.
     */
    private void prepareStart(Intent intent, int startId) {
        Logger.debug(TAG, "prepareStart()...");
        // Setting this stops onCreate on platforms below 4 from running prepareStart a second
        // time.
        this.prepared = true;
        if (intent == null) {
            intent = NetEasePushMessageService_V1.newServiceIntent();
        }
        // disconnectFromBroker unregisters the receiver and resets the field to null, which allows
        // a fresh registration on a later start.
        if (this.startReceiver == null) {
            Logger.info(TAG, "register start service listener.");
            this.startReceiver = new VersionCheckReceiver(this);
            registerReceiver(this.startReceiver, new IntentFilter("com.netease.pomelo.startservice_G7"));
        }
        // The default of 3 applies only when the extra exists but does not hold an int.
        if (intent.hasExtra("logLevel")) {
            int logLevel = intent.getIntExtra("logLevel", 3);
            Logger.setLogLevel(logLevel);
        }

        // Another service reported a higher version; this instance shuts itself down unless it has
        // already started its own connection.
        if (intent.hasExtra("pomelo_has_service") && !this.serviceStarted) {
            Logger.debug(TAG, "device has another larger version service, no need this service");
            onDestroy();
            stopSelf();
        } else {
            // The uninstall data is used as a domain: its reconnect state is removed, and the
            // entry is saved in "uninstall.dat" so tryToConnect sends it after the next connect.
            // The file is deleted only when an uninstallack arrives.
            if (intent.hasExtra("pomelo_uninstall")) {
                Logger.debug(TAG, "receive uninstall message");
                String data = intent.getStringExtra("pomelo_uninstall");
                setReconnectData(data, MessageType.uninstall, null, null);
                // save the uninstall message in the file
                PushFileStore.addEntry("uninstall.dat", data);

            }

            /**
             * If it is an ack message, it will called this block.
             */

            if (intent.hasExtra("pomelo_ack_domain") && intent.hasExtra("pomelo_ack_message")) {
                // An app acknowledged a specify message. ackMessage drops it if it is a duplicate,
                // records the user's latest timestamp and starts an AckThread.
                Logger.debug(TAG, "receive ack message extra");
                String topic = intent.getStringExtra("pomelo_ack_domain");
                String message = intent.getStringExtra("pomelo_ack_message");
                ackMessage(topic, message);
            }else if (intent.hasExtra("pomelo_reconnect_message") && intent.hasExtra("pomelo_reconnect_domain")) {
                // An app supplied its saved reconnect state for a domain. It is merged into
                // reconnectData and also forwarded unchanged to the server as a reconnect2
                // message.
                Logger.debug(TAG, "receive reconnect message");
                String reconnectDomain = intent.getStringExtra("pomelo_reconnect_domain");
                String reconnectMessage = intent.getStringExtra("pomelo_reconnect_message");
                transformDataToReconnectMap(reconnectDomain, reconnectMessage);
                send(MessageType.reconnect2, null, reconnectMessage);
            }else if (intent.hasExtra("com.netease.pomelo.cancle_bind_G7")) {
                // Expects "domain:user", e.g. "a.example:u1". The user is stored under the domain
                // through the bind case of setReconnectData with empty extras, and gets a time of
                // "0" if not yet known. Data without ':' is ignored.
                Logger.debug(TAG, "receive cancel bind message");
                String cancelData = intent.getStringExtra("com.netease.pomelo.cancle_bind_G7");
                if (cancelData.contains(":") && cancelData.split(":").length >= 2) {
                    setReconnectData(cancelData.split(":")[0], MessageType.bind, cancelData.split(":")[1], "");
                }
            }else if (intent.hasExtra("com.netease.pomelo.heartbeat_G7")) {
                // Fired by the heartbeat alarm (request code 0); HeartbeatTask runs on a new
                // thread so the start callback returns at once.
                Logger.debug(TAG, "Heartbeat receiver is running...");
                new Thread(new HeartbeatTask(this)).start();
            }else if (intent.hasExtra("com.netease.pomelo.heartbeat.timeout_G7")) {
                // Fired when no pong cancelled the 20-second timeout alarm set by sendHeartBeat.
                // Besides running HeartbeatTimeoutTask, it schedules a reconnect unless one is
                // already pending.
                Logger.debug(TAG, "Heartbeat timeout task is running...");
                new Thread(new HeartbeatTimeoutTask(this)).start();
                if (!this.reconnecting) {
                    Logger.debug(TAG, "heart beat is timeout and try to reconnect");
                    this.reconnecting = true;
                    tryToReconnect();
                }
            }else if (intent.hasExtra("com.netease.pomelo.reconnect_G7")) {
                // Fired by the reconnect alarm from tryToReconnect. Counting the attempt here
                // makes the next tryToReconnect pick a longer delay; nothing starts if the client
                // has reconnected meanwhile.
                Logger.debug(TAG, "Reconnect time receiver is running...");
                this.reconnectCount++;
                if (!isConnected()) {
                    new Thread(new ReconnectTimeTask(this)).start();
                }
            }else {
                // When a restart is pending, onCreate runs again to reread the settings and
                // rebuild the client before connecting.
                if (this.restartPending) {
                    onCreate();
                    connect(intent, startId);
                } else if (!this.serviceStarted) {
                    // Connects only when MessageUtil reports service version 1 or lower; otherwise
                    // this start does nothing and serviceStarted stays false.
                    int version = MessageUtil.getServiceVersion(this);
                    if ((version <= 1)) {
                        connect(intent, startId);
                        this.serviceStarted = true;
                    }
                }
            }
        }
    }

    /**
     * Get the status of the specified domain service from caches.<br/>
     * If there aren't any cache information, it will check the connection and
     * return the current state of the service.
     *
     * @param domain The specified domain address.
     * @return The status of current domain service.
     */
    final Integer getStatus(String domain) {
        Logger.debug(TAG, "getStatus()...");
        // Values: 0 not connected, 1 connected, 2 after a registerack with a failing code, 3 after
        // a registerack with code 200. A cached 0 is raised to 1 once connected, but 2 and 3 are
        // kept. doConnectionLostWork empties the cache.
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

    public static Intent newServiceIntent() {
        Logger.debug(TAG, "getIntent()...");
        return new Intent(ACTION);
    }

    // === The following are callbacks of the MQTT client. ===

    /**
     * Called by the MQTT client when the connection to the server is lost.
     */
    @Override
    public void connectionLost(Throwable cause) {
        Logger.debug(TAG, "connectionLost()...");

        // check whether the network is open or not
        if (!isNetworkOpened()) {
            Logger.info(TAG, "network is not available now, service will wait.");
            // broadcast the error message to all the client
            broadcastSystemInfo(MessageType.service_disconnect, 500);
        } else if (!isConnected()) {
            // Reached when the network is up but the client reports no connection. Local
            // connection state is reset, DisconnectTask runs and code 510 is broadcast. While the
            // client still reports connected, nothing is done.
            doConnectionLostWork();
            // broadcast the error message to all the client
            broadcastSystemInfo(MessageType.service_disconnect, 510);
            // doConnectionLostWork has just cleared reconnecting, so this check passes unless
            // another thread set it meanwhile. With the network down (code 500), no reconnect is
            // scheduled from here.
            if (!this.reconnecting) {
                Logger.debug(TAG, "connection is lost and try to reconnect");
                this.reconnecting = true;
                tryToReconnect();
            }
        }
    }

    /**
     * Called by the MQTT client when a message arrives.
     *
     * @param topic       The topic of the message.
     * @param mqttMessage The message, its content and quality of service level.
     */
    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) {
        Logger.debug(TAG, "publishArrived()...");
        byte[] payload = mqttMessage.getPayload();
        // new String(payload) decodes the bytes with the platform default charset.
        String message = new String(payload);
        Logger.debug(TAG, "topic : " + topic + " message: " + message);

        // Topics without '/' are system replies named by a MessageType constant. valueOf throws
        // IllegalArgumentException for a name that is not a constant, and constants other than the
        // three cases fall out of the switch.
        if (!topic.contains("/")) {
            MessageType type = MessageType.valueOf(topic);
            switch (type) {
                case uninstallack:
                    Logger.debug(TAG, "it is a uninstallack message.");
                    PushFileStore.delete("uninstall.dat");
                    break;
                case reconnect2_ack:
                    // Verified domains are appended from every reconnect2_ack, before its code is
                    // checked.
                    saveDomains(message);
                    // On code 400 the reply lists failed users; parseFailedUsers groups them per
                    // domain.
                    if (isSuccess(message, 400)) {
                        Map<String, List<String>> failedMap = parseFailedUsers(message);
                        String users = "";
                        for (String failedDomain : failedMap.keySet()) {
                            if (failedMap.containsKey(failedDomain)) {
                                // For "client.example", failed users also found in failedUsers are
                                // joined with ';' for the "failedUsers" broadcast, e.g. [u1, u2]
                                // with both present gives "u1;u2". failedUsers is then emptied.
                                if (failedDomain.equals("client.example")) {
                                    List<String> failedUsersList = failedMap.get(failedDomain);
                                    for (int i = 0; i < failedUsersList.size(); i++) {
                                        if (failedUsers.contains(failedUsersList.get(i))) {
                                            users += failedUsersList.get(i);
                                            if (i != failedUsersList.size() - 1) {
                                                users += ";";
                                            }
                                        }
                                    }
                                    failedUsers.clear();
                                }
                                // Every failed user of every domain loses its bind state through
                                // cancel_bindack, and apps receive "domain:user" on the domain
                                // action with suffix _S7.
                                for (String user : failedMap.get(failedDomain)) {
                                    setReconnectData(failedDomain, MessageType.cancel_bindack, user, null);
                                    broadcastServiceMessage(failedDomain, MessageType.cancel_bindack.toString(), failedDomain + ":" + user, "_S7");
                                }
                            }
                        }
                        if (!users.equals("")) {
                            broadcastServiceMessage("client.example", "failedUsers", users, "_G7");
                        }
                    }
                    break;
                case pong:
                    Logger.debug(TAG, "it is a heartbeat ack message");
                    // A pong cancels the pending heartbeat-timeout alarm (request code 1), so
                    // HeartbeatTimeoutTask does not fire for this round.
                    cancelAlarm("com.netease.pomelo.heartbeat.timeout_G7", 1);
                    break;
            }
        } else {
            String[] topicInfo = topic.split("/");
            // Domain topics must have exactly two parts, e.g. "a.example/broadcast" gives domain
            // "a.example" and type "broadcast".
            if (topicInfo.length != 2) {
                Logger.info(TAG, "message arrived is missing information.");
                return;
            } else {
                String domain = topicInfo[0];
                String type = topicInfo[1];
                Logger.debug(TAG, "domain: " + domain + " type: " + type);
                MessageType messageType = MessageType.valueOf(type);
                Logger.debug(TAG, "it is a " + messageType + " message.");
                // broadcast the message according to the topic.
                switch (messageType) {

                    case specify:
                    case broadcast:
                    case attachment:
                        /*If it is a attachment or broadcast message, preprocess it first. */
                        JSONArray output;
                        // Broadcast and attachment batches are checked for duplicates and cached.
                        // Specify batches are checked but not cached here; ackMessage caches them
                        // once an app acknowledges.
                        if (messageType != MessageType.specify) {
                            output = addReceivedMessageToStore(topic, message, false);
                        } else {
                            // A specify message passes if domainBlocked is set (after tryToConnect
                            // sent stored reconnect data) or if its domain is in verifiedDomains;
                            // otherwise it is dropped.
                            if (!this.domainBlocked && (this.verifiedDomains == null || !this.verifiedDomains.contains(domain))) {
                                Logger.debug(TAG, "domain is not verified, cannot receive message.");
                                this.rejectedDomainCount++;
                                return;
                            }
                            output = addReceivedMessageToStore(topic, message, true);
                        }
                        // Only new messages are passed on, so a batch made entirely of duplicates
                        // yields an empty array and no broadcast. The return skips the generic
                        // broadcast after the switch.
                        if (output.length() != 0) {
                            broadcastReceivedMessage(messageType, domain, topic, output.toString());
                        }
                        return;
                    case registerack:
                        // Code 200 marks the domain as 3 and any other code as 2; getStatus later
                        // returns these values.
                        if (isSuccess(message, 200)) {
                            statusCache.put(domain, 3);
                        } else {
                            statusCache.put(domain, 2);
                        }
                        break;
                    case cancel_bindack:
                        // On success, the user named in the reply is removed from the domain's
                        // reconnect state. Apps are told "domain:user" with suffix _S7 before the
                        // generic broadcast below.
                        if (isSuccess(message, 200)) {
                            String user = extractUser(message);
                            setReconnectData(domain, MessageType.cancel_bindack, user, null);
                            broadcastServiceMessage(domain, MessageType.cancel_bindack.toString(), domain + ":" + user, "_S7");
                        }
                        break;
                    // Bind and reportInfo acks need no local work and are only forwarded below.
                    case bindack:
                    case reportInfoack:
                        break;
                    default:
                        // Any other domain message type is logged and not broadcast.
                        Logger.info(TAG, "the message is error format.");
                        return;
                }
                // broadcastReceivedMessage sends this to the "domain/sys" action with suffix _G7.
                broadcastReceivedMessage(messageType, domain, topic, message);
            }
        }
    }

    /**
     * Called by the MQTT client when a published message is delivered.
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    /**
     * Check whether is success in message.
     *
     * @param message The message will be checked.
     * @return Whether the message is success.
     */
    private boolean isSuccess(String message, int code) {
        Logger.debug(TAG, "isSuccess()...");
        // Compares the reply's "code" with the expected value. Unparsable JSON or a missing or
        // non-int code leaves 0, so the result is false unless the expected code is 0.
        int isSuccess = 0;
        try {
            JSONObject json = new JSONObject(message);
            isSuccess = json.getInt("code");
        } catch (JSONException e) {
            Logger.debug(TAG, "get message code failed --> JSON exception", e);
        }

        return isSuccess == code ? true : false;
    }

    private void saveDomains(String message) {
        Logger.debug(TAG, "getDomains()...");
        // Appends the ';'-separated "domains" value of a reconnect2_ack to verifiedDomains;
        // "a.example;b.example" adds two entries and a single name adds one. A missing field is
        // only logged.
        if (verifiedDomains == null) {
            verifiedDomains = new ArrayList<String>();
        }
        try {
            JSONObject json = new JSONObject(message);
            String domains = json.getString("domains");
            if (domains != null && !domains.equals("")) {
                if (!domains.contains(";")) {
                    verifiedDomains.add(domains);
                } else {
                    for (String domain : domains.split(";")) {
                        verifiedDomains.add(domain);
                    }
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "get message domains failed --> JSON exception", e);
        }
    }

    /**
     * Get failed users from message.
     *
     * @param message The message will be checked.
     * @return The failed user list of the message.
     */
    private Map<String, List<String>> parseFailedUsers(String message) {
        Logger.debug(TAG, "getFailedUsers()...");
        // Groups the reply's "users" string by domain: "a.example:u1;a.example:u2;b.example:u3"
        // gives a.example→[u1, u2] and b.example→[u3]. If "users" is missing or the JSON does not
        // parse, the map is empty.
        Map<String, List<String>> failedUserList = new HashMap<String, List<String>>();
        try {
            JSONObject json = new JSONObject(message);
            String users = json.getString("users");
            if (users != null && !users.equals("")) {
                for (String user : users.split(";")) {
                    String domain = user.split(":")[0];
                    String userName = user.split(":")[1];
                    List<String> tempUsers = null;
                    if (!failedUserList.containsKey(domain)) {
                        tempUsers = new ArrayList<String>();
                    } else {
                        tempUsers = failedUserList.get(domain);
                    }
                    tempUsers.add(userName);
                    failedUserList.put(domain, tempUsers);
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "get message domains failed --> JSON exception", e);
        }
        return failedUserList;
    }

    private String extractUser(String message) {
        Logger.debug(TAG, "extractUser()...");
        // Returns the reply's "user" value, or null when the JSON does not parse or has no such
        // field.
        try {
            JSONObject json = new JSONObject(message);
            return json.getString("user");
        } catch (JSONException e) {
            Logger.debug(TAG, "get message user failed --> JSON exception", e);
            return null;
        }
    }

    /**
     * Create MQTT client.
     *
     * @param host The URL of MQTT server to called.
     * @param port The port of MQTT server to called.
     */
    private void createClient(String host, int port) {
        String brokerUrl = mqttScheme+ "://" + host + ":" + port;
        try {
            mqttClient = new MqttClient(brokerUrl, clientId, null);
            // With the service as callback, a lost connection reaches connectionLost and incoming
            // messages reach messageArrived.
            mqttClient.setCallback(this);
        } catch (MqttException e) {
            mqttClient = null;
            Logger.error(TAG, "create client failed --> mqtt exception", e);
        }
    }

    /**
     * 客户端连接服务器.
     * <p/>
     */
    private void connect(final Intent intent, final int startId) {
        Logger.debug(TAG, "connect()...");
        Logger.debug(TAG, "client is connect to host: " + host + ", port: " + port);
        // Service start callbacks run on the main thread, so the blocking connect is handed to
        // ConnectTask on its own named thread.
        new Thread(new ConnectTask(this, intent, startId), "ServiceConnection").start();
    }

    /**
     * Start the push client and connect to the server.
     * <p/>
     *
     * @param intent  Server will directly start the push service by sending this intent.
     * @param startId
     */
    synchronized void start(final Intent intent, final int startId) {
        Logger.debug(TAG, "start()...");

        // Without a client there is nothing to connect to, so the service tears itself down.
        if (mqttClient == null) {
            Logger.info(TAG, "client is null, stop service.");
            onDestroy();
            stopSelf();
        } else {
            // Announces the start using the same action that startReceiver listens for.
            broadcastServiceAction("com.netease.pomelo.startservice_G7");
            // Without a network, no connect attempt is made here.
            if (isNetworkOpened()) {
                tryToConnect();
            }
            // Registered once; disconnectFromBroker unregisters it and clears the field.
            if (networkReceiver == null) {
                Logger.info(TAG, "register network listener.");
                networkReceiver = new NetworkChangeReceiver(this);
                registerReceiver(networkReceiver, new IntentFilter(
                        ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
    }

    /**
     * 广播服务状态，启动新的服务.
     * <p/>
     *
     * @param action
     */
    private void broadcastServiceAction(String action) {
        Logger.debug(TAG, "broadcastServiceAction()...");
        // A plain broadcast with no permission, unlike broadcastServiceMessage.
        Intent stateIntent = new Intent();
        stateIntent.setAction(action);
        sendBroadcast(stateIntent);
    }

    /**
     * Publish / send a message to an MQTT server.
     * <p/>
     *
     * @param type    The type of current message.
     * @param domain  Which domain will accept this message.
     * @param message The message will be sent.
     */
    @SuppressWarnings({"deprecation"})
    synchronized void send(MessageType type, String domain, String message) {
        Logger.debug(TAG, "send()...");
        String topic;
        // A null domain publishes to type.toString() as the topic; otherwise
        // MessageUtil.transformTopic builds the domain topic.
        if (domain == null) {
            topic = type.toString();
        } else {
            topic = MessageUtil.transformTopic(type, domain);
        }
        Logger.debug(TAG, "send topic: " + topic + " domain: " + domain + " message : " + message);

        try {
            if (mqttClient == null) {
                onDestroy();
                return;
            }
            // The wake lock keeps the CPU awake during the QoS 1, non-retained publish, and the
            // finally block releases it on every path, including the early return below.
            acquireWakeLock();
            // publish message to the specified topic.
            mqttClient.publish(topic, message.getBytes(), 1, false);
        } catch (MqttPersistenceException e) {
            // MqttPersistenceException extends MqttException, so it must be caught before the
            // general handler. Each failure is reported as service_send_failed: 540 persistence,
            // 550 bad argument, 530 not connected or lost, 560 anything else.
            Logger.error(TAG, "send message failed --> persistence exception ", e);
            broadcastSystemInfo(MessageType.service_send_failed, 540);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "send message failed --> illegalArgument exception ", e);
            broadcastSystemInfo(MessageType.service_send_failed, 550);
        } catch (MqttException e) {
            if (e.getReasonCode() == MqttException.REASON_CODE_CLIENT_NOT_CONNECTED
                    || e.getReasonCode() == MqttException.REASON_CODE_CONNECTION_LOST) {
                Logger.error(TAG, "send message failed --> connection is broken ", e);
                broadcastSystemInfo(MessageType.service_send_failed, 530);
                return;
            }
            Logger.error(TAG, "send message failed --> mqtt exception ", e);
            broadcastSystemInfo(MessageType.service_send_failed, 560);
        } finally {
            releaseWakeLock();
        }
    }

    /**
     * 广播服务所收到的信息.
     * <p/>
     *
     * @param topic   domain/type
     * @param message 服务器返回的json格式的信息。{"broadcast","message","code"},根据不同的响应表示不同的状态。
     */
    void broadcastReceivedMessage(MessageType messageType, String domain, String topic, String message) {
        Logger.debug(TAG, "broadcastReceivedMessage()...");
        String action;
        // Ack types go to the action "domain/sys" with suffix _G7, e.g. "a.example/sys_G7",
        // carrying the full topic and the reply.
        switch (messageType) {
            case registerack:
            case cancel_bindack:
            case bindack:
            case reportInfoack:
                action = domain + "/sys";
                broadcastServiceMessage(action, topic, message, "_G7");
                break;
            case broadcast:
            case attachment:
            case specify:
                JSONArray jsonarray = null;
                try {
                    jsonarray = new JSONArray(message);
                    // Only the last element's timestamp is used, relying on ascending order. For
                    // broadcast and attachment it becomes the domain's new reconnect time
                    // (setReconnectData keeps only larger values) and is announced with suffix
                    // _S7. Specify times are recorded in ackMessage instead.
                    JSONObject jsonobj = jsonarray.getJSONObject(jsonarray.length() - 1);
                    if (messageType == MessageType.broadcast) {
                        this.broadcastTimestamp = jsonobj.getLong("timestamp");
                        this.setReconnectData(domain, MessageType.broadcast, null, String.valueOf(broadcastTimestamp));

                        broadcastServiceMessage(domain, MessageType.broadcast.toString(), String.valueOf(broadcastTimestamp), "_S7");
                    } else if (messageType == MessageType.attachment) {
                        this.attachmentTimestamp = jsonobj.getLong("timestamp");
                        this.setReconnectData(domain, MessageType.attachment, null, String.valueOf(attachmentTimestamp));

                        broadcastServiceMessage(domain, MessageType.attachment.toString(), String.valueOf(attachmentTimestamp), "_S7");
                    }
                } catch (JSONException e) {
                    // If the message is not a JSON array, jsonarray stays null and
                    // broadcastBatched sends nothing. An empty array throws on index -1 here but
                    // is still forwarded.
                    Logger.error(TAG, "new JSONObject failed --> JSON exception ", e);
                }
                broadcastBatched(domain, topic, jsonarray);
                break;
            default:
                Logger.error(TAG, "broadcast message is error format --> Message is error.");
                return;
        }

    }

    /**
     * Broadcasts the messages in batches of at most 50 items.
     */
    private void broadcastBatched(String domain, String topic, JSONArray jsonarray) {
        if (jsonarray != null) {
            // Up to 50 messages go out in one broadcast; larger arrays go out in slices of 50 on
            // the same action and topic. For example, 120 messages become broadcasts of 50, 50 and
            // 20.
            if (jsonarray.length() <= 50) {
                broadcastServiceMessage(domain, topic, jsonarray.toString(),
                        "_G7");
            } else {
                int size = jsonarray.length();
                int i = 0;
                while (i < size) {
                    JSONArray jsonArray = new JSONArray();
                    int j = 0;
                    while (j < 50 && (i + j) < size) {
                        try {
                            // An element that fails to read is logged and skipped; j still
                            // advances, so each slice covers a window of 50 indexes.
                            jsonArray.put(jsonarray.get(i + j));
                        } catch (JSONException e) {
                            Logger.error(TAG, "get message failed --> JSON exception.", e);
                        }
                        j++;
                    }
                    i += 50;
                    broadcastServiceMessage(domain, topic, jsonArray.toString(),
                            "_G7");
                }
            }
        }

    }

    /**
     * Check whether the client is connected to the MQTT server or not.
     * <p/>
     *
     * @return true if connected ,otherwise return false.
     */
    protected boolean isConnected() {
        Logger.debug(TAG, "isConnected()...");
        return mqttClient != null && mqttClient.isConnected();
    }

    /**
     * Check whether the network is opened or not.
     *
     * @return true if the network is opened, otherwise return false.
     */
    final boolean isNetworkOpened() {
        Logger.debug(TAG, "isNetworkOpened()...");
        boolean isWifiAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            // Any active, connected network counts, whatever its type. A missing
            // ConnectivityManager or any error is treated as no network.
            if (cm.getActiveNetworkInfo() != null
                    && cm.getActiveNetworkInfo().isAvailable()
                    && cm.getActiveNetworkInfo().isConnected()) {
                Logger.debug(TAG, "network is available.");
                isWifiAvailable = true;
            } else {
                Logger.debug(TAG, "network is unavailable.");
                isWifiAvailable = false;
            }
        } catch (Throwable t) {
            isWifiAvailable = false;
        }
        return isWifiAvailable;
    }

    /**
     * Try to connect to the MQTT server.
     * <p/>
     *
     * @return true if the connection is successful, otherwise false.
     */
    final boolean tryToConnect() {
        Logger.debug(TAG, "tryToConnect()...");

        try {
            // A non-clean session asks the broker to keep the client's session state and queued
            // QoS 1 messages across reconnects.
            boolean cleanStart = false;
            // MqttConnectOptions takes the keep-alive in seconds; 32767 is the largest short
            // value.
            short keepAliveInterval = (short) 32767;
            String userId = MessageUtil.transformJSONData(MessageType.verify, null, null, this.sdkKey, String.valueOf(6002));
            int qos = 1;

            if (mqttClient == null) {
                onDestroy();
                stopSelf();
                return false;
            }
            acquireWakeLock();
            // Both are reset before connecting, so specify messages are refused until a
            // reconnect2_ack lists verified domains, unless domainBlocked is set again below.
            this.domainBlocked = false;
            this.verifiedDomains = null;
            // Tries to connect.
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(cleanStart);
            options.setKeepAliveInterval(keepAliveInterval);
            // The will message is the verify JSON built from the SDK key and 6002. The broker
            // publishes it on the verify type's topic if the client drops without disconnecting.
            options.setWill(MessageType.verify.toString(), userId.getBytes(), qos, false);
            mqttClient.connect(options);

            // Sets alarm for next heart beat.
            this.setAlarm("com.netease.pomelo.heartbeat_G7", 0, heartbeatInterval);

            this.reconnecting = false;

            this.reconnectCount = 0;
            // With no stored reconnect state, apps get a reconnect broadcast with suffix _S7. With
            // stored state, the server gets a reconnect2 message built from it, and specify
            // messages pass unchecked through domainBlocked.
            if (reconnectData == null) {
                broadcastServiceMessage("com.netease.pomelo.pushservice.reconnect", MessageType.reconnect.toString(), "", "_S7");
            } else {
                this.domainBlocked = true;
                String pushMessage = getReconnectData();
                send(MessageType.reconnect2, null, pushMessage);
            }
            // Uninstall entries saved by prepareStart are sent on each connect until an
            // uninstallack deletes the file.
            if (PushFileStore.exists("uninstall.dat")) {
                uninstallTopics = PushFileStore.readEntries("uninstall.dat");
                sendUninstallMessage();
            }
            broadcastSystemInfo(MessageType.service_connect, 200);
        } catch (MqttException e) {
            // A failed connect is reported as 520, local state is reset and a reconnect alarm is
            // scheduled. reconnectCount is not reset here, so later failures wait longer as the
            // reconnect alarm handler increments it.
            Logger.error(TAG, "connect to the server failed --> mqtt exception ", e);
            broadcastSystemInfo(MessageType.service_connect_failed, 520);
            doConnectionLostWork();
            tryToReconnect();
            return false;
        } finally {
            releaseWakeLock();
        }

        return true;
    }

    /**
     * Schedules the next attempt to reconnect to the push server.<br/>
     * The wait time is random and grows with the number of retries.
     */
    private void tryToReconnect() {
        Logger.debug(TAG, "tryToReconnect()...");
        // The first attempt waits randomWaitTime(30000). Attempts 1 to 5 wait randomWaitTime(60000
        // × count), so the third passes 180000. From the sixth on, the wait is a fixed 300000 ms.
        // The alarm uses request code 2.
        if (this.reconnectCount == 0) {
            this.reconnectDelay = MessageUtil.randomWaitTime(30000);
            Logger.debug(TAG, "first time to reconnect and sleep " + reconnectDelay + "ms");
        } else {
            Logger.debug(TAG, "now it has retried " + reconnectCount + " times to connect to the server");
            if (this.reconnectCount <= 5) {
                this.reconnectDelay = MessageUtil.randomWaitTime(60000 * this.reconnectCount);
            }
            if (this.reconnectCount > 5) {
                this.reconnectDelay = 300000;
            }
            Logger.debug(TAG, "now wait " + reconnectDelay + "ms");
        }
        this.setAlarm("com.netease.pomelo.reconnect_G7", 2, reconnectDelay);
    }

    /**
     * 生成客户端id，小于22位.
     * <p/>
     */
    private void generateClientId() {
        Logger.debug(TAG, "generateClientId()...");
        // Millisecond time plus ANDROID_ID, cut to 22 characters, stays within the 23-character
        // client-id limit of MQTT 3.1. A 13-digit timestamp leaves room for the first 9 characters
        // of the id.
        if (this.clientId == null) {
            String timestamp = new Date().getTime() + "";
            this.clientId = timestamp + Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
            if (this.clientId.length() > 22) {
                this.clientId = clientId.substring(0, 22);
            }
            Logger.info(TAG, "client id is: " + clientId);
        }
    }

    private JSONArray addReceivedMessageToStore(String topic, String message, boolean blocked) {
        Logger.debug(TAG, "addReceivedMessageToStore()...");
        // Returns, in order, the elements of the JSON array whose MessageId is not yet cached.
        // With blocked false each new id is cached; with blocked true it is returned but not
        // cached. Invalid JSON stops the loop and returns what was collected so far.
        JSONArray output = new JSONArray();
        try {
            JSONArray messages = new JSONArray(message);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject jsonObj = messages.getJSONObject(i);
                MessageId msgIdObj = new MessageId(topic, jsonObj);
                boolean isDup = messageCache.contains(msgIdObj);
                if (isDup) {
                    Logger.debug(TAG, "message is duplicated and will be threw away.");
                }
                // Runs for every element, duplicate or not, before the add below. Dropping the
                // oldest id whenever the size exceeds 100 keeps the queue at no more than 101 ids.
                if (messageCache.size() > 100) {
                    messageCache.poll(); // removes the oldest entry
                }

                // Adds the received message into the cache.
                if (!isDup) {
                    if (!blocked) {
                        Logger.debug(TAG, "it is not a specify message, so add into cache queue.");
                        messageCache.add(msgIdObj);
                    }
                    output.put(msgIdObj.getJson());
                    Logger.info(TAG, "add message to cache queue and prepare to broadcast. Right now the queue size is " + messageCache.size());
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "new JSONArray failed --> JSON exception", e);
        }
        return output;
    }

    /**
     * Unregisters the receivers and disconnects from the server.
     */
    private void disconnectFromBroker() {
        Logger.debug(TAG, "disconnectFromBroker()...");
        try {
            // Unregistering fails for a receiver the system does not know, so errors are logged
            // and the disconnect below still runs.
            if (networkReceiver != null) {
                Logger.info(TAG, "unregister NetworkConnectionIntentReceiver.");
                unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
            if (startReceiver != null) {
                Logger.info(TAG, "unregister ServiceStartReceiver.");
                unregisterReceiver(startReceiver);
                startReceiver = null;
            }
        } catch (Exception e) {
            Logger.error(TAG, "unregister failed", e);
        }
        // mqttClient and the start flags are cleared in finally, so even a failed disconnect
        // leaves the service ready for a fresh start. prepared false lets onCreate call
        // prepareStart again on platforms below 4.
        try {
            if (mqttClient != null) {
                Logger.info(TAG, "disconnect from server.");
                mqttClient.disconnect();
            }
        } catch (MqttException e) {
            Logger.error(TAG, "disconnect failed --> persistence exception", e);
        } finally {
            mqttClient = null;
            serviceStarted = false;
            prepared = false;
        }
    }

    /**
     * Sends the stored uninstall message to the server.
     */
    private void sendUninstallMessage() {
        Logger.debug(TAG, "sendUninstallMessage()...");
        // All stored entries go into one uninstall message with the device id, and their status is
        // dropped from statusCache first. uninstallTopics is cleared, but the file stays until an
        // uninstallack arrives.
        if (uninstallTopics != null && uninstallTopics.size() > 0) {
            String message = MessageUtil.transformJSONData(MessageType.uninstall, null, uninstallTopics, deviceId);
            for (String domain : uninstallTopics) {
                statusCache.remove(domain);
            }
            send(MessageType.uninstall, null, message);
            uninstallTopics = null;
        }
    }

    private void broadcastServiceMessage(String action, String topic, String message, String suffix) {
        Logger.debug(TAG, "broadcastServiceMessage()...");
        Intent intent = new Intent();
        // FLAG_INCLUDE_STOPPED_PACKAGES lets apps in the stopped state receive the broadcast. The
        // action is action plus suffix, e.g. "a.example" with "_S7" gives "a.example_S7", and only
        // receivers holding PERMISSION get it.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setAction(action + suffix);
        intent.putExtra("topic", topic);
        intent.putExtra("message", message);
        sendBroadcast(intent, PERMISSION);
    }

    void broadcastSystemInfo(MessageType type, int code) {
        Logger.debug(TAG, "broadcastSystemInfo()...");
        // Codes sent this way: 200 connected, 500 network down, 510 connection lost, 520 connect
        // failed, 530 to 560 send failures.
        String message = MessageUtil.transformJSONData(type, null, null, String.valueOf(code));
        broadcastServiceMessage("com.netease.pushservice.core.NetEasePushMessageService_V", type.toString(), message, "_G7");
    }

    final void doConnectionLostWork() {
        // Resets the heartbeat round and the interval to 60000 ms, clears all domain status,
        // cancels both heartbeat alarms and runs DisconnectTask on a new thread. The reconnect
        // alarm is left in place.
        Logger.debug(TAG, "doConnectionLostWork()...");
        // resets the heart beat round and interval.
        this.heartbeatRound = 0;
        this.heartbeatInterval = 1 * 60 * 1000;
        // clears status cache.
        this.statusCache.clear();
        this.reconnecting = false;
        // cancelAlarm must reuse the request codes of setAlarm: 1 for the heartbeat timeout, 0 for
        // the heartbeat.
        cancelAlarm("com.netease.pomelo.heartbeat.timeout_G7", 1);
        this.cancelAlarm("com.netease.pomelo.heartbeat_G7", 0);
        new Thread(new DisconnectTask(this)).start();
        Logger.info(TAG, "reset heart beat and now the heart beat interval is " + heartbeatInterval + "ms");

    }


    /**
     * Reads the server ip list from the file, or saves the default one if there is none.
     */
    private void saveLocalIp() {
        Logger.debug(TAG, "saveLocalIP()...");
        // The stored value is '&'-separated, so "ip1&ip2" gives two server ips. Without a stored
        // value, the default is written to the file so later starts read it back.
        String ips = PushFileStore.readValue("local_ip.dat", "serverIP");
        if (null != ips) {
            if (ips.indexOf("&") != -1) {
                serverIps = ips.split("&");
            } else {
                serverIps = new String[1];
                serverIps[0] = ips;
            }
        } else {
            PushFileStore.writeValue("local_ip.dat", "serverIP", "203.0.113.77");
            serverIps = new String[1];
            serverIps[0] = "203.0.113.77";
        }
    }

    /**
     * Get the ip address list of the specified domain.<br/>
     * Compare the ip addresses with the server list, if one of them in the server list, than it will return true.
     *
     * @param domain The input domain.
     * @return If there is a same ip in both address lists, it will return true, otherwise return false.
     */
    final boolean checkDomain(String domain) {
        Logger.debug(TAG, "checkDomain()...");
        InetAddress[] inetAddresses;
        // True when any resolved address of the domain matches one of serverIps as text; a name
        // that does not resolve gives false.
        try {
            inetAddresses = InetAddress.getAllByName(domain);
        } catch (UnknownHostException e) {
            inetAddresses = null;
            Logger.error(TAG, "get ip address error");
        }
        String ip;
        if (inetAddresses != null && serverIps != null) {
            for (String serverIp : serverIps) {
                for (InetAddress inet : inetAddresses) {
                    ip = inet.getHostAddress();
                    if (serverIp.equals(ip)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Received a SERVICE_ACK_MESSAGE broadcast, its duty include,
     * 1.Stored the message ID. 2. resubmit the ack to the service queue.
     *
     * @param domain
     * @param message
     */
    private void ackMessage(String domain, String message) {
        Logger.debug(TAG, "ackMessage()...");
        Logger.debug(TAG, "receive ack message : " + message);
        try {
            // The topic is built like the broker topic "domain/specify". With blocked false the id
            // is now cached, so a second ack of the same message returns an empty array and stops
            // here.
            JSONArray output = addReceivedMessageToStore(domain + "/" + MessageType.specify.toString(), message, false);
            if (output.length() == 0) {
                Logger.debug(TAG, "ack message is duplicated");
                return;
            } else {
                // The last element of the batch decides the user and the timestamp.
                JSONObject curMsgObj = output.getJSONObject(output.length() - 1);
                String user = curMsgObj.getString("user");
                // Updates the last received specify message timestamp.
                String recvExpTime = null;
                String currExpTime = null;
                if (curMsgObj.has("lastTime")) {
                    recvExpTime = curMsgObj.getString("lastTime");
                }
                PushParams params;
                Map<String, String> specifies;
                // currExpTime reaches AckThread only when both the stored and the received
                // lastTime exist and the stored one is smaller. Stored "100" with received "150"
                // passes "100"; stored "150" with received "100" passes null.
                if (reconnectData != null) {
                    params = reconnectData.get(domain);
                    if (params != null) {
                        specifies = params.getUserTimes();
                        currExpTime = specifies.get(user);
                        if (recvExpTime == null || currExpTime == null
                                || Long.parseLong(currExpTime) >= Long.parseLong(recvExpTime)) {
                            currExpTime = null;
                        }
                    }
                }

                new AckThread(this, domain, output, currExpTime).start();
                // setReconnectData raises the user's specify time only if the user is already
                // bound. Apps are told "domain:user/timestamp" with suffix _S7.
                this.specifyTimestamp = curMsgObj.getLong("timestamp");
                this.setReconnectData(domain, MessageType.specify, user, String.valueOf(specifyTimestamp));
                broadcastServiceMessage(domain, MessageType.specify.toString(), domain + ":" + user + "/" + String.valueOf(specifyTimestamp), "_S7");
                Logger.info(TAG, "last received specify message timestamp: " + specifyTimestamp);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "ack message is error format.", e);
        }
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy()...");
        // The service also calls this directly when it cannot go on. Disconnecting first clears
        // mqttClient; then alarms, heartbeat and status are reset.
        disconnectFromBroker();
        doConnectionLostWork();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug(TAG, "onBind()...");
        // The binder is the PushServiceStub created with this service when the field is
        // initialised.
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug(TAG, "onUnBind()...");
        // Returning false means onRebind is not called for later binds.
        return false;
    }

    void setReconnectData(String domain, MessageType type, String user, String value) {
        // Creates the map and the domain's PushParams when missing. uninstall removes the domain
        // entry; types not listed in the switch store the params unchanged.
        Logger.debug(TAG, "setReconnectData()...");
        synchronized (reconnectLock) {
        if (reconnectData == null) {
            reconnectData = new HashMap<String, PushParams>();
        }
        PushParams params;
        if (reconnectData.containsKey(domain)) {
            params = reconnectData.get(domain);
        } else {
            params = new PushParams();
        }
        if (type == MessageType.uninstall) {
            if (reconnectData.containsKey(domain)) {
                reconnectData.remove(domain);
            }
        } else {
            Map<String, String> temp;
            switch (type) {
                // A specify time only moves forward and only for a user already present: stored
                // "100" with value "150" becomes "150", while "90" leaves it unchanged.
                case specify:
                    temp = params.getUserTimes();
                    String currRecvMsgTime = temp.get(user);
                    if (currRecvMsgTime != null) {
                        if (Long.parseLong(value) > Long.parseLong(currRecvMsgTime)) {
                            temp.put(user, value);
                            params.setUserTimes(temp);
                        }
                    }
                    break;
                case attachment:
                    // Attachment and broadcast times also only move forward; value must parse as a
                    // long.
                    if (Long.parseLong(value) > Long.parseLong(params.getAttachmentTime())) {
                        params.setAttachmentTime(value);
                    }
                    break;
                case broadcast:
                    if (Long.parseLong(value) > Long.parseLong(params.getBroadcastTime())) {
                        params.setBroadcastTime(value);
                    }
                    break;
                case bind:
                    // bind records the user's extras and starts its time at "0" if it has none, so
                    // later specify times for that user can be stored.
                    temp = params.getUserExtras();
                    temp.put(user, value);
                    params.setUserExtras(temp);
                    temp = params.getUserTimes();
                    if (!temp.containsKey(user)) {
                        temp.put(user, "0");
                    }
                    break;
                case cancel_bindack:
                    // cancel_bindack removes both the extras and the time of the user.
                    temp = params.getUserExtras();
                    if (temp.containsKey(user)) {
                        temp.remove(user);
                    }
                    temp = params.getUserTimes();
                    if (temp.containsKey(user)) {
                        temp.remove(user);
                    }
                    params.setUserTimes(temp);
                    temp = params.getUserExtras();
                    params.setUserExtras(temp);
                    break;
            }
            // Putting the params back matters for a newly created PushParams; for an existing one
            // it stores the same object again.
            reconnectData.put(domain, params);
        }
        }
    }

    /**
     * Builds the reconnect message from the stored reconnect data.
     * Users are joined as domain:user:time:extras, broadcasts and attachments
     * as domain:time, each entry separated by ';'.
     *
     * @return The reconnect message.
     */
    private String getReconnectData() {
        Logger.debug(TAG, "getReconnectData()...");
        // Requires reconnectData to be non-null; tryToConnect calls this only in that case.
        String users = "";
        String broadcasts = "";
        String attachments = "";
        String usersTime;

        synchronized (reconnectLock) {
        Iterator<String> it = reconnectData.keySet().iterator();
        String domain;
        PushParams params;
        Map<String, String> msgExpTime;
        Map<String, String> usersExtraInfo;
        while (it.hasNext()) {
            domain = it.next();
            if (!reconnectData.containsKey(domain)) {
                Logger.debug(TAG, domain + " reconnect map is null.");
                continue;
            }
            params = reconnectData.get(domain);
            msgExpTime = params.getUserTimes();
            usersExtraInfo = params.getUserExtras();
            for (String user : msgExpTime.keySet()) {
                usersTime = msgExpTime.get(user) == null ? "0" : msgExpTime.get(user);
                String usersExtrasData = usersExtraInfo.get(user) == null ? "" : usersExtraInfo.get(user);
                // "client.example" users with extras are remembered in failedUsers, which a later
                // reconnect2_ack compares with the failures it reports.
                if (domain.equals("client.example") && !usersExtrasData.equals("") && usersExtrasData != null) {
                    if (!failedUsers.contains(user)) {
                        failedUsers.add(user);
                    }
                }
                // User u1 with time 150 and no extras in a.example gives "a.example:u1:150:". A
                // null time becomes "0" and null extras become empty.
                users += domain + ":" + user + ":" + usersTime + ":" + usersExtrasData + ";";
            }
            broadcasts += domain + ":" + params.getBroadcastTime() + ";";
            attachments += domain + ":" + params.getAttachmentTime() + ";";
        }
        }
        // The trailing ';' is cut from each non-empty list.
        if (!users.equals("")) {
            users = users.substring(0, users.length() - 1);
        }
        if (!broadcasts.equals("")) {
            broadcasts = broadcasts.substring(0, broadcasts.length() - 1);
        }
        if (!attachments.equals("")) {
            attachments = attachments.substring(0, attachments.length() - 1);
        }

        // The device id, brand and cloud version go into the reconnect2 message together with the
        // three lists.
        String phoneBrand = DeviceInfo.getPhoneBrand(getApplicationContext());
        String cloudVersion = DeviceInfo.getCloudVersion(getApplicationContext());
        return MessageUtil.transformJSONData(MessageType.reconnect2, null, null, deviceId, broadcasts, attachments, users, phoneBrand, cloudVersion);
    }

    /**
     * Parses the reconnect data of a domain and stores it in the reconnect map.
     * Users are given as domain:user:time:extras, separated by ';'.
     *
     * @param domain The domain of the data.
     * @param data   The reconnect data in JSON format.
     */
    private void transformDataToReconnectMap(String domain, String data) {
        Logger.debug(TAG, "transformDataToReconnectMap()...");
        synchronized (reconnectLock) {
        if (reconnectData == null) {
            reconnectData = new HashMap<String, PushParams>();
        }
        PushParams params;
        if (reconnectData.containsKey(domain)) {
            params = reconnectData.get(domain);
        } else {
            params = new PushParams();
        }
        try {
            // Broadcast and attachment entries are used only if they contain "domain:", which is
            // stripped, so "a.example:150" stores "150".
            JSONObject output = new JSONObject(data);
            String time;
            if (output.has("broadcast")) {
                time = output.getString("broadcast");
                if (time.contains(domain + ":")) {
                    params.setBroadcastTime(time.replace(domain + ":", ""));
                }
            }
            if (output.has("attachment")) {
                time = output.getString("attachment");
                if (time.contains(domain + ":")) {
                    params.setAttachmentTime(time.replace(domain + ":", ""));
                }
            }
            if (output.has("users")) {
                String usersList = output.getString("users");
                String[] temp;
                if(usersList.contains(";")) {
                    temp = usersList.split(";");
                } else {
                    temp = new String[1];
                    temp[0] = usersList;
                }
                for(String userData : temp) {
                    // After "domain:" is stripped, splitting with limit -1 keeps a trailing empty
                    // field, so "u1:150:" gives [u1, 150, ""] and passes the three-part check
                    // below.
                    if (userData.contains(domain + ":")) {
                        userData = userData.replace(domain + ":", "");
                    }
                    String[] msgData = null;
                    if (userData.contains(":")) {
                        msgData = userData.split(":", -1);
                    }
                    if (msgData == null || msgData.length != 3) {
                        Logger.debug(TAG, "reconnect data is error format.");
                        // The first malformed entry ends the whole method before reconnectData.put
                        // runs; entries already read stay in the params object.
                        return;
                    } else {
                        params.getUserTimes().put(msgData[0], msgData[1]);
                        params.getUserExtras().put(msgData[0], msgData[2]);
                        // Same rule as in getReconnectData: "client.example" users with non-empty
                        // extras are added to failedUsers once.
                        if (domain.equals("client.example") && msgData[2] != null && !msgData[2].equals("") && !failedUsers.contains(msgData[0])) {
                            failedUsers.add(msgData[0]);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            Logger.error(TAG, "transform data failed --> JSON exception", e);
        }
        reconnectData.put(domain, params);
        }
    }

    private void setAlarm(String action, int requestCode, long delay) {
        Logger.debug(TAG, "setAlarm()...");
        // The action travels as a boolean extra that prepareStart tests. PendingIntent matching
        // ignores extras, so request codes keep the alarms apart: 0 heartbeat, 1 heartbeat
        // timeout, 2 reconnect. RTC alarms do not wake a sleeping device; they fire once it wakes.
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(NetEasePushMessageService_V1.ACTION);
        intent.putExtra(action, true);
        PendingIntent operation = PendingIntent.getService(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
        am.set(AlarmManager.RTC, System.currentTimeMillis() + delay, operation);
    }

    private void cancelAlarm(String action, int requestCode) {
        Logger.debug(TAG, "cancelAlarm()...");
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(NetEasePushMessageService_V1.ACTION);
        intent.putExtra(action, true);
        // Rebuilding the PendingIntent with the same action and request code as setAlarm lets the
        // system match and cancel the scheduled alarm.
        alarmManager.cancel(PendingIntent.getService(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT));
    }

    /**
     * Send heart beat request to server.
     * <p/>
     */
    final void sendHeartBeat() {
        Logger.debug(TAG, "sendHeartBeat()...");

        Logger.debug(TAG, "send heat beat message to server.");
        if (mqttClient == null) {
            onDestroy();
        } else {
            // The 20-second timeout alarm is armed before the ping; the pong branch of
            // messageArrived cancels it.
            setAlarm("com.netease.pomelo.heartbeat.timeout_G7", 1, 20000L);
            send(MessageType.ping, null, "{}");
            //Modifies the heart beat interval.
            if (this.heartbeatRound >= 5) {
                this.heartbeatInterval = this.heartbeatInterval * 2;
                if (this.heartbeatInterval > 600000L) {
                    this.heartbeatInterval = 600000L;
                }
                Logger.info(TAG, "heart beat interval is now: " + this.heartbeatInterval + "ms");
                this.heartbeatRound = 0;
            } else {
                this.heartbeatRound++;
            }
            // The next heartbeat alarm (request code 0) uses the interval as it stands after any
            // doubling.
            setAlarm("com.netease.pomelo.heartbeat_G7", 0, this.heartbeatInterval);
            Logger.debug(TAG, "heat beat has sent " + this.heartbeatRound + " round normally, heartbeat interval is now: " + heartbeatInterval + "ms");
        }
    }

    /**
     * Acquire a wake lock.
     * <p/>
     */
    final void acquireWakeLock() {
        Logger.debug(TAG, "acquireWakeLock()...");
        // Only one lock exists at a time, and a call while the field is set does nothing. So the
        // send inside tryToConnect shares its lock, and the first release ends it.
        if (this.wakeLock == null) {
            Logger.debug(TAG, "Acquiring wake lock");
            PowerManager pm = (PowerManager) getSystemService(Service.POWER_SERVICE);
            this.wakeLock = pm.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getCanonicalName());
            this.wakeLock.acquire();
        }
    }

    /**
     * Release wake lock.
     * <p/>
     */
    final void releaseWakeLock() {
        Logger.debug(TAG, "releaseWakeLock()...");
        try {
            if (wakeLock == null) {
                return;
            }
            // The field is cleared only after a real release, so the next acquire creates a new
            // lock; errors from release are ignored.
            if (wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Throwable t) {
            // do nothing
        }
    }

}
