// Part of the back-end stand-in (see StubServer): one public port (80, 443 with TLS, or another port a URL names) in
// front of the JDK HttpServer that runs the handlers. The app sends some URLs with characters java.net.URI refuses
// (HPRequest's "/mainBanner?param={"device":"android"}"), which the JDK server would answer 400: the relay
// percent-encodes them in the request line and passes the rest through. Every answer says "Connection: close", so a
// connection carries one request.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

final class Relay {

    private static final String ALLOWED =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~:/?#[]@!$&'()*+,;=";

    private final ServerSocket server;
    private final int innerPort;

    Relay(ServerSocket server, int innerPort) {
        this.server = server;
        this.innerPort = innerPort;
        Thread t = new Thread(this::acceptLoop, "stubserver-relay-" + server.getLocalPort());
        t.setDaemon(true);
        t.start();
    }

    void close() {
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                daemon(() -> serve(client), "stubserver-conn");
            } catch (IOException e) {
                if (server.isClosed()) return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client; Socket inner = new Socket(InetAddress.getLoopbackAddress(), innerPort)) {
            InputStream in = c.getInputStream();
            OutputStream toInner = inner.getOutputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                line.write(b);
                if (b == '\n' || line.size() > 65536) break;
            }
            if (line.size() == 0) return;
            toInner.write(mend(line.toString(StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1));
            toInner.flush();
            Thread up = daemon(() -> pipe(in, toInner, inner), "stubserver-pipe");
            pipe(inner.getInputStream(), c.getOutputStream(), c);
            up.join(1000);
        } catch (IOException | InterruptedException ignored) {
            // the client or the handler went away
        }
    }

    /** "GET /a?p={"x":1} HTTP/1.1\r\n" → "GET /a?p=%7B%22x%22:1%7D HTTP/1.1\r\n". */
    static String mend(String requestLine) {
        String l = requestLine.replaceAll("[\r\n]+$", "");
        int first = l.indexOf(' ');
        int last = l.lastIndexOf(' ');
        if (first < 0 || last <= first) return requestLine;
        String target = l.substring(first + 1, last);
        StringBuilder sb = new StringBuilder();
        byte[] bytes = target.getBytes(StandardCharsets.ISO_8859_1);
        for (int i = 0; i < bytes.length; i++) {
            int ch = bytes[i] & 0xff;
            boolean pct = ch == '%' && i + 2 < bytes.length && hex(bytes[i + 1]) && hex(bytes[i + 2]);
            if (pct || (ch < 128 && ALLOWED.indexOf(ch) >= 0)) sb.append((char) ch);
            else sb.append('%').append(String.format("%02X", ch));
        }
        return l.substring(0, first + 1) + sb + l.substring(last) + "\r\n";
    }

    private static boolean hex(byte b) {
        return Character.digit(b, 16) >= 0;
    }

    private static void pipe(InputStream in, OutputStream out, Socket outSocket) {
        byte[] buf = new byte[16384];
        try {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // one side closed
        } finally {
            try {
                if (!(outSocket instanceof javax.net.ssl.SSLSocket)) outSocket.shutdownOutput();
                else outSocket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
        return t;
    }
}
