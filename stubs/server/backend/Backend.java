// Stand-in for the app's PHP backend, which cannot be had: a small HTTP server on this machine
// that answers what ApiInterface calls, computed from data.json beside this file.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Backend {

    /** Every request that reached a backend stand-in, path and query. */
    public static final List<String> asked = Collections.synchronizedList(new ArrayList<>());

    final JsonObject data;

    Backend(JsonObject data) {
        this.data = data;
    }

    /** Starts the server on a free port of this machine, with a fresh copy of the data; returns its base URL. */
    public static String start() throws IOException {
        Backend backend;
        try (FileReader reader = new FileReader("stubs/server/backend/data.json")) {
            backend = new Backend(new Gson().fromJson(reader, JsonObject.class));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", backend::handle);
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        asked.add(exchange.getRequestURI().toString());
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JsonObject body = new JsonObject();
        String path = exchange.getRequestURI().getPath().replaceAll("/+$", "");
        if (path.equals("/AllApps.php")) {
            body.add("allapps", apps());
        } else if (!path.equals("/index.php")) {
            exchange.sendResponseHeaders(404, -1);
            return;
        } else if (query.containsKey("category_id")) {
            List<JsonObject> top = where("category_id", query.get("category_id")::equals);
            top.sort((a, b) -> b.get("clicks").getAsInt() - a.get("clicks").getAsInt());
            body.add("apps", list(top.subList(0, Math.min(3, top.size()))));
        } else if (query.containsKey("c_id")) {
            body.add("apps", list(where("category_id", query.get("c_id")::equals)));
        } else if (query.containsKey("search")) {
            String text = query.get("search").toLowerCase();
            body.add("search", list(where("application_name", name -> name.toLowerCase().contains(text))));
        } else if (query.containsKey("application_id")) {
            List<JsonObject> clicked = where("application_id", query.get("application_id")::equals);
            for (JsonObject app : clicked) {
                app.addProperty("clicks", app.get("clicks").getAsInt() + 1);
            }
            body.addProperty("success", clicked.isEmpty() ? 0 : 1);
        } else {
            body.add("category", data.get("category"));
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    JsonArray apps() {
        return data.getAsJsonArray("apps");
    }

    /** The apps whose field passes the test, in the data's order. */
    List<JsonObject> where(String field, Predicate<String> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement app : apps()) {
            if (test.test(app.getAsJsonObject().get(field).getAsString())) {
                found.add(app.getAsJsonObject());
            }
        }
        return found;
    }

    static JsonArray list(List<JsonObject> apps) {
        JsonArray array = new JsonArray();
        apps.forEach(array::add);
        return array;
    }
}
