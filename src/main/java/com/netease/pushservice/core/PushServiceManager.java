/*
 * Client-side singleton that starts, binds and talks to the push message service for an app. A
 * caller must first run init or initWithAddress to build the property store, then startService.
 * startService either starts version 1 of the service and binds once it reports SERVICE_CONNECT,
 * or binds directly to an installed version. Requests such as register, bindAccount, cancelBind
 * and reportInfo go through processHandler. It registers a broadcast receiver for the reply, then
 * calls the remote service at once or queues an RPC listener until a bind or connect event. The
 * per-context maps are shared with ManagerConnection and cleared by removeEventHandler.
 */
package com.netease.pushservice.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.netease.pushservice.event.EventListener;
import com.netease.pushservice.event.EventType;
import com.netease.pushservice.receiver.SystemMessageReceiver;
import com.netease.pushservice.util.Logger;
import com.netease.pushservice.util.MessageUtil;
import com.netease.pushservice.util.PropertyStore;
import com.netease.pushservice.util.PushFileStore;

public class PushServiceManager {
    final static String TAG = Logger.getTag(PushServiceManager.class);
    /**
     * Created on the first getInstance call and then returned by every later call.
     */
    private static PushServiceManager instance;

    private PropertyStore propertyStore;
    /**
     * Set by either init method; until then getProperty, startService and processHandler only log
     * and return.
     */
    private boolean inited;

    /**
     * Suffix of the service action name, for example 3 gives
     * "netease.pomelo.push.dl.new.messageservice_V3"; it starts at 1 and is replaced by the
     * installed version that hasService or checkService reads.
     */
    private int serviceVersion;
    private ServiceConnection serviceConnection;
    /**
     * Proxy set by ManagerConnection on connect and nulled on disconnect; null means no bind has
     * completed yet or the binding was lost.
     */
    MessageService remoteService;
    /**
     * Static and sent to a newly started service as the "logLevel" extra by StartServiceTask; it
     * is 0 unless assigned.
     */
    static int logLevel;
    /**
     * Set true by ManagerConnection on disconnect; processHandler rebinds from a null proxy only
     * when this is true.
     */
    boolean needRebind;

    /**
     * Listeners waiting, per context, for the next bind or unbind; ManagerConnection fires and
     * then clears the whole map.
     */
    Map<Context, List<EventListener>> bindHandlers;
    Map<Context, List<EventListener>> unbindHandlers;
    /**
     * Broadcast receivers registered per context, kept so removeEventHandler can unregister them
     * all.
     */
    private Map<Context, List<SystemMessageReceiver>> receiverMap;

    private PushServiceManager() {
        this.serviceVersion = 1;
        // One connection object serves every bind, so its callbacks always update this instance.
        this.serviceConnection = new ManagerConnection(this);
        Logger.debug(TAG, "ServiceManager()...");
        this.bindHandlers = new HashMap<>();
        this.unbindHandlers = new HashMap<>();
        this.receiverMap = new HashMap<>();
    }

    public static PushServiceManager getInstance() {
        Logger.debug(TAG, "getInstance()...");
        if(instance == null) {
            instance = new PushServiceManager();
        }

        return instance;
    }

    public void init(Context ctx) {
        Logger.debug(TAG, "init()...");
        this.propertyStore = new PropertyStore(ctx);
        this.inited = true;
    }

    /**
     * Same as init, except the property store is built from an explicit domain and port.
     */
    public void initWithAddress(String domain, int port, Context ctx) {
        Logger.debug(TAG, "init()...");
        this.propertyStore = new PropertyStore(domain, port, ctx);
        this.inited = true;
    }

    public void startService(Context ctx) {
        Logger.debug(TAG, "startService()...");
        if(!this.inited) {
            Logger.info(TAG, "service manager is not inited.");
        } else if(!this.hasService(ctx)) {
            Logger.debug(TAG, "start service directly");
            this.addBindServiceListener(ctx);
            Logger.info(TAG, "startService() --> Create a new service.");
            (new Thread(new StartServiceTask(this, ctx))).start();
        } else {
            Logger.debug(TAG, "bind service directly");
            // hasService has already copied the installed version into serviceVersion, so the bind
            // targets that version.
            this.bindService(ctx);
        }

    }

    private void addBindServiceListener(Context context) {
        Logger.debug(TAG, "addBindServiceListener()...");
        this.addEventHandler(context, EventType.SERVICE_CONNECT, new BindServiceListener(this, context));
    }

