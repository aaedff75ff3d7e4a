package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * STAND-IN for the licence server ("Service.asmx/execute") that webservice_send_users posts to.
 * Not the real server: on 127.0.0.1 it answers every login, query and statement with a refusal,
 * escaped inside <string> as an asmx service sends it. It holds no account and can accept nothing.
 * Run: java -cp target/classes servers.LicenceServer PORT
 */
public class LicenceServer {

    private static final byte[] REFUSAL = ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<string xmlns=\"http://tempuri.org/\">&lt;SalesCapture&gt;&lt;Login error='refused'/&gt;"
            + "&lt;/SalesCapture&gt;</string>").getBytes();

    private final HttpServer server;

    public LicenceServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(SalesCaptureServer.PATH, LicenceServer::refuse);
    }

    private static void refuse(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, REFUSAL.length);
        OutputStream os = exchange.getResponseBody();
        os.write(REFUSAL);
        os.close();
    }

    public LicenceServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The URL that the app's setting licence_service_url takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + SalesCaptureServer.PATH;
    }

    public static void main(String[] args) throws IOException {
        LicenceServer server = new LicenceServer(Integer.parseInt(args[0])).start();
        System.out.println("Licence server stand-in on " + server.url() + " (refuses everything)");
    }
}
