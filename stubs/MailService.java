/*
 * Replacement for the mail service that the forgot-password request calls
 * (www.mail-service.example, /mail/Imagehider.aspx), which can't be had here.
 * It is reached as the app's HTTP proxy (http.proxyHost=127.0.0.1, http.proxyPort=PORT), so the
 * app's URL stays as written. For a well-formed email and a non-empty pswd it "sends" the mail:
 * it appends a message to that address, holding the password, to the OUTBOX file and answers 1.
 * Otherwise it answers 0.
 *
 * Run with the JDK alone: java stubs/MailService.java PORT OUTBOX
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class MailService {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path outbox = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/mail/Imagehider.aspx", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String email = query.getOrDefault("email", "");
            String pswd = query.getOrDefault("pswd", "");
            String answer = "0";
            if (EMAIL.matcher(email).matches() && !pswd.isEmpty()) {
                String mail = "To: " + email + "\nSubject: Your App Secure & Lock password\n\n"
                        + "Your password is " + pswd + "\n\n";
                synchronized (MailService.class) {
                    Files.writeString(outbox, mail, StandardCharsets.UTF_8,
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
                answer = "1";
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("mail service stand-in on 127.0.0.1:" + port + ", outbox " + outbox);
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }
}
