/*
 * Small working replacement of the app's API server (http://api.fitvideo.example), which cannot be
 * had here. It serves the albums, videos and config of a catalog data file (stubs/server/catalog.json),
 * the stream and download addresses of its videos, the video and image files beside it, and records
 * the play and error reports. The hosts entry "127.0.0.1 api.fitvideo.example" points the app at it.
 */
package com.fitvideo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {
    static final String BASE = "http://api.fitvideo.example";
    private static ApiServer running;

    /** Every play (sprp) and error (errp) report received, as "path?query". */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    private final File root;
    private final JSONObject catalog;

    private ApiServer(File root) throws IOException, JSONException {
        this.root = root;
        this.catalog = new JSONObject(new String(Files.readAllBytes(new File(root, "catalog.json").toPath()),
                StandardCharsets.UTF_8));
    }

    /** Starts the server on 127.0.0.1:port serving the catalog in root, once per process. */
    public static synchronized ApiServer start(int port, File root) throws IOException, JSONException {
        if (running == null) {
            ApiServer server = new ApiServer(root);
            HttpServer http = HttpServer.create();
            try {
                http.bind(new InetSocketAddress("127.0.0.1", port), 16);
            } catch (BindException e) {
                throw new IOException("port " + port + " is taken: is another ApiServer running?", e);
            }
            http.setExecutor(Executors.newCachedThreadPool());
            http.createContext("/", server::handle);
            http.start();
            running = server;
        }
        return running;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = parse(query);
        try {
            if (path.equals("/jspt/fenlei/getapp")) {
                json(exchange, albums());
            } else if (path.equals("/jspt/shipin/get")) {
                JSONObject album = album(params.get("pos"));
                json(exchange, album == null ? "{}" : detail(album));
            } else if (path.equals("/common/config/get")) {
                json(exchange, new JSONObject().put("data", catalog.getJSONObject("config")).toString());
            } else if (path.equals("/jspt/player")) {
                JSONArray urls = new JSONArray();
                JSONObject video = video(params.get("vid"));
                if (video != null) {
                    urls.put(BASE + "/videos/" + video.getString("file"));
                }
                json(exchange, "xiazai".equals(params.get("type"))
                        ? new JSONObject().put("data", urls).toString() : urls.toString());
            } else if (path.equals("/jspt/shipin/sprp") || path.equals("/jspt/shipin/errp")) {
                reports.add(path + "?" + query);
                System.out.println("ApiServer report " + path + "?" + query);
                json(exchange, "{}");
            } else if (path.startsWith("/videos/") || path.startsWith("/images/")) {
                file(exchange, new File(root, path.substring(1)));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private String albums() throws JSONException {
        JSONArray items = new JSONArray();
        JSONArray albums = catalog.getJSONArray("albums");
        for (int i = 0; i < albums.length(); i++) {
            JSONObject album = albums.getJSONObject(i);
            JSONObject item = new JSONObject();
            for (String key : new String[] {"name", "pos", "layout", "zhishu", "pic"}) {
                item.put(key, album.getString(key));
            }
            items.put(new JSONObject().put("item", item));
        }
        JSONObject data = new JSONObject().put("has_more", catalog.getString("has_more"))
                .put("title", catalog.getString("title")).put("img_url", BASE + "/images")
                .put("type_items", items);
        return new JSONObject().put("data", data).toString();
    }

    private String detail(JSONObject album) throws JSONException {
        JSONArray items = new JSONArray();
        JSONArray videos = album.getJSONArray("shipin_items");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.getJSONObject(i);
            items.put(new JSONObject().put("name", video.getString("name")).put("pic", video.getString("pic"))
                    .put("plays", video.getString("plays")).put("vid", video.getString("vid")));
        }
        JSONObject data = new JSONObject().put("img_url", BASE + "/images").put("img_dic", album.getString("img_dic"))
                .put("shipin_jianjie", album.getString("shipin_jianjie")).put("api_player", BASE + "/jspt/player")
                .put("shipin_items", items);
        return new JSONObject().put("data", data).toString();
    }

    private JSONObject album(String pos) throws JSONException {
        JSONArray albums = catalog.getJSONArray("albums");
        for (int i = 0; i < albums.length(); i++) {
            if (albums.getJSONObject(i).getString("pos").equals(pos)) {
                return albums.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject video(String vid) throws JSONException {
        JSONArray albums = catalog.getJSONArray("albums");
        for (int i = 0; i < albums.length(); i++) {
            JSONArray videos = albums.getJSONObject(i).getJSONArray("shipin_items");
            for (int j = 0; j < videos.length(); j++) {
                if (videos.getJSONObject(j).getString("vid").equals(vid)) {
                    return videos.getJSONObject(j);
                }
            }
        }
        return null;
    }

    private void file(HttpExchange exchange, File file) throws IOException {
        boolean inside = file.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator);
        if (!inside || !file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = file.getName().endsWith(".mp4") ? "video/mp4" : "image/png";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void json(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }
}
