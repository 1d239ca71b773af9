/*
 * StandInProxy: the stand-in for the proxy service the app's proxy setting uses (Hola's client API,
 * client.hola.org, served by StandIn) and a small tunnel on this machine that plays its peer proxies.
 *   POST /client_cgi/background_init?uuid=U   registers a session for user U: {"key": session key}
 *   POST /client_cgi/zgettunnels?country=C&uuid=U&session_key=K&...
 *        the tunnels for country C (only "us" is served): {"agent_key", "port": {"peer"}, "ip_list",
 *        "vendor"}, the one tunnel being this machine's (on the stand-in's address). An unknown session
 *        key is refused (HTTP 403), another country gets {"error": ...}.
 * The tunnel is an HTTP proxy (CONNECT, and plain requests in absolute form) that asks for the login it
 * handed out (Basic "user-uuid-U" and the agent key; else 407) and forwards to the host named, as the
 * JVM resolves it (stubs/hosts: the stand-in). It counts what it forwarded in the system property
 * stubs.tunnel.connects.
 */
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class StandInProxy {
    private StandInProxy() {}

    /** Session key by user, and the tunnel logins handed out (user -> agent key). */
    static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    static final Map<String, String> LOGINS = new ConcurrentHashMap<>();
    private static ServerSocket tunnel;

    static void handle(HttpExchange ex, String path, Map<String, List<String>> query) throws IOException {
        Map<String, String> q = new HashMap<>();
        query.forEach((k, v) -> q.put(k, v.get(0)));
        ex.getRequestBody().readAllBytes();
        Object answer = hola(ex.getRequestMethod(), path, q);
        int code = answer == null ? 404 : answer instanceof Integer ? (Integer) answer : 200;
        byte[] bytes = new Gson().toJson(code == 200 ? answer : Map.of("error", "HTTP " + code)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    static Object hola(String method, String path, Map<String, String> q) throws IOException {
        String user = q.getOrDefault("uuid", "");
        if (!method.equals("POST") || user.isEmpty()) return null;
        if (path.equals("/client_cgi/background_init")) {
            String key = random();
            SESSIONS.put(user, key);
            return Map.of("key", key);
        }
        if (!path.equals("/client_cgi/zgettunnels")) return null;
        if (!q.getOrDefault("session_key", "").equals(SESSIONS.get(user))) return 403;
        String country = q.getOrDefault("country", "");
        if (!country.equals("us")) return Map.of("error", "No hay servidores para " + country);
        String agentKey = LOGINS.computeIfAbsent("user-uuid-" + user, u -> random());
        String name = "zagent1.standin";
        return Map.of("agent_key", agentKey, "port", Map.of("peer", tunnelPort()),
                "ip_list", Map.of(name, address()), "vendor", Map.of(name, "standin"));
    }

    private static String random() {
        byte[] b = new byte[12];
        new SecureRandom().nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private static String address() { return System.getProperty("stubs.addr", "127.0.0.1"); }

    /** Starts the tunnel on first use, on a free port of the stand-in's address. */
    static synchronized int tunnelPort() throws IOException {
        if (tunnel == null) {
            tunnel = new ServerSocket(0, 50, InetAddress.getByName(address()));
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        Socket s = tunnel.accept();
                        Thread t = new Thread(() -> serve(s), "standin-tunnel");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "standin-tunnel-accept");
            accept.setDaemon(true);
            accept.start();
        }
        return tunnel.getLocalPort();
    }

    private static void serve(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            String[] head = readHead(in).split("\r\n");
            String[] request = head[0].split(" ");
            if (!authorized(head)) {
                out.write(("HTTP/1.1 407 Proxy Authentication Required\r\nProxy-Authenticate: Basic realm=\"standin\"\r\n"
                        + "Content-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            String host;
            int port;
            StringBuilder forward = new StringBuilder();
            if (request[0].equals("CONNECT")) {
                host = request[1].substring(0, request[1].lastIndexOf(':'));
                port = Integer.parseInt(request[1].substring(request[1].lastIndexOf(':') + 1));
            } else {
                URI uri = URI.create(request[1]);
                host = uri.getHost();
                port = uri.getPort() < 0 ? 80 : uri.getPort();
                forward.append(request[0]).append(' ').append(uri.getRawPath())
                        .append(uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()).append(" HTTP/1.1\r\n");
                for (int i = 1; i < head.length; i++)
                    if (!head[i].regionMatches(true, 0, "Proxy-", 0, 6) && !head[i].regionMatches(true, 0, "Connection:", 0, 11))
                        forward.append(head[i]).append("\r\n");
                forward.append("Connection: close\r\n\r\n");
            }
            // The stand-in's HTTPS port may be another than 443 (-Dstubs.port).
            if (port == 443) port = Integer.getInteger("stubs.port", 443);
            try (Socket upstream = new Socket(host, port)) {
                System.setProperty("stubs.tunnel.connects", String.valueOf(Integer.getInteger("stubs.tunnel.connects", 0) + 1));
                if (forward.length() == 0) out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                else upstream.getOutputStream().write(forward.toString().getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                Thread up = new Thread(() -> pipe(in, upstream), "standin-tunnel-up");
                up.setDaemon(true);
                up.start();
                pipe(upstream.getInputStream(), client);
            } catch (IOException e) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            }
        } catch (IOException | RuntimeException e) {
            // The client went away.
        }
    }

    private static boolean authorized(String[] head) {
        for (String h : head) {
            if (!h.regionMatches(true, 0, "Proxy-Authorization: Basic ", 0, 27)) continue;
            String[] login = new String(Base64.getDecoder().decode(h.substring(27).trim()), StandardCharsets.UTF_8).split(":", 2);
            return login.length == 2 && login[1].equals(LOGINS.get(login[0]));
        }
        return false;
    }

    /** The request line and headers, read byte by byte so that nothing after them is taken. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0; b = in.read()) {
            head.write(b);
            if (head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) break;
        }
        return head.toString(StandardCharsets.ISO_8859_1);
    }

    /** Copies until the source ends, then closes the other side's output so it sees the end too. */
    private static void pipe(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // Either side closed.
        }
    }
}
