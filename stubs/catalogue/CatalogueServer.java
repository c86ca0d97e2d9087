// Stand-in for the workout catalogue's server (not to be had here): a small HTTP server that serves
// the JSON files kept beside it, in stubs/catalogue/, at the base URL of R.string.url_catalogue.
package catalogue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class CatalogueServer {
  private final HttpServer server;

  private CatalogueServer(HttpServer server) {
    this.server = server;
  }

  /** Serves directory at the host and port of baseUrl (a loopback URL); a missing file is a 404. */
  public static CatalogueServer start(String baseUrl, String directory) throws IOException {
    URI uri = URI.create(baseUrl);
    Path root = Paths.get(directory).toAbsolutePath().normalize();
    HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
    server.createContext("/", exchange -> {
      Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
      boolean found = file.startsWith(root) && Files.isRegularFile(file);
      byte[] body = found ? Files.readAllBytes(file) : new byte[0];
      exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
      exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    return new CatalogueServer(server);
  }

  public void stop() {
    server.stop(0);
  }
}
