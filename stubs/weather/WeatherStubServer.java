// Stand-in for the public current-weather web API that RemoteFetch calls
// (GET <base>?q=<city>[,<country>]&units=metric|imperial|standard). Serves the same JSON shape on
// loopback from cities.csv beside this file; an unknown city gets 404 {"cod":"404"}.
// Run from the project root: java stubs/weather/WeatherStubServer.java 8080 [data.csv]
// and point the app at it: default preference WEATHER_API_URL = http://127.0.0.1:8080/data/2.5/weather
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeatherStubServer {

    public static final String PATH = "/data/2.5/weather";
    public static final String DEFAULT_DATA = "stubs/weather/cities.csv";

    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("Weather stand-in on http://127.0.0.1:" + port + PATH);
    }

    public static int start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    // Port 0 picks a free port; the bound port is returned.
    public static synchronized int start(int port, String dataFile) throws IOException {
        final Map<String, String[]> cities = new HashMap<String, String[]>();
        List<String> lines = Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split(",");
            if (f.length == 11) cities.put(f[0].trim().toLowerCase(Locale.US), f);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Only q and units are read in this stub, whereas the public API also requires an
                // appid key and answers 401 when the key is missing or not valid.
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                String q = query.get("q");
                if (q == null || q.trim().isEmpty()) {
                    send(exchange, 400, "{\"cod\":\"400\",\"message\":\"Nothing to geocode\"}");
                    return;
                }
                String[] parts = q.split(",");
                String[] city = cities.get(parts[0].trim().toLowerCase(Locale.US));
                if (city == null || (parts.length > 1 && !city[1].equalsIgnoreCase(parts[1].trim()))) {
                    send(exchange, 404, "{\"cod\":\"404\",\"message\":\"city not found\"}");
                    return;
                }
                send(exchange, 200, weather(city, query.get("units")));
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    // Fields: name,country,timezone_seconds,weather_id,main,description,temp_c,humidity,pressure,
    // sunrise_local,sunset_local (HH:mm, local time of the city).
    private static String weather(String[] c, String units) {
        long now = System.currentTimeMillis() / 1000;
        long timezone = Long.parseLong(c[2].trim());
        long localMidnight = (now + timezone) / 86400 * 86400 - timezone;
        double celsius = Double.parseDouble(c[6].trim());
        double temp = "metric".equals(units) ? celsius
                : "imperial".equals(units) ? celsius * 9 / 5 + 32 : celsius + 273.15;
        // Only these fields are returned in this stub, whereas the public API's answer also holds
        // others, such as coord, wind and clouds.
        return String.format(Locale.US, "{\"weather\":[{\"id\":%s,\"main\":%s,\"description\":%s}],"
                        + "\"main\":{\"temp\":%.2f,\"humidity\":%s,\"pressure\":%s},"
                        + "\"sys\":{\"country\":%s,\"sunrise\":%d,\"sunset\":%d},"
                        + "\"timezone\":%d,\"dt\":%d,\"name\":%s,\"cod\":200}",
                c[3].trim(), quote(c[4]), quote(c[5]), temp, c[7].trim(), c[8].trim(), quote(c[1]),
                localMidnight + seconds(c[9]), localMidnight + seconds(c[10]), timezone, now, quote(c[0]));
    }

    private static long seconds(String hhmm) {
        String[] t = hhmm.trim().split(":");
        return Long.parseLong(t[0]) * 3600 + Long.parseLong(t[1]) * 60;
    }

    private static String quote(String s) {
        return "\"" + s.trim().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
