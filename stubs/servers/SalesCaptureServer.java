/*
 * handle reads the posted form, URL-decodes the part after xmlString= and passes it to execute,
 * which takes a Login element first, then Query, then NonQuery. A successful login adds a random
 * UUID token to a set that is never cleared, and each Query or NonQuery needs one of those tokens
 * before its Bind name/value pairs are gathered and its text is matched against the SELECT or
 * INSERT pattern. Table and column names are kept lowercased, and execute, addRow and rows share
 * one lock. Any exception is sent back as an Error element inside a normal 200 answer.
 */
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * STAND-IN for the SOAP-style "Service.asmx/execute" servers that ApkServiceXML (update check) and
 * webserviceexist (user check) post to; the licence server's stand-in is LicenceServer. Not the
 * real server: a small in-memory one on 127.0.0.1 that takes the form field xmlString and answers
 * from the tables it holds:
 *   <Login user='' password=''/>               -> <Login auth='token'/> for its one account
 *   <Query auth='' text='SELECT a, b FROM t WHERE c = @c [AND ...]'>   (also count(*) as n)
 *                                              -> one <QueryResult><a>..</a><b>..</b></QueryResult> per row
 *   <NonQuery auth='' text='INSERT INTO t(a,b) values(@a,@b)'> -> <RowsAffected>1</RowsAffected>
 * The answer comes back escaped inside <string>, as an asmx service sends it.
 * Run: java -cp target/classes servers.SalesCaptureServer PORT USER PASSWORD [DATAFILE]
 * where DATAFILE has one row a line: table|column=value|column=value
 */
public class SalesCaptureServer implements HttpHandler {

    public static final String PATH = "/salescapturetest/Service.asmx/execute";
    private static final Pattern SELECT = Pattern.compile(
            "\\s*SELECT\\s+(.+?)\\s+FROM\\s+(\\w+)(?:\\s+WHERE\\s+(.+?))?\\s*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern INSERT = Pattern.compile(
            "\\s*INSERT\\s+INTO\\s+(\\w+)\\s*\\((.+?)\\)\\s*values\\s*\\((.+?)\\)\\s*", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern COUNT = Pattern.compile("count\\(\\*\\)\\s*as\\s*(\\w+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern CONDITION = Pattern.compile("(\\w+)\\s*=\\s*(@\\w+)");

    private final HttpServer server;
    private final String user;
    private final String password;
    private final Set<String> tokens = new HashSet<String>();
    private final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();

    public SalesCaptureServer(int port, String user, String password) throws IOException {
        this.user = user;
        this.password = password;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this);
    }

    public SalesCaptureServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The URL that the app's setting for this server takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public synchronized void addRow(String table, Map<String, String> row) {
        List<Map<String, String>> rows = tables.get(table.toLowerCase());
        if (rows == null) {
            rows = new ArrayList<Map<String, String>>();
            tables.put(table.toLowerCase(), rows);
        }
        rows.add(new LinkedHashMap<String, String>(row));
    }

