/*
 * Serves a JSON HTTP API on a loopback port from an in-memory Store filled from the seed.json
 * resource. Each request is routed by its URI path alone. Paths under /apk/ return package bytes.
 * Every other path goes to Store.call with the merged query and form-body parameters and the Host
 * header. A null result becomes a 404 JSON body, and an exception becomes a 500 body quoting it.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (the HTTP API of notes/api.md) on a loopback port. The app reaches
 * it as an HTTP proxy (http.proxyHost/http.proxyPort), so request URIs are absolute and served by
 * their path. Usage: BackendServer PORT.
 */
public class BackendServer {
	private final HttpServer server;
	private final Store store;

	public BackendServer(int port) throws Exception {
		// Try-with-resources closes the resource stream once Store has read it.
		try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
			store = new Store(in);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// The single "/" context sends every path to handle.
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		// A delay of 0 stops at once, without waiting for open exchanges to finish.
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		new BackendServer(Integer.parseInt(args[0])).start();
		System.out.println("backend stand-in on 127.0.0.1:" + args[0]);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = new HashMap<String, String>();
		parse(query, params);
		// The body is parsed after the query, so a body value replaces a query value with the same
		// key: "?a=1" with body "a=2" gives a=2.
		parse(body, params);
		String host = ex.getRequestHeaders().getFirst("Host");
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] reply;
		try {
			// Each store call runs under the store's lock.
			synchronized (store) {
				if (path.startsWith("/apk/")) {
					// Removing the 5 characters of "/apk/" leaves the file name: "/apk/app.apk"
					// gives "app.apk".
					reply = store.apk(path.substring(5));
					type = "application/vnd.android.package-archive";
				} else {
					Object json = store.call(path, params, host);
					reply = json == null ? null : json.toString().getBytes(StandardCharsets.UTF_8);
				}
			}
			// Both branches signal "not found" with null.
			if (reply == null) {
				code = 404;
				reply = "{\"return\":404}".getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			reply = ("{\"return\":500,\"info\":" + org.json.JSONObject.quote(e.toString()) + "}").getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, reply.length);
		OutputStream os = ex.getResponseBody();
		os.write(reply);
		os.close();
	}

	private static void parse(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		// A pair without '=' maps to "", a repeated key keeps its last value, and URLDecoder turns
		// '+' into a space.
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}
}
