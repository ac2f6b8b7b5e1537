/*
 * vCenter stand-in (not a real vCenter): the running server, vim25 SOAP over HTTPS on 127.0.0.1.
 */
package com.huawei.ism.drm.vcenterstub;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.ws.Endpoint;

/**
 * A running vCenter stand-in: HTTPS server with the vim25 endpoint at /sdk/vimService and the datastore
 * file access at /folder. Start with {@link #start(int, Path)}; port 0 takes a free port.
 */
public final class VcenterStandIn {
    private static final char[] STORE_PASS = "vcenterstub".toCharArray();

    private final HttpsServer server;

    private final ExecutorService executor;

    private final Endpoint endpoint;

    private VcenterStandIn(HttpsServer server, ExecutorService executor, Endpoint endpoint) {
        this.server = server;
        this.executor = executor;
        this.endpoint = endpoint;
    }

    /**
     * Starts a stand-in on 127.0.0.1 with the inventory read from a JSON file.
     */
    public static VcenterStandIn start(int port, Path inventory) throws Exception {
        try (InputStream in = Files.newInputStream(inventory)) {
            return start(port, in);
        }
    }

    /**
     * Starts a stand-in on 127.0.0.1 with the inventory read from a JSON stream.
     */
    public static VcenterStandIn start(int port, InputStream inventory) throws Exception {
        Inventory inv = Inventory.load(inventory);
        // Unlike a real vCenter, the server binds only the loopback address, so it cannot be
        // reached from another host.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        ExecutorService executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/folder", new FileHandler(inv));
        server.createContext("/guestFile", new FileHandler(inv));
        Endpoint endpoint = Endpoint.create(new VimServiceImpl(inv));
        endpoint.publish(server.createContext("/sdk/vimService"));
        server.start();
        inv.setPort(server.getAddress().getPort());
        return new VcenterStandIn(server, executor, endpoint);
    }

    /** Port the server listens on. */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Stops the server. */
    public void stop() {
        endpoint.stop();
        server.stop(0);
        executor.shutdownNow();
    }

    /** Key pair and self-signed certificate for 127.0.0.1, made by keytool at start. */
    private static SSLContext sslContext() throws Exception {
        // A new key pair and certificate are made by keytool at every start, so the certificate
        // changes each run, unlike a vCenter's.
        File dir = Files.createTempDirectory("vcenterstub").toFile();
        File store = new File(dir, "server.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "vcenter", "-keyalg", "RSA", "-keysize",
            "2048", "-dname", "CN=127.0.0.1", "-ext", "SAN=IP:127.0.0.1", "-validity", "365", "-storetype",
            "PKCS12", "-keystore", store.getPath(), "-storepass", new String(STORE_PASS), "-keypass",
            new String(STORE_PASS)).redirectErrorStream(true).start();
        p.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, STORE_PASS);
        }
        store.delete();
        dir.delete();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASS);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }
}
