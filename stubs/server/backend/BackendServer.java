// Stand-in for the app's backend (the real one can't be had): a small HTTP server on loopback.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.PersianCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the app's backend (the real one can't be had): a small HTTP server on loopback that
 * answers the app's form POSTs with JSON; errors come as {"error": message} with a 4xx code.
 * - /service/user/get_active_status: the posted token's status from backend/accounts.properties.
 * - /service/flight/get_calendar: the months covering the posted from..to range: Gregorian months
 *   (Gregorian titles) when the posted type is miladi, Solar Hijri months otherwise.
 * In-process: start(0) returns the base URL, stop() ends it. Command line: main([port]).
 */
public class BackendServer {
    private static final long DAY_MILLIS = 86400000L;
    private static HttpServer server;

    public static void main(String[] args) throws Exception {
        System.out.println("Backend stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }

    /** Starts the server on the given port (0: any free one) and returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/service/user/get_active_status", exchange -> handle(exchange, BackendServer::activeStatus));
        server.createContext("/service/flight/get_calendar", exchange -> handle(exchange, BackendServer::calendar));
        server.start();
        return "http://localhost:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private interface Handler {
        /** The answer's JSON; an IllegalArgumentException's message becomes an error answer. */
        JsonObject answer(Map<String, String> params) throws IOException;
    }

    private static void handle(HttpExchange exchange, Handler handler) throws IOException {
        int code = 200;
        JsonObject answer;
        try {
            answer = handler.answer(form(exchange.getRequestBody()));
        } catch (IllegalArgumentException e) {
            code = 400;
            answer = new JsonObject();
            answer.addProperty("error", e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static JsonObject activeStatus(Map<String, String> params) throws IOException {
        Properties accounts = new Properties();
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/accounts.properties")) {
            accounts.load(in);
        }
        String token = params.get("token");
        String status = token == null ? null : accounts.getProperty(token);
        if (status == null) throw new IllegalArgumentException("Unknown token");
        JsonObject answer = new JsonObject();
        answer.addProperty("msg", status);
        return answer;
    }

    /**
     * Every month touching from..to (Gregorian when type is miladi, else Solar Hijri), each with all
     * its days (active inside the range), padded at its start with nulls so day 1 sits under its weekday (weeks start on Saturday).
     */
    private static JsonObject calendar(Map<String, String> params) {
        LocalDate from, to;
        try {
            from = LocalDate.parse(String.valueOf(params.get("from")));
            to = LocalDate.parse(String.valueOf(params.get("to")));
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("Dates must be yyyy-MM-dd");
        }
        if (to.isBefore(from)) throw new IllegalArgumentException("The range ends before it starts");
        boolean miladi = "miladi".equals(params.get("type"));
        SimpleDateFormat title = new SimpleDateFormat("MMMM y", new ULocale(miladi ? "fa_IR@calendar=gregorian" : "fa_IR@calendar=persian"));
        title.setTimeZone(TimeZone.GMT_ZONE);
        JsonArray months = new JsonArray();
        JsonArray days = null;
        LocalDate date = from.minusDays(dayOfMonth(from, miladi) - 1);
        for (; !date.isAfter(to) || dayOfMonth(date, miladi) != 1; date = date.plusDays(1)) {
            Calendar shamsi = shamsi(date);
            if (dayOfMonth(date, miladi) == 1) {
                JsonObject month = new JsonObject();
                month.addProperty("title", title.format(new Date(date.toEpochDay() * DAY_MILLIS)));
                days = new JsonArray();
                for (int i = (date.getDayOfWeek().getValue() + 1) % 7; i > 0; i--) days.add((String) null);
                month.add("days", days);
                months.add(month);
            }
            JsonObject day = new JsonObject();
            day.addProperty("res_dateMiladi", date.toString());
            day.addProperty("res_tdate", date.toString());
            day.addProperty("res_dateShamsi", String.format(Locale.ROOT, "%04d/%02d/%02d", shamsi.get(Calendar.YEAR),
                    shamsi.get(Calendar.MONTH) + 1, shamsi.get(Calendar.DAY_OF_MONTH)));
            day.addProperty("res_active", !date.isBefore(from) && !date.isAfter(to));
            days.add(day);
        }
        JsonObject answer = new JsonObject();
        answer.add("monthDates", months);
        return answer;
    }

    private static int dayOfMonth(LocalDate date, boolean miladi) {
        return miladi ? date.getDayOfMonth() : shamsi(date).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar shamsi(LocalDate date) {
        Calendar calendar = new PersianCalendar(TimeZone.GMT_ZONE, ULocale.ROOT);
        calendar.setTimeInMillis(date.toEpochDay() * DAY_MILLIS);
        return calendar;
    }
}
