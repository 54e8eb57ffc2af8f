// Stand-in for the app's content servers (config, feeds, images, provisioning, graph.facebook.com ...):
// one small HTTP proxy that serves files from stubs/feeds/<host>/<path> and 404s the rest.
package contentserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * The JVM's http.proxyHost and https.proxyHost point at it. A plain request names its URL in full;
 * an HTTPS one comes through CONNECT and is answered with a certificate for every host under
 * stubs/feeds, made at start and trusted through javax.net.ssl.trustStore. A query string maps to
 * the file "<path>@<query>", else to "<path>". The URL shortener answers a short link made from the
 * URL it is sent, and the short link redirects to that URL.
 */
public class ContentServer {

    public static final String STORE_PASSWORD = "changeit";

    private volatile File feeds;
    private final File keyStore;
    private ServerSocket serverSocket;
    private SSLContext sslContext;
    /** The shortener's links: code to URL ("feed.example/s/<code>"). */
    private final Map<String, String> shortLinks = new ConcurrentHashMap<>();
    /**
     * Every request as a line "host/path?query", followed by " " and the body when it has one. A
     * file, so that it is one for the JVM: each Robolectric sandbox has its own copy of this class,
     * and the last server started takes the proxy settings.
     */
    private static final File REQUESTS = new File("target/content-server-requests.log").getAbsoluteFile();

    public ContentServer(File feeds, File keyStore) {
        this.feeds = feeds;
        this.keyStore = keyStore;
    }

    /** Starts the server on a free port and points the JVM's proxy and trust settings at it. */
    public static ContentServer startForJvm() throws Exception {
        File feeds = new File("stubs/feeds").getAbsoluteFile();
        File store = new File("target/content-server.p12").getAbsoluteFile();
        ContentServer server = new ContentServer(feeds, store);
        if (System.getProperty("contentserver.requests") == null) {
            System.setProperty("contentserver.requests", REQUESTS.getPath());
            REQUESTS.getParentFile().mkdirs();
            Files.write(REQUESTS.toPath(), new byte[0]);
        }
        server.start();
        String port = String.valueOf(server.getPort());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // the default context (Conscrypt under Robolectric) does not read the properties above
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        SSLContext trusting = SSLContext.getInstance("TLS");
        trusting.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(trusting);
        HttpsURLConnection.setDefaultSSLSocketFactory(trusting.getSocketFactory());
        return server;
    }

