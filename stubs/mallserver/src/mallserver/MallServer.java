/*
 * Stand-in for the mall's HTTP API server (http://app.mall.example), which can't be had here: a
 * small working replacement on the JDK's HttpServer. It loads its members, shops, products, payment
 * methods and orders from seed.json beside this file (or the file given as the second argument),
 * keeps every change in memory and answers each call the app makes from that data. The SMS gateway
 * is a device: a code it "sends" is printed to the log and kept for tests (lastCode).
 * Start it alone: see README.md. Arguments: [port, default 8098] [seed file].
 */
package mallserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MallServer {
    private static final Gson GSON = new Gson();

    private final JsonObject seed;
    private final Map<String, JsonObject> members = new LinkedHashMap<>();
    private final Map<String, JsonObject> shops = new LinkedHashMap<>();
    /** Online orders, and offline orders that a shop made for a member or a member paid a shop. */
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> lineOrders = new ArrayList<>();
    private final Set<String> collections = new HashSet<>();
    /** Third-party sign-ins ("type:openId") and the member each is bound to. */
    private final Map<String, String> threeLogins = new HashMap<>();
    /** The last SMS code sent for an order or trade number. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> lastSent = new HashMap<>();
    private final Map<String, String> lastCodeOfMobile = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int orderSequence;
    private HttpServer server;

    public MallServer(Reader seedData) {
        seed = JsonParser.parseReader(seedData).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("Members")) {
            members.put(str(e.getAsJsonObject(), "MemLoginID"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("Shops")) {
            shops.put(str(e.getAsJsonObject(), "MemLoginID"), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("Orders")) {
            orders.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("LineOrders")) {
            lineOrders.add(describe(e.getAsJsonObject()));
        }
    }

    /** The seed data beside this class. */
    public static MallServer fromSeed() {
        InputStream in = MallServer.class.getResourceAsStream("seed.json");
        return new MallServer(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    /** Listens on 127.0.0.1:port (0: a free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last "sent" by SMS for an order or trade number, or null. */
    public synchronized String lastCode(String orderNumber) {
        return codes.get(orderNumber);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8098;
        MallServer mall = args.length > 1
                ? new MallServer(Files.newBufferedReader(Paths.get(args[1]), StandardCharsets.UTF_8))
                : fromSeed();
        System.out.println("mall stand-in server on 127.0.0.1:" + mall.start(port));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        synchronized (this) {
            answer = answer(exchange.getRequestURI().getRawPath(), params(exchange.getRequestURI().getRawQuery()), body);
        }
        byte[] bytes = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The JSON answer to a call, or null for no such address. */
    String answer(String rawPath, Map<String, String> q, String body) {
        String[] p = rawPath.split("/", -1);
        for (int i = 0; i < p.length; i++) {
            p[i] = decode(p[i]);
        }
        String path = String.join("/", p);
        if (path.equals("/api/account/login")) {
            JsonObject m = members.get(params(body).get("MemLoginID"));
            return obj("return", m != null && str(m, "Pwd").equals(params(body).get("Pwd")) ? "200" : "401");
        }
        if (path.startsWith("/api/account/checkisshop/")) {
            return obj("IsShop", String.valueOf(shops.containsKey(after(path, "/api/account/checkisshop/"))));
        }
        if (path.equals("/api/account/LoginUrl")) {
            String id = q.get("MemLoginID");
            boolean settlement = "SettlementCenterUrl".equals(q.get("type"));
            if (!members.containsKey(id) || (settlement && !shops.containsKey(id))) {
                return obj("status", "0", "data", "");
            }
            return obj("status", "1", "data", "http://www.mall.example/" + (settlement ? "settlement/" : "wallet/") + id);
        }
        if (path.startsWith("/api/account/") && p.length == 4) {
            return account(p[3]);
        }
        if (path.equals("/api/ThreeLoginCheck2")) {
            return threeLogin(q.get("LogingId"), q.get("type"), q.get("nickName"));
        }
        if (path.startsWith("/api/membermessage/list/1/")) {
            JsonObject m = members.get(after(path, "/api/membermessage/list/1/"));
            return "{\"noread\":" + (m == null ? 0 : m.get("NoRead").getAsInt()) + "}";
        }
        if (path.equals("/api/membermessage/tomember/list")) {
            JsonObject m = members.get(q.get("ReLoginID"));
            return "{\"Count\":" + (m == null ? 0 : m.get("ToMember").getAsInt()) + "}";
        }
        if (path.equals("/api/order/member/OrderList")) {
            int count = 0;
            for (JsonObject o : orders) {
                if (str(o, "MemLoginID").equals(q.get("memLoginID")) && str(o, "OrderStatus").equals(q.get("t"))) {
                    count++;
                }
            }
            return "{\"Count\":" + count + "}";
        }
        if (path.startsWith("/api/product/") && p.length > 3) {
            return products(p, q);
        }
        if (path.equals("/api/payment/")) {
            return "{\"PaymentList\":" + seed.get("Payments") + "}";
        }
        if (path.equals("/api/quota/")) {
            return obj("Quota", str(seed, "Quota"));
        }
        if (path.equals("/api/getorderno")) {
            return obj("OrderNumber", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderSequence));
        }
        if (path.startsWith("/api/order/UpdatePayment/") && p.length == 8) {
            List<JsonObject> found = ordersOf(p[4], "OrderNumber", "TradeID");
            for (JsonObject o : found) {
                o.addProperty("PaymentGuid", p[5]);
                o.addProperty("PaymentName", p[6]);
            }
            return obj("return", found.isEmpty() ? "404" : "200");
        }
        if (path.equals("/api/order/SendSMSVerificationCode")) {
            return sendCode(q.get("memLoginID"), q.get("strOrderNo"));
        }
        if (path.startsWith("/api/order/BuyAdvancePayment/")) {
            return obj("RESULT", pay(after(path, "/api/order/BuyAdvancePayment/"), ordersOf(q.get("OrderNumber"), "OrderNumber"),
                    q.get("OrderNumber"), q.get("PayPwd"), q.get("ValidateCode"), q.get("PaymentMode")));
        }
        if (path.startsWith("/api/order/BuyAdvancePaymentByTradeID/")) {
            return obj("RESULT", pay(after(path, "/api/order/BuyAdvancePaymentByTradeID/"), ordersOf(q.get("TradeID"), "TradeID"), q.get("TradeID"), q.get("PayPwd"), q.get("ValidateCode"), "0"));
        }
        if (path.equals("/api/order/memberaddorder/AddOrder")) {
            return obj("status", addOrder(params(body).get("model")));
        }
        if (path.equals("/api/order/memberaddorder/OrderList")) {
            return q.containsKey("shopID") ? lineCounts(q.get("shopID")) : lineOrders(q);
        }
        if (path.equals("/api/entityshopinfo/Discount")) {
            JsonObject shop = shops.get(q.get("MemberLoginID"));
            JsonArray list = new JsonArray();
            if (shop != null) {
                for (JsonElement e : shop.getAsJsonArray("Discount")) {
                    JsonObject d = e.getAsJsonObject().deepCopy();
                    d.addProperty("MemLoginID", str(shop, "MemLoginID"));
                    d.addProperty("EntityShopGUID", str(shop, "Guid"));
                    list.add(d);
                }
            }
            return "{\"Shop\":" + list + "}";
        }
        if (path.startsWith("/api/entityshopinfo/")) {
            JsonObject shop = shops.get(after(path, "/api/entityshopinfo/"));
            return "{\"Shop\":" + (shop == null ? "null" : shopRecord(shop)) + "}";
        }
        if (path.equals("/api/entityshopinfos/Collection")) {
            String key = q.get("MemberId") + ">" + q.get("ShopId");
            if (!members.containsKey(q.get("MemberId")) || !shops.containsKey(q.get("ShopId"))
                    || q.get("MemberId").equals(q.get("ShopId"))) {
                return obj("status", "0");
            }
            boolean changed = "1".equals(q.get("YN")) ? collections.add(key) : collections.remove(key);
            return obj("status", changed ? "1" : "0");
        }
        if (path.equals("/api/entityshopinfos/ISCollection")) {
            return obj("status", String.valueOf(collections.contains(q.get("MemberId") + ">" + q.get("ShopId"))));
        }
        if (path.equals("/api/entityshopinfos/list")) {
            JsonArray list = new JsonArray();
            for (JsonObject shop : shops.values()) {
                list.add(shopRecord(shop));
            }
            return "{\"Count\":" + list.size() + ",\"Data\":" + list + "}";
        }
        return null;
    }

    private String account(String id) {
        JsonObject m = members.get(id);
        if (m == null) {
            return "null";
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"MemLoginID", "Name", "Mobile", "AdvancePayment", "Score", "Photo", "PayPwd"}) {
            info.add(key, m.get(key));
        }
        JsonObject answer = new JsonObject();
        answer.add("AccoutInfo", info);
        return answer.toString();
    }

    /** The member bound to a QQ (0), WeChat (1) or Weibo (2) account, bound now on its first sign-in. */
    private String threeLogin(String openId, String type, String nickName) {
        if (openId == null || openId.isEmpty() || openId.equals("null") || !"0".equals(type) && !"1".equals(type) && !"2".equals(type)) {
            return obj("return", "417");
        }
        String id = threeLogins.get(type + ":" + openId);
        if (id == null) {
            id = new String[]{"qq_", "wx_", "wb_"}[Integer.parseInt(type)] + openId.toLowerCase();
            JsonObject m = new JsonObject();
            m.addProperty("MemLoginID", id);
            m.addProperty("Pwd", "");
            m.addProperty("PayPwd", "");
            m.addProperty("Name", nickName);
            m.addProperty("Mobile", "");
            m.addProperty("AdvancePayment", 0.0);
            m.addProperty("Score", "0");
            m.add("Photo", JsonNull.INSTANCE);
            m.addProperty("NoRead", 0);
            m.addProperty("ToMember", 0);
            members.put(id, m);
            threeLogins.put(type + ":" + openId, id);
        }
        return obj("return", id);
    }

    /** Search (search/-1), a category (list/{code}) or a type ({type}/-1): filtered, sorted, paged. */
    private String products(String[] p, Map<String, String> q) {
        String name = q.getOrDefault("name", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("Products")) {
            JsonObject product = e.getAsJsonObject();
            boolean match = p[3].equals("list") ? str(product, "Code").startsWith(p.length > 4 ? p[4] : "")
                    : (p[3].equals("search") || str(product, "Type").equals(p[3]))
                    && str(product, "Name").toLowerCase().contains(name.equals("null") ? "" : name.toLowerCase());
            if (match) {
                found.add(product);
            }
        }
        String sort = q.getOrDefault("sorts", "SaleNumber");
        Comparator<JsonObject> order = sort.equals("Price")
                ? Comparator.comparingDouble(o -> o.get("ShopPrice").getAsDouble())
                : sort.equals("ModifyTime") ? Comparator.comparing(o -> str(o, "ModifyTime"))
                : Comparator.comparingInt(o -> o.get("SaleNumber").getAsInt());
        found.sort("false".equals(q.get("isASC")) ? order.reversed() : order);
        int count = number(q.get("pageCount"), 20);
        int from = (Math.max(number(q.get("pageIndex"), 1), 1) - 1) * count;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(from + count, found.size()); i++) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"Guid", "Name", "ShopPrice", "MarketPrice", "OriginalImage"}) {
                row.add(key, found.get(i).get(key));
            }
            data.add(row);
        }
        return "{\"Count\":" + found.size() + ",\"Data\":" + data + "}";
    }

    /** The online and offline orders whose field of one of the keys holds number. */
    private List<JsonObject> ordersOf(String number, String... keys) {
        List<JsonObject> found = new ArrayList<>();
        for (List<JsonObject> list : List.of(orders, lineOrders)) {
            for (JsonObject o : list) {
                for (String key : keys) {
                    if (str(o, key).equals(number)) {
                        found.add(o);
                        break;
                    }
                }
            }
        }
        return found;
    }

    /** A code for an order, "sent" to the member's mobile; sends within a minute share one code. */
    private String sendCode(String memberId, String orderNumber) {
        JsonObject m = members.get(memberId);
        if (m == null || ordersOf(orderNumber, "OrderNumber", "TradeID").isEmpty()) {
            return obj("status", "0");
        }
        String mobile = str(m, "Mobile");
        long now = System.currentTimeMillis();
        String code = lastCodeOfMobile.get(mobile);
        if (code == null || now - lastSent.get(mobile) > 60000) {
            code = String.format("%06d", random.nextInt(1000000));
        }
        lastCodeOfMobile.put(mobile, code);
        lastSent.put(mobile, now);
        codes.put(orderNumber, code);
        System.out.println("SMS to " + mobile + ": code " + code + " for order " + orderNumber);
        return obj("status", "1");
    }

    /**
     * The member pays the orders from its advance payment. "1" paid; "-1" no such member or unpaid
     * order; "2" wrong pay password; "3" wrong SMS code; "4" balance too low.
     */
    private String pay(String memberId, List<JsonObject> toPay, String number, String payPwd, String code, String mode) {
        JsonObject m = members.get(memberId);
        double amount = 0;
        for (JsonObject o : toPay) {
            if (paid(o)) {
                return "-1";
            }
            amount += o.has("ShouldPayPrice") ? o.get("ShouldPayPrice").getAsDouble() : o.get("ProductPrice").getAsDouble();
        }
        if (m == null || toPay.isEmpty()) {
            return "-1";
        }
        if (!"2".equals(mode) && !str(m, "PayPwd").equals(payPwd)) {
            return "2";
        }
        boolean needsCode = "1".equals(mode) || "2".equals(mode) || amount > Double.parseDouble(str(seed, "Quota"))
                || codes.containsKey(number);
        if (needsCode && (code == null || !code.equals(codes.get(number)))) {
            return "3";
        }
        double balance = m.get("AdvancePayment").getAsDouble();
        if (balance < amount) {
            return "4";
        }
        m.addProperty("AdvancePayment", Math.round((balance - amount) * 100) / 100.0);
        for (JsonObject o : toPay) {
            if (o.has("ShouldPayPrice")) {
                o.addProperty("OrderStatus", 2);
            } else {
                o.addProperty("OrderStatus", "1");
            }
        }
        codes.remove(number);
        return "1";
    }

    private boolean paid(JsonObject order) {
        return order.has("ShouldPayPrice") ? order.get("OrderStatus").getAsInt() != 1 : !str(order, "OrderStatus").equals("0");
    }

    /** Stores an offline order, unpaid: "1", or "-1" when a field is wrong ("0" means a self-order to the app). */
    private String addOrder(String model) {
        JsonObject order;
        try {
            order = JsonParser.parseString(model).getAsJsonObject();
            if (Double.parseDouble(str(order, "ProductPrice")) <= 0) {
                return "-1";
            }
        } catch (RuntimeException e) {
            return "-1";
        }
        JsonObject member = members.get(str(order, "MemLoginID"));
        if (member == null || !shops.containsKey(str(order, "ShopID")) || !ordersOf(str(order, "OrderNumber"), "OrderNumber").isEmpty()
                || str(order, "OrderNumber").isEmpty()) {
            return "-1";
        }
        if (str(order, "Name").isEmpty()) {
            order.addProperty("Name", str(member, "Name"));
        }
        order.addProperty("OrderStatus", "0");
        order.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        lineOrders.add(describe(order));
        return "1";
    }

    /** Adds the shop's name and the discount's description to an offline order. */
    private JsonObject describe(JsonObject order) {
        JsonObject shop = shops.get(str(order, "ShopID"));
        order.addProperty("ShopName", str(shop, "ShopName"));
        order.addProperty("Describe", "");
        for (JsonElement e : shop.getAsJsonArray("Discount")) {
            if (order.has("Discount") && e.getAsJsonObject().get("Discount").getAsDouble() == order.get("Discount").getAsDouble()) {
                order.addProperty("Describe", str(e.getAsJsonObject(), "Describe"));
            }
        }
        return order;
    }

    private String lineCounts(String shopId) {
        int[] counts = new int[3];
        for (JsonObject o : lineOrders) {
            if (str(o, "ShopID").equals(shopId)) {
                counts[Integer.parseInt(str(o, "OrderStatus"))]++;
            }
        }
        return "{\"TOPAY_COUNT\":\"" + counts[0] + "\",\"PAIED_COUNT\":\"" + counts[1] + "\",\"SETTLED_COUNT\":\"" + counts[2] + "\"}";
    }

    /** MemberType 0: the orders made at shop memLoginID; 1: the orders of member memLoginID. */
    private String lineOrders(Map<String, String> q) {
        String key = "0".equals(q.get("MemberType")) ? "ShopID" : "MemLoginID";
        String status = q.getOrDefault("OderStatus", "-1");
        boolean all = status.equals("-1");
        List<JsonObject> found = new ArrayList<>();
        for (int i = lineOrders.size() - 1; i >= 0; i--) {
            JsonObject o = lineOrders.get(i);
            if (str(o, key).equals(q.get("memLoginID")) && (all || str(o, "OrderStatus").equals(status))) {
                found.add(o);
            }
        }
        int count = number(q.get("pageCount"), 20);
        int from = (Math.max(number(q.get("pageIndex"), 1), 1) - 1) * count;
        return "{\"data\":" + GSON.toJson(found.subList(Math.min(from, found.size()), Math.min(from + count, found.size()))) + "}";
    }

    private JsonObject shopRecord(JsonObject shop) {
        JsonObject record = shop.deepCopy();
        record.remove("Discount");
        return record;
    }

    private static String after(String path, String prefix) {
        return path.substring(prefix.length());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The leading digits of a parameter ("20null" is 20), or the default. */
    private static int number(String value, int otherwise) {
        String digits = value == null ? "" : value.replaceAll("^(\\d*).*$", "$1");
        return digits.isEmpty() ? otherwise : Integer.parseInt(digits);
    }

    private static String obj(String... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty(pairs[i], pairs[i + 1]);
        }
        return o.toString();
    }

    /** The name=value pairs of a query or a form body, where "+" stands for a space. */
    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(decode(pair.substring(0, eq).replace('+', ' ')), decode(pair.substring(eq + 1).replace('+', ' ')));
                }
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
