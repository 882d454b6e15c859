// Stand-in for the BelnoVex push server: a JDK HttpServer on 127.0.0.1 answering the SDK's calls
// (POST /<call>, JSON in and out, every answer with "code" and "message") from the devices and push
// messages it keeps. Tests start it, set FPConstantsAPI.serverUrl to url(), add messages and read
// its state.
package com.belnovex.android.server;

import com.belnovex.android.dataset.PushList;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PushServer {
    public static class Device {
        public String idx, token, appId, appKey, identity = "";
        public boolean active = true, pushEnabled = true, adEnabled = false;
        public int connects;
        /** appver, appintver, osver, sdkver, timezone, country as last sent. */
        public final Map<String, Object> versions = new HashMap<>();
    }

    public static class Message {
        public String tag, title, content, mode, date, label, link;
        public boolean opened;
    }

    public final List<Device> devices = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    /** Every call's name, in arrival order. */
    public final List<String> calls = new ArrayList<>();
    public int installs;
    /** While above 0, chgDeviceToken answers 5301 (server busy) and counts it down. */
    public int busy;
    private final ObjectMapper mapper = new ObjectMapper();
    private HttpServer http;

    public PushServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** date is yyyyMMddHHmmss; link may be "". */
    public synchronized Message addMessage(String title, String content, String mode, String date, String label, String link) {
        Message m = new Message();
        m.tag = String.valueOf(messages.size() + 1);
        m.title = title;
        m.content = content;
        m.mode = mode;
        m.date = date;
        m.label = label;
        m.link = link;
        messages.add(m);
        return m;
    }

    public synchronized Message message(String tag) {
        for (Message m : messages) {
            if (m.tag.equals(tag)) return m;
        }
        return null;
    }

    public synchronized Device device(String token) {
        for (Device d : devices) {
            if (d.token.equals(token)) return d;
        }
        return null;
    }

    /** The data a send of the message hands the device's message service (URL-encoded text). */
    public Map<String, String> payload(Message m) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put("data.title", m.title);
        data.put("data.message", URLEncoder.encode(m.content, StandardCharsets.UTF_8));
        data.put("data.weblink", URLEncoder.encode(m.link, StandardCharsets.UTF_8));
        data.put("data." + PushList.MSGTAG, m.tag);
        data.put("data." + PushList.LABELCODE, m.label);
        data.put("data." + PushList.MODE, m.mode);
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> in = mapper.readValue(exchange.getRequestBody(), Map.class);
        byte[] out = mapper.writeValueAsBytes(answer(exchange.getRequestURI().getPath().substring(1), in));
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private Device registered(Map<String, Object> in) {
        for (Device d : devices) {
            if (d.idx.equals(String.valueOf(in.get("token_idx"))) && d.appId.equals(in.get("appid"))) return d;
        }
        return null;
    }

    private void update(Device d, Map<String, Object> in) {
        d.token = (String) in.get("device");
        d.appKey = (String) in.get("appkey");
        for (String k : new String[] {"appver", "appintver", "osver", "sdkver", "timezone", "country"}) {
            d.versions.put(k, in.get(k));
        }
    }

    private Map<String, Object> item(Message m) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put(PushList.MSGTAG, m.tag);
        item.put(PushList.TITLE, m.title);
        item.put(PushList.CONTENT, m.content);
        item.put(PushList.MODE, m.mode);
        item.put(PushList.DATE, m.date);
        item.put(PushList.LABELCODE, m.label);
        item.put(PushList.LINK, m.link);
        item.put(PushList.OPENED, m.opened ? "Y" : "N");
        return item;
    }

    synchronized Map<String, Object> answer(String call, Map<String, Object> in) {
        calls.add(call);
        Map<String, Object> out = new LinkedHashMap<>();
        String code = "200";
        Device d = registered(in);
        if (call.equals("setDevice")) {
            d = null;
            for (Device known : devices) {
                if (known.token.equals(in.get("device")) && known.appId.equals(in.get("appid"))) d = known;
            }
            if (d != null) {
                code = "504";
            } else {
                d = new Device();
                d.idx = String.valueOf(devices.size() + 1);
                d.appId = (String) in.get("appid");
                update(d, in);
                devices.add(d);
            }
            out.put("idx", d.idx);
        } else if (call.equals("chgDeviceToken")) {
            if (busy > 0) {
                busy--;
                code = "5301";
            } else if (d == null) {
                code = "404";
            } else if (!d.active && !"A".equals(in.get("active"))) {
                code = "503";
            } else {
                d.active = true;
                update(d, in);
                out.put("idx", d.idx);
            }
        } else if (call.equals("setInstallApp")) {
            installs++;
        } else if (d == null) {
            code = "404";
        } else if (call.equals("beConnected")) {
            d.connects++;
        } else if (call.equals("getDeviceInfo")) {
            out.put("idx", d.idx);
            out.put("device", d.token);
            out.put("activity", d.pushEnabled ? "A" : "D");
            out.put("ad_activity", d.adEnabled ? "A" : "D");
            out.put("identity", d.identity);
        } else if (call.equals("getDeviceTag")) {
            // No tags are kept: the answer is the code alone.
        } else if (call.equals("getPushList")) {
            List<Message> sorted = new ArrayList<>(messages);
            sorted.sort(Comparator.comparing((Message m) -> m.date).reversed());
            int count = (Integer) in.get("cnt");
            int from = Math.min(sorted.size(), ((Integer) in.get("page") - 1) * count);
            List<Object> page = new ArrayList<>();
            for (Message m : sorted.subList(from, Math.min(sorted.size(), from + count))) {
                page.add(item(m));
            }
            out.put("total", String.valueOf(messages.size()));
            out.put(PushList.PUSHLIST, page);
        } else if (call.equals("checkPush") || call.equals("getPushContent")) {
            Message m = message(String.valueOf(in.get(PushList.MSGTAG)));
            if (m == null) {
                code = "404";
            } else if (call.equals("checkPush")) {
                m.opened = true;
            } else {
                out.putAll(item(m));
            }
        } else if (call.equals("setPushAlive")) {
            d.pushEnabled = "A".equals(in.get("activity"));
        } else if (call.equals("setAdvertisePushEnable")) {
            d.adEnabled = "A".equals(in.get("ad_activity"));
        } else if (call.equals("setIdentity")) {
            d.identity = (String) in.get("identity");
        } else if (call.equals("removeIdentity")) {
            d.identity = "";
        } else {
            code = "400";
        }
        out.put("code", code);
        out.put("message", code.equals("200") ? "success" : "error " + code);
        return out;
    }
}
