/*
 * Stand-in for the translation web service that the main screen asks (the real service can't be
 * reached here): a small HTTP server on this machine. GET /translate?sl=en&tl=hi&q=TEXT answers
 * with TEXT translated from English to Hindi word by word from a small table, as plain UTF-8 text;
 * unknown words, and every word of any other language pair, are left as they are.
 * Start it alone with: java -cp target/classes translationservice.TranslationServer [port]
 */
package translationservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TranslationServer {
    static final Map<String, String> ENGLISH_HINDI = Map.ofEntries(
            Map.entry("i", "मैं"), Map.entry("you", "तुम"), Map.entry("we", "हम"),
            Map.entry("he", "वह"), Map.entry("she", "वह"), Map.entry("is", "है"),
            Map.entry("am", "हूँ"), Map.entry("are", "हो"), Map.entry("good", "अच्छा"),
            Map.entry("morning", "सुबह"), Map.entry("night", "रात"), Map.entry("water", "पानी"),
            Map.entry("food", "खाना"), Map.entry("house", "घर"), Map.entry("book", "किताब"),
            Map.entry("friend", "दोस्त"), Map.entry("love", "प्यार"), Map.entry("thank", "धन्यवाद"),
            Map.entry("yes", "हाँ"), Map.entry("no", "नहीं"), Map.entry("hello", "नमस्ते"),
            Map.entry("day", "दिन"), Map.entry("name", "नाम"), Map.entry("my", "मेरा"));

    /** Starts the server on the loopback address and returns it; stop() ends it. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/translate", TranslationServer::handle);
        server.start();
        return server;
    }

    static String translate(String sourceLang, String targetLang, String text) {
        boolean englishToHindi = "en".equals(sourceLang) && "hi".equals(targetLang);
        String[] words = text.split(" ", -1);
        for (int i = 0; i < words.length; i++) {
            String known = englishToHindi ? ENGLISH_HINDI.get(words[i].toLowerCase(Locale.ROOT)) : null;
            if (known != null) {
                words[i] = known;
            }
        }
        return String.join(" ", words);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String text = query.get("q");
        byte[] body = (text == null ? "missing q" : translate(query.get("sl"), query.get("tl"), text))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(text == null ? 400 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("Translation stand-in listening on port " + port);
    }
}
