package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.netease.idate.http.HeadersBuilder;
import com.netease.idate.http.HttpListener;
import com.netease.idate.http.HttpResponse;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.http.RequestBuilder;
import com.netease.idate.net.okhttp.OkHttpEngine;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The backend stand-in's rules, over plain HTTP as the app speaks to it. */
public class StubServerTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void signUpThenSignInAndOnlyTheRightPasswordPasses() throws Exception {
        String token = signUp("13800000001", "secret", "Ann");
        assertEquals("Ann", call("/login/getmyinfo", token).getAsJsonObject("data")
                .getAsJsonObject("userInfo").get("nick").getAsString());
        assertTrue(signIn("13800000001", "wrong").startsWith("460"));
        assertTrue(signIn("13800000002", "secret").startsWith("420"));
        // A second sign-up with the same number is refused.
        String key = call("/login/getverifycode?type=0&mobile=13800000001", null).getAsJsonObject("data").get("AESKey").getAsString();
        String code = server.store.codes.get("13800000001")[0];
        assertEquals(1017, call("/login/register?mobile=13800000001&encrypt="
                + AccountHandlers.encrypt("mobile=13800000001&password=x&verifyCode=" + code, key), null).get("code").getAsInt());
    }

    @Test
    public void aSentMessageAppearsInTheOtherSidesChatListAndMessageList() throws Exception {
        String ann = signUp("13800000011", "pw", "Ann"), bob = signUp("13800000012", "pw", "Bob");
        long bobId = call("/login/getmyinfo", bob).getAsJsonObject("data").getAsJsonObject("userInfo").get("uid").getAsLong();
        long annId = call("/login/getmyinfo", ann).getAsJsonObject("data").getAsJsonObject("userInfo").get("uid").getAsLong();
        JsonObject sent = post("/chat/sendmsgspeedup", ann, "msgType", "0", "chatType", "0", "toUserId", String.valueOf(bobId),
                "text", ChatHandlers.pde("hello", true));
        assertEquals(0, sent.get("code").getAsInt());

        JsonObject item = call("/chat/getlist", bob).getAsJsonObject("data").getAsJsonArray("chatList").get(0).getAsJsonObject();
        assertEquals(annId, item.getAsJsonObject("anotherUserInfo").get("uid").getAsLong());
        assertEquals(1, item.get("notReadCount").getAsInt());
        assertEquals("hello", ChatHandlers.pde(item.getAsJsonObject("message").get("msgContent").getAsString(), false));
        assertEquals(1, call("/chat/getmsglist?uid=" + annId, bob).getAsJsonObject("data").getAsJsonArray("msgList").size());
        assertEquals(0, call("/chat/getlist", signUp("13800000013", "pw", "Cy")).getAsJsonObject("data")
                .getAsJsonArray("chatList").size());
    }

    @Test
    public void aPostedDynamicComesBackWithItsPhotoCommentsAndPraise() throws Exception {
        String ann = signUp("13800000021", "pw", "Ann"), bob = signUp("13800000022", "pw", "Bob");
        byte[] photo = {1, 2, 3, 4};
        JsonObject d = multipart("/dynamic/add", ann, "photo1", photo, "type", "0", "text", "sunny")
                .getAsJsonObject("data").getAsJsonObject("dynamicInfo");
        long id = d.get("id").getAsLong();
        assertArrayEquals(photo, get(d.getAsJsonArray("photoUrlList").get(0).getAsString()));
        post("/dynamic/postcomment", bob, "id", String.valueOf(id), "content", "nice");
        call("/dynamic/praise?id=" + id, bob);
        assertEquals(1106, call("/dynamic/praise?id=" + id, bob).get("code").getAsInt());

        JsonObject detail = call("/dynamic/detail?id=" + id, bob).getAsJsonObject("data");
        assertEquals("sunny", detail.getAsJsonObject("dynamicInfo").get("text").getAsString());
        assertTrue(detail.getAsJsonObject("dynamicInfo").get("hasPraise").getAsBoolean());
        assertEquals("nice", detail.getAsJsonArray("commentList").get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(2, call("/dynamic/getnotices", ann).getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void anEditedProfileAndAnUploadedPhotoAreReadBack() throws Exception {
        String ann = signUp("13800000051", "pw", "Ann"), bob = signUp("13800000052", "pw", "Bob");
        long annId = call("/login/getmyinfo", ann).getAsJsonObject("data").getAsJsonObject("userInfo").get("uid").getAsLong();
        post("/user/updateuserinfo", ann, "nick", "Anna", "height", "170", "hobby", "3");
        multipart("/album/uploadphoto", ann, "picture", new byte[]{5, 6}, "type", "0");
        JsonObject detail = call("/user/getuserinfo?uid=" + annId, bob).getAsJsonObject("data");
        assertEquals("Anna", detail.getAsJsonObject("userInfo").get("nick").getAsString());
        assertEquals(170, detail.getAsJsonObject("userInfo").get("height").getAsInt());
        assertEquals(3, detail.getAsJsonObject("userInfo").getAsJsonArray("hobby").get(0).getAsInt());
        assertArrayEquals(new byte[]{5, 6}, get(detail.getAsJsonArray("publicPicList").get(0).getAsJsonObject().get("picUrl").getAsString()));
    }

    @Test
    public void groupMessagesReachOnlyMembers() throws Exception {
        String ann = signUp("13800000061", "pw", "Ann"), bob = signUp("13800000062", "pw", "Bob");
        long bobId = call("/login/getmyinfo", bob).getAsJsonObject("data").getAsJsonObject("userInfo").get("uid").getAsLong();
        long gid = post("/group/addgroup", ann, "name", "g", "inviteUsers", String.valueOf(bobId)).getAsJsonObject("data")
                .getAsJsonObject("groupInfo").get("id").getAsLong();
        assertEquals(2103, post("/chat/sendmsg", bob, "msgType", "0", "groupId", String.valueOf(gid), "text", "x").get("code").getAsInt());
        call("/group/joingroup?groupId=" + gid, bob);
        post("/chat/sendmsg", bob, "msgType", "0", "groupId", String.valueOf(gid), "text", "x");
        JsonObject item = call("/chat/getlist", ann).getAsJsonObject("data").getAsJsonArray("chatList").get(0).getAsJsonObject();
        assertEquals(gid, item.getAsJsonObject("groupInfo").get("id").getAsLong());
        assertEquals(2, call("/group/memberlist?gid=" + gid, ann).getAsJsonObject("data").getAsJsonArray("list").size());
    }

    @Test
    public void paidCallsAnswerUnpaidAndUnknownSessionsAreRefused() throws Exception {
        String ann = signUp("13800000031", "pw", "Ann");
        long annId = call("/login/getmyinfo", ann).getAsJsonObject("data").getAsJsonObject("userInfo").get("uid").getAsLong();
        assertEquals(506, call("/gift/sendgift?toUserId=" + annId + "&giftId=1", ann).get("code").getAsInt());
        assertEquals(507, call("/charge/alipayorder?goodId=1", ann).get("code").getAsInt());
        assertEquals(501, call("/chat/getlist", "nobody").get("code").getAsInt());
    }

    @Test
    public void theAppsOwnHttpEngineIsUnderstood() throws Exception {
        String ann = signUp("13800000041", "pw", "Ann");
        File photo = tmp.newFile("p.jpg");
        Files.write(photo.toPath(), new byte[]{9, 8, 7});
        // A multipart post with a file and a value the app leaves null, as SendDynamicTask sends it.
        JsonObject posted = viaApp(1, "/dynamic/add", ann, new ParamsBuilder().add("type", "0").add("text", "hi")
                .add("musicId", null).add("photo1", photo));
        String url = posted.getAsJsonObject("data").getAsJsonObject("dynamicInfo").getAsJsonArray("photoUrlList").get(0).getAsString();
        assertArrayEquals(new byte[]{9, 8, 7}, get(url));
        JsonObject list = viaApp(0, "/dynamic/getlist", ann, new ParamsBuilder().add("page", 1));
        assertEquals("hi", list.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("text").getAsString());
    }

    @Test
    public void aWebPageOpensSignedInThroughTheTicketAndABadTicketIsRefused() throws Exception {
        String ann = signUp("13800000071", "pw", "Ann");
        String creds = new String(get(server.baseUrl() + "/services/initMobApp"), StandardCharsets.UTF_8);
        String id = creds.replaceAll("(?s).*id=([^&]+)&.*", "$1"), key = creds.replaceAll("(?s).*key=(\\w+).*", "$1");
        String answer = new String(get(server.baseUrl() + "/interfaces/mobileapp/exchangeTicketByMobToken.do?id=" + id
                + "&params=" + AccountHandlers.encrypt("token=" + ann, key)), StandardCharsets.UTF_8);
        String ticket = AccountHandlers.decrypt(JsonParser.parseString(answer).getAsJsonObject().get("ticket").getAsString(), key);
        String page = server.baseUrl() + "/views/webviews/helper/dateuserpolicy.html";
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/interfaces/mobileapp/ticketLogin.do?ticket="
                + ticket + "&url=" + URLEncoder.encode(page, "UTF-8")).openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        assertEquals(page, c.getHeaderField("Location"));
        HttpURLConnection p = (HttpURLConnection) new URL(page).openConnection();
        p.setRequestProperty("Cookie", c.getHeaderField("Set-Cookie"));
        try (InputStream in = p.getInputStream()) {
            assertTrue(new String(StubServer.Req.readAll(in), StandardCharsets.UTF_8).contains("signed in as Ann"));
        }
        assertEquals(420, call("/interfaces/mobileapp/ticketLogin.do?ticket=nope&url=x", null).get("code").getAsInt());
    }

    @Test
    public void aPlatformSignInMakesOneAccountPerPlatformUser() throws Exception {
        String creds = new String(get(server.baseUrl() + "/services/initMobApp"), StandardCharsets.UTF_8);
        String id = creds.replaceAll("(?s).*id=([^&]+)&.*", "$1"), key = creds.replaceAll("(?s).*key=(\\w+).*", "$1");
        String[] tokens = new String[3];
        for (int i = 0; i < 3; i++) {
            String weiboToken = i < 2 ? "W1" : "W2";
            JsonObject answer = JsonParser.parseString(new String(get(server.baseUrl() + "/outerLogin/oauth2/exchageMobLoginToken.do?id="
                    + id + "&params=" + AccountHandlers.encrypt("target=3&access_token=" + weiboToken, key)), StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals("200", answer.get("retCode").getAsString());
            tokens[i] = JsonParser.parseString(AccountHandlers.decrypt(answer.get("result").getAsString(), key)).getAsJsonObject()
                    .get("token").getAsString();
        }
        // A new platform user fills in the profile first, as after sign-up.
        assertEquals(508, call("/login/getmyinfo", tokens[0]).get("code").getAsInt());
        post("/login/filluserinfo", tokens[0], "nick", "Wei", "sex", "1");
        assertEquals("Wei", call("/login/getmyinfo", tokens[1]).getAsJsonObject("data").getAsJsonObject("userInfo").get("nick").getAsString());
        assertEquals(508, call("/login/getmyinfo", tokens[2]).get("code").getAsInt());
    }

    @Test
    public void aPrivateMessageIsPushedToTheReceiversBoundDevice() throws Exception {
        String ann = signUp("13800000081", "pw", "Ann"), bob = signUp("13800000082", "pw", "Bob");
        long bobId = call("/login/getmyinfo", bob).getAsJsonObject("data").getAsJsonObject("userInfo").get("uid").getAsLong();
        PushBroker broker = new PushBroker(0);
        server.push = broker;
        MqttClient device = new MqttClient("tcp://127.0.0.1:" + broker.port(), "bob-device", null);
        java.util.concurrent.BlockingQueue<String> pushed = new java.util.concurrent.LinkedBlockingQueue<>();
        device.setCallback(new MqttCallback() {
            public void connectionLost(Throwable cause) {
            }

            public void messageArrived(String topic, MqttMessage message) {
                if (topic.endsWith("/specify")) pushed.add(new String(message.getPayload(), StandardCharsets.UTF_8));
            }

            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        try {
            device.connect();
            device.publish(ChatHandlers.PUSH_DOMAIN + "/bind", ("{\"user\":\"" + bobId + "\"}").getBytes(StandardCharsets.UTF_8), 1, false);
            long end = System.currentTimeMillis() + 5000;
            while (!broker.isBound(ChatHandlers.PUSH_DOMAIN, String.valueOf(bobId)) && System.currentTimeMillis() < end) Thread.sleep(20);
            post("/chat/sendmsg", ann, "msgType", "0", "toUserId", String.valueOf(bobId), "text", ChatHandlers.pde("hi Bob", true));
            String batch = pushed.poll(5, TimeUnit.SECONDS);
            JsonObject one = JsonParser.parseString(JsonParser.parseString(batch).getAsJsonArray().get(0).getAsJsonObject()
                    .get("message").getAsString()).getAsJsonObject();
            JsonObject content = JsonParser.parseString(one.get("content").getAsString()).getAsJsonObject();
            assertEquals("hi Bob", ChatHandlers.pde(content.getAsJsonObject("message").get("msgContent").getAsString(), false));
            assertEquals("Ann", content.getAsJsonObject("anotherUserInfo").get("nick").getAsString());
        } finally {
            device.disconnectForcibly(100, 100);
            broker.stop();
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private JsonObject viaApp(int method, String path, String token, ParamsBuilder params) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        byte[][] body = new byte[1][];
        new OkHttpEngine().execute(new RequestBuilder().setMethod(method).setUrl(server.baseUrl() + path)
                .addParams(params.build()).addHeaders(new HeadersBuilder().add("TOKEN", token).build()).build(), new HttpListener() {
            @Override
            public void onResponse(HttpResponse response) {
                body[0] = response.getData();
                done.countDown();
            }

            @Override
            public void onFailure(HttpResponse response) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return JsonParser.parseString(new String(body[0], StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- the app's side of the protocol ----

    private String signUp(String mobile, String password, String nick) throws Exception {
        String key = call("/login/getverifycode?type=0&mobile=" + mobile, null).getAsJsonObject("data").get("AESKey").getAsString();
        String code = server.store.codes.get(mobile)[0];
        String enc = AccountHandlers.encrypt("mobile=" + mobile + "&password=" + password + "&verifyCode=" + code, key);
        assertEquals(0, call("/login/register?mobile=" + mobile + "&encrypt=" + enc, null).get("code").getAsInt());
        String result = signIn(mobile, password);
        String token = AccountHandlers.pairs(AccountHandlers.decrypt(result.substring(result.indexOf("result=") + 7).trim(),
                lastKey)).get("token");
        assertEquals(508, call("/login/getmyinfo", token).get("code").getAsInt());
        assertEquals(0, post("/login/filluserinfo", token, "nick", nick, "sex", "0").get("code").getAsInt());
        return token;
    }

    private String lastKey;

    private String signIn(String user, String password) throws Exception {
        String creds = new String(get(server.baseUrl() + "/services/initMobApp"), StandardCharsets.UTF_8);
        String id = creds.replaceAll("(?s).*id=([^&]+)&.*", "$1");
        lastKey = creds.replaceAll("(?s).*key=(\\w+).*", "$1");
        String params = AccountHandlers.encrypt("username=" + user + "&password=" + password, lastKey);
        return new String(get(server.baseUrl() + "/services/safeUserLoginForMob?id=" + id + "&params=" + params), StandardCharsets.UTF_8);
    }

    private JsonObject call(String path, String token) throws Exception {
        return JsonParser.parseString(new String(send(path, token, null, null), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject post(String path, String token, String... kv) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) b.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
        return JsonParser.parseString(new String(send(path, token, "application/x-www-form-urlencoded",
                b.toString().getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private JsonObject multipart(String path, String token, String fileName, byte[] file, String... kv) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < kv.length; i += 2) {
            out.write(("--B\r\nContent-Disposition: form-data; name=\"" + kv[i] + "\"\r\n\r\n" + kv[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--B\r\nContent-Disposition: form-data; name=\"" + fileName + "\"; filename=\"/x.jpg\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(file);
        out.write("\r\n--B--\r\n".getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(send(path, token, "multipart/form-data; boundary=B", out.toByteArray()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private byte[] get(String url) throws Exception {
        return send(url, null, null, null);
    }

    private byte[] send(String path, String token, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(path.startsWith("http") ? path : server.baseUrl() + path).openConnection();
        if (token != null) c.setRequestProperty("TOKEN", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream os = c.getOutputStream()) {
                os.write(body);
            }
        }
        try (InputStream in = c.getInputStream()) {
            return StubServer.Req.readAll(in);
        }
    }
}