    final void bindService(Context ctx) {
        Logger.debug(TAG, "bindService()...");
        String serviceName = "netease.pomelo.push.dl.new.messageservice_V" + this.serviceVersion;
        Intent i = new Intent();
        i.setAction(serviceName);
        // The package MessageUtil reports for the service is preferred; the caller's own package
        // is the fallback when that is null.
        if(MessageUtil.getPackageName(ctx) != null) {
            i.setPackage(MessageUtil.getPackageName(ctx));
        } else {
            i.setPackage(ctx.getPackageName());
        }

        Logger.debug(TAG, "bind service is : " + serviceName);
        // Binding through the application context ties the binding to the app rather than a
        // short-lived component; BIND_AUTO_CREATE creates the service if it is not running.
        ctx.getApplicationContext().bindService(i, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public String getProperty(String key) {
        Logger.debug(TAG, "getProperty()...");
        String value = null;
        // Returns null before init.
        if(!this.inited) {
            Logger.info(TAG, "service manager is not inited.");
        } else {
            value = this.propertyStore.getValue(key);
        }

        return value;
    }

    private boolean hasService(Context ctx) {
        boolean has = true;
        Logger.debug(TAG, "hasService()...");
        // Side effect: a version of 1 or more is stored in serviceVersion, so later binds use it.
        int version = MessageUtil.getServiceVersion(ctx);
        if(version < 1) {
            Logger.debug(TAG, "try to start new service");
            has = false;
        } else {
            Logger.debug(TAG, "no need to start new service");
            this.serviceVersion = version;
        }

        return has;
    }

    private void checkService(Context ctx) {
        Logger.debug(TAG, "checkService()...");
        int version = MessageUtil.getServiceVersion(ctx);
        // Unlike hasService, any reported version is taken here, including values below 1.
        if(this.serviceVersion != version) {
            this.serviceVersion = version;
        }

    }

    private void registerReceiver(Context context, SystemMessageReceiver receiver, boolean isSysTopic) {
        Logger.debug(TAG, "registerReceiver()...");
        IntentFilter intentFilter = new IntentFilter();
        // System-topic receivers listen on one fixed action, while request receivers listen on the
        // NETEASE_DOMAIN property plus "/sys_G7".
        if(isSysTopic) {
            intentFilter.addAction("com.netease.pushservice.core.NetEasePushMessageService_V_G7");
        } else {
            intentFilter.addAction(this.getDomain() + "/sys_G7");
        }

        if(receiver != null) {
            context.registerReceiver(receiver, intentFilter);
        }

    }

    public String getDomain() {
        Logger.debug(TAG, "getDomain()...");
        return this.getProperty("NETEASE_DOMAIN");
    }

    public void addEventHandler(Context context, EventType eventType, EventListener listener) {
        Logger.debug(TAG, "addEventHandler()...");
        // Bind and unbind listeners are stored for ManagerConnection to fire. The connection-state
        // events become broadcast receivers registered right away, with the event name as topic.
        // Any other type is only logged.
        switch (eventType) {
            case SERVICE_BIND: {
                MessageUtil.addEvent(this.bindHandlers, context, listener);
                break;
            }
            case SERVICE_UNBOUND: {
                MessageUtil.addEvent(this.unbindHandlers, context, listener);
                break;
            }

            case SERVICE_CONNECT:
            case SERVICE_DISCONNECT:
            case SERVICE_CONNECT_FAILED:
            case SERVICE_SEND_FAILED:
            case SERVICE_HEARTBEAT_FAILED: {
                this.generateReceiver(context, listener, true, eventType.toString());
                break;
            }

            default: {
                Logger.debug(TAG, "there is no such event type.");
            }
        }

    }

    private void generateReceiver(Context context, EventListener listener, boolean isSysTopic, String id) {
        Logger.debug(TAG, "generateReceiver()...");
        List<SystemMessageReceiver> receivers = null;
        // A new receiver is made on each call, so adding the same listener twice registers two
        // receivers.
        SystemMessageReceiver receiver = new SystemMessageReceiver();
        receiver.setHandler(listener);
        if(!isSysTopic) {
            // Request replies are matched by message id, system events by topic.
            receiver.setMsgId(id);
        } else {
            receiver.setTopic(id);
        }

        this.registerReceiver(context, receiver, isSysTopic);
        if(!this.receiverMap.containsKey(context)) {
            receivers = new ArrayList<>();
        } else {
            receivers = this.receiverMap.get(context);
        }

        receivers.add(receiver);
        this.receiverMap.put(context, receivers);
    }

    public void removeEventHandler(Context context) {
        Logger.debug(TAG, "removeEventHandler()...");
        List<SystemMessageReceiver> receivers = this.receiverMap.get(context);
        if(receivers != null) {
            Iterator<SystemMessageReceiver> iterator = receivers.iterator();

            // Every receiver registered for the context is unregistered. Its queued bind and
            // unbind listeners are then dropped as well, so none of them fires after removal.
            while (iterator.hasNext()) {
                SystemMessageReceiver receiver = iterator.next();
                context.unregisterReceiver(receiver);
            }

            this.receiverMap.remove(context);
        }

        this.bindHandlers.remove(context);
        this.unbindHandlers.remove(context);
    }

    public void register(Context ctx, String domain, String category, String pass, Map<String, String> params, EventListener handler) {
        Logger.debug(TAG, "register()...");
        // The domain is saved under this app's package name before the request is sent or queued.
        PushFileStore.save("register_domain.dat", this.getPushPackageName(ctx), domain);
        String id = MessageUtil.generateMsgId(MessageType.register);

        try {
            // The order id, domain, category, pass matches the positions REGISTER reads in
            // rpcInvoke.
            this.processHandler(ctx, handler, EventType.REGISTER, params, false, new String[]{id, domain, category, pass});
        } catch (RemoteException e) {
            Logger.error(TAG, "register failed --> remote exception");
        }

    }

    public void bindAccount(Context context, String channelToken, String appId, String deviceId, String account, String signature, String timestamp, String token, boolean isBackup, Map<String, String> headers, EventListener listener) {
        Logger.debug(TAG, "bindAccount()...");
        // The signature is stored under appId + ":" + channelToken. A timestamp of "0" is written
        // only when the store returns the text "value not exist." for that key.
        this.propertyStore.setValue("com.netase.pomelo.signature_G7" + appId + ":" + channelToken, signature);
        String value = this.propertyStore.getValue("com.netase.pomelo.timestamp_G7" + appId + ":" + channelToken);
        if(value.equals("value not exist.")) {
            this.propertyStore.setValue("com.netase.pomelo.timestamp_G7" + appId + ":" + channelToken, "0");
        }

        PushFileStore.save("register_domain.dat", this.getPushPackageName(context), appId);
        String listenId = MessageUtil.generateMsgId(MessageType.bind);

        try {
            // Eight arguments in the order BIND_ACCOUNT reads them in rpcInvoke; isBackup is
            // passed through unchanged.
            this.processHandler(context, listener, EventType.BIND_ACCOUNT, headers, isBackup, new String[]{listenId, channelToken, appId, deviceId, account, signature, timestamp, token});
        } catch (RemoteException e) {
            Logger.error(TAG, "bind failed --> remote exception");
        }

    }

    public void cancelBind(Context ctx, String account, String appId, EventListener handler) {
        Logger.debug(TAG, "cancelBind()...");
        // Blanks the signature stored under account + ":" + appId before the cancel is sent.
        this.propertyStore.setValue("com.netase.pomelo.signature_G7" + account + ":" + appId, "");
        // The cancel goes out twice: once at once as a start-service intent, and once through
        // processHandler as a remote call or a queued one.
        this.sendCancelBind(ctx, account, appId);
        String id = MessageUtil.generateMsgId(MessageType.cancel_bind);

        try {
            this.processHandler(ctx, handler, EventType.CANCEL_BIND_ACCOUNT, null, false, new String[]{id, account, appId});
        } catch (RemoteException e) {
            Logger.error(TAG, "cancel bind account failed --> remote exception");
        }

    }

    public void reportInfo(Context context, String domain, Map<String, String> headers, EventListener listener) {
        Logger.debug(TAG, "reportInfo()...");
        String id = MessageUtil.generateMsgId(MessageType.reportInfo);

        try {
            this.processHandler(context, listener, EventType.REPORT_INFORMATION, headers, false, new String[]{id, domain});
        } catch (RemoteException e) {
            Logger.error(TAG, "report information failed --> remote exception");
        }

    }

    public void sendAck(Context context, String domain, String msgId) {
        // Reads the installed version on each call instead of using serviceVersion.
        int serviceVersion = MessageUtil.getServiceVersion(context);
        Intent intent = new Intent();
        String serviceName = "netease.pomelo.push.dl.new.messageservice_V" + serviceVersion;
        intent.setAction(serviceName);
        // Both domain and msgId must be non-null and non-empty; otherwise nothing is sent and an
        // error is logged.
        if(domain != null && !domain.equals("") && msgId != null && !msgId.equals("")) {
            intent.putExtra("pomelo_ack_domain", domain);
            intent.putExtra("pomelo_ack_message", msgId);
            if(MessageUtil.getPackageName(context) != null) {
                intent.setPackage(MessageUtil.getPackageName(context));
            } else {
                intent.setPackage(context.getPackageName());
            }

            try {
                context.startService(intent);
            } catch (SecurityException e) {
                Logger.error(TAG, "start service error because of security Exception.");
            }
        } else {
            Logger.error(TAG, "ack message parameter is error.");
        }

    }

    /**
     * Precondition: params[0] is the request id, which the reply receiver is keyed on.
     */
    private void processHandler(Context context, EventListener listener, EventType eventType, Map<String, String> headers, boolean isBackup, String... params) throws RemoteException {
        Logger.debug(TAG, "processHandler()...");
        if(!this.inited) {
            Logger.info(TAG, "service manager is not inited.");
        } else {
            // Every event but OFFLINE_MESSAGE gets its reply receiver registered before the call
            // is made or queued.
            if(eventType != EventType.OFFLINE_MESSAGE) {
                this.generateReceiver(context, listener, false, params[0]);
            }

            // without a connected remote service the call is deferred until it is bound or connected
            if(this.remoteService == null || !this.remoteService.isConnected()) {
                if(this.remoteService != null) {
                    // If the proxy exists but is not connected and an installed service above
                    // version 1 is found, the call waits for a rebind to it. Otherwise it waits
                    // for the service's SERVICE_CONNECT broadcast. hasService also updates
                    // serviceVersion here.
                    if(this.hasService(context) && this.serviceVersion != 1) {
                        this.addEventHandler(context, EventType.SERVICE_BIND, new RpcEventListener(this, eventType, headers, isBackup, params));
                        this.bindService(context);
                    } else {
                        this.addEventHandler(context, EventType.SERVICE_CONNECT, new RpcEventListener2(this, eventType, headers, isBackup, params));
                    }
                } else {
                    // With no proxy yet, the call waits for the bind. A new bind is started only
                    // after a disconnect has set needRebind; otherwise the call waits for a bind
                    // started elsewhere.
                    this.addEventHandler(context, EventType.SERVICE_BIND, new RpcEventListener3(this, eventType, headers, isBackup, params));
                    if(this.needRebind) {
                        this.checkService(context);
                        this.bindService(context);
                    }
                }
            } else {
                // Connected proxy: the call is made synchronously on the caller's thread.
                this.rpcInvoke(eventType, headers, isBackup, params);
            }
        }

    }

    void rpcInvoke(EventType eventType, Map<String, String> headers, boolean isBackup, String... params) throws RemoteException {
        Logger.debug(TAG, "rpcInvoke()...");
        // Without a proxy the request is dropped silently.
        if(this.remoteService != null) {
            try {
                switch(eventType) {
                    case REGISTER:
                        this.remoteService.register(params[0], params[1], params[2], params[3], headers);
                        break;
                    case BIND_ACCOUNT:
                        this.remoteService.bindAccount(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7], isBackup, headers);
                        break;
                    case CANCEL_BIND_ACCOUNT:
                        this.remoteService.cancelBind(params[0], params[1], params[2]);
                        break;
                    case SEND_MESSAGE:
                        this.remoteService.sendMessage(params[0], params[1], headers);
                        break;
                    case REPORT_INFORMATION:
                        this.remoteService.reportInfo(params[0], params[1], headers);
                        break;
                    // Other types, such as OFFLINE_MESSAGE, make no remote call.
                    default:
                        break;
                }
            } catch (Exception e) {
                // failures of the remote call are logged and remote exceptions passed to the caller
                Logger.error(TAG, "rpc invoke failed --> exception", e);
                if(e instanceof RemoteException) {
                    throw (RemoteException) e;
                }
            }
        }

    }

    private String getPushPackageName(Context context) {
        // Looks up the calling context's own package through PackageManager; the result keys the
        // entries written to register_domain.dat.
        PackageManager pm = context.getPackageManager();
        PackageInfo pInfo = null;

        try {
            pInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "get package name failed --> package name not found exception", e);
        }

        Logger.info(TAG, pInfo.packageName);
        return pInfo.packageName;
    }

    private void sendCancelBind(Context context, String account, String appId) {
        int serviceVersion = MessageUtil.getServiceVersion(context);
        Intent intent = new Intent();
        String serviceName = "netease.pomelo.push.dl.new.messageservice_V" + serviceVersion;
        intent.setAction(serviceName);
        if(MessageUtil.getPackageName(context) != null) {
            intent.setPackage(MessageUtil.getPackageName(context));
        } else {
            intent.setPackage(context.getPackageName());
        }

        // The service receives the pair as a single extra of the form account + ":" + appId.
        intent.putExtra("com.netease.pomelo.cancle_bind_G7", account + ":" + appId);

        try {
            context.startService(intent);
        } catch (SecurityException e) {
            Logger.error(TAG, "start service error because of security Exception.");
        }

    }
}
