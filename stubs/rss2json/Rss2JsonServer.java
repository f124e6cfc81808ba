/*
 * Runs one local HTTP server per process, on a free localhost port, that answers feed requests in
 * rss2json's JSON shape and serves a fixed silent MP3 under /audio/. A feed request reads rss_url
 * from the query, looks it up in FEEDS and converts that RSS file through a DOM parse into status,
 * feed and items; any failure while converting becomes a 500 answer. start stores the base address
 * that enclosure links are resolved against and publishes it in the rss2json.url system property.
 */
package rss2json;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stands in for the rss2json web service (https://api.rss2json.com/v1/api.json?rss_url=...), which
 * reads an RSS feed and answers it as JSON. This local server answers GET <base>/api.json?rss_url=
 * in rss2json's shape by converting the RSS 2.0 file kept here for that rss_url; an rss_url it
 * does not know gets rss2json's error answer (422). Enclosure paths of the feed are served by this
 * server too: each is a two-second silent MP3 clip.
 */
public final class Rss2JsonServer {
    /** rss_url to RSS file, relative to the project folder. */
    public static final Map<String, String> FEEDS = new HashMap<>(Map.of(
            "https://anchor.fm/s/example/podcast/rss", "stubs/rss2json/podcast.xml"));
    private static String base;

    /** Starts the server once on a free port of this machine, sets rss2json.url to it and returns it. */
    public static synchronized String start() throws IOException {
        if (base == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            server.createContext("/v1/api.json", Rss2JsonServer::feed);
            server.createContext("/audio/", Rss2JsonServer::audio);
            server.start();
            base = "http://localhost:" + server.getAddress().getPort() + "/v1/";
            System.setProperty("rss2json.url", base);
        }
        return base;
    }

    private static void feed(HttpExchange exchange) throws IOException {
        String url = "", query = exchange.getRequestURI().getQuery();
        for (String param : query == null ? new String[0] : query.split("&"))
            if (param.startsWith("rss_url="))
                url = param.substring(8);
        int code = 200;
        JSONObject json;
        try {
            if (FEEDS.containsKey(url)) {
                json = convert(url, new File(FEEDS.get(url)));
            } else {
                code = 422;
                json = new JSONObject().put("status", "error")
                        .put("message", "Cannot download this RSS feed, make sure the Rss URL is correct.");
            }
        } catch (Exception e) {
            code = 500;
            json = new JSONObject(Map.of("status", "error", "message", String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, code, json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject convert(String url, File file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element channel = (Element) factory.newDocumentBuilder().parse(file).getElementsByTagName("channel").item(0);
        JSONObject feed = new JSONObject().put("url", url).put("title", text(channel, "title"))
                .put("link", text(channel, "link")).put("author", text(channel, "author"))
                .put("description", text(channel, "description")).put("image", image(channel));
        JSONArray items = new JSONArray();
        // All items are returned here; rss2json's free use answers with at most ten unless an
        // api_key and count are given.
        NodeList nodes = channel.getElementsByTagName("item");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element item = (Element) nodes.item(i), enclosure = child(item, "enclosure");
            String duration = text(item, "duration"), content = text(item, "encoded");
            JSONObject media = new JSONObject();
            if (enclosure != null)
                media.put("link", URI.create(base).resolve(enclosure.getAttribute("url")).toString())
                        .put("type", enclosure.getAttribute("type"))
                        .put("length", Long.parseLong(enclosure.getAttribute("length")));
            if (!duration.isEmpty())
                media.put("duration", seconds(duration));
            items.put(new JSONObject().put("title", text(item, "title"))
                    .put("pubDate", ZonedDateTime.parse(text(item, "pubDate"), DateTimeFormatter.RFC_1123_DATE_TIME)
                            .withZoneSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                    .put("link", text(item, "link")).put("guid", text(item, "guid"))
                    .put("author", text(item, "author")).put("thumbnail", image(item))
                    .put("description", text(item, "description"))
                    .put("content", content.isEmpty() ? text(item, "description") : content)
                    .put("enclosure", media));
        }
        return new JSONObject().put("status", "ok").put("feed", feed).put("items", items);
    }

    /** itunes:duration in seconds, "h:mm:ss" or "mm:ss", as seconds. */
    private static int seconds(String duration) {
        int seconds = 0;
        for (String part : duration.split(":"))
            seconds = seconds * 60 + Integer.parseInt(part.trim());
        return seconds;
    }

    private static Element child(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
            if (node instanceof Element && localName.equals(node.getLocalName()))
                return (Element) node;
        return null;
    }

    private static String text(Element parent, String localName) {
        Element element = child(parent, localName);
        return element == null ? "" : element.getTextContent().trim();
    }

    /** The <image><url> of a channel or the href of an itunes:image. */
    private static String image(Element parent) {
        Element image = child(parent, "image");
        return image == null ? "" : image.hasAttribute("href") ? image.getAttribute("href") : text(image, "url");
    }

    /** Two seconds of silence: MPEG-1 Layer III frames of 144 bytes (32 kbit/s, 32 kHz, mono). */
    private static void audio(HttpExchange exchange) throws IOException {
        byte[] mp3 = new byte[56 * 144];
        for (int i = 0; i < mp3.length; i += 144)
            System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xFB, 0x18, (byte) 0xC0}, 0, mp3, i, 4);
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        send(exchange, 200, mp3);
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
