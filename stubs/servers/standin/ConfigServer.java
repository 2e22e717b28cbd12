/*
 * Stand-in for the app's own config service (Global.ServiceUrl) and its category images
 * (Global.ImageUrl), which can not be reached from here. It answers from the catalogue
 * data/categories.tsv: one row per category of each app, with the fields the app reads.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ConfigServer extends StandInServer {
    private static final String SERVICE_PATH = "/service/categories";
    private static final String IMAGE_PATH = "/images/";
    private final List<Map<String, String>> catalogue;
    private final Path images;

    public ConfigServer(Path catalogueFile, Path imageFolder, int port) throws IOException {
        super(port);
        catalogue = readTsv(catalogueFile);
        images = imageFolder;
        server.createContext(SERVICE_PATH, this::categories);
        server.createContext(IMAGE_PATH, exchange -> sendImage(exchange,
                images.resolve(exchange.getRequestURI().getPath().substring(IMAGE_PATH.length()))));
        server.start();
    }

    public String serviceUrl() {
        return address() + SERVICE_PATH;
    }

    public String imageUrl() {
        return address() + IMAGE_PATH;
    }

    /** POST ?format=xml&appId=ID&app_follow=1 with the form field PackageName. */
    private void categories(HttpExchange exchange) throws IOException {
        String appId = decode(exchange.getRequestURI().getRawQuery()).getOrDefault("appId", "");
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String packageName = decode(form).getOrDefault("PackageName", "");
        List<Map<String, String>> appRows = new ArrayList<>();
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : catalogue) {
            if (row.get("appId").equals(appId)) {
                appRows.add(row);
                if (row.get("packageName").equals(packageName)) {
                    rows.add(row);
                }
            }
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<categories>\n");
        if (appRows.isEmpty()) {
            exception(xml, "Unknown appId '" + appId + "'.");
        } else if (rows.isEmpty()) {
            exception(xml, "Package '" + packageName + "' is not registered for appId " + appId + ".");
        } else {
            rows.sort(Comparator.comparingInt(row -> Integer.parseInt(row.get("sortOrder"))));
            for (Map<String, String> row : rows) {
                xml.append("  <category>\n");
                for (Map.Entry<String, String> field : row.entrySet()) {
                    if (!field.getKey().equals("appId") && !field.getKey().equals("packageName")) {
                        element(xml, "    ", field.getKey(), field.getValue());
                    }
                }
                xml.append("  </category>\n");
            }
        }
        xml.append("</categories>\n");
        send(exchange, 200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void exception(StringBuilder xml, String message) {
        element(xml, "  ", "Exception", message);
    }

    private static void element(StringBuilder xml, String indent, String name, String text) {
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        xml.append(indent).append('<').append(name).append('>').append(escaped)
                .append("</").append(name).append(">\n");
    }
}
