/*
 * Stand-in for the distribution firm's server, which can't be had here: a small working
 * replacement on the JDK's HTTP server. Drivers, orders and insulated boxes come from
 * stubs/server/data.json; every answer is worked out from that data and from what the call sends.
 * Run it alone with: java -cp <classes and gson> stubserver.DistributionServer [port]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class DistributionServer {

    private static final Gson GSON = new Gson();
    private static DistributionServer running;

    private final Path dataDir;
    private final HttpServer http;
    private JsonObject data;
    /** token to username */
    private final Map<String, String> tokens = new HashMap<>();
    /** order number to the username of the driver who took it */
    private final Map<String, String> taken = new HashMap<>();

    public DistributionServer(Path dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        reload();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/dist/", this::handle);
        http.createContext("/images/", this::image);
    }

    /**
     * Starts the server from stubs/server on the port (0 for a free one) and points the app at it
     * through the dist.ip and dist.port properties that IpConfig reads.
     */
    public static synchronized DistributionServer start(int port) throws IOException {
        running = new DistributionServer(Paths.get("stubs", "server"), port);
        running.http.start();
        System.setProperty("dist.ip", "127.0.0.1");
        System.setProperty("dist.port", String.valueOf(running.http.getAddress().getPort()));
        return running;
    }

    /** Reads the data file again and forgets every token and taken order. */
    public static synchronized void reset() throws IOException {
        running.reload();
    }

    private synchronized void reload() throws IOException {
        data = JsonParser.parseString(Files.readString(dataDir.resolve("data.json"))).getAsJsonObject();
        tokens.clear();
        taken.clear();
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8082);
        System.out.println("distribution server on http://127.0.0.1:" + System.getProperty("dist.port") + "/dist/");
    }

    private void image(HttpExchange exchange) throws IOException {
        Path file = dataDir.resolve("images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/dist/".length());
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (call.isEmpty()) {
            json(exchange, 200, rpc(JsonParser.parseString(form.get("json")).getAsJsonObject(), exchange));
            return;
        }
        String user = user(exchange);
        if (user == null) {
            json(exchange, 401, answer(false, "请先登录"));
            return;
        }
        switch (call) {
            case "pick_biz": {
                JsonObject driver = driver(user);
                JsonArray groups = new JsonArray();
                for (JsonElement group : data.getAsJsonArray("groups")) {
                    JsonArray open = orders(group, null);
                    if (open.size() > 0) {
                        JsonObject g = new JsonObject();
                        g.add("content", open);
                        groups.add(g);
                    }
                }
                JsonObject body = new JsonObject();
                body.add("name", driver.get("name"));
                body.add("plateNumber", driver.get("plateNumber"));
                body.add("orderlist", groups);
                json(exchange, 200, body);
                break;
            }
            case "additional_task/":
                json(exchange, 200, take(user, form.getOrDefault("nums", "")));
                break;
            case "driver_task": {
                JsonArray mine = new JsonArray();
                for (JsonElement group : data.getAsJsonArray("groups")) {
                    mine.addAll(orders(group, user));
                }
                JsonObject body = answer(true, null);
                body.add("data", mine);
                json(exchange, 200, body);
                break;
            }
            case "logout":
                tokens.values().remove(user);
                json(exchange, 200, answer(true, "退出成功"));
                break;
            case "get_device_list": {
                String seq = form.getOrDefault("seq", "");
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("boxes")) {
                    JsonObject box = e.getAsJsonObject();
                    if (seq.isEmpty() || seq.equals(box.get("seq").getAsString())) {
                        JsonObject row = new JsonObject();
                        row.add("xhwk", box.get("xhwk"));
                        row.add("ids", box.get("ids"));
                        list.add(row);
                    }
                }
                JsonObject body = answer(list.size() > 0, list.size() > 0 ? null : "暂无温控箱");
                if (list.size() > 0) {
                    body.add("data", list);
                }
                json(exchange, 200, body);
                break;
            }
            case "get_all_msg":
                json(exchange, 200, boxMessages(form.getOrDefault("xhwk", ""),
                        form.getOrDefault("startDate", ""), form.getOrDefault("endDate", "")));
                break;
            default:
                json(exchange, 404, answer(false, "未知接口"));
        }
    }

    /** The JSON-RPC calls posted to the root: login and the store's base info. */
    private JsonObject rpc(JsonObject request, HttpExchange exchange) {
        JsonObject response = new JsonObject();
        response.addProperty("jsonrpc", "2.0");
        response.add("id", request.get("id"));
        String method = request.get("method").getAsString();
        JsonArray params = request.getAsJsonArray("params");
        if ("login".equals(method)) {
            JsonObject driver = params.size() == 2 ? driver(params.get(0).getAsString()) : null;
            if (driver == null || !driver.get("password").getAsString().equals(params.get(1).getAsString())) {
                response.addProperty("error", params.size() == 2 ? "用户名或密码错误" : "请输入用户名和密码");
            } else {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, driver.get("username").getAsString());
                JsonObject result = new JsonObject();
                result.addProperty("token", token);
                result.add("name", driver.get("name"));
                response.add("result", result);
            }
        } else if ("model.ehealth.service.store.info.get_store_base_info".equals(method)) {
            String user = user(exchange);
            if (user == null) {
                response.addProperty("error", "登录已失效");
            } else {
                JsonObject driver = driver(user);
                JsonObject result = new JsonObject();
                result.add("name", driver.get("name"));
                result.add("plateNumber", driver.get("plateNumber"));
                response.add("result", result);
            }
        } else {
            response.addProperty("error", "未知方法 " + method);
        }
        return response;
    }

    /** Takes every number in nums for the user, or none of them when one is unknown or taken. */
    private JsonObject take(String user, String nums) {
        Set<String> known = new HashSet<>();
        for (JsonElement group : data.getAsJsonArray("groups")) {
            for (JsonElement order : group.getAsJsonObject().getAsJsonArray("content")) {
                known.add(order.getAsJsonObject().get("erp_order_num").getAsString());
            }
        }
        String[] list = nums.split(",");
        for (String num : list) {
            if (!known.contains(num) || taken.containsKey(num)) {
                return answer(false, "订单" + num + "不存在或已被领取");
            }
        }
        for (String num : list) {
            taken.put(num, user);
        }
        return answer(true, "提交成功，共" + list.length + "单");
    }

    /** The group's orders that the user took, or with a null user those that nobody took. */
    private JsonArray orders(JsonElement group, String user) {
        JsonArray result = new JsonArray();
        for (JsonElement order : group.getAsJsonObject().getAsJsonArray("content")) {
            String owner = taken.get(order.getAsJsonObject().get("erp_order_num").getAsString());
            if (user == null ? owner == null : user.equals(owner)) {
                result.add(order);
            }
        }
        return result;
    }

    /**
     * The chosen boxes ("xhwk ids" pairs joined by "-") with their records inside the window.
     * Times are "yyyy-MM-dd HH:mm" and compare as text; an empty bound leaves that side open.
     */
    private JsonObject boxMessages(String chosen, String start, String end) {
        Map<String, JsonObject> boxes = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("boxes")) {
            JsonObject box = e.getAsJsonObject();
            boxes.put(box.get("xhwk").getAsString() + " " + box.get("ids").getAsString(), box);
        }
        JsonObject result = new JsonObject();
        JsonArray items = new JsonArray();
        String first = null, last = null;
        boolean inRange = true;
        int records = 0;
        for (String pair : chosen.split("-")) {
            JsonObject box = boxes.get(pair);
            if (box == null) {
                continue;
            }
            if (items.size() == 0) {
                result.add("shipment", box.get("shipment"));
                result.add("custom", box.get("custom"));
                result.add("temp", box.get("temp"));
            }
            String[] range = box.get("temp").getAsString().split("~");
            BigDecimal low = new BigDecimal(range[0]), high = new BigDecimal(range[1]);
            BigDecimal max = null, min = null;
            JsonArray temps = new JsonArray();
            for (JsonElement r : box.getAsJsonArray("records")) {
                String time = r.getAsJsonObject().get("time").getAsString();
                BigDecimal temp = r.getAsJsonObject().get("temp").getAsBigDecimal();
                if ((!start.isEmpty() && time.compareTo(start) < 0) || (!end.isEmpty() && time.compareTo(end) > 0)) {
                    continue;
                }
                records++;
                first = first == null || time.compareTo(first) < 0 ? time : first;
                last = last == null || time.compareTo(last) > 0 ? time : last;
                max = max == null || temp.compareTo(max) > 0 ? temp : max;
                min = min == null || temp.compareTo(min) < 0 ? temp : min;
                inRange &= temp.compareTo(low) >= 0 && temp.compareTo(high) <= 0;
                JsonObject detail = new JsonObject();
                detail.addProperty("temp_detail", time + "  " + temp.toPlainString() + "℃");
                temps.add(detail);
            }
            JsonObject item = new JsonObject();
            item.add("xhwk", box.get("xhwk"));
            item.addProperty("max_temp", max == null ? "" : max.stripTrailingZeros().toPlainString());
            item.addProperty("min_temp", min == null ? "" : min.stripTrailingZeros().toPlainString());
            item.add("goods", box.get("goods"));
            item.add("temps", temps);
            items.add(item);
        }
        result.addProperty("start_time", start.isEmpty() && first != null ? first : start);
        result.addProperty("end_time", end.isEmpty() && last != null ? last : end);
        result.addProperty("isPrint", records > 0 && inRange);
        result.add("item_data", items);
        JsonObject body = answer(true, null);
        body.add("data", result);
        return body;
    }

    private JsonObject driver(String username) {
        for (JsonElement e : data.getAsJsonArray("drivers")) {
            if (e.getAsJsonObject().get("username").getAsString().equals(username)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user behind the request's "Authorization: Token ..." header, or null. */
    private String user(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header == null || !header.startsWith("Token ") ? null : tokens.get(header.substring(6).trim());
    }

    private static JsonObject answer(boolean ok, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", String.valueOf(ok));
        if (message != null) {
            body.addProperty("data", message);
        }
        return body;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void json(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
