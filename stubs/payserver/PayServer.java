// Stand-in for the game's pay server: keeps the orders that it was told were paid.
// POST /notify (form fields orderId, roleId) marks one paid, as the billing service's back end would;
// GET /getPayResult?orderId=…&roleId=… answers with that order's orderId and roleId once it is paid.
// Runs on its own with the port as its argument: mvn -q compile exec:java -Dexec.mainClass=payserver.PayServer -Dexec.args=8884
package payserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PayServer {

    private final Map<String, String> mPaidOrders = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    public static HttpServer start(int port) throws IOException {
        PayServer payServer = new PayServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/notify", payServer::notify);
        server.createContext("/getPayResult", payServer::getPayResult);
        server.start();
        return server;
    }

    private void notify(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = parse(body);
        if (form.get("orderId") == null || form.get("roleId") == null) {
            answer(exchange, 400, "");
            return;
        }
        mPaidOrders.put(form.get("orderId"), form.get("roleId"));
        answer(exchange, 200, "ok");
    }

    private void getPayResult(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String orderId = query.get("orderId");
        String roleId = query.get("roleId");
        JSONObject result = new JSONObject();
        if (roleId != null && roleId.equals(mPaidOrders.get(orderId))) {
            result.put("orderId", orderId);
            result.put("roleId", roleId);
        }
        answer(exchange, 200, result.toJSONString());
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        if (form != null) {
            for (String field : form.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2) {
                    fields.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
