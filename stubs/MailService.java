/*
 * Replacement for the mail service that the forgot-password request calls
 * (https://www.mail-service.example/mail/Imagehider.aspx), which can't be had here.
 * It is reached as the app's HTTPS proxy (https.proxyHost=127.0.0.1, https.proxyPort=PORT): it
 * accepts the tunnel to www.mail-service.example and answers inside it itself, over TLS with a key
 * for that name that the JDK's keytool makes into KEYSTORE (PKCS12, password "changeit") when the
 * file is missing. So the app's URL stays as written; a client trusts the service by taking KEYSTORE
 * as its trust store. For a well-formed email and a non-empty pswd it "sends" the mail: it appends
 * a message to that address, holding the password, to the OUTBOX file and answers 1.
 * Otherwise it answers 0.
 *
 * Run with the JDK alone: java stubs/MailService.java PORT OUTBOX KEYSTORE
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class MailService {
    private static final String HOST = "www.mail-service.example";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Path outbox = Path.of(args[1]);
        Path keystore = Path.of(args[2]);
        char[] password = "changeit".toCharArray();
        if (!Files.exists(keystore)) {
            Process keytool = new ProcessBuilder(
                    Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keyalg", "RSA", "-alias", "mail", "-dname", "CN=" + HOST,
                    "-ext", "SAN=dns:" + HOST, "-validity", "30", "-storetype", "PKCS12",
                    "-keystore", keystore.toString(), "-storepass", "changeit")
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make " + keystore);
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("mail service stand-in on 127.0.0.1:" + port + ", outbox " + outbox);
        while (true) {
            Socket client = server.accept();
            new Thread(() -> serve(client, tls.getSocketFactory(), outbox)).start();
        }
    }

    /** Takes one CONNECT tunnel and answers the single request that comes through it. */
    private static void serve(Socket client, SSLSocketFactory tls, Path outbox) {
        try (client) {
            String connect = readHead(client.getInputStream());
            OutputStream plain = client.getOutputStream();
            if (!connect.startsWith("CONNECT " + HOST + ":")) {
                plain.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            plain.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            plain.flush();
            try (SSLSocket tunnel = (SSLSocket) tls.createSocket(client, HOST, client.getPort(), true)) {
                tunnel.setUseClientMode(false);
                URI target = URI.create(readHead(tunnel.getInputStream()).split(" ")[1]);
                String status = "404 Not Found";
                String answer = "";
                if (target.getRawPath().equals("/mail/Imagehider.aspx")) {
                    status = "200 OK";
                    answer = mail(parse(target.getRawQuery()), outbox);
                }
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                OutputStream out = tunnel.getOutputStream();
                out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static String mail(Map<String, String> query, Path outbox) throws IOException {
        String email = query.getOrDefault("email", "");
        String pswd = query.getOrDefault("pswd", "");
        if (!EMAIL.matcher(email).matches() || pswd.isEmpty()) {
            return "0";
        }
        String mail = "To: " + email + "\nSubject: Your App Secure & Lock password\n\n"
                + "Your password is " + pswd + "\n\n";
        synchronized (MailService.class) {
            Files.writeString(outbox, mail, StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        return "1";
    }

    /** Reads a request line and its headers, up to the blank line and not a byte beyond it. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            head.write(b);
            if (head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                break;
            }
        }
        return head.toString(StandardCharsets.ISO_8859_1);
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
