// Stand-in for the app's back ends (EC API, push API, OSD bms_api, beauty/TP story API, PnT beacon servers, airport
// open API, UPNS receiver server and its MQTT broker): one small program on the JDK's HTTP(S) server. The app's host
// names resolve to this machine through stubs/server/hosts (-Djdk.net.hosts.file) and its certificate is trusted
// through stubs/server/stub.p12 (-Djavax.net.ssl.trustStore). It keeps what the app posts while it runs and answers
// from what it holds, seeded from stubs/server/data.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** Answer of the health check path on every host: tells this stand-in from anything else on the port. */
    static final String PING_PATH = "/__stubserver/ping";
    static final String PING_ANSWER = "stubserver";

    static final int HTTP_PORT = Integer.getInteger("stub.http.port", 80);
    static final int HTTPS_PORT = Integer.getInteger("stub.https.port", 443);
    /** Ports named in the code's URLs besides 80/443 (Dawul map servers :8000, tile servers :8090, map app server :8081). */
    static final int[] EXTRA_HTTP_PORTS = {8000, 8081, 8090};

    private static StubServer running;
    private static Thread standby;

    final File home;
    final Store store;
    private final List<HttpServer> servers = new ArrayList<>();
    private final List<Relay> relays = new ArrayList<>();
    private final EcApi ec;
    private final PushApi push;
    private final OsdApi osd;
    private final BeautyApi beauty;
    private final PntApi pnt;
    private final AirportApi airport;
    private final Upns upns;
    private final MsgApi msg;

    /** One back end: answers the requests of its hosts. */
    interface Backend {
        void handle(Req req) throws IOException;
    }

    private StubServer(File home) {
        this.home = home;
        this.store = new Store(new File(home, "data"));
        ec = new EcApi(this);
        push = new PushApi(this);
        osd = new OsdApi(this);
        beauty = new BeautyApi(this);
        pnt = new PntApi(this);
        airport = new AirportApi(this);
        upns = new Upns(this);
        msg = new MsgApi(this);
    }

    /**
     * The back end of a request: by host where the host is one back end's own, else by the plain-text path fragments
     * the code builds (the same path prefix can come with several of the app's hosts).
     */
    private Backend pick(Req req) {
        String h = req.host;
        if (h.equals("openapi.airport.kr")) return airport;
        if (h.startsWith("upns.") || req.path.endsWith(".ctl") || req.path.equals("/__stubserver/push")) return upns;
        if (req.path.startsWith("/__stubserver/")) return ec;
        if (MsgApi.serves(req)) return msg;
        if (OsdApi.serves(req)) return osd;
        if (h.startsWith("pushapi.") || h.startsWith("devpushapi.")) return push;
        if (BeautyApi.serves(req)) return beauty;
        if (h.equals("api.store.example") || h.equals("auth-server.example") || h.equals("api.service.example")
                || h.endsWith("dawulmap.com") || h.equals("vapi.example") || h.equals("tiles.example")
                || h.equals("api.maps.example") || req.path.contains("/MapAppServer/")) return pnt;
        return ec;
    }

    // ---------------------------------------------------------------------------------------------------------------

    /**
     * Starts the stand-in on this machine unless one already answers (idempotent). The server runs on daemon threads
     * of this JVM; if another JVM's stand-in holds the ports, this one waits in the background and takes the ports
     * over when they become free.
     */
    public static synchronized void ensureRunning() {
        if (running != null) return;
        if (ping()) {
            startStandby();
            return;
        }
        try {
            running = start(findHome());
        } catch (IOException e) {
            if (!ping()) throw new IllegalStateException("stub server could not start", e);
            startStandby();
        }
    }

    /** Runs the stand-in in the foreground: `java -cp ... stubserver.StubServer [home folder]`. */
    public static void main(String[] args) throws Exception {
        File home = args.length > 0 ? new File(args[0]) : findHome();
        StubServer s = start(home);
        System.out.println("stub server on http:" + HTTP_PORT + " https:" + HTTPS_PORT + " mqtt:" + Upns.MQTT_PORT
                + ", data " + s.store.dataDir.getAbsolutePath());
        Thread.currentThread().join();
    }

    private static synchronized void startStandby() {
        if (standby != null) return;
        standby = new Thread(() -> {
            while (running == null) {
                try {
                    Thread.sleep(1000);
                    if (!ping()) {
                        synchronized (StubServer.class) {
                            if (running == null && !ping()) running = start(findHome());
                        }
                    }
                } catch (InterruptedException e) {
                    return;
                } catch (IOException ignored) {
                    // another JVM took the ports first: keep waiting
                }
            }
        }, "stubserver-standby");
        standby.setDaemon(true);
        standby.start();
    }

    static boolean ping() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + HTTP_PORT + PING_PATH)
                    .openConnection(java.net.Proxy.NO_PROXY);
            c.setConnectTimeout(1000);
            c.setReadTimeout(2000);
            try (InputStream in = c.getInputStream()) {
                return PING_ANSWER.equals(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /** stubs/server: beside the hosts file the JVM was pointed at, else under the working folder. */
    static File findHome() {
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts != null && new File(hosts).getParentFile() != null && new File(hosts).getParentFile().isDirectory()) {
            return new File(hosts).getAbsoluteFile().getParentFile();
        }
        File f = new File("stubs/server");
        return f.isDirectory() ? f.getAbsoluteFile() : new File(".").getAbsoluteFile();
    }

    static StubServer start(File home) throws IOException {
        StubServer s = new StubServer(home);
        try {
            // The handlers run on one JDK HttpServer on a free loopback port; the public ports are relays in front
            // of it (see Relay: they mend request lines the JDK parser refuses, and end TLS on 443).
            HttpServer inner = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
            s.listen(inner);
            int innerPort = inner.getAddress().getPort();
            s.relays.add(new Relay(new ServerSocket(HTTP_PORT), innerPort));
            SSLContext tls = sslContext(new File(home, "stub.p12"));
            s.relays.add(new Relay(tls.getServerSocketFactory().createServerSocket(HTTPS_PORT), innerPort));
            for (int port : EXTRA_HTTP_PORTS) {
                s.relays.add(new Relay(new ServerSocket(port), innerPort));
            }
            s.upns.startBroker();
        } catch (IOException | RuntimeException e) {
            s.stop();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        return s;
    }

    private void listen(HttpServer server) {
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver-http");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        servers.add(server);
    }

    void stop() {
        for (Relay r : relays) r.close();
        relays.clear();
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
        if (upns != null) upns.stopBroker();
    }

    private static SSLContext sslContext(File p12) throws IOException {
        try (InputStream in = new FileInputStream(p12)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, "changeit".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------------------------

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex);
            if (req.path.equals(PING_PATH)) {
                req.sendText(200, "text/plain", PING_ANSWER);
                return;
            }
            pick(req).handle(req);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // headers already sent
            }
        } finally {
            ex.close();
        }
    }
}
