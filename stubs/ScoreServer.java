/*
 * Stand-in for the game's high-score server, which can't be had here (stubs/, not part of the game).
 * It keeps the scores that it is sent, per game and in memory, and answers from them:
 *   add.php?game=G&name=N&score=S[&location=L]  the rank of the new score among the game's scores
 *   get.php, gettoday.php, getlast.php?game=G&num=N  the top N, today's top N, the last N sent
 * one score a line as "s;name;location;value;", with a Content-Length.
 * The game reaches it as its HTTP proxy: java stubs/ScoreServer.java PORT, and the emulator's JVM with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. It answers by the path, whatever the host.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

    record Entry(String name, String location, long value, LocalDate day) {
    }

    private final Map<String, List<Entry>> games = new HashMap<>();

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String answer;
        synchronized (games) {
            List<Entry> list = games.computeIfAbsent(q.getOrDefault("game", ""), g -> new ArrayList<>());
            String page = path.substring(path.lastIndexOf('/') + 1);
            int num = Integer.parseInt(q.getOrDefault("num", "10"));
            Comparator<Entry> best = Comparator.comparingLong(Entry::value).reversed();
            switch (page) {
                case "add.php" -> answer = add(list, q);
                case "get.php" -> answer = lines(list.stream().sorted(best).limit(num).toList());
                case "gettoday.php" -> answer = lines(list.stream().filter(e -> e.day().equals(LocalDate.now()))
                        .sorted(best).limit(num).toList());
                case "getlast.php" -> {
                    List<Entry> last = new ArrayList<>(list.subList(Math.max(0, list.size() - num), list.size()));
                    Collections.reverse(last);
                    answer = lines(last);
                }
                default -> answer = null;
            }
        }
        byte[] body = answer == null ? "Not found".getBytes(StandardCharsets.UTF_8)
                : answer.getBytes(StandardCharsets.ISO_8859_1);
        ex.getResponseHeaders().set("Content-Type", "text/plain");
        ex.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String add(List<Entry> list, Map<String, String> q) {
        String name = q.get("name");
        long value;
        try {
            value = Long.parseLong(q.getOrDefault("score", ""));
        } catch (NumberFormatException e) {
            return "Wrong score";
        }
        if (name == null || name.isEmpty()) {
            return "Name missing";
        }
        Entry entry = new Entry(name, q.getOrDefault("location", "null"), value, LocalDate.now());
        list.add(entry);
        return Long.toString(1 + list.stream().filter(e -> e.value() > value).count());
    }

    private static String lines(List<Entry> entries) {
        StringBuilder sb = new StringBuilder();
        for (Entry e : entries) {
            sb.append("s;").append(e.name()).append(';').append(e.location()).append(';').append(e.value()).append(";\n");
        }
        return sb.toString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
                }
            }
        }
        return q;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", new ScoreServer()::handle);
        server.start();
        System.out.println("ScoreServer stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
    }
}
