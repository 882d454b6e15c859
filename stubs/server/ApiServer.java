// Stand-in for the app's API server (the fixed "https://api.service.example" and the domain it hands
// out): an HttpServer on 127.0.0.1 that keeps the version record and the push agreements it is sent,
// and answers request, checkVersion and updatePushState from the call and that state.
package server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ApiServer {
    /** The version record the server hands out. */
    public static final class Version {
        public String latestVersion;
        public int updateType;
        public String title;
        public String message;
        public String downloadLink;
        public String domain;
    }

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String[] COMMON_HEADERS = {"uuid", "version", "os", "deviceModel", "osVersion", "authToken"};

    /** Null until a run sets it: calls that need it then answer status "10". */
    public static volatile Version version;
    /** Every call received: "call", the common headers and the query parameters. */
    public static final List<Map<String, String>> calls = Collections.synchronizedList(new ArrayList<>());
    /** Every push agreement received: "uuid", "type", "pushAgreeYn". */
    public static final List<Map<String, String>> agreements = Collections.synchronizedList(new ArrayList<>());
    /** While true, every call answers HTTP 503 with no body. */
    public static volatile boolean unavailable;
    private static HttpServer server;

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the bound port. */
    public static synchronized int start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", ApiServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base URL of the running server, e.g. for the api.baseUrl setting and the domain. */
    public static String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void setVersion(String latestVersion, int updateType, String title, String message, String downloadLink, String domain) {
        Version v = new Version();
        v.latestVersion = latestVersion;
        v.updateType = updateType;
        v.title = title;
        v.message = message;
        v.downloadLink = downloadLink;
        v.domain = domain;
        version = v;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String call = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> received = new LinkedHashMap<>();
        received.put("call", call);
        for (String name : COMMON_HEADERS) {
            received.put(name, exchange.getRequestHeaders().getFirst(name));
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                received.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        calls.add(received);
        if (unavailable) {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            return;
        }

        Map<String, Object> answer;
        if (call.equals("checkVersion") || (call.equals("request") && !received.containsKey("pushAgreeYn"))) {
            answer = versionAnswer();
        } else if (call.equals("updatePushState") || call.equals("request")) {
            answer = agree(received);
        } else {
            answer = status("99", "unknown call: " + path);
        }
        byte[] body = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, Object> versionAnswer() {
        Version v = version;
        if (v == null) {
            return status("10", "no version record");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("domain", v.domain);
        data.put("downloadLink", v.downloadLink);
        data.put("latestVersion", v.latestVersion);
        data.put("message", v.message);
        data.put("title", v.title);
        data.put("updateType", v.updateType);
        Map<String, Object> answer = status("00", "");
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> agree(Map<String, String> received) {
        String agreed = received.get("pushAgreeYn");
        if (!"Y".equals(agreed) && !"N".equals(agreed)) {
            return status("20", "pushAgreeYn must be Y or N");
        }
        Map<String, String> agreement = new LinkedHashMap<>();
        agreement.put("uuid", received.get("uuid"));
        agreement.put("type", received.get("type"));
        agreement.put("pushAgreeYn", agreed);
        agreements.add(agreement);
        return status("00", "saved");
    }

    private static Map<String, Object> status(String statusCode, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("statusCode", statusCode);
        answer.put("message", message);
        return answer;
    }
}
