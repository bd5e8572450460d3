package com.quavivik.stub;

/*
 * Part of the server stand-in (ShopServer): the proxy for the https URLs the app's code names.
 * The JVM's https.proxyHost/https.proxyPort point here; each "CONNECT host:443" is answered
 * "200 Connection established", TLS is ended on that socket (server side) with a self-signed
 * certificate made when the stand-in starts (the JDK's keytool, into a temp keystore) whose SAN
 * names HOSTS, and the plain HTTP inside is piped to the stand-in's own HTTP port, where serve()
 * routes it by its Host header. Clients trust the certificate through trustStore.
 */

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class TlsProxy {
    /** The https hosts of the app's code that the stand-in serves. */
    static final String[] HOSTS = {"v4.store.example", "m.store.example", "m.shop.example"};
    static final String PASSWORD = "shopstub";

    final ServerSocket server;
    final File trustStore;
    private final SSLSocketFactory tls;
    private final int httpPort;

    TlsProxy(int httpPort) throws Exception {
        this.httpPort = httpPort;
        File dir = Files.createTempDirectory("shop-tls").toFile();
        File keys = new File(dir, "keys.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "RSA", "-keysize", "2048", "-alias", "shop", "-dname", "CN=" + HOSTS[0],
                "-ext", "SAN=dns:" + String.join(",dns:", HOSTS), "-validity", "3650", "-storetype", "PKCS12",
                "-keystore", keys.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String said = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed: " + said);
        KeyStore key = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) { key.load(in, PASSWORD.toCharArray()); }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("shop", key.getCertificate("shop"));
        trustStore = new File(dir, "trust.p12");
        try (OutputStream out = new FileOutputStream(trustStore)) { trust.store(out, PASSWORD.toCharArray()); }
        for (File f : new File[] {dir, keys, trustStore}) f.deleteOnExit();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(key, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        tls = context.getSocketFactory();
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (true) {
                try {
                    Socket client = server.accept();
                    daemon(() -> tunnel(client));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            String[] request = line(in).split(" ");
            while (!line(in).isEmpty()) { }
            OutputStream out = c.getOutputStream();
            if (request.length < 2 || !request[0].equals("CONNECT")) {
                out.write("HTTP/1.1 405 Only CONNECT\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            String host = request[1].replaceAll(":\\d+$", "");
            SSLSocket ssl = (SSLSocket) tls.createSocket(c, host, 443, true);
            ssl.setUseClientMode(false);
            Socket plain = new Socket(InetAddress.getByName("127.0.0.1"), httpPort);
            daemon(() -> pipe(plain, ssl));
            pipe(ssl, plain);
        } catch (IOException e) {
            // the client went away
        }
    }

    /** Copies from one socket to the other until either ends, then closes the other. */
    private static void pipe(Socket from, Socket to) {
        try (Socket closing = to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // closed at the other end
        }
    }

    /** One header line, read byte by byte so that nothing of the TLS data after it is taken. */
    private static String line(InputStream in) throws IOException {
        StringBuilder s = new StringBuilder();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) if (b != '\r') s.append((char) b);
        return s.toString();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "shop-tls-proxy");
        t.setDaemon(true);
        t.start();
    }
}
