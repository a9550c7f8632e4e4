// Stand-in for the app's backend: the web pages that the app opens in its WebViews (help pages,
// charge pages, showcase...), and the ticket sign-in that opens a page signed in. A page shows its
// own name and who is signed in; charging from a page answers unpaid like the rest.
package stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class WebHandlers {
    static void register(StubServer s) {
        Store st = s.store;
        // The ticket handed out by exchangeTicketByMobToken signs the browser in (a cookie), then
        // the page asked for is shown.
        s.on("/interfaces/mobileapp/ticketLogin.do", r -> {
            String ticket = r.need("ticket");
            if (!st.sessions.containsKey(ticket)) throw new StubServer.Fail(420, "bad ticket");
            return new StubServer.Redirect(r.need("url"), "TOKEN=" + ticket + "; Path=/");
        });
        StubServer.Handler page = r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            Long uid = r.token == null ? null : st.sessions.get(r.token);
            String who = "not signed in";
            if (uid != null) {
                JsonObject u = st.user(uid);
                who = "signed in as " + (u.has("nick") ? u.get("nick").getAsString() : String.valueOf(uid));
            }
            String html = "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1><p>" + who
                    + "</p></body></html>";
            return new StubServer.Bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
        };
        s.on("webviews", page);
        for (String p : new String[]{"/gift/showcase.do", "/activity/loginlottery/chestinfo", "/recommend/apps",
                "/setting/defaultgradepage"}) {
            s.on(p, page);
        }
    }
}
