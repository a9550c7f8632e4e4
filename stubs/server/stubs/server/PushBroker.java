// Stand-in for the push server that the app's push service (com.netease.pushservice) talks to: a
// plain MQTT 3.1/3.1.1 server on 127.0.0.1 (default port 6002, the service's default) that speaks
// the service's topics. It answers ping with pong, register/bind/cancel_bind/reportInfo with their
// acks, reconnect2 with reconnect2_ack, keeps which connection is bound to which domain and user,
// records the acks that the app sends back, and pushes "specify" messages to a bound user.
// Run alone: java -cp ... stubs.server.PushBroker [port]
package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PushBroker {
    public static final int DEFAULT_PORT = 6002;

    private final ServerSocket server;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final Set<String> acked = ConcurrentHashMap.newKeySet();
    private final AtomicInteger ids = new AtomicInteger();
    private volatile boolean running = true;

    public PushBroker(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "push-broker");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        running = false;
        server.close();
        dropConnections();
    }

    /** Closes every client connection, as a network loss would. */
    public void dropConnections() {
        for (Conn c : conns) {
            c.close();
        }
    }

    public int connectionCount() {
        return conns.size();
    }

    public boolean isBound(String domain, String user) {
        for (Conn c : conns) {
            if (c.users.contains(domain + ":" + user)) {
                return true;
            }
        }
        return false;
    }

    public boolean isAcked(String msgId) {
        return acked.contains(msgId);
    }

    /** Pushes one message to the connections bound to the user; returns its msgId, or null when none is bound. */
    public String pushSpecify(String domain, String user, String message) {
        String msgId = "m" + ids.incrementAndGet();
        JSONArray arr = new JSONArray();
        try {
            arr.put(new JSONObject().put("msgId", msgId).put("user", user)
                    .put("timestamp", System.currentTimeMillis()).put("message", message));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        boolean sent = false;
        for (Conn c : conns) {
            if (c.users.contains(domain + ":" + user)) {
                c.publish(domain + "/specify", arr.toString());
                sent = true;
            }
        }
        return sent ? msgId : null;
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                Conn c = new Conn(s);
                conns.add(c);
                Thread t = new Thread(c, "push-broker-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** What the server answers to a message that a client publishes. */
    void handle(Conn c, String topic, String payload) throws JSONException {
        JSONObject json = payload.startsWith("{") ? new JSONObject(payload) : new JSONObject();
        if (!topic.contains("/")) {
            switch (topic) {
                case "ping":
                    c.publish("pong", "{}");
                    break;
                case "uninstall":
                    c.publish("uninstallack", new JSONObject().put("code", 200).toString());
                    break;
                case "reconnect2": {
                    String users = json.optString("users", "");
                    String domains = "";
                    for (String entry : users.split(";")) {
                        String[] p = entry.split(":");
                        if (p.length >= 2) {
                            c.users.add(p[0] + ":" + p[1]);
                            if (!domains.contains(p[0])) {
                                domains = domains.isEmpty() ? p[0] : domains + "," + p[0];
                            }
                        }
                    }
                    c.publish("reconnect2_ack", new JSONObject().put("code", 200).put("domains", domains).put("users", "").toString());
                    break;
                }
                default:
                    break;
            }
            return;
        }
        String domain = topic.substring(0, topic.indexOf('/'));
        String type = topic.substring(topic.indexOf('/') + 1);
        JSONObject ack = new JSONObject().put("code", 200).put("msgId", json.optString("msgId"));
        switch (type) {
            case "register":
                c.publish(domain + "/registerack", ack.toString());
                break;
            case "bind":
            case "reg_bind":
                c.users.add(domain + ":" + json.optString("user"));
                c.publish(domain + "/bindack", ack.put("user", json.optString("user")).toString());
                break;
            case "cancel_bind":
                c.users.remove(domain + ":" + json.optString("user"));
                c.publish(domain + "/cancel_bindack", ack.put("user", json.optString("user")).toString());
                break;
            case "reportInfo":
                c.publish(domain + "/reportInfoack", ack.toString());
                break;
            case "ack":
                for (String id : json.optString("msgIds").split(";")) {
                    acked.add(id);
                }
                break;
            default:
                break;
        }
    }

    /** One client connection: reads MQTT packets and writes the answers. */
    class Conn implements Runnable {
        final Socket socket;
        final Set<String> users = ConcurrentHashMap.newKeySet();
        private final OutputStream out;
        private int nextId = 1;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int header = in.read();
                    if (header < 0) {
                        break;
                    }
                    int len = 0;
                    int mul = 1;
                    int b;
                    do {
                        b = in.readUnsignedByte();
                        len += (b & 127) * mul;
                        mul *= 128;
                    } while ((b & 128) != 0);
                    byte[] body = new byte[len];
                    in.readFully(body);
                    int type = header >> 4;
                    if (type == 1) {
                        // Every CONNECT gets CONNACK with return code 0 (accepted); the protocol
                        // name, client id, flags and credentials in the body are never read. An
                        // MQTT server may refuse a connection with a nonzero code.
                        write(new byte[]{0x20, 2, 0, 0});
                    } else if (type == 3) {
                        int qos = (header >> 1) & 3;
                        int tlen = ((body[0] & 0xff) << 8) | (body[1] & 0xff);
                        String topic = new String(body, 2, tlen, StandardCharsets.UTF_8);
                        int pos = 2 + tlen;
                        if (qos > 0) {
                            // A QoS 2 PUBLISH also gets a PUBACK here. MQTT answers QoS 2 with
                            // PUBREC and then completes the PUBREL/PUBCOMP exchange.
                            write(new byte[]{0x40, 2, body[pos], body[pos + 1]});
                            pos += 2;
                        }
                        handle(this, topic, new String(body, pos, body.length - pos, StandardCharsets.UTF_8));
                    } else if (type == 8) {
                        ByteArrayOutputStream ack = new ByteArrayOutputStream();
                        ack.write(body[0]);
                        ack.write(body[1]);
                        int pos = 2;
                        while (pos < body.length) {
                            int tlen = ((body[pos] & 0xff) << 8) | (body[pos + 1] & 0xff);
                            pos += 2 + tlen + 1;
                            // Each topic filter is granted QoS 1 whatever QoS it asked for, and no
                            // subscription is stored: publish() writes to a connection whether or
                            // not it subscribed. MQTT grants at most the requested QoS and
                            // delivers only to matching subscriptions.
                            ack.write(1);
                        }
                        packet(0x90, ack.toByteArray());
                    } else if (type == 12) {
                        write(new byte[]{(byte) 0xD0, 0});
                    } else if (type == 14) {
                        break;
                    }
                }
            } catch (IOException | JSONException | RuntimeException e) {
                // the connection ends
            } finally {
                close();
            }
        }

        void publish(String topic, String payload) {
            byte[] t = topic.getBytes(StandardCharsets.UTF_8);
            byte[] p = payload.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(t.length >> 8);
            body.write(t.length & 0xff);
            body.write(t, 0, t.length);
            int id;
            synchronized (this) {
                id = nextId++;
                if (nextId > 65535) {
                    nextId = 1;
                }
            }
            body.write(id >> 8);
            body.write(id & 0xff);
            body.write(p, 0, p.length);
            try {
                packet(0x32, body.toByteArray());
            } catch (IOException e) {
                close();
            }
        }

        private void packet(int header, byte[] body) throws IOException {
            ByteArrayOutputStream pkt = new ByteArrayOutputStream();
            pkt.write(header);
            int len = body.length;
            do {
                int digit = len % 128;
                len /= 128;
                pkt.write(len > 0 ? digit | 128 : digit);
            } while (len > 0);
            pkt.write(body, 0, body.length);
            write(pkt.toByteArray());
        }

        private synchronized void write(byte[] data) throws IOException {
            out.write(data);
            out.flush();
        }

        void close() {
            conns.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    public static void main(String[] args) throws Exception {
        PushBroker broker = new PushBroker(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("push broker on 127.0.0.1:" + broker.port());
        Thread.currentThread().join();
    }
}
