/*
 * Replacement for the app's API server at ApiPaths.BASE_URL, which can't be had here. It listens on
 * 127.0.0.1 and answers ApiPaths.STARTUP and ApiPaths.VOD_AD in the BaseResult form from the data
 * file it is started with: {"ads": {...}, "config": {...}, "adverts": [...]}. Any other path is 404.
 * start() points the JVM's proxy setting at it, so the app's requests to BASE_URL reach it.
 */
package apiserver;

import app.config.ApiPaths;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ApiServer {
    private final JsonObject data;
    private HttpServer server;

    public ApiServer(Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
    }

    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonElement payload = null;
        if (path.equals(ApiPaths.STARTUP)) {
            JsonObject startup = new JsonObject();
            startup.add("ads", data.get("ads"));
            startup.add("config", data.get("config"));
            payload = startup;
        } else if (path.equals(ApiPaths.VOD_AD)) {
            payload = data.get("adverts");
        }
        byte[] body;
        if (payload == null) {
            body = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
        } else {
            JsonObject result = new JsonObject();
            result.addProperty("code", 1);
            result.addProperty("msg", "ok");
            result.add("data", payload);
            body = result.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
