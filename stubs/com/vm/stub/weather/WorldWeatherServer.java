// A stand-in for World Weather Online, which can't be reached here: a local HTTP server answering
// weather.ashx requests in the shape of WWO's JSON API, with values computed from the q
// coordinates and the dates.
package com.vm.stub.weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WorldWeatherServer {
    private static final int[] CODES = {113, 116, 119, 296, 326};

    private HttpServer server;

    /** Binds 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        // The key parameter is never read, so a request with no valid API key is answered, unlike
        // on World Weather Online, which needs one.
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String q = query.get("q");
        int status = 200;
        String body;
        if (!exchange.getRequestURI().getPath().endsWith("/weather.ashx")) {
            status = 404;
            body = error("Unknown path");
        } else if (q == null || !q.matches("-?[0-9.]+,-?[0-9.]+")) {
            status = 400;
            body = error("Unable to find any matching weather location to the query submitted!");
        } else {
            String[] latLon = q.split(",");
            String days = query.get("num_of_days");
            body = weather(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]),
                    days == null ? 1 : Integer.parseInt(days));
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static String error(String msg) {
        return "{\"data\":{\"error\":[{\"msg\":\"" + msg + "\"}]}}";
    }

    private static String weather(double lat, double lon, int days) {
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        StringBuilder json = new StringBuilder("{\"data\":{\"request\":[{\"type\":\"LatLon\",\"query\":\"Lat ")
                .append(lat).append(" and Lon ").append(lon).append("\"}],\"weather\":[");
        for (int i = 0; i < days; i++) {
            json.append(i == 0 ? "" : ",").append("{\"date\":\"").append(format.format(day.getTime()))
                    .append("\",\"hourly\":[");
            for (int hour = 0; hour < 24; hour += 3) {
                json.append(hour == 0 ? "" : ",");
                hourly(json, lat, lon, day.get(Calendar.DAY_OF_YEAR), hour);
            }
            json.append("]}");
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return json.append("]}}").toString();
    }

    /** Colder away from the equator, a seasonal swing by latitude, warmest mid-afternoon. */
    private static void hourly(StringBuilder json, double lat, double lon, int dayOfYear, int hour) {
        double season = Math.cos(2 * Math.PI * (dayOfYear - 196) / 365.0);
        long temp = Math.round(28 - 0.4 * Math.abs(lat) + 0.15 * lat * season
                + 4 * Math.sin(2 * Math.PI * (hour - 9) / 24.0));
        int wind = 5 + (int) Math.abs((lon * 7 + dayOfYear * 3 + hour) % 25);
        int humidity = 40 + (int) Math.abs((lat * 3 + lon + dayOfYear * 7 - hour) % 55);
        int code = CODES[(int) Math.abs((dayOfYear + Math.floor(lat) + Math.floor(lon)) % CODES.length)];
        if (code == 326 && temp > 1) {
            code = 296;
        }
        json.append("{\"time\":\"").append(hour * 100)
                .append("\",\"tempC\":\"").append(temp)
                .append("\",\"FeelsLikeC\":\"").append(temp - wind / 10)
                .append("\",\"humidity\":\"").append(humidity)
                .append("\",\"windspeedKmph\":\"").append(wind)
                .append("\",\"winddirDegree\":\"").append((int) Math.abs((lon * 10 + dayOfYear * 17 + hour * 5) % 360))
                .append("\",\"weatherCode\":\"").append(code).append("\"}");
    }
}
