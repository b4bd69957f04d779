/*
 * Runs real requests from SignedHttpClient against a local echo server and waits for their parsed
 * replies on the event bus, then feeds hand-built HttpResponse objects straight into
 * RequestManager.handleResult to cover each reply branch. setUp starts the server and registers
 * the test as a subscriber; tearDown unregisters it, clears the shared HttpConfig that one test
 * sets, and stops the server. Each request gets its own parser object, and the tests find their
 * reply by that object's identity in the list of posted events.
 */
package com.belralio.mall.http;

import static com.belralio.mall.TestServer.until;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.belralio.mall.base.EventBusManager;
import com.belralio.mall.bean.AddressResolve;
import com.belralio.mall.bean.InfoBean;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HttpNetwork through RequestManager to the event bus, and the reply branches of ResponseParser/RequestManager. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    /**
     * Every parser posted on the bus, in arrival order; tests look up their own parser object here
     * rather than relying on position, except the MallRequest test, which reads the last entry.
     */
    private final List<ResponseParser> events = new ArrayList<>();
    private final SignedHttpClient client = new SignedHttpClient();
    private HttpServer server;

    /**
     * The tests expect both InfoBean and Recorder replies to land here, so any ResponseParser
     * subtype posted while registered is recorded.
     */
    @Subscribe
    public void onReply(ResponseParser parser) {
        events.add(parser);
    }

    @Before
    public void setUp() throws Exception {
        // Echoes what it got: method, query, content type and body.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            try {
                // String.valueOf turns an absent query or content type into the text "null", which
                // the POST test checks for.
                JSONObject data = new JSONObject().put("method", exchange.getRequestMethod())
                        .put("query", String.valueOf(exchange.getRequestURI().getRawQuery()))
                        .put("type", String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")))
                        .put("body", new String(exchange.getRequestBody().readAllBytes(), UTF_8));
                byte[] reply = new JSONObject().put("result", "ok").put("data", data).toString().getBytes(UTF_8);
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
            } catch (Exception e) {
                // Wraps checked exceptions so they can leave the lambda; the finally block still
                // closes the exchange.
                throw new RuntimeException(e);
            } finally {
                exchange.close();
            }
        });
        server.start();
        // Registered before any test sends, so no reply can be posted before the subscriber
        // exists.
        EventBusManager.getInstance().register(this);
    }

    @After
    public void tearDown() {
        EventBusManager.getInstance().unregister(this);
        // HttpConfigHolder is a singleton, so the common params installed by one test would
        // otherwise leak into later ones.
        HttpConfigHolder.getInstance().setHttpConfig(null);
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
    }

    /**
     * Waits until this exact parser has been posted, fails with the parser's message if it did not
     * succeed, and returns the echoed data object.
     */
    private JSONObject reply(ResponseParser parser) {
        until(() -> events.contains(parser));
        assertTrue(parser.getMessage(), parser.isSuccess());
        return ((InfoBean) parser).getMy_contentJson();
    }

    @Test
    public void getAndPostSendParamsAndCommonParams() throws Exception {
        // The supplier's common params must appear in both the GET query and the POST body,
        // alongside each call's own params.
        HttpConfigHolder.getInstance().setHttpConfig(() -> new HashMap<>(Map.of("channel", "test")));
        JSONObject got = reply(sent(p -> client.get(url(), Map.of("keyword", "刹车 片"), null, p)));
        assertEquals("GET", got.getString("method"));
        // The space is sent as + (form encoding) and the Chinese characters as percent-encoded
        // UTF-8 bytes.
        assertTrue(got.getString("query"), got.getString("query").contains("keyword=%E5%88%B9%E8%BD%A6+%E7%89%87"));
        assertTrue(got.getString("query").contains("channel=test"));

        JSONObject posted = reply(sent(p -> client.post(url(), Map.of("name", "a&b"), null, p)));
        assertEquals("POST", posted.getString("method"));
        // A POST carries its params only in the body, so the echoed query is the text "null".
        assertEquals("null", posted.getString("query"));
        assertTrue(posted.getString("type").startsWith("application/x-www-form-urlencoded"));
        // The & inside the value is escaped as %26, so it cannot split the form into two fields.
        assertTrue(posted.getString("body").contains("name=a%26b"));
        assertTrue(posted.getString("body").contains("channel=test"));
    }

    @Test
    public void uploadSendsTheFileAsMultipart() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), "jpeg-bytes".getBytes(UTF_8));
        JSONObject got = reply(sent(p -> client.uploadFile(url() + "?user_id=9", file, p)));
        // The query written into the URL reaches the server unchanged.
        assertEquals("user_id=9", got.getString("query"));
        assertTrue(got.getString("type").startsWith("multipart/form-data; boundary="));
        String body = got.getString("body");
        assertTrue(body, body.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        // A blank line ends the part headers, then come the raw file bytes and a CRLF before the
        // next boundary.
        assertTrue(body.contains("\r\n\r\njpeg-bytes\r\n--"));
    }

    @Test
    public void refusedConnectionAndNoNetworkArriveAsErrors() throws Exception {
        int port;
        // Takes a free port and closes the socket again, so a connection to that port is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        InfoBean refused = sent(p -> client.get("http://127.0.0.1:" + port + "/x", null, null, p, 1));
        until(() -> events.contains(refused));
        assertEquals(ErrorObject.ERROR_FAILED, refused.getErrorCodeID());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the request arrives on the bus as ERROR_NO_NETWORK.
        shadowOf(cm).setActiveNetworkInfo(null);
        InfoBean offline = sent(p -> client.get(url(), null, null, p));
        until(() -> events.contains(offline));
        assertEquals(ErrorObject.ERROR_NO_NETWORK, offline.getErrorCodeID());
    }

    @Test
    public void mallRequestReachesTheStubServer() {
        new MallRequest().getAreaList();
        until(() -> events.stream().anyMatch(e -> e instanceof AddressResolve));
        // Takes the last event as the AddressResolve the wait just saw.
        AddressResolve areas = (AddressResolve) events.get(events.size() - 1);
        assertTrue(areas.getMessage(), areas.isSuccess());
    }

    interface Send {
        void to(InfoBean parser) throws Exception;
    }

    /**
     * Hands a fresh InfoBean to the client call and returns it, so the caller can wait for that
     * same object.
     */
    private static InfoBean sent(Send send) throws Exception {
        InfoBean parser = new InfoBean();
        send.to(parser);
        return parser;
    }

    /** Keeps what parse got; data {"boom":..} makes parse throw. */
    static class Recorder extends ResponseParser {
        /**
         * What parse received: the data object itself, or for array data an object holding the
         * array under the key "data" (see the [1,2] case below).
         */
        JSONObject parsed;

        @Override
        public void parse(JSONObject data) {
            if (data.has("boom")) {
                throw new IllegalStateException("boom");
            }
            parsed = data;
        }
    }

    /**
     * Skips the network: a response with the given status and raw body, tied to a requester that
     * owns a fresh Recorder, goes straight to handleResult. The check right after the call, with
     * no wait, shows the parser is posted before handleResult returns.
     */
    private Recorder handle(int status, String body) {
        Recorder parser = new Recorder();
        HttpRequester request = HttpRequester.create();
        request.setUrl("http://127.0.0.1/x");
        request.setResultParser(parser);
        HttpResponse<String> response = new HttpResponse<>();
        response.status = status;
        response.result = body;
        response.request = request;
        RequestManager.getInstance().handleResult(response);
        assertTrue(events.contains(parser));
        return parser;
    }

    @Test
    public void replyBranches() throws Exception {
        int ok = HttpResponse.STATUS_SUCCESS;
        // Success comes from either result "ok" or error_code 0; the first two cases use result,
        // the third error_code.
        assertEquals(1, handle(ok, "{\"result\":\"ok\",\"data\":{\"a\":1}}").parsed.getInt("a"));
        assertEquals(2, handle(ok, "{\"result\":\"ok\",\"data\":[1,2]}").parsed.getJSONArray("data").length());
        Recorder codeZero = handle(ok, "{\"error_code\":0,\"data\":{\"a\":3}}");
        assertTrue(codeZero.isSuccess());
        assertEquals(3, codeZero.parsed.getInt("a"));

        // A non-zero error_code fails, keeps the code, and takes its message from data.msg.
        Recorder withMsg = handle(ok, "{\"error_code\":1001,\"data\":{\"msg\":\"密码错误\"}}");
        assertFalse(withMsg.isSuccess());
        assertEquals("密码错误", withMsg.getMessage());
        assertEquals(1001, withMsg.getCode());
        // result "fail" with no data: the result text itself becomes the message.
        assertEquals("fail", handle(ok, "{\"result\":\"fail\"}").getMessage());
        // With an error_code but no msg, the message is still not empty.
        Recorder bare = handle(ok, "{\"error_code\":7}");
        assertEquals(7, bare.getCode());
        assertFalse(bare.getMessage().isEmpty());

        // Transport statuses map to error IDs without reading a body, here null.
        assertEquals(ErrorObject.ERROR_NO_NETWORK, handle(HttpResponse.STATUS_NO_NETWORK, null).getErrorCodeID());
        assertEquals(ErrorObject.ERROR_FAILED, handle(HttpResponse.STATUS_FAILED, null).getErrorCodeID());
        // A body that is not JSON gives ERROR_PARSE; an exception thrown inside parse gives
        // ERROR_EXCEPTION, and the parser is still posted.
        assertEquals(ErrorObject.ERROR_PARSE, handle(ok, "<html>").getErrorCodeID());
        assertEquals(ErrorObject.ERROR_EXCEPTION, handle(ok, "{\"result\":\"ok\",\"data\":{\"boom\":1}}").getErrorCodeID());
    }
}
