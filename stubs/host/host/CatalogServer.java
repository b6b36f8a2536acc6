/*
 * Stand-in for the catalog server: serves the files under stubs/catalog on port 1628 of this
 * machine. Alone: java stubs/host/host/CatalogServer.java (from the project's folder).
 */
package host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Serves regular files under the folder on loopback port 1628. Any other path, including one that
 * normalizes outside the folder, gets 404.
 */
public class CatalogServer {

    public static HttpServer start(String folder) throws IOException {
        Path root = Paths.get(folder).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 1628), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "stubs/catalog");
        System.out.println("catalog on http://127.0.0.1:1628/ (catalog.example in stubs/hosts)");
    }
}
