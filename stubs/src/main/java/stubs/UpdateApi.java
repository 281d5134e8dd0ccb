// Stands in for the plug-in site's update API (GET ...?resource=ID answers that resource's latest
// version as plain text), which cannot be reached here. Serves on 127.0.0.1 only.
package stubs;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class UpdateApi {

	/** Serves the latest version of each resource id in the map, read at each request; port 0 takes a free one. */
	public static HttpServer start(int port, Map<String, String> versions) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			String version = query != null && query.startsWith("resource=") ? versions.get(query.substring(9)) : null;
			byte[] body = (version == null ? "Unknown resource" : version).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	/** java -cp stubs.jar stubs.UpdateApi PORT ID=VERSION... */
	public static void main(String[] args) throws Exception {
		Map<String, String> versions = new HashMap<String, String>();
		for (int i = 1; i < args.length; i++) {
			versions.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
		}
		HttpServer server = start(Integer.parseInt(args[0]), versions);
		System.out.println("Update API on http://127.0.0.1:" + server.getAddress().getPort() + "/legacy/update.php?resource=");
	}
}