    public synchronized List<Map<String, String>> rows(String table) {
        List<Map<String, String>> rows = tables.get(table.toLowerCase());
        return rows == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(rows);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            String form = read(exchange.getRequestBody());
            int at = form.indexOf("xmlString=");
            String xml = URLDecoder.decode(form.substring(at + "xmlString=".length()), "UTF-8");
            answer = "<SalesCapture>" + execute(xml) + "</SalesCapture>";
        } catch (Exception e) {
            answer = "<SalesCapture><Error>" + escape(String.valueOf(e.getMessage())) + "</Error></SalesCapture>";
        }
        byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
                + escape(answer) + "</string>").getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private synchronized String execute(String xml) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
        Element login = first(root, "Login");
        if (login != null) {
            if (!user.equals(login.getAttribute("user")) || !password.equals(login.getAttribute("password"))) {
                return "<Login error='refused'/>";
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            return "<Login auth='" + token + "'/>";
        }
        Element command = first(root, "Query");
        boolean query = command != null;
        if (!query) {
            command = first(root, "NonQuery");
        }
        if (command == null) {
            throw new IllegalArgumentException("no Login, Query or NonQuery");
        }
        if (!tokens.contains(command.getAttribute("auth"))) {
            throw new IllegalArgumentException("not logged in");
        }
        Map<String, String> bindings = new HashMap<String, String>();
        NodeList binds = command.getElementsByTagName("Bind");
        for (int i = 0; i < binds.getLength(); i++) {
            Element bind = (Element) binds.item(i);
            bindings.put(bind.getAttribute("name"), bind.getAttribute("value"));
        }
        String text = command.getAttribute("text");
        return query ? select(text, bindings) : insert(text, bindings);
    }

    private String select(String text, Map<String, String> bindings) {
        Matcher m = SELECT.matcher(text);
        if (!m.matches()) {
            throw new IllegalArgumentException("unsupported query " + text);
        }
        List<Map<String, String>> found = new ArrayList<Map<String, String>>();
        for (Map<String, String> row : rows(m.group(2))) {
            boolean all = true;
            if (m.group(3) != null) {
                Matcher c = CONDITION.matcher(m.group(3));
                // Every column = @name pair found must equal the row's value as text, whatever
                // joins them, so OR acts as AND, while other comparisons and literal values are
                // not checked at all, unlike SQL.
                while (c.find()) {
                    all &= String.valueOf(bindings.get(c.group(2))).equals(row.get(c.group(1).toLowerCase()));
                }
            }
            if (all) {
                found.add(row);
            }
        }
        StringBuilder out = new StringBuilder();
        Matcher count = COUNT.matcher(m.group(1));
        if (count.find()) {
            out.append("<QueryResult><").append(count.group(1)).append(">").append(found.size())
                    .append("</").append(count.group(1)).append("></QueryResult>");
            return out.toString();
        }
        for (Map<String, String> row : found) {
            out.append("<QueryResult>");
            for (String column : m.group(1).split(",")) {
                String name = column.trim().toLowerCase();
                out.append("<").append(name).append(">").append(escape(String.valueOf(row.get(name))))
                        .append("</").append(name).append(">");
            }
            out.append("</QueryResult>");
        }
        return out.toString();
    }

    private String insert(String text, Map<String, String> bindings) {
        Matcher m = INSERT.matcher(text);
        if (!m.matches()) {
            throw new IllegalArgumentException("unsupported statement " + text);
        }
        String[] columns = m.group(2).split(",");
        String[] values = m.group(3).split(",");
        Map<String, String> row = new LinkedHashMap<String, String>();
        for (int i = 0; i < columns.length; i++) {
            // Values come only from Bind names, so a literal in values(...) is stored as null,
            // where SQL would store the literal.
            row.put(columns[i].trim().toLowerCase(), bindings.get(values[i].trim()));
        }
        addRow(m.group(1), row);
        return "<RowsAffected>1</RowsAffected>";
    }

    private static Element first(Element root, String name) {
        if (root.getTagName().equals(name)) {
            return root;
        }
        NodeList list = root.getElementsByTagName(name);
        return list.getLength() > 0 ? (Element) list.item(0) : null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws IOException {
        SalesCaptureServer server = new SalesCaptureServer(Integer.parseInt(args[0]), args[1], args[2]);
        if (args.length > 3) {
            for (String line : Files.readAllLines(new File(args[3]).toPath())) {
                String[] parts = line.split("\\|");
                Map<String, String> row = new LinkedHashMap<String, String>();
                for (int i = 1; i < parts.length; i++) {
                    String[] kv = parts[i].split("=", 2);
                    row.put(kv[0].trim().toLowerCase(), kv.length > 1 ? kv[1] : "");
                }
                if (parts.length > 1) {
                    server.addRow(parts[0].trim(), row);
                }
            }
        }
        server.start();
        System.out.println("Service.asmx stand-in on " + server.url());
    }
}
