package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Stand-in for the catalogue and entitlement servers, which this build cannot have. It serves a
 * folder of folio folders (each folder named by its folio's id) on this machine, with the JDK
 * alone:
 *
 *   java stubs/server/stubserver/StubServer.java [folios folder] [port]
 *
 * GET /catalogue                the folio elements of each Folio.xml, without their articles, with
 *                               a coverUrl (carrying ?v=) and an archiveUrl
 * GET /folios/{id}.zip          the folio's folder as a zip archive
 * GET /covers/{id}.png          the folio's cover.png
 * /SignInWithCredentials        version 1: GET with emailAddress and password; version 2: POST of
 *                               <credentials><emailAddress/><password/></credentials>. Checked
 *                               against users.txt of the folder ("email password" per line).
 */
public class StubServer {
    public static final int DEFAULT_PORT = 8765;

    private final HttpServer _server;
    private final File _root;

    private StubServer(File root, int port) throws IOException {
        _root = root;
        _server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        _server.createContext("/catalogue", handler(this::catalogue));
        _server.createContext("/folios/", handler(this::archive));
        _server.createContext("/covers/", handler(this::cover));
        _server.createContext("/SignInWithCredentials", handler(this::signIn));
        _server.start();
    }

    public static StubServer start(File root, int port) throws IOException {
        return new StubServer(root, port);
    }

    public void stop() {
        _server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        File root = new File(args.length > 0 ? args[0] : "stubs/folios");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        start(root, port);
        System.out.println("Serving " + root.getAbsolutePath() + " on http://127.0.0.1:" + port);
    }

    private interface Responder {
        /** Answers the request; null means 404. */
        byte[] respond(HttpExchange exchange) throws Exception;
    }

    private static HttpHandler handler(Responder responder) {
        return exchange -> {
            try {
                byte[] body = responder.respond(exchange);
                System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + (body == null ? 404 : 200));
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                if (body != null) {
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        };
    }

    private byte[] catalogue(HttpExchange exchange) throws Exception {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document catalogue = builder.newDocument();
        Element root = catalogue.createElement("catalogue");
        catalogue.appendChild(root);
        File[] folders = _root.listFiles(File::isDirectory);
        Arrays.sort(folders);
        for (File folder : folders) {
            File manifest = new File(folder, "Folio.xml");
            if (!manifest.isFile()) {
                continue;
            }
            Element folio = (Element) catalogue.importNode(builder.parse(manifest).getDocumentElement(), true);
            for (Node child = folio.getFirstChild(); child != null; ) {
                Node next = child.getNextSibling();
                if ("articles".equals(child.getNodeName())) {
                    folio.removeChild(child);
                }
                child = next;
            }
            String id = folder.getName();
            folio.setAttribute("coverUrl", base + "/covers/" + id + ".png?v=" + new File(folder, "cover.png").lastModified());
            folio.setAttribute("archiveUrl", base + "/folios/" + id + ".zip");
            root.appendChild(folio);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(catalogue), new StreamResult(out));
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        return out.toByteArray();
    }

    private byte[] archive(HttpExchange exchange) throws IOException {
        File folder = folder(exchange, "/folios/", ".zip");
        if (folder == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            addToZip(zip, folder, "");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/zip");
        return bytes.toByteArray();
    }

    private static void addToZip(ZipOutputStream zip, File folder, String prefix) throws IOException {
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addToZip(zip, file, prefix + file.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
    }

    private byte[] cover(HttpExchange exchange) throws IOException {
        File folder = folder(exchange, "/covers/", ".png");
        File cover = folder == null ? null : new File(folder, "cover.png");
        if (cover == null || !cover.isFile()) {
            return null;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        return Files.readAllBytes(cover.toPath());
    }

    /** The folio folder named by the path between the prefix and the suffix, or null. */
    private File folder(HttpExchange exchange, String prefix, String suffix) {
        String path = exchange.getRequestURI().getPath();
        if (!path.endsWith(suffix)) {
            return null;
        }
        String id = path.substring(prefix.length(), path.length() - suffix.length());
        File folder = new File(_root, id);
        return !id.contains("/") && !id.contains("..") && new File(folder, "Folio.xml").isFile() ? folder : null;
    }

    private byte[] signIn(HttpExchange exchange) throws Exception {
        Map<String, String> credentials = new HashMap<>();
        if ("POST".equals(exchange.getRequestMethod())) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            for (String name : new String[] { "emailAddress", "password" }) {
                credentials.put(name, root.getElementsByTagName(name).getLength() == 0 ? "" : root.getElementsByTagName(name).item(0).getTextContent());
            }
        } else {
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] parts = pair.split("=", 2);
                credentials.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        String result;
        if (isUser(credentials.get("emailAddress"), credentials.get("password"))) {
            result = "<result httpResponseCode=\"200\" errorCode=\"\"><authToken>" + UUID.randomUUID() + "</authToken></result>";
        } else {
            result = "<result httpResponseCode=\"401\" errorCode=\"InvalidCredentials\"></result>";
        }
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        return result.getBytes(StandardCharsets.UTF_8);
    }

    private boolean isUser(String email, String password) throws IOException {
        File users = new File(_root, "users.txt");
        if (email == null || password == null || !users.isFile()) {
            return false;
        }
        for (String line : Files.readAllLines(users.toPath(), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+", 2);
            if (!line.startsWith("#") && parts.length == 2 && parts[0].equals(email) && parts[1].equals(password)) {
                return true;
            }
        }
        return false;
    }
}
