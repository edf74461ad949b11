/*
 * Stand-in for the app's server, the ws_servicess.php web service at WebServices.BASE_URL. JDK only:
 * `java stubs/WsStandIn.java PORT` from the project folder. Users, slides, products and info come
 * from stubs/data.tsv (one row a line: the table, then key=value cells); users, OTPs and bonds are
 * then kept in memory. E-mail and SMS are printed to the console. Every image is stubs/image.png.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WsStandIn {

    private static final Pattern PAIR = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    public final Map<String, String> otps = new HashMap<>();
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer server;

    public WsStandIn(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/data.tsv"))) {
            String[] cells = line.split("\t");
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < cells.length; i++)
                row.put(cells[i].substring(0, cells[i].indexOf('=')), cells[i].substring(cells[i].indexOf('=') + 1));
            table(cells[0]).add(row);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        WsStandIn standIn = new WsStandIn(Integer.parseInt(args[0]));
        System.out.println("Listening on http://127.0.0.1:" + standIn.port() + "/ws/ws_servicess.php");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, key -> new ArrayList<>());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        if (exchange.getRequestURI().getPath().startsWith("/images/")) {
            reply = Files.readAllBytes(Paths.get("stubs/image.png"));
        } else {
            Map<String, String> body = new LinkedHashMap<>();
            Matcher matcher = PAIR.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            while (matcher.find())
                body.put(unescape(matcher.group(1)), unescape(matcher.group(2)));
            String query = exchange.getRequestURI().getQuery();
            String action = query != null && query.startsWith("action=") ? query.substring(7) : body.remove("action");
            String imagePath = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
            reply = json(answer(String.valueOf(action), body, imagePath)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private Map<String, Object> answer(String action, Map<String, String> body, String imagePath) {
        Map<String, String> user = find("users", "exe_id", body.get("exe_id"));
        switch (action) {
            case "login":
                user = byUserName(body.get("username"));
                if (user == null || !user.get("password").equals(body.get("password")))
                    return reply("401", "Invalid user name or password");
                return reply("200", "Login successful", "data", withoutPassword(user));
            case "forgot_password":
                user = byUserName(body.get("username"));
                if (user == null)
                    return reply("404", "No user with that user name");
                System.out.println("E-mail to " + user.get("email") + ": your password is " + user.get("password"));
                return reply("200", "Your password has been sent to your e-mail");
            case "otp_request":
                String otp = String.format("%04d", random.nextInt(10000));
                otps.put(body.get("phone_no"), otp);
                System.out.println("SMS to " + body.get("phone_no") + ": your OTP is " + otp);
                return reply("200", "OTP sent to your mobile number");
            case "registration":
                if ("UPDATE".equals(body.get("operation"))) {
                    if (user == null)
                        return reply("404", "No such user");
                    // An empty value, such as the password that the edit screen sends, keeps the old one.
                    user.replaceAll((key, value) -> body.getOrDefault(key, "").isEmpty() ? value : body.get(key));
                    return reply("200", "Profile updated", "data", withoutPassword(user));
                }
                if (!String.valueOf(otps.get(body.get("phone_no"))).equals(body.remove("otp")))
                    return reply("400", "Invalid OTP");
                if (byUserName(body.get("phone_no")) != null)
                    return reply("409", "Mobile number already registered");
                body.remove("operation");
                otps.remove(body.get("phone_no"));
                body.put("exe_id", String.valueOf(table("users").size() + 1));
                table("users").add(body);
                return reply("200", "Registration successful");
            case "change_password":
                if (user == null || !user.get("password").equals(body.get("old_password")))
                    return reply("400", "Old password is wrong");
                user.put("password", body.get("new_password"));
                return reply("200", "Password changed");
            case "bond":
                for (String productId : body.remove("product_ids").split(",")) {
                    Map<String, String> bond = new LinkedHashMap<>(body);
                    bond.put("id", String.valueOf(table("bonds").size() + 1));
                    bond.put("product_id", productId);
                    table("bonds").add(bond);
                }
                return reply("200", "Bond request sent");
            case "get_bonds_list":
                List<Map<String, String>> bonds = new ArrayList<>();
                for (Map<String, String> bond : table("bonds")) {
                    if (bond.get("exe_id").equals(body.get("exe_id"))) {
                        Map<String, String> row = new LinkedHashMap<>(find("products", "id", bond.get("product_id")));
                        row.put("id", bond.get("id"));
                        bonds.add(row);
                    }
                }
                return list(bonds, imagePath);
            case "slider":
            case "products":
            case "info":
                return list(table(action), imagePath);
            default:
                return reply("400", "Unknown action " + action);
        }
    }

    private Map<String, String> find(String table, String key, String value) {
        for (Map<String, String> row : table(table))
            if (row.get(key).equals(value))
                return row;
        return null;
    }

    /**
     * A user logs in with the mobile number or the e-mail address.
     */
    private Map<String, String> byUserName(String userName) {
        Map<String, String> user = find("users", "phone_no", userName);
        return user != null ? user : find("users", "email", userName);
    }

    private static Map<String, String> withoutPassword(Map<String, String> user) {
        Map<String, String> copy = new LinkedHashMap<>(user);
        copy.remove("password");
        return copy;
    }

    private static Map<String, Object> reply(String status, String message, Object... more) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        for (int i = 0; i < more.length; i += 2)
            reply.put((String) more[i], more[i + 1]);
        return reply;
    }

    private static Map<String, Object> list(List<Map<String, String>> rows, String imagePath) {
        return reply("200", rows.size() + " found", "image_path", imagePath, "data", rows);
    }

    private static String json(Object value) {
        if (value instanceof Map || value instanceof List) {
            boolean isMap = value instanceof Map;
            StringJoiner joiner = new StringJoiner(",", isMap ? "{" : "[", isMap ? "}" : "]");
            for (Object item : isMap ? ((Map<?, ?>) value).entrySet() : (List<?>) value)
                joiner.add(isMap ? json(((Map.Entry<?, ?>) item).getKey()) + ":" + json(((Map.Entry<?, ?>) item).getValue()) : json(item));
            return joiner.toString();
        }
        StringBuilder text = new StringBuilder("\"");
        for (char c : value.toString().toCharArray())
            text.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return text.append('"').toString();
    }

    private static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                c = text.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(text.substring(i + 1, i + 5), 16);
                    i += 4;
                } else if ("btnfr".indexOf(c) >= 0) {
                    c = "\b\t\n\f\r".charAt("btnfr".indexOf(c));
                }
            }
            out.append(c);
        }
        return out.toString();
    }
}
