/*
 * Replacement for GuestCheck's event server (a stub, not the real server). It answers events.php,
 * list.php and sync.php in the XML that XMLParseSaxEvent and XMLParseSaxAttendee read, and a
 * placeholder picture (one solid colour) for each event, all computed from the accounts, events
 * and guests of stubs/guestcheck-data.xml. A wrong hash gives errorcode 2; sync.php adds each sent
 * guest's checkin to that guest's count and answers errorcode 1 with the updated list, or 3 when
 * it can't read what it was sent. Counts live in memory until the server stops.
 * main also starts the licence stand-in (LicenceServer).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EventServer {

    private final HttpServer server;
    private final Document data;

    private EventServer(int port, File dataFile) throws Exception {
        data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dataFile);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the port (0: a free one) with the data of dataFile. */
    public static EventServer start(int port, File dataFile) throws Exception {
        return new EventServer(port, dataFile);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: the event server's port (8080), the licence stand-in's port (8081). */
    public static void main(String[] args) throws Exception {
        EventServer events = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, new File("stubs/guestcheck-data.xml"));
        HttpServer licence = LicenceServer.start(args.length > 1 ? Integer.parseInt(args[1]) : 8081);
        System.out.println("Event server: http://127.0.0.1:" + events.port() + " (a setting's rootUrl)");
        System.out.println("Licence stand-in: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + licence.getAddress().getPort());
        Thread.currentThread().join();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = null;
        String type = "text/xml; charset=UTF-8";
        if (path.equals("/events.php")) {
            body = events(account(query.get("hash")), "http://" + exchange.getRequestHeaders().getFirst("Host"));
        } else if (path.equals("/list.php")) {
            Element account = account(query.get("hash"));
            body = account == null ? answer("list", 2, null) : answer("list", 1, event(account, query.get("event_id")));
        } else if (path.equals("/sync.php")) {
            body = sync(query.get("json"));
        } else if (path.startsWith("/picture/")) {
            Element event = event(data.getDocumentElement(), path.substring("/picture/".length()).replace(".png", ""));
            body = event == null ? null : picture(event);
            type = "image/png";
        }
        int status = 200;
        if (body == null) {
            body = "not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private Element account(String hash) {
        for (Element account : children(data.getDocumentElement(), "account")) {
            if (account.getAttribute("hash").equals(hash)) {
                return account;
            }
        }
        return null;
    }

    /** The event of that id below parent (an account, or the whole data), or null. */
    private static Element event(Element parent, String id) {
        NodeList events = parent.getElementsByTagName("event");
        for (int i = 0; i < events.getLength(); i++) {
            if (((Element) events.item(i)).getAttribute("id").equals(id)) {
                return (Element) events.item(i);
            }
        }
        return null;
    }

    private static List<Element> children(Element parent, String name) {
        List<Element> found = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || n.getNodeName().equals(name))) {
                found.add((Element) n);
            }
        }
        return found;
    }

    private static String text(Element parent, String name) {
        List<Element> found = children(parent, name);
        return found.isEmpty() ? "" : found.get(0).getTextContent();
    }

    private static String tag(String name, String value) {
        return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
    }

    private byte[] events(Element account, String host) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<events>")
                .append(tag("errorcode", account == null ? "2" : "1"));
        if (account != null) {
            for (Element event : children(account, "event")) {
                String id = event.getAttribute("id");
                xml.append("<event>").append(tag("id", id));
                for (String name : new String[] {"name", "start", "ende", "location"}) {
                    xml.append(tag(name, text(event, name)));
                }
                xml.append(tag("picture", host + "/picture/" + id + ".png"))
                        .append(tag("items", String.valueOf(children(event, "item").size())))
                        .append("</event>");
            }
        }
        return xml.append("</events>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The guests of event (none when it is null) under the error code. */
    private static byte[] answer(String root, int errorcode, Element event) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root + ">")
                .append(tag("errorcode", String.valueOf(errorcode)));
        if (event != null) {
            for (Element item : children(event, "item")) {
                xml.append("<item>");
                for (Element field : children(item, null)) {
                    xml.append(tag(field.getNodeName(), field.getTextContent()));
                }
                xml.append("</item>");
            }
        }
        return xml.append("</" + root + ">").toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] sync(String json) {
        try {
            JSONObject request = new JSONObject(json);
            Element account = account(request.getString("hash"));
            if (account == null) {
                return answer("sync", 2, null);
            }
            Element event = event(account, request.getString("listId"));
            if (event == null) {
                return answer("sync", 3, null);
            }
            JSONArray guests = request.getJSONArray("guests");
            // Every guest is looked up before any count changes, so a sync is taken whole or not at all.
            List<Element> counts = new ArrayList<>();
            List<Integer> added = new ArrayList<>();
            for (int i = 0; i < guests.length(); i++) {
                Element item = null;
                for (Element candidate : children(event, "item")) {
                    if (text(candidate, "number").equals(guests.getJSONObject(i).getString("number"))) {
                        item = candidate;
                    }
                }
                if (item == null) {
                    return answer("sync", 3, null);
                }
                counts.add(children(item, "checkin").get(0));
                added.add(guests.getJSONObject(i).getInt("checkin"));
            }
            for (int i = 0; i < counts.size(); i++) {
                counts.get(i).setTextContent(String.valueOf(Integer.parseInt(counts.get(i).getTextContent()) + added.get(i)));
            }
            return answer("sync", 1, event);
        } catch (JSONException | RuntimeException e) {
            return answer("sync", 3, null);
        }
    }

    private static byte[] picture(Element event) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(event.getAttribute("colour")).getRGB();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
