/*
 * Stand-in for the internet provider's customer API (.../customer/api/...), which can't be reached
 * here. A small working server on the JDK's HttpServer: its customers come from stubs/customers.json,
 * its state (registered devices with their session ids, OTPs sent, notification tokens) is its own,
 * and every reply is worked out from the request and that state. The app is pointed at it with the
 * system property provider.server.
 */
package provider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ProviderServer {

    static class Customer {
        String username;
        String mobile;
        List<Map<String, String>> notifications;
    }

    /** A customer with the session id of one of its devices, or the OTP sent to register one. */
    static class Grant {
        final Customer customer;
        final String code;

        Grant(Customer customer, String code) {
            this.customer = customer;
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<Customer> customers;
    private final Map<String, Grant> devices = new ConcurrentHashMap<>();
    private final Map<String, Grant> otps = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Starts the server on a free port of this machine. */
    public ProviderServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs", "customers.json"))) {
            customers = gson.fromJson(reader, new TypeToken<List<Customer>>() { }.getType());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/customer/api/authenticateUser/", this::authenticateUser);
        server.createContext("/customer/api/verifyOtp/", this::verifyOtp);
        server.createContext("/customer/api/verify/", this::verify);
        server.createContext("/customer/api/notifications/", this::notifications);
        server.createContext("/customer/api/saveNotificationToken/", this::saveNotificationToken);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers the device for the customer with a new session id, and returns it. */
    public String register(String username, String device) {
        String sid = UUID.randomUUID().toString();
        devices.put(device, new Grant(customer(username, null), sid));
        return sid;
    }

    /** Sends the customer a new 6-digit OTP for the device, as the SMS would, and returns it. */
    public String sendOtp(String username, String device) {
        Customer customer = customer(username, null);
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otps.put(device, new Grant(customer, otp));
        System.out.println("SMS to " + customer.mobile + ": your OTP is " + otp);
        return otp;
    }

    public String token(String device) {
        return tokens.get(device);
    }

    private Customer customer(String username, String mobile) {
        for (Customer customer : customers) {
            if (customer.username.equals(username) && (mobile == null || customer.mobile.equals(mobile))) {
                return customer;
            }
        }
        return null;
    }

    private void authenticateUser(HttpExchange exchange) throws IOException {
        Map<String, String> body = body(exchange);
        String device = device(exchange);
        Customer customer = customer(body.get("username"), body.get("mobile"));
        Grant registered = devices.get(device);
        if (customer == null) {
            reply(exchange, 200, 404, "No such customer", null, null);
        } else if (registered != null && registered.customer == customer) {
            reply(exchange, 200, 200, "Device registered", registered.code, null);
        } else {
            sendOtp(customer.username, device);
            reply(exchange, 200, 201, "OTP sent", null, null);
        }
    }

    private void verifyOtp(HttpExchange exchange) throws IOException {
        Map<String, String> body = body(exchange);
        String device = device(exchange);
        Grant sent = otps.get(device);
        if (sent == null) {
            reply(exchange, 200, 404, "No OTP sent", null, null);
        } else if (sent.customer == customer(body.get("username"), body.get("mobile"))
                && sent.code.equals(body.get("otp"))) {
            otps.remove(device);
            reply(exchange, 200, 200, "OTP verified", register(sent.customer.username, device), null);
        } else {
            reply(exchange, 200, 403, "Invalid OTP", null, null);
        }
    }

    private void verify(HttpExchange exchange) throws IOException {
        String device = device(exchange);
        if (device.isEmpty()) {
            reply(exchange, 200, 403, "No device", null, null);
        } else if (devices.containsKey(device)) {
            reply(exchange, 200, 200, "Device registered", null, null);
        } else {
            reply(exchange, 200, 401, "Device not registered", null, null);
        }
    }

    private void notifications(HttpExchange exchange) throws IOException {
        Grant registered = devices.get(device(exchange));
        if (registered == null) {
            reply(exchange, 401, 401, "Device not registered", null, null);
        } else {
            Map<String, Object> value = new HashMap<>();
            value.put("notification", registered.customer.notifications);
            reply(exchange, 200, 200, "Notifications", null, value);
        }
    }

    private void saveNotificationToken(HttpExchange exchange) throws IOException {
        tokens.put(device(exchange), Objects.toString(body(exchange).get("token"), ""));
        reply(exchange, 200, 200, "Token saved", null, null);
    }

    private static String device(HttpExchange exchange) {
        return Objects.toString(exchange.getRequestHeaders().getFirst("DEVICE"), "");
    }

    private Map<String, String> body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            Map<String, String> body = gson.fromJson(reader, new TypeToken<Map<String, String>>() { }.getType());
            return body == null ? new HashMap<>() : body;
        }
    }

    private void reply(HttpExchange exchange, int http, int statusCode, String msg, String sid, Object value)
            throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("statusCode", statusCode);
        reply.put("msg", msg);
        reply.put("sid", sid);
        reply.put("value", value);
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(http, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
