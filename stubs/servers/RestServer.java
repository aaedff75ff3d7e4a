/*
 * Posted records are kept in memory per table, and a single id counter is shared by every table,
 * so two tables never receive the same id. The store is read and written only while holding the
 * server's lock, so concurrent exchanges see each POST's rows either fully added or not at all.
 */
package servers;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the DreamFactory REST server of the sync services (sendlogins, sendanimals,
 * Service_LimitEmail, Service_attachment). Not the real product: a small in-memory server on
 * 127.0.0.1 that keeps the records it is sent per table and answers from what it holds.
 *   POST /api/v2/db/_table/{table}  body {"resource":[{...},...]} -> stores them, answers their ids
 *   GET  /api/v2/db/_table/{table}  -> {"resource":[ the stored records ]}
 * Run: java -cp target/classes:$(cat target/cp.txt) servers.RestServer [port]   (default 8086)
 */
public class RestServer implements HttpHandler {

    public static final String PATH = "/api/v2/db/_table/";
    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();
    private final HttpServer server;
    private int nextId = 1;

    public RestServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this);
    }

    public RestServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL that the app's setting dreamfactory_url takes. */
    public String url() {
        return "http://127.0.0.1:" + port() + PATH;
    }

    /** The records that the server holds in a table. */
    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        return rows == null ? Collections.<Map<String, Object>>emptyList() : new ArrayList<Map<String, Object>>(rows);
    }

    /**
     * Query parameters such as filter or limit are ignored, so GET returns every stored row of the
     * table, whereas DreamFactory applies them.
     */
    @SuppressWarnings("unchecked")
    public void handle(HttpExchange exchange) throws IOException {
        String table = exchange.getRequestURI().getPath().substring(PATH.length());
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        int status = 200;
        try {
            if (table.isEmpty() || table.contains("/")) {
                status = 404;
                answer.put("error", "no table " + table);
            } else if ("POST".equals(exchange.getRequestMethod())) {
                JsonNode body = mapper.readTree(exchange.getRequestBody());
                List<Object> ids = new ArrayList<Object>();
                synchronized (this) {
                    List<Map<String, Object>> rows = tables.get(table);
                    if (rows == null) {
                        rows = new ArrayList<Map<String, Object>>();
                        tables.put(table, rows);
                    }
                    for (Iterator<JsonNode> it = body.path("resource").elements(); it.hasNext(); ) {
                        Map<String, Object> record = mapper.convertValue(it.next(), LinkedHashMap.class);
                        record.put("id", nextId);
                        ids.add(Collections.singletonMap("id", nextId++));
                        rows.add(record);
                    }
                }
                answer.put("resource", ids);
            } else if ("GET".equals(exchange.getRequestMethod())) {
                answer.put("resource", table(table));
            } else {
                status = 405;
                answer.put("error", exchange.getRequestMethod() + " not supported");
            }
        } catch (Exception e) {
            status = 400;
            answer.put("error", String.valueOf(e.getMessage()));
        }
        byte[] out = mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    public static void main(String[] args) throws IOException {
        RestServer server = new RestServer(args.length > 0 ? Integer.parseInt(args[0]) : 8086).start();
        System.out.println("REST stand-in on " + server.url());
    }
}
