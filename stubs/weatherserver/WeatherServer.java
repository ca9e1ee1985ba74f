/*
 * Stand-in for the weather server at service.example:61001, which can't be had: a small HTTP
 * server on this machine's loopback, port 61001, that answers the app's two requests from a data
 * file given at its start. The city search answers the city nearest to the coordinates; the
 * weather query answers that city's current weather and its daily entries from yesterday to
 * futureCount days after today, as JSON encrypted with AES (key: MD5 of the given key text) and
 * encoded as Base64, which is how the app decodes it.
 *
 * Data file: {"cities": [{"key", "name", "latitude", "longitude", "now": {...},
 * "daily": [{"date": "yyyy-MM-dd", "low", "high", "code1"}, ...]}, ...]}
 */
package weatherserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class WeatherServer {
    public static final int PORT = 61001;
    private final HttpServer server;
    private final JsonArray cities;
    private final SecretKeySpec key;

    public WeatherServer(File dataFile, String keyText) throws IOException, GeneralSecurityException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            cities = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("cities");
        }
        key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), "AES");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/searchLocationByCoordinate2", this::searchCity);
        server.createContext("/", this::weather);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonObject request(HttpExchange exchange) {
        Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8);
        return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("Normal").get(0).getAsJsonObject();
    }

    private void searchCity(HttpExchange exchange) throws IOException {
        JsonObject normal = request(exchange);
        double longitude = normal.get("longitude").getAsDouble();
        double latitude = normal.get("latitude").getAsDouble();
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : cities) {
            JsonObject city = element.getAsJsonObject();
            double north = city.get("latitude").getAsDouble() - latitude;
            double east = (city.get("longitude").getAsDouble() - longitude) * Math.cos(Math.toRadians(latitude));
            if (north * north + east * east < best) {
                best = north * north + east * east;
                nearest = city;
            }
        }
        if (nearest == null) {
            answer(exchange, 404, "");
            return;
        }
        JsonObject location = new JsonObject();
        location.add("Key", nearest.get("key"));
        location.add("LocalizedName", nearest.get("name"));
        JsonArray locations = new JsonArray();
        locations.add(location);
        JsonObject result = new JsonObject();
        result.add("locations", locations);
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject response = new JsonObject();
        response.addProperty("status", "ok");
        response.add("result", results);
        answer(exchange, 200, response.toString());
    }

    private void weather(HttpExchange exchange) throws IOException {
        JsonObject normal = request(exchange);
        String cityId = normal.get("cityId").getAsString();
        LocalDate first = LocalDate.now().minusDays(1);
        LocalDate last = LocalDate.now().plusDays(normal.get("futureCount").getAsInt());
        for (JsonElement element : cities) {
            JsonObject city = element.getAsJsonObject();
            if (!city.get("key").getAsString().equals(cityId)) {
                continue;
            }
            JsonArray future = new JsonArray();
            for (JsonElement day : city.getAsJsonArray("daily")) {
                LocalDate date = LocalDate.parse(day.getAsJsonObject().get("date").getAsString());
                if (!date.isBefore(first) && !date.isAfter(last)) {
                    future.add(day);
                }
            }
            JsonObject weather = new JsonObject();
            weather.add("now", city.get("now"));
            weather.add("future", future);
            JsonArray list = new JsonArray();
            list.add(weather);
            JsonObject response = new JsonObject();
            response.add("weather", list);
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                byte[] encrypted = cipher.doFinal(response.toString().getBytes(StandardCharsets.UTF_8));
                answer(exchange, 200, Base64.getEncoder().encodeToString(encrypted));
            } catch (GeneralSecurityException e) {
                answer(exchange, 500, e.toString());
            }
            return;
        }
        answer(exchange, 404, "");
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
