/*
 * Stand-in for the app's ad server, image server and stats server (the *.example hosts, which never resolve).
 * The app reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT); it routes by path:
 *   GET  /ads/phpservice.php  the ad list of ads.tsv as JSON, with a config_id derived from that file
 *   GET  /ads/<icon>          a placeholder icon from stubs/server/icons/
 *   POST /ads/clicks.php      counts the posted slno
 *   GET  /saveappcount.php    records the first-launch report
 * Run from the project's root: java stubs/server/stubserver/AdServer.java PORT
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

public class AdServer {

    private final HttpServer server;
    private final Path list;
    /** Clicks counted by slno. */
    public final Map<String, Integer> clicks = new ConcurrentHashMap<>();
    /** The query of each first-launch report. */
    public final List<String> reports = new CopyOnWriteArrayList<>();
    /** The path of every request, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public AdServer(int port, Path list) throws IOException {
        this.list = list;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        if (path.equals("/ads/phpservice.php")) {
            reply(exchange, 200, adList().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/ads/clicks.php")) {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                if (pair.startsWith("slno=")) {
                    String slno = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
                    System.out.println("click on slno " + slno + ": " + clicks.merge(slno, 1, Integer::sum));
                }
            }
            reply(exchange, 200, "{\"status\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/saveappcount.php")) {
            String query = exchange.getRequestURI().getRawQuery();
            reports.add(query);
            System.out.println("first-launch report: " + query);
            reply(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
        } else {
            Path icon = Paths.get("stubs/server/icons").resolve(Paths.get(path).getFileName().toString());
            if (path.startsWith("/ads/") && Files.isRegularFile(icon)) {
                reply(exchange, 200, Files.readAllBytes(icon));
            } else {
                reply(exchange, 404, new byte[0]);
            }
        }
    }

    /** {"config_id":..,"data":[{"appname","appicon","appurl","slno","package"},..]} from the list file. */
    private String adList() throws IOException {
        byte[] bytes = Files.readAllBytes(list);
        CRC32 crc = new CRC32();
        crc.update(bytes);
        List<String> ads = new ArrayList<>();
        String[] keys = {"appname", "appicon", "appurl", "slno", "package"};
        for (String line : new String(bytes, StandardCharsets.UTF_8).split("\n")) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\t");
            List<String> members = new ArrayList<>();
            for (int i = 0; i < keys.length; i++) {
                members.add(quote(keys[i]) + ":" + quote(fields[i].trim()));
            }
            ads.add("{" + String.join(",", members) + "}");
        }
        return "{\"config_id\":" + quote(Long.toString(crc.getValue())) + ",\"data\":[" + String.join(",", ads) + "]}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer(Integer.parseInt(args[0]), Paths.get("stubs/server/ads.tsv"));
        System.out.println("stand-in ad, image and stats server on 127.0.0.1:" + server.port());
    }
}
