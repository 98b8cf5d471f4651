/* Stand-in for the game server, which can't be had here: login, nonce, save, ad images and the
 * survey page on this machine, with points and level kept per user and the wait minutes set at its start. */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class GameServer {
    private final HttpServer http;
    private final Properties config = new Properties();
    private final int waitMinutes;
    private final Map<String, int[]> users = new HashMap<>(); // uid -> {id, points, level}
    /** The save requests received, newest last. */
    public final List<Map<String, String>> saves = new ArrayList<>();

    /** Starts the server on port (0 = a free one) with the minutes a player must wait after each save. */
    public static GameServer start(int port, int waitMinutes) throws IOException {
        return new GameServer(port, waitMinutes);
    }

    private GameServer(int port, int waitMinutes) throws IOException {
        this.waitMinutes = waitMinutes;
        try (FileReader reader = new FileReader("stubs/server.properties")) {
            config.load(reader);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        json("/login", this::login);
        json("/save", this::save);
        http.createContext("/nonce", e -> send(e, "text/plain", Long.toHexString(new SecureRandom().nextLong()).getBytes()));
        http.createContext("/ad/", e -> send(e, "image/png", image(e.getRequestURI().getPath())));
        http.createContext("/survey", e -> send(e, "text/html", ("<html><body><form><p>How do you like Mine Play?</p>"
                + "<input name=\"answer\"><button>Send</button></form></body></html>").getBytes()));
        http.start();
    }

    public String base() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized JSONObject login(Map<String, String> form) throws Exception {
        String uid = form.getOrDefault("uid", "");
        if (uid.isEmpty()) return new JSONObject().put("Err", "No user");
        int[] user = users.computeIfAbsent(uid, u -> new int[]{users.size() + 1, 0, 101});
        JSONObject json = new JSONObject().put("id", user[0]).put("uid", uid).put("points", user[1]).put("level", "" + user[2])
                .put("reward", Integer.parseInt(config.getProperty("reward")))
                .put("other", encrypt(config.getProperty("other"), config.getProperty("other_key")));
        for (String key : new String[]{"g0", "F0", "G0", "H0", "I0", "messages", "firebase"}) {
            json.put(key, config.getProperty(key, ""));
        }
        for (int i = 1; i <= 5; i++) {
            String slot = config.getProperty("slot" + i, "");
            json.put("slot" + i, slot.startsWith("/") ? base() + slot.substring(1) : slot);
        }
        return json;
    }

    private synchronized JSONObject save(Map<String, String> form) throws Exception {
        saves.add(form);
        int[] user = users.get(form.getOrDefault("uid", ""));
        if (user == null) return new JSONObject().put("Err", "Unknown user");
        // allPoints is the total before this save: the app adds the points won itself.
        JSONObject answer = new JSONObject().put("allPoints", user[1]).put("wait", waitMinutes);
        user[1] += Integer.parseInt(form.get("points"));
        if (Integer.parseInt(form.getOrDefault("won", "0")) > 0) user[2]++;
        return answer;
    }

    private static String encrypt(String plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** A square in a colour of its own for each ad number. */
    private static byte[] image(String path) throws IOException {
        int number = Integer.parseInt(path.replaceAll("\\D", ""));
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor(number / 5f, 0.8f, 0.9f));
        graphics.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private interface Action {
        JSONObject run(Map<String, String> form) throws Exception;
    }

    /** Answers the form posted to path with the JSON that action makes of it. */
    private void json(String path, Action action) {
        http.createContext(path, exchange -> {
            try {
                send(exchange, "application/json", action.run(form(exchange)).toString().getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IOException(e);
            }
        });
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
