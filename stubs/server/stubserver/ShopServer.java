// Stand-in for the shop's real server (the API behind MyWebService), written for this project.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's HTTP API under /api/, with its state in memory, seeded from a JSON data file. Every
 * reply is JSON; every error is {"message": ...}. Mail the real server would send (reset codes,
 * receipts) is written to stdout instead.
 * <p>
 * The HttpServer runs without an executor, so all requests are handled one at a time on its single
 * dispatcher thread and the state needs no locking.
 */
public class ShopServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final Seed seed;
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<User, Cart> carts = new HashMap<>();
    private final Map<User, String> resetCodes = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private int nextCartId = 1, nextItemId = 1, nextOrderId = 1;
    private volatile String lastMail;

    private ShopServer(HttpServer http, Seed seed) {
        this.http = http;
        this.seed = seed;
    }

    /**
     * Starts a server on 127.0.0.1 (port 0: any free port) with the state read from dataFile.
     */
    public static ShopServer start(int port, Path dataFile) {
        try {
            Seed seed = GSON.fromJson(Files.readString(dataFile, StandardCharsets.UTF_8), Seed.class);
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ShopServer server = new ShopServer(http, seed);
            http.createContext("/api/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The text of the last mail written to the log, or null if none was sent.
     */
    public String lastMail() {
        return lastMail;
    }

    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: ShopServer <port> <data file>");
            System.exit(2);
        }
        ShopServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        log("shop server listening on http://127.0.0.1:" + server.port() + "/api/");
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        int status;
        String body;
        try {
            Object reply = route(method, path, exchange);
            status = 200;
            body = GSON.toJson(reply);
        } catch (ApiError e) {
            status = e.status;
            body = GSON.toJson(map("message", e.getMessage()));
        } catch (RuntimeException e) {
            status = 500;
            body = GSON.toJson(map("message", "خطأ في الخادم"));
            e.printStackTrace();
        }
        log(method + " " + exchange.getRequestURI() + " -> " + status);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Object route(String method, String path, HttpExchange ex) throws IOException {
        String call = method + " " + path;
        switch (call) {
            case "GET categories":
                return map("data", seed.categories);
            case "GET products":
                return products(query(ex));
            case "GET settings":
                return map("data", map("shipping_value", seed.shippingValue));
            case "GET promo-code":
                return promoCode(query(ex));
            case "GET work-times":
                return map("data", seed.workTimes);
            case "POST login":
                return login(form(ex));
            case "POST password/email":
                return sendResetCode(form(ex));
            case "POST password/reset":
                return resetPassword(form(ex));
            case "GET cart":
                return map("data", cartJson(nonEmptyCart(user(ex))));
            case "POST cart/add":
                return addToCart(user(ex), form(ex));
            case "POST cart/delete":
                return deleteFromCart(user(ex), form(ex));
            case "POST cart/edit":
                return editCart(user(ex), json(ex));
            case "POST checkout":
                return checkout(user(ex), form(ex));
            case "GET orders":
                return listOrders(user(ex));
            case "POST orders/receipt":
                return sendReceipt(user(ex), form(ex));
            default:
                throw new ApiError(404, "الصفحة المطلوبة غير موجودة");
        }
    }

    // ---------------------------------------------------------------- catalogue

    private Object products(Map<String, String> q) {
        int page = q.containsKey("page") ? positiveInt(q.get("page"), "رقم الصفحة غير صحيح") : 1;
        int categoryId = positiveInt(required(q, "category_id"), "القسم غير موجود");
        if (seed.categories.stream().noneMatch(c -> c.id == categoryId)) {
            throw new ApiError(404, "القسم غير موجود");
        }
        List<Product> all = new ArrayList<>();
        for (Product p : seed.products) {
            if (p.categoryId == categoryId) all.add(p);
        }
        int size = seed.pageSize;
        int from = Math.min((page - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        List<Object> data = new ArrayList<>();
        for (Product p : all.subList(from, to)) data.add(productJson(p));
        return map("data", map("current_page", page, "data", data, "to", data.isEmpty() ? 0 : to,
                "total", all.size(), "per_page", size));
    }

    private Object promoCode(Map<String, String> q) {
        Promo promo = findPromo(q.get("code"));
        if (promo == null) throw new ApiError(404, "كود الخصم غير صحيح");
        return map("data", map("status", true, "value", promo.value));
    }

    // ---------------------------------------------------------------- accounts

    private Object login(Map<String, String> f) {
        String email = required(f, "email"), password = required(f, "password");
        User user = findUser(email);
        if (user == null || !user.password.equals(password)) {
            throw new ApiError(401, "البريد الإلكتروني أو كلمة المرور غير صحيحة");
        }
        String token = randomToken();
        tokens.put(token, user);
        return map("data", map("token", token, "name", user.name));
    }

    private Object sendResetCode(Map<String, String> f) {
        User user = findUser(required(f, "email"));
        if (user == null) throw new ApiError(404, "لا يوجد حساب بهذا البريد الإلكتروني");
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        resetCodes.put(user, code);
        mail(user.email, "رمز إعادة تعيين كلمة المرور", "رمز إعادة تعيين كلمة المرور الخاص بك: " + code);
        return map("message", "تم إرسال كود التحقق إلى بريدك الإلكتروني");
    }

    private Object resetPassword(Map<String, String> f) {
        String code = required(f, "code"), email = required(f, "email");
        String password = required(f, "password"), confirmation = required(f, "password_confirmation");
        if (!password.equals(confirmation)) throw new ApiError(422, "كلمتا المرور غير متطابقتين");
        User user = findUser(email);
        if (user == null || !code.equals(resetCodes.get(user))) {
            throw new ApiError(422, "كود التحقق غير صحيح");
        }
        user.password = password;
        resetCodes.remove(user);
        return map("message", "تم تعديل كلمة المرور بنجاح");
    }

    /**
     * The user of the request's "Authorization: Bearer <token>"; 401 when it is missing or unknown.
     */
    private User user(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        User user = null;
        if (header != null && header.startsWith("Bearer ")) {
            user = tokens.get(header.substring("Bearer ".length()).trim());
        }
        if (user == null) throw new ApiError(401, "يجب عليك تسجيل الدخول اولا");
        return user;
    }

    // ---------------------------------------------------------------- cart

    private Object addToCart(User user, Map<String, String> f) {
        Product product = findProduct(required(f, "product_id"));
        String unitId = required(f, "product_weight_unit_id");
        int quantity = positiveInt(required(f, "quantity"), "الكمية غير صحيحة");
        if (product == null) throw new ApiError(404, "المنتج غير موجود");
        Unit unit = product.units.stream().filter(u -> String.valueOf(u.id).equals(unitId.trim()))
                .findFirst().orElseThrow(() -> new ApiError(422, "الوزن المختار غير متاح لهذا المنتج"));
        Cart cart = carts.computeIfAbsent(user, u -> new Cart(nextCartId++));
        Item item = cart.find(product.id, unit.id);
        if (item != null) {
            item.quantity += quantity;
        } else {
            cart.items.add(new Item(nextItemId++, product, unit, quantity));
        }
        return map("message", "تمت إضافة المنتج إلى السلة", "data", cartJson(cart));
    }

    private Object deleteFromCart(User user, Map<String, String> f) {
        Cart cart = usersCart(user, required(f, "cart_id"));
        String itemId = required(f, "item_id").trim();
        Item item = cart.items.stream().filter(i -> String.valueOf(i.id).equals(itemId))
                .findFirst().orElseThrow(() -> new ApiError(404, "المنتج غير موجود في السلة"));
        cart.items.remove(item);
        return map("message", "تم حذف المنتج من السلة", "data", cartJson(cart));
    }

    /**
     * Body {"cart_id":..,"items":[{"product_id":..,"product_weight_unit_id":..,"quantity":..}]}: each
     * entry sets the quantity of the cart's item with that product and unit. All entries are checked
     * before any is applied.
     */
    private Object editCart(User user, JsonObject body) {
        Cart cart = usersCart(user, jsonString(body, "cart_id"));
        if (!body.has("items") || !body.get("items").isJsonArray()) {
            throw new ApiError(422, "قائمة المنتجات مطلوبة");
        }
        Map<Item, Integer> changes = new LinkedHashMap<>();
        for (JsonElement e : body.getAsJsonArray("items")) {
            if (!e.isJsonObject()) throw new ApiError(422, "بيانات المنتج غير صحيحة");
            JsonObject entry = e.getAsJsonObject();
            int productId = positiveInt(jsonString(entry, "product_id"), "المنتج غير موجود");
            int unitId = positiveInt(jsonString(entry, "product_weight_unit_id"), "الوزن غير موجود");
            int quantity = positiveInt(jsonString(entry, "quantity"), "الكمية غير صحيحة");
            Item item = cart.find(productId, unitId);
            if (item == null) throw new ApiError(404, "المنتج غير موجود في السلة");
            changes.put(item, quantity);
        }
        changes.forEach((item, quantity) -> item.quantity = quantity);
        return map("message", "تم تعديل السلة", "data", cartJson(cart));
    }

    /**
     * The user's cart if its id is cartId, else 404.
     */
    private Cart usersCart(User user, String cartId) {
        Cart cart = carts.get(user);
        if (cart == null || !String.valueOf(cart.id).equals(cartId.trim())) {
            throw new ApiError(404, "السلة غير موجودة");
        }
        return cart;
    }

    private Cart nonEmptyCart(User user) {
        Cart cart = carts.get(user);
        if (cart == null || cart.items.isEmpty()) throw new ApiError(400, "لا توجد منتجات في سلة المشتريات");
        return cart;
    }

    // ---------------------------------------------------------------- orders

    private Object checkout(User user, Map<String, String> f) {
        Cart cart = usersCart(user, required(f, "cart_id"));
        if (cart.items.isEmpty()) throw new ApiError(400, "لا توجد منتجات في سلة المشتريات");
        Order order = new Order();
        order.date = required(f, "date").trim();
        try {
            LocalDate.parse(order.date);
        } catch (DateTimeParseException e) {
            throw new ApiError(422, "تاريخ التوصيل غير صحيح");
        }
        String slotId = f.getOrDefault("available_id", "").trim();
        order.slot = seed.workTimes.stream().filter(w -> String.valueOf(w.id).equals(slotId))
                .findFirst().orElseThrow(() -> new ApiError(422, "موعد التوصيل غير متاح"));
        order.latitude = coordinate(f, "latitude", 90);
        order.longitude = coordinate(f, "longitude", 180);
        String code = f.getOrDefault("promo_code", "").trim();
        if (!code.isEmpty()) {
            order.promo = findPromo(code);
            if (order.promo == null) throw new ApiError(422, "كود الخصم غير صحيح");
        }
        order.id = nextOrderId++;
        order.user = user;
        order.address = f.getOrDefault("address", "");
        order.notes = f.getOrDefault("notes", "");
        order.items = new ArrayList<>(cart.items);
        order.shipping = new BigDecimal(seed.shippingValue);
        BigDecimal discount = order.promo == null ? BigDecimal.ZERO : new BigDecimal(order.promo.value);
        order.total = cart.total().add(order.shipping).subtract(discount).max(BigDecimal.ZERO);
        orders.add(order);
        cart.items.clear();
        return map("message", "تم إرسال الطلب بنجاح", "data", map("order_id", order.id));
    }

    private Object listOrders(User user) {
        List<Object> data = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.user == user) {
                data.add(map("id", o.id, "total_cost", money(o.total), "date", o.date, "status", o.status,
                        "available_id", o.slot.id, "latitude", o.latitude, "longitude", o.longitude,
                        "address", o.address, "notes", o.notes));
            }
        }
        return map("data", data);
    }

    private Object sendReceipt(User user, Map<String, String> f) {
        String orderId = required(f, "order_id").trim();
        Order order = orders.stream().filter(o -> o.user == user && String.valueOf(o.id).equals(orderId))
                .findFirst().orElseThrow(() -> new ApiError(404, "الطلب غير موجود"));
        StringBuilder text = new StringBuilder("فاتورة الطلب رقم " + order.id + "\n");
        for (Item item : order.items) {
            text.append(item.product.name).append(" (").append(item.unit.name).append(") ")
                    .append(item.quantity).append(" × ").append(item.unit.price)
                    .append(" = ").append(money(item.cost())).append("\n");
        }
        text.append("التوصيل: ").append(money(order.shipping)).append("\n");
        if (order.promo != null) {
            text.append("الخصم (").append(order.promo.code).append("): ").append(order.promo.value).append("\n");
        }
        text.append("الإجمالي: ").append(money(order.total)).append("\n");
        text.append("موعد التوصيل: ").append(order.date).append(" ")
                .append(order.slot.from).append(" - ").append(order.slot.to);
        mail(user.email, "فاتورة الطلب رقم " + order.id, text.toString());
        return map("message", "تم إرسال الفاتورة إلى بريدك الإلكتروني");
    }

    // ---------------------------------------------------------------- JSON of the state

    private static Map<String, Object> productJson(Product p) {
        return map("id", p.id, "name", p.name, "description", p.description, "image_path", null,
                "weight_units", p.units);
    }

    private static Map<String, Object> cartJson(Cart cart) {
        List<Object> items = new ArrayList<>();
        for (Item i : cart.items) {
            items.add(map("id", i.id, "price", i.unit.price, "quantity", String.valueOf(i.quantity),
                    "weight_unit", i.unit.name, "product", productJson(i.product)));
        }
        return map("cart_id", cart.id, "total_cost", money(cart.total()), "items", items);
    }

    // ---------------------------------------------------------------- lookups and helpers

    private User findUser(String email) {
        return seed.users.stream().filter(u -> u.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private Product findProduct(String id) {
        return seed.products.stream().filter(p -> String.valueOf(p.id).equals(id.trim())).findFirst().orElse(null);
    }

    private Promo findPromo(String code) {
        if (code == null) return null;
        return seed.promoCodes.stream().filter(p -> p.code.equals(code.trim())).findFirst().orElse(null);
    }

    private void mail(String to, String subject, String body) {
        String text = "To: " + to + "\nSubject: " + subject + "\n\n" + body;
        // No mail is sent here. Only the newest text is kept in lastMail, so each mail replaces
        // the one before it, and the text is also logged.
        lastMail = text;
        log("---- mail ----\n" + text + "\n--------------");
    }

    /**
     * Writes a line to stdout as UTF-8 whatever the platform encoding, so Arabic stays readable.
     */
    private static void log(String line) {
        PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
        out.println(line);
        out.flush();
    }

    private static String randomToken() {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        return token.toString();
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String required(Map<String, String> fields, String name) {
        String value = fields.get(name);
        if (value == null || value.trim().isEmpty()) throw new ApiError(422, "الحقل " + name + " مطلوب");
        return value;
    }

    private static int positiveInt(String text, String message) {
        try {
            int value = Integer.parseInt(text.trim());
            if (value >= 1) return value;
        } catch (NumberFormatException ignored) {
            // falls through to the error below
        }
        throw new ApiError(422, message);
    }

    private static String coordinate(Map<String, String> f, String name, double limit) {
        String value = required(f, name).trim();
        try {
            double number = Double.parseDouble(value);
            if (Math.abs(number) <= limit) return value;
        } catch (NumberFormatException ignored) {
            // falls through to the error below
        }
        throw new ApiError(422, "مكان الاستلام غير صحيح");
    }

    private static String jsonString(JsonObject object, String name) {
        JsonElement value = object.get(name);
        if (value == null || !value.isJsonPrimitive()) throw new ApiError(422, "الحقل " + name + " مطلوب");
        return value.getAsString();
    }

    private static Map<String, String> query(HttpExchange ex) {
        return decodeForm(ex.getRequestURI().getRawQuery());
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        return decodeForm(readBody(ex));
    }

    private static JsonObject json(HttpExchange ex) throws IOException {
        try {
            return JsonParser.parseString(readBody(ex)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(422, "بيانات الطلب غير صحيحة");
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> decodeForm(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    /**
     * An ordered map from alternating keys and values.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---------------------------------------------------------------- seed data (the data file's shape)

    private static class Seed {
        @SerializedName("page_size") int pageSize;
        @SerializedName("shipping_value") String shippingValue;
        List<Category> categories;
        List<Product> products;
        List<User> users;
        @SerializedName("promo_codes") List<Promo> promoCodes;
        @SerializedName("work_times") List<WorkTime> workTimes;
    }

    private static class Category {
        int id;
        String name;
    }

    private static class Product {
        int id;
        @SerializedName("category_id") int categoryId;
        String name;
        String description;
        @SerializedName("weight_units") List<Unit> units = new ArrayList<>();
    }

    /**
     * A size a product is sold in; price and start weight are numeric strings, per step.
     */
    private static class Unit {
        @SerializedName("weight_id") int id;
        @SerializedName("weight_unit") String name;
        @SerializedName("weight_price") String price;
        @SerializedName("start_from") String startFrom;
    }

    private static class User {
        String name;
        String email;
        String password;
    }

    private static class Promo {
        String code;
        String value;
    }

    private static class WorkTime {
        int id;
        String from;
        String to;
    }

    // ---------------------------------------------------------------- live state

    private static class Cart {
        final int id;
        final List<Item> items = new ArrayList<>();

        Cart(int id) {
            this.id = id;
        }

        Item find(int productId, int unitId) {
            return items.stream().filter(i -> i.product.id == productId && i.unit.id == unitId).findFirst().orElse(null);
        }

        BigDecimal total() {
            return items.stream().map(Item::cost).reduce(BigDecimal.ZERO, BigDecimal::add);
        }
    }

    private static class Item {
        final int id;
        final Product product;
        final Unit unit;
        int quantity;

        Item(int id, Product product, Unit unit, int quantity) {
            this.id = id;
            this.product = product;
            this.unit = unit;
            this.quantity = quantity;
        }

        BigDecimal cost() {
            return new BigDecimal(unit.price).multiply(BigDecimal.valueOf(quantity));
        }
    }

    private static class Order {
        int id;
        User user;
        String date, latitude, longitude, address, notes;
        String status = "قيد التنفيذ";
        WorkTime slot;
        Promo promo;
        List<Item> items;
        BigDecimal shipping, total;
    }
}
