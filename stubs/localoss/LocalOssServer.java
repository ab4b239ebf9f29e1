// Stand-in for the OSS server, which can't be had here: a small local HTTP server that serves a
// folder as buckets (each sub-folder is a bucket), path style, for the real OSS client. It lists
// objects by prefix in the XML that the client parses and returns an object's bytes. Signatures are
// not checked.
package localoss;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Answers each path-style request from the files under root: a bucket alone gets a key listing, a
 * bucket with a key gets that file's bytes, and anything else gets a 404 error body.
 */
public class LocalOssServer {

    private final HttpServer server;
    private final Path root;

    /**
     * Serves root on a free port of this machine's loopback address.
     */
    public LocalOssServer(File root) throws IOException {
        this.root = root.toPath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The endpoint to give the OSS client, such as http://127.0.0.1:40123.
     */
    public String endpoint() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/", 2);
        Path bucket = root.resolve(path[0]).normalize();
        if (path[0].isEmpty() || !bucket.startsWith(root) || !Files.isDirectory(bucket)) {
            reply(exchange, 404, "application/xml", error("NoSuchBucket"));
        } else if (path.length == 1 || path[1].isEmpty()) {
            // Only the prefix parameter is read; marker, max-keys and delimiter are ignored, so
            // every matching key comes back in one untruncated listing, where OSS pages its
            // results.
            reply(exchange, 200, "application/xml", list(path[0], bucket, query(exchange, "prefix")));
        } else {
            Path object = bucket.resolve(path[1]).normalize();
            if (object.startsWith(bucket) && Files.isRegularFile(object)) {
                reply(exchange, 200, "application/octet-stream", Files.readAllBytes(object));
            } else {
                reply(exchange, 404, "application/xml", error("NoSuchKey"));
            }
        }
    }

    private static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static byte[] list(String name, Path bucket, String prefix) throws IOException {
        List<String> keys;
        try (Stream<Path> files = Files.walk(bucket)) {
            keys = files.filter(Files::isRegularFile)
                    .map(file -> bucket.relativize(file).toString().replace(File.separatorChar, '/'))
                    .filter(key -> key.startsWith(prefix))
                    .sorted()
                    .collect(Collectors.toList());
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListBucketResult>")
                .append("<Name>").append(escape(name)).append("</Name><Prefix>").append(escape(prefix))
                .append("</Prefix><Marker></Marker><MaxKeys>1000</MaxKeys><Delimiter></Delimiter>")
                .append("<IsTruncated>false</IsTruncated>");
        for (String key : keys) {
            // Every object gets the same fixed LastModified time and ETag, while OSS reports each
            // object's own.
            xml.append("<Contents><Key>").append(escape(key)).append("</Key>")
                    .append("<LastModified>2026-01-01T00:00:00.000Z</LastModified><ETag>\"0\"</ETag>")
                    .append("<Type>Normal</Type><Size>").append(Files.size(bucket.resolve(key)))
                    .append("</Size><StorageClass>Standard</StorageClass></Contents>");
        }
        return xml.append("</ListBucketResult>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] error(String code) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + code
                + "</Message><RequestId>0</RequestId><HostId>local</HostId></Error>").getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("x-oss-request-id", "local");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
