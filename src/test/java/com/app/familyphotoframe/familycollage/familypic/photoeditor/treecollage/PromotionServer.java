/*
 * Serves fixed promotion answers over HTTP on the loopback address, so tests of the app-list fetch
 * need no outside network. /apps answers 200 with JSON and its exact byte length, and /broken
 * answers 500 with no body. The constructor binds and starts the server at once, and close() stops
 * it, so tests open it in try-with-resources. url() builds full addresses from whatever port was
 * bound.
 */
package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A promotion server on this machine: a list of two apps at /apps, an error at /broken. */
public class PromotionServer implements AutoCloseable {
    /** Two apps and both links, as the promotion server sends them. */
    public static final String JSON = "{\"status\":true,\"ac_link\":\"https://example.org/account\","
            + "\"privacy_link\":\"https://example.org/privacy\",\"data\":["
            + "{\"app_name\":\"Alpha\",\"app_icon\":\"http://127.0.0.1:1/a.png\",\"app_link\":\"https://example.org/a\"},"
            + "{\"app_name\":\"Beta\",\"app_icon\":\"http://127.0.0.1:1/b.png\",\"app_link\":\"https://example.org/b\"}]}";

    private final HttpServer server;

    public PromotionServer() throws IOException {
        // Port 0 lets the system pick a free port, so tests never clash over a fixed one; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps", exchange -> {
            byte[] body = JSON.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count rather than the character count; the JSON is
            // all ASCII, so the two agree here.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/broken", exchange -> {
            // A length of -1 tells the server no body follows; close() then ends the exchange,
            // since no stream is written.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // A delay of 0 stops at once, without waiting for open exchanges to end.
        server.stop(0);
    }
}