    public void start() throws Exception {
        makeCertificate();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);

        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        Thread worker = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handle(socket);
                            }
                        });
                        worker.setDaemon(true);
                        worker.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "content-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Serves another feeds folder from now on (same hosts: the certificate is kept). */
    public void setFeeds(File feeds) {
        this.feeds = feeds;
    }

    /** The requests answered in this JVM so far, oldest first. */
    public List<String> getRequests() throws IOException {
        synchronized (ContentServer.class) {
            return Files.readAllLines(REQUESTS.toPath(), StandardCharsets.UTF_8);
        }
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** One self-signed certificate naming every host that has a folder under stubs/feeds. */
    private void makeCertificate() throws Exception {
        StringBuilder san = new StringBuilder("SAN=dns:localhost");
        File[] hosts = feeds.listFiles();
        if (hosts != null) {
            for (File host : hosts) {
                if (host.isDirectory()) {
                    san.append(",dns:").append(host.getName());
                }
            }
        }
        keyStore.getParentFile().mkdirs();
        keyStore.delete();
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "content", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "30", "-dname", "CN=content-server", "-ext", san.toString(),
                "-storetype", "PKCS12", "-keystore", keyStore.getPath(),
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                .redirectErrorStream(true).start();
        byte[] output = readAll(process.getInputStream());
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + new String(output, StandardCharsets.UTF_8));
        }
    }

    private void handle(Socket socket) {
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String[] request = readLine(in).split(" ");
            if (request.length < 2) {
                socket.close();
                return;
            }
            if ("CONNECT".equals(request[0])) {
                String host = request[1].split(":")[0];
                readHeaders(in);
                OutputStream out = socket.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket tls = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, socket.getPort(), true);
                tls.setUseClientMode(false);
                InputStream tlsIn = new BufferedInputStream(tls.getInputStream());
                String[] inner = readLine(tlsIn).split(" ");
                answer(host, inner.length > 1 ? inner[1] : "/", tlsIn, tls.getOutputStream());
                tls.close();
            } else {
                // http://host[:port]/path?query, read as it comes (it may hold characters a URI refuses)
                String url = request[1].substring(request[1].indexOf("//") + 2);
                int slash = url.indexOf('/') < 0 ? url.length() : url.indexOf('/');
                answer(url.substring(0, slash).split(":")[0], slash < url.length() ? url.substring(slash) : "/",
                        in, socket.getOutputStream());
            }
            socket.close();
        } catch (Exception e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void answer(String host, String target, InputStream in, OutputStream out) throws IOException {
        String contentLength = readHeaders(in);
        byte[] sent = new byte[contentLength != null ? Integer.parseInt(contentLength.trim()) : 0];
        for (int n = 0, r; n < sent.length && (r = in.read(sent, n, sent.length - n)) > 0; n += r) {
        }
        String request = host + target + (sent.length > 0 ? " " + new String(sent, StandardCharsets.UTF_8) : "");
        synchronized (ContentServer.class) {
            Files.write(REQUESTS.toPath(), (request.replace('\n', ' ') + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        }
        File file = find(host, target);
        boolean shortener = (host + target).equals("prov.example/serieatim/provisioning/shorten.json");
        String url = shortener ? formField(new String(sent, StandardCharsets.UTF_8), "url") : "";
        String location = (host + target).startsWith("feed.example/s/") ? shortLinks.get(target.substring(3)) : null;
        byte[] body;
        String status;
        String type;
        if (shortener && url.matches("https?://.+")) {
            // the same URL, the same link; anything else gets the file's refusal
            String code = Integer.toHexString(url.hashCode());
            shortLinks.put(code, url);
            body = ("{\"outcome\": \"ok\", \"shortUrl\": \"http://feed.example/s/" + code + "\"}").getBytes(StandardCharsets.UTF_8);
            status = "200 OK";
            type = "application/json; charset=utf-8";
        } else if (location != null) {
            body = new byte[0];
            status = "302 Found";
            type = "text/plain";
        } else if (file != null) {
            body = Files.readAllBytes(file.toPath());
            status = "200 OK";
            type = contentType(file.getName(), body);
        } else {
            body = ("no file for " + host + target).getBytes(StandardCharsets.UTF_8);
            status = "404 Not Found";
            type = "text/plain";
        }
        String head = "HTTP/1.1 " + status + (location != null ? "\r\nLocation: " + location : "") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    File find(String host, String target) {
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        File base = new File(new File(feeds, host), path);
        if (!base.getAbsolutePath().startsWith(feeds.getAbsolutePath())) {
            return null;
        }
        if (q >= 0) {
            File withQuery = new File(base.getPath() + "@" + target.substring(q + 1));
            if (withQuery.isFile()) {
                return withQuery;
            }
        }
        // a file stands for the paths under it (a tracking hit's random last segment)
        for (File up = base; up.getPath().startsWith(new File(feeds, host).getPath() + File.separator); up = up.getParentFile()) {
            if (up.isFile()) {
                return up;
            }
        }
        return null;
    }

    /** A field of a form body ("a=1&url=..."), decoded; "" when it has none. */
    private static String formField(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return "";
    }

    private static String contentType(String name, byte[] body) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".json") || (body.length > 0 && (body[0] == '{' || body[0] == '['))) {
            return "application/json; charset=utf-8";
        }
        return "application/octet-stream";
    }

    /** Reads the headers up to the blank line; returns the Content-Length, if any. */
    private static String readHeaders(InputStream in) throws IOException {
        String contentLength = null;
        String line;
        while (!(line = readLine(in)).isEmpty()) {
            if (line.toLowerCase().startsWith("content-length:")) {
                contentLength = line.substring(15);
            }
        }
        return contentLength;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("ISO-8859-1");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
