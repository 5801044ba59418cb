// Stand-in for the app's server, which can't be had: the WebServices endpoints under
// /c1/calculator/api/ and the photo feed that PhotoApi reads, answered from in-memory state that
// stubs/backend/seed.json seeds and the requests change.
package com.ralderel.latestnew.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class StubBackend {

    private static final String API = "/c1/calculator/api/";
    private static final String NO_RECORD = "Record not found for this request. Please try with another Or contact to admin!";
    private static final String[] TASKS = {"click", "impression", "video"};

    private final HttpServer server;
    private final JsonObject seed;
    private final JsonArray users;
    private final Map<String, JsonObject> categories = new HashMap<>();
    private final Map<String, JsonArray> siblings = new HashMap<>();
    // "user_id|date|task" -> tasks done that day
    private final Map<String, Integer> done = new HashMap<>();
    private int nextTransaction = 1000;

    private StubBackend(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        users = seed.getAsJsonArray("users");
        for (JsonElement c : seed.getAsJsonArray("categories")) {
            categories.put(str(c, "id"), c.getAsJsonObject());
            siblings.put(str(c, "id"), seed.getAsJsonArray("categories"));
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("subcategories")) {
                categories.put(str(s, "id"), s.getAsJsonObject());
                siblings.put(str(s, "id"), c.getAsJsonObject().getAsJsonArray("subcategories"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubBackend start(int port) {
        return start(port, Paths.get("stubs/backend/seed.json"));
    }

    public static StubBackend start(int port, Path seedFile) {
        try {
            return new StubBackend(port, JsonParser.parseString(Files.readString(seedFile)).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) {
        StubBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub backend on http://127.0.0.1:" + backend.port() + API);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.startsWith("/photos/")) {
                photo(ex, path.substring(8));
            } else if (path.equals("/services/feeds/photos_public.gne")) {
                feed(ex);
            } else if (path.startsWith(API)) {
                route(ex, ex.getRequestMethod() + " " + path.substring(API.length()), p);
            } else {
                send(ex, 404, msg(404, "Not found"));
            }
        } catch (RuntimeException e) {
            send(ex, 500, msg(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String route, Map<String, String> p) throws IOException {
        String uid = p.getOrDefault("user_id", "");
        switch (route) {
            case "POST register": register(ex, p); return;
            case "POST login": login(ex, p); return;
            case "POST user-forgot/save": forgot(ex, p); return;
            case "POST user-reset/save": reset(ex, p); return;
            case "GET settings/get": send(ex, 200, ok(seed.get("settings"))); return;
            case "GET languages/get": send(ex, 200, ok(seed.get("languages"))); return;
            case "GET faqs/get": send(ex, 200, ok(seed.get("faqs"))); return;
            case "GET commentary-list/get": send(ex, 200, ok(page(list(seed.getAsJsonArray("commentary")), p))); return;
            case "GET wallet-task/get": walletTask(ex, uid); return;
            case "POST click-install/save": task(ex, uid, "click", 200); return;
            case "POST impression/save": impression(ex, p); return;
            case "GET transfers-type/get": send(ex, 200, ok(expand(seed.getAsJsonArray("transfer_types")))); return;
            case "POST update-number/save": updateNumber(ex, p); return;
            case "POST transfer-request/save": transferRequest(ex, p); return;
            case "GET transfers-history/get": history(ex, uid, "withdrawals"); return;
            case "GET network/get": network(ex, uid); return;
            case "POST support-request/save": supportRequest(ex, p); return;
            case "GET support-history/get": history(ex, uid, "support"); return;
            case "GET category/get": category(ex, p.getOrDefault("category_id", "")); return;
            case "GET info-list/get": infoList(ex, p); return;
            case "GET info/get": info(ex, p.getOrDefault("info_id", "")); return;
            case "GET info-home/get": infoHome(ex); return;
            default:
        }
        JsonObject cms = seed.getAsJsonObject("cms");
        if (route.startsWith("GET cms/") && cms.has(route.substring(8))) {
            JsonObject page = new JsonObject();
            page.add("description", cms.get(route.substring(8)));
            JsonArray data = new JsonArray();
            data.add(page);
            send(ex, 200, ok(data));
        } else {
            send(ex, 404, msg(404, "Not found"));
        }
    }

    // accounts

    private void register(HttpExchange ex, Map<String, String> p) throws IOException {
        String name = p.getOrDefault("name", "").trim();
        String mobile = p.getOrDefault("mobile_no", "");
        String password = p.getOrDefault("password", "");
        String code = p.getOrDefault("referral_code", "").trim();
        JsonObject parent = code.isEmpty() ? null : find(users, "my_pin", code);
        String error = name.isEmpty() ? "Enter your name"
                : !mobile.matches("\\d{10}") ? "Invalid mobile number"
                : password.isEmpty() ? "Enter a password"
                : find(users, "mobile_no", mobile) != null ? "This mobile number is already registered"
                : code.isEmpty() && "enable".equals(str(seed.get("settings"), "is_refer_code")) ? "Refer code is required"
                : !code.isEmpty() && parent == null ? "Invalid refer code"
                : null;
        if (error != null) {
            send(ex, 200, msg(0, error));
            return;
        }
        int id = 1;
        for (JsonElement u : users) {
            id = Math.max(id, Integer.parseInt(str(u, "user_id")) + 1);
        }
        String letters = name.toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "") + "USER";
        JsonObject u = new JsonObject();
        u.addProperty("user_id", String.valueOf(id));
        u.addProperty("name", name);
        u.addProperty("mobile_no", mobile);
        u.addProperty("password", password);
        u.addProperty("referral_code", parent == null ? "" : str(parent, "my_pin"));
        u.addProperty("my_pin", letters.substring(0, 4) + String.format("%02d", id));
        u.addProperty("parent_id", parent == null ? 0 : Integer.parseInt(str(parent, "user_id")));
        u.addProperty("status", "Active");
        u.addProperty("points", 0);
        device(u, p);
        users.add(u);
        if (parent != null) {
            parent.addProperty("points", parent.get("points").getAsInt() + Integer.parseInt(str(seed.get("settings"), "referral_point")));
        }
        send(ex, 200, ok(account(u), "Registered successfully"));
    }

    private void login(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject u = find(users, "mobile_no", p.getOrDefault("mobile_no", ""));
        if (u == null || !str(u, "password").equals(p.get("password"))) {
            send(ex, 200, msg(0, "Invalid mobile number or password"));
            return;
        }
        device(u, p);
        send(ex, 200, ok(account(u), "Login successful"));
    }

    private void forgot(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject u = find(users, "mobile_no", p.getOrDefault("mobile_no", ""));
        if (u == null) {
            send(ex, 200, msg(0, "This number is not Registered!"));
            return;
        }
        JsonObject data = new JsonObject();
        data.add("user_id", u.get("user_id"));
        send(ex, 200, ok(data));
    }

    private void reset(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject u = find(users, "user_id", p.getOrDefault("user_id", ""));
        String password = p.getOrDefault("password", "");
        if (u == null || password.isEmpty()) {
            send(ex, 400, msg(400, u == null ? "Unknown user" : "Enter a password"));
            return;
        }
        u.addProperty("password", password);
        send(ex, 200, msg(200, "Password changed"));
    }

    // wallet and tasks

    private void walletTask(HttpExchange ex, String uid) throws IOException {
        JsonObject u = find(users, "user_id", uid);
        if (u == null) {
            send(ex, 200, msg(0, "Unknown user"));
            return;
        }
        JsonObject task = new JsonObject();
        for (String t : TASKS) {
            task.addProperty("total_" + t, setting(u, "total_" + t));
            task.addProperty("today_" + t, done(uid, t));
            task.addProperty(enableKey(t), setting(u, enableKey(t)));
        }
        task.addProperty("total_days_check_in", setting(u, "total_days_check_in"));
        task.addProperty("total_days_checked_in", done.keySet().stream()
                .filter(k -> k.startsWith(uid + "|")).map(k -> k.split("\\|")[1]).distinct().count());
        int[] w = wallet(u);
        JsonObject wallet = new JsonObject();
        wallet.addProperty("total_point", String.valueOf(w[0]));
        wallet.addProperty("current_point", w[1]);
        wallet.addProperty("pending_withdrawal", w[2]);
        wallet.addProperty("total_withdrawal", w[3]);
        JsonObject profile = new JsonObject();
        profile.add("status", u.get("status"));
        JsonObject data = new JsonObject();
        data.add("task", task);
        data.add("wallet", wallet);
        data.add("profle", profile);
        send(ex, 200, ok(data));
    }

    private void impression(HttpExchange ex, Map<String, String> p) throws IOException {
        String type = p.getOrDefault("type", "");
        if (type.equals("video") || type.equals("impression")) {
            // 202, not 4xx: on a refusal the impression screen reads the message from the body
            task(ex, p.getOrDefault("user_id", ""), type, 202);
        } else {
            send(ex, 400, msg(400, "Unknown type"));
        }
    }

    private void task(HttpExchange ex, String uid, String type, int refusal) throws IOException {
        JsonObject u = find(users, "user_id", uid);
        String error = u == null ? "Unknown user"
                : !"Active".equals(str(u, "status")) ? "You are Blocked!"
                : "disable".equals(setting(u, enableKey(type))) ? "This task is disabled"
                : done(uid, type) >= Integer.parseInt(setting(u, "total_" + type)) ? "Your tasks for today is over for this option"
                : null;
        if (error != null) {
            send(ex, refusal, msg(0, error));
            return;
        }
        done.merge(uid + "|" + LocalDate.now() + "|" + type, 1, Integer::sum);
        u.addProperty("points", u.get("points").getAsInt() + Integer.parseInt(setting(u, type + "_point")));
        JsonObject data = new JsonObject();
        data.addProperty("balance", String.valueOf(wallet(u)[1]));
        data.addProperty("total_" + type, setting(u, "total_" + type));
        data.addProperty("today_" + type, done(uid, type));
        data.addProperty(enableKey(type), setting(u, enableKey(type)));
        send(ex, 200, ok(data, "Successfull !"));
    }

    private void updateNumber(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject u = find(users, "user_id", p.getOrDefault("user_id", ""));
        String number = p.getOrDefault("transfer_mobile_no", "");
        if (u == null || !number.matches("\\d{10}")) {
            send(ex, 200, msg(0, u == null ? "Unknown user" : "Enter a valid 10 digit mobile number"));
            return;
        }
        u.addProperty("transfer_mobile_no", number);
        send(ex, 200, msg(200, "Number Saved"));
    }

    private void transferRequest(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject u = find(users, "user_id", p.getOrDefault("user_id", ""));
        JsonObject type = find(seed.getAsJsonArray("transfer_types"), "id", p.getOrDefault("transfers_type_id", ""));
        int points = p.getOrDefault("point", "").matches("\\d{1,9}") ? Integer.parseInt(p.get("point")) : -1;
        String error = u == null ? "Unknown user"
                : !"Active".equals(str(u, "status")) ? "You are Blocked!"
                : type == null ? "Unknown transfer type"
                : !p.getOrDefault("mobile_no", "").matches("\\d{10}") ? "Enter a valid 10 digit mobile number"
                : points < type.get("min_point").getAsInt() ? "Minimum Value is " + type.get("min_point")
                : points > type.get("max_point").getAsInt() ? "Maximum Value is " + type.get("max_point")
                : points > wallet(u)[1] ? "Insufficient points in your wallet"
                : null;
        if (error != null) {
            send(ex, 200, msg(0, error));
            return;
        }
        JsonObject w = new JsonObject();
        w.addProperty("transaction_id", "TXN" + nextTransaction++);
        w.addProperty("points", points);
        w.addProperty("transfers_type_id", type.get("id").getAsInt());
        w.addProperty("mobile_no", p.get("mobile_no"));
        // the amount after the charge and the charge, as the app computed them
        w.addProperty("amount", p.get("amount"));
        w.addProperty("charge_amount", p.get("charge_amount"));
        w.addProperty("request_date", now());
        w.addProperty("status", "Pending");
        w.addProperty("reason", "");
        array(u, "withdrawals").add(w);
        send(ex, 200, msg(200, "Request Succesfull!"));
    }

    // network and support

    private void network(HttpExchange ex, String uid) throws IOException {
        if (find(users, "user_id", uid) == null) {
            send(ex, 404, msg(404, "Unknown user"));
            return;
        }
        JsonArray data = new JsonArray();
        for (JsonElement u : users) {
            if (str(u, "parent_id").equals(uid)) {
                data.add(pick(u.getAsJsonObject(), "name", "mobile_no", "status"));
            }
        }
        send(ex, 200, ok(data));
    }

    private void supportRequest(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject u = find(users, "user_id", p.getOrDefault("user_id", ""));
        String question = p.getOrDefault("question", "").trim();
        if (u == null || question.isEmpty()) {
            send(ex, 400, msg(400, u == null ? "Unknown user" : "Enter your question"));
            return;
        }
        JsonObject s = new JsonObject();
        s.addProperty("title", p.getOrDefault("title", ""));
        s.addProperty("question", question);
        s.addProperty("answer", "");
        s.addProperty("question_date", now());
        s.addProperty("status", "Pending");
        array(u, "support").add(s);
        send(ex, 200, msg(200, "Your request sent successfully"));
    }

    // newest first
    private void history(HttpExchange ex, String uid, String key) throws IOException {
        JsonObject u = find(users, "user_id", uid);
        if (u == null) {
            send(ex, 404, msg(404, "Unknown user"));
            return;
        }
        JsonArray data = new JsonArray();
        List<JsonElement> all = list(array(u, key));
        for (int i = all.size() - 1; i >= 0; i--) {
            data.add(all.get(i));
        }
        send(ex, 200, ok(data));
    }

    // content

    private void category(HttpExchange ex, String id) throws IOException {
        JsonObject c = categories.get(id);
        if (!id.isEmpty() && c == null) {
            send(ex, 404, msg(404, "Oops No Data Found !"));
            return;
        }
        JsonArray data = expand(id.isEmpty() ? seed.getAsJsonArray("categories") : c.getAsJsonArray("subcategories"));
        JsonObject body = ok(data, data.size() == 0 ? "No subcategories in this category" : "Success");
        body.add("related_category", id.isEmpty() ? new JsonArray() : related(id));
        send(ex, 200, body);
    }

    private void infoList(HttpExchange ex, Map<String, String> p) throws IOException {
        String category = p.getOrDefault("category_id", "");
        String q = p.getOrDefault("qtext", "").toLowerCase(Locale.ROOT);
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement i : seed.getAsJsonArray("info")) {
            if ((category.isEmpty() || str(i, "category_id").equals(category))
                    && (str(i, "content_title") + " " + str(i, "description")).toLowerCase(Locale.ROOT).contains(q)) {
                found.add(pick(i.getAsJsonObject(), "id", "category_id", "content_title", "main_image"));
            }
        }
        JsonArray data = page(found, p);
        JsonObject body = data.size() == 0 ? msg(0, NO_RECORD) : msg(200, "Success");
        body.add("data", data);
        body.add("related_category", categories.containsKey(category) ? related(category) : new JsonArray());
        send(ex, 200, body);
    }

    private void info(HttpExchange ex, String id) throws IOException {
        JsonObject item = find(seed.getAsJsonArray("info"), "id", id);
        if (item == null) {
            send(ex, 404, msg(404, NO_RECORD));
            return;
        }
        JsonArray related = new JsonArray();
        for (JsonElement i : seed.getAsJsonArray("info")) {
            if (str(i, "category_id").equals(str(item, "category_id")) && !str(i, "id").equals(id)) {
                JsonObject r = pick(i.getAsJsonObject(), "content_title", "main_image");
                r.add("content_id", i.getAsJsonObject().get("id"));
                related.add(r);
            }
        }
        JsonObject data = pick(item, "content_title", "description");
        data.add("related", related);
        send(ex, 200, ok(data));
    }

    // the ten newest items
    private void infoHome(HttpExchange ex) throws IOException {
        List<JsonElement> all = list(seed.getAsJsonArray("info"));
        all.sort((a, b) -> b.getAsJsonObject().get("id").getAsInt() - a.getAsJsonObject().get("id").getAsInt());
        JsonArray data = new JsonArray();
        for (JsonElement i : all.subList(0, Math.min(10, all.size()))) {
            data.add(pick(i.getAsJsonObject(), "id", "content_title", "main_image"));
        }
        send(ex, 200, ok(data));
    }

    // photo feed: each seed photo is a solid-colour PNG served by this server

    private void feed(HttpExchange ex) throws IOException {
        // The query string is ignored, so every request gets all seed photos with only a title and
        // media.m per item. Flickr's public feed, by contrast, narrows the photos by the tags it
        // is given and adds fields such as link and author.
        JsonArray items = new JsonArray();
        JsonArray photos = seed.getAsJsonArray("photos");
        for (int i = 0; i < photos.size(); i++) {
            JsonObject media = new JsonObject();
            media.addProperty("m", url("photos/" + i + ".png"));
            JsonObject item = new JsonObject();
            item.add("title", photos.get(i).getAsJsonObject().get("title"));
            item.add("media", media);
            items.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        send(ex, 200, body);
    }

    private void photo(HttpExchange ex, String name) throws IOException {
        JsonArray photos = seed.getAsJsonArray("photos");
        int index = name.matches("\\d{1,4}\\.png") ? Integer.parseInt(name.substring(0, name.length() - 4)) : photos.size();
        if (index >= photos.size()) {
            send(ex, 404, msg(404, "Not found"));
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(str(photos.get(index), "color")));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        ex.getResponseBody().write(png.toByteArray());
    }

    // helpers

    private String setting(JsonObject user, String key) {
        JsonObject own = user.getAsJsonObject("task");
        return own != null && own.has(key) ? str(own, key) : str(seed.get("task"), key);
    }

    private static String enableKey(String task) {
        return "is_" + (task.equals("click") ? "adsclick" : task) + "_enable";
    }

    private int done(String uid, String task) {
        return done.getOrDefault(uid + "|" + LocalDate.now() + "|" + task, 0);
    }

    // earned, current, pending and paid-out points; rejected withdrawals give their points back
    private static int[] wallet(JsonObject u) {
        int pending = 0;
        int paid = 0;
        for (JsonElement w : array(u, "withdrawals")) {
            int points = w.getAsJsonObject().get("points").getAsInt();
            pending += "Pending".equals(str(w, "status")) ? points : 0;
            paid += "Success".equals(str(w, "status")) ? points : 0;
        }
        int earned = u.get("points").getAsInt();
        return new int[]{earned, earned - pending - paid, pending, paid};
    }

    private JsonObject account(JsonObject u) {
        JsonObject a = pick(u, "user_id", "name", "mobile_no", "transfer_mobile_no", "referral_code", "my_pin", "parent_id", "status");
        a.addProperty("balance", String.valueOf(wallet(u)[1]));
        return a;
    }

    private static void device(JsonObject u, Map<String, String> p) {
        for (String key : new String[]{"imei_no", "device_id", "device_ip", "device_model"}) {
            if (p.containsKey(key)) {
                u.addProperty(key, p.get(key));
            }
        }
    }

    private JsonArray related(String id) {
        JsonArray r = new JsonArray();
        for (JsonElement c : expand(siblings.get(id))) {
            if (!str(c, "id").equals(id)) {
                r.add(c);
            }
        }
        return r;
    }

    // start is the page number (from 1), limit the page size
    private static JsonArray page(List<JsonElement> all, Map<String, String> p) {
        int limit = p.getOrDefault("limit", "").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(p.get("limit"))) : Math.max(1, all.size());
        int start = p.getOrDefault("start", "").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(p.get("start"))) : 1;
        JsonArray page = new JsonArray();
        for (int i = (start - 1) * limit; i < Math.min(all.size(), start * limit); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    // copies of the entries without subcategories, image and app_icon as URLs on this server
    private JsonArray expand(JsonArray entries) {
        JsonArray out = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.remove("subcategories");
            for (String key : new String[]{"image", "app_icon"}) {
                if (o.has(key)) {
                    o.addProperty(key, url(str(o, key)));
                }
            }
            out.add(o);
        }
        return out;
    }

    private JsonObject pick(JsonObject o, String... keys) {
        JsonObject r = new JsonObject();
        for (String key : keys) {
            if (o.has(key)) {
                r.add(key, key.equals("main_image") ? new JsonPrimitive(url(str(o, key))) : o.get(key));
            }
        }
        return r;
    }

    private String url(String path) {
        return path.startsWith("http") ? path : "http://127.0.0.1:" + port() + "/" + path;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().has(key) && str(e, key).equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray array(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    private static List<JsonElement> list(JsonArray array) {
        List<JsonElement> list = new ArrayList<>();
        array.forEach(list::add);
        return list;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static JsonObject msg(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return ok(data, "Success");
    }

    private static JsonObject ok(JsonElement data, String message) {
        JsonObject o = msg(200, message);
        o.add("data", data);
        return o;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
