// Replacement hosts on this machine: the HTTP and HTTPS servers that stand in for the outside hosts
// which the app calls (stubs/hosts maps their names here; the build's keystore target/stubs.p12 is
// the HTTPS certificate, trusted through javax.net.ssl.trustStore).
package replacement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Hosts {

	private static final Map<Integer, HttpServer> SERVERS = new HashMap<Integer, HttpServer>();

	private Hosts() {
	}

	/** The HTTP server on this port of the loopback address, started on first use. */
	public static synchronized HttpServer http(int port) throws IOException {
		HttpServer server = SERVERS.get(port);
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
			start(server, port);
		}
		return server;
	}

	/** The HTTPS server on port 443 of the loopback address, started on first use. */
	public static synchronized HttpsServer https() throws Exception {
		HttpsServer server = (HttpsServer) SERVERS.get(443);
		if (server == null) {
			char[] password = System.getProperty("javax.net.ssl.keyStorePassword", "changeit").toCharArray();
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore", "target/stubs.p12"));
			try {
				keyStore.load(in, password);
			} finally {
				in.close();
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
			kmf.init(keyStore, password);
			SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
			ssl.init(kmf.getKeyManagers(), null, null);
			server = HttpsServer.create(new InetSocketAddress("localhost", 443), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			start(server, 443);
		}
		return server;
	}

	private static void start(HttpServer server, int port) {
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		SERVERS.put(port, server);
	}

	public static byte[] readBody(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static void respond(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
